/*
 * Builds the home-screen widget that lists the next three public holidays for the states the user
 * picked, with a countdown for each. onUpdate rebuilds each widget id through the static
 * updateAppWidget. updateAppWidget reads the bundled holiday asset and sorts its lines by date. It
 * keeps the entries that match the stored "MEM1" selection and writes the first three dated today
 * or later into textView2, textView3 and textView4, in that order. Once all lines are read, it
 * pushes one RemoteViews to the AppWidgetManager.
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

/**
 * Holds no state; all the work happens per update call in the static method below.
 */
public class WidgetPublicHolidaysVer extends AppWidgetProvider {
	
	/**
	 * Rebuilds each widget id on its own. The text argument is always null here.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		// iterate through each widget
		for (int appWidgetId : appWidgetIds) {
			// update the widget
			updateAppWidget(context, appWidgetManager, appWidgetId, null);
		}
		// Runs after every widget has had its views pushed.
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	// update widget function
	public static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId, String text) {

		// Reads the private "Zairoliday" preference file. Key "MEM1" holds the user's state
		// selection as one string, and "Z," is used when nothing has been saved yet.
		SharedPreferences sharedPref = context.getSharedPreferences("Zairoliday", Context.MODE_PRIVATE);
		String userMemo = sharedPref.getString("MEM1", "Z,");
		// creates a new RemoteViews object
		RemoteViews widgetView = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);

		// widget title
		widgetView.setTextViewText(R.id.textView1, "Public Holidays");		

		/* read file assets/malaysia.txt */
		String publicHolidays = "JANUARY\n";
		// Tracks the zero-based month of the last month header added. Starting at 0 matches the
		// preset "JANUARY" header, so January never gets a second header.
		String thisMonth = "";
		String thisDay = "";
		int thisMonthNumber = 0;
		// Counts the widget rows already filled, from 0 to 3. It decides which of the three text
		// views the next upcoming holiday goes into.
		int filledRows = 0;
		
		AssetManager assetManager = context.getAssets();
		try {
		    // The buffer is sized from available() and filled by a single read. The bytes are then
		    // decoded with the platform default charset.
		    InputStream inputStream = assetManager.open("malaysia.txt");
		    int size = inputStream.available();
		    byte[] buffer = new byte[size];
		    inputStream.read(buffer);
		    inputStream.close();
		    String text1 = new String(buffer);
		    // Each line is one holiday whose first field is a yyyyMMdd date. Sorting whole lines
		    // as text therefore puts them in date order, for example "20240131|..." before
		    // "20240201|...".
		    String[] holidayList = text1.split("\n");
		    Arrays.sort(holidayList);
		    
		    for (int ii = 0; ii < holidayList.length; ii++) {
		        // Each line must have at least 25 pipe-separated fields, because indexes up to 24
		        // are read below. Field 0 is the date, fields 1 and 6 are printed as text, and
		        // field 8 is the short label.
		        String[] data = holidayList[ii].split("\\|");
		        
		        int month = 0;
		        // Takes the month from characters 4 and 5 of the date. For "20240315" the first
		        // character is "0", so only "3" is parsed, giving 3.
		        if (!"0".equals(data[0].substring(4,5))) {
		        	month = Integer.parseInt(data[0].substring(4,6));
		        }
		        else
		        	month = Integer.parseInt(data[0].substring(5,6));
		        
		        // Calendar months are zero-based, so March becomes 2.
		        month = month-1;
		        
		        int day = 0;
		        // Reads the day from characters 6 and 7 in the same way. For "20240305" this gives
		        // 5.
		        if (!"0".equals(data[0].substring(6,7))) {
		        	day = Integer.parseInt(data[0].substring(6,8));
		        }
		        else 
		        	day = Integer.parseInt(data[0].substring(7,8));
		        
		        int year = Integer.parseInt(data[0].substring(0,4));
		        // Fields 9 to 24 hold sixteen selection keys, one per state and one for all
		        // states.
		        String keyPerlis		= data[9];
		        String keyKedah			= data[10];
		        String keyPenang		= data[11];
		        String keyPerak			= data[12];
		        String keySelangor		= data[13];
		        String keyKL			= data[14];
		        String keyNegeriSembilan= data[15];
		        String keyMelaka		= data[16];
		        String keyJohor			= data[17];
		        String keyPahang		= data[18];
		        String keyTerengganu	= data[19];
		        String keyKelantan		= data[20];
		        String keySabah			= data[21];
		        String keySarawak		= data[22];
		        String keyLabuan		= data[23];
		        String keyAllStates		= data[24];
		        
		      
		        // Keeps the holiday if any of its keys occurs anywhere in the saved selection
		        // string. A match is a substring test, not a match on a whole item.
		        if (userMemo.contains(keyPerlis) 
		        		|| userMemo.contains(keyKedah) 
		        		|| userMemo.contains(keyPenang) 
		        		|| userMemo.contains(keyPerak)
		        		|| userMemo.contains(keySelangor) 
		        		|| userMemo.contains(keyKL) 
		        		|| userMemo.contains(keyNegeriSembilan) 
		        		|| userMemo.contains(keyMelaka)
		        		|| userMemo.contains(keyJohor) 
		        		|| userMemo.contains(keyPahang) 
		        		|| userMemo.contains(keyTerengganu) 
		        		|| userMemo.contains(keyKelantan)
		        		|| userMemo.contains(keySabah) 
		        		|| userMemo.contains(keySarawak) 
		        		|| userMemo.contains(keyLabuan) 
		        		|| userMemo.contains(keyAllStates)) {
		        	
		        	// The month passed in is the zero-based value. DAY_OF_WEEK runs from 1 for
		        	// Sunday to 7 for Saturday, which the chain below maps to short names.
		        	Calendar holidate = new GregorianCalendar(year, month, day);
		        	int dayOfWeek = holidate.get(Calendar.DAY_OF_WEEK);
		        	
		        	if (dayOfWeek == 2) {
		        		thisDay = "Mon";
		        	}
		        	else if (dayOfWeek == 3) {
		        		thisDay = "Tue";
		        	}
		        	else if (dayOfWeek == 4) {
		        		thisDay = "Wed";
		        	}
		        	else if (dayOfWeek == 5) {
		        		thisDay = "Thu";
		        	}
		        	else if (dayOfWeek == 6) {
		        		thisDay = "Fri";
		        	}
		        	else if (dayOfWeek == 7) {
		        		thisDay = "Sat";
		        	}
		        	else if (dayOfWeek == 1) {
		        		thisDay = "Sun";
		        	}
		        	
		        	// Adds a month header only the first time a higher month appears. This relies
		        	// on the sorted order: for holidays in Jan, Feb and Feb, "FEBRUARY" is added
		        	// once.
		        	if (month > thisMonthNumber) {
		        		if (month == 1) 
		        			thisMonth = "FEBRUARY\n";
		        		else if (month == 2) 
		        			thisMonth = "MARCH\n";
		        		else if (month == 3) 
		        			thisMonth = "APRIL\n";
		        		else if (month == 4) 
		        			thisMonth = "MAY\n";
		        		else if (month == 5) 
		        			thisMonth = "JUNE\n";
		        		else if (month == 6) 
		        			thisMonth = "JULY\n";
		        		else if (month == 7) 
		        			thisMonth = "AUGUST\n";
		        		else if (month == 8) 
		        			thisMonth = "SEPTEMBER\n";
		        		else if (month == 9) 
		        			thisMonth = "OCTOBER\n";
		        		else if (month == 10) 
		        			thisMonth = "NOVEMBER\n";
		        		else if (month == 11) 
		        			thisMonth = "DECEMBER\n";
		        		
		        		publicHolidays += thisMonth;
		        		thisMonthNumber = month;
		        	}
		        	
		        	// Parses the month again, this time kept one-based for the short month name.
		        	int monthNumber = 0;
		        	String monthName = "";
		        	
		        	if (!"0".equals(data[0].substring(4,5))) {
		        		monthNumber = Integer.parseInt(data[0].substring(4,6));
		        	}
		        	else
		        		monthNumber = Integer.parseInt(data[0].substring(5,6));
		        	
		        	// monthNumber is 1-based, unlike month, so 1 maps to "Jan".
		        	if (monthNumber == 1)
		        		monthName = "Jan";
		        	else if (monthNumber == 2)
		        		monthName = "Feb";
		        	else if (monthNumber == 3)
		        		monthName = "Mar";
		        	else if (monthNumber == 4)
		        		monthName = "Apr";
		        	else if (monthNumber == 5)
		        		monthName = "May";
		        	else if (monthNumber == 6)
		        		monthName = "Jun";
		        	else if (monthNumber == 7)
		        		monthName = "Jul";
		        	else if (monthNumber == 8)
		        		monthName = "Aug";
		        	else if (monthNumber == 9)
		        		monthName = "Sep";
		        	else if (monthNumber == 10)
		        		monthName = "Oct";
		        	else if (monthNumber == 11)
		        		monthName = "Nov";
		        	else if (monthNumber == 12)
		        		monthName = "Dec";
		        	
		        	// Builds the day without a leading zero plus the short month, for example "5
		        	// Mar".
		        	String dayString = "";
		        	
		        	if (!"0".equals(data[0].substring(6,7))) {
		        		dayString = "" + Integer.parseInt(data[0].substring(6,8));
		        	}
		        	else
		        		dayString = "" + Integer.parseInt(data[0].substring(7,8));
		        	
		        	dayString += " " + monthName;
		        	
		        	// output
		        	publicHolidays+= dayString + " (" + thisDay + ")\n" + data[1] + "\n" + data[6] + "\n\n";	
		        	
		        	
		        	// today's date as yyyyMMdd
		        	Calendar cal = Calendar.getInstance();
		    		
		    			// Gets today's year. year2 and yearForInt hold the same value: one is
		    			// compared with the holiday year and the other is used to build fullDate.
		    			int year2 = cal.get(Calendar.YEAR);
		    			int yearForInt = cal.get(Calendar.YEAR);
		    			int dayInt = cal.get(Calendar.DAY_OF_MONTH);
		    			int monthInt = ((cal.get(Calendar.MONTH))+1);
		    			// Packs today into a yyyyMMdd integer, padding month and day with a zero
		    			// when they are below 10. For 2024, 3 and 5 this gives 20240305, so
		    			// comparing it with the holiday's integer follows calendar order.
		    			int fullDate = 0;
		    			
		    			if ((monthInt < 10) && (dayInt < 10))
		    				fullDate = Integer.valueOf(yearForInt + "0" + monthInt + "0" + dayInt);
		    			else if ((monthInt >= 10) && (dayInt < 10))
		    				fullDate = Integer.valueOf(yearForInt + "" + monthInt + "0" + dayInt + "");
		    			else if ((monthInt < 10) && (dayInt >= 10))
		    				fullDate = Integer.valueOf(yearForInt + "0" + monthInt + dayInt);
		    			else
		    				fullDate = Integer.valueOf(yearForInt + "" + monthInt + dayInt);
		    			
		    			String holidayDateString = data[0];
		    			
		    			// convert to int
		    			int holidayDateInt = Integer.parseInt(holidayDateString);
		    			
		    			if ("".equals(holidayDateString)) {
		    				widgetView.setTextViewText(R.id.textView2, "");
		    				widgetView.setTextViewText(R.id.textView3, "");
		    				widgetView.setTextViewText(R.id.textView4, "");
		    				
		    			}
		    			// upcoming holiday this year, or any holiday in a later year
		    			else if (((year2 == year) && (holidayDateInt >= fullDate)) || (year2 < year)) {
		    				// upcoming holiday, fill line 1
		    				if ((holidayDateInt >= fullDate) && (filledRows == 0)) {
		    					// calculate days before
		    		    		Calendar cal1 = Calendar.getInstance();
		    		    		// Sets this calendar to midnight today, so the difference counts
		    		    		// whole days only.
		    		    		cal1.set(Calendar.HOUR_OF_DAY, 0);
		    		    		cal1.set(Calendar.MINUTE, 0);
		    		    		cal1.set(Calendar.SECOND, 0);
		    		    		cal1.set(Calendar.MILLISECOND, 0);

		    		    		Calendar cal2 = Calendar.getInstance();
		    		    		// Sets the holiday date at midnight in the default time zone. The
		    		    		// month is zero-based here as well.
		    		    		cal2.set(year, month, day, 0, 0, 0);
		    		    		cal2.set(Calendar.MILLISECOND, 0);

		    		    		// Integer division by the milliseconds in a day drops any
		    		    		// remainder. A holiday exactly seven days ahead gives 7.
		    		    		long diffInMillis = cal2.getTimeInMillis() - cal1.getTimeInMillis();
		    		    		long diffInDays = (diffInMillis / (24 * 60 * 60 * 1000));
		    		    		
		    		    		// Wraps a negative difference by the length of a year, chosen by
		    		    		// testing whether the holiday year is divisible by 4. For example,
		    		    		// -10 in 2023 becomes 355.
		    		    		if ((diffInDays < 0) && ((year%4) == 0))
	    	    					diffInDays = 366 + diffInDays;
	    	    				else if ((diffInDays < 0) && ((year%4) != 0))
	    	    					diffInDays = 365 + diffInDays;
		    		    		
		    		    		String allText = "";
	    	    				
	    	    				// A holiday today turns the row green with no count. A holiday
	    	    				// within 21 days gets an orange " - Nd" suffix, and a later one
	    	    				// gets a white suffix. At 7 days the suffix is " - 7d".
	    	    				if (diffInDays == 0) {
	    	    					widgetView.setTextColor(R.id.textView2, Color.GREEN); 
	    	    					allText = " ";
	    	    				} 
	    	    				else if (diffInDays <= 21) {
	    	    					allText = " - " + diffInDays + "d";
	    	    					widgetView.setTextColor(R.id.textView2, Color.parseColor("#ffae00")); 
	    	    				}
	    	    				else{
	    	    					allText = " - " + diffInDays + "d";
	    	    					widgetView.setTextColor(R.id.textView2, Color.WHITE);
	    	    				}	
	    	    				
	    	    				// cut holiday name to at most 9 characters
		    		    		if (data[8].length() <= 9)
		    		    			data[8] = data[8].substring(0, data[8].length());
		    		    		else
		    		    			data[8] = data[8].substring(0, 9);
		    		    		
	    		    			// Fills the first row as day, date, label and countdown, for
	    		    			// example "Tue 5 Mar, Christmas - 7d", where labels over 9
	    		    			// characters were cut to 9. Setting filledRows to 1 sends the next
	    		    			// matching holiday to the second row.
	    		    			widgetView.setTextViewText(R.id.textView2, thisDay + " " + dayString+", " + data[8] + allText);
	    		    			filledRows = 1; // increase counter
		    				} 
		    				// upcoming holiday, fill line 2
		    				else if ((holidayDateInt >= fullDate) && (filledRows == 1)) { 
		    					// calculate days before
		    		    		Calendar cal1 = Calendar.getInstance();
		    		    		// Uses the same day count as the first row, this time for the
		    		    		// second upcoming holiday.
		    		    		cal1.set(Calendar.HOUR_OF_DAY, 0);
		    		    		cal1.set(Calendar.MINUTE, 0);
		    		    		cal1.set(Calendar.SECOND, 0);
		    		    		cal1.set(Calendar.MILLISECOND, 0);

		    		    		Calendar cal2 = Calendar.getInstance();
		    		    		cal2.set(year, month, day, 0, 0, 0);
		    		    		cal2.set(Calendar.MILLISECOND, 0);

		    		    		long diffInMillis = cal2.getTimeInMillis() - cal1.getTimeInMillis();
		    		    		long diffInDays = (diffInMillis / (24 * 60 * 60 * 1000));
		    		    		
		    		    		if ((diffInDays < 0) && ((year%4) == 0))
	    	    					diffInDays = 366 + diffInDays;
	    	    				else if ((diffInDays < 0) && ((year%4) != 0))
	    	    					diffInDays = 365 + diffInDays;
		    		    		
		    		    		String allText = "";
	    	    				
	    	    				// Uses the same colour rule as the first row, applied to
	    	    				// textView3.
	    	    				if (diffInDays == 0) {
	    	    					widgetView.setTextColor(R.id.textView3, Color.GREEN); 
	    	    					allText = " ";
	    	    				} 
	    	    				else if (diffInDays <= 21) {
	    	    					allText = " - " + diffInDays + "d";
	    	    					widgetView.setTextColor(R.id.textView3, Color.parseColor("#ffae00")); 
	    	    				}
	    	    				else{
	    	    					allText = " - " + diffInDays + "d";
	    	    					widgetView.setTextColor(R.id.textView3, Color.WHITE);
	    	    				}
	    	    				
	    	    				// cut holiday name to at most 9 characters
		    		    		if (data[8].length() <= 9)
		    		    			data[8] = data[8].substring(0, data[8].length());
		    		    		else
		    		    			data[8] = data[8].substring(0, 9);
		    		    		
	    		    			// Setting filledRows to 2 sends the next matching holiday to the
	    		    			// third row.
	    		    			widgetView.setTextViewText(R.id.textView3, thisDay + " " + dayString+", " + data[8] + allText);
	    		    			filledRows = 2; // increase counter
		    				}
		    				// upcoming holiday, fill line 3
		    				else if ((holidayDateInt >= fullDate) && (filledRows == 2)) {
	    		    			// calculate days before
		    		    		Calendar cal1 = Calendar.getInstance();
		    		    		// Uses the same day count again, for the third upcoming holiday.
		    		    		cal1.set(Calendar.HOUR_OF_DAY, 0);
		    		    		cal1.set(Calendar.MINUTE, 0);
		    		    		cal1.set(Calendar.SECOND, 0);
		    		    		cal1.set(Calendar.MILLISECOND, 0);

		    		    		Calendar cal2 = Calendar.getInstance();
		    		    		cal2.set(year, month, day, 0, 0, 0);
		    		    		cal2.set(Calendar.MILLISECOND, 0);

		    		    		long diffInMillis = cal2.getTimeInMillis() - cal1.getTimeInMillis();
		    		    		long diffInDays = (diffInMillis / (24 * 60 * 60 * 1000));
		    		    		
		    		    		if ((diffInDays < 0) && ((year%4) == 0))
	    	    					diffInDays = 366 + diffInDays;
	    	    				else if ((diffInDays < 0) && ((year%4) != 0))
	    	    					diffInDays = 365 + diffInDays;
		    		    		
		    		    		String allText = "";
	    	    				
	    	    				// Uses the same colour rule, applied to textView4.
	    	    				if (diffInDays == 0) {
	    	    					widgetView.setTextColor(R.id.textView4, Color.GREEN); 
	    	    					allText = " ";
	    	    				} 
	    	    				else if (diffInDays <= 21) {
	    	    					allText = " - " + diffInDays + "d";
	    	    					widgetView.setTextColor(R.id.textView4, Color.parseColor("#ffae00")); 
	    	    				}
	    	    				else{
	    	    					allText = " - " + diffInDays + "d";
	    	    					widgetView.setTextColor(R.id.textView4, Color.WHITE);
	    	    				}
	    	    				
	    	    				// No branch handles 3, so later matching lines fill no more rows.
	    	    				// They still add month headers and text to the running list.
	    	    				filledRows = 3; // increase counter
	    	    				
	    	    				// cut holiday name to at most 9 characters
		    		    		if (data[8].length() <= 9)
		    		    			data[8] = data[8].substring(0, data[8].length());
		    		    		else
		    		    			data[8] = data[8].substring(0, 9);
		    		    		
	    	    				// Writes the third row in the same format as the first two.
	    	    				widgetView.setTextViewText(R.id.textView4, thisDay + " " + dayString+", " + data[8] + allText);
	    	    			}
		    			}     		    
		        }
		    }
		    
		} catch (IOException e) {
		    // On a read failure the stack trace is printed and the widget is still pushed below.
		    // It then shows the title plus any rows already set.
		    e.printStackTrace();
		}
		
		// push widget update to surface with new text
		appWidgetManager.updateAppWidget(appWidgetId, widgetView);
	}
	
}
