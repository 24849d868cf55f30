package com.jp.comp.calendar;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Buttons under a calendar panel: Today selects the current date, Clear removes the date.
 */
public class CalendarControlPanel extends JPanel implements ActionListener {
    static final long serialVersionUID = 5270158468733372904L;

    /** The number of week rows Today brings the calendar back to. */
    static int ROW_COUNT = 6;

    CalendarPanel fCalendarPanel;

    protected JButton btnToday = new JButton("Today");
    protected JButton btnClear = new JButton("Clear");

    public CalendarControlPanel(CalendarPanel calendarPanel) {
        super(new FlowLayout(FlowLayout.CENTER, 4, 2));
        this.fCalendarPanel = calendarPanel;
        btnToday.setMargin(new Insets(1, 6, 1, 6));
        btnToday.setFocusable(false);
        btnToday.addActionListener(new ResetRowCountListener(this));
        btnToday.addActionListener(new ControlRefreshListener(this));
        btnClear.setMargin(new Insets(1, 6, 1, 6));
        btnClear.setFocusable(false);
        btnClear.addActionListener(this);
        add(btnToday);
        add(btnClear);
    }

    /** Clears the date of the calendar. */
    public void actionPerformed(ActionEvent evt) {
        if (fCalendarPanel != null) {
            fCalendarPanel.clearSelection();
        }
    }
}
