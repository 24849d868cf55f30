/*
 * A date entry field that pairs a text editor bound to a DateDocument with a popup month calendar
 * that getCalendarPanel creates on first use. Dates arrive by two paths. A day picked in the popup
 * reaches afterChange, which closes the menu, calls setDate and passes the change to this field's
 * own listeners through fireDateCommitted. Typed text is checked by commitDate against fOldDate
 * and reported through fireDateChanged. Most appearance accessors forward to the calendar panel,
 * whose property changes are re-fired as this field's own, and editor and popup refreshes are
 * queued with SwingUtilities.invokeLater.
 */
package com.jp.comp.calendar;

import dev.gui.actions.BasicAction;
import dev.gui.field.PopupField;
import dev.util.DateUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class DateField extends PopupField implements CalendarListener, PropertyChangeListener, CalendarView {
   protected Locale fLocale;
   protected DateDocument fDateDocument;
   /**
    * Property name fired by setDocumentValue; assigned in the static block.
    */
   public static final String DATE_PROPERTY;
   /**
    * Today's date at midnight, recomputed by each constructor and shared by all instances because
    * it is static; refreshPopup shows it when the field holds no date.
    */
   protected static Date DEFAULT_DATE;
   private MonthCalendarPanel pnlCalendar;
   /**
    * Null until the first listener is added; add and remove swap in a modified clone instead of
    * changing the Vector in place, and the field is transient so listeners are not serialized.
    */
   private transient Vector dateListeners;
   /**
    * Baseline for commitDate: set by setDate with the time of day cleared, and by commitDate to
    * the document's date after each commit.
    */
   protected Date fOldDate;
   /**
    * Down arrow with no modifiers opens the popup; installed by the constructor and replaceable
    * through setPopupKeyStroke.
    */
   public static final KeyStroke POPUP_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
   static final long serialVersionUID = 8147436214646135390L;
   /**
    * Fixed texts: index 0 is returned by getDefaultText, index 1 becomes the popup text in the
    * constructor.
    */
   private static final String[] strings;

   /**
    * Reads pnlCalendar directly instead of through getCalendarPanel, which relies on the
    * constructor having already created the panel.
    */
   public Color getCalendarColor() {
      return this.pnlCalendar.getCalendarColor();
   }

   public void setCalendarColor(Color color) {
      this.pnlCalendar.setCalendarColor(color);
   }

   public DateField() {
      this(Locale.getDefault());
   }

   public DateField(Locale locale) {
      super();
      boolean flag = CalendarAdapterPanel.interruptLoops;
      this.fLocale = locale;
      // The document is built before the editor so it can be installed as the editor's document
      // and shared with the focus handler.
      this.fDateDocument = new DateDocument(this.fLocale);
      // getCalendarPanel creates the panel here, so every forwarding accessor later finds it in
      // place.
      this.setPopupPanel((JPanel) this.getCalendarPanel());
      this.setEditor(new JTextField());
      ((JTextField) this.getEditor()).setDocument(this.fDateDocument);
      ((JTextField) this.getEditor()).addFocusListener(new DateFieldFocusHandler(this, this.fDateDocument));
      ((JTextField) this.getEditor()).getDocument().addDocumentListener(new DateFieldCaretListener(this));
      this.setKeyStroke(POPUP_KEY_STROKE);
      this.setPopupText(strings[1]);
      // Queues a DateFieldCaretResetTask to run after the current event instead of resetting at
      // once.
      this.scheduleRefresh();
      // Builds midnight of the current day by zeroing the Calendar fields AM_PM (9), MILLISECOND
      // (14), SECOND (13), MINUTE (12), HOUR_OF_DAY (11) and HOUR (10); for example 15:42:07.250
      // becomes 00:00:00.000 of the same day.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(new Date());
      calendar.set(9, 0);
      calendar.set(14, 0);
      calendar.set(13, 0);
      calendar.set(12, 0);
      calendar.set(11, 0);
      calendar.set(10, 0);
      DEFAULT_DATE = calendar.getTime();
      if (BasicAction.interruptLoops) {
         CalendarAdapterPanel.interruptLoops = !flag;
      }
   }

   /**
    * Shows the document's date in the popup calendar, or DEFAULT_DATE when the document holds
    * none, then queues DateFieldFocusTask to run after the current event.
    */
   protected void refreshPopup() {
      boolean flag = CalendarAdapterPanel.interruptLoops;
      Date date = this.getDate();
      if (date != null) {
         this.getCalendarPanel().setDate(date);
         if (flag) {
            this.getCalendarPanel().setDate(DEFAULT_DATE);
         }
      } else {
         this.getCalendarPanel().setDate(DEFAULT_DATE);
      }

      SwingUtilities.invokeLater(new DateFieldFocusTask(this));
   }

   /**
    * Creates the panel once for fLocale and registers this field as its calendar and property
    * listener, so picks reach afterChange and panel property changes reach propertyChange.
    */
   public MonthCalendarPanel getCalendarPanel() {
      if (this.pnlCalendar == null) {
         this.pnlCalendar = new MonthCalendarPanel(this.fLocale);
         this.pnlCalendar.addCalendarListener(this);
         this.pnlCalendar.addPropertyChangeListener(this);
      }

      return this.pnlCalendar;
   }

   public DateDocument getDateDocument() {
      return this.fDateDocument;
   }

   public int getDocumentValue() {
      return this.fDateDocument.getValue();
   }

   /**
    * The old value is read before the document changes so the DATE_PROPERTY event carries both
    * values; Component.firePropertyChange with int values sends nothing when they are equal.
    */
   public void setDocumentValue(int value) {
      int oldValue = this.getDocumentValue();
      this.fDateDocument.setValue(value);
      this.getEditor().repaint();
      this.firePropertyChange(DATE_PROPERTY, oldValue, value);
   }

   public KeyStroke getPopupKeyStroke() {
      return this.getKeyStroke();
   }

   public void setPopupKeyStroke(KeyStroke stroke) {
      this.setKeyStroke(stroke);
   }

   public Date getDate() {
      return this.fDateDocument.getDate();
   }

   /**
    * Sets the baseline fOldDate to the date with its time cleared before pushing the date into the
    * document; it fires no date event itself, since afterChange calls fireDateCommitted after it.
    * A null date leaves fOldDate null unless interruptLoops is set.
    */
   public final void setDate(Date date) {
      boolean flag = CalendarAdapterPanel.interruptLoops;
      if (date == null) {
         this.fOldDate = date;
         if (flag) {
            this.fOldDate = DateUtils.withClearedTime(DateUtils.toCalendar(date)).getTime();
         }
      } else {
         this.fOldDate = DateUtils.withClearedTime(DateUtils.toCalendar(date)).getTime();
      }

      this.fDateDocument.setDate(date);
      this.repaint();
      this.scheduleRefresh();
   }

   public Locale getLocale() {
      return this.fLocale;
   }

   /**
    * The null check skips the update while the document does not exist yet; the constructor then
    * builds the document with fLocale itself.
    */
   public void setLocale(Locale locale) {
      this.fLocale = locale;
      if (this.fDateDocument != null) {
         this.fDateDocument.setLocale(this.fLocale);
         this.getCalendarPanel().setLocale(this.fLocale);
         this.repaint();
         this.scheduleRefresh();
      }

   }

   /**
    * Background and foreground are read from and written to the popup calendar panel, not this
    * component.
    */
   public Color getBackground() {
      return this.getCalendarPanel().getBackground();
   }

   public void setBackground(Color color) {
      this.getCalendarPanel().setBackground(color);
   }

   public Color getForeground() {
      return this.getCalendarPanel().getForeground();
   }

   public void setForeground(Color color) {
      this.getCalendarPanel().setForeground(color);
   }

   public CalendarStyle getDecorator() {
      return this.getCalendarPanel().getDecorator();
   }

   public CellRendererFactory getRendererFactory() {
      return this.getCalendarPanel().getRendererFactory();
   }

   /**
    * Day of month (Calendar field 5, DAY_OF_MONTH) of the field's date in fLocale, or 0 when no
    * date is set; a date on the 17th yields 17.
    */
   public int getSelectedDay() {
      if (this.getDate() == null) {
         return 0;
      }
      Calendar calendar = Calendar.getInstance(this.fLocale);
      calendar.setTime(this.getDate());
      return calendar.get(5);
   }

   public int getFirstDayOfWeek() {
      return this.getCalendarPanel().getFirstDayOfWeek();
   }

   public int getWeekRows() {
      return this.getCalendarPanel().getWeekRows();
   }

   public Color getCellForeground() {
      return this.getCalendarPanel().getCellForeground();
   }

   public boolean isGridVisible() {
      return this.getCalendarPanel().isGridVisible();
   }

   public void setGridVisible(boolean visible) {
      this.getCalendarPanel().setGridVisible(visible);
   }

   public boolean isFirstOfMonthOnly() {
      return this.getCalendarPanel().isFirstOfMonthOnly();
   }

   public void setFirstOfMonthOnly(boolean enabled) {
      this.getCalendarPanel().setFirstOfMonthOnly(enabled);
   }

   public Color getTodayColor() {
      return this.getCalendarPanel().getTodayColor();
   }

   public Color getWeekendColor() {
      return this.getCalendarPanel().getWeekendColor();
   }

   public Color getGridColor() {
      return this.getCalendarPanel().getGridColor();
   }

   public boolean isSelectionEnabled() {
      return this.getCalendarPanel().isSelectionEnabled();
   }

   public boolean isWeekNumberVisible() {
      return this.getCalendarPanel().isWeekNumberVisible();
   }

   public boolean isNavigationVisible() {
      return this.getCalendarPanel().isNavigationVisible();
   }

   public boolean isTodayVisible() {
      return this.getCalendarPanel().isTodayVisible();
   }

   public void setDecorator(CalendarStyle style) {
      this.getCalendarPanel().setDecorator(style);
   }

   public void setRendererFactory(CellRendererFactory factory) {
      this.getCalendarPanel().setRendererFactory(factory);
   }

   public void setCellForeground(Color color) {
      this.getCalendarPanel().setCellForeground(color);
   }

   public void setTodayColor(Color color) {
      this.getCalendarPanel().setTodayColor(color);
   }

   public void setWeekendColor(Color color) {
      this.getCalendarPanel().setWeekendColor(color);
   }

   public Color getSelectedColor() {
      return this.getCalendarPanel().getSelectedColor();
   }

   public void setSelectedColor(Color color) {
      this.getCalendarPanel().setSelectedColor(color);
   }

   public Color getHeaderColor() {
      return this.getCalendarPanel().getHeaderColor();
   }

   public void setHeaderColor(Color color) {
      this.getCalendarPanel().setHeaderColor(color);
   }

   public void setSelectionEnabled(boolean enabled) {
      this.getCalendarPanel().setSelectionEnabled(enabled);
   }

   public void setWeekNumberVisible(boolean visible) {
      this.getCalendarPanel().setWeekNumberVisible(visible);
   }

   public void setNavigationVisible(boolean visible) {
      this.getCalendarPanel().setNavigationVisible(visible);
   }

   public void setTodayVisible(boolean visible) {
      this.getCalendarPanel().setTodayVisible(visible);
   }

   public void setGridColor(Color color) {
      this.getCalendarPanel().setGridColor(color);
   }

   public Color getDisabledColor() {
      return this.getCalendarPanel().getDisabledColor();
   }

   public void setDisabledColor(Color color) {
      this.getCalendarPanel().setDisabledColor(color);
   }

   public int getRowCount() {
      return this.getCalendarPanel().getRowCount();
   }

   public void setRowCount(int count) {
      this.getCalendarPanel().setRowCount(count);
   }

   public Color getSelectionBorderColor() {
      return this.getCalendarPanel().getSelectionBorderColor();
   }

   public void setSelectionBorderColor(Color color) {
      this.getCalendarPanel().setSelectionBorderColor(color);
   }

   public boolean isNoDateSelected() {
      return this.getCalendarPanel().isNoDateSelected();
   }

   public void setNoDateSelected(boolean enabled) {
      this.getCalendarPanel().setNoDateSelected(enabled);
   }

   public String getDefaultText() {
      return strings[0];
   }

   public void setPlaceholder(String text) {
   }

   /**
    * Called from the constructor, setDate and setLocale; queued so the caret reset runs after the
    * document update and pending events.
    */
   protected void scheduleRefresh() {
      SwingUtilities.invokeLater(new DateFieldCaretResetTask(this));
   }

   public void beforeChange(CalendarEvent event) {
   }

   /**
    * Clearing the menu selection path closes the popup; setDate runs before the listeners are
    * told, so a listener calling getDate in afterChange sees the new date.
    */
   public void afterChange(CalendarEvent event) {
      MenuSelectionManager manager = MenuSelectionManager.defaultManager();
      manager.clearSelectedPath();
      this.setDate(event.getNewDate());
      this.fireDateCommitted(event.getOldDate(), event.getNewDate());
   }

   /**
    * Relays the panel's locale change, with this field passed as the view by fireLocaleChanged.
    */
   public void onLocaleChanged(CalendarView view, Locale locale, Date date) {
      this.fireLocaleChanged(locale, date);
   }

   /**
    * Re-fires each panel property change from this field with the same name and values, so callers
    * can listen on the field alone.
    */
   public void propertyChange(PropertyChangeEvent event) {
      this.firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
   }

   /**
    * Tells each listener through beforeChange and does nothing when no listener was ever added;
    * commitDate reports typed changes this way, while calendar picks go through fireDateCommitted.
    */
   protected void fireDateChanged(Date oldDate, Date newDate) {
      boolean flag = CalendarAdapterPanel.interruptLoops;
      if (this.dateListeners != null) {
         CalendarEvent event = new CalendarEvent(this, oldDate, newDate);

         for(int index = 0; index < this.dateListeners.size(); ++index) {
            ((CalendarListener)this.dateListeners.elementAt(index)).beforeChange(event);
            if (flag) {
               break;
            }
         }

      }
   }

   protected void fireDateCommitted(Date oldDate, Date newDate) {
      boolean flag = CalendarAdapterPanel.interruptLoops;
      if (this.dateListeners != null) {
         // One event object is built and handed to every listener in turn.
         CalendarEvent event = new CalendarEvent(this, oldDate, newDate);

         for(int index = 0; index < this.dateListeners.size(); ++index) {
            ((CalendarListener)this.dateListeners.elementAt(index)).afterChange(event);
            if (flag) {
               break;
            }
         }

      }
   }

   protected void fireLocaleChanged(Locale locale, Date date) {
      boolean flag = CalendarAdapterPanel.interruptLoops;
      if (this.dateListeners != null) {
         for(int index = 0; index < this.dateListeners.size(); ++index) {
            ((CalendarListener)this.dateListeners.elementAt(index)).onLocaleChanged(this, locale, date);
            if (flag) {
               break;
            }
         }

      }
   }

   public void addCalendarListener(CalendarListener listener) {
      // A listener already present is ignored; the first add starts a Vector of capacity 2, and
      // later adds work on a clone that replaces the field.
      Object listeners = this.dateListeners == null ? new Vector(2) : (Vector)this.dateListeners.clone();
      if (!((Vector)listeners).contains(listener)) {
         ((Vector)listeners).addElement(listener);
         this.dateListeners = (Vector)listeners;
      }

   }

   /**
    * Removing an absent listener, or removing when the list is null, does nothing; after the last
    * removal the list stays as an empty Vector rather than null.
    */
   public void removeCalendarListener(CalendarListener listener) {
      if (this.dateListeners != null && this.dateListeners.contains(listener)) {
         Vector listeners = (Vector)this.dateListeners.clone();
         listeners.removeElement(listener);
         this.dateListeners = listeners;
      }

   }

   public void addCellRenderListener(CellRenderListener listener) {
      this.getCalendarPanel().addCellRenderListener(listener);
   }

   public void removeCellRenderListener(CellRenderListener listener) {
      this.getCalendarPanel().removeCellRenderListener(listener);
   }

   public void addDateValidator(DateChangeValidator validator) {
      this.getCalendarPanel().addDateValidator(validator);
   }

   public void removeDateValidator(DateChangeValidator validator) {
      this.getCalendarPanel().removeDateValidator(validator);
   }

   public synchronized void addActionListener(ActionListener listener) {
      this.getCalendarPanel().addActionListener(listener);
   }

   public synchronized void removeActionListener(ActionListener listener) {
      this.getCalendarPanel().removeActionListener(listener);
   }

   /**
    * Widens the inherited preferred size to at least 140 pixels, leaving height alone; for example
    * 96x22 becomes 140x22, while a width of 180 is kept.
    */
   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      size.width = Math.max(size.width, 140);
      return size;
   }

   /**
    * Minimum equals preferred, so a layout will not shrink the field below that width.
    */
   public Dimension getMinimumSize() {
      return this.getPreferredSize();
   }

   /**
    * Flushes the typed text into the document, then compares the resulting date with fOldDate.
    */
   public void commitDate() {
      this.fDateDocument.commit();
      Date date = this.getDate();
      // True, so no event, when both dates are null or both are non-null and equal; null to a
      // date, a date to null, or two unequal dates fire fireDateChanged. Both branches update
      // fOldDate, so committing the same text twice fires at most once.
      if ((this.fOldDate != null || date == null) && (this.fOldDate == null || date != null) && (this.fOldDate == null || date == null || this.fOldDate.equals(date))) {
         this.fOldDate = date;
      } else {
         this.fireDateChanged(this.fOldDate, date);
         this.fOldDate = date;
      }

   }

   static {
      // Runs once at class load, before any constructor reads strings.
      DATE_PROPERTY = "date";
      String[] values = new String[2];
      values[0] = "Today";
      values[1] = "Show calendar";
      strings = values;
   }

   // Reverses the string obfuscation: every character is XORed with a key that repeats every five characters.
   private static String decode(String value) {
      // XOR with the same key is its own inverse, so running this pass twice on a string gives
      // back the input.
      char[] chars = value.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         // The key depends on the position modulo 5, so index 7 takes the case 2 key.
         switch(index % 5) {
         case 0:
            key = 34;
            break;
         case 1:
            key = 124;
            break;
         case 2:
            key = 64;
            break;
         case 3:
            key = 58;
            break;
         default:
            key = 102;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      // Interned so that equal results share one String instance.
      return new String(chars).intern();
   }
}
