/*
 * Checks the drawer, the static pages and one Hijri conversion. The drawer test starts on
 * FragmentHome, then taps entries from last to first and expects each entry's fragment class and
 * action-bar title. Going in that order, every tap replaces a different screen and the walk ends
 * back on Home.
 */
package com.belvero.zairoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsHomeAndDrawerItemsOpenTheirScreens() {
		MainActivity activity = Data.startMain();
		assertTrue(Data.shown(activity) instanceof FragmentHome);
		assertEquals("Public Holidays", activity.getSupportActionBar().getTitle());

		ListView drawer = activity.findViewById(R.id.left_drawer);
		String[] names = { "Public Holidays", "Special Days", "Setting", "User Guide", "About" };
		Class<?>[] screens = { FragmentHome.class, FragmentSpecialday.class, FragmentSetting.class,
				FragmentUserguide.class, FragmentAbout.class };
		assertEquals(names.length, drawer.getCount());
		for (int i = names.length - 1; i >= 0; i--) {
			// Row names come from each adapter view's textViewName, in drawerItem order.
			TextView name = drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.textViewName);
			assertEquals(names[i], name.getText().toString());
			Data.click(drawer, i);
			assertEquals(screens[i], Data.shown(activity).getClass());
			assertEquals(names[i], activity.getSupportActionBar().getTitle());
		}
	}

	@Test
	public void aboutPageTellsWhatTheAppShows() {
		MainActivity activity = Data.startMain();
		Data.click((ListView) activity.findViewById(R.id.left_drawer), 4);
		assertTrue(text(Data.shown(activity).getView()).contains("public holidays of Malaysia"));
	}

	@Test
	public void userGuideExplainsTheSettings() {
		MainActivity activity = Data.startMain();
		Data.click((ListView) activity.findViewById(R.id.left_drawer), 3);
		assertTrue(text(Data.shown(activity).getView()).contains("then press Submit"));
	}

	@Test
	public void aboutUsTabShowsItsText() {
		// AboutUsTab is built on its own, outside the drawer.
		AboutUsTab activity = Robolectric.buildActivity(AboutUsTab.class).setup().get();
		TextView text = activity.findViewById(R.id.textAboutOne);
		assertTrue(text.getText().toString().contains("public holidays"));
	}

	@Test
	public void hijriDateOfAGregorianDay() {
		// Pins one fixed conversion, so any change in DateHijri's arithmetic shows up here.
		assertEquals("8 Rejab 1448", DateHijri.writeIslamicDate(0, 17, 12, 2026));
	}

	/**
	 * Reads the first child of the page's root, so that root must be a ViewGroup whose first child
	 * is a TextView.
	 */
	private static String text(View page) {
		return ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString();
	}
}
