/*
 * Runs LED searches from a text field and a set of checkboxes and hands any matches to the
 * SearchResults activity. onClick sends the filter button to searchFromFilters and the text button
 * to searchText, with the text upper-cased. Both query LedFavoritesStore; a non-null index array
 * is stored in the SearchSession singleton before the activity starts, and a null one shows a
 * toast instead. onViewCreated sets rootView and searchField, so it has to run before any click.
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

import app.data.LedFavoritesStore;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;

public class SearchFragment2 extends Fragment implements View.OnClickListener {
	private EditText searchField;
	private View rootView;
	
	private void searchText(String text) {
		new LedFavoritesStore();
		
		// A null array counts as no matches; a non-null array, even an empty one, goes on to the
		// results activity.
		int[] indices = LedFavoritesStore.searchIndices(text);
		if (indices != null) {
			// Store results and start new activity
			SearchSession.getInstance().setResults(indices, 9);
			startActivity(new Intent(getActivity(), SearchResults.class));
		} else {
			// No results found
			Toast.makeText(getActivity(), getResources().getString(R.string.no_search_results), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads twenty-four checkboxes into locals, the first ten forming one group and the last
	 * fourteen another; filterIndices receives them in this declaration order, so the argument
	 * order must stay matched to it.
	 */
	private void searchFromFilters() {
		boolean red = ((CheckBox) rootView.findViewById(R.id.checkbox_circuit)).isChecked();
		boolean green = ((CheckBox) rootView.findViewById(R.id.checkbox_single_color)).isChecked();
		boolean blue = ((CheckBox) rootView.findViewById(R.id.checkbox_multicolor)).isChecked();
		boolean white = ((CheckBox) rootView.findViewById(R.id.checkbox_monochrome)).isChecked();
		boolean blueGreen = ((CheckBox) rootView.findViewById(R.id.checkbox_rgb)).isChecked();
		boolean yellow = ((CheckBox) rootView.findViewById(R.id.checkbox_white)).isChecked();
		boolean orange = ((CheckBox) rootView.findViewById(R.id.checkbox_superbright)).isChecked();
		boolean amber = ((CheckBox) rootView.findViewById(R.id.checkbox_ultrabright)).isChecked();
		boolean violet = ((CheckBox) rootView.findViewById(R.id.checkbox_high_efficiency)).isChecked();
		boolean pink = ((CheckBox) rootView.findViewById(R.id.checkbox_steady)).isChecked();
		boolean waterClear = ((CheckBox) rootView.findViewById(R.id.checkbox_pulse)).isChecked();
		boolean whiteDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_modulated)).isChecked();
		boolean redDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_red)).isChecked();
		boolean greenDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_orange)).isChecked();
		boolean blueDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_yellow)).isChecked();
		boolean yellowDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_green)).isChecked();
		boolean amberDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_blue)).isChecked();
		boolean orangeDiffused = ((CheckBox) rootView.findViewById(R.id.checkbox_pink)).isChecked();
		boolean redTinted = ((CheckBox) rootView.findViewById(R.id.checkbox_violet)).isChecked();
		boolean greenTinted = ((CheckBox) rootView.findViewById(R.id.checkbox_ultraviolet)).isChecked();
		boolean blueTinted = ((CheckBox) rootView.findViewById(R.id.checkbox_infrared)).isChecked();
		boolean yellowTinted = ((CheckBox) rootView.findViewById(R.id.checkbox_microwave)).isChecked();
		boolean amberTinted = ((CheckBox) rootView.findViewById(R.id.checkbox_laser)).isChecked();
		boolean orangeTinted = ((CheckBox) rootView.findViewById(R.id.checkbox_fluorescent)).isChecked();
		
		// If nothing is selected in either filter group, then bail out!
		if (!(red | green | blue | white | blueGreen | yellow | orange | amber | violet | pink) | !(waterClear | whiteDiffused | redDiffused
				| greenDiffused | blueDiffused | yellowDiffused | amberDiffused | orangeDiffused | redTinted | greenTinted | blueTinted | yellowTinted | amberTinted | orangeTinted)) {
			// Reached when either group has nothing checked; for example, boxes ticked only among
			// the first ten still land here, because each group needs at least one.
			Toast.makeText(getActivity(), getResources().getString(R.string.no_filter_selected), Toast.LENGTH_LONG).show();
			return;
		}
		
		new LedFavoritesStore();
		
		int indices[] = LedFavoritesStore.filterIndices(red, green, blue, white, blueGreen, yellow, orange, amber, violet, pink, waterClear, whiteDiffused, redDiffused, greenDiffused, blueDiffused, yellowDiffused, amberDiffused, orangeDiffused, redTinted, greenTinted,
				blueTinted, yellowTinted, amberTinted, orangeTinted);
		// As in searchText, a null array means no matches.
		if (indices == null) {
			// No results found
			Toast.makeText(getActivity(), getResources().getString(R.string.no_search_results), Toast.LENGTH_LONG).show();
		} else {
			// Store results and start new activity
			SearchSession.getInstance().setResults(indices, 9);
			startActivity(new Intent(getActivity(), SearchResults.class));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_filtersearch:
			searchFromFilters();
			break;
		case R.id.button_searchstring:
			if (searchField.getText().length() == 0) {
				Toast.makeText(getActivity(), R.string.no_search_text, Toast.LENGTH_LONG).show();
				return;
			}
			// The text is upper-cased before searching, whereas PagedResultsFragment passes its
			// field text as typed.
			searchText(searchField.getEditableText().toString().toUpperCase());
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_fragment, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The root view is kept so searchFromFilters can read the checkboxes at click time.
		rootView = view;
		Button filterbtn = (Button) rootView.findViewById(R.id.button_filtersearch);
		Button searchbtn = (Button) rootView.findViewById(R.id.button_searchstring);
		filterbtn.setOnClickListener(this);
		searchbtn.setOnClickListener(this);
		searchField = (EditText) rootView.findViewById(R.id.edittext_search_string);
	}
}
