/*
 * Runs the parameter search screen: a text query, or a range query over two sliders narrowed by
 * ten checkboxes. When IgbtLookup returns a non-null index array, it is stored in the
 * SearchSession singleton with the constant 2 and SearchResults is started to show it. A null
 * array gives a nothing-found toast. onViewCreated binds rootView, the text field, both sliders
 * and the button listeners, and onClick and searchByFilters depend on all of them. The checkboxes
 * are read fresh from rootView at each search.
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

import app.data.IgbtLookup;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

/**
 * Fragment that hosts the 2-parameter (+filters) search UI.
 */
public class PartSearchFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    private EditText searchEdit;

    private RangeSlider firstRangeSlider;
    private RangeSlider secondRangeSlider;

    /**
     * Launches a text-based search.
     */
    private void searchByText(String text) {
        // A new IgbtLookup is created for each query. The constant 2 stored with the indices
        // differs from the 3 used in IgbtSearchFragment.
        int[] idxs = new IgbtLookup().searchIndices(text);
        if (idxs != null) {
            SearchSession.getInstance().setResults(idxs, 2);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.igbt_toast_nothing_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches a numeric filter search based on the current range sliders and filter checkboxes.
     */
    private void searchByFilters() {
        // Reference to the resource checkboxes states
        boolean packageDPAK = ((CheckBox) rootView.findViewById(R.id.check_presence)).isChecked();
        boolean packageD2PAK = ((CheckBox) rootView.findViewById(R.id.check_tolerance)).isChecked();
        boolean packageD3PAK = ((CheckBox) rootView.findViewById(R.id.check_power)).isChecked();
        boolean packageIPAK = ((CheckBox) rootView.findViewById(R.id.check_voltage)).isChecked();
        boolean packageI2PAK = ((CheckBox) rootView.findViewById(R.id.check_operating)).isChecked();
        boolean packageTO220 = ((CheckBox) rootView.findViewById(R.id.check_temper)).isChecked();
        boolean packageTO247 = ((CheckBox) rootView.findViewById(R.id.check_size)).isChecked();
        boolean packageTO264 = ((CheckBox) rootView.findViewById(R.id.check_mech)).isChecked();
        boolean packageTO3P = ((CheckBox) rootView.findViewById(R.id.check_app)).isChecked();
        boolean packageOthers = ((CheckBox) rootView.findViewById(R.id.check_other)).isChecked();


        double minA = SliderUtils.lowerValue(firstRangeSlider);
        // Each upper bound is raised by 1e-6, so it sits just above the thumb: an upper thumb at
        // 1200 gives 1200.000001.
        double maxA = SliderUtils.upperValue(firstRangeSlider) + 1e-6;

        double minB = SliderUtils.lowerValue(secondRangeSlider);
        double maxB = SliderUtils.upperValue(secondRangeSlider) + 1e-6;

        // This runs before the checkbox test, so a swapped range is reported even when no box is
        // ticked.
        if (minA > maxA || minB > maxB) {
            Toast.makeText(getActivity(), getResources().getString(R.string.igbt_toast_swapped_range), Toast.LENGTH_LONG).show();
            return;
        }

        // With every box cleared the method returns here, so the lookup is never called with no
        // package selected.
        if (!(packageDPAK || packageD2PAK || packageD3PAK || packageIPAK || packageI2PAK || packageTO220 || packageTO247 || packageTO264 || packageTO3P || packageOthers)) {
            // At least one filter has to be selected
            Toast.makeText(getActivity(), getResources().getString(R.string.toast_empty_tag_string), Toast.LENGTH_LONG).show();
            return;
        }


        // The ten flags are passed in the same order the checkboxes were read above, after the two
        // widened ranges.
        int[] idxs = new IgbtLookup().findIndicesInRangeFiltered(minA, maxA, minB, maxB, packageDPAK, packageD2PAK, packageD3PAK, packageIPAK, packageI2PAK, packageTO220, packageTO247, packageTO264, packageTO3P, packageOthers);
        if (idxs != null) {
            SearchSession.getInstance().setResults(idxs, 2);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.igbt_toast_nothing_found), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        // A click on any other view matches no case and does nothing.
        switch (view.getId()) {
            case R.id.search_components_by_param_btn:
                searchByFilters();
                break;
            case R.id.search_components_btn:
                if (searchEdit.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.toast_empty_search_string, Toast.LENGTH_LONG).show();
                    return;
                }
                // toUpperCase() without a locale follows the device language. The check above
                // rejects only a zero-length field.
                searchByText(searchEdit.getEditableText().toString().toUpperCase());
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent; the fragment machinery attaches the returned view
        // to the container.
        return inflater.inflate(R.layout.fragment_search_params, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        final Button searchButton = (Button) rootView.findViewById(R.id.search_components_by_param_btn);
        final Button textSearchButton = (Button) rootView.findViewById(R.id.search_components_btn);

        searchButton.setOnClickListener(this);
        textSearchButton.setOnClickListener(this);

        searchEdit = (EditText) rootView.findViewById(R.id.et_search_str);

        // First parameter range: 300..1200, step 20
        firstRangeSlider = (RangeSlider) rootView.findViewById(R.id.range_slider_igbt_vces);
        // The span of 900, from 300 to 1200, divides into 45 steps of 20, which the slider
        // requires. The bounds and step are set before setValues so the thumbs land in range.
        firstRangeSlider.setValueFrom(300);
        firstRangeSlider.setValueTo(1200);
        firstRangeSlider.setStepSize(20);
        // One step of separation keeps the thumbs apart, and setValues places them at 300 and 1200
        // so the first search spans everything.
        firstRangeSlider.setMinSeparationValue(firstRangeSlider.getStepSize());
        firstRangeSlider.setValues(firstRangeSlider.getValueFrom(), firstRangeSlider.getValueTo());

        // Second parameter range: 0..60, step 5
        secondRangeSlider = (RangeSlider) rootView.findViewById(R.id.range_slider_igbt_ic);
        // A span of 60 gives 12 steps of 5, and the thumbs start at 0 and 60.
        secondRangeSlider.setValueFrom(0);
        secondRangeSlider.setValueTo(60);
        secondRangeSlider.setStepSize(5);
        secondRangeSlider.setMinSeparationValue(secondRangeSlider.getStepSize());
        secondRangeSlider.setValues(secondRangeSlider.getValueFrom(), secondRangeSlider.getValueTo());
    }

}
