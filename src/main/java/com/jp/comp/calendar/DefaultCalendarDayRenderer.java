/*
 * Paints each day cell of a calendar panel by restyling one shared JLabel and returning it.
 * createCellRenderer first resets the label to the panel's base font, colors and border. For cells
 * that isRenderable accepts, it then applies the isToday or non-today colors, the selection colors
 * and the bold style in that order, so later steps override earlier colors and borders. Other
 * cells come back with blank text. The bold font is derived once from the panel style, and
 * updateUI clears it so the next bold cell derives it again.
 */
package com.jp.comp.calendar;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class DefaultCalendarDayRenderer extends JLabel implements CellRendererFactory {
   protected static final Border DEFAULT_BORDER;
   protected static final Border NO_BORDER;
   protected static final DefaultCalendarDayRenderer INSTANCE;
   /**
    * Static cache shared by all instances, derived from the first panel that renders a bold cell.
    */
   protected static Font boldFont;
   static final long serialVersionUID = -8390080274741008235L;
   /**
    * UIManager key of the table's focused-cell border, used when a selected cell has focus.
    */
   private static final String BORDER_KEY;

   public static DefaultCalendarDayRenderer getInstance() {
      return INSTANCE;
   }

   /**
    * Opaque so the background colors chosen per cell are painted; alignment 4 is
    * SwingConstants.RIGHT and text position 0 is CENTER.
    */
   public DefaultCalendarDayRenderer() {
      this.setOpaque(true);
      this.setHorizontalAlignment(4);
      this.setHorizontalTextPosition(0);
   }

   /**
    * Returns the same label on every call, so the caller must paint it before asking for the next
    * cell.
    */
   public Component createCellRenderer(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      this.applyBaseStyle(panel, cell, selected, hasFocus);
      if (this.isRenderable(panel, cell, selected, hasFocus)) {
         this.setText(cell.toString());
         // Exactly one of the isToday branches runs for each shown cell.
         if (!cell.isToday()) {
            this.applyOtherMonthStyle(panel, cell, selected, hasFocus);
         }

         if (cell.isToday()) {
            this.applyTodayStyle(panel, cell, selected, hasFocus);
         }

         if (selected) {
            this.applySelectionStyle(panel, cell, selected, hasFocus);
         }

         // Bold depends on the cell's own isSelected flag, not on the selected argument that
         // drives the selection colors.
         if (!cell.isSelected()) {
            return this;
         }

         this.applyBoldStyle(panel, cell, selected, hasFocus);
         if (!CalendarAdapterPanel.interruptLoops) {
            return this;
         }
      }

      // Hidden cells keep the base background and border but show no text.
      this.setText("");
      return this;
   }

   protected void applyBaseStyle(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      this.setToolTipText((String)null);
      this.setIcon(null);
      this.setFont(panel.getStyle().getFont());
      this.setForeground(panel.getForeground());
      this.setBackground(panel.getBackground());
      this.setBorder(DEFAULT_BORDER);
   }

   protected boolean isRenderable(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      // Shown when the month offset is 0, or for any offset while the panel's grid is visible.
      return cell.getMonthOffset() == 0 || cell.getMonthOffset() != 0 && panel.isGridVisible();
   }

   protected void applyBoldStyle(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      if (boldFont == null) {
         // deriveFont(1) uses the Font.BOLD style.
         boldFont = panel.getStyle().getFont().deriveFont(1);
      }

      this.setFont(boldFont);
      this.setBorder(CalendarPanel.SELECTED_BORDER);
   }

   protected void applySelectionStyle(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      this.setForeground(panel.getStyle().getSelectionForeground());
      this.setBackground(panel.getStyle().getSelectionBackground());
      // A focused selection gets the look-and-feel focus border wrapped with NO_BORDER; otherwise
      // DEFAULT_BORDER is set.
      if (hasFocus) {
         this.setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder(BORDER_KEY), NO_BORDER));
         if (!CalendarAdapterPanel.interruptLoops) {
            return;
         }
      }

      this.setBorder(DEFAULT_BORDER);
   }

   protected void applyOtherMonthStyle(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      if (!cell.isNormal()) {
         this.setForeground(panel.getTodayColor());
         this.setBackground(panel.getSelectedColor());
      }
   }

   protected void applyTodayStyle(CalendarPanel panel, CalendarCell cell, boolean selected, boolean hasFocus) {
      boolean flag = CalendarAdapterPanel.interruptLoops;
      if (cell.isNormal()) {
         this.setForeground(panel.getGridColor());
         this.setBackground(panel.getDisabledColor());
         if (!flag) {
            return;
         }
      }

      this.setForeground(panel.getWeekendColor());
      this.setBackground(panel.getHeaderColor());
   }

   public void updateUI() {
      super.updateUI();
      boldFont = null;
   }

   static {
      BORDER_KEY = "Table.focusCellHighlightBorder";
      // Registered at class load so look-and-feel changes are reported to LookAndFeelListener.
      UIManager.addPropertyChangeListener(new LookAndFeelListener());
      // A single pixel of right inset keeps right-aligned digits off the cell edge.
      DEFAULT_BORDER = new EmptyBorder(0, 0, 0, 1);
      NO_BORDER = new EmptyBorder(0, 0, 0, 0);
      INSTANCE = new DefaultCalendarDayRenderer();
      boldFont = null;
   }

   // Reverses the string obfuscation: every character is XORed with a key that repeats every five characters.
   private static String decode(String value) {
      // Same XOR pass as in DateField, with its own five keys picked by position modulo 5; the
      // result is interned.
      char[] chars = value.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 18;
            break;
         case 1:
            key = 90;
            break;
         case 2:
            key = 65;
            break;
         case 3:
            key = 100;
            break;
         default:
            key = 102;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return new String(chars).intern();
   }
}
