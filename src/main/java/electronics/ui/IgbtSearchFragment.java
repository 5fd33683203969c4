/*
 * Runs the two searches on this screen: a text query, upper-cased with Locale.ROOT, and a range
 * query read from two range sliders. When DiodeLookup returns a non-null index array, either path
 * stores it in the SearchSession singleton with the constant 3 and then opens SearchResults, which
 * finds the results there. A null array shows a nothing-found toast instead. onViewCreated must
 * run first, because it binds the buttons, the text field and both sliders that onClick and
 * searchByRange read.
 */
package electronics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.RangeSlider;

import app.data.DiodeLookup;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

import java.util.Locale;

public class IgbtSearchFragment extends Fragment implements android.view.View.OnClickListener {

    private View rootView;
    private EditText searchEdit;
    private RangeSlider firstRangeSlider;
    private RangeSlider secondRangeSlider;

    /**
     * Expects a query that onClick has already upper-cased. The results are stored in
     * SearchSession before startActivity, so they are in place when SearchResults starts.
     */
    private void searchByText(String text)
    {
        int[] idxs = DiodeLookup.searchIndices(text);
        if (idxs!=null){
            SearchSession.getInstance().setResults(idxs, 3);
            startActivity(new Intent(getActivity(), SearchResults.class));
        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.igbt_toast_nothing_found), Toast.LENGTH_LONG).show();
        }
    }

    private void searchByRange()
    {

        double minA = SliderUtils.lowerValue(firstRangeSlider);
        // Each upper bound is raised by 1e-6, so it sits just above the selected value: a thumb at
        // 15000 gives maxA 15000.000001.
        double maxA = SliderUtils.upperValue(firstRangeSlider) + 1e-6;

        double minB = SliderUtils.lowerValue(secondRangeSlider);
        double maxB = SliderUtils.upperValue(secondRangeSlider) + 1e-6;

        // If either lower value is above its widened upper bound, a toast reports a swapped range
        // and the method returns before any lookup.
        if (minA > maxA || minB > maxB) {
            Toast.makeText(getActivity(), getResources().getString(R.string.igbt_toast_swapped_range), Toast.LENGTH_LONG).show();
            return;
        }

        int[] idxs = DiodeLookup.findIndicesInRange(minA, maxA, minB, maxB);
        if (idxs != null) {
            SearchSession.getInstance().setResults(idxs, 3);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.igbt_toast_nothing_found), Toast.LENGTH_LONG).show();
        }
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_components_btn:
                // Check if the search string is empty and don't make any searches if true
                if (searchEdit.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.toast_empty_search_string, Toast.LENGTH_LONG).show();
                    return;
                }
                // Locale.ROOT makes the upper-casing the same whatever the device language. The
                // check above rejects only a zero-length field, so a query of spaces still goes
                // through.
                searchByText(searchEdit.getEditableText().toString().toUpperCase(Locale.ROOT));
                break;
            case R.id.search_components_by_param_btn:
                searchByRange();
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // The view is inflated without a parent; the fragment machinery attaches the returned view
        // to the container.
        return layoutInflater.inflate(R.layout.fragment_search_igbt, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;

        final Button searchButton = rootView.findViewById(R.id.search_components_by_param_btn);
        final Button textSearchButton = rootView.findViewById(R.id.search_components_btn);

        searchButton.setOnClickListener(this);
        textSearchButton.setOnClickListener(this);

        searchEdit = rootView.findViewById(R.id.et_search_str);

        // First range: 0..15000, step 100
        firstRangeSlider = rootView.findViewById(R.id.range_slider_igbt_vmax);
        // The bounds and step are set before setValues, so both thumbs land inside the new range
        // and on a step. The span of 15000 divides evenly into 150 steps of 100, as the slider
        // requires.
        firstRangeSlider.setValueFrom(0f);
        firstRangeSlider.setValueTo(15000f);
        firstRangeSlider.setStepSize(100f);
        // A minimum separation of one step keeps the two thumbs from sitting on the same value.
        firstRangeSlider.setMinSeparationValue(firstRangeSlider.getStepSize());
        // Both thumbs start at the ends, so the first range search covers the whole span.
        firstRangeSlider.setValues(firstRangeSlider.getValueFrom(), firstRangeSlider.getValueTo());

        // Second range: 0..400, step 1
        secondRangeSlider = rootView.findViewById(R.id.range_slider_igbt_tjmax);
        // Set up the same way as the first slider: 400 divides into 400 steps of 1, the thumbs
        // stay one step apart, and they start at 0 and 400.
        secondRangeSlider.setValueFrom(0f);
        secondRangeSlider.setValueTo(400f);
        secondRangeSlider.setStepSize(1f);
        secondRangeSlider.setMinSeparationValue(secondRangeSlider.getStepSize());
        secondRangeSlider.setValues(secondRangeSlider.getValueFrom(), secondRangeSlider.getValueTo());
    }


}
