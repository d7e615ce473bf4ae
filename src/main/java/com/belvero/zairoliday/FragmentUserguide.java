/*
 * Shows the user guide: onCreateView only inflates the fragment_userguide layout and returns it,
 * with no state or listeners.
 */
package com.belvero.zairoliday;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentUserguide extends Fragment{

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_userguide, container, false);

	return rootView;
	}

}
