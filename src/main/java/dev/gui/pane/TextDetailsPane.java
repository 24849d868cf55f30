/*
 * Details pane that shows each received item as text in a label inside a scroll pane. Attached,
 * reassigned and detached messages all go through showDetails. It converts the item with toText,
 * sets the text on the label and scrolls back to the top-left corner. Scrolling starts disabled
 * and can be turned on, and subclasses can override toText to format items.
 */
package dev.gui.pane;

import dev.gui.ViewBackgroundViewport;
import dev.gui.JScrollPaneEx;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;


public abstract class TextDetailsPane extends DetailsPane {
    
    /**
     * BorderLayout's center constraint, so the scroll pane fills the whole panel.
     */
    private static final String SCROLL_CONSTRAINT = "Center";

    /**
     * One shared 5-pixel margin, used both around the pane and inside the label.
     */
    static final EmptyBorder MARGIN_BORDER = new EmptyBorder(5, 5, 5, 5);

    /**
     * A 1x1 rectangle at the origin, used to scroll the view back to the top-left corner.
     */
    static final Rectangle ORIGIN_RECT = new Rectangle(0, 0, 1, 1);

	static final long serialVersionUID = -3961651964389167481L;

    JScrollPaneEx scrDetails = new JScrollPaneEx();
    
    JLabel lblDetails = new JLabel();

    public TextDetailsPane()
    {
        try
        {
            initLayout();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    
    public String getDetails()
    {
        return lblDetails.getText();
    }

    public void setDetails(String details)
    {
        lblDetails.setText(details);
        // New text starts at the top instead of keeping the previous scroll offset.
        scrDetails.scrollRectToVisible(ORIGIN_RECT);
    }

    public void setScrollEnabled(boolean scrollEnabled)
    {
        scrDetails.setScrollEnabled(scrollEnabled);
    }

    public boolean isScrollEnabled()
    {
        return scrDetails.isScrollEnabled();
    }

    
    private void initLayout() throws Exception
    {
        setBorder(MARGIN_BORDER);

        scrDetails.setScrollEnabled(false);
        ViewBackgroundViewport viewport = new DetailsViewport(this);
        // A non-opaque viewport does not fill its own background behind the label.
        viewport.setOpaque(false);
        scrDetails.setViewport(viewport);
        
        setLayout(new BorderLayout());

        // Top alignment keeps short text at the top of the label instead of centering it
        // vertically.
        lblDetails.setVerticalAlignment(SwingConstants.TOP);
        lblDetails.setVerticalTextPosition(SwingConstants.TOP);

        lblDetails.setBorder(MARGIN_BORDER);
        add(scrDetails, SCROLL_CONSTRAINT);
        // Adding the label to the viewport makes it the view that scrolls.
        scrDetails.getViewport().add(lblDetails, null);
    }

    
    public String toText(Object item)
    {
        // A null item gives null text, which leaves the label with no text.
        return (item != null) ? item.toString() : null;
    }
    
    protected void showDetails(Object item)
    {
        setDetails(toText(item));
    }

    @Override
    public void onAttached(Object source, Object message)
    {
        showDetails(message);
    }
    @Override
    public void onReassigned(Object source, Object message)
    {
        showDetails(message);
    }
    @Override
    public void onDetached(Object source, Object message)
    {
        showDetails(message);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
