/*
 * Lists LED records from LedFavoritesStore thirty rows per page, either every record in store
 * order or only the indices a text search returns, with a star on each row that toggles a stored
 * favorite flag. onClick handles search, clear, next and previous by setting currentPage,
 * pageCount, searchMode and hasResults and then calling showSearchPage or showResultsPage, which
 * both rebuild the container through addResultRow. onViewCreated must run first to bind the
 * widgets. onResume loads the star flags and redraws the list from savedState, which onPause
 * refills so the page and search survive a pause.
 */
package electronics.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import app.data.LedFavoritesStore;
import ru.quavavio.electronicsdatabase.R;

public class PagedResultsFragment extends Fragment implements View.OnClickListener {
	protected EditText searchField;
	protected TextView pageLabel;
	protected ImageButton nextButton;
	protected ImageButton prevButton;
	/**
	 * LED indices from the last search, in the order searchIndices returned them; only read while
	 * searchMode is true.
	 */
	protected int[] searchResults;
	/**
	 * One-based page number; the pager label and the next and previous bounds use it.
	 */
	protected int currentPage;
	protected int pageCount;
	
	private TableRow pagerRow;
	private LinearLayout resultsContainer;
	private LayoutInflater inflater;
	/**
	 * Indexed by LED index, not by row position, and filled only for the LEDs on the current page,
	 * so the star handler finds the LED by looking up the clicked view here.
	 */
	private ImageView[] starViews;
	private InputMethodManager inputMethodManager;
	private String searchQuery;
	/**
	 * Favorite flag per LED index as returned by loadFlags; its length also sizes starViews.
	 */
	private boolean[] starred;
	/**
	 * Two colors chosen by the parity of the LED index, not of the row position.
	 */
	private int[] rowColors;
	private Bundle savedState = null;
	
	// Flag indicates that we should show search results instead of all the
	// contents of database
	private boolean searchMode = false;
	// Flag indicate that the list of results exists
	private boolean hasResults = false;
	
	/**
	 * Builds one row for the LED at ledIndex, hooks its star and name to this fragment's onClick,
	 * and fills the text fields from LedFavoritesStore. The index is written into row_led_index so
	 * a click on the name can recover which LED was tapped. ledIndex must be below starred.length
	 * and starViews.length, or the array accesses throw.
	 */
	private void addResultRow(int ledIndex) {
		View itemRow = inflater.inflate(R.layout.paged_list_item, resultsContainer, false);
		starViews[ledIndex] = (ImageView) itemRow.findViewById(R.id.star_view);
		starViews[ledIndex].setOnClickListener(this);
		if (starred[ledIndex]) {
			starViews[ledIndex].setImageResource(android.R.drawable.star_on);
		} else {
			starViews[ledIndex].setImageResource(android.R.drawable.star_off);
		}
		TextView tv = (TextView) itemRow.findViewById(R.id.row_led_name);
		tv.setText(LedFavoritesStore.getName(ledIndex));
		tv.setOnClickListener(this);
		tv = (TextView) itemRow.findViewById(R.id.row_led_index);
		tv.setText(String.valueOf(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_full_name);
		tv.setText(LedFavoritesStore.getColorResId(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_short_name);
		tv.setText(LedFavoritesStore.getWavelength(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_alt_name);
		tv.setText(LedFavoritesStore.getIntensity(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_description);
		tv.setText(LedFavoritesStore.getViewAngle(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_sortkey);
		tv.setText(LedFavoritesStore.getSizeResId(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_type);
		tv.setText(LedFavoritesStore.getLensResId(ledIndex));
		tv = (TextView) itemRow.findViewById(R.id.row_led_symbol);
		tv.setText(LedFavoritesStore.getMaker(ledIndex));
		
		// Because the color follows the LED index, adjacent search rows can share a color; for
		// example, indices 4 and 6 both get rowColors[0].
		itemRow.setBackgroundColor(rowColors[ledIndex % 2]);
		// Inflating with the container as parent but not attached gives the row layout params from
		// resultsContainer, which is why the width can be forced here before the row is added.
		itemRow.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		
		resultsContainer.addView(itemRow);
	}
	
	/**
	 * The label shows currentPage rather than the page argument, so callers set currentPage first
	 * and pass the same value.
	 */
	private void showSearchPage(int page) {
		pageLabel.setText(String.format("%d/%d", currentPage, pageCount));
		resultsContainer.removeAllViews();
		// Nulling the old references leaves starViews holding only the stars that addResultRow
		// puts back for this page.
		if ((starViews != null) && (starViews.length > 0)) {
			// Fill the array with nulls
			Arrays.fill(starViews, 0, starViews.length, null);
		}
		
		// Page 1 covers positions 0 to 29 and page 3 covers 60 to 89; the loop stops at the end of
		// searchResults, so with 61 results the last page shows only position 60.
		int indexStart = (page - 1) * 30;
		for (int i = indexStart; i < (indexStart + 30); i++) {
			if (i >= searchResults.length) {
				break;
			}
			addResultRow(searchResults[i]);
		}
	}
	
	/**
	 * Works like showSearchPage, but pages through the LED indices 0 to getCount() minus one
	 * directly instead of through searchResults.
	 */
	private void showResultsPage(int page) {
		pageLabel.setText(String.format("%d/%d", currentPage, pageCount));
		resultsContainer.removeAllViews();
		if ((starViews != null) && (starViews.length > 0)) {
			// Fill the array with nulls
			Arrays.fill(starViews, 0, starViews.length, null);
		}
		
		int indexStart = (page-1)*30;
		
		for (int i = indexStart; i < (indexStart+30); i++) {
			if (i >= LedFavoritesStore.getCount()) {
				break;
			}
			addResultRow(i);
		}
	}
	
	/**
	 * Uses the same getters as addResultRow plus the image resource; the dialog is shown straight
	 * from the builder and no reference to it is kept.
	 */
	private void showDetails(int index) {
		// Build the details view for the selected LED
		final View dialogView = getLayoutInflater().inflate(R.layout.details_dialog, null);
		
		TextView tv = (TextView) dialogView.findViewById(R.id.dialog_name);
		tv.setText(LedFavoritesStore.getName(index));
		tv = (TextView) dialogView.findViewById(R.id.dialog_descritpion);
		tv.setText(LedFavoritesStore.getColorResId(index));
		tv = (TextView) dialogView.findViewById(R.id.dialog_alt_name);
		tv.setText(LedFavoritesStore.getWavelength(index));
		tv = (TextView) dialogView.findViewById(R.id.dialog_symbol);
		tv.setText(LedFavoritesStore.getIntensity(index));
		tv = (TextView) dialogView.findViewById(R.id.dialog_comment);
		tv.setText(LedFavoritesStore.getViewAngle(index));
		tv = (TextView) dialogView.findViewById(R.id.dialog_sortkey);
		tv.setText(LedFavoritesStore.getSizeResId(index));
		tv = (TextView) dialogView.findViewById(R.id.dialog_type);
		tv.setText(LedFavoritesStore.getLensResId(index));
		ImageView img = (ImageView) dialogView.findViewById(R.id.dialog_icon);
		img.setImageResource(LedFavoritesStore.getImageResource(index));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(dialogView);
		builder.show();
	}
	
	@Override
	public void onClick(View v) {
			// One handler serves the four pager buttons and the name and star of every row, told
			// apart by view id.
			switch (v.getId()) {
			case R.id.button_search:
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
					searchField.clearFocus();
				}
				if (searchField.getText().length() == 0) {
					Toast.makeText(getActivity(), R.string.no_search_text, Toast.LENGTH_LONG).show();
					return;
				}
				// Rows are emptied before the search, so an empty result leaves no rows from the
				// previous list.
				resultsContainer.removeAllViews();
				searchMode = true;
				hasResults = true;
				searchQuery = searchField.getEditableText().toString();
				searchResults = LedFavoritesStore.searchIndices(searchQuery);
				if (searchResults != null) {
					pageCount = SliderUtils.ceilDiv(searchResults.length, 30);
					currentPage = 1;
					searchMode = true;
					hasResults = true;
					pagerRow.setVisibility(View.VISIBLE);
					showSearchPage(currentPage);
				} else {
					// A null result means no matches; clearing hasResults makes next and prev do
					// nothing until a new search or clear.
					hasResults = false;
					pageLabel.setText("0/0");
					pagerRow.setVisibility(View.INVISIBLE);
					Toast.makeText(getActivity(), R.string.no_search_results, Toast.LENGTH_LONG).show();
				}
				break;
			// Clearing returns to the full list at page 1; searchQuery keeps the old text, but
			// with searchMode false onResume does not use it.
			case R.id.button_clear:
				searchField.setText("");
				pagerRow.setVisibility(View.VISIBLE);
				pageCount = SliderUtils.ceilDiv(LedFavoritesStore.getCount(), 30);
				currentPage = 1;
				searchMode = false;
				hasResults = true;
				showResultsPage(currentPage);
				break;
			case R.id.button_next:
				// hasResults is false after a search with no matches, which stops paging; the
				// bound keeps currentPage between 1 and pageCount.
				if (hasResults && (currentPage < pageCount)) {
					currentPage++;
					if (searchMode) {
						showSearchPage(currentPage);
					} else {
						showResultsPage(currentPage);
					}
				}
				break;
			case R.id.button_prev:
				if (hasResults && (currentPage > 1)) {
					currentPage--;
					if (searchMode) {
						showSearchPage(currentPage);
					} else {
						showResultsPage(currentPage);
					}
				}
				break;
			case R.id.row_led_name:
				// The LED is the one whose index the row keeps beside the name, as some names repeat
				// with other figures.
				int idx = Integer.parseInt(((TextView)((View)v.getParent()).findViewById(R.id.row_led_index)).getText().toString());
				if (idx > -1) {
					showDetails(idx);
				}
				break;
			case R.id.star_view:
				// The position of the clicked view in starViews is the LED index; index stays -1
				// if the view is not among the current page's stars.
				int index = -1;
				for (int i = 0; i < starViews.length; i++) {
					if (v == starViews[i]) {
						index = i;
						break;
					}
				}
				if (index > -1) {
					// When storing fails, a toast warns and the flag flips back, so the icon keeps
					// the stored state.
					starred[index] = !starred[index];
					if (!LedFavoritesStore.setLedSelected(index, starred[index]))
					{
						// Storing the new state failed, tell the user
						Toast.makeText(getActivity(), R.string.searching_error_quick_action, Toast.LENGTH_LONG).show();
						starred[index] = !starred[index];
					}
					
					// The icon is redrawn from the flag after any rollback, so it shows the state
					// that was actually stored.
					if (starred[index]) {
						starViews[index].setImageResource(android.R.drawable.star_on);
					} else {
						starViews[index].setImageResource(android.R.drawable.star_off);
					}
				}
				break;
			}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		// The inflater is kept because addResultRow inflates rows later, from onResume and from
		// clicks.
		this.inflater = inflater;
		return inflater.inflate(R.layout.paged_spider, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Flags are reloaded on every resume so the stars follow the store, and starViews is
		// resized to the same length.
		starred = LedFavoritesStore.loadFlags();
		starViews = new ImageView[starred.length];
		int currPage = 1;
		// savedState holds the state the view was created with, or the one saved at the last pause,
		// and every resume rebuilds the list from it.
		if (savedState != null) {
			// Try to restore page from saved state
			currPage = savedState.getInt("saved_curr_page", 1);
			// Restore old search query
			searchQuery = savedState.getString("saved_search_string", "");
			// A stored page below 1 falls back to 1.
			if (currPage < 1) {
				currPage = 1;
			}
			if (savedState.getBoolean("saved_mode_search", false)) {
				// Repeat the search
				searchMode = true;
				hasResults = true;
				// The search is run again with the saved query instead of restoring saved indices,
				// so the results follow the store's current contents.
				searchResults = LedFavoritesStore.searchIndices(searchQuery);
				if (searchResults != null) {
					pageCount = SliderUtils.ceilDiv(searchResults.length, 30);
					currentPage = currPage;
					searchMode = true;
					hasResults = true;
					pagerRow.setVisibility(View.VISIBLE);
					showSearchPage(currentPage);
				} else {
					hasResults = false;
					pageLabel.setText("0/0");
					pagerRow.setVisibility(View.INVISIBLE);
					Toast.makeText(getActivity(), R.string.no_search_results, Toast.LENGTH_LONG).show();
				}
			} else {
				pagerRow.setVisibility(View.VISIBLE);
				pageCount = SliderUtils.ceilDiv(LedFavoritesStore.getCount(), 30);
				currentPage = currPage;
				searchMode = false;
				hasResults = true;
				showResultsPage(currentPage);
			}
			return;
		}
		
		// With no saved state, for example on the first show, the full list starts at page 1.
		pagerRow.setVisibility(View.VISIBLE);
		pageCount = SliderUtils.ceilDiv(LedFavoritesStore.getCount(), 30);
		currentPage = 1;
		searchMode = false;
		hasResults = true;
		showResultsPage(1);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onResume draws the list again from this, so the page and search shown now come back.
		savedState = new Bundle();
		// Calling onSaveInstanceState directly writes the same keys that the system bundle uses,
		// so onResume reads both sources the same way.
		onSaveInstanceState(savedState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("saved_curr_page", currentPage);
		outState.putBoolean("saved_mode_search", searchMode);
		// searchQuery stays null until a search or a restore sets it; the key is then omitted, and
		// onResume falls back to an empty string.
		if (searchQuery != null) {
			outState.putString("saved_search_string", searchQuery);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Store link to incoming saved instance state for later use in onResume
		savedState = savedInstanceState;
		try {
			// A null activity makes getActivity() calls throw here; inputMethodManager is then
			// left null, and onClick checks for that before hiding the keyboard.
			inputMethodManager =  (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		} catch (NullPointerException npe) {
			inputMethodManager = null;
		}
		
		// rowColors[0] goes to rows with an even LED index and rowColors[1] to rows with an odd
		// one.
		rowColors = new int[2];
		rowColors[0] = ContextCompat.getColor(getActivity(), R.color.list_row_color_odd);
		rowColors[1] = ContextCompat.getColor(getActivity(), R.color.list_row_color_even);
		
		resultsContainer = (LinearLayout) view.findViewById(R.id.paged_results_container);
		
		pagerRow = (TableRow) view.findViewById(R.id.pager_controls_row);
		searchField = (EditText) view.findViewById(R.id.edittext_search_string);
		Button searchBtn = (Button) view.findViewById(R.id.button_search);
		ImageButton clearBtn = (ImageButton) view.findViewById(R.id.button_clear);
		nextButton = (ImageButton) view.findViewById(R.id.button_next);
		prevButton = (ImageButton) view.findViewById(R.id.button_prev);
		pageLabel = (TextView) view.findViewById(R.id.pager_page_label);
		// Only these four buttons get listeners here; the row name and star listeners are attached
		// per row in addResultRow.
		searchBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
	}
}
