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
 * Offers two searches, by part number or by price and count ranges. Any hits are handed to
 * SearchSession, and then SearchResults is started to show them.
 */
public class RangeSearchFragment2 extends Fragment implements View.OnClickListener {

    private View rootView;

    private EditText searchField;

    private RangeSlider priceSlider;
    private RangeSlider countSlider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_range_search,null);
    }

    /**
     * partNumber arrives upper-cased from onClick. A null result means no matches, and only a
     * toast is shown.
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

    private void searchByRange() {
        double priceFrom=SliderUtils.lowerValue(priceSlider);
        // The upper bounds are raised slightly above the selected thumb values; a thumb at 200
        // gives 200.000001.
        double priceTo=SliderUtils.upperValue(priceSlider)+0.000001;
        double countFrom=SliderUtils.lowerValue(countSlider);
        double countTo=SliderUtils.upperValue(countSlider)+0.000001;
        // Inverted ranges are rejected before querying, with an error toast.
        if((priceFrom>priceTo)||(countFrom>countTo)) {
            Toast.makeText(getActivity(),
                    getResources().getString(
                            R.string.search_range_arguments_error), Toast.LENGTH_LONG).show();
            return;
        }
        BridgeLookup bridgeLookup =new BridgeLookup();
        int [] results=bridgeLookup.findIndicesInRange(priceFrom,priceTo,countFrom,countTo);
        // Null means nothing matched, and no activity is started.
        if(results==null) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_no_matches), Toast.LENGTH_LONG).show();
            return;
        }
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
                if(searchField.getText().length()==0) {
                    Toast.makeText(getActivity(),
                            R.string.search_empty,Toast.LENGTH_LONG).show();
                } else {
                    // Upper-cased before searching, so "abc" is looked up as "ABC".
                    String part_number=searchField.getEditableText().toString().toUpperCase(Locale.ROOT);
                    searchByPartNumber(part_number);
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
        Button byRange = rootView.findViewById(R.id.fragment_range_search_btn_by_range);
        Button byPartNumber = rootView.findViewById(R.id.fragment_range_search_btn_by_part_number);

        byRange.setOnClickListener(this);
        byPartNumber.setOnClickListener(this);

        searchField = rootView.findViewById(R.id.part_list_search_field);

        priceSlider=rootView.findViewById(R.id.fragment_range_search_price_slider);
        // Price runs 50 to 1000 in steps of 50, giving 20 selectable values. A minimum separation
        // of one step keeps the thumbs at least 50 apart, so a range never collapses to one point.
        // Both thumbs start at the ends.
        priceSlider.setValueFrom(50f);
        priceSlider.setValueTo(1000f);
        priceSlider.setStepSize(50f);
        priceSlider.setMinSeparationValue(priceSlider.getStepSize()); // fix minimal selectable range
        priceSlider.setValues(priceSlider.getValueFrom(),priceSlider.getValueTo());

        countSlider=rootView.findViewById(R.id.fragment_range_search_count_slider);
        // Count runs 0 to 50 in steps of 1. The thumbs stay at least 1 apart and start at 0 and
        // 50.
        countSlider.setValueFrom(0f);
        countSlider.setValueTo(50f);
        countSlider.setStepSize(1f);
        countSlider.setMinSeparationValue(countSlider.getStepSize()); // fix minimal selectable range
        countSlider.setValues(countSlider.getValueFrom(),countSlider.getValueTo());
    }
}
