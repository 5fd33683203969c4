/*
 * Collects a bipolar transistor search from the screen and passes the matching record indices to
 * SearchResults through SearchSession. A name search upper-cases the query and calls
 * findIndicesByName. A parameter search reads voltage, current and power ranges from three sliders
 * plus the type and material check boxes, validates them, and calls filterIndices. Either path
 * opens SearchResults only when some record matched and shows a message otherwise. onViewCreated
 * must run first, because it stores the root view and configures the sliders.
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

import app.data.CategoryZeroRows;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

import java.util.Locale;

/**
 * Layout for searching bipolar transistors either by name or by operation parameters
 */

public class SearchByParametersFragment extends Fragment implements View.OnClickListener {

    // added to the upper border so that it is included in the range
    private static final double STEP_ADJUSTMENT = 1e-06;

    /**
     * The inflated root, kept so that searchByParameters can read the check boxes when a button is
     * clicked.
     */
    private View mRoot;
    private EditText mSearchEditText;
    private RangeSlider mRangeSliderV, mRangeSliderI, mRangeSliderP;

    /**
     * Performs a search in data {@link CategoryZeroRows} by a full or partial name.
     * Initiates activity {@link SearchResults} with the search results
     *
     * @param what the name for search query
     */
    private void searchByName(String what) {
        int[] results;

        CategoryZeroRows db = new CategoryZeroRows();
        // Null means no record matched, which leads to the not_found message.
        results = db.findIndicesByName(what);

        if (results != null) {
            SearchSession search = SearchSession.getInstance();
            // Mode 0 is the value this fragment stores with CategoryZeroRows results; the Zener
            // fragment stores 5. setResults copies the array.
            search.setResults(results, 0);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.not_found),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Performs a search in data {@link CategoryZeroRows} by voltage, current, power, type and building material.
     * Initiates activity {@link SearchResults} with the search results
     */
    private void searchByParameters() {
        // bipolar material
        boolean mat_si, mat_ge, mat_sic, mat_sige, mat_gaas, mat_gan, mat_inp, mat_gap, mat_other;
        // transistor's type
        boolean tr_npn, tr_pnp;
        // Range bounds as doubles; each maximum gets STEP_ADJUSTMENT added.
        double uMin, uMax, iMin, iMax, pMin, pMax;
        int[] results;

        mat_si = ((CheckBox) mRoot.findViewById(R.id.checkBox_si)).isChecked();
        mat_ge = ((CheckBox) mRoot.findViewById(R.id.checkBox_ge)).isChecked();
        mat_sic = ((CheckBox) mRoot.findViewById(R.id.checkBox_sic)).isChecked();
        mat_sige = ((CheckBox) mRoot.findViewById(R.id.checkBox_sige)).isChecked();
        mat_gaas = ((CheckBox) mRoot.findViewById(R.id.checkBox_gaas)).isChecked();
        mat_gan = ((CheckBox) mRoot.findViewById(R.id.checkBox_gan)).isChecked();
        mat_inp = ((CheckBox) mRoot.findViewById(R.id.checkBox_inp)).isChecked();
        mat_gap = ((CheckBox) mRoot.findViewById(R.id.checkBox_gap)).isChecked();
        mat_other = ((CheckBox) mRoot.findViewById(R.id.checkBox_other)).isChecked();
        tr_npn = ((CheckBox) mRoot.findViewById(R.id.checkBox_n)).isChecked();
        tr_pnp = ((CheckBox) mRoot.findViewById(R.id.checkBox_p)).isChecked();

        uMin = SliderUtils.lowerValue(mRangeSliderV);
        // For example, an upper thumb at 1700 gives 1700.000001.
        uMax = SliderUtils.upperValue(mRangeSliderV) + STEP_ADJUSTMENT;
        iMin = SliderUtils.lowerValue(mRangeSliderI);
        iMax = SliderUtils.upperValue(mRangeSliderI) + STEP_ADJUSTMENT;
        pMin = SliderUtils.lowerValue(mRangeSliderP);
        pMax = SliderUtils.upperValue(mRangeSliderP) + STEP_ADJUSTMENT;

        // The checks run in order (ranges, then type, then material), and only the first failure
        // is reported.
        if (uMin > uMax || iMin > iMax || pMin > pMax) {
            Toast.makeText(getActivity(), getResources().getString(R.string.parameter_range),
                    Toast.LENGTH_LONG).show();
        } else if (!tr_npn && !tr_pnp) {
            Toast.makeText(getActivity(), getResources().getString(R.string.select_type),
                    Toast.LENGTH_LONG).show();
        } else if (!mat_si && !mat_ge && !mat_sic && !mat_sige && !mat_gaas && !mat_gan && !mat_inp
                && !mat_gap && !mat_other) {
            // Reached when no material box is checked.
            Toast.makeText(getActivity(), getResources().getString(R.string.responsible_material),
                    Toast.LENGTH_LONG).show();
        } else {
            CategoryZeroRows db = new CategoryZeroRows();
            // Every check-box flag is passed on as read, together with the six slider bounds.
            results = db.filterIndices(uMin, uMax, iMin, iMax, pMin, pMax,
                    tr_npn, tr_pnp,
                    mat_si, mat_ge, mat_sic, mat_sige, mat_gaas,
                    mat_gan, mat_inp, mat_gap, mat_other);

            if (results != null) {
                SearchSession.getInstance().setResults(results, 0);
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
                searchByParameters();
            }
            break;
            case R.id.search_by_name_button: {
                if (mSearchEditText.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.empty_query, Toast.LENGTH_LONG).show();
                } else {
                    // Upper-cased by the root locale, so the user's language can't change the letters.
                    searchByName(mSearchEditText.getEditableText().toString().toUpperCase(Locale.ROOT));
                }
            }
            break;
            default:
                return;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_bt_params_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRoot = view;
        Button searchRangeButton = (Button) mRoot.findViewById(R.id.search_by_range_button);
        Button searchNameButton = (Button) mRoot.findViewById(R.id.search_by_name_button);

        searchRangeButton.setOnClickListener(this);
        searchNameButton.setOnClickListener(this);

        mSearchEditText = (EditText) mRoot.findViewById(R.id.search_edit_text);

        // set parameters to range sliders
        mRangeSliderV = (RangeSlider) mRoot.findViewById(R.id.range_slider_voltage);
        // Voltage runs from 10 to 1700 in steps of 10.
        mRangeSliderV.setValueFrom(10.0f);
        mRangeSliderV.setValueTo(1700.0f);
        mRangeSliderV.setStepSize(10.0f);
        // A minimum separation of one step keeps the two thumbs at least one step apart.
        mRangeSliderV.setMinSeparationValue(mRangeSliderV.getStepSize());
        // Both thumbs start at the ends, so the whole range is selected by default.
        mRangeSliderV.setValues(mRangeSliderV.getValueFrom(), mRangeSliderV.getValueTo());

        mRangeSliderI = (RangeSlider) mRoot.findViewById(R.id.range_slider_current);
        mRangeSliderI.setValueFrom(0.0f);
        mRangeSliderI.setValueTo(30.0f);
        // Current runs from 0 to 30 in steps of 0.5, set up the same way.
        mRangeSliderI.setStepSize(0.5f);
        mRangeSliderI.setMinSeparationValue(mRangeSliderI.getStepSize());
        mRangeSliderI.setValues(mRangeSliderI.getValueFrom(), mRangeSliderI.getValueTo());

        mRangeSliderP =  (RangeSlider) mRoot.findViewById(R.id.range_slider_power);
        mRangeSliderP.setValueFrom(0.0f);
        mRangeSliderP.setValueTo(30000.0f);
        // Power runs from 0 to 30000 in steps of 100, set up the same way.
        mRangeSliderP.setStepSize(100.0f);
        mRangeSliderP.setMinSeparationValue(mRangeSliderP.getStepSize());
        mRangeSliderP.setValues(mRangeSliderP.getValueFrom(), mRangeSliderP.getValueTo());
    }

}
