/*
 * Checks the holiday list against the rows that Data computes from malaysia.txt. Each test starts
 * MainActivity through Data.startMain, which shows FragmentHome, then reads titles from the
 * ListView adapter, texts from row views, and the state label from textView2 of the shown
 * fragment. Other cases tap a row into FragmentDetails and back, save states and a mode before
 * starting, and feed hand-made rows to PublicHolidaysListAdapter to check its background choice.
 * Results depend on the current date, since both the app and Data measure from LocalDate.now().
 */
package com.belvero.zairoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HolidayListTest {

	@Test
	public void firstScreenListsAllStatesFromToday() throws Exception {
		MainActivity activity = Data.startMain();
		// With nothing saved, the list matches state code Z, in from-today mode.
		assertEquals(Data.listTitles("Z,", false), titles(activity));
		assertEquals("All States", label(activity));

		ListView list = activity.findViewById(R.id.listView1);
		String[] first = Data.upcoming("Z,", 1).get(0);
		LocalDate date = LocalDate.parse(first[0], Data.DAY);
		View row = list.getAdapter().getView(0, null, list);
		// textView4 holds the two-digit day, textView and textView5 hold the short English weekday
		// and month, and textView1 holds the title.
		assertEquals(String.format("%02d", date.getDayOfMonth()), text(row, R.id.textView4));
		assertEquals(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), text(row, R.id.textView));
		assertEquals(date.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), text(row, R.id.textView5));
		assertEquals(first[1], text(row, R.id.textView1));
	}

	@Test
	public void tappedRowOpensItsDetailsAndBackReturns() throws Exception {
		MainActivity activity = Data.startMain();
		String[] first = Data.upcoming("Z,", 1).get(0);
		LocalDate date = LocalDate.parse(first[0], Data.DAY);
		Data.click((ListView) activity.findViewById(R.id.listView1), 0);

		assertTrue(Data.shown(activity) instanceof FragmentDetails);
		assertEquals("Details", activity.getSupportActionBar().getTitle());
		View page = Data.shown(activity).getView();
		long days = ChronoUnit.DAYS.between(LocalDate.now(), date);
		assertEquals(first[1], text(page, R.id.textView0));
		assertEquals(date.getDayOfMonth() + " " + date.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
				+ " " + date.getYear(), text(page, R.id.textView3));
		assertEquals(date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), text(page, R.id.textView33));
		assertEquals(first[6], text(page, R.id.textView1));
		assertEquals(first[7], text(page, R.id.textView2));
		// A count of zero shows Today; otherwise the count gets a d suffix, so a holiday five days
		// away shows 5d.
		assertEquals(days == 0 ? "Today" : days + "d", text(page, R.id.textView4));

		// Popping FragmentDetails empties the back stack, which makes MainActivity put back the
		// title kept in mTitle.
		activity.onBackPressed();
		Data.idle();
		assertEquals("Public Holidays", activity.getSupportActionBar().getTitle());
		assertTrue(Data.shown(activity) instanceof FragmentHome);
	}

	@Test
	public void savedStatesChooseTheRows() throws Exception {
		for (String states : new String[] { "Z,", "Q,", "J,K," }) {
			Data.save(states, "All Data");
			List<String> titles = titles(Data.startMain());
			assertEquals(Data.listTitles(states, true), titles);
			// Each state set shows Sarawak Day exactly when Q, is among the codes, and Thaipusam
			// exactly when J, is.
			assertEquals(states.contains("Q,"), titles.contains("Sarawak Day"));
			assertEquals(states.contains("J,"), titles.contains("Thaipusam"));
		}
	}

	@Test
	public void modeKeepsTheWholeYearOrFromTodayOn() throws Exception {
		Data.save("B,", "All Data");
		assertEquals(Data.listTitles("B,", true), titles(Data.startMain()));
		Data.save("B,", "Latest Data");
		assertEquals(Data.listTitles("B,", false), titles(Data.startMain()));
	}

	@Test
	public void labelNamesTheSavedStates() {
		// The label lists state names in the saved order, joined by a comma and a space.
		String[][] cases = { { "J,K,", "Johor, Kedah" }, { "", "All States" },
				{ "W,L,Q,", "W.P. KL and Putrajaya, W.P. Labuan, Sarawak" } };
		for (String[] c : cases) {
			Data.save(c[0], "Latest Data");
			assertEquals(c[1], label(Data.startMain()));
		}
	}

	@Test
	public void rowBackgroundTellsPassedTodayUpcomingAndSchoolInARecycledView() {
		LocalDate today = LocalDate.now();
		LocalDate yearStart = today.withDayOfYear(1);
		ArrayList<PublicHolidays> rows = new ArrayList<>(Arrays.asList(
				row(today, "Labour Day"), row(today.minusYears(1), "Labour Day"), row(yearStart, "New Year"),
				row(today.plusYears(1), "Labour Day"), row(today.plusYears(1), "School Holidays"),
				row(yearStart, "School Holidays")));
		// The rule asserted: a row dated today gets calendar_now; failing that, a School Holidays
		// title gets calendar_skul; other past rows get calendar_pass and later ones calendar. On
		// the first day of the year the yearStart rows fall on today, so they expect calendar_now.
		int passed = yearStart.equals(today) ? R.drawable.calendar_now : R.drawable.calendar_pass;
		int[] expected = { R.drawable.calendar_now, R.drawable.calendar_pass, passed, R.drawable.calendar,
				R.drawable.calendar_skul, yearStart.equals(today) ? R.drawable.calendar_now : R.drawable.calendar_skul };

		PublicHolidaysListAdapter adapter = new PublicHolidaysListAdapter(Data.startMain(), rows);
		View view = null;
		for (int i = 0; i < expected.length; i++) {
			// The previous view is passed back in, so each row must reset any background set for
			// the row before it.
			view = adapter.getView(i, view, null);
			View cell = view.findViewById(R.id.relativeLayout1);
			assertEquals(expected[i], shadowOf(cell.getBackground()).getCreatedFromResId());
		}
	}

	/**
	 * Only year, susun as yyyyMMdd, and title are filled, which is all the background test reads.
	 */
	private static PublicHolidays row(LocalDate date, String title) {
		PublicHolidays row = new PublicHolidays();
		row.setYear("" + date.getYear());
		row.setSusun(date.format(Data.DAY));
		row.setTitle(title);
		return row;
	}

	static List<String> titles(MainActivity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView1)).getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((PublicHolidays) adapter.getItem(i)).getTitle());
		}
		return titles;
	}

	static String label(MainActivity activity) {
		return text(Data.shown(activity).getView(), R.id.textView2);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
