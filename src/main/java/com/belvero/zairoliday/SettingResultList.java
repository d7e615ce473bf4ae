/*
 * Persists the choices passed from Setting and refreshes the home-screen widgets, then returns to
 * MainActivity. onCreate reads the two extras and stores them in the Zairoliday preferences as
 * MEM1 and MEM2. It then sends an ACTION_APPWIDGET_UPDATE broadcast to each of three widget
 * providers. It sets no layout of its own.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class SettingResultList extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent compare_intent = getIntent();
		String new_compare1 = compare_intent.getStringExtra("compare_state1");
		String new_compare2 = compare_intent.getStringExtra("compare_adjust1");

		// An empty selection is saved as "Z,", which is also the fallback the widget uses when
		// MEM1 is absent.
		if ("".equals(new_compare1)) {
			new_compare1 = "Z,";
		}
		
		SharedPreferences pref = getSharedPreferences("Zairoliday", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("MEM1", new_compare1);
		editor.putString("MEM2", new_compare2);
		// commit writes synchronously, so the new values are stored before the broadcasts below
		// make the providers read MEM1 again.
		editor.commit();
		
		// each provider redraws its own placed widgets
		Intent intent = new Intent(this, WidgetPublicHolidaysAll.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE); 
		// The ids are fetched for this provider only; if none of its widgets are placed, an empty
		// array is sent and its onUpdate loop does nothing.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetPublicHolidaysAll.class)));
        sendBroadcast(intent);
        
		//update widget
		Intent intent_ver = new Intent(this, WidgetPublicHolidaysVer.class);
		intent_ver.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE); 
		intent_ver.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetPublicHolidaysVer.class)));
        sendBroadcast(intent_ver);
        
		//update widget
		Intent intent1 = new Intent(this, WidgetPublicHolidaysJawi.class);
		intent1.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE); 
		intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this, WidgetPublicHolidaysJawi.class)));
        sendBroadcast(intent1);
        
        // MainActivity
 		Intent i = new Intent(SettingResultList.this, MainActivity.class);
 		// CLEAR_TOP closes the activities above an existing MainActivity in the task, such as
 		// Setting and this one, instead of piling a new copy on top of them.
 		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);        
	}
}
