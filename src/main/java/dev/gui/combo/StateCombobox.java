package dev.gui.combo;

import dev.gui.JComboBoxEx;

import javax.swing.plaf.basic.ComboPopup;

/**
 * Combo box of the US state codes. While the popup is open, its list shows
 * each code with the name of the state.
 */
public class StateCombobox extends JComboBoxEx
{
    static final long serialVersionUID = -5376306658339002151L;

    /** The two-letter codes of the states (and the District of Columbia). */
    public static String[] codes = {
        "AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "DC", "FL",
        "GA", "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME",
        "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE", "NV", "NH",
        "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI",
        "SC", "SD", "TN", "TX", "UT", "VT", "VA", "WA", "WV", "WI",
        "WY"
    };

    /** The names of the states, in the order of the codes. */
    public static String[] names = {
        "Alabama", "Alaska", "Arizona", "Arkansas", "California",
        "Colorado", "Connecticut", "Delaware", "District of Columbia", "Florida",
        "Georgia", "Hawaii", "Idaho", "Illinois", "Indiana",
        "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine",
        "Maryland", "Massachusetts", "Michigan", "Minnesota", "Mississippi",
        "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire",
        "New Jersey", "New Mexico", "New York", "North Carolina", "North Dakota",
        "Ohio", "Oklahoma", "Oregon", "Pennsylvania", "Rhode Island",
        "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah",
        "Vermont", "Virginia", "Washington", "West Virginia", "Wisconsin",
        "Wyoming"
    };

    public StateCombobox()
    {
        super(codes);
        setSelectedIndex(-1);
    }

    @Override
    public void updateUI()
    {
        super.updateUI();
        // only the list of the popup gets the renderer: it needs the row index
        Object popup = getUI().getAccessibleChild(this, 0);
        if (popup instanceof ComboPopup)
            ((ComboPopup) popup).getList().setCellRenderer(new StateComboboxRenderer(this));
    }

    /** Tells whether the list shows the codes with the names: while the popup is open. */
    public boolean showsCombinedText()
    {
        return isPopupVisible();
    }
}
