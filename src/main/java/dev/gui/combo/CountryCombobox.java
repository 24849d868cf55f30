package dev.gui.combo;

import dev.gui.JComboBoxEx;

import java.text.Collator;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Combo box of the country names (in English), sorted by name. A country can
 * be selected by its name or its ISO code.
 */
public class CountryCombobox extends JComboBoxEx
{
    static final long serialVersionUID = 4817005360317792516L;

    /** The country names, sorted. */
    protected static final String[] names;

    /** The ISO 3166 codes, in the order of the names. */
    protected static final String[] codes;

    static {
        String[] isoCodes = Locale.getISOCountries();
        TreeMap byName = new TreeMap(Collator.getInstance(Locale.ENGLISH));
        for (int i = 0; i < isoCodes.length; i++)
            byName.put(new Locale("", isoCodes[i]).getDisplayCountry(Locale.ENGLISH), isoCodes[i]);
        names = (String[]) byName.keySet().toArray(new String[byName.size()]);
        codes = (String[]) byName.values().toArray(new String[byName.size()]);
    }

    public CountryCombobox()
    {
        super(names);
        setSelectedIndex(-1);
    }

    /**
     * Selects the country given by its name or its ISO code, ignoring case;
     * selects nothing for null or an unknown country.
     */
    public void setSelectedCountry(String country)
    {
        String name = null;
        for (int i = 0; country != null && name == null && i < names.length; i++) {
            if (names[i].equalsIgnoreCase(country) || codes[i].equalsIgnoreCase(country))
                name = names[i];
        }
        setSelectedItem(name);
    }
}
