/*
 * Paints a 12x12 double right-pointing chevron: two identical angle strokes 3 pixels apart,
 * colored by the active and highlighted flags.
 */
package dev.gui.pane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class RightChevronIcon implements Icon {
    protected boolean active;

    protected boolean highlighted;

    public RightChevronIcon(boolean isActive, boolean isHighlighted) {
        active = isActive;
        highlighted = isHighlighted;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        int flag = TableEditPane.flowGuard;
        // While the guard value is zero, an active icon draws blue and a highlighted one light
        // gray. With any other value, both draw black, like the plain state.
        if (active && flag == 0)
            g.setColor(Color.BLUE);
        else if (highlighted)
            g.setColor(flag != 0 ? Color.BLACK : Color.LIGHT_GRAY);
        else
            g.setColor(Color.BLACK);

        g.translate(x, y);
        g.drawLine(3, 2, 6, 5);
        g.drawLine(6, 5, 3, 8);
        // The second chevron is the first one shifted 3 pixels right.
        g.translate(3, 0);
        g.drawLine(3, 2, 6, 5);
        g.drawLine(6, 5, 3, 8);
        g.translate(-2, 0);
        g.translate(-x, -y);
    }

    public int getIconWidth() {
        return 12;
    }

    public int getIconHeight() {
        return 12;
    }
}
