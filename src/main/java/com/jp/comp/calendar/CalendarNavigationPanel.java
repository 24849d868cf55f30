package com.jp.comp.calendar;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import dev.gui.ArrowIcon;

/**
 * Title bar of a calendar panel: the month and year shown, with buttons that step the date by a year, a month or
 * a week.
 */
public class CalendarNavigationPanel extends JPanel {
    static final long serialVersionUID = -3104947727305616018L;

    CalendarPanel fCalendarPanel;

    protected NavigationLabel lblMonth = new NavigationLabel(this);
    protected AbstractButton btnPreviousYear = new JButton("<<");
    protected AbstractButton btnPreviousMonth = new JButton("<");
    protected AbstractButton btnPreviousWeek = new JButton(new ArrowIcon(true));
    protected AbstractButton btnNextWeek = new JButton(new ArrowIcon(false));
    protected AbstractButton btnNextMonth = new JButton(">");
    protected AbstractButton btnNextYear = new JButton(">>");

    public CalendarNavigationPanel(CalendarPanel calendarPanel) {
        super(new BorderLayout());
        this.fCalendarPanel = calendarPanel;

        btnPreviousYear.setToolTipText("Previous year");
        btnPreviousYear.addActionListener(new PreviousYearNavListener(this));
        btnPreviousMonth.setToolTipText("Previous month");
        btnPreviousMonth.addActionListener(new PreviousMonthNavListener(this));
        btnPreviousWeek.setToolTipText("Previous week");
        btnPreviousWeek.addActionListener(new PreviousWeekNavListener(this));
        btnNextWeek.setToolTipText("Next week");
        btnNextWeek.addActionListener(new NextWeekNavListener(this));
        btnNextMonth.setToolTipText("Next month");
        btnNextMonth.addActionListener(new NextMonthNavListener(this));
        btnNextYear.setToolTipText("Next year");
        btnNextYear.addActionListener(new NextYearNavListener(this));

        lblMonth.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel pnlPrevious = new JPanel(new BorderLayout());
        JPanel pnlNext = new JPanel(new BorderLayout());
        pnlPrevious.setOpaque(false);
        pnlNext.setOpaque(false);
        pnlPrevious.add(btnPreviousYear, BorderLayout.WEST);
        pnlPrevious.add(btnPreviousMonth, BorderLayout.CENTER);
        pnlPrevious.add(btnPreviousWeek, BorderLayout.EAST);
        pnlNext.add(btnNextWeek, BorderLayout.WEST);
        pnlNext.add(btnNextMonth, BorderLayout.CENTER);
        pnlNext.add(btnNextYear, BorderLayout.EAST);
        add(pnlPrevious, BorderLayout.WEST);
        add(lblMonth, BorderLayout.CENTER);
        add(pnlNext, BorderLayout.EAST);

        AbstractButton[] buttons = getButtons();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setMargin(new Insets(1, 2, 1, 2));
            buttons[i].setFocusable(false);
        }
    }

    protected AbstractButton[] getButtons() {
        return new AbstractButton[] { btnPreviousYear, btnPreviousMonth, btnPreviousWeek, btnNextWeek, btnNextMonth,
                btnNextYear };
    }

    /** Shows the month and year of the calendar's date. */
    public void updateTitle(Date date) {
        lblMonth.setText(new SimpleDateFormat("MMMM yyyy", fCalendarPanel.getLocale()).format(date));
    }

    /** Enables or disables the step buttons with the panel. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        AbstractButton[] buttons = getButtons();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(enabled);
        }
    }
}
