/*
 * Paints an option node's progress as a column of four bars, followed by the node's own icon, and
 * takes its size from whichever of the two the node has. The node is read again on every paint and
 * size query, so one instance can be reused by setting a different node. A progress of -1 means no
 * bars are drawn and no width is reserved for them.
 */
package dev.gui.dialog.option;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.Icon;

public class LevelIcon implements Icon
{
    public static final int BAR_WIDTH = 6;
    public static final int ICON_HEIGHT = 15;

    public static final Paint fullPaint;
    public static final Paint emptyPaint;

    static {
        fullPaint = new GradientPaint(-2.0f, -2.0f, Color.BLUE, 8.0f, 8.0f, Color.WHITE);
        emptyPaint = new GradientPaint(-2.0f, -2.0f, Color.LIGHT_GRAY, 6.0f, 4.0f, Color.WHITE);
    }

    protected OptionNode node;

    protected LevelIcon()
    {
    }

    public OptionNode getNode()
    {
        return node;
    }

    public void setNode(OptionNode node)
    {
        this.node = node;
    }

    public void paintIcon(Component component, Graphics graphics, int x, int y)
    {
        if (node != null) {
            int px = x;
            if (node.getProgress() != -1.0f) {
                Graphics2D  g2d = (Graphics2D) graphics;
                // The current hints are saved so the shared Graphics is handed back with its
                // original settings after the bars are drawn.
                Object hintRendering = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
                Object hintAntialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                for (int i=0; i< 4; i++) {
                    // Bar i is filled when progress reaches (4-i)/4; at 0.5 only the two lowest
                    // bars (i=2 and i=3) are full, so the column fills from the bottom up.
                    g2d.setPaint(node.getProgress()*100 >= (4-i)*25 ? fullPaint : emptyPaint);
                    // Bars are 3 pixels high on a 4-pixel pitch, so the column spans 15 pixels,
                    // matching ICON_HEIGHT.
                    graphics.translate(0, i*4);
                    graphics.fillRect(x, y, 6, 3);
                    graphics.translate(0, -i*4);
                    if (OptionDialogPage.flag != 0)
                        break;
                }
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, hintRendering);
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hintAntialias);

                // The node's icon is drawn to the right of the bars.
                px += BAR_WIDTH;
            }
            if (node.getIcon() != null)
                node.getIcon().paintIcon(component, graphics, px, y);
        }
    }

    public int getIconWidth()
    {
        int w = 0;
        if (node != null) {
            if (node.getIcon() != null)
                w += node.getIcon().getIconWidth();
            if (node.getProgress() != -1.0f)
                w += BAR_WIDTH;
        }
        return w;
    }

    public int getIconHeight()
    {
        int h = 0;
        if (node != null) {
            if (node.getIcon() != null)
                h = Math.max(h, node.getIcon().getIconHeight());
            if (node.getProgress() != -1.0f)
                h = Math.max(h, ICON_HEIGHT);
        }
        return h;
    }
}
