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

import app.data.PartDatabase;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

/**
 * Finds parts in PartDatabase either by a typed name or by voltage, current and gate-current
 * ranges set on range sliders plus nine package checkboxes. Both paths reject empty or invalid
 * input with a toast and report a null result as not found. On success the matching indices are
 * placed in the shared SearchSession and SearchResults is started. onViewCreated configures the
 * sliders and keeps the root view that searchByFilters reads checkboxes from.
 */
public class TriacSearchFragment extends Fragment implements View.OnClickListener {

    private View root;
    private EditText queryInput;
    private RangeSlider voltageSlider, currentSlider, gateCurrentSlider;

    /**
     * Receives an upper-cased query from onClick and uses PartDatabase.searchIndices.
     */
    private void searchByText(String query) {
        PartDatabase partDatabase = new PartDatabase();
        int[] results = partDatabase.searchIndices(query);

        // A null result means nothing matched; only that case falls through to the not-found
        // toast.
        if (results != null) {
            // Stored with the constant 8 in SearchSession before starting SearchResults, so the
            // indices are in place when that activity opens.
            SearchSession.getInstance().setResults(results, 8);
            startActivity(new Intent(getActivity(), SearchResults.class));
            return;
        }
        Toast.makeText(getActivity(),
                getResources().getString(R.string.msg_part_not_found), Toast.LENGTH_LONG).show();
    }

    /**
     * Gathers the checkbox states and slider ranges, checks them, then calls
     * PartDatabase.filterIndices.
     */
    private void searchByFilters() {
        boolean packageDPAK = ((CheckBox)root.findViewById(R.id.triacCheck400)).isChecked();
        boolean packageD2PAK = ((CheckBox)root.findViewById(R.id.triacCheck500)).isChecked();
        boolean packageIPAK = ((CheckBox)root.findViewById(R.id.triacCheck600)).isChecked();
        boolean packageSOT223 = ((CheckBox)root.findViewById(R.id.triacCheck800)).isChecked();
        boolean packageTO92 = ((CheckBox)root.findViewById(R.id.triacCheck1000)).isChecked();
        boolean packageTO218 = ((CheckBox)root.findViewById(R.id.triacCheck1200)).isChecked();
        boolean packageTO220 = ((CheckBox)root.findViewById(R.id.triacCheck1600)).isChecked();
        boolean packageTO247 = ((CheckBox)root.findViewById(R.id.triacCheckTO220)).isChecked();
        boolean packageOthers = ((CheckBox)root.findViewById(R.id.triacCheckTO263)).isChecked();

        double voltageMin = SliderUtils.lowerValue(voltageSlider);
        // Upper bounds get 0.000001 added: current thumbs at 5 and 25 give 5 to 25.000001, so a
        // part rated exactly 25 lies strictly below the bound.
        double voltageMax = SliderUtils.upperValue(voltageSlider) + 0.000001;
        double currentMin = SliderUtils.lowerValue(currentSlider);
        double currentMax = SliderUtils.upperValue(currentSlider) + 0.000001;
        double gateCurrentMin = SliderUtils.lowerValue(gateCurrentSlider);
        double gateCurrentMax = SliderUtils.upperValue(gateCurrentSlider) + 0.000001;

        // An inverted range ends the search with the filter-error toast.
        if (voltageMin > voltageMax || currentMin > currentMax || gateCurrentMin > gateCurrentMax) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.msg_filter_error), Toast.LENGTH_LONG).show();
            return;
        }
        // With no package checked the search stops with a prompt to choose one.
        if (!packageDPAK && !packageD2PAK && !packageIPAK && !packageSOT223 && !packageTO92
                && !packageTO218 && !packageTO220 && !packageTO247 && !packageOthers) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.msg_choose_package), Toast.LENGTH_LONG).show();
            return;
        }

        PartDatabase partDatabase = new PartDatabase();
        // Three min/max pairs come first, then the nine package flags in the same order they were
        // read.
        int[] results = partDatabase.filterIndices(voltageMin, voltageMax,
                currentMin, currentMax, gateCurrentMin, gateCurrentMax,
                packageDPAK, packageD2PAK, packageIPAK, packageSOT223, packageTO92,
                packageTO218, packageTO220, packageTO247, packageOthers);

        if (results != null) {
            SearchSession.getInstance().setResults(results, 8);
            startActivity(new Intent(getActivity(), SearchResults.class));
            return;
        }
        Toast.makeText(getActivity(),
                getResources().getString(R.string.msg_part_not_found), Toast.LENGTH_LONG).show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The panel is inflated without a parent.
        return inflater.inflate(R.layout.triac_search_panel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Stored so searchByFilters can look up the checkboxes when a click arrives.
        root = view;
        Button filterSearch = (Button)root.findViewById(R.id.filterSearch);
        Button quickSearch = (Button)root.findViewById(R.id.quickSearch);
        filterSearch.setOnClickListener(this);
        quickSearch.setOnClickListener(this);

        queryInput = (EditText)root.findViewById(R.id.queryInput);

        voltageSlider = (RangeSlider)root.findViewById(R.id.valueSlider);
        // Voltage spans 0 to 1600 in steps of 100; setting both thumbs to the ends selects the
        // full range at start.
        voltageSlider.setValueFrom(0f);
        voltageSlider.setValueTo(1600f);
        voltageSlider.setStepSize(100f);
        // A separation of one step stops the two thumbs from overlapping.
        voltageSlider.setMinSeparationValue(voltageSlider.getStepSize());
        voltageSlider.setValues(voltageSlider.getValueFrom(), voltageSlider.getValueTo());

        currentSlider = (RangeSlider)root.findViewById(R.id.currentSlider);
        // Current spans 0 to 80 in steps of 5, fully selected at start.
        currentSlider.setValueFrom(0f);
        currentSlider.setValueTo(80f);
        currentSlider.setStepSize(5f);
        currentSlider.setMinSeparationValue(currentSlider.getStepSize());
        currentSlider.setValues(currentSlider.getValueFrom(), currentSlider.getValueTo());

        gateCurrentSlider = (RangeSlider)root.findViewById(R.id.voltageSlider);
        // Gate current spans 0 to 150 in steps of 10, fully selected at start.
        gateCurrentSlider.setValueFrom(0f);
        gateCurrentSlider.setValueTo(150f);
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
                // An empty query gets a toast and no search.
                if (queryInput.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.msg_empty_query, Toast.LENGTH_LONG).show();
                    break;
                }
                // The query is upper-cased before searchByText runs.
                String query = queryInput.getEditableText().toString().toUpperCase();
                searchByText(query);
                break;
        }
    }
}
