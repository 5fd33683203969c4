/*
 * Collects a diode search from either a free-text name field or four numeric bounds, runs it
 * against DatabaseDiode and opens SearchResults with any matches. Button clicks arrive in onClick,
 * which sends them to SearchByName or SearchByParams. Both store the matching indices in the
 * application-wide AppContext before starting SearchResults, so that activity gets them from there
 * and not from the Intent. Empty name input, inverted ranges and a null result each end in a Toast
 * instead of opening SearchResults.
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

import ru.quavavio.electronicsdatabase.database.DatabaseDiode;

public class ReferenceDiodeSearch extends Fragment implements View.OnClickListener {

    private EditText edit_search;
    /**
     * Root view captured in onViewCreated; SearchByParams looks up the four bound fields through
     * it at click time, so it must be set before any click arrives.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_name_button:
                // Only the raw length is checked, so a field holding only spaces passes and is
                // searched as typed.
                if(edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    // Upper-cased before the lookup, so "1n4007" and "1N4007" produce the same
                    // query.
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
        return inflater.inflate(R.layout.diode_ref_search_fragment, null);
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
        int[] search_results;
        double dMinU, dMaxU, dMinI, dMaxI;

        tmpEt = viewLocal.findViewById(R.id.diode_min_u);
        dMinU = Utils.getDoubleFromEditText(tmpEt);
        tmpEt = viewLocal.findViewById(R.id.diode_max_u);
        dMaxU = Utils.getDoubleFromEditText(tmpEt);
        tmpEt = viewLocal.findViewById(R.id.diode_min_i);
        dMinI = Utils.getDoubleFromEditText(tmpEt);
        tmpEt = viewLocal.findViewById(R.id.diode_max_i);
        dMaxI = Utils.getDoubleFromEditText(tmpEt);

        // Either inverted range rejects the whole request, e.g. min U 50 with max U 20; equal
        // bounds pass.
        if((dMinU > dMaxU) || (dMinI > dMaxI)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
        } else {
            DatabaseDiode dcDiode = new DatabaseDiode();

            /* Search */
            search_results = dcDiode.findByParams(dMinU, dMaxU, dMinI, dMaxI);

            // A null array is the only not-found case checked here; any non-null array, even an
            // empty one, opens SearchResults.
            if(search_results != null) {
                AppContext appContext = (AppContext) getActivity().getApplicationContext();

                // The Intent below carries no extras, so SearchResults receives the indices and
                // the tag 3 only through this AppContext call.
                appContext.setData(search_results, 3);

                Intent intent = new Intent(getActivity(), SearchResults.class);

                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same hand-off as SearchByParams but driven by findByName; onClick has already rejected an
     * empty string and upper-cased the text.
     */
    private void SearchByName(String strSearch) {
        DatabaseDiode dcDiode = new DatabaseDiode();
        int[] search_results = dcDiode.findByName(strSearch);

        if(search_results != null) {
            AppContext appContext = (AppContext) getActivity().getApplicationContext();

            appContext.setData(search_results, 3);

            Intent intent = new Intent(getActivity(), SearchResults.class);

            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
