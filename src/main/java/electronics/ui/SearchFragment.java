/*
 * Collects either a part code or a set of filters and turns them into matching row indices from
 * CategoryOneRows. A code search uppercases the text and calls searchIndices; a filter search
 * reads three range sliders, thirteen package check boxes and the npn and pnp boxes and calls
 * filterIndices. Either way a non-null result is passed to SearchSession.getInstance().setResults
 * with 1 and the SearchResults activity is started, while null shows a search failure toast.
 * onViewCreated must run first, since it binds the views and sets the slider ranges both searches
 * read.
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

import app.data.CategoryOneRows;

import com.google.android.material.slider.RangeSlider;

import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

public class SearchFragment
        extends Fragment
        implements View.OnClickListener {

	private EditText codeInput;
	private RangeSlider primarySlider,
		secondarySlider,
		tertiarySlider;
    /**
     * Kept so searchByFilters can look up its check boxes on each call.
     */
    private View rootView;

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
            // An empty field shows the hint toast and no search runs.
            case R.id.search_code_btn: {
                if (codeInput.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.code_hint, Toast.LENGTH_LONG).show();
                    return;
                }
                // Uppercased, so typing abc searches for ABC.
                String code = codeInput.getEditableText().toString().toUpperCase();
                this.searchByCode(code);
                return;
            }
            case R.id.search_filter_btn:
                searchByFilters();
                break;
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        rootView = view;
		Button searchFilterBtn = (Button) rootView.findViewById(R.id.search_filter_btn);
		Button searchCodeBtn = (Button) rootView.findViewById(R.id.search_code_btn);
		searchFilterBtn.setOnClickListener(this);
		searchCodeBtn.setOnClickListener(this);
		codeInput = (EditText) rootView.findViewById(R.id.search_code);
		primarySlider = (RangeSlider) rootView.findViewById(R.id.slider_primary);
		// Range 0 to 1500 in steps of 50; a minimum separation of one step keeps the two thumbs
		// from sharing a value, and setValues puts them at the ends so the default covers the
		// whole range.
		primarySlider.setValueFrom(0);
		primarySlider.setValueTo(1500);
		primarySlider.setStepSize(50f);
        primarySlider.setMinSeparationValue(primarySlider.getStepSize());
        primarySlider.setValues(primarySlider.getValueFrom(), primarySlider.getValueTo());
		// Range 0 to 478 in steps of 1, set up the same way as primarySlider.
		secondarySlider = (RangeSlider) rootView.findViewById(R.id.slider_secondary);
		secondarySlider.setValueFrom(0);
		secondarySlider.setValueTo(478);
		secondarySlider.setStepSize(1);
        secondarySlider.setMinSeparationValue(secondarySlider.getStepSize());
        secondarySlider.setValues(secondarySlider.getValueFrom(), secondarySlider.getValueTo());
		// Range 0 to 100 in steps of 1, set up the same way.
		tertiarySlider = (RangeSlider) rootView.findViewById(R.id.slider_tertiary);
		tertiarySlider.setValueFrom(0);
		tertiarySlider.setValueTo(100);
		tertiarySlider.setStepSize(1);
        tertiarySlider.setMinSeparationValue(tertiarySlider.getStepSize());
        tertiarySlider.setValues(tertiarySlider.getValueFrom(), tertiarySlider.getValueTo());
	}

    private void searchByCode(String code) {
        int[] indices = CategoryOneRows.searchIndices(code);
        if (indices != null) {
            // The matches travel through the shared session, not the Intent, which carries no
            // extras.
            SearchSession.getInstance().setResults(indices, 1);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_fail), Toast.LENGTH_LONG).show();
        }
    }

    private void searchByFilters() {
        // Each box is read fresh from rootView on every filter search.
        boolean pkgSMD = ((CheckBox) rootView.findViewById(R.id.cb_category_one_smd)).isChecked();
        boolean pkgDIP16_300 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip)).isChecked();
        boolean pkgDIP14_300 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip14_300)).isChecked();
        boolean pkgDIP14_200 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip14_200)).isChecked();
        boolean pkgDIP8_300 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip8_300)).isChecked();
        boolean pkgDIP8_150 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip8_150)).isChecked();
        boolean pkgDIP4_300 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip4_300)).isChecked();
        boolean pkgDIP4_150 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip4_150)).isChecked();
        boolean pkgDIP2_300 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip2_300)).isChecked();
        boolean pkgDIP2_150 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip2_150)).isChecked();
        boolean pkgDIP16_600 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip16_600)).isChecked();
        boolean pkgDIP14_600 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip14_600)).isChecked();
        boolean pkgDIP28_600 = ((CheckBox) rootView.findViewById(R.id.cb_category_one_dip28_600)).isChecked();
        boolean activeNpn = ((CheckBox) rootView.findViewById(R.id.cb_category_one_npn)).isChecked();
        boolean activePnp = ((CheckBox) rootView.findViewById(R.id.cb_category_one_pnp)).isChecked();
        double minPrimary = SliderUtils.lowerValue(primarySlider);
        double maxPrimary = SliderUtils.upperValue(primarySlider);
        // Each upper bound is widened by 0.000001 before the query, e.g. an upper thumb at 1500 is
        // sent as 1500.000001.
        maxPrimary += 0.000001;
        double minSecondary = SliderUtils.lowerValue(secondarySlider);
        double maxSecondary = SliderUtils.upperValue(secondarySlider);
        maxSecondary += 0.000001;
        double minTertiary = SliderUtils.lowerValue(tertiarySlider);
        double maxTertiary = SliderUtils.upperValue(tertiarySlider);
        maxTertiary += 0.000001;

        // Checks run in order and the first failure shows its toast and stops: the three ranges,
        // then at least one of npn or pnp, then at least one package.
        if (minPrimary > maxPrimary ||
                minSecondary > maxSecondary ||
                minTertiary > maxTertiary) {
            Toast.makeText(getActivity(), getResources().getString(R.string.input_check_fail), Toast.LENGTH_LONG).show();
            return;
        } else if (!activeNpn && !activePnp) {
            Toast.makeText(getActivity(), getResources().getString(R.string.type_check_fail), Toast.LENGTH_LONG).show();
            return;
        } else if (!pkgSMD && !pkgDIP16_300 && !pkgDIP14_300 && !pkgDIP14_200 && !pkgDIP8_300 && !pkgDIP8_150 && !pkgDIP4_300 && !pkgDIP4_150 && !pkgDIP2_300 && !pkgDIP2_150 && !pkgDIP16_600 && !pkgDIP14_600 && !pkgDIP28_600) {
            Toast.makeText(getActivity(), getResources().getString(R.string.pkg_check_fail), Toast.LENGTH_LONG).show();
            return;
        }
        // Arguments follow filterIndices' order: three min and max pairs, the two type flags, then
        // the thirteen package flags.
        int[] indices = CategoryOneRows.filterIndices(minPrimary, maxPrimary, minSecondary, maxSecondary, minTertiary, maxTertiary,
                activeNpn, activePnp,
                pkgSMD, pkgDIP16_300, pkgDIP14_300, pkgDIP14_200, pkgDIP8_300, pkgDIP8_150,
                pkgDIP4_300, pkgDIP4_150, pkgDIP2_300, pkgDIP2_150, pkgDIP16_600, pkgDIP14_600,
                pkgDIP28_600);
        if (indices != null) {
            SearchSession.getInstance().setResults(indices, 1);
            Intent intent = new Intent(getActivity(), SearchResults.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_fail), Toast.LENGTH_LONG).show();
        }
    }
}
