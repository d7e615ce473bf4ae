/*
 * Shows the activity_about_us layout as a standalone screen; onCreate looks up textAboutOne but
 * sets no text on it.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class AboutUsTab extends Activity {
	private Button clickBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		 TextView text1 = (TextView) findViewById(R.id.textAboutOne);
	}
}
