/*
 * Runs one of two BridgeLookup searches chosen by button id in onClick: by the upper-cased text of
 * the field, or by the voltage and current ranges read from two RangeSliders configured in
 * onViewCreated. A non-null hit list is passed to SearchSession with the value 6 and SearchResults
 * is started; null only shows a no-matches toast.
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

import app.data.BridgeLookup;

import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

import java.util.Locale;

/**
 * Offers two searches, by part number or by voltage and current ranges. Any hits are handed to
 * SearchSession, and then SearchResults is started to show them.
 */
public class RangeSearchFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and used there to find the buttons, field and sliders.
     */
    private View rootView;

    private EditText searchField;

    private RangeSlider voltageSlider;
    private RangeSlider currentSlider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_range_search,null);
    }

    /**
     * Receives an upper-case query from onClick; null from searchIndices means no matches, and
     * then no activity starts.
     */
    private void searchByPartNumber(String partNumber) {
        BridgeLookup bridgeSearch = new BridgeLookup();
        int[] searchResults =
                bridgeSearch.searchIndices(partNumber);
        if(searchResults!=null) {
            SearchSession.getInstance().setResults(searchResults, 6);
            startActivity(new Intent(getActivity(), SearchResults.class));
        }else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_no_matches),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads both thumbs of each slider and raises only the upper bounds by 0.000001, e.g. a
     * voltage thumb at 300 becomes 300.000001 and a current thumb at 50 becomes 50.000001.
     */
    private void searchByRange() {
        double voltageFrom=SliderUtils.lowerValue(voltageSlider);
        double voltageTo=SliderUtils.upperValue(voltageSlider)+0.000001;
        double currentFrom=SliderUtils.lowerValue(currentSlider);
        double currentTo=SliderUtils.upperValue(currentSlider)+0.000001;
        // An inverted range shows an error toast and no search runs.
        if((voltageFrom>voltageTo)||(currentFrom>currentTo)) {
            Toast.makeText(getActivity(),
                    getResources().getString(
                            R.string.search_range_arguments_error), Toast.LENGTH_LONG).show();
            return;
        }
        BridgeLookup bridgeLookup =new BridgeLookup();
        // Arguments go in the order voltage from, voltage to, current from, current to.
        int [] results=bridgeLookup.findIndicesInRange(voltageFrom,voltageTo,currentFrom,currentTo);
        if(results==null) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_no_matches), Toast.LENGTH_LONG).show();
            return;
        }
        // The results are stored first, so they are already in SearchSession when SearchResults
        // starts.
        SearchSession.getInstance().setResults(results,6);
        startActivity(new Intent(getActivity(), SearchResults.class));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.fragment_range_search_btn_by_range:
                searchByRange();
                break;
            case R.id.fragment_range_search_btn_by_part_number:
                // An empty field shows a toast instead of searching.
                if(searchField.getText().length()==0) {
                    Toast.makeText(getActivity(),
                            R.string.search_empty,Toast.LENGTH_LONG).show();
                } else {
                    // Upper-casing with Locale.ROOT gives the same letters on any device locale; a
                    // Turkish locale would otherwise turn i into a dotted capital I.
                    searchByPartNumber(searchField.getEditableText().toString().toUpperCase(Locale.ROOT));
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Both buttons route to this fragment's onClick.
        Button byRange = rootView.findViewById(R.id.fragment_range_search_btn_by_range);
        Button byPartNumber = rootView.findViewById(R.id.fragment_range_search_btn_by_part_number);

        byRange.setOnClickListener(this);
        byPartNumber.setOnClickListener(this);

        // Read on each part-number search tap, not stored as a value.
        searchField = rootView.findViewById(R.id.part_list_search_field);

        voltageSlider=rootView.findViewById(R.id.fragment_range_search_price_slider);
        // Voltage runs 50 to 1000 in steps of 50, giving 20 selectable values. A minimum separation
        // of one step keeps the thumbs at least 50 apart, so a range never collapses to one point.
        // Both thumbs start at the ends.
        voltageSlider.setValueFrom(50f);
        voltageSlider.setValueTo(1000f);
        voltageSlider.setStepSize(50f);
        voltageSlider.setMinSeparationValue(voltageSlider.getStepSize()); // fix minimal selectable range
        voltageSlider.setValues(voltageSlider.getValueFrom(),voltageSlider.getValueTo());

        currentSlider=rootView.findViewById(R.id.fragment_range_search_count_slider);
        // Current runs 0 to 50 in steps of 1. The thumbs stay at least 1 apart and start at 0 and
        // 50.
        currentSlider.setValueFrom(0f);
        currentSlider.setValueTo(50f);
        currentSlider.setStepSize(1f);
        currentSlider.setMinSeparationValue(currentSlider.getStepSize()); // fix minimal selectable range
        currentSlider.setValues(currentSlider.getValueFrom(),currentSlider.getValueTo());
    }
}
