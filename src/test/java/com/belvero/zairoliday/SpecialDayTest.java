/*
 * Checks the Special Days list, opened from drawer entry 1, against special_day.txt plus a
 * National Sports Day computed here. Titles are expected in month-and-day order regardless of each
 * record's year. A tapped row opens FragmentDetails, and every row's countdown is recomputed from
 * its susun field.
 */
package com.belvero.zairoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialDayTest {

	private static final LocalDate TODAY = LocalDate.now();
	/**
	 * The second Saturday of October in the current year; the app's list is expected to include it
	 * under that month and day.
	 */
	private static final LocalDate SPORTS_DAY = TODAY.withMonth(10)
			.with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.SATURDAY));

	@Test
	public void drawerListsTheFileAndSportsDayByMonthAndDay() throws Exception {
		ListView list = openSpecialDays(Data.startMain());
		List<String> expected = new ArrayList<>();
		for (String[] record : Data.records("special_day.txt")) {
			// The key is MMdd followed by the title, so sorting orders by month, then day, then
			// title, with the year dropped; the four-character prefix is cut off again after
			// sorting.
			expected.add(record[0].substring(4) + record[1]);
		}
		expected.add(SPORTS_DAY.format(Data.DAY).substring(4) + "National Sports Day");
		Collections.sort(expected);
		expected.replaceAll(key -> key.substring(4));
		List<String> titles = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((PublicHolidays) adapter.getItem(i)).getTitle());
		}
		assertEquals(expected, titles);

		View sportsRow = adapter.getView(titles.indexOf("National Sports Day"), null, list);
		assertEquals(String.format("%02d", SPORTS_DAY.getDayOfMonth()), HolidayListTest.text(sportsRow, R.id.textView4));
		// SPORTS_DAY is a Saturday in October by construction, so these texts are fixed.
		assertEquals("Sat", HolidayListTest.text(sportsRow, R.id.textView));
		assertEquals("Oct", HolidayListTest.text(sportsRow, R.id.textView5));
	}

	@Test
	public void tappedSpecialDayOpensItsDetails() throws Exception {
		MainActivity activity = Data.startMain();
		String[] first = Data.records("special_day.txt").get(0);
		Data.click(openSpecialDays(activity), 0);

		assertTrue(Data.shown(activity) instanceof FragmentDetails);
		assertEquals("Details", activity.getSupportActionBar().getTitle());
		View page = Data.shown(activity).getView();
		assertEquals(first[1], HolidayListTest.text(page, R.id.textView0));
		// textView2 of the details page shows field 7 of the record.
		assertEquals(first[7], HolidayListTest.text(page, R.id.textView2));
		activity.onBackPressed();
		Data.idle();
		assertEquals("Special Days", activity.getSupportActionBar().getTitle());
		assertTrue(Data.shown(activity) instanceof FragmentSpecialday);
	}

	@Test
	public void countdownWrapsAPassedDayIntoNextYear() throws Exception {
		ListAdapter adapter = openSpecialDays(Data.startMain()).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			PublicHolidays row = (PublicHolidays) adapter.getItem(i);
			// Special-day rows keep susun as MMdd, unlike holiday rows, so month and day are
			// rebuilt in the current year.
			LocalDate day = TODAY.withMonth(Integer.parseInt(row.getSusun().substring(0, 2)))
					.withDayOfMonth(Integer.parseInt(row.getSusun().substring(2)));
			if (row.getTitle().equals("National Sports Day")) {
				assertEquals(SPORTS_DAY, day);
			}
			// A day already passed this year counts down to the same month and day next year.
			if (day.isBefore(TODAY)) {
				day = day.plusYears(1);
			}
			long days = ChronoUnit.DAYS.between(TODAY, day);
			assertEquals(row.getTitle(), days == 0 ? "Today" : days + "d", row.getRemainingday());
		}
	}

	private static ListView openSpecialDays(MainActivity activity) {
		Data.click((ListView) activity.findViewById(R.id.left_drawer), 1);
		return activity.findViewById(R.id.listView1);
	}
}
