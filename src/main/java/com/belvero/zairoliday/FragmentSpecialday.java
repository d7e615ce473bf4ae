/*
 * Builds the list of special days for this screen and opens a details screen when a row is tapped.
 * onCreateView reads the saved state selection from the "Zairoliday" preferences and passes it to
 * calculate. calculate reads rows from the special_day.txt asset and keeps those whose state codes
 * appear in the selection. It then adds a computed National Sports Day row, sorts everything by
 * month and day, and hands the list to a SpecialDayListAdapter. The array field is shared:
 * calculate fills it, and the click listener reads it by list position.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

public class FragmentSpecialday extends Fragment{

	private SpecialDayListAdapter adapter;
	Activity referenceActivity;
	/**
	 * Saved state selection from MEM1, defaulting to "Z," when nothing is saved; a file row is
	 * kept when this string contains any of the row's codes.
	 */
	String compare_state1="";
	String state0="";
	String compare_adjust1="";
	/**
	 * Two-digit day of the month for the row being built, e.g. "09"; it is recomputed for each
	 * kept row and stored as that row's date.
	 */
	String nombor="";

	/**
	 * Rows for the list, rebuilt from scratch on each calculate call and read by both the adapter
	 * and the click listener.
	 */
	private ArrayList<PublicHolidays> array;
	private LinearLayout clickBtn;
	private ListView list;


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		referenceActivity = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_specialday, container, false);

		list = (ListView) rootView.findViewById(R.id.listView1);


		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position is used directly as an index into array, the list given to the adapter, so
			// both must hold the rows in the same order.
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				//Creating a Bundle object
				Bundle data = new Bundle();

				//Getting the holiday at the selected position
				PublicHolidays h=array.get(position);
				//Getting the details from position and setting it to the Bundle object
				data.putString("year", h.getYear());
				data.putString("title", h.getTitle());
				data.putString("date", h.getDates());
				data.putString("day", h.getDays());
				data.putString("description", h.getDescription());
				data.putString("datecelebrate", h.getDatecelebrate());
				data.putString("remainingday", h.getRemainingday());
				//Creating a new fragment
				Fragment fragment = new FragmentDetails();

				//Setting the data which is to be passed
				fragment.setArguments(data);

				FragmentManager manager = getFragmentManager();
				//Creating a transaction
				FragmentTransaction transaction = manager.beginTransaction();

				// Replacing the content of linearLayout1 and adding the transaction to the back
				// stack lets Back return to this list.
				transaction.replace(R.id.linearLayout1,fragment).addToBackStack("tag").commit();


				((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Details");

			}
		});

		SharedPreferences prefs = getActivity().getSharedPreferences("Zairoliday", Activity.MODE_PRIVATE);

		compare_state1 = prefs.getString("MEM1", "Z,");
		state0 = prefs.getString("MEM1", "Z,");
		compare_adjust1 = prefs.getString("MEM2", "0");


		// The filter in calculate tests rows against the saved states.
		calculate(compare_state1, compare_adjust1);

		return rootView;
	}

	/**
	 * Reads special_day.txt and builds one PublicHolidays for each matching row, plus the
	 * sports-day row. It then sorts them by MMDD and sets a new adapter on list. On IOException
	 * the trace is printed and the adapter is still set with whatever rows were added, possibly
	 * none. Each line needs at least 25 '|'-separated fields and must start with an eight-digit
	 * YYYYMMDD date. Otherwise parsing throws an unchecked exception that the catch does not
	 * handle.
	 */
	private void calculate(String compare_state1, String compare_adjust1) {

		array=new ArrayList<PublicHolidays>();  

		String return_string = "";

		AssetManager am = getActivity().getAssets();
		// Read from the /assets directory
		try {


			InputStream ims = am.open("special_day.txt");
			byte[] buffer = new byte[ims.available()];
			ims.read(buffer);
			ims.close();

			return_string = new String(buffer);

			// One row per line; String.split discards trailing empty strings, so a final newline
			// adds no row.
			String array_spilt[] = return_string.split("\n");

			String month_title ="";
			// Starts at JANUARY and gains a month heading each time a kept row falls in a later
			// month than last_month.
			String month_label = "JANUARY\n";
			int last_month = 0;

			String holiday_monthLabel = "";

			String day="";
			String date = "";
			int year_current,month_current;
			String day_label = "";
			String day_label_full = "";

			// Lines begin with YYYYMMDD, so a plain string sort puts them in date order.
			Arrays.sort(array_spilt);

			for (int i = 0; i < array_spilt.length; i++ ){

				String line=array_spilt[i];

				String array_spilt1[] = line.split("\\|");


				// Field 0 holds YYYYMMDD: month comes from chars 4-6, day from 6-8, year from 0-4,
				// e.g. 20250305 gives 2025, month 3, day "5".
				if ("0".equals(array_spilt1[0].substring(4, 5))){
					month_current = Integer.parseInt(array_spilt1[0].substring(5, 6));

				}else {
					month_current = Integer.parseInt(array_spilt1[0].substring(4, 6));

				}
				if ("0".equals(array_spilt1[0].substring(6, 7))){
					day = ""+Integer.parseInt(array_spilt1[0].substring(7, 8));

				}else {

					day = ""+Integer.parseInt(array_spilt1[0].substring(6, 8));
				}
				year_current = Integer.parseInt(array_spilt1[0].substring(0, 4));


				// Fields 9 to 24 are the row's sixteen state codes.
				String selection=array_spilt1[9];
				String selection1=array_spilt1[10];
				String selection2=array_spilt1[11];
				String selection3=array_spilt1[12];
				String selection4=array_spilt1[13];
				String selection5=array_spilt1[14];
				String selection6=array_spilt1[15];
				String selection7=array_spilt1[16];
				String selection8=array_spilt1[17];
				String selection9=array_spilt1[18];
				String selection10=array_spilt1[19];
				String selection11=array_spilt1[20];
				String selection12=array_spilt1[21];
				String selection13=array_spilt1[22];
				String selection14=array_spilt1[23];
				String selection15=array_spilt1[24];

				// GregorianCalendar months are zero-based, hence month_current-1; this calendar
				// supplies the weekday below.
				GregorianCalendar calendar = new GregorianCalendar(year_current,month_current-1,Integer.parseInt(day));

				
					if (year_current >= calendar.get(Calendar.YEAR)){

						// A substring test against the whole saved string, not a match on whole
						// entries: the row stays if any one code occurs anywhere in it.
						if (compare_state1.contains(selection) || compare_state1.contains(selection1) || compare_state1.contains(selection2)
								|| compare_state1.contains(selection3) || compare_state1.contains(selection4) || compare_state1.contains(selection5)
								|| compare_state1.contains(selection6) || compare_state1.contains(selection7) || compare_state1.contains(selection8)
								|| compare_state1.contains(selection9) || compare_state1.contains(selection10) || compare_state1.contains(selection11)
								|| compare_state1.contains(selection12) || compare_state1.contains(selection13) || compare_state1.contains(selection14)
								|| compare_state1.contains(selection15)){

						//holiday day
						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						if (dayOfWeek == Calendar.MONDAY) {
							day_label = "Mon";
							day_label_full = "Mon";
						}
						else if (dayOfWeek == Calendar.TUESDAY) {
							day_label = "Tue";
							day_label_full = "Tue";
						}
						else if (dayOfWeek == Calendar.WEDNESDAY) {
							day_label = "Wed";
							day_label_full = "Wed";
						}
						else if (dayOfWeek == Calendar.THURSDAY) {
							day_label = "Thu";
							day_label_full = "Thu";
						}
						else if (dayOfWeek == Calendar.FRIDAY) {
							day_label = "Fri";
							day_label_full = "Fri";
						}
						else if (dayOfWeek == Calendar.SATURDAY) {
							day_label = "Sat";
							day_label_full = "Sat";
						}
						else if (dayOfWeek == Calendar.SUNDAY) {
							day_label = "Sun";
							day_label_full = "Sun";
						}


						//detect next month label
						if ((month_current-1)>last_month ){

							// Months are compared zero-based, so January (0) never adds a heading,
							// matching month_label's starting JANUARY; e.g. the first March row
							// with last_month 0 appends MARCH and sets last_month to 2.
							if ((month_current-1)==1){

								month_title="FEBRUARY\n";

							} else if ((month_current-1)==2){

								month_title="MARCH\n";
							} else if ((month_current-1)==3){

								month_title="APRIL\n";
							} else if ((month_current-1)==4){

								month_title="MAY\n";
							} else if ((month_current-1)==5){

								month_title="JUNE\n";
							} else if ((month_current-1)==6){

								month_title="JULY\n";
							} else if ((month_current-1)==7){

								month_title="AUGUST\n";
							} else if ((month_current-1)==8){

								month_title="SEPTEMBER\n";
							} else if ((month_current-1)==9){

								month_title="OCTOBER\n";
							} else if ((month_current-1)==10){

								month_title="NOVEMBER\n";
							} else if ((month_current-1)==11){

								month_title="DECEMBER\n";
							}	



							month_label = month_label+month_title;

							last_month = month_current-1;

						}


						// Month and day are parsed again from field 0 to build the visible date,
						// e.g. "5 Mar".
						if ("0".equals(array_spilt1[0].substring(4, 5))){
							month_current = Integer.parseInt(array_spilt1[0].substring(5, 6)); //MONTH
						}else {
							month_current = Integer.parseInt(array_spilt1[0].substring(4, 6)); //MONTH
						}

						if (month_current ==1){

							holiday_monthLabel = "Jan";

						} else if (month_current ==2){

							holiday_monthLabel = "Feb";

						} else if (month_current ==3){

							holiday_monthLabel = "Mar";

						}else if(month_current ==4){

							holiday_monthLabel = "Apr";

						}else if(month_current ==5){

							holiday_monthLabel = "May";	

						}else if(month_current ==6){

							holiday_monthLabel = "Jun";

						}else if(month_current ==7){

							holiday_monthLabel = "Jul";

						}else if(month_current ==8){

							holiday_monthLabel = "Aug";

						}else if(month_current ==9){

							holiday_monthLabel = "Sep";

						}else if(month_current ==10){

							holiday_monthLabel = "Oct";

						}else if(month_current ==11){

							holiday_monthLabel = "Nov";

						}else if(month_current ==12){

							holiday_monthLabel = "Dec";
						}else {

							holiday_monthLabel = "";
						}


						if ("0".equals(array_spilt1[0].substring(6, 7))){
							day = ""+Integer.parseInt(array_spilt1[0].substring(7, 8)); //DAY
							

						}else {

							day = ""+Integer.parseInt(array_spilt1[0].substring(6, 8)); //DAY	

						}				
						date = day+" "+holiday_monthLabel;


						// month_current now holds the 0-based month that c2 uses below.
						month_current = Integer.parseInt(array_spilt1[0].substring(4, 6))-1; //MONTH
						month_label = month_label+date+" ("+day_label+")\n"+array_spilt1[1]+"\n"+array_spilt1[6]+"\n\n";	

							// The checks run from 31 down so a longer match wins: "12 Mar" also
							// contains "2 ", so "12 " must be tested first. The result is the day
							// in two digits, with "01" as the fallback.
							if (date.contains("31 ")){

								nombor ="31";

							}else if (date.contains("30 ")){

								nombor ="30";

							}else if (date.contains("29 ")){

								nombor ="29";

							}else if (date.contains("28 ")){

								nombor ="28";

							}else if (date.contains("27 ")){

								nombor ="27";

							}else if (date.contains("26 ")){

								nombor ="26";

							}else if (date.contains("25 ")){

								nombor ="25";

							}else if (date.contains("24 ")){

								nombor ="24";

							}else if (date.contains("23 ")){

								nombor ="23";

							}else if (date.contains("22 ")){

								nombor ="22";

							}else if (date.contains("21 ")){

								nombor ="21";

							}else if (date.contains("20 ")){

								nombor ="20";

							}else if (date.contains("19 ")){

								nombor ="19";

							}else if (date.contains("18 ")){

								nombor ="18";

							}else if (date.contains("17 ")){

								nombor ="17";

							}else if (date.contains("16 ")){

								nombor ="16";

							}else if (date.contains("15 ")){

								nombor ="15";

							}else if (date.contains("14 ")){

								nombor ="14";

							}else if (date.contains("13 ")){

								nombor ="13";

							}else if (date.contains("12 ")){

								nombor ="12";

							}else if (date.contains("11 ")){

								nombor ="11";

							}else if (date.contains("10 ")){

								nombor ="10";

							}else if (date.contains("9 ")){

								nombor ="09";

							}else if (date.contains("8 ")){

								nombor ="08";

							}else if (date.contains("7 ")){

								nombor ="07";

							}else if (date.contains("6 ")){

								nombor ="06";

							}else if (date.contains("5 ")){

								nombor ="05";

							}else if (date.contains("4 ")){

								nombor ="04";

							}else if (date.contains("3 ")){

								nombor ="03";

							}else if (date.contains("2 ")){

								nombor ="02";

							}else {

								nombor ="01";
							}





							String dayf="";

							String month = "";
							// dayf pairs the month abbreviation with the weekday, e.g. "Mar, Wed";
							// a date matching none of the earlier months falls to Dec.
							if (date.contains("Jan")){

								dayf = "Jan, "+day_label_full;
								month = "Jan";

							}else if (date.contains("Feb")){

								dayf = "Feb, "+day_label_full;
								month = "Feb";

							}else if (date.contains("Mar")){

								dayf = "Mar, "+day_label_full;
								month = "Mar";

							}else if (date.contains("Apr")){

								dayf = "Apr, "+day_label_full;
								month = "Apr";

							}else if (date.contains("May")){

								dayf = "May, "+day_label_full;
								month = "May";

							}else if (date.contains("Jun")){

								dayf = "Jun, "+day_label_full;
								month = "Jun";

							}else if (date.contains("Jul")){

								dayf = "Jul, "+day_label_full;
								month = "Jul";

							}else if (date.contains("Aug")){

								dayf = "Aug, "+day_label_full;
								month = "Aug";

							}else if (date.contains("Sep")){

								dayf = "Sep, "+day_label_full;
								month = "Sep";

							}else if (date.contains("Oct")){

								dayf = "Oct, "+day_label_full;
								month = "Oct";

							}else if (date.contains("Nov")){

								dayf = "Nov, "+day_label_full;
								month = "Nov";

							}else {

								dayf = "Dec, "+day_label_full;
								month = "Dec";
							}


							//current date
							Calendar c = Calendar.getInstance();
							int year2 = c.get(Calendar.YEAR);

							// date1 is today as a YYYYMMDD number built by zero-padding month and
							// day: 5 March 2025 gives "2025"+"0"+"3"+"0"+"5" = 20250305.
							int year1 = c.get(Calendar.YEAR);
							int day1 = c.get(Calendar.DATE);
							int month1 = c.get(Calendar.MONTH)+1;

							int date1;

							if (month1<10){

								if (day1 <10) {

									date1 = Integer.valueOf(year1+"0"+month1+"0"+day1);

								}else {

									date1 = Integer.valueOf(year1+"0"+month1+day1);
								}

							}else {

								if (day1 <10) {

									date1 = Integer.valueOf(""+year1+month1+"0"+day1);

								}else {

									date1 = Integer.valueOf(""+year1+month1+day1);
								}
							}



							//holiday date
							int date2 = Integer.parseInt(array_spilt1[0].substring(0, 8));



							// Both calendars are set to midnight so the millisecond difference is
							// whole days; the long division then truncates toward zero.
							Calendar c1 = Calendar.getInstance();
							c1.set(Calendar.HOUR_OF_DAY, 0);
							c1.set(Calendar.MINUTE, 0);
							c1.set(Calendar.SECOND, 0);
							c1.set(Calendar.MILLISECOND, 0);


							Calendar c2 = Calendar.getInstance();
							// The row is placed in the current year (year2), not its own, with the
							// zero-based month set above.
							c2.set(year2, month_current, Integer.parseInt(day), 0, 0, 0);
							c2.set(Calendar.MILLISECOND, 0);

							long l1 = c1.getTimeInMillis();
							long l2 = c2.getTimeInMillis();

							long difference = (l2 - l1) / (24 * 60 * 60 * 1000);


							// A day already past this year is pushed a year ahead, counting 366
							// days when a 29 February lies before its next date: this year's for
							// January and February, next year's after. E.g. today 10 March 2025
							// and a row on 1 March: -9 + 365 = 356.
							if (difference<0 && (month_current<2 ? year2 : year2+1)%4==0 ){

								difference = difference+366;

							}else if (difference<0 && (month_current<2 ? year2 : year2+1)%4!=0 ){

								difference = difference+365;
							}

							String daystill="";
							// Zero days shows Today, otherwise the count with a d suffix, e.g.
							// "356d".
							if (difference==0){

								daystill = "Today";

							}else {

								daystill = difference+"d";
							}


							PublicHolidays h=new PublicHolidays();
							// year is stored as the current year; susun is MMDD from field 0 and
							// serves as the sort key; date is the two-digit day, day the month
							// abbreviation.
							h.setYear(""+year2);
							h.setDates(date);
							h.setDays(day_label);
							h.setTitle(array_spilt1[1]);
							h.setDescription(array_spilt1[6]);
							h.setDatecelebrate(array_spilt1[7]);
							h.setRemainingday(daystill);
							h.setSusun(array_spilt1[0].substring(4, 8));
							h.setDate(nombor);
							h.setDay(month);
							h.setDayf(dayf);

							array.add(h);


						}
					}


			}

			//      special day manual

			Calendar cal = Calendar.getInstance();
			// The sports-day row is added whatever states are saved, since it bypasses the filter.
			int year=cal.get(Calendar.YEAR);

			int month = Calendar.OCTOBER;
			int day_of_month = 1;


			// Start from 1 October this year, move forward to the first Saturday, then add a week
			// for the second. In 2025, 1 October is a Wednesday, so the loop stops on the 4th and
			// the result is 11 October.
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, day_of_month);

			// first Saturday of October, then one week later
			while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
			}

			cal.add(Calendar.DATE, 7);

			//holiday day
			int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
			// Adding a week to a Saturday keeps it a Saturday, so the chain below sets Sat.
			int sportsday = cal.get(Calendar.DAY_OF_MONTH);			
			if (dayOfWeek == Calendar.MONDAY) {
				day_label = "Mon";
				day_label_full = "Mon";
			}
			else if (dayOfWeek == Calendar.TUESDAY) {
				day_label = "Tue";
				day_label_full = "Tue";
			}
			else if (dayOfWeek == Calendar.WEDNESDAY) {
				day_label = "Wed";
				day_label_full = "Wed";
			}
			else if (dayOfWeek == Calendar.THURSDAY) {
				day_label = "Thu";
				day_label_full = "Thu";
			}
			else if (dayOfWeek == Calendar.FRIDAY) {
				day_label = "Fri";
				day_label_full = "Fri";
			}
			else if (dayOfWeek == Calendar.SATURDAY) {
				day_label = "Sat";
				day_label_full = "Sat";
			}
			else if (dayOfWeek == Calendar.SUNDAY) {
				day_label = "Sun";
				day_label_full = "Sun";
			}


			String dayf="";
			String month2 = "";

			// The tested string always ends in " Oct" and contains no other month abbreviation, so
			// the chain resolves to Oct and dayf becomes "Oct, Sat".
			if ((sportsday+" Oct").contains("Jan")){

				dayf = "Jan, "+day_label_full;
				month2 = "Jan";

			}else if ((sportsday+" Oct").contains("Feb")){

				dayf = "Feb, "+day_label_full;
				month2 = "Feb";

			}else if ((sportsday+" Oct").contains("Mar")){

				dayf = "Mar, "+day_label_full;
				month2 = "Mar";

			}else if ((sportsday+" Oct").contains("Apr")){

				dayf = "Apr, "+day_label_full;
				month2 = "Apr";

			}else if ((sportsday+" Oct").contains("May")){

				dayf = "May, "+day_label_full;
				month2 = "May";

			}else if ((sportsday+" Oct").contains("Jun")){

				dayf = "Jun, "+day_label_full;
				month2 = "Jun";

			}else if ((sportsday+" Oct").contains("Jul")){

				dayf = "Jul, "+day_label_full;
				month2 = "Jul";

			}else if ((sportsday+" Oct").contains("Aug")){

				dayf = "Aug, "+day_label_full;
				month2 = "Aug";

			}else if ((sportsday+" Oct").contains("Sep")){

				dayf = "Sep, "+day_label_full;
				month2 = "Sep";

			}else if ((sportsday+" Oct").contains("Oct")){

				dayf = "Oct, "+day_label_full;
				month2 = "Oct";

			}else if ((sportsday+" Oct").contains("Nov")){

				dayf = "Nov, "+day_label_full;
				month2 = "Nov";

			}else {

				dayf = "Dec, "+day_label_full;
				month2 = "Dec";
			}




			String sportsdayf;
			// sort key in MMDD form
			if (sportsday<10){
				// The second Saturday falls from the 8th to the 14th, so both branches occur: 8
				// gives "1008", 11 gives "1011"; substring(2) later yields the two-digit day.
				sportsdayf = "100"+sportsday;
			}else{
				sportsdayf = "10"+sportsday;	
			}

			month = Calendar.OCTOBER;
			day_of_month = sportsday;


			Calendar c1 = Calendar.getInstance();
			c1.set(Calendar.HOUR_OF_DAY, 0);
			c1.set(Calendar.MINUTE, 0);
			c1.set(Calendar.SECOND, 0);
			c1.set(Calendar.MILLISECOND, 0);


			Calendar c2 = Calendar.getInstance();
			c2.set(year, month, day_of_month, 0, 0, 0);
			c2.set(Calendar.MILLISECOND, 0);


			long l1 = c1.getTimeInMillis();
			long l2 = c2.getTimeInMillis();

			long difference = (l2 - l1) / (24 * 60 * 60 * 1000);


			// October lies after February, so only next year's leap status matters: today 20
			// October 2025 with the sports day on the 11th gives -9 + 365 = 356.
			if (difference<0 && (year+1)%4==0 ){

				difference = difference+366;

			}else if (difference<0 && (year+1)%4!=0 ){

				difference = difference+365;
			}

			String daystill="";
			if (difference==0){

				daystill = "Today";

			}else {

				daystill = difference+"d";
			}



			PublicHolidays h=new PublicHolidays();
			h.setYear(""+year);
			h.setDates(sportsday+" Oct");
			h.setDays(day_label);
			h.setTitle("National Sports Day");
			h.setDescription("National");
			h.setDatecelebrate("2nd week of October");
			h.setRemainingday(daystill);
			h.setSusun(sportsdayf);
			h.setDate(sportsdayf.substring(2));
			h.setDay(month2);
			h.setDayf(dayf);

			array.add(h);


			// MMDD keys all have four characters, so string order is date order; the sports day
			// lands among October rows, and Collections.sort is stable, so equal keys keep their
			// prior order.
			Collections.sort(array, new Comparator<PublicHolidays>(){
				public int compare(PublicHolidays h1, PublicHolidays h2){
					// ascending order
					return h1.getSusun().compareToIgnoreCase(h2.getSusun());
				}
			});

		} 

		catch (IOException e) {
			e.printStackTrace();
		}


		// A new adapter is created on every call, wrapping the freshly built array.
		adapter = new SpecialDayListAdapter(getActivity(), array);

		list.setAdapter(adapter);  

	}

}
