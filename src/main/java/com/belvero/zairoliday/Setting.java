/*
 * Collects which states' holidays to show and a data-range choice, then hands both to
 * SettingResultList. onCreate binds the fifteen state checkboxes and the adjust spinner, whose
 * inner listener records the picked position in selectedIndexAdjust. When onClickListener runs, it
 * reads every checkbox in a fixed order and builds a comma-terminated string of one-letter codes.
 * It then starts SettingResultList with that string and the spinner's chosen label as extras.
 * onCreate must have bound the checkboxes before onClickListener is called.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

public class Setting extends Activity implements OnItemSelectedListener{
	
	/**
	 * Bound in onCreate; each checkbox contributes its own letter to the state string in
	 * onClickListener (chk_r adds "R,", chk_k adds "K,", and so on).
	 */
	private CheckBox chk_r; //perlis
	private CheckBox chk_k; //kedah
	private CheckBox chk_p; //pulau pinang
	private CheckBox chk_a; //perak
	private CheckBox chk_b; //selangor
	private CheckBox chk_w; //WILAYAH PERSEKUTUAN
	private CheckBox chk_n; //negeri sembilan
	private CheckBox chk_m; //melaka
	private CheckBox chk_j; //johor
	private CheckBox chk_c; //pahang
	private CheckBox chk_t; //terengganu
	private CheckBox chk_d; //kelantan
	private CheckBox chk_s; //sabah
	private CheckBox chk_q; //sarawak
	private CheckBox chk_l; //labuan

	TextView selection_r;
	TextView selection_k;
	TextView selection_p;
	TextView selection_a;
	TextView selection_b;
	TextView selection_w;
	TextView selection_n;
	TextView selection_m;
	TextView selection_j;
	TextView selection_c;
	TextView selection_t;
	TextView selection_d;
	TextView selection_s;
	TextView selection_q;
	TextView selection_l;
	TextView selection_adjust;
	
	Spinner spinner_r;
	Spinner spinner_k;
	Spinner spinner_p;
	Spinner spinner_a;
	Spinner spinner_b;
	Spinner spinner_w;
	Spinner spinner_n;
	Spinner spinner_m;
	Spinner spinner_j;
	Spinner spinner_c;
	Spinner spinner_t;
	Spinner spinner_d;
	Spinner spinner_s;
	Spinner spinner_q;
	Spinner spinner_l;
	Spinner spinner_adjust;
	
	int selectedIndexr;
	int selectedIndexk;
	int selectedIndexp;
	int selectedIndexa;
	int selectedIndexb;
	int selectedIndexw;
	int selectedIndexn;
	int selectedIndexm;
	int selectedIndexj;
	int selectedIndexc;
	int selectedIndext;
	int selectedIndexd;
	int selectedIndexs;
	int selectedIndexq;
	int selectedIndexl;
	/**
	 * Starts at 0 and is overwritten by the spinner listener; it indexes adjust directly, so it
	 * has to stay within 0–1.
	 */
	int selectedIndexAdjust;
	
	/**
	 * Only the label at selectedIndexAdjust leaves this activity, as the compare_adjust1 extra, so
	 * reordering or renaming these entries changes the value that is stored later.
	 */
	String[] adjust = {"Latest Data", "All Data"};
	String[] perlis = {"Hide Perlis", "Show Perlis"};
	String[] kedah = {"Hide Kedah", "Show Kedah"};
	String[] pulau_pinang = {"Hide Pulau Pinang", "Show Pulau Pinang"};
	String[] perak = {"Hide Perak", "Show Perak"};
	String[] selangor = {"Hide Selangor", "Show Selangor"};
	String[] wp = {"Hide W.P. KL and Putrajaya", "Show W.P. KL and Putrajaya"};
    String[] negeri_sembilan = {"Hide Negeri Sembilan", "Show Negeri Sembilan"};
    String[] melaka = {"Hide Melaka", "Show Melaka"};
    String[] johor = {"Hide Johor", "Show Johor"};
    String[] pahang = {"Hide Pahang", "Show Pahang"};
    String[] terengganu = {"Hide Terengganu", "Show Terengganu"};
    String[] kelantan = {"Hide Kelantan", "Show Kelantan"};
    String[] sabah = {"Hide Sabah", "Show Sabah"};
    String[] sarawak = {"Hide Sarawak", "Show Sarawak"};
    String[] labuan = {"Hide W.P. Labuan", "Show W.P. Labuan"};
    
	HashMap<String, String[]> hash_adjust = new HashMap<String, String[]>();
    
    HashMap<String, String[]> hash_r = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_k = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_p = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_a = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_b = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_w = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_n = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_m = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_j = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_c = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_t = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_d = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_s = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_q = new HashMap<String, String[]>();
    HashMap<String, String[]> hash_l = new HashMap<String, String[]>();
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout has to be set before the findViewById calls below, otherwise they find
		// nothing to bind.
		setContentView(R.layout.activity_setting);
		
		chk_r = (CheckBox) findViewById(R.id.chk_r);
		chk_k = (CheckBox) findViewById(R.id.chk_k);
		chk_p = (CheckBox) findViewById(R.id.chk_p);
		chk_a = (CheckBox) findViewById(R.id.chk_a);
		chk_b = (CheckBox) findViewById(R.id.chk_b);
		chk_w = (CheckBox) findViewById(R.id.chk_w);
		chk_n = (CheckBox) findViewById(R.id.chk_n);
		chk_m = (CheckBox) findViewById(R.id.chk_m);
		chk_j = (CheckBox) findViewById(R.id.chk_j);
		chk_c = (CheckBox) findViewById(R.id.chk_c);
		chk_t = (CheckBox) findViewById(R.id.chk_t);
		chk_d = (CheckBox) findViewById(R.id.chk_d);
		chk_s = (CheckBox) findViewById(R.id.chk_s);
		chk_q = (CheckBox) findViewById(R.id.chk_q);
		chk_l = (CheckBox) findViewById(R.id.chk_l);
		
		selection_adjust = (TextView) findViewById(R.id.selection_adjust);
		
		spinner_adjust = (Spinner) findViewById(R.id.spinner_adjust);
		// The inner onItemSelected class stores each picked position in selectedIndexAdjust, which
		// onClickListener reads later.
		spinner_adjust.setOnItemSelectedListener(new onItemSelected());
		// The closed spinner and its dropdown use separate row layouts; the adapter shows the
		// adjust labels in array order, so position 0 is "Latest Data".
		ArrayAdapter<String> adapter_adjust = new ArrayAdapter<String>(this, R.layout.spinner_text_layout16, adjust);
		adapter_adjust.setDropDownViewResource(R.layout.spinner_text_popup16);
		spinner_adjust.setAdapter(adapter_adjust);
		// Starts on index 0, matching the field's default, so the extra is "Latest Data" if the
		// user never changes the spinner.
		spinner_adjust.setSelection(0);
	}

	/**
	 * The activity's own OnItemSelectedListener methods do nothing; spinner_adjust is given the
	 * inner onItemSelected listener instead.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	/**
	 * A separate listener type that shares its name with the method above; only its onItemSelected
	 * has an effect, storing the position in the outer field.
	 */
	class onItemSelected implements OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			selectedIndexAdjust = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * Builds the state string in the fixed order R,K,P,A,B,W,N,M,J,C,T,D,S,Q,L, regardless of the
	 * order the boxes were ticked. For example, ticking Perlis and Johor gives "R,J,". With
	 * nothing ticked the string stays empty, and SettingResultList replaces it.
	 */
	public void onClickListener(View v) {
		String selected_states = "";
		
		if ((chk_r.isChecked()) == true) {
			selected_states += "R,";
		}
		
		if ((chk_k.isChecked()) == true) {
			selected_states += "K,";
		}
		
		if ((chk_p.isChecked()) == true) {
			selected_states += "P,";
		}

		if ((chk_a.isChecked()) == true) {
			selected_states += "A,";
		}
		
		if ((chk_b.isChecked()) == true) {
			selected_states += "B,";
		}
		
		if ((chk_w.isChecked()) == true) {
			selected_states += "W,";
		}
		
		if ((chk_n.isChecked()) == true) {
			selected_states += "N,";
		}
		
		if ((chk_m.isChecked()) == true) {
			selected_states += "M,";
		}
		
		if ((chk_j.isChecked()) == true) {
			selected_states += "J,";
		}
		
		if ((chk_c.isChecked()) == true) {
			selected_states += "C,";
		}
		
		if ((chk_t.isChecked()) == true) {
			selected_states += "T,";
		}
		
		if ((chk_d.isChecked()) == true) {
			selected_states += "D,";
		}
		
		if ((chk_s.isChecked()) == true) {
			selected_states += "S,";
		}
		
		if ((chk_q.isChecked()) == true) {
			selected_states += "Q,";
		}
		
		if ((chk_l.isChecked()) == true) {
			selected_states += "L,";
		}

		// Both values go out as string extras under compare_adjust1 and compare_state1;
		// SettingResultList reads them by those exact keys.
		Intent intent = new Intent(this, SettingResultList.class);
		intent.putExtra("compare_adjust1", adjust[selectedIndexAdjust]);
		intent.putExtra("compare_state1", selected_states);
		startActivity(intent);
	}
}
