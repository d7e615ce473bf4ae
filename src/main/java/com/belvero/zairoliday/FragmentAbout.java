/*
 * Inflates fragment_about as its whole view and keeps the host Activity in referenceActivity.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
 
/**
 * Fragment that shows the about page
 */
public class FragmentAbout extends Fragment {    
 
    Activity referenceActivity;
 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	referenceActivity = getActivity();
    	
    	// attachToRoot is false because the fragment manager attaches the returned view to
    	// container itself.
    	View rootView = inflater.inflate(R.layout.fragment_about, container,
    			false);
        
        return rootView;
    }
}
