/*
 * Shows one holiday's details. It reads the string arguments that FragmentHome's item click sets,
 * then puts the title, date with year, weekday, description, celebration text and days remaining
 * into six text views. With no arguments, every view gets an empty string.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FragmentDetails extends Fragment {

	Activity referenceActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		referenceActivity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_details, container, false);
    	
        // These keys must match the ones FragmentHome puts into the Bundle; a key missing from a
        // non-null bundle yields null rather than the empty default.
        Bundle bundle = getArguments();
		String days="";
		String title="";
		String datecelebrate="";
		String description="";
		String dates="";
		String years="";
		String remainingday="";
		
		if(bundle != null) {
			years = bundle.getString("year");
			title = bundle.getString("title");
			dates = bundle.getString("date");
			days = bundle.getString("day");
			description = bundle.getString("description");
			datecelebrate = bundle.getString("datecelebrate");
			remainingday = bundle.getString("remainingday");
		}
        
    	
        TextView textView0 = (TextView) rootView.findViewById(R.id.textView0);
        textView0.setText(title);

        TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);
        // Joins date and year with a space, e.g. "5 Mar" and "2024" give "5 Mar 2024".
        textView3.setText(dates +" "+ years);
        
		TextView textView33 = (TextView) rootView.findViewById(R.id.textView33);
        textView33.setText(days);
        
		TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
        textView1.setText(description);
        
        TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
        textView2.setText(datecelebrate);
        
        TextView textView4 = (TextView) rootView.findViewById(R.id.textView4);
        textView4.setText(remainingday);
             
        return rootView;
    }
        
}
