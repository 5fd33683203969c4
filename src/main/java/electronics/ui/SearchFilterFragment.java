/*
 * Finds entries in TriacDatabase either by a typed name or by three numeric ranges on range
 * sliders plus a set of package checkboxes. Both paths check the input first and show a toast and
 * stop when it is empty or invalid or nothing matches. Otherwise the matching indices are stored
 * in the shared SearchSession and the SearchResults activity is started. onViewCreated sets the
 * slider limits and stores the view references that later clicks rely on.
 */
package electronics.ui;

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

import com.google.android.material.slider.RangeSlider;

import app.data.TriacDatabase;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

public class SearchFilterFragment extends Fragment implements View.OnClickListener {

    private View root;
    private EditText queryInput;
    private RangeSlider voltageSlider, currentSlider, gateCurrentSlider;

    /**
     * The query arrives upper-cased from onClick.
     */
    private void searchByText(String query) {
        TriacDatabase triacDatabase = new TriacDatabase();
        int[] results = triacDatabase.search(query);

        // A null result means no match, which is the only case that reaches the not-found toast.
        if (results != null) {
            // The indices are stored in SearchSession together with the constant 7 before
            // SearchResults starts, so the session already holds them when that activity opens.
            SearchSession.getInstance().setResults(results, 7);
            startActivity(new Intent(getActivity(), SearchResults.class));
            return;
        }
        Toast.makeText(getActivity(),
                getResources().getString(R.string.msg_part_not_found), Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the nine package checkboxes and the three slider ranges, checks them, and asks
     * TriacDatabase.filter for the matching indices.
     */
    private void searchByFilters() {
        boolean packageDPAK = ((CheckBox)root.findViewById(R.id.diacCheck10)).isChecked();
        boolean packageD2PAK = ((CheckBox)root.findViewById(R.id.diacCheck20)).isChecked();
        boolean packageSOT82 = ((CheckBox)root.findViewById(R.id.diacCheck30)).isChecked();
        boolean packageSOT223 = ((CheckBox)root.findViewById(R.id.diacCheck40)).isChecked();
        boolean packageTO92 = ((CheckBox)root.findViewById(R.id.diacCheck60)).isChecked();
        boolean packageTO126 = ((CheckBox)root.findViewById(R.id.diacCheck70)).isChecked();
        boolean packageTO220 = ((CheckBox)root.findViewById(R.id.diacCheck80)).isChecked();
        boolean packageTOP3 = ((CheckBox)root.findViewById(R.id.diacCheck90)).isChecked();
        boolean packageOthers = ((CheckBox)root.findViewById(R.id.diacCheckDo35)).isChecked();

        double voltageMin = SliderUtils.lowerValue(voltageSlider);
        // Each upper bound is raised by 0.000001: thumbs at 300 and 800 give the range 300 to
        // 800.000001, so a part at exactly 800 lies strictly below the bound.
        double voltageMax = SliderUtils.upperValue(voltageSlider) + 0.000001;
        double currentMin = SliderUtils.lowerValue(currentSlider);
        double currentMax = SliderUtils.upperValue(currentSlider) + 0.000001;
        double gateCurrentMin = SliderUtils.lowerValue(gateCurrentSlider);
        double gateCurrentMax = SliderUtils.upperValue(gateCurrentSlider) + 0.000001;

        // Any inverted range stops the search with a filter-error toast.
        if (voltageMin > voltageMax || currentMin > currentMax || gateCurrentMin > gateCurrentMax) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.msg_filter_error), Toast.LENGTH_LONG).show();
            return;
        }
        // At least one package must be checked, or nothing is searched.
        if (!packageDPAK && !packageD2PAK && !packageSOT82 && !packageSOT223 && !packageTO92 && !packageTO126
                && !packageTO220 && !packageTOP3 && !packageOthers) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.msg_choose_package), Toast.LENGTH_LONG).show();
            return;
        }

        TriacDatabase triacDatabase = new TriacDatabase();
        // Arguments go as three min/max pairs, voltage, current and gate current, followed by the
        // nine package flags in the order they were read above.
        int[] results = triacDatabase.filter(voltageMin, voltageMax, currentMin, currentMax,
                gateCurrentMin, gateCurrentMax, packageDPAK, packageD2PAK, packageSOT82, packageSOT223, packageTO92,
                packageTO126, packageTO220, packageTOP3, packageOthers);
        if (results != null) {
            SearchSession.getInstance().setResults(results, 7);
            startActivity(new Intent(getActivity(), SearchResults.class));
            return;
        }
        Toast.makeText(getActivity(),
                getResources().getString(R.string.msg_part_not_found), Toast.LENGTH_LONG).show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The panel is inflated without a parent.
        return inflater.inflate(R.layout.diac_search_panel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Kept so searchByFilters can read the checkboxes at click time.
        root = view;
        Button filterSearch = (Button)root.findViewById(R.id.filterSearch);
        Button quickSearch = (Button)root.findViewById(R.id.quickSearch);
        filterSearch.setOnClickListener(this);
        quickSearch.setOnClickListener(this);

        queryInput = (EditText)root.findViewById(R.id.queryInput);

        voltageSlider = (RangeSlider)root.findViewById(R.id.valueSlider);
        // Voltage runs from 100 to 1200 in steps of 100, and both thumbs start at the ends, so the
        // whole range is selected by default.
        voltageSlider.setValueFrom(100f);
        voltageSlider.setValueTo(1200f);
        voltageSlider.setStepSize(100f);
        // A minimum separation of one step keeps the two thumbs from meeting.
        voltageSlider.setMinSeparationValue(voltageSlider.getStepSize());
        voltageSlider.setValues(voltageSlider.getValueFrom(), voltageSlider.getValueTo());

        currentSlider = (RangeSlider)root.findViewById(R.id.currentSlider);
        // Current runs from 0 to 40 in steps of 1, again fully selected at start.
        currentSlider.setValueFrom(0f);
        currentSlider.setValueTo(40f);
        currentSlider.setStepSize(1f);
        currentSlider.setMinSeparationValue(currentSlider.getStepSize());
        currentSlider.setValues(currentSlider.getValueFrom(), currentSlider.getValueTo());

        gateCurrentSlider = (RangeSlider)root.findViewById(R.id.voltageSlider);
        // Gate current runs from 0 to 200 in steps of 10, again fully selected at start.
        gateCurrentSlider.setValueFrom(0f);
        gateCurrentSlider.setValueTo(200f);
        gateCurrentSlider.setStepSize(10f);
        gateCurrentSlider.setMinSeparationValue(gateCurrentSlider.getStepSize());
        gateCurrentSlider.setValues(gateCurrentSlider.getValueFrom(), gateCurrentSlider.getValueTo());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterSearch:
                searchByFilters();
                break;
            case R.id.quickSearch:
                // An empty query shows a toast and leaves the switch without searching.
                if (queryInput.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.msg_empty_query, Toast.LENGTH_LONG).show();
                    break;
                }
                // Upper-cased here, so searchByText always receives capitals.
                String query = queryInput.getEditableText().toString().toUpperCase();
                searchByText(query);
                break;
        }
    }
}
