/*
 * Covers the path from the settings screens to the saved preferences, the holiday list and the
 * home-screen widgets. A submit in Setting or FragmentSetting starts SettingResultList, which then
 * starts MainActivity, after which MEM1 holds the state codes and MEM2 holds the mode. The save
 * helper follows that chain one intent at a time. The widget test hands SettingResultList its
 * choice through the compare_state1 and compare_adjust1 extras, then checks the update broadcasts
 * it sends and the rows each widget draws.
 */
package com.belvero.zairoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void settingScreenSavesTheTickedStatesAndMode() throws Exception {
		MainActivity activity = Data.startMain();
		Data.click((ListView) activity.findViewById(R.id.left_drawer), 2);
		View page = Data.shown(activity).getView();
		((CheckBox) page.findViewById(R.id.chk_j)).setChecked(true);
		((CheckBox) page.findViewById(R.id.chk_k)).setChecked(true);
		((Spinner) page.findViewById(R.id.spinner_adjust)).setSelection(1);
		// The spinner reports a new selection through a posted callback, so the looper is drained
		// before Submit reads it.
		Data.idle();
		page.findViewById(R.id.btnSubmit).performClick();

		MainActivity after = save(activity);
		// The codes are saved as K, then J, even though J was ticked first, and the label follows
		// that saved order.
		assertEquals("K,J,", saved("MEM1"));
		assertEquals("All Data", saved("MEM2"));
		assertEquals(Data.listTitles("K,J,", true), HolidayListTest.titles(after));
		assertEquals("Kedah, Johor", HolidayListTest.label(after));
	}

	@Test
	public void settingActivityWithNothingTickedSavesAllStates() throws Exception {
		Data.save("J,", "All Data");
		Setting activity = Robolectric.buildActivity(Setting.class).setup().get();
		ArrayList<View> buttons = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(buttons, "Submit", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();

		MainActivity after = save(activity);
		// With no box ticked, the saved choice is Z, with the default spinner entry, Latest Data,
		// replacing the earlier J, and All Data.
		assertEquals("Z,", saved("MEM1"));
		assertEquals("Latest Data", saved("MEM2"));
		assertEquals(Data.listTitles("Z,", false), HolidayListTest.titles(after));
		assertEquals("All States", HolidayListTest.label(after));
	}

	@Test
	public void placedWidgetsRedrawWithTheSavedStates() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		Map<String, Integer> placed = new HashMap<>();
		placed.put(WidgetPublicHolidaysAll.class.getName(), widgets.createWidget(WidgetPublicHolidaysAll.class, R.layout.widget_layout));
		placed.put(WidgetPublicHolidaysVer.class.getName(), widgets.createWidget(WidgetPublicHolidaysVer.class, R.layout.widget_layout));
		placed.put(WidgetPublicHolidaysJawi.class.getName(), widgets.createWidget(WidgetPublicHolidaysJawi.class, R.layout.widget_layout_jawi));

		Intent choice = new Intent(app, SettingResultList.class)
				.putExtra("compare_state1", "Q,").putExtra("compare_adjust1", "Latest Data");
		Robolectric.buildActivity(SettingResultList.class, choice).setup();
		Data.idle();

		// Robolectric also hands an explicit broadcast to every receiver of its action; Android
		// hands it to the named provider alone, as done here.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// One update goes to each placed provider, and each carries only that provider's widget
		// id.
		assertEquals(placed.size(), sent.size());
		for (Intent update : sent) {
			String provider = update.getComponent().getClassName();
			assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
			assertArrayEquals(new int[] { placed.get(provider) }, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
			((BroadcastReceiver) Class.forName(provider).getDeclaredConstructor().newInstance()).onReceive(app, update);
		}

		// 15 and 9 are the lengths each widget's holiday names are cut to; the All widget shows
		// two rows and the others show three.
		WidgetTest.checkEnglishRows(widgets.getViewFor(placed.get(WidgetPublicHolidaysAll.class.getName())), Data.upcoming("Q,", 2), 15);
		WidgetTest.checkEnglishRows(widgets.getViewFor(placed.get(WidgetPublicHolidaysVer.class.getName())), Data.upcoming("Q,", 3), 9);
		WidgetTest.checkJawiRows(widgets.getViewFor(placed.get(WidgetPublicHolidaysJawi.class.getName())), Data.upcoming("Q,", 3));
	}

	/** Follows the submit through SettingResultList back to MainActivity. */
	private static MainActivity save(Activity from) {
		// getNextStartedActivity takes the intent the activity asked to start; each hop is built
		// from that intent and the looper drained, so its own onward start is recorded.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(SettingResultList.class.getName(), next.getComponent().getClassName());
		SettingResultList saving = Robolectric.buildActivity(SettingResultList.class, next).setup().get();
		Data.idle();
		Intent back = shadowOf(saving).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		Data.idle();
		return main;
	}

	private static String saved(String key) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Zairoliday", 0);
		// Returns null when the key was never written.
		return prefs.getString(key, null);
	}
}
