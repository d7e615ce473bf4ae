/*
 * Feeds a list view with PublicHolidays rows and colours each row by whether its date is today,
 * already past or still ahead. getView reuses row views through ViewHolder tags and fills four
 * text fields from the item. It then compares an eight-digit number for today with one built from
 * the current year and the item's getSusun value to pick the background.
 */
package com.belvero.zairoliday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class SpecialDayListAdapter extends BaseAdapter {
	private ArrayList<PublicHolidays> mItems = new ArrayList<PublicHolidays>();
	private LayoutInflater mInflater;

	public SpecialDayListAdapter(Context c, ArrayList<PublicHolidays> items) {
		mInflater = LayoutInflater.from(c);
		// Keeps the caller's list reference rather than a copy, so later changes to that list are
		// seen by getCount and getView.
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays tied to the same item while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a new row is inflated and has its child views looked up; a recycled row gets its
		// holder back from the tag, which avoids repeating findViewById for each field.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.setting_cell, null);
			
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.textView4);
			holder.month = (TextView) convertView.findViewById(R.id.textView);
			holder.day = (TextView) convertView.findViewById(R.id.textView5);
			holder.title = (TextView) convertView.findViewById(R.id.textView1);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.date.setText(mItems.get(position).getDate());
		holder.month.setText(mItems.get(position).getDays());
		holder.day.setText(mItems.get(position).getDay());
		holder.title.setText(mItems.get(position).getTitle());
		
	    Calendar cal1 = Calendar.getInstance();
		int newYear = cal1.get(Calendar.YEAR);
		int newDay = cal1.get(Calendar.DAY_OF_MONTH);
		int newMonth = cal1.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so one is added to get 1–12.
		newMonth += 1;
		
		//to convert today date to compare on each date
	    int compare_date_now = 0;
	    int compare_date_pass = 0;

	    // Pads month and day to two digits so the number reads yyyymmdd. For example, 7 March 2024
	    // gives "2024"+"0"+"3"+"0"+"7" = 20240307, and plain integer comparison then orders dates
	    // correctly.
	    if (newMonth < 10 && newDay < 10) {
	    	compare_date_now = Integer.valueOf(newYear + "0" + newMonth + "0" + newDay);
	    } else if (newMonth >= 10 && newDay < 10) {
	    	compare_date_now = Integer.valueOf(newYear + "" + newMonth + "0" + newDay);
	    } else if (newMonth < 10 && newDay >= 10) {
	    	compare_date_now = Integer.valueOf(newYear + "0" + newMonth + "" + newDay);
	    } else if (newMonth >= 10 && newDay >= 10) {
	    	compare_date_now = Integer.valueOf(newYear + "" + newMonth + "" + newDay);
	    }

	    // The item side is the current year's digits followed by the getSusun text, so it only
	    // lines up with compare_date_now when that text supplies the matching month-day digits.
	    compare_date_pass = Integer.valueOf(newYear + "" + mItems.get(position).getSusun());

	    // Equal means today, smaller means earlier this year, and anything larger is still
	    // upcoming.
	    if (compare_date_pass == compare_date_now) {
	    	holder.layout.setBackgroundResource(R.drawable.calendar_now);
	    	
	    } else if (compare_date_pass < compare_date_now ) {
	    	holder.layout.setBackgroundResource(R.drawable.calendar_pass);
	    	
	    } else {
	    	holder.layout.setBackgroundResource(R.drawable.calendar_special);
	    }
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView date;
		TextView month;
		TextView day;
		TextView title;
		TextView datecelebrate;
		TextView dayf;
		TextView description;
		TextView remainingday;
		TextView susun;
		
		RelativeLayout layout;
	}
}
