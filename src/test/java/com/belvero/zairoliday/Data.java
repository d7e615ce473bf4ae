/*
 * Reads the bundled asset files and works out, on its own, what the list and widgets ought to show
 * for a set of saved state codes. records splits an asset into pipe-separated fields, ordered by
 * their leading yyyyMMdd date, and listTitles and upcoming filter those rows by date and by
 * forStates. save, startMain, click, idle and shown drive the app through Robolectric, and idle
 * drains the main looper after each step so posted work has run.
 */
package com.belvero.zairoliday;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the shipped data files and the rows that a choice of states should show. */
final class Data {

	static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

	static List<String[]> records(String asset) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
			// Sorting whole lines orders the records by date, since each line starts with a
			// fixed-width yyyyMMdd field.
			String[] lines = new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
			Arrays.sort(lines);
			List<String[]> records = new ArrayList<>();
			for (String line : lines) {
				records.add(line.split("\\|"));
			}
			return records;
		}
	}

	static boolean forStates(String states, String[] record) {
		// Columns 9 to 24 hold state codes; a row belongs to the choice when any of them is a
		// substring of states, so with states J,K, a column holding K, matches.
		for (int i = 9; i <= 24; i++) {
			if (states.contains(record[i])) {
				return true;
			}
		}
		return false;
	}

	/** Titles of the holiday list: later years always, this year whole or from today on. */
	static List<String> listTitles(String states, boolean allData) throws Exception {
		LocalDate today = LocalDate.now();
		List<String> titles = new ArrayList<>();
		for (String[] record : records("malaysia.txt")) {
			LocalDate date = LocalDate.parse(record[0], DAY);
			boolean shown = date.getYear() > today.getYear()
					|| date.getYear() == today.getYear() && (allData || !date.isBefore(today));
			if (shown && forStates(states, record)) {
				titles.add(record[1]);
			}
		}
		return titles;
	}

	/** The next holidays from today for the states, as the widgets pick them. */
	static List<String[]> upcoming(String states, int count) throws Exception {
		String today = LocalDate.now().format(DAY);
		List<String[]> next = new ArrayList<>();
		for (String[] record : records("malaysia.txt")) {
			// Plain string comparison works because both sides are yyyyMMdd; once count rows are
			// held, the loop keeps scanning but adds nothing more.
			if (next.size() < count && record[0].compareTo(today) >= 0 && forStates(states, record)) {
				next.add(record);
			}
		}
		return next;
	}

	static void save(String states, String mode) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("Zairoliday", 0).edit();
		// commit writes synchronously, so a MainActivity started right after this reads the new
		// values.
		editor.putString("MEM1", states).putString("MEM2", mode).commit();
	}

	/** Starts the app as the launcher does. */
	static MainActivity startMain() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		idle();
		return activity;
	}

	static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	static Fragment shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.linearLayout1);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Data() {
	}
}
