/*
 * Collects search criteria for DatabaseScr records: either a name typed into edit_search, or
 * voltage, current and gate current ranges together with package checkboxes. onClick routes each
 * button to SearchByName or SearchByParams. Both run the query on a new DatabaseScr and show a
 * message when it returns null; otherwise they store the result indices in the application object
 * through setData and open SearchResults. The results travel through that application object, not
 * the Intent, which carries no extras. onViewCreated must have run first, since it stores the root
 * view and the search field that both searches read.
 */
package ru.quavavio.electronicsdatabase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseScr;

public class ReferenceScrSearch extends Fragment implements View.OnClickListener {
    
    private EditText edit_search;
    private View viewLocal;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_params_button:
                // searching by parameters
                SearchByParams();
                break;
            
            case R.id.search_name_button:
                // searching by name
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty,
                            Toast.LENGTH_LONG).show();
                } else {
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_ref_search_fragment, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The root view is kept so SearchByParams can look up the checkboxes and range fields when
        // its button is pressed.
        viewLocal = view;
        final Button btnParamsSearch = view.findViewById(R.id.search_params_button);
        final Button btnNameSearch = view.findViewById(R.id.search_name_button);
        btnParamsSearch.setOnClickListener(this);
        btnNameSearch.setOnClickListener(this);
        edit_search = view.findViewById(R.id.edit_search);
    }
    
    /**
     * Reads nine package checkboxes and six bounds, rejects inverted ranges and an empty package
     * choice, then runs findByParams. The array order must match the nine trailing boolean
     * arguments of findByParams one to one, since they are passed by position.
     */
    private void SearchByParams() {
        boolean[] packageSelection = new boolean[9];
        double dMinU, dMaxU, dMinI, dMaxI, dMinIgt, dMaxIgt;
        
        packageSelection[0] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_dpak)).isChecked();
        packageSelection[1] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_d2pak)).isChecked();
        packageSelection[2] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_ipak)).isChecked();
        packageSelection[3] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_sot_223)).isChecked();
        packageSelection[4] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_to_92_)).isChecked();
        packageSelection[5] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_to_218_)).isChecked();
        packageSelection[6] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_to_220_)).isChecked();
        packageSelection[7] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_to_247_)).isChecked();
        packageSelection[8] = ((CheckBox) viewLocal.findViewById(R.id.scr_checkbox_pack_others)).isChecked();
        
        dMinU = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.scr_min_u));
        dMaxU = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.scr_max_u));
        dMinI = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.scr_min_i));
        dMaxI = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.scr_max_i));
        dMinIgt = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.scr_min_igt));
        dMaxIgt = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.scr_max_igt));
        
        // Each minimum must not exceed its maximum; equal bounds pass. A minimum U of 600 with a
        // maximum of 400 is rejected before any query runs.
        if ((dMinU > dMaxU) || (dMinI > dMaxI) || (dMinIgt > dMaxIgt)) {
            // invalid limits
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
            return;
        }
        
        // Finds the first checked package. i reaches 9 only when no box is checked; with only the
        // others box checked, the loop stops at i = 8.
        int i = 0;
        while (i < packageSelection.length) {
            if (packageSelection[i]) {
                break;
            }
            i++;
        }
        
        if (i == packageSelection.length) {
            Toast.makeText(getActivity(),
                    this.getResources().getString(R.string.search_select_package), Toast.LENGTH_LONG).show();
            return;
        }
        
        // A fresh database object is built on each search; no instance is kept between clicks.
        DatabaseScr dbScr = new DatabaseScr();
        int[] param_search_results =
                dbScr.findByParams(dMinU, dMaxU, dMinI, dMaxI, dMinIgt, dMaxIgt,
                        packageSelection[0],
                        packageSelection[1],
                        packageSelection[2],
                        packageSelection[3],
                        packageSelection[4],
                        packageSelection[5],
                        packageSelection[6],
                        packageSelection[7],
                        packageSelection[8]);
        if (param_search_results == null) {
            // no results for the search
            Toast.makeText(getActivity(),
                    this.getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        } else {
            // The hits are stored in the application object before startActivity, so they are
            // already in place when SearchResults is launched.
            AppContext theApp = (AppContext) getActivity().getApplicationContext();
            theApp.setData(param_search_results, 8);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        }
    }
    
    /**
     * Follows the same path as the parameter search but calls findByName on the string, which
     * onClick has already upper-cased.
     */
    private void SearchByName(String strSearch) {
        DatabaseScr dbScr = new DatabaseScr();
        int[] name_search_result = dbScr.findByName(strSearch);
        if (name_search_result == null) {
            // no results for the search
            Toast.makeText(getActivity(),
                    this.getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        } else {
            AppContext theApp = (AppContext) getActivity().getApplicationContext();
            theApp.setData(name_search_result, 8);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        }
    }
    
}
