/*
 * Offers two searches over DatabaseBridge, by voltage and current ranges or by name, and passes
 * any matches to the SearchResults activity. Each search creates a fresh DatabaseBridge. On a
 * match it stores the result indices in the application's AppContext together with the value 6 and
 * then starts SearchResults. A null result only shows a not-found toast.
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

import ru.quavavio.electronicsdatabase.database.DatabaseBridge;

public class ReferenceBridgeSearch extends Fragment implements View.OnClickListener {
    private EditText edit_search;
    /**
     * Root view kept so SearchByParams can look up the four range fields when the button is
     * pressed.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.search_params_button:
                SearchByParams();
                break;
            case R.id.search_name_button:
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty, Toast.LENGTH_LONG).show();
                    return;
                }
                // The name is upper-cased before the lookup; an empty field only shows a toast.
                SearchByName(edit_search.getEditableText().toString().toUpperCase());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bridge_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewLocal = view;

        Button btnSearch = view.findViewById(R.id.search_params_button);
        Button btnSearchName = view.findViewById(R.id.search_name_button);
        btnSearch.setOnClickListener(this);
        btnSearchName.setOnClickListener(this);

        edit_search = view.findViewById(R.id.edit_search);
    }

    private void SearchByParams() {
        double dMinU;
        double dMaxU;
        double dMinI;
        double dMaxI;

        int[] search_results;
        EditText editText_bridge_min_u = viewLocal.findViewById(R.id.bridge_min_u);
        EditText editText_bridge_max_u = viewLocal.findViewById(R.id.bridge_max_u);
        EditText editText_bridge_min_i = viewLocal.findViewById(R.id.bridge_min_i);
        EditText editText_bridge_max_i = viewLocal.findViewById(R.id.bridge_max_i);

        // Each bound is read by Utils.getDoubleFromEditText.
        dMinU = Utils.getDoubleFromEditText(editText_bridge_min_u);
        dMaxU = Utils.getDoubleFromEditText(editText_bridge_max_u);
        dMinI = Utils.getDoubleFromEditText(editText_bridge_min_i);
        dMaxI = Utils.getDoubleFromEditText(editText_bridge_max_i);

        // A pair is rejected only when its minimum exceeds its maximum, for example min U 50 with
        // max U 30; equal bounds pass.
        if (dMinU > dMaxU || dMinI > dMaxI) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
            return;
        }

        DatabaseBridge db = new DatabaseBridge();
        search_results = db.findByParams(dMinU, dMaxU, dMinI, dMaxI);

        if (search_results == null) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        } else {
            // Casts the application object to AppContext. The data is set before startActivity so
            // it is in place when the results screen starts.
            AppContext appContext = ((AppContext) getActivity().getApplicationContext());
            appContext.setData(search_results, 6);

            Intent in = new Intent(getActivity(), SearchResults.class);
            startActivity(in);
        }
    }

    private void SearchByName(String strSearch) {
        int[] search_results;
        DatabaseBridge db = new DatabaseBridge();

        search_results = db.findByName(strSearch);
        if (search_results != null) {
            AppContext appContext = ((AppContext) getActivity().getApplicationContext());
            // Same hand-off as the range search: the indices go into AppContext with the value 6,
            // then SearchResults starts.
            appContext.setData(search_results, 6);

            Intent in = new Intent(getActivity(), SearchResults.class);
            startActivity(in);
        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
