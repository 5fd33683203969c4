/*
 * Collects a Zener search and passes the matching record indices to SearchResults through
 * SearchSession, stored with mode 5. A name search upper-cases the query and calls
 * ZenerDatabase.search. A range search reads voltage and current from two sliders and calls
 * filter. SearchResults opens only when a search matched; otherwise a message appears.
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

import app.data.ZenerDatabase;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

/**
 * Layout for searching Zeners either by name or by operation parameters
 */

public class SearchByValueFragment extends Fragment implements View.OnClickListener {

    // added to the upper border so that it is included in the range
    private static final double STEP_ADJUSTMENT = 1e-06;

    private View mRoot;
    private EditText mSearchEditText;
    private RangeSlider mRangeSliderV, mRangeSliderI;

    /**
     * Performs a search in data {@link ZenerDatabase} by a full or partial name.
     * Initiates activity {@link SearchResults} with the search results
     *
     * @param what the name for search query
     */
    private void searchByName(String what) {
        int[] results;

        ZenerDatabase db = new ZenerDatabase();
        // Null means no match, which leads to the not_found message.
        results = db.search(what);

        if (results != null) {
            SearchSession search = SearchSession.getInstance();
            // Mode 5 is the value this fragment stores with ZenerDatabase results; the bipolar
            // fragment stores 0.
            search.setResults(results, 5);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_found), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Performs a search in data {@link ZenerDatabase} by a range of voltage and current values.
     * Initiates activity {@link SearchResults} with the search results
     */
    private void searchByRange() {
        // range borders
        double vMin, vMax, iMin, iMax;
        int[] results;

        vMin = SliderUtils.lowerValue(mRangeSliderV);
        // For example, an upper thumb at 200 gives 200.000001.
        vMax = SliderUtils.upperValue(mRangeSliderV) + STEP_ADJUSTMENT;
        iMin = SliderUtils.lowerValue(mRangeSliderI);
        iMax = SliderUtils.upperValue(mRangeSliderI) + STEP_ADJUSTMENT;

        // Only the ranges are checked here; this screen has no type or material filter.
        if (vMin > vMax || iMin > iMax) {
            Toast.makeText(getActivity(), getResources().getString(R.string.parameter_range), Toast.LENGTH_LONG).show();
        } else {
            ZenerDatabase db = new ZenerDatabase();
            results = db.filter(vMin, vMax, iMin, iMax);

            if (results != null) {
                SearchSession.getInstance().setResults(results, 5);
                startActivity(new Intent(getActivity(), SearchResults.class));
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.not_found),
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_by_range_button: {
                searchByRange();
            } break;
            case R.id.search_by_name_button: {
                // An empty query shows a message, and no search runs.
                if (mSearchEditText.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.empty_query, Toast.LENGTH_LONG).show();
                } else {
                    // toUpperCase() with no argument uses the default locale, which LocaleHelper
                    // may have changed.
                    searchByName(mSearchEditText.getEditableText().toString().toUpperCase());
                }
            } break;
            default: return;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_op_values_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRoot = view;
        Button searchRangeButton = (Button) mRoot.findViewById(R.id.search_by_range_button);
        Button searchNameButton = (Button) mRoot.findViewById(R.id.search_by_name_button);

        // set listeners to buttons
        searchRangeButton.setOnClickListener(this);
        searchNameButton.setOnClickListener(this);

        // edit text fields
        mSearchEditText = (EditText) mRoot.findViewById(R.id.search_edit_text);

        // set parameters to range sliders
        mRangeSliderV = (RangeSlider) mRoot.findViewById(R.id.range_slider_v);
        mRangeSliderV.setValueFrom(0.0f);
        // Voltage runs from 0 to 200 in steps of 5, with both thumbs starting at the ends.
        mRangeSliderV.setValueTo(200.0f);
        mRangeSliderV.setStepSize(5.0f);
        mRangeSliderV.setMinSeparationValue(mRangeSliderV.getStepSize());
        mRangeSliderV.setValues(mRangeSliderV.getValueFrom(), mRangeSliderV.getValueTo());

        mRangeSliderI = (RangeSlider) mRoot.findViewById(R.id.range_slider_i);
        mRangeSliderI.setValueFrom(0.0f);
        // Current runs from 0 to 5 in steps of 0.2, and the thumbs stay at least one step apart.
        mRangeSliderI.setValueTo(5.0f);
        mRangeSliderI.setStepSize(0.2f);
        mRangeSliderI.setMinSeparationValue(mRangeSliderI.getStepSize());
        mRangeSliderI.setValues(mRangeSliderI.getValueFrom(), mRangeSliderI.getValueTo());
    }

}
