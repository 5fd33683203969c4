/*
 * Lets the user search the TVS table by an upper-cased name fragment or by two numeric ranges read
 * from the layout. onViewCreated keeps the root view and routes both buttons to onClick, which
 * dispatches to SearchByName or SearchByParams. A non-null index array from DatabaseTvs is stored
 * in the AppContext application object with the code 4, and then the SearchResults activity is
 * started. A null array only raises a toast.
 */
package ru.quavavio.electronicsdatabase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseTvs;

public class ReferenceTvsSearch extends Fragment implements View.OnClickListener {
    private EditText edit_search;
    /**
     * Root view kept so SearchByParams can find the range fields after creation.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search_params_button:
                SearchByParams();
                break;

            case R.id.search_name_button:
                // An empty query shows a toast and leaves the switch without a database call.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // Passed upper-cased, so the typed letter case does not change the string
                // findByName receives.
                SearchByName(edit_search.getEditableText().toString().toUpperCase());
                break;

            default:
                break;

        } // of switch

    } // of OnClick


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvs_ref_search_fragment, null);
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

        // Two min/max pairs, voltage and the ppm field; unlike the triac search there is no
        // package filter here.
        double u_min    = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.tvs_min_u));
        double u_max    = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.tvs_max_u));

        double ppm_min  = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.tvs_min_ppm));
        double ppm_max  = Utils.getDoubleFromEditText((EditText)viewLocal.findViewById(R.id.tvs_max_ppm));

        // Either inverted pair, for example ppm_min 10 with ppm_max 5, stops the search; equal
        // bounds are allowed.
        if( (u_min > u_max) || (ppm_min > ppm_max) ) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseTvs dbTvs = new DatabaseTvs();
        // Bounds go positionally as u_min, u_max, ppm_min, ppm_max, so this order must match
        // findByParams.
        int[] resultsArray = dbTvs.findByParams(u_min, u_max, ppm_min, ppm_max);
        // Null is the no-match signal; nothing is stored and no activity starts.
        if( resultsArray == null ) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            return;
        }

        ((AppContext)getActivity().getApplicationContext()).setData(resultsArray, 4);
        // Started only after setData has placed the array and the code 4 in the application
        // object.
        startActivity(new Intent(getActivity(), SearchResults.class));

    } // of SearchByParams()


    // ============================================================================================
    // = поиск по наименованию =====================================================================
    // ============================================================================================
    private void SearchByName(String strSearch) {

        // A fresh DatabaseTvs is created on each call, and a null result ends with a toast.
        DatabaseTvs dbTvs = new DatabaseTvs();
        int[] resultsArray = dbTvs.findByName(strSearch);
        if (resultsArray == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            return;
        }

        ((AppContext) getActivity().getApplicationContext()).setData(resultsArray, 4);
        startActivity(new Intent(getActivity(), SearchResults.class));

    } // of SearchByName()

} // of class
