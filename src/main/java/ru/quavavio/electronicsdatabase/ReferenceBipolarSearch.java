/*
 * Collects search input for bipolar transistors, either a name or ranges for Ucbo, Ic and hFE plus
 * type and package checkboxes, and runs the search on a new DatabaseBipolar. onClick sends each
 * button to SearchByName or SearchByParams. A non-null result array is passed to
 * AppContext.setData with 0 as the second argument before the SearchResults activity is started; a
 * null result shows a not-found toast instead. viewLocal is kept from onViewCreated so
 * SearchByParams can look up its form fields on each click.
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

import ru.quavavio.electronicsdatabase.database.DatabaseBipolar;

public class ReferenceBipolarSearch extends Fragment implements View.OnClickListener {

    /**
     * Name field; read in onClick, where it is checked for emptiness before SearchByName runs.
     */
    private EditText edit_search;
    /**
     * The fragment's root view, set in onViewCreated; SearchByParams finds all range fields and
     * checkboxes through it.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_params_button: {
                SearchByParams();
                break;
            }
            case R.id.search_name_button: {
                if(edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty,
                            Toast.LENGTH_LONG)
                            .show();
                } else {
                    // The name is upper-cased with the default locale before the search, unlike
                    // the name search in ReferenceBipolarDatabase.
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bipolar_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewLocal = view;
        Button searchParamsButton = view.findViewById(R.id.search_params_button);
        Button searchNameButton = view.findViewById(R.id.search_name_button);
        searchParamsButton.setOnClickListener(this);
        searchNameButton.setOnClickListener(this);
        edit_search = view.findViewById(R.id.edit_search);

    }

    private void SearchByParams() {
        // Every field and checkbox is read afresh on each click, so the search always uses the
        // form as it stands.
        EditText edit_ucbo_min = viewLocal.findViewById(R.id.bipolar_min_ucbo);
        EditText edit_ucbo_max = viewLocal.findViewById(R.id.bipolar_max_ucbo);
        EditText edit_ic_min = viewLocal.findViewById(R.id.bipolar_min_ic);
        EditText edit_ic_max = viewLocal.findViewById(R.id.bipolar_max_ic);
        EditText edit_hfe_min = viewLocal.findViewById(R.id.bipolar_min_hfe);
        EditText edit_hfe_max = viewLocal.findViewById(R.id.bipolar_max_hfe);
        CheckBox sot23 = viewLocal.findViewById(R.id.bipolar_checkbox_sot_23);
        CheckBox to3p = viewLocal.findViewById(R.id.bipolar_checkbox_to_3p_);
        CheckBox to92 = viewLocal.findViewById(R.id.bipolar_checkbox_to_92_);
        CheckBox to126 = viewLocal.findViewById(R.id.bipolar_checkbox_to_126_);
        CheckBox to218 = viewLocal.findViewById(R.id.bipolar_checkbox_to_218_);
        CheckBox to220 = viewLocal.findViewById(R.id.bipolar_checkbox_to_220_);
        CheckBox to247 = viewLocal.findViewById(R.id.bipolar_checkbox_to_247_);
        CheckBox to3 = viewLocal.findViewById(R.id.bipolar_checkbox_to_3);
        CheckBox other = viewLocal.findViewById(R.id.bipolar_checkbox_others);
        CheckBox npn = viewLocal.findViewById(R.id.bipolar_checkbox_npn);
        CheckBox pnp = viewLocal.findViewById(R.id.bipolar_checkbox_pnp);

        double nUcboMin = Utils.getDoubleFromEditText(edit_ucbo_min);
        double nUcboMax = Utils.getDoubleFromEditText(edit_ucbo_max);
        double nIcMin = Utils.getDoubleFromEditText(edit_ic_min);
        double nIcMax = Utils.getDoubleFromEditText(edit_ic_max);
        double nHfeMin = Utils.getDoubleFromEditText(edit_hfe_min);
        double nHfeMax = Utils.getDoubleFromEditText(edit_hfe_max);
        boolean bSearchNPN = npn.isChecked();
        boolean bSearchPNP = pnp.isChecked();
        boolean bSearchSOT23 = sot23.isChecked();
        boolean bSearch3P = to3p.isChecked();
        boolean bSearch92 = to92.isChecked();
        boolean bSearch126 = to126.isChecked();
        boolean bSearch218 = to218.isChecked();
        boolean bSearch220 = to220.isChecked();
        boolean bSearch247 = to247.isChecked();
        boolean bSearch3 = to3.isChecked();
        boolean bSearchOthers = other.isChecked();

        // A range is rejected only when min exceeds max; equal bounds pass, so min 50 and max 50
        // searches for exactly 50 while min 50 and max 20 stops here.
        if (nUcboMin > nUcboMax ||
                nIcMin > nIcMax ||
                nHfeMin > nHfeMax) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_incorrect_ranges),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // At least one of NPN and PNP must be ticked, otherwise the search returns with a toast.
        if (!bSearchNPN && !bSearchPNP) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_select_bjt_type),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Likewise at least one package checkbox, including "others", must be ticked before the
        // database is queried.
        if( !bSearchSOT23 &&
            !bSearch3P &&
            !bSearch92 &&
            !bSearch126 &&
            !bSearch218 &&
            !bSearch220 &&
            !bSearch247 &&
            !bSearch3 &&
            !bSearchOthers) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_select_package),
                    Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // Reached only after all three checks pass; each search creates its own DatabaseBipolar.
        DatabaseBipolar db = new DatabaseBipolar();

        // Argument order must match findByParams: the three min/max pairs, the two type flags,
        // then the nine package flags ending with "others".
        int[] results = db.findByParams(nUcboMin, nUcboMax,
                nIcMin, nIcMax,
                nHfeMin, nHfeMax,
                bSearchNPN, bSearchPNP,
                bSearchSOT23, bSearch3P, bSearch92, bSearch126,
                bSearch218, bSearch220, bSearch247, bSearch3,
                bSearchOthers);

        // A null array means no match; any other result is stored in the application context for
        // SearchResults to use.
        if (results != null) {
            ((AppContext) getActivity().getApplicationContext()).setData(results, 0);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_not_found),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    private void SearchByName(String strLine) {
        // Same hand-off as SearchByParams but without any checks, because onClick has already
        // rejected an empty string.
        DatabaseBipolar db = new DatabaseBipolar();
        int[] results = db.findByName(strLine);

        if (results != null) {
            ((AppContext) getActivity().getApplicationContext()).setData(results, 0);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        } else
        {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_not_found),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
