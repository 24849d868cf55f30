/*
 * Panel with a one-pixel line border and an optional title strip at the top, made of a title label
 * above a divider. The strip starts hidden, and setTitle shows it only for a title that is not
 * blank. An untitled pane therefore shows just the border around its content.
 */
package dev.gui.pane;

import dev.gui.ColorUtils;
import dev.gui.DividerLabel;
import dev.gui.JLabelEx;
import dev.gui.border.LineBorderEx;
import dev.util.StringUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class TitledPane extends JPanel {
	
    protected JPanel pnlTitle = new JPanel();
    
	protected JLabelEx lblTitle = new JLabelEx();
	
    public static final Color BORDER_COLOR = ColorUtils.BORDER_COLOR;

	static final long serialVersionUID = -971306047224466375L;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DividerLabel lblDivider = new DividerLabel();
    
    public TitledPane()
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
    
    private void initLayout() throws Exception
    {
        setOpaque(false);
        setBorder(new LineBorderEx(BORDER_COLOR, 1, true));
        
        setLayout(new BorderLayout());
        // Hidden until setTitle receives a title that is not blank.
        pnlTitle.setVisible(false);
        pnlTitle.setLayout(gridBagLayout1);
        pnlTitle.setBorder(BorderFactory.createEmptyBorder(5, 10, 0, 10));
        // A zero minimum size lets the strip be narrowed below its preferred width.
        pnlTitle.setMinimumSize(new Dimension(0, 0));
        pnlTitle.setOpaque(false);
        lblTitle.setLabelStyle(1);
        lblTitle.setText(labelKey[0]);
        lblDivider.setStyle(2);
        // labelKey[1] is BorderLayout's north constraint, so the strip sits above any other
        // content.
        add(pnlTitle, labelKey[1]);
        pnlTitle.add(lblTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(5, 0, 0, 0), 0, 0));
        // The -2 top inset moves the divider up 2 pixels, closer to the title.
        pnlTitle.add(lblDivider, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets( -2, 0, 0, 0), 0, 0));
    }
    
    public String getTitle()
    {
        return lblTitle.getText();
    }

    public void setTitle(String title)
    {
        lblTitle.setText(title);
        // A title that StringUtil.isBlank treats as blank hides the whole strip, so an untitled
        // pane leaves no empty header space.
        pnlTitle.setVisible(!StringUtil.isBlank(title));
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
                    key = 13;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Holds the initial title text (index 0) and the BorderLayout constraint for the title strip
     * (index 1), both read by initLayout.
     */
    private static final String labelKey[];
    static
    {
        labelKey = (new String[]
        {
            "", "North"
        });
    }
}
