/*
 * Draws a home-screen widget showing the next two public holidays for the states saved in
 * preferences. onUpdate calls updateAppWidget for each placed widget id. updateAppWidget reads the
 * saved state codes from MEM1, loads the bundled malaysia.txt, sorts its lines and keeps the
 * records whose state columns match. It fills textView2 and textView3 from the first two kept
 * records dated today or later, adding a days-remaining suffix and a colour. Each call builds a
 * fresh RemoteViews and pushes it at the end, including after an IOException.
 */
package com.belvero.zairoliday;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class WidgetPublicHolidaysAll extends AppWidgetProvider {
	
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateAppWidget(context, appWidgetManager, appWidgetId, null);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    
	public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String newDay) {
		
		int newDate;
		int newMonth;
		int newYear;
		int year_length = 0;
		long diff;
		long diffdays;
		
		String selected_states = "";
		
        SharedPreferences pref = context.getSharedPreferences("Zairoliday", Context.MODE_PRIVATE);
        // Falls back to "Z," when nothing has been saved yet, which is the same value
        // SettingResultList stores for an empty selection.
        selected_states = pref.getString("MEM1", "Z,");
		
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setTextViewText(R.id.textView1, "Public Holidays");
        
		//list of all public holidays read from malaysia.txt
		String list_all = "JANUARY\n";
		String month_title = "";
		// Starts at 0 (January) because list_all already opens with the JANUARY header, so
		// month_no 0 never adds a second one.
		int last_month = 0;
		String day_title = "";
		int month_no = 0;
		int day_no = 0;
		int year_no = 0;
		int filled_rows = 0;
		
        AssetManager assetManager=context.getAssets();
        try {
            InputStream inputStream =assetManager.open("malaysia.txt");
            // The buffer is sized from available() and filled by a single read, so the asset is
            // taken in as one block; new String decodes it with the platform default charset.
            byte[] buffer=new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String dataFeed=new String(buffer);
            String[] lines=dataFeed.split("\n");
            String[] collection=null;
            // Every line begins with a yyyymmdd date, so sorting the lines as strings puts them in
            // date order. Both the month headers and the two-slot pick below rely on that order.
            Arrays.sort(lines);

			for (int i = 0; i < lines.length; i++) {
				// Fields are pipe-separated. The code needs at least 25 fields: field 0 is an
				// eight-digit date, fields 1 and 6 are list text, field 8 is the short name and
				// fields 9–24 are state columns. A shorter line or a non-numeric date throws an
				// unchecked exception that the IOException catch does not handle.
				collection = lines[i].split("\\|");

				// The month is read from characters 4–5 and made zero-based for Calendar. For
				// example, "20240501" gives month_no 4, day_no 1 and year_no 2024. The
				// leading-zero branch only skips the '0' before parsing.
				if (! "0".equals(collection[0].substring(4, 5))) {
					month_no = (Integer.parseInt(collection[0].substring(4, 6)) - 1);
				} else {
					month_no = (Integer.parseInt(collection[0].substring(5, 6)) - 1);
				}

				if (! "0".equals(collection[0].substring(6, 7))) {
					day_no = Integer.parseInt(collection[0].substring(6, 8));
				} else {
					day_no = Integer.parseInt(collection[0].substring(7, 8));
				}

				year_no = Integer.parseInt(collection[0].substring(0, 4));

		    	String daySelection_r = collection[9];
		    	String daySelection_k = collection[10];
		    	String daySelection_p = collection[11];
		    	String daySelection_a = collection[12];
		    	String daySelection_b = collection[13];
		    	String daySelection_w = collection[14];
		    	String daySelection_n = collection[15];
		    	String daySelection_m = collection[16];
		    	String daySelection_j = collection[17];
		    	String daySelection_c = collection[18];
		    	String daySelection_t = collection[19];
		    	String daySelection_d = collection[20];
		    	String daySelection_s = collection[21];
		    	String daySelection_q = collection[22];
		    	String daySelection_l = collection[23];
		    	String daySelection_z = collection[24];
				
				// A record is kept when any of its 16 state columns occurs as a substring of the
				// saved selection. For example, a column holding "J," matches a saved "R,J,".
				if (selected_states.contains(daySelection_r) 
						|| selected_states.contains(daySelection_k)
						|| selected_states.contains(daySelection_p) 
						|| selected_states.contains(daySelection_a)
						|| selected_states.contains(daySelection_b) 
						|| selected_states.contains(daySelection_w)
						|| selected_states.contains(daySelection_n) 
						|| selected_states.contains(daySelection_m)
						|| selected_states.contains(daySelection_j) 
						|| selected_states.contains(daySelection_c)
						|| selected_states.contains(daySelection_t) 
						|| selected_states.contains(daySelection_d)
						|| selected_states.contains(daySelection_s) 
						|| selected_states.contains(daySelection_q)
						|| selected_states.contains(daySelection_l) 
						|| selected_states.contains(daySelection_z)) { 
						
					String day_name = "";
					Calendar cal = new GregorianCalendar(year_no, month_no, day_no);
			        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
					
					// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is why Sunday is
					// case 1.
					switch(dayOfWeek) {
						 case 2:
							 day_name = "Mon";
				        	 break;
						 case 3:
							 day_name = "Tue";
				        	 break;
						 case 4:
							 day_name = "Wed";
						 	 break;
						 case 5:
							 day_name = "Thu";
						 	 break;
						 case 6:
							 day_name = "Fri";
						 	 break;
						 case 7:
							 day_name = "Sat";
						 	 break;
						 case 1:
							 day_name = "Sun";
						 	 break;
					}
					
					// Because the lines are in date order, a month header is appended the first
					// time each later month appears.
					if (month_no > last_month) {
						if (month_no == 1) { month_title = "FEBRUARY\n"; }
						else { if (month_no == 2) { month_title = "MARCH\n"; }
						else { if (month_no == 3) { month_title = "APRIL\n"; }
						else { if (month_no == 4) { month_title = "MAY\n"; }
						else { if (month_no == 5) { month_title = "JUNE\n"; }
						else { if (month_no == 6) { month_title = "JULY\n"; }
						else { if (month_no == 7) { month_title = "AUGUST\n"; }
						else { if (month_no == 8) { month_title = "SEPTEMBER\n"; }
						else { if (month_no == 9) { month_title = "OCTOBER\n"; }
						else { if (month_no == 10) { month_title = "NOVEMBER\n"; }
						else { if (month_no == 11) { month_title = "DECEMBER\n"; }
							} } } } } } } } } }
						list_all = list_all + month_title;
						last_month = month_no;
					}
						
					month_title = "";
					// Maps the 1–12 month digits to a three-letter name for day_title. For
					// example, month "05" and day "01" give day_title "1 May".
					if (! "0".equals(collection[0].substring(4, 5))) {
						if (Integer.parseInt(collection[0].substring(4, 6)) == 1) { month_title = "Jan"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 2) { month_title = "Feb"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 3) { month_title = "Mar"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 4) { month_title = "Apr"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 5) { month_title = "May"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 6) { month_title = "Jun"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 7) { month_title = "Jul"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 8) { month_title = "Aug"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 9) { month_title = "Sep"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 10) { month_title = "Oct"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 11) { month_title = "Nov"; }
						else { if (Integer.parseInt(collection[0].substring(4, 6)) == 12) { month_title = "Dec"; }
							} } } } } } } } } } }
					} else {
						if (Integer.parseInt(collection[0].substring(5, 6)) == 1) { month_title = "Jan"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 2) { month_title = "Feb"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 3) { month_title = "Mar"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 4) { month_title = "Apr"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 5) { month_title = "May"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 6) { month_title = "Jun"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 7) { month_title = "Jul"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 8) { month_title = "Aug"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 9) { month_title = "Sep"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 10) { month_title = "Oct"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 11) { month_title = "Nov"; }
						else { if (Integer.parseInt(collection[0].substring(5, 6)) == 12) { month_title = "Dec"; }
						} } } } } } } } } } }
					}
		
					if (! "0".equals(collection[0].substring(6, 7))) {
						day_title = Integer.parseInt(collection[0].substring(6, 8)) + " " + month_title;
					} else {
						day_title = Integer.parseInt(collection[0].substring(7, 8))  + " " + month_title;
					}
					
					// Appends one block per kept record: the date line with its weekday, fields 1
					// and 6, then a blank line.
					list_all = list_all + day_title + " " + "(" + day_name + ")" + "\n" + collection[1] + "\n" + collection[6] + "\n\n";
					
				    Calendar cal1 = Calendar.getInstance();
					newYear = cal1.get(Calendar.YEAR);
					newDate = cal1.get(Calendar.DAY_OF_MONTH);
					newMonth = cal1.get(Calendar.MONTH);
					newMonth += 1;
					
					//to convert today date to compare before show up Today's days remaining
					int compare_today_date = 0;
					
					// Uses the same yyyymmdd packing as field 0, so 1 May 2024 becomes 20240501
					// and the two can be compared as integers.
					if (newMonth < 10 && newDate < 10) {
						compare_today_date = Integer.valueOf(newYear + "0" + newMonth + "0" + newDate);
				    } else if (newMonth >= 10 && newDate < 10) {
				    	compare_today_date = Integer.valueOf(newYear + "" + newMonth + "0" + newDate);
				    } else if (newMonth < 10 && newDate >= 10) {
				    	compare_today_date = Integer.valueOf(newYear + "0" + newMonth + "" + newDate);
				    } else if (newMonth >= 10 && newDate >= 10) {
				    	compare_today_date = Integer.valueOf(newYear + "" + newMonth + "" + newDate);
				    }
										
						// A record is a candidate when it falls later this year on or after today,
						// or in any later year.
						String compare_date = collection[0];
						int int_compare_date = Integer.parseInt(compare_date);
						
						if ("".equals(compare_date)) {
							views.setTextViewText(R.id.textView2, "");
							views.setTextViewText(R.id.textView3, "");			
						} else if ((newYear == year_no && int_compare_date >= compare_today_date) || newYear < year_no )  {
							
							// filled_rows counts filled slots: 0 sends the first upcoming record to
							// textView2, 1 sends the second to textView3, and at 2 later records
							// are skipped. Because of the sort, these are the two nearest dates.
							if (int_compare_date >= compare_today_date && filled_rows == 0) {
								//used for compare date between today and future date
								Calendar future_d1 = Calendar.getInstance();
								// Today is truncated to midnight so that the millisecond
								// difference below is a whole number of days.
								future_d1.set(Calendar.HOUR_OF_DAY, 0);
								future_d1.set(Calendar.MINUTE, 0);
								future_d1.set(Calendar.SECOND, 0);
								future_d1.set(Calendar.MILLISECOND, 0);
								
								
								Calendar future_d2 = Calendar.getInstance();
								// The holiday is also set to midnight; month_no is already
								// zero-based, as Calendar.set expects.
								future_d2.set(year_no, month_no, day_no, 0, 0, 0);
								future_d2.set(Calendar.MILLISECOND, 0);

								// Get msec from each, and subtract.
								diff = future_d2.getTimeInMillis() - future_d1.getTimeInMillis();
								// A day is 86,400,000 ms and the division is integer. For example,
								// today 1 May and a holiday on 10 May give 9.
								diffdays = diff / (24 * 60 * 60 * 1000);
								// A negative count gets a year length added: 366 when year_no is
								// divisible by 4, otherwise 365. For example, −2 with year_no 2023
								// becomes 363.
								if (diffdays < 0 && year_no % 4 == 0) {
									year_length = 366;
									diffdays += year_length;
								} else if (diffdays < 0 && year_no % 4 != 0) {
									year_length = 365;
									diffdays += year_length;
								}
								
								String remaining_days; 
								// 0 days shows green with a blank suffix, 1–21 days shows orange
								// with " - Nd", and more than 21 shows white. For example, 9 days
								// gives " - 9d" in orange.
								if (diffdays == 0) {
									views.setTextColor(R.id.textView2, Color.GREEN);
									remaining_days = " ";
								} else if (diffdays <= 21) {
									remaining_days = " - " + String.valueOf(diffdays) + "d";
									views.setTextColor(R.id.textView2, Color.parseColor("#ffae00"));
								} else {
									remaining_days = " - " + String.valueOf(diffdays) + "d";
									views.setTextColor(R.id.textView2, Color.WHITE);
								}
							
								//to limit public holiday name on the widget
								if (collection[8].length() <= 15) {
								    collection[8] = collection[8].substring(0, collection[8].length());
								} else {
								    collection[8] = collection[8].substring(0, 15);
								}
								
								// The text reads like "Fri 10 May, <name> - 9d"; setting
								// filled_rows to 1 sends the next candidate to textView3.
								views.setTextViewText(R.id.textView2, day_name + " " + day_title + ", " + collection[8] + remaining_days);
								filled_rows = 1;
								
							} else if (int_compare_date >= compare_today_date && filled_rows == 1) {
								//used for compare date between today and future date
								Calendar future_d1 = Calendar.getInstance();
								future_d1.set(Calendar.HOUR_OF_DAY, 0);
								future_d1.set(Calendar.MINUTE, 0);
								future_d1.set(Calendar.SECOND, 0);
								future_d1.set(Calendar.MILLISECOND, 0);
								
								
								Calendar future_d2 = Calendar.getInstance();
								future_d2.set(year_no, month_no, day_no, 0, 0, 0);
								future_d2.set(Calendar.MILLISECOND, 0);

								// Get msec from each, and subtract.
								diff = future_d2.getTimeInMillis() - future_d1.getTimeInMillis();
								diffdays = diff / (24 * 60 * 60 * 1000);
								if (diffdays < 0 && year_no % 4 == 0) {
									year_length = 366;
									diffdays += year_length;
								} else if (diffdays < 0 && year_no % 4 != 0) {
									year_length = 365;
									diffdays += year_length;
								}
								
								String remaining_days; 
								if (diffdays == 0) {
									views.setTextColor(R.id.textView3, Color.GREEN);
									remaining_days = " ";
								} else if (diffdays <= 21) {
									remaining_days = " - " + String.valueOf(diffdays) + "d";
									views.setTextColor(R.id.textView3, Color.parseColor("#ffae00"));
								} else {
									remaining_days = " - " + String.valueOf(diffdays) + "d";
									views.setTextColor(R.id.textView3, Color.WHITE);
								}
							
								//to limit public holiday name on the widget
								if (collection[8].length() <= 15) {
								    collection[8] = collection[8].substring(0, collection[8].length());
								} else {
								    collection[8] = collection[8].substring(0, 15);
								}
								
								views.setTextViewText(R.id.textView3, day_name + " " + day_title + ", " + collection[8] + remaining_days);
								// At 2 neither branch matches again, so the remaining records are
								// still read but change no view.
								filled_rows = 2;
							}
						}
				}
			}
	
		} catch (IOException E) {
		    // On a read failure the stack trace is printed, and the views built so far (at least
		    // the title) are still pushed below.
		    E.printStackTrace();
		}
        
        // Pushes the finished views to this one widget id; onUpdate calls this once per id.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
