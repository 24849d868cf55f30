/*
 * Paints a square icon as a filled circle with an optional outline and a small diagonal cross,
 * choosing colors from the button model's armed, pressed and rollover states. The color and size
 * fields are plain properties read on each paint, and the static JCDialog.mode value changes which
 * state colors apply. A model must be set through the constructor or setModel before painting,
 * because paintIcon reads it without a null check.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ButtonModel;
import javax.swing.Icon;

/**
 * RadioButtonIcon is a shape-based Icon implementation whose
 * colors are set via properties.
 */
public class RadioButtonIcon
   implements Icon
{

   /**
    * This value is used for both width and height and for every drawn shape, so changing it
    * rescales the whole icon.
    */
   protected int size = 13;

   protected ButtonModel model;
   protected Color fillColor = defaultFillColor;
   protected Color rolloverFillColor = defaultBorderColor;
   protected Color pressedFillColor = defaultPressedFillColor;
   protected Color borderColor = Color.gray;
   protected Color rolloverBorderColor = Color.white;
   protected Color pressedBorderColor = Color.white;

   static final Color defaultFillColor = Color.white;
   static final Color defaultBorderColor = new Color(255, 32, 32);
   static final Color defaultPressedFillColor = new Color(192, 0, 0);

   /**
    * This is read only in the normal state when mode is zero, or in every state when mode is
    * non-zero, to decide whether the outline circle is drawn.
    */
   protected boolean checked = false;

   public RadioButtonIcon(ButtonModel model)
   {

      this.model = model;
   }

   public RadioButtonIcon()
   {

      super();
   }

   public ButtonModel getModel()
   {

      return this.model;
   }

   public void setModel(ButtonModel model)
   {

      this.model = model;
   }

   public int getSize()
   {

      return this.size;
   }

   public void setSize(int size)
   {

      this.size = size;
   }

   @Override
   public int getIconHeight()
   {

      return this.size;
   }

   @Override
   public int getIconWidth()
   {

      return this.size;
   }

   public Color getFillColor()
   {

      return this.fillColor;
   }

   public void setFillColor(Color fillColor)
   {

      this.fillColor = fillColor;
   }

   public Color getBorderColor()
   {

      return this.borderColor;
   }

   public void setBorderColor(Color borderColor)
   {

      this.borderColor = borderColor;
   }

   public Color getPressedFillColor()
   {

      return this.pressedFillColor;
   }

   public void setPressedFillColor(Color pressedFillColor)
   {

      this.pressedFillColor = pressedFillColor;
   }

   public Color getPressedBorderColor()
   {

      return this.pressedBorderColor;
   }

   public void setPressedBorderColor(Color pressedBorderColor)
   {

      this.pressedBorderColor = pressedBorderColor;
   }

   public Color getRolloverFillColor()
   {

      return this.rolloverFillColor;
   }

   public void setRolloverFillColor(Color rolloverFillColor)
   {

      this.rolloverFillColor = rolloverFillColor;
   }

   public Color getRolloverBorderColor()
   {

      return this.rolloverBorderColor;
   }

   public void setRolloverBorderColor(Color rolloverBorderColor)
   {

      this.rolloverBorderColor = rolloverBorderColor;
   }

   @Override
   public void paintIcon(Component c, Graphics g, int x, int y)
   {
      int mode = JCDialog.mode;

      Graphics2D g2 = (Graphics2D)g;

      // The previous hints are saved so the Graphics object is handed back with its original
      // rendering and antialiasing settings.
      Object OldRenderValue = g2.getRenderingHint(RenderingHints.KEY_RENDERING);
      Object OldAntialiasValue = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // with a non-zero mode the pressed state falls through to the rollover check
      fill: {
         // When mode is zero, pressed wins over rollover, which wins over normal; when mode is
         // non-zero, every path ends on getFillColor, so the state never changes the fill.
         if (model.isArmed() || model.isPressed()) {
            g2.setColor(getPressedFillColor());

            if (mode == 0) {
               break fill;
            }
         }

         if (model.isRollover()) {
            g2.setColor(getRolloverFillColor());

            if (mode != 0) {
               g2.setColor(getFillColor());
            }
         } else {
            g2.setColor(getFillColor());
         }
      }

      // Fills the full size-by-size box; with size 13 the circle covers x through x+12.
      g2.fillOval(x, y, size, size);

      int offset = 3;
      boolean drawDot = false;

      // This uses the same precedence as the fill block, but drawDot stays false for pressed and
      // rollover when mode is zero, so the outline shows only in the normal state. With a non-zero
      // mode, the outline follows isChecked in every state.
      border: {
         if (model.isArmed() || model.isPressed()) {
            g2.setColor(getPressedBorderColor());

            if (mode == 0) {
               break border;
            }
         }

         if (model.isRollover()) {
            g2.setColor(getRolloverBorderColor());

            if (mode != 0) {
               g2.setColor(getBorderColor());
               drawDot = isChecked();
            }
         } else {
            g2.setColor(getBorderColor());
            drawDot = isChecked();
         }
      }

      if (drawDot) {
         // The outline is drawn one pixel smaller than the fill so it stays inside the
         // size-by-size area.
         g2.drawOval(x, y, size - 1, size - 1);
      }

      // The diagonals are drawn in every state; with size 13 and offset 3 they run from (x+4, y+4)
      // to (x+8, y+8) and from (x+4, y+8) to (x+8, y+4).
      g2.drawLine(x + offset + 1, y + offset + 1, x + size - offset - 2, y + size - offset - 2);
      g2.drawLine(x + offset + 1, y + size - offset - 2, x + size - offset - 2, y + offset + 1);

      g2.setRenderingHint(RenderingHints.KEY_RENDERING, OldRenderValue);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, OldAntialiasValue);
   }

   public boolean isChecked()
   {

      return this.checked;
   }

   public void setChecked(boolean checked)
   {

      this.checked = checked;
   }
}
