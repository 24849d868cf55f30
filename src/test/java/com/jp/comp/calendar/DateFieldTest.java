package com.jp.comp.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class DateFieldTest {

	private DateField field;
	private MonthCalendarPanel calendar;
	private JTextField editor;
	/** Dates of the afterChange events of the field. */
	private final List committed = new ArrayList();

	@Before
	public void setUp() {
		field = new DateField(Locale.US);
		calendar = field.getCalendarPanel();
		editor = (JTextField) field.getEditor();
		field.addCalendarListener(new CalendarListener() {
			public void beforeChange(CalendarEvent e) {
			}

			public void afterChange(CalendarEvent e) {
				committed.add(e.getNewDate());
			}

			public void onLocaleChanged(CalendarView source, Locale oldLocale, Date date) {
			}
		});
	}

	private static Date date(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}

	private Date typed(String text) {
		editor.setText(text);
		field.commitDate();
		return field.getDate();
	}

	private Date stepped(Date from, boolean forward, int option) {
		calendar.setDate(from);
		if (forward)
			calendar.getDecorator().moveForward(calendar, option);
		else
			calendar.getDecorator().moveBackward(calendar, option);
		return calendar.getDate();
	}

	@Test
	public void parsesTypedDates() {
		assertEquals(date(2024, 2, 29), typed("Feb 29, 2024"));
		assertEquals(date(2025, 3, 31), typed("3/31/25"));
		// no leap day in 2023: the text goes back to the last date
		assertEquals(date(2025, 3, 31), typed("2/29/2023"));
		assertEquals("Mar 31, 2025", editor.getText());
		assertEquals(date(2025, 3, 31), typed("April 31, 2025"));
		assertNull(typed(""));
		field.setDocumentValue(20240229);
		assertEquals(date(2024, 2, 29), field.getDate());
	}

	@Test
	public void stepsAcrossMonthEndsAndLeapYears() {
		assertEquals(date(2024, 2, 29), stepped(date(2024, 1, 31), true, 1));
		assertEquals(date(2023, 2, 28), stepped(date(2023, 3, 31), false, 1));
		assertEquals(date(2025, 2, 28), stepped(date(2024, 2, 29), true, 2));
		assertEquals(date(2024, 1, 7), stepped(date(2023, 12, 31), true, 0));
		assertEquals(date(2024, 2, 26), stepped(date(2024, 3, 4), false, 0));

		// End goes to the last day of the month
		calendar.setDate(date(2024, 2, 10));
		calendar.getStyle().getActionMap().get("lastDayOfMonth").actionPerformed(null);
		assertEquals(date(2024, 2, 29), calendar.getDate());
	}

	@Test
	public void commitsAPickedDayToTheField() throws Exception {
		field.setDate(date(2024, 2, 10));
		field.refreshPopup();
		assertEquals(date(2024, 2, 10), calendar.getDate());
		pick(2024, 3, 1);
		assertEquals(date(2024, 3, 1), field.getDate());
		assertEquals("Mar 1, 2024", editor.getText());
		assertEquals(1, committed.size());
		// March 2024 starts on a Friday: six rows of weeks from Sunday
		assertEquals(Calendar.SUNDAY, field.getFirstDayOfWeek());
		assertEquals(6, field.getWeekRows());

		// Delete clears the date
		calendar.handleCellAction(0, 0, 8);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertNull(field.getDate());
		assertNull(committed.get(1));
	}

	/** Selects the cell of the date, as a click does, and commits it, as Enter does. */
	private void pick(int year, int month, int day) {
		for (int row = 0; row < calendar.getRowCount(); row++) {
			for (int column = 0; column < 7; column++) {
				CalendarCell cell = calendar.getCell(row, column);
				if (cell.getWeekOfYear() == year && cell.getDayOfWeek() == month - 1 && cell.getDay() == day) {
					calendar.handleCellAction(row, column, 2);
					calendar.handleCellAction(row, column, 3);
					return;
				}
			}
		}
		throw new AssertionError("no cell for the date");
	}

	@Test
	public void aValidatorCanRefuseAChange() {
		final Date last = date(2024, 12, 31);
		final List asked = new ArrayList();
		field.addDateValidator(new DateChangeValidator() {
			public boolean validateDateChange(CalendarView source, Date oldValue, Date newValue) {
				asked.add(newValue);
				return !newValue.after(last);
			}
		});
		assertEquals(date(2023, 12, 15), stepped(date(2024, 12, 15), false, 2));
		assertEquals(date(2024, 12, 15), stepped(date(2024, 12, 15), true, 1));
		assertEquals(date(2025, 1, 15), asked.get(asked.size() - 1));

		// a refused pick leaves the field as it was
		field.setDate(date(2024, 12, 20));
		field.refreshPopup();
		pick(2025, 1, 2);
		assertEquals(date(2024, 12, 20), field.getDate());
	}
}
