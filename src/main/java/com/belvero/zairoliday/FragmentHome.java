/*
 * Builds the home list of public holidays from the malaysia.txt asset. onCreateView reads the
 * selected state codes (MEM1) and a list setting (MEM2) from the "Zairoliday" preferences. It has
 * calculate parse the asset into PublicHolidays items and attach them to the ListView, then shows
 * the selected states as names. A tap copies the item's fields into a Bundle and replaces the
 * container with a FragmentDetails, adding a back stack entry. The array field is shared by
 * calculate and the click listener, which reads it by tap position.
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
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class FragmentHome extends Fragment {
	
	/**
	 * Found in onCreateView before calculate runs, since calculate ends by setting its adapter.
	 */
	private ListView list;
	private PublicHolidaysListAdapter adapter;
	/**
	 * Recreated by each calculate call; the click listener reads it by position, so its order must
	 * match the adapter built from it.
	 */
	private ArrayList<PublicHolidays> array;
	private LinearLayout clickBtn;

	Activity referenceActivity;
	/**
	 * compare_state1 and state0 both hold the MEM1 string of comma-terminated state codes such as
	 * "J,B,". state0 is turned into display names, while compare_state1 is passed to calculate for
	 * matching. compare_adjust1 holds MEM2, where only "All Data" changes the filtering.
	 */
	String compare_state1 = "", state0 = "", compare_adjust1 = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		referenceActivity = getActivity();  
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		list = (ListView)rootView.findViewById(R.id.listView1);  
	            
	    // The listener reads array at tap time, so it sees the list built by the latest calculate
	    // call.
	    list.setOnItemClickListener(
	            new AdapterView.OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                    // open the details of the clicked holiday
	            	PublicHolidays holiday = array.get(position);
	            	// These keys are the ones FragmentDetails reads back from its arguments;
	            	// renaming one on either side leaves that field unset there.
	            	Bundle bundle = new Bundle();
	            	bundle.putString("year", holiday.getYear());           
	            	bundle.putString("title", holiday.getTitle());
	            	bundle.putString("date", holiday.getDates());
	            	bundle.putString("day", holiday.getDays());
	            	bundle.putString("description", holiday.getDescription());
	            	bundle.putString("datecelebrate", holiday.getDatecelebrate());
	            	bundle.putString("remainingday", holiday.getRemainingday());

		            Fragment fragment = new FragmentDetails();
		            fragment.setArguments(bundle);
					
		    		FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction ft = fragmentManager.beginTransaction();
					// replace swaps out whatever fragment is in linearLayout1, and addToBackStack
					// lets Back return to this list.
					ft.replace(R.id.linearLayout1, fragment).addToBackStack("tag").commit();
					
					((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Details");
	                }
	            }
	    );
	    
		
		// Defaults apply when nothing has been saved: "Z," is the code displayed as All States,
		// and "0" is a MEM2 value other than "All Data".
		SharedPreferences preferences = getActivity().getSharedPreferences("Zairoliday", Activity.MODE_PRIVATE);	        	
	        compare_state1 =  preferences.getString("MEM1","Z,");
	        state0 =  preferences.getString("MEM1","Z,");
	        compare_adjust1 =  preferences.getString("MEM2","0");
	        
	        // A stored empty string is treated like no selection; without this, the
	        // trailing-separator cut further down would call substring with a negative end.
	        if ("".equals(compare_state1)){
	        	compare_state1 = "Z,";
	        	state0 = "Z,";
	        	}
	        
	    	// Must follow the findViewById for list, because calculate sets the adapter on it.
	    	calculate(compare_state1, compare_adjust1);
	    
	    TextView textView2 = (TextView) rootView.findViewById(R.id.textView2); 
		 
	    // Each code with its comma becomes a name plus ", ", e.g. "J,B," gives "Johor, Selangor,
	    // ". Every name ends in a lowercase letter before its comma, so no later replace can match
	    // text an earlier one inserted.
	    state0 = state0.replace("Z,", "All States, ");
    	state0 = state0.replace("J,", "Johor, ");
    	state0 = state0.replace("K,", "Kedah, ");
	    state0 = state0.replace("D,", "Kelantan, ");
	    state0 = state0.replace("W,", "W.P. KL and Putrajaya, ");
	    state0 = state0.replace("L,", "W.P. Labuan, ");
	    state0 = state0.replace("M,", "Melaka, ");
	    state0 = state0.replace("N,", "Negeri Sembilan, ");
	    state0 = state0.replace("C,", "Pahang, ");
		state0 = state0.replace("A,", "Perak, ");
		state0 = state0.replace("R,", "Perlis, ");
	    state0 = state0.replace("P,", "Pulau Pinang, ");
		state0 = state0.replace("S,", "Sabah, ");
		state0 = state0.replace("Q,", "Sarawak, ");
	    state0 = state0.replace("B,", "Selangor, ");
	    state0 = state0.replace("T,", "Terengganu, ");
	    
	    // Drops the final ", " to give "Johor, Selangor"; this needs state0 to be at least two
	    // characters long.
	    state0 = state0.substring(0, state0.length() - 2);
	    textView2.setText(state0);
		return rootView;
	}
 
	/**
	 * Reads the whole malaysia.txt asset and sorts its lines. For each line naming a selected
	 * state, it builds a PublicHolidays item when the year passes the filter below, then wraps the
	 * array in a new adapter for list. Only IOException is caught, so a line with fewer than 25
	 * "|" fields or a non-numeric date throws out of this method.
	 */
	private void  calculate(String compare_states, String compare_adjusts){
		
		array = new ArrayList<>();
		AssetManager am = getActivity().getAssets();
		
	    try{ 
	        InputStream is = am.open("malaysia.txt");	
	        // The buffer is sized from available() and filled with one read call.
	        byte[] buffer = new byte[is.available()];
	        is.read(buffer);
	        is.close();
	        
	        int year = 0,day = 0,month = 0, bm = 0;
	        String dates="", days = "", daysf="", description="", datecelebrate ="", state9 ="";
	        String state10="",state11="",state12="",state13="",state14="",state15="",state16="";
	        String state17="",state18="",state19="",state20="",state21="",state22="",state23="",state24="";
	        String date="", day2 ="", remainingday="";
	        
	        String monthTitle="";
	        String allHolidays="JANUARY\n";
	        
	        // Decoded with the platform default charset, then split into one string per line.
	        String dateData = new String(buffer);
	        String[] dateDatas = dateData.split("\n");

	        // Each line begins with its yyyyMMdd key, so a plain string sort puts the rows, and so
	        // the list, in date order.
	        Arrays.sort(dateDatas);
	        
	        for (int i=0;i<dateDatas.length ;i++ ){
	        	// The pipe is escaped because split takes a regex. Fields used: 0 is the yyyyMMdd
	        	// key, 1 the title, 6 and 7 descriptive text, and 9 to 24 state codes.
	        	String[] dateDataSplit = dateDatas[i].split("\\|");
	        	
	        	// Chars 4-5 are the month, made 0-based for Calendar, e.g. "20240305" gives 2.
	        	if ("0".equals(dateDataSplit[0].substring(4, 5))){
	        		month = Integer.parseInt(dateDataSplit[0].substring(5, 6))-1; 
	    		} else {
	    			month = Integer.parseInt(dateDataSplit[0].substring(4, 6))-1;
	    			}
	    	
	    	// Chars 6-7 are the day of month, e.g. 5 for "20240305".
	    	if ("0".equals(dateDataSplit[0].substring(6, 7))){
	    		day = Integer.parseInt(dateDataSplit[0].substring(7, 8));          		
			} else {
				day = Integer.parseInt(dateDataSplit[0].substring(6, 8));
				}
	    		year = Integer.parseInt(dateDataSplit[0].substring(0, 4));	    		
	    		state9 = dateDataSplit[9];
	    		state10 = dateDataSplit[10];
	    		state11 = dateDataSplit[11];
	    		state12 = dateDataSplit[12];
	    		state13 = dateDataSplit[13];
	    		state14 = dateDataSplit[14];
	    		state15 = dateDataSplit[15];
	    		state16 = dateDataSplit[16];
	    		state17 = dateDataSplit[17];
	    		state18 = dateDataSplit[18];
	    		state19 = dateDataSplit[19];
	    		state20 = dateDataSplit[20];
	    		state21 = dateDataSplit[21];
	    		state22 = dateDataSplit[22];
	    		state23 = dateDataSplit[23];
	    		state24 = dateDataSplit[24];
	    	
	    	// Used for the year test and the weekday. In the filter that follows, a state field
	    	// matches when it occurs anywhere in the selected-codes string, so an empty field
	    	// matches every selection.
	    	GregorianCalendar calendar = new GregorianCalendar(year,month,day);	    		
	    		
	    	// only entries for one of the selected states, compared with malaysia.txt
	    	if (year >= calendar.get(Calendar.YEAR) && (compare_states.contains(state9) || compare_states.contains(state10) || compare_states.contains(state11) || compare_states.contains(state12) || compare_states.contains(state13)
	    			|| compare_states.contains(state14) || compare_states.contains(state15) || compare_states.contains(state16) || compare_states.contains(state17) || compare_states.contains(state18) 
	    			|| compare_states.contains(state19) || compare_states.contains(state20) || compare_states.contains(state21) || compare_states.contains(state22) || compare_states.contains(state23)
	    			|| compare_states.contains(state24))){
	    		 	    	
	    	// Calendar numbers weekdays from 1 for Sunday to 7 for Saturday. days and daysf get
	    	// the same short name, and daysf is later prefixed with the month.
	    	int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);  			
      		
      		if (dayOfWeek == 2) {
      			days = "Mon";
      			daysf = "Mon";
      			
        	} else if (dayOfWeek == 3) {
        		days = "Tue";
        		daysf = "Tue";
        	
        	} else if (dayOfWeek == 4) {
        		days = "Wed";
        		daysf = "Wed";
        	
        	} else if (dayOfWeek == 5) {
        		days = "Thu";
        		daysf = "Thu";
        	 
        	} else if (dayOfWeek == 6) {
        		days = "Fri";
        		daysf = "Fri";
        		
        	} else if (dayOfWeek == 7) {
        		days = "Sat";
        		daysf = "Sat";
        		
        	} else if (dayOfWeek == 1) {
        		days = "Sun";
        		daysf = "Sun";
        	}
	        	
	        	if (month > bm){ 
	        		if (month == 1){
	        			monthTitle = "FEBRUARY\n";        			
	        		} else if (month == 2){
	        			monthTitle = "MARCH\n";	        				        			
	        		} else if (month == 3){
	        			monthTitle = "APRIL\n";	        			
	        		} else if (month == 4){
	        			monthTitle = "MAY\n";	        			
	        		} else if (month == 5){
	        			monthTitle = "JUNE\n";	        			
	        		} else if (month == 6){
	        			monthTitle = "JULY\n";	        			
	        		} else if (month == 7){
	        			monthTitle = "AUGUST\n";	        			
	        		} else if (month == 8){
	        			monthTitle = "SEPTEMBER\n";	        			
	        		} else if (month == 9){
	        			monthTitle = "OCTOBER\n";	        			
	        		} else if (month == 10){
	        			monthTitle = "NOVEMBER\n";
	        		} else if (month == 11){
	        			monthTitle = "DECEMBER\n";
	        			}
	        		
	        		allHolidays = allHolidays + monthTitle;
	        		bm = month;
	        	}
	        	
	        	int bulanbulan;
	        	
	        	// The 1-based month from the same two chars, mapped to a short English name in
	        	// bulan.
	        	if ("0".equals(dateDataSplit[0].substring(4, 5))){
	        		bulanbulan = Integer.parseInt(dateDataSplit[0].substring(5, 6)); 
	    		} else {
	    			bulanbulan = Integer.parseInt(dateDataSplit[0].substring(4, 6));
	    			}
	    	
	        	String bulan="";
	
				if(bulanbulan == 1) {
					bulan = "Jan"; 					
				}else if(bulanbulan == 2) {
					bulan = "Feb"; 					
				}else if(bulanbulan == 3){ 
					bulan = "Mar"; 					
				}else if(bulanbulan == 4){ 
					bulan = "Apr";					
				}else if(bulanbulan == 5){ 
					bulan = "May";					
				}else if(bulanbulan == 6){ 
					bulan = "Jun";					
				}else if(bulanbulan == 7) { 
					bulan = "Jul";				
				}else if(bulanbulan == 8){ 
					bulan = "Aug";					
				}else if(bulanbulan == 9){ 
					bulan = "Sep";					
				}else if(bulanbulan == 10){ 
					bulan = "Oct";					
				}else if(bulanbulan == 11){ 
					bulan = "Nov";					
				}else if(bulanbulan == 12){ 
					bulan = "Dec";			
				}

				// Leading zero dropped, so dates reads like "5 Mar".
				if ("0".equals(dateDataSplit[0].substring(6, 7))){
	        		day2=""+Integer.parseInt(dateDataSplit[0].substring(7, 8));				
				} else {
					day2=""+Integer.parseInt(dateDataSplit[0].substring(6, 8));					
				}
				
				dates=day2+" "+ bulan;
				
				description=dateDataSplit[1]; 
				datecelebrate=dateDataSplit[6]; 
				
				allHolidays = allHolidays+dates+" ("+days+")\n"+description+"\n"+datecelebrate+"\n\n";
			
				// Rebuilds a two-digit day from dates. Larger days are tested first, so "12 Mar"
				// matches "12 " before "2 "; "1 Mar" matches nothing and falls through to "01".
				if (dates.contains("31 ")){
					date="31";
				} else if (dates.contains("30 ")){
					date="30";
				} else if (dates.contains("29 ")){
					date="29";
				} else if (dates.contains("28 ")){
					date="28";
				} else if (dates.contains("27 ")){
					date="27";
				} else if (dates.contains("26 ")){
					date="26";
				} else if (dates.contains("25 ")){
					date="25";
				} else if (dates.contains("24 ")){
					date="24";
				} else if (dates.contains("23 ")){
					date="23";
				} else if (dates.contains("22 ")){
					date="22";
				} else if (dates.contains("21 ")){
					date="21";
				} else if (dates.contains("20 ")){
					date="20";
				} else if (dates.contains("19 ")){
					date="19";
				} else if (dates.contains("18 ")){
					date="18";
				} else if (dates.contains("17 ")){
					date="17";
				} else if (dates.contains("16 ")){
					date="16";
				} else if (dates.contains("15 ")){
					date="15";
				} else if (dates.contains("14 ")){
					date="14";
				} else if (dates.contains("13 ")){
					date="13";
				} else if (dates.contains("12 ")){
					date="12";
				} else if (dates.contains("11 ")){
					date="11";
				} else if (dates.contains("10 ")){
					date="10";
				} else if (dates.contains("9 ")){
					date="09";
				} else if (dates.contains("8 ")){
					date="08";
				} else if (dates.contains("7 ")){
					date="07";
				} else if (dates.contains("6 ")){
					date="06";
				} else if (dates.contains("5 ")){
					date="05";
				} else if (dates.contains("4 ")){
					date="04";
				} else if (dates.contains("3 ")){
					date="03";
				} else if (dates.contains("2 ")){
					date="02";
				} else {
					date="01";
				}
				
				// daysf becomes month plus weekday, e.g. "Mar, Tue"; any name not matched above is
				// taken as Dec.
				if (dates.contains("Jan")){
					daysf = "Jan, "+daysf;
					bulan="Jan";
				} else if (dates.contains("Feb")){
					daysf = "Feb, "+daysf;
					bulan="Feb";
				} else if (dates.contains("Mar")){
					daysf = "Mar, "+daysf;
					bulan="Mar";
				} else if (dates.contains("Apr")){
					daysf = "Apr, "+daysf;
					bulan="Apr";
				} else if (dates.contains("May")){
					daysf = "May, "+daysf;
					bulan="May";
				} else if (dates.contains("Jun")){
					daysf = "Jun, "+daysf;
					bulan="Jun";
				} else if (dates.contains("Jul")){
					bulan="Jul";
					daysf = "Jul, "+daysf;
				} else if (dates.contains("Aug")){
					bulan="Aug";
					daysf = "Aug, "+daysf;
				} else if (dates.contains("Sep")){
					bulan="Sep";
					daysf = "Sep, "+daysf;
				} else if (dates.contains("Oct")){
					bulan="Oct";
					daysf = "Oct, "+daysf;
				} else if (dates.contains("Nov")){
					bulan="Nov";
					daysf = "Nov, "+daysf;
				} else {
					bulan="Dec";
					daysf = "Dec, "+daysf;
				}

				// thisyear and tahunskrng both hold the current year; harinya and bulannya hold
				// today's 1-based day and month.
				Calendar cal = Calendar.getInstance();
				
				int thisyear = cal.get(Calendar.YEAR);
				int tahunskrng = cal.get(Calendar.YEAR);
				int harinya = cal.get(Calendar.DATE);
				int bulannya = cal.get(Calendar.MONTH)+1;
				String testKey;
				
				// today as yyyyMMdd
				if(bulannya >= 10 || harinya >= 10 ){
					if(bulannya < 10 && harinya >= 10){
						testKey = tahunskrng+"0"+bulannya+harinya;
					} else if (bulannya >= 10 && harinya < 10) {
						testKey = tahunskrng+""+bulannya+"0"+harinya;
					} else {
						testKey = tahunskrng+""+bulannya+harinya;
					}
				} else {
					// With both below 10, 5 March 2024 gives "2024" + "0" + 3 + "0" + 5 =
					// "20240305"; the branches above pad only whichever part is below 10.
					testKey = tahunskrng+"0"+bulannya+"0"+harinya;
				}
				
				// As eight-digit integers, yyyyMMdd keys compare in date order, e.g. 20240305 <
				// 20240315; the second list branch relies on this.
				int testint = Integer.valueOf(testKey);
				
				// The first field must be the eight digits alone for this parse to succeed.
				int dateSukuUptodate = Integer.parseInt(dateDataSplit[0]);

				// Both calendars are set to midnight, so their difference is a whole number of
				// days.
				Calendar currentCal = Calendar.getInstance();
				currentCal.set(Calendar.HOUR_OF_DAY, 0);
				currentCal.set(Calendar.MINUTE, 0);
				currentCal.set(Calendar.SECOND, 0);
				currentCal.set(Calendar.MILLISECOND, 0);
				
				Calendar cv = Calendar.getInstance();
	    			cv.set( year,month, day, 0, 0, 0);
	    			cv.set(GregorianCalendar.MILLISECOND, 0);

				// Integer division truncates toward zero; e.g. a holiday on 15 March seen on 5
				// March gives 10.
				long daysLeft = (cv.getTimeInMillis() - currentCal.getTimeInMillis())/86400000;
				
				// A past date wraps by one year length, 366 when a 29 February lies before its
				// next date, e.g. 10 days ago with none between gives 355.
				if (daysLeft < 0 && (month<2 ? year : year+1)%4==0){
					daysLeft = 366+daysLeft;
				} else if(daysLeft < 0 && (month<2 ? year : year+1)%4!=0){
					daysLeft = 365+daysLeft;
				}
				
				// 0 shows "Today"; any other count shows with a "d" suffix, e.g. "10d".
				if(daysLeft==0){
					remainingday = "Today";
				} else {
					remainingday = daysLeft+"d";
				}
				
				//Join to ListView
				
				if("All Data".equals(compare_adjusts) && thisyear==year){
					
					// All three branches build identical items. Current-year rows are all kept
					// when MEM2 is "All Data", otherwise only from today's key on; later-year rows
					// are always kept, and earlier-year rows never are. Title comes from field 1,
					// description from 6 and celebration text from 7, while setDay receives the
					// month abbreviation.
					PublicHolidays susunDate = new PublicHolidays();
					susunDate.setYear(dateDataSplit[0].substring(0, 4));
					susunDate.setDates(dates);
					susunDate.setDays(days);
					susunDate.setTitle(dateDataSplit[1]);
					susunDate.setDescription(dateDataSplit[6]);
					susunDate.setDatecelebrate(dateDataSplit[7]);
					susunDate.setRemainingday(remainingday);
					susunDate.setSusun(dateDataSplit[0]);
					susunDate.setDate(date);
					susunDate.setDay(bulan);
					susunDate.setDayf(daysf);
					array.add(susunDate);
					
				} else if ( thisyear==year  && dateSukuUptodate >= testint ){
					
					// Current-year row whose key is today or later.
					PublicHolidays susunDate = new PublicHolidays();
					susunDate.setYear(dateDataSplit[0].substring(0, 4));
					susunDate.setDates(dates);
					susunDate.setDays(days);
					susunDate.setTitle(dateDataSplit[1]);
					susunDate.setDescription(dateDataSplit[6]);
					susunDate.setDatecelebrate(dateDataSplit[7]);
					susunDate.setRemainingday(remainingday);
					susunDate.setSusun(dateDataSplit[0]);
					susunDate.setDate(date);
					susunDate.setDay(bulan);
					susunDate.setDayf(daysf);
					array.add(susunDate);
					
				} else if (tahunskrng < year){
					
					// Row from a year after the current one, kept whatever its date.
					PublicHolidays susunDate = new PublicHolidays();
					susunDate.setYear(dateDataSplit[0].substring(0, 4));
					susunDate.setDates(dates);
					susunDate.setDays(days);
					susunDate.setTitle(dateDataSplit[1]);
					susunDate.setDescription(dateDataSplit[6]);
					susunDate.setDatecelebrate(dateDataSplit[7]);
					susunDate.setRemainingday(remainingday);
					susunDate.setSusun(dateDataSplit[0]);
					susunDate.setDate(date);
					susunDate.setDay(bulan);
					susunDate.setDayf(daysf);
					array.add(susunDate);
					
				}
				
    	}
    
}

} catch (IOException e) {	        	       
    		// On a read failure, the stack trace is printed and array keeps whatever was added,
    		// possibly nothing; an adapter is still set below.
    		e.printStackTrace();	
    		}	 
    
    // The adapter wraps the same array the click listener indexes, so tap positions line up with
    // items.
    adapter = new PublicHolidaysListAdapter(getActivity(), array);	   
	list.setAdapter(adapter);
    
}
}
