/*
 * Paints a label as usual and then, when underlining is on, draws a line under its plain text by
 * recomputing where that text sits. The layout rectangles are static and shared by every instance,
 * so each paint fills them in again before use.
 */
package dev.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class HyperlinkLabelUI
    extends BasicLabelUI
{

   public static final int UNDERLINE_OFFSET = 2;

   private static Insets insets;
   private static Rectangle viewBounds;
   private static Rectangle iconBounds;
   private static Rectangle textBounds;

   private static final String clientPropertyKey;
   static
   {
      insets = new Insets(0, 0, 0, 0);
      viewBounds = new Rectangle();
      iconBounds = new Rectangle();
      textBounds = new Rectangle();
      clientPropertyKey = "html";
   }

   public void paint(Graphics g, JComponent c)
   {
      super.paint(g, c);

      HyperlinkLabel label = (HyperlinkLabel)c;
      String text = label.getText();
      // Text with the Swing "html" client property set is rendered by an HTML view, so no line is
      // drawn for it.
      if (label.isUnderlined() && text != null && c.getClientProperty(clientPropertyKey) == null)
      {
         Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
         FontMetrics fm = g.getFontMetrics();
         insets = c.getInsets(insets);

         viewBounds.x = insets.left;
         viewBounds.y = insets.top;
         viewBounds.width = c.getWidth() - (insets.left + insets.right);
         viewBounds.height = c.getHeight() - (insets.top + insets.bottom);

         // These are cleared before each layout because the same rectangle objects are reused on
         // every paint.
         iconBounds.x = iconBounds.y = iconBounds.width = iconBounds.height = 0;
         textBounds.x = textBounds.y = textBounds.width = textBounds.height = 0;

         layoutCL(label, fm, text, icon, viewBounds, iconBounds, textBounds);

         int x = textBounds.x;
         // The baseline is the text top plus the ascent; for example, textBounds.y 3 and ascent 12
         // give 15, so the line is drawn at 17.
         int y = textBounds.y + fm.getAscent();

         g.setColor(label.getUnderlineColor());
         g.drawLine(x, y + UNDERLINE_OFFSET, x + textBounds.width, y + UNDERLINE_OFFSET);
      }
   }
}
