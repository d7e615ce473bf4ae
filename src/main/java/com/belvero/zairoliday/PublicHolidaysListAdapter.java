/*
 * Supplies PublicHolidays rows to a list, drawing each from the setting_cell layout. Each row
 * shows its day, weekday, month and title. Its background is chosen by comparing the row's year
 * and sort key with today's date and by words in the title.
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

public class PublicHolidaysListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<PublicHolidays> mItems = new ArrayList<PublicHolidays>();

	public PublicHolidaysListAdapter(Context context, ArrayList<PublicHolidays> arrayList) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
		// The passed list replaces the empty one created at the field, so getCount and getView
		// read the caller's list.
		this.mItems = arrayList;

	}

	public int getCount() {
		// total no. of rows in the list
		return mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	//Hold reference to views in the ROW

	public class ViewHolder
	{
		/**
		 * Only date, month, day, title and layout are looked up and filled; the other fields stay
		 * null.
		 */
		TextView date, dayf,remainingday, day,month, title, description,datecelebrate, susun;
		RelativeLayout layout;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		//check to see if the reused view is null or not, if is not null then reuse it
		if (convertView == null) {
			// A row view is inflated, and its lookups cached in the tag, only when there is no
			// view to reuse.
			convertView = mInflater.inflate(R.layout.setting_cell, null);
			holder = new ViewHolder();

			holder.date = (TextView) convertView.findViewById(R.id.textView4);
			holder.month = (TextView) convertView.findViewById(R.id.textView);
			holder.day = (TextView) convertView.findViewById(R.id.textView5);
			holder.title = (TextView) convertView.findViewById(R.id.textView1);
			holder.layout = (RelativeLayout)convertView.findViewById(R.id.relativeLayout1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

	
		holder.date.setText(mItems.get(position).getDate());
		// month shows the weekday label (getDays) and day shows the month abbreviation (getDay).
		holder.month.setText(mItems.get(position).getDays());
		holder.day.setText(mItems.get(position).getDay());
		holder.title.setText(mItems.get(position).getTitle());
		
		int year1 = Integer.parseInt(mItems.get(position).getYear());
		
		Calendar c = Calendar.getInstance();

		int year2 = c.get(Calendar.YEAR);
		int day1 = c.get(Calendar.DATE);
		int month1 = c.get(Calendar.MONTH)+1;

		int date2;

		// date2 is today as a YYYYMMDD number, e.g. 5 March 2025 gives 20250305; date1 is the
		// row's susun parsed as an integer.
		if (month1<10){

			if (day1 <10) {

				date2 = Integer.valueOf(year2+"0"+month1+"0"+day1);

			}else {

				date2 = Integer.valueOf(year2+"0"+month1+day1);
			}

		}else {

			if (day1 <10) {

				date2 = Integer.valueOf(""+year2+month1+"0"+day1);

			}else {

				date2 = Integer.valueOf(""+year2+month1+day1);
			}
		}
		int date1 = Integer.valueOf(mItems.get(position).getSusun());
		
		// Rows of the current or an earlier year are compared with today; later years are upcoming.
		if (year2>=year1){
			
		// Every path sets a background, so a recycled view never keeps an earlier row's colour.
		// School is checked before Apply, so calendar_skul wins when a title contains both.
		if (date1==date2){

			holder.layout.setBackgroundResource(R.drawable.calendar_now);

		}else if (date1<date2){

			holder.layout.setBackgroundResource(R.drawable.calendar_pass);

			if (holder.title.getText().toString().contains("School")){


				holder.layout.setBackgroundResource(R.drawable.calendar_skul);

			}else 	if (holder.title.getText().toString().contains("Apply")){


				holder.layout.setBackgroundResource(R.drawable.calendar_special);

			}

		}else if (date1>date2){

			holder.layout.setBackgroundResource(R.drawable.calendar);

			if (holder.title.getText().toString().contains("School")){


				holder.layout.setBackgroundResource(R.drawable.calendar_skul);

			}else 	if (holder.title.getText().toString().contains("Apply")){


				holder.layout.setBackgroundResource(R.drawable.calendar_special);

			}

		}
		
		}else if (year2<year1){
			

			holder.layout.setBackgroundResource(R.drawable.calendar);

			if (holder.title.getText().toString().contains("School")){


				holder.layout.setBackgroundResource(R.drawable.calendar_skul);

			}else 	if (holder.title.getText().toString().contains("Apply")){


				holder.layout.setBackgroundResource(R.drawable.calendar_special);


			}
		}

		return convertView;
	}



}
