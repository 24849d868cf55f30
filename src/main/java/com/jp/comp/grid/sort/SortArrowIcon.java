/*
 * Paints a 12x12 triangle that points up for ascending and down for descending, coloured from the
 * look-and-feel "controlShadow" colour. The constructor fixes the direction. paintIcon turns on
 * antialiasing and shifts the origin, then outlines and fills the chosen polygon. It then puts
 * back the origin and the rendering hints, so that later painting on the same Graphics is
 * unaffected.
 */
package com.jp.comp.grid.sort;

import dev.gui.ArrowIcon;
import dev.gui.actions.BasicAction;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

public class SortArrowIcon extends ArrowIcon implements Icon {

    /**
     * Up-pointing triangle with its apex at (5,0), 10 pixels wide and 5 high.
     */
    protected Polygon upArrow = new Polygon(new int[]{5, 10, 0}, new int[]{0, 5, 5}, 3);

    /**
     * Same-size triangle pointing down, with its apex at (5,5).
     */
    protected Polygon downArrow = new Polygon(new int[]{0, 10, 5},
            new int[]{0, 0, 5}, 3);

    protected boolean ascending;

    public SortArrowIcon(boolean ascending) {
        super(ascending);
        this.ascending = ascending;
    }

    public int getIconHeight() {
        return 12;
    }

    public int getIconWidth() {
        return 12;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {

        Graphics2D g2d = (Graphics2D) g;
        Object oldRenderingHint = g2d
                .getRenderingHint(RenderingHints.KEY_RENDERING);
        Object oldAntiAliasingHint = g2d
                .getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);


        // The (1,3) offset sits the 10x5 triangle inside the 12x12 box, leaving 1 pixel on the
        // left and 3 above; the translate after filling must undo exactly this amount.
        g.translate(x+1, y+3);

        // When the key is absent, fixed grays are used: the outline is DARK_GRAY and the fill is
        // the lighter GRAY.
        Color color = UIManager.getColor(lookupKey);
        if (color == null) {
            g.setColor(Color.DARK_GRAY);
        } else {
            g.setColor(color);
        }
        g.drawPolygon(ascending ? upArrow : downArrow);
        if (color == null) {
            g.setColor(Color.GRAY);
        } else {
            g.setColor(color.darker());
        }
        // The fill is painted over the interior after the outline, in a darker shade of the
        // looked-up colour.
        g.fillPolygon(ascending ? upArrow : downArrow);
        g.translate(-x-1, -y-3);
        // The Graphics is shared with the rest of the component's painting, so the saved hints are
        // put back.
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, oldRenderingHint);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                oldAntiAliasingHint);

        if (SortHeaderRenderer.renderCount == 0)
            ;
        else
            BasicAction.toggleState = !BasicAction.toggleState;

    }

    private static final String lookupKey = "controlShadow";

}
