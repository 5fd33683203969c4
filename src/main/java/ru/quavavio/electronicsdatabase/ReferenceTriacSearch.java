/*
 * Lets the user search the triac table either by a name fragment or by voltage, current and
 * gate-current ranges plus a set of package checkboxes. onViewCreated keeps the inflated view and
 * wires both buttons to onClick, which dispatches to SearchByName or SearchByParams. Each search
 * builds a fresh DatabaseTriac and shows a toast and stops when the query returns null. Otherwise
 * it stores the index array and the code 7 in the AppContext application object, then starts the
 * SearchResults activity, so results travel through shared application state rather than the
 * Intent.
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

import ru.quavavio.electronicsdatabase.database.DatabaseTriac;

public class ReferenceTriacSearch extends Fragment implements View.OnClickListener {
    /**
     * Query field for the name search; it is assigned in onViewCreated, so onClick depends on the
     * view having been created first.
     */
    private EditText edit_search;
    /**
     * Root view kept so SearchByParams can look up its checkboxes and range fields long after
     * creation.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.search_params_button:
                SearchByParams();
                break;

            case R.id.search_name_button:
                // An empty query is rejected with a toast before any database work; the break
                // leaves the switch without searching.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // The query is passed to findByName upper-cased, so the typed letter case does not
                // change the string it receives.
                SearchByName(edit_search.getEditableText().toString().toUpperCase());
                break;

            default:
                break;

        } // of switch

    } // of OnClick


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.triac_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewLocal = view;

        Button parBtn = view.findViewById(R.id.search_params_button);
        Button namBtn = view.findViewById(R.id.search_name_button);
        parBtn.setOnClickListener(this);
        namBtn.setOnClickListener(this);

        edit_search = view.findViewById(R.id.edit_search);
    }

    // ============================================================================================
    // = поиск по совокупности параметров ==========================================================
    // ============================================================================================
    private void SearchByParams() {

        // Each package checkbox becomes one boolean passed positionally to findByParams, so the
        // order of these flags must match its parameter order.
        boolean is_dpak      = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_dpak)).isChecked();
        boolean is_d2pak     = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_d2pak)).isChecked();
        boolean is_sot_82    = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_sot_82)).isChecked();
        boolean is_sot_223   = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_sot_223)).isChecked();
        boolean is_to_92     = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_to_92_)).isChecked();
        boolean is_to_126    = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_to_126_)).isChecked();
        boolean is_to_220    = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_to_220_)).isChecked();
        boolean is_top_3     = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_top_3)).isChecked();
        boolean is_others    = ((CheckBox) viewLocal.findViewById(R.id.triac_checkbox_pack_others)).isChecked();

        // Each bound is read as a double through Utils.getDoubleFromEditText; what an empty field
        // yields is decided there.
        double u_min    = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.triac_min_u));
        double u_max    = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.triac_max_u));

        double it_min   = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.triac_min_i));
        double it_max   = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.triac_max_i));

        double igt_min  = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.triac_min_igt));
        double igt_max  = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.triac_max_igt));

        // Any pair with min above max, for example u_min 600 and u_max 400, aborts with a toast;
        // equal bounds pass.
        if( (u_min > u_max) || (it_min > it_max) || (igt_min > igt_max) ) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
            return;
        }
        // At least one package must be ticked; with all nine unchecked the search is refused
        // before the database is touched.
        if( (!is_dpak) && (!is_d2pak) && (!is_sot_82) && (!is_sot_223) && (!is_to_92) && (!is_to_126) && (!is_to_220) && (!is_top_3) && (!is_others) ) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_select_package), Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseTriac dbTriac = new DatabaseTriac();
        int[] resultsArray = dbTriac.findByParams(
                u_min, u_max,
                it_min, it_max,
                igt_min, igt_max,
                is_dpak, is_d2pak, is_sot_82, is_sot_223, is_to_92, is_to_126, is_to_220, is_top_3, is_others);
        // A null array is the no-match signal: nothing is stored and no activity is started.
        if( resultsArray == null ) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            return;
        }

        ((AppContext)getActivity().getApplicationContext()).setData(resultsArray, 7);
        // SearchResults is started only after setData has placed the array and the code 7 in the
        // application object.
        startActivity(new Intent(getActivity(), SearchResults.class));

    } // of SearchByParams()


    // ============================================================================================
    // = поиск по наименованию =====================================================================
    // ============================================================================================
    private void SearchByName(String strSearch) {

        // Same hand-off as SearchByParams: a new DatabaseTriac per call, and a null result ends
        // with a toast.
        DatabaseTriac dbTriac = new DatabaseTriac();
        int[] resultsArray = dbTriac.findByName(strSearch);
        if (resultsArray == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            return;
        }

        ((AppContext) getActivity().getApplicationContext()).setData(resultsArray, 7);
        startActivity(new Intent(getActivity(), SearchResults.class));

    } // of SearchByName()

} // of class
