/*
 * Places each widget provider through Robolectric's widget manager and compares its rows to
 * Data.upcoming for the saved states. The two English widgets share checkEnglishRows and differ in
 * row count and in the length the holiday name is cut to. The Jawi widget is checked by
 * checkJawiRows on its ending, its day number and the absence of Latin letters. Both checks also
 * require the text colour that colour gives for the day count.
 */
package com.belvero.zairoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/**
	 * Row text views in top-to-bottom order; entry i of the upcoming list goes to ROWS[i].
	 */
	static final int[] ROWS = { R.id.textView2, R.id.textView3, R.id.textView4 };

	@Test
	public void allWidgetShowsTheNextTwoHolidays() throws Exception {
		View widget = place(WidgetPublicHolidaysAll.class, R.layout.widget_layout);
		assertEquals("Public Holidays", HolidayListTest.text(widget, R.id.textView1));
		checkEnglishRows(widget, Data.upcoming("Z,", 2), 15);
		// The All widget fills two rows and leaves the third one empty.
		assertEquals("", HolidayListTest.text(widget, R.id.textView4));
	}

	@Test
	public void verWidgetShowsTheNextThreeHolidays() throws Exception {
		View widget = place(WidgetPublicHolidaysVer.class, R.layout.widget_layout);
		assertEquals("Public Holidays", HolidayListTest.text(widget, R.id.textView1));
		checkEnglishRows(widget, Data.upcoming("Z,", 3), 9);
	}

	@Test
	public void jawiWidgetShowsTheNextThreeHolidaysInJawi() throws Exception {
		View widget = place(WidgetPublicHolidaysJawi.class, R.layout.widget_layout_jawi);
		// The header is a fixed Jawi string, compared as written.
		assertEquals("\u0686\u0648\u062a\u064a \u0639\u0645\u0648\u0645", HolidayListTest.text(widget, R.id.textView1));
		checkJawiRows(widget, Data.upcoming("Z,", 3));
	}

	@Test
	public void savedStatesChooseTheWidgetRows() throws Exception {
		for (String states : new String[] { "Q,", "J," }) {
			Data.save(states, "Latest Data");
			View widget = place(WidgetPublicHolidaysVer.class, R.layout.widget_layout);
			checkEnglishRows(widget, Data.upcoming(states, 3), 9);
		}
	}

	static View place(Class<? extends android.appwidget.AppWidgetProvider> provider, int layout) {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		// createWidget runs the provider's update for a new widget id, and getViewFor returns the
		// view that was drawn for it.
		return widgets.getViewFor(widgets.createWidget(provider, layout));
	}

	/** Each row reads like "Fri 25 Dec, Christmas - 8d", green on the day, amber within 21 days. */
	static void checkEnglishRows(View widget, List<String[]> next, int nameLength) {
		for (int i = 0; i < next.size(); i++) {
			String[] record = next.get(i);
			LocalDate date = LocalDate.parse(record[0], Data.DAY);
			long days = days(record);
			// The name is field 8 cut to nameLength, so with 9 a ten-letter name loses its last
			// letter; on the day itself the count is replaced by a single space.
			assertEquals(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + date.getDayOfMonth()
					+ " " + date.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + ", "
					+ cut(record[8], nameLength) + (days == 0 ? " " : " - " + days + "d"),
					HolidayListTest.text(widget, ROWS[i]));
			assertEquals(colour(days), ((TextView) widget.findViewById(ROWS[i])).getCurrentTextColor());
		}
	}

	/** Each row in Jawi script ends with the Jawi short name and the day count. */
	static void checkJawiRows(View widget, List<String[]> next) {
		for (int i = 0; i < next.size(); i++) {
			String[] record = next.get(i);
			long days = days(record);
			String row = HolidayListTest.text(widget, ROWS[i]);
			// Field 25 is the Jawi short name, cut to 9 characters, and the count takes its own
			// suffix in place of d.
			assertTrue(row, row.endsWith("\u060c " + cut(record[25], 9) + (days == 0 ? " " : " - " + days + "\u0647")));
			assertTrue(row, row.contains(LocalDate.parse(record[0], Data.DAY).getDayOfMonth() + " "));
			// Any Latin letter fails the row, which rules out English weekday or month names.
			assertFalse(row, row.matches(".*[A-Za-z].*"));
			assertEquals(colour(days), ((TextView) widget.findViewById(ROWS[i])).getCurrentTextColor());
		}
	}

	private static long days(String[] record) {
		return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(record[0], Data.DAY));
	}

	private static int colour(long days) {
		// Zero days gives green, 1 to 21 days amber, and more white, so 21 days is amber and 22 is
		// white; negative counts do not arise, since upcoming starts at today.
		return days == 0 ? Color.GREEN : days <= 21 ? Color.parseColor("#ffae00") : Color.WHITE;
	}

	private static String cut(String name, int length) {
		return name.length() <= length ? name : name.substring(0, length);
	}
}
