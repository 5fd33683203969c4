/*
 * Offers two searches over TvDatabase: by part name from a text field, and by two value ranges
 * from RangeSliders. Either search hands the matching row numbers to SearchSession and opens the
 * SearchResults activity, or shows a not-found toast when the result is null. onViewCreated wires
 * both buttons and sets each slider's limits and step, and onClick picks the search.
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

import app.data.TvDatabase;

import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

public class RangeSearchFragment extends Fragment implements View.OnClickListener {	
	private EditText searchInput;
	private View rootView;
	
	private RangeSlider rangeSliderOne;
	private RangeSlider rangeSliderTwo;
	
	/**
	 * On a match, passes the row numbers and 4 to SearchSession, then starts SearchResults.
	 */
	private void searchByText(String searchQuery) {
		int[] result = null;
		Intent intent = null;
		new TvDatabase();
		
		result = TvDatabase.search(searchQuery);
		if(result != null) {
			SearchSession.getInstance().setResults(result, 4);
			intent = new Intent(getActivity(), SearchResults.class);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.msg_loca_no_found),
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads both slider ranges and asks TvDatabase.filter for rows inside both. For example,
	 * thumbs at 10..50 and 400..600 give bounds 10 to 50.000001 and 400 to 600.000001. Results are
	 * handled as in searchByText.
	 */
	private void searchByRange() {
		// small epsilon so the upper bound is inclusive
		double dMin0 = SliderUtils.lowerValue(rangeSliderOne);
		double dMax0 = SliderUtils.upperValue(rangeSliderOne) + 0.000001;
		double dMin1 = SliderUtils.lowerValue(rangeSliderTwo);
		double dMax1 = SliderUtils.upperValue(rangeSliderTwo) + 0.000001;
		
		// A lower bound above the upper one shows a range error and no search runs.
		if((dMin0 > dMax0) || (dMin1 > dMax1)) {
			Toast.makeText(getActivity(), getResources().getString(R.string.msg_loca_crange),
				Toast.LENGTH_LONG).show();
			return;
		}
		
		int[] result = null;
		Intent intent = null;
		new TvDatabase();
		
		result = TvDatabase.filter(dMin0, dMax0, dMin1, dMax1);
		if(result != null) {
			SearchSession.getInstance().setResults(result, 4);
			intent = new Intent(getActivity(), SearchResults.class);
			startActivity(intent);
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.msg_loca_no_found),
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.btn_range_find:
				searchByRange();
				break;
			case R.id.btn_name_find:
				if (this.searchInput.getText().length() == 0) {
					Toast.makeText(getActivity(), R.string.str_loca_null,
							Toast.LENGTH_LONG).show();
					break;
				}				

				// The query is upper-cased before searching.
				this.searchByText(this.searchInput.getEditableText().
						toString().toUpperCase());
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_range_search, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		Button rangeSearchButton = rootView.findViewById(R.id.btn_range_find);
		Button nameSearchButton = rootView.findViewById(R.id.btn_name_find);
		rangeSearchButton.setOnClickListener(this);
		nameSearchButton.setOnClickListener(this);
		
		rangeSliderOne = rootView.findViewById(R.id.tv_slider_filter0);
		searchInput = rootView.findViewById(R.id.et_loca_tranqry);
		
		// The first slider runs 0 to 440 in steps of 10, with thumbs kept at least one step apart,
		// and both thumbs start at the ends so the whole range is selected.
		rangeSliderOne.setValueFrom(0.0f);
		rangeSliderOne.setValueTo(440.0f);
		rangeSliderOne.setStepSize(10.0f);
		rangeSliderOne.setMinSeparationValue(rangeSliderOne.getStepSize());
		rangeSliderOne.setValues(rangeSliderOne.getValueFrom(), 
				rangeSliderOne.getValueTo());
		
		rangeSliderTwo = rootView.findViewById(R.id.tv_slider_filter1);
		
		// The second slider runs 400 to 1500 in steps of 100 and is set up the same way.
		rangeSliderTwo.setValueFrom(400.0f);
		rangeSliderTwo.setValueTo(1500.0f);
		rangeSliderTwo.setStepSize(100.0f);
		rangeSliderTwo.setMinSeparationValue(rangeSliderTwo.getStepSize());
		rangeSliderTwo.setValues(rangeSliderTwo.getValueFrom(), 
				rangeSliderTwo.getValueTo());
	}
}
