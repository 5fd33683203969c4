/*
 * Collects zener search input and hands the matches to the SearchResults activity: one button
 * searches by voltage and power ranges, the other by name. Each search builds a new DatabaseZener
 * and stores the returned id array in the application context through setData. Only after that
 * does it start SearchResults, which reads the array from there. A null result means no match, and
 * a toast is shown instead of opening the results screen.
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

import ru.quavavio.electronicsdatabase.database.DatabaseZener;

public class ReferenceZenerSearch extends Fragment implements View.OnClickListener
{
    private EditText edit_search;
    private View viewLocal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.zener_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Kept so that SearchByParams can read the four range fields when its button is clicked.
        viewLocal = view;

        Button btnSearchParams = view.findViewById(R.id.search_params_button);
        Button btnSearchName = view.findViewById(R.id.search_name_button);
        btnSearchParams.setOnClickListener(this);
        btnSearchName.setOnClickListener(this);

        edit_search = view.findViewById(R.id.edit_search);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.search_params_button:
                SearchByParams();
                break;
            case R.id.search_name_button:
                // Empty input is rejected with a toast; otherwise the name is upper-cased before
                // searching.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;
            default:
                break;
        }
    }

    /* Выполняем поиск в базе по параметрам и запускаем SearchResults.java */
    private void SearchByParams()
    {
        // Empty or non-numeric fields read as 0, so an all-blank form searches the range 0..0 for
        // both voltage and power.
        double dMinVoltage = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.zener_min_u));
        double dMaxVoltage = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.zener_max_u));
        double dMinPower = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.zener_min_p));
        double dMaxPower = Utils.getDoubleFromEditText(viewLocal.findViewById(R.id.zener_max_p));

        // Equal bounds pass; only a minimum above its maximum is refused, e.g. a 5 to 3.3 voltage
        // range.
        if ((dMinVoltage > dMaxVoltage) || (dMinPower > dMaxPower)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
        } else {
            DatabaseZener dbZener = new DatabaseZener();
            int[] results = dbZener.findByParams(dMinVoltage, dMaxVoltage, dMinPower, dMaxPower);
            // Null means no match; otherwise the ids are stored on the application context before
            // SearchResults starts, since that activity reads them from there.
            if (results == null) {
                Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
            } else {
                ((AppContext) getActivity().getApplicationContext()).setData(results, 5);
                Intent intent = new Intent(getActivity(), SearchResults.class);
                startActivity(intent);

            }
        }
    }

    /* Выполняем поиск в базе по строке поиска и запускаем SearchResults.java */
    private void SearchByName(String strSearch)
    {
        DatabaseZener dbZener = new DatabaseZener();
        int[] results = dbZener.findByName(strSearch);
        if (results != null) {
            ((AppContext) getActivity().getApplicationContext()).setData(results, 5);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
