/*
 * Banner panel that shows a title label, with an optional icon, above a description label. It
 * paints its own background before the labels. When the look and feel defines the textHighlight
 * color, paint fills the panel with a gradient, flat or bevel paint built from that color, chosen
 * by the style. It then lets the normal painting draw the children on top. Changing the style
 * repaints right away only while the panel is showing.
 */
package dev.gui.pane;

import dev.gui.ColorUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;


public class HeaderPane extends JPanel {
    public static final int STYLE_GRADIENT = 1;
    public static final int STYLE_BEVEL = 2;
    public static final int STYLE_FLAT = 3;
    protected int fStyle = STYLE_GRADIENT;
    String fName;
    String fDescription;
    /**
     * getHorizontalTextPosition is overridden to return LEFT, so the text sits to the left of the
     * icon.
     */
    JLabel lblName = new JLabel() {
		public int getHorizontalTextPosition() {
             return LEFT;
         }
     };
     JLabel lblDescription = new JLabel() {
		public int getHorizontalTextPosition() {
             return LEFT;
         }
     };
     GridBagLayout gridBagLayout1 = new GridBagLayout(); 
	static final long serialVersionUID = 1336080463652306025L;
    /**
     * UIManager key for the base background color. If the key has no color, no background is
     * painted, and because the panel is non-opaque, the parent shows through.
     */
    private static final String COLOR_KEY = "textHighlight";

    public HeaderPane()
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

    @Override
    public Dimension getMinimumSize()
    {
        // The minimum size equals the preferred size, so layouts do not shrink the header below
        // what its labels need.
        return getPreferredSize();
    }
    
    public int getStyle()
    {
        return fStyle;
    }

    public void setStyle(int style)
    {
        // Setting the current style again does nothing. When the panel is not showing, the repaint
        // is skipped, because the next paint reads fStyle anyway.
        if (fStyle != style)
        {
            fStyle = style;
            if (isShowing()){
            	repaint();
            }
                
        }
    }
    
    @Override
    public void paint(Graphics g)
    {
        Color c = UIManager.getColor(COLOR_KEY);
        if (c != null)
        {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

            Paint oldPaint = g2.getPaint();
            // Only the size of the bounds is used. The fill starts at y=1 and covers width-2 by
            // height-2, so a 200x40 header is filled from 0,1 over 198x38 pixels.
            Rectangle r = getBounds();
            
            // The three style checks are independent of each other, and any other style value
            // draws no background.
            if (fStyle == STYLE_GRADIENT) {
                g2.setPaint(ColorUtils.createGradientPaint(this, c, r.getSize()));
                g2.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
            }
            if (fStyle == STYLE_FLAT) {
                g2.setPaint(ColorUtils.createFlatPaint(c, r.getSize()));
                g2.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
            }

            
            if (fStyle == STYLE_BEVEL) {
            	g2.setPaint(ColorUtils.createBevelPaint(c, r.getSize()));
                g2.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
            }
            
            // Restores the original paint before the same Graphics is passed to super.paint.
            g2.setPaint(oldPaint);
            

        }
        // Runs after the fill, so the labels are drawn over the background.
        super.paint(g);
    }
    
    public boolean isDescriptionVisible()
    {
        return lblDescription.isVisible();
    }

    public void setDescriptionVisible(boolean isDescriptionVisible)
    {
        lblDescription.setVisible(isDescriptionVisible);
    }

    public String getDescription()
    {
        return lblDescription.getText();
    }

    public void setDescription(String description)
    {
        lblDescription.setText(description);
    }

    public String getHeaderTitle()
    {
        return lblName.getText();
    }

    public void setHeaderTitle(String headerTitle)
    {
        lblName.setText(headerTitle);
    }

    public Icon getIcon()
    {
        return lblName.getIcon();
    }

    public void setIcon(Icon icon)
    {
        lblName.setIcon(icon);
    }

    private void initLayout() throws Exception
    {
        // Non-opaque, so Swing does not clear the background itself, and any area outside the
        // custom fill shows the parent.
        setOpaque(false);
        setLayout(new GridBagLayout());
        setMinimumSize(new Dimension(0, 0));
        // Both labels share column 0 and stretch horizontally. The title has 5-pixel insets on
        // every side except the bottom, and the description on every side except the top, so the
        // two read as one block.
        add(lblName, new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 0, 5), 0, 0));
        add(lblDescription, new GridBagConstraints(0, 1, 1, 1, 100.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 5, 5, 5), 0, 0));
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
                    key = 123;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
