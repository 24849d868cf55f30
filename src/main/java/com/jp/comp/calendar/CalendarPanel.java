package com.jp.comp.calendar;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

import dev.util.DateUtils;

/**
 * A calendar view of one month: a table of the days, one week a row, with a navigation bar above and Today and
 * Clear buttons below. Moving the selection in the table changes the date (listeners get beforeChange); a click,
 * Enter or Space, Today and Clear commit it (listeners get afterChange and an ActionEvent). A DateChangeValidator
 * can refuse a change. Keys: the arrows move by a day or a week, Page Up/Down by a month, Ctrl+Page Up/Down by a
 * year, Home and End go to the first and last day of the month, T to today, Delete clears the date. The mouse
 * wheel steps by a month (Shift: a week, Ctrl: a year).
 */
public class CalendarPanel extends CalendarAdapterPanel {
    static final long serialVersionUID = -1546323850271406781L;

    /** Border of the day of the date. */
    public static final Border SELECTED_BORDER = new LineBorder(Color.gray);

    /** Width of a day column. */
    protected static final int CELL_WIDTH = 36;

    JTable tblCalendar;

    /** Set once the selection of the table moved, until the mouse button is released. */
    boolean fSelectionChanged;

    /** Set while a mouse button is held down on the table. */
    boolean fMouseHolding;

    /** Set when a press of the mouse picked a day: its release commits the date. */
    protected boolean fCommitOnRelease;

    protected CalendarNavigationPanel pnlNavigation;
    protected CalendarControlPanel pnlControl;
    protected CalendarPanelContainer pnlContainer;
    protected JScrollPane scrTable;
    protected JList lstWeeks = new JList();

    /** The date, at midnight; also the month shown while no date is selected. */
    protected Date fDate;
    protected boolean fNoDateSelected;
    protected CalendarCell[][] fCells = new CalendarCell[0][7];
    protected int fFirstDayOfWeek = Calendar.SUNDAY;
    protected String[] fDayNames = new String[7];

    protected CalendarStyle fDecorator = new CalendarStepper();
    protected CellRendererFactory fRendererFactory = DefaultCalendarDayRenderer.getInstance();
    protected boolean fSelectionEnabled = true;
    protected boolean fTodayVisible = true;
    protected boolean fNavigationVisible = true;
    protected boolean fWeekNumberVisible = false;
    protected int fRowCount = 6;

    // The day renderer paints days outside the month with the today and selected colors, today with the grid and
    // disabled colors, and today shown outside the month with the weekend and header colors. Null backgrounds let
    // the calendar's background show.
    protected Color fTodayColor = Color.gray;
    protected Color fSelectedColor = null;
    protected Color fGridColor = new Color(192, 0, 0);
    protected Color fDisabledColor = null;
    protected Color fWeekendColor = new Color(224, 128, 128);
    protected Color fHeaderColor = null;
    /** Foreground of the day names. */
    protected Color fCellForeground = Color.darkGray;
    protected Color fSelectionBorderColor = Color.gray;

    protected AbstractTableModel fModel = new AbstractTableModel() {
        public int getRowCount() {
            return fCells.length;
        }

        public int getColumnCount() {
            return 7;
        }

        public String getColumnName(int column) {
            return fDayNames[column];
        }

        public Object getValueAt(int row, int column) {
            return getCell(row, column);
        }
    };

    public CalendarPanel(Locale locale) {
        setLayout(new BorderLayout());
        fLocale = (locale != null) ? locale : Locale.getDefault();
        fDate = DateUtils.withClearedTime(Calendar.getInstance()).getTime();
        jbInit();
        setBackground(Color.white);
        updateColumns();
        updateCells();
    }

    private void jbInit() {
        tblCalendar = new CalendarTable(this);
        tblCalendar.setModel(fModel);
        CalendarTableHeader header = new CalendarTableHeader(this);
        header.setColumnModel(tblCalendar.getColumnModel());
        header.setReorderingAllowed(false);
        header.setResizingAllowed(false);
        header.setDefaultRenderer(new DayNameRenderer(this));
        header.setBorder(new CalendarHeaderBorder(this));
        tblCalendar.setTableHeader(header);
        tblCalendar.setCellSelectionEnabled(true);
        tblCalendar.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblCalendar.setShowGrid(false);
        tblCalendar.setIntercellSpacing(new Dimension(0, 0));
        tblCalendar.setRowHeight(18);
        tblCalendar.setDefaultRenderer(Object.class, new CalendarCellRenderer(this, this));
        tblCalendar.addMouseWheelListener(new CalendarWheelListener(this));
        tblCalendar.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                fMouseHolding = true;
                int row = tblCalendar.rowAtPoint(e.getPoint());
                int column = tblCalendar.columnAtPoint(e.getPoint());
                if (row >= 0 && column >= 0 && getCell(row, column).isSelected()) {
                    fCommitOnRelease = true;
                }
            }

            public void mouseReleased(MouseEvent e) {
                fMouseHolding = false;
                fSelectionChanged = false;
                if (fCommitOnRelease) {
                    fCommitOnRelease = false;
                    handleCellAction(tblCalendar.getSelectedRow(), tblCalendar.getSelectedColumn(), 3);
                }
            }
        });

        InputMap inputs = tblCalendar.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actions = tblCalendar.getActionMap();
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "acceptDay", new AcceptDayAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "selectDay", new SelectDayAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "clearDay", new ClearDayAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "previousWeek", new PreviousWeekAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "nextWeek", new NextWeekAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "previousMonth",
                new PreviousMonthAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "nextMonth",
                new NextMonthAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.CTRL_MASK), "previousYear",
                new PreviousYearAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.CTRL_MASK), "nextYear",
                new NextYearAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), "firstDayOfMonth",
                new FirstDayOfMonthAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), "lastDayOfMonth",
                new LastDayOfMonthAction(this));
        bindKey(inputs, actions, KeyStroke.getKeyStroke(KeyEvent.VK_T, 0), "today", new TodayAction(this));

        lstWeeks.setFocusable(false);
        lstWeeks.setEnabled(false);
        lstWeeks.setFixedCellHeight(tblCalendar.getRowHeight());
        lstWeeks.setFixedCellWidth(CELL_WIDTH);
        ((DefaultListCellRenderer) lstWeeks.getCellRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);

        scrTable = new JScrollPane(tblCalendar, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrTable.setBorder(BorderFactory.createEmptyBorder());
        scrTable.setViewportBorder(null);
        scrTable.setRowHeaderView(lstWeeks);
        scrTable.getRowHeader().setVisible(fWeekNumberVisible);

        pnlNavigation = new CalendarNavigationPanel(this);
        pnlControl = new CalendarControlPanel(this);
        pnlContainer = new CalendarPanelContainer(this, new BorderLayout());
        pnlContainer.setOpaque(false);
        pnlContainer.add(scrTable, BorderLayout.CENTER);
        pnlControl.setOpaque(false);

        add(pnlNavigation, BorderLayout.NORTH);
        add(pnlContainer, BorderLayout.CENTER);
        add(pnlControl, BorderLayout.SOUTH);
    }

    private void bindKey(InputMap inputs, ActionMap actions, KeyStroke key, String name, Action action) {
        inputs.put(key, name);
        actions.put(name, action);
    }

    /** Returns the table of the days. */
    public JTable getStyle() {
        return tblCalendar;
    }

    /** Returns the cell of the given row and column of the table. */
    public CalendarCell getCell(int row, int column) {
        return fCells[row][column];
    }

    /** Returns the date of a cell. */
    protected Date getCellDate(CalendarCell cell) {
        Calendar calendar = DateUtils.withClearedTime(Calendar.getInstance(fLocale));
        // cells hold the year in weekOfYear and the month in dayOfWeek, as the cell renderer reads them
        calendar.set(cell.getWeekOfYear(), cell.getDayOfWeek(), cell.getDay());
        return calendar.getTime();
    }

    /**
     * Acts on a cell of the table: 0, 1 and 2 select its day (the selection moved by row, column or both), 3 and 7
     * commit the date, 8 clears it.
     */
    public void handleCellAction(int row, int column, int code) {
        if (!isEnabled() || row < 0 || column < 0) {
            return;
        }
        switch (code) {
            case 3:
            case 7:
                if (!fNoDateSelected) {
                    commitDate();
                }
                break;
            case 8:
                SwingUtilities.invokeLater(new ClearTask(this));
                break;
            default:
                CalendarCell cell = getCell(row, column);
                if (!fSelectionEnabled || (!cell.isNormal() && !(isGridVisible() && isFirstOfMonthOnly()))) {
                    break;
                }
                Date cellDate = getCellDate(cell);
                setDate(cellDate);
                AWTEvent event = EventQueue.getCurrentEvent();
                if (cellDate.equals(getDate()) && event != null && event.getID() == MouseEvent.MOUSE_PRESSED) {
                    fCommitOnRelease = true;
                }
                break;
        }
    }

    /** Tells the listeners that the date is chosen. */
    protected void commitDate() {
        fireRangeReset();
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "select"));
    }

    /** Removes the date and tells the listeners. */
    public void clearSelection() {
        fOldDate = getDate();
        fNoDateSelected = true;
        updateCells();
        commitDate();
    }

    /** Selects today and commits it. */
    public void refresh() {
        Date today = DateUtils.withClearedTime(Calendar.getInstance()).getTime();
        setDate(today);
        if (today.equals(getDate())) {
            commitDate();
        }
    }

    /** Returns the date, at midnight, or null when no date is selected. */
    public Date getDate() {
        return fNoDateSelected ? null : fDate;
    }

    /**
     * Sets the date; null selects no date. A DateChangeValidator may refuse the change.
     */
    public void setDate(Date date) {
        Date oldDate = getDate();
        Date newDate = (date != null) ? DateUtils.withClearedTime(DateUtils.toCalendar(date)).getTime() : null;
        if (newDate != null && rangeValidators != null && !rangeValidators.isEmpty()
                && !checkRangeChange(this, (oldDate != null) ? oldDate : newDate, newDate)) {
            return;
        }
        fireDateRangeSelected(oldDate, newDate);
        fOldDate = oldDate;
        if (newDate != null) {
            fDate = newDate;
        }
        fNoDateSelected = (newDate == null);
        updateCells();
    }

    public boolean isNoDateSelected() {
        return fNoDateSelected;
    }

    public void setNoDateSelected(boolean value) {
        fNoDateSelected = value;
        updateCells();
    }

    public int getSelectedDay() {
        return fNoDateSelected ? 0 : DateUtils.toCalendar(fDate).get(Calendar.DAY_OF_MONTH);
    }

    public int getFirstDayOfWeek() {
        return fFirstDayOfWeek;
    }

    /** Returns the number of weeks the month of the date spans. */
    public int getWeekRows() {
        Calendar calendar = Calendar.getInstance(fLocale);
        calendar.setTime(fDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - fFirstDayOfWeek + 7) % 7;
        return (offset + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    public Locale getLocale() {
        return fLocale;
    }

    public void setLocale(Locale locale) {
        fLocale = (locale != null) ? locale : Locale.getDefault();
        super.setLocale(fLocale);
        if (tblCalendar != null) {
            updateColumns();
            updateCells();
            fireLocaleChanged(fLocale, getDate());
        }
    }

    /** Takes the first day of the week and the day names from the locale. */
    protected void updateColumns() {
        fFirstDayOfWeek = Calendar.getInstance(fLocale).getFirstDayOfWeek();
        String[] names = new DateFormatSymbols(fLocale).getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            fDayNames[i] = names[(fFirstDayOfWeek - 1 + i) % 7 + 1];
        }
        fModel.fireTableStructureChanged();
        for (int i = 0; i < tblCalendar.getColumnCount(); i++) {
            TableColumn column = tblCalendar.getColumnModel().getColumn(i);
            column.setPreferredWidth(CELL_WIDTH);
            column.setMinWidth(CELL_WIDTH);
        }
    }

    /** Fills the cells with the days of the weeks around the month of the date. */
    protected void updateCells() {
        if (tblCalendar == null) {
            return;
        }
        Calendar calendar = DateUtils.withClearedTime(Calendar.getInstance(fLocale));
        calendar.setTime(fDate);
        int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - fFirstDayOfWeek + 7) % 7));
        Date today = DateUtils.withClearedTime(Calendar.getInstance()).getTime();
        Date selected = getDate();
        Vector weeks = new Vector();
        int selectedRow = -1;
        int selectedColumn = -1;

        fCells = new CalendarCell[fRowCount][7];
        for (int row = 0; row < fRowCount; row++) {
            weeks.addElement(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)));
            for (int column = 0; column < 7; column++) {
                CalendarCell cell = new CalendarCell();
                int cellMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
                cell.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                cell.setText(String.valueOf(cell.getDay()));
                // the cell renderer reads the year from weekOfYear and the month from dayOfWeek
                cell.setWeekOfYear(calendar.get(Calendar.YEAR));
                cell.setDayOfWeek(calendar.get(Calendar.MONTH));
                cell.setMonthOffset(cellMonth < month ? CalendarCell.PREVIOUS_MONTH
                        : (cellMonth > month ? CalendarCell.NEXT_MONTH : CalendarCell.CURRENT_MONTH));
                cell.setToday(calendar.getTime().equals(today));
                cell.setSelected(calendar.getTime().equals(selected));
                if (cell.isSelected()) {
                    selectedRow = row;
                    selectedColumn = column;
                }
                fCells[row][column] = cell;
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        fModel.fireTableDataChanged();
        if (selectedRow >= 0) {
            tblCalendar.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            tblCalendar.getColumnModel().getSelectionModel().setSelectionInterval(selectedColumn, selectedColumn);
        } else {
            tblCalendar.clearSelection();
        }
        tblCalendar.setPreferredScrollableViewportSize(tblCalendar.getPreferredSize());
        lstWeeks.setListData(weeks);
        pnlNavigation.updateTitle(fDate);
        pnlNavigation.setEnabled(isEnabled() && !fNoDateSelected);
        revalidate();
        repaint();
    }

    public void requestFocus() {
        tblCalendar.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return tblCalendar.requestFocusInWindow();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tblCalendar.setEnabled(enabled);
        pnlNavigation.setEnabled(enabled && !fNoDateSelected);
        pnlControl.setEnabled(enabled);
    }

    public CalendarStyle getDecorator() {
        return fDecorator;
    }

    public void setDecorator(CalendarStyle decorator) {
        fDecorator = decorator;
    }

    public CellRendererFactory getRendererFactory() {
        return fRendererFactory;
    }

    public void setRendererFactory(CellRendererFactory factory) {
        fRendererFactory = factory;
        repaint();
    }

    public boolean isSelectionEnabled() {
        return fSelectionEnabled;
    }

    public void setSelectionEnabled(boolean enabled) {
        fSelectionEnabled = enabled;
    }

    public boolean isTodayVisible() {
        return fTodayVisible;
    }

    public void setTodayVisible(boolean todayVisible) {
        fTodayVisible = todayVisible;
        pnlControl.setVisible(todayVisible);
    }

    public boolean isNavigationVisible() {
        return fNavigationVisible;
    }

    public void setNavigationVisible(boolean navigationVisible) {
        fNavigationVisible = navigationVisible;
        pnlNavigation.setVisible(navigationVisible);
    }

    public boolean isWeekNumberVisible() {
        return fWeekNumberVisible;
    }

    public void setWeekNumberVisible(boolean weekNumberVisible) {
        fWeekNumberVisible = weekNumberVisible;
        scrTable.getRowHeader().setVisible(weekNumberVisible);
        revalidate();
    }

    public int getRowCount() {
        return fRowCount;
    }

    public void setRowCount(int rowCount) {
        fRowCount = rowCount;
        updateCells();
    }

    public Color getTodayColor() {
        return fTodayColor;
    }

    public void setTodayColor(Color color) {
        fTodayColor = color;
        repaint();
    }

    public Color getSelectedColor() {
        return fSelectedColor;
    }

    public void setSelectedColor(Color color) {
        fSelectedColor = color;
        repaint();
    }

    public Color getWeekendColor() {
        return fWeekendColor;
    }

    public void setWeekendColor(Color color) {
        fWeekendColor = color;
        repaint();
    }

    public Color getHeaderColor() {
        return fHeaderColor;
    }

    public void setHeaderColor(Color color) {
        fHeaderColor = color;
        repaint();
    }

    public Color getGridColor() {
        return fGridColor;
    }

    public void setGridColor(Color color) {
        fGridColor = color;
        repaint();
    }

    public Color getDisabledColor() {
        return fDisabledColor;
    }

    public void setDisabledColor(Color disabledDay) {
        fDisabledColor = disabledDay;
        repaint();
    }

    public Color getCellForeground() {
        return fCellForeground;
    }

    public void setCellForeground(Color cellForeground) {
        fCellForeground = cellForeground;
        repaint();
    }

    public Color getSelectionBorderColor() {
        return fSelectionBorderColor;
    }

    public void setSelectionBorderColor(Color selectionBorder) {
        fSelectionBorderColor = selectionBorder;
        repaint();
    }
}
