/*
 * Takes an IGBT search either by name or by collector-emitter voltage and collector current bounds
 * plus ten package checkboxes, runs it against DatabaseIgbt and opens SearchResults with the
 * matches. onClick sends the name search to SearchByName and the parameter search to
 * SearchByParams, which both pass results through AppContext with the tag 2 before starting
 * SearchResults. A parameter search runs only with valid ranges and at least one package ticked.
 * Every rejected or empty search ends in a Toast.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseIgbt;

public class ReferenceIgbtSearch extends Fragment implements View.OnClickListener{

    private EditText edit_search;
    /**
     * Root view from onViewCreated; SearchByParams reads all checkboxes and bound fields through
     * it when a click arrives.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_name_button:
                if(edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    // Upper-cased before the lookup, while the full-table fragment searches with
                    // the text as typed.
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;
            case R.id.search_params_button:
                SearchByParams();
                break;
        }
    }

    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.igbt_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewLocal = view;

        Button btnSearchParams = view.findViewById(R.id.search_params_button);
        Button btnSearchName = view.findViewById(R.id.search_name_button);

        btnSearchParams.setOnClickListener(this);
        btnSearchName.setOnClickListener(this);

        edit_search = view.findViewById(R.id.edit_search);
    }

    private void SearchByParams() {
        EditText tmpEt;
        boolean packDpak, packD2pak, packD3pak, packIpak, packI2pak, packTo220, packTo247, packTo264, packTo3p, packOthers;
        CheckBox cbPack;
        int[] search_results;
        double dMinUce, dMaxUce, dMinIc, dMaxIc;

        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_dpak);
        packDpak = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_d2pak);
        packD2pak = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_d3pak);
        packD3pak = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_ipak);
        packIpak = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_i2pak);
        packI2pak = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_to_220_);
        packTo220 = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_to_247_);
        packTo247 = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_to_264_);
        packTo264 = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_to_3p_);
        packTo3p = cbPack.isChecked();
        cbPack = viewLocal.findViewById(R.id.igbt_checkbox_pack_others); // other
        packOthers = cbPack.isChecked();

        tmpEt = viewLocal.findViewById(R.id.igbt_min_uce);
        dMinUce = Utils.getDoubleFromEditText(tmpEt);
        tmpEt = viewLocal.findViewById(R.id.igbt_max_uce);
        dMaxUce = Utils.getDoubleFromEditText(tmpEt);
        tmpEt = viewLocal.findViewById(R.id.igbt_min_ic);
        dMinIc = Utils.getDoubleFromEditText(tmpEt);
        tmpEt = viewLocal.findViewById(R.id.igbt_max_ic);
        dMaxIc = Utils.getDoubleFromEditText(tmpEt);

        // The range check comes first, so inverted bounds are reported even when no package is
        // ticked, e.g. min Ic 40 with max Ic 10.
        if((dMinUce > dMaxUce) || (dMinIc > dMaxIc)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
        } else if(packDpak || packD2pak || packD3pak || packIpak || packI2pak || packTo220 || packTo247 || packTo264 || packTo3p || packOthers) {
            DatabaseIgbt dbIgbt = new DatabaseIgbt();

            // The ten flags are passed in the same order the checkboxes are read above, so the two
            // lists must change together.
            search_results = dbIgbt.findByParams(dMinUce, dMaxUce, dMinIc, dMaxIc, packDpak, packD2pak, packD3pak, packIpak, packI2pak, packTo220, packTo247, packTo264, packTo3p, packOthers);

            if(search_results != null) {
                AppContext appContext = (AppContext) getActivity().getApplicationContext();

                // The Intent has no extras, so SearchResults receives the matches and the tag 2
                // only through this AppContext call; the diode search uses 3.
                appContext.setData(search_results, 2);

                Intent intent = new Intent(getActivity(), SearchResults.class);

                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_select_package), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same result hand-off as SearchByParams; onClick has already rejected an empty field, and a
     * null array from findByName counts as no match.
     */
    private void SearchByName(String strSearch) {
        DatabaseIgbt dbIgbt = new DatabaseIgbt();
        int[] search_results = dbIgbt.findByName(strSearch);

        if(search_results != null) {
            AppContext appContext = (AppContext) getActivity().getApplicationContext();

            appContext.setData(search_results, 2);

            Intent intent = new Intent(getActivity(), SearchResults.class);

            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
