/*
 * Inflates a settings screen with fifteen check boxes and a two-option data spinner, then opens
 * SettingResultList with the user's choices when the submit button is pressed. The spinner
 * listener writes the chosen position into selectedIndexAdjust, the shared state that the click
 * handler later reads to look up a label in adjust. The click handler walks the check boxes in a
 * fixed order and appends one letter code per checked box to a comma-terminated string. It passes
 * that string and the chosen label text as intent extras.
 */
package com.belvero.zairoliday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

public class FragmentSetting extends Fragment{

    /**
     * Index into adjust, written only by the spinner listener. Java starts it at 0, which matches
     * setSelection(0), so pressing submit before touching the spinner sends "Latest Data".
     */
    int selectedIndexAdjust;
    int selectedIndexr,selectedIndexk,selectedIndexp,selectedIndexa,
            selectedIndexb,selectedIndexw,selectedIndexn,selectedIndexm,selectedIndexj,
            selectedIndexc,selectedIndext,selectedIndexd,selectedIndexs,selectedIndexq,selectedIndexl;

    /**
     * These labels are the spinner entries, and the chosen label text itself is sent as an extra,
     * so renaming an entry changes the value the receiving activity gets.
     */
    String[] adjust = {"Latest Data", "All Data"};

    /**
     * Each check box adds one letter on submit, and that letter is the upper-case form of its id
     * suffix, for example chk_r gives "R".
     */
    private CheckBox chk_r,chk_k,chk_p,chk_a,
            chk_b,chk_w,chk_n,chk_m,chk_j,
            chk_c,chk_t,chk_d,chk_s,chk_q,chk_l;

    TextView selection_adjust,
            selection_r,selection_k,selection_p,selection_a,
            selection_b,selection_w,selection_n,selection_m,selection_j,
            selection_c,selection_t,selection_d,selection_s,selection_q,selection_l;

    Spinner  spinner_adjust,
            spinner_r,spinner_k,spinner_p,spinner_a,
            spinner_b,spinner_w,spinner_n,spinner_m,spinner_j,
            spinner_c,spinner_t,spinner_d,spinner_s,spinner_q,spinner_l;

    String[] perlisItems = {"Hide Perlis", "Show Perlis"};

    String[] kedahItems = {"Hide Kedah", "Show Kedah"};

    String[] pulauPinangItems = {"Hide Pulau Pinang", "Show Pulau Pinang"};

    String[] perakItems = {"Hide Perak", "Show Perak"};

    String[] selangorItems = {"Hide Selangor", "Show Selangor"};

    String[] kualaLumpurItems = {"Hide W.P. KL and Putrajaya", "Show W.P. KL and Putrajaya"};

    String[] negeriSembilanItems = {"Hide Negeri Sembilan", "Show Negeri Sembilan"};

    String[] melakaItems = {"Hide Melaka", "Show Melaka"};

    String[] johorItems = {"Hide Johor", "Show Johor"};

    String[] pahangItems = {"Hide Pahang", "Show Pahang"};

    String[] terengganuItems = {"Hide Terengganu", "Show Terengganu"};

    String[] kelantanItems = {"Hide Kelantan", "Show Kelantan"};

    String[] sabahItems = {"Hide Sabah", "Show Sabah"};

    String[] sarawakItems = {"Hide Sarawak", "Show Sarawak"};

    String[] labuanItems = {"Hide W.P. Labuan", "Show W.P. Labuan"};

    HashMap<String, String[]> hash_adjust = new HashMap<>();

    HashMap<String, String[]> hash_r = new HashMap<>();

    HashMap<String, String[]> hash_k = new HashMap<>();

    HashMap<String, String[]> hash_p = new HashMap<>();

    HashMap<String, String[]> hash_a = new HashMap<>();

    HashMap<String, String[]> hash_b = new HashMap<>();

    HashMap<String, String[]> hash_w = new HashMap<>();

    HashMap<String, String[]> hash_n = new HashMap<>();

    HashMap<String, String[]> hash_m = new HashMap<>();

    HashMap<String, String[]> hash_j = new HashMap<>();

    HashMap<String, String[]> hash_c = new HashMap<>();

    HashMap<String, String[]> hash_t = new HashMap<>();

    HashMap<String, String[]> hash_d = new HashMap<>();

    HashMap<String, String[]> hash_s = new HashMap<>();

    HashMap<String, String[]> hash_q = new HashMap<>();

    HashMap<String, String[]> hash_l = new HashMap<>();

    Activity referenceActivity;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them from
     * saved state.
     */
    public FragmentSetting(){


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        referenceActivity = getActivity();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        chk_r = (CheckBox) rootView.findViewById(R.id.chk_r);
        chk_k = (CheckBox) rootView.findViewById(R.id.chk_k);
        chk_p = (CheckBox) rootView.findViewById(R.id.chk_p);
        chk_a = (CheckBox) rootView.findViewById(R.id.chk_a);
        chk_b = (CheckBox) rootView.findViewById(R.id.chk_b);
        chk_w = (CheckBox) rootView.findViewById(R.id.chk_w);
        chk_n = (CheckBox) rootView.findViewById(R.id.chk_n);
        chk_m = (CheckBox) rootView.findViewById(R.id.chk_m);
        chk_j = (CheckBox) rootView.findViewById(R.id.chk_j);
        chk_c = (CheckBox) rootView.findViewById(R.id.chk_c);
        chk_t = (CheckBox) rootView.findViewById(R.id.chk_t);
        chk_d = (CheckBox) rootView.findViewById(R.id.chk_d);
        chk_s = (CheckBox) rootView.findViewById(R.id.chk_s);
        chk_q = (CheckBox) rootView.findViewById(R.id.chk_q);
        chk_l = (CheckBox) rootView.findViewById(R.id.chk_l);

        selection_adjust = (TextView) rootView.findViewById(R.id.selection_adjust);
        spinner_adjust = (Spinner) rootView.findViewById(R.id.spinner_adjust);
        // The listener is the only code that changes selectedIndexAdjust.
        spinner_adjust.setOnItemSelectedListener(new onItemSelected());

        // The first layout renders the closed spinner, and the drop-down layout set next renders
        // each row of the open list.
        ArrayAdapter adapter_adjust = new ArrayAdapter(getActivity().getApplicationContext(),R.layout.spinner_text_layout16,
                adjust);
        adapter_adjust.setDropDownViewResource(R.layout.spinner_text_popup16);
        spinner_adjust.setAdapter(adapter_adjust);
        spinner_adjust.setSelection(0);



        Button showResult = (Button) rootView.findViewById(R.id.btnSubmit);
        showResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comma-separated codes of the checked states
                String result="";
                // Codes come out in the order of this if chain, not in the order the boxes were
                // ticked. Every code keeps its trailing comma, so ticking only chk_p and chk_r
                // gives "R,P,", and ticking nothing gives an empty string.
                if(chk_r.isChecked())
                    result+="R,";
                if(chk_k.isChecked())
                    result+= "K,";
                if(chk_p.isChecked())
                    result+= "P,";
                if(chk_a.isChecked())
                    result+= "A,";
                if(chk_b.isChecked())
                    result+= "B,";
                if(chk_w.isChecked())
                    result+= "W,";
                if(chk_n.isChecked())
                    result+= "N,";
                if(chk_m.isChecked())
                    result+= "M,";
                if(chk_j.isChecked())
                    result+= "J,";
                if(chk_c.isChecked())
                    result+= "C,";
                if(chk_t.isChecked())
                    result+= "T,";
                if(chk_d.isChecked())
                    result+= "D,";
                if(chk_s.isChecked())
                    result+= "S,";
                if(chk_q.isChecked())
                    result+= "Q,";
                if(chk_l.isChecked())
                    result+= "L,";

                // The extra keys must match the names SettingResultList reads. compare_adjust1
                // carries the label text, not the index.
                Intent intent = new Intent(getActivity(),SettingResultList.class);
                intent.putExtra("compare_adjust1", adjust[selectedIndexAdjust]);
                intent.putExtra("compare_state1", result);
                // Each press starts a new activity and leaves this fragment in place behind it.
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Builds the same letter string as the submit handler, with the same order and trailing
     * commas.
     */
    public void onClickListener(View v)
    {
        String result="";

        if(chk_r.isChecked())
            result+= "R,";
        if(chk_k.isChecked())
            result+= "K,";
        if(chk_p.isChecked())
            result+= "P,";
        if(chk_a.isChecked())
            result+= "A,";
        if(chk_b.isChecked())
            result+= "B,";
        if(chk_w.isChecked())
            result+= "W,";
        if(chk_n.isChecked())
            result+= "N,";
        if(chk_m.isChecked())
            result+= "M,";
        if(chk_j.isChecked())
            result+= "J,";
        if(chk_c.isChecked())
            result+= "C,";
        if(chk_t.isChecked())
            result+= "T,";
        if(chk_d.isChecked())
            result+= "D,";
        if(chk_s.isChecked())
            result+= "S,";
        if(chk_q.isChecked())
            result+= "Q,";
        if(chk_l.isChecked())
            result+= "L,";

        FragmentHome fragment=new FragmentHome();
    }

    /**
     * A non-static inner class, so it can write the enclosing fragment's selectedIndexAdjust field
     * directly.
     */
    class onItemSelected implements AdapterView.OnItemSelectedListener
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position lines up with adjust because the adapter was built from that array in
            // order. Position 1 therefore later sends "All Data".
            selectedIndexAdjust =position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

}
