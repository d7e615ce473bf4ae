/*
 * Sets up a navigation drawer of five entries and swaps the fragment shown in linearLayout1 when
 * one is tapped. onCreate builds the item array, hands it to DrawerItemCustomAdapter and routes
 * each click to selectItem. selectItem picks the fragment by position, commits it, checks the row,
 * and copies that item's name into mTitle and the action bar. A back-stack listener puts mTitle
 * back on the bar once the stack is empty again. The lifecycle overrides keep the drawer toggle
 * icon in step with the drawer.
 */
package com.belvero.zairoliday;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Launcher screen: a navigation drawer whose items replace the content of linearLayout1.
 */
public class MainActivity extends AppCompatActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private DataModel[] drawerItem;
	/**
	 * Name of the last drawer item chosen, kept so the title can be restored after a pushed
	 * fragment is popped.
	 */
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Array order is the position that selectItem switches on, so reordering entries here must
		// be matched there.
		drawerItem = new DataModel[] {
				new DataModel(R.drawable.ic_public_holidays, "Public Holidays"),
				new DataModel(R.drawable.ic_special_days, "Special Days"),
				new DataModel(R.drawable.ic_setting, "Setting"),
				new DataModel(R.drawable.ic_user_guide, "User Guide"),
				new DataModel(R.drawable.ic_about, "About") };

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new DrawerItemCustomAdapter(this, R.layout.list_view_item_row, drawerItem));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Back from FragmentDetails gives the list its title again.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
					getSupportActionBar().setTitle(mTitle);
				}
			}
		});

		// On a fresh start, position 0 shows FragmentHome; after re-creation the fragment manager
		// brings back the shown fragment itself, so no second one is added.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Position 0, and any value without its own case, falls to FragmentHome, but
	 * drawerItem[position] is still read below, so the position must lie from 0 to 4.
	 */
	private void selectItem(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = new FragmentSpecialday();
			break;
		case 2:
			fragment = new FragmentSetting();
			break;
		case 3:
			fragment = new FragmentUserguide();
			break;
		case 4:
			fragment = new FragmentAbout();
			break;
		default:
			fragment = new FragmentHome();
		}

		getSupportFragmentManager().beginTransaction().replace(R.id.linearLayout1, fragment).commit();
		mDrawerList.setItemChecked(position, true);
		mTitle = drawerItem[position].name;
		getSupportActionBar().setTitle(mTitle);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
