/*
 * Lists parts in pages of 30 rows, either the whole database in index order or the indices
 * returned by a text search, with a star per row to toggle a favorite and a tap on the name to
 * open a details dialog. onClick drives paging, search and reset by changing currentPage,
 * pageCount, searchMode, hasResults and resultIds, then redraws through showSearchPage or
 * showAllPage, which both build rows with addResultRow. onPause saves the page, mode and search
 * text into savedState, and onResume rebuilds the same list from it, reloading favorites each
 * time.
 */
package electronics.ui;

import android.app.AlertDialog;
import android.content.Context;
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

import app.data.PartDatabase;

import ru.quavavio.electronicsdatabase.R;

import java.util.Arrays;

public class ResultsFragment
        extends Fragment
        implements View.OnClickListener {

	/**
	 * Part indices from the last search; null when that search matched nothing.
	 */
	protected int[] resultIds;
	private String searchString;
	protected EditText searchInput;
	protected ImageButton nextButton,
		prevButton;
	protected int currentPage,
		pageCount;
	private LayoutInflater inflater;
	private InputMethodManager inputMethodManager;
	private LinearLayout resultsContainer;
	protected TextView pageCounter;
	private int[] colors;
	private Bundle savedState = null;
	private TableRow pagerRow;
	/**
	 * Indexed by part index and sized to the favorites array; only slots for rows on the current
	 * page hold a view, the rest are null.
	 */
	private ImageView[] starViews;
	private boolean[] starred;
	/**
	 * searchMode picks which page method paging redraws with; hasResults gates the prev and next
	 * buttons.
	 */
	private boolean searchMode = false,
		hasResults = false;

	/**
	 * Builds one row for a part index, not a list position. Inflating against resultsContainer
	 * without attaching gives the row layout params, which the width line below needs.
	 */
	private void addResultRow(final int index) {
		View view = inflater.inflate(R.layout.search_result_item, resultsContainer, false);
		starViews[index] = (ImageView) view.findViewById(R.id.image_star);
		starViews[index].setOnClickListener(this);
		if (starred[index]) {
			starViews[index].setImageResource(android.R.drawable.star_on);
		} else {
			starViews[index].setImageResource(android.R.drawable.star_off);
		}
		TextView nameView = (TextView) view.findViewById(R.id.text_name);
		nameView.setText(PartDatabase.getName(index));
		nameView.setOnClickListener(this);
		((TextView) view.findViewById(R.id.text_index)).setText(String.valueOf(index));
		((TextView) view.findViewById(R.id.text_spec_a)).setText(PartDatabase.getVoltage(index));
		((TextView) view.findViewById(R.id.text_spec_b)).setText(PartDatabase.getCurrent(index));
		((TextView) view.findViewById(R.id.text_spec_c)).setText(PartDatabase.getGateCurrent(index));
		((TextView) view.findViewById(R.id.text_pkg)).setText(PartDatabase.getPackage(index));
		// Shading follows the part index, not the row position, e.g. part 7 gets colors[1] and
		// part 8 gets colors[0].
		view.setBackgroundColor(colors[index % 2]);
		view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
		resultsContainer.addView(view);
	}

	/**
	 * page is 1-based: page 2 covers positions 30 to 59 of resultIds, and with 45 results it shows
	 * only positions 30 to 44. The counter prints currentPage, so callers set it before calling.
	 */
	private void showSearchPage(int page) {
		pageCounter.setText(String.format("%d/%d", currentPage, pageCount));
		resultsContainer.removeAllViews();
		// Drops old star references so a star click can only match rows now on screen.
		if (starViews != null && starViews.length > 0) {
			Arrays.fill(starViews, 0, starViews.length, null);
		}
		int startIndex = (page - 1) * 30;
		int endIndex = startIndex + 30;
		for (int i = startIndex; i < endIndex && i < resultIds.length; i++) {
			addResultRow(resultIds[i]);
		}
	}

	/**
	 * Same paging as showSearchPage, but each position is itself the part index, capped by the
	 * part count.
	 */
	private void showAllPage(int page) {
		pageCounter.setText(String.format("%d/%d", currentPage, pageCount));
		resultsContainer.removeAllViews();
		if (starViews != null && starViews.length > 0) {
			Arrays.fill(starViews, 0, starViews.length, null);
		}
		int startIndex = (page - 1) * 30;
		int endIndex = startIndex + 30;
		for (int i = startIndex; i < endIndex && i < PartDatabase.getPartCount(); i++) {
			addResultRow(i);
		}
	}

	/**
	 * Fills the part_info_dialog layout for one part index, image included, and shows it in an
	 * AlertDialog with no buttons set.
	 */
	private void showDetailsDialog(int index) {
		LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.part_info_dialog, null);
		((TextView) linearLayout.findViewById(R.id.textview_name)).setText(PartDatabase.getName(index));
		((TextView) linearLayout.findViewById(R.id.textview_spec_a)).setText(PartDatabase.getVoltage(index));
		((TextView) linearLayout.findViewById(R.id.textview_spec_b)).setText(PartDatabase.getCurrent(index));
		((TextView) linearLayout.findViewById(R.id.textview_spec_c)).setText(PartDatabase.getGateCurrent(index));
		((TextView) linearLayout.findViewById(R.id.textview_pkg)).setText(PartDatabase.getPackage(index));
		((ImageView) linearLayout.findViewById(R.id.image)).setImageResource(PartDatabase.getImageResource(index));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(linearLayout);
		builder.show();
	}

    @Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.image_star:
				// The clicked star is matched by identity against starViews to recover its part
				// index; -1 means no row on this page owns it.
				int starSelectedIndex = -1;
				for (int i = 0; i < starViews.length; i++) {
					if (view == starViews[i]) {
						starSelectedIndex = i;
						break;
					}
				}
				if (starSelectedIndex > -1) {
					// When setFavorite returns false, a toast reports it and the flag flips back, so
					// the icon keeps the stored state.
					starred[starSelectedIndex] = !starred[starSelectedIndex];
					if (!PartDatabase.setFavorite(starSelectedIndex, starred[starSelectedIndex])) {
						Toast.makeText(getActivity(), R.string.star_fail, Toast.LENGTH_LONG).show();
						starred[starSelectedIndex] = !starred[starSelectedIndex];
					}
					if (starred[starSelectedIndex]) {
						starViews[starSelectedIndex].setImageResource(android.R.drawable.star_on);
					} else {
						starViews[starSelectedIndex].setImageResource(android.R.drawable.star_off);
					}
				}
				return;
			case R.id.text_name:
				// The part is found again by its displayed name; -1 means no match and no dialog
				// opens.
				int index = PartDatabase.indexOfName(((TextView) view).getText().toString());
				if (index > -1) {
					showDetailsDialog(index);
				}
				return;
			case R.id.prev_btn:
				// Paging stays within 1 to pageCount and does nothing while the last search found
				// nothing.
				if (hasResults && currentPage > 1) {
					currentPage--;
					if (searchMode) {
						showSearchPage(currentPage);
						return;
					}
					showAllPage(currentPage);
					return;
				}
				return;
			case R.id.next_btn:
				if (hasResults && currentPage < pageCount) {
					currentPage++;
					if (searchMode) {
						showSearchPage(currentPage);
						return;
					}
					showAllPage(currentPage);
				}
				return;
			case R.id.search_btn:
				// Keyboard hiding is skipped when the input service could not be obtained in
				// onViewCreated.
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
					searchInput.clearFocus();
				}
				if (searchInput.getText().length() == 0) {
					Toast.makeText(getActivity(), R.string.code_hint, Toast.LENGTH_LONG).show();
					return;
				}
				// The list is cleared before searching, so a failed search leaves it empty.
				resultsContainer.removeAllViews();
				searchMode = true;
				hasResults = true;
				searchString = searchInput.getEditableText().toString();
				resultIds = PartDatabase.searchIndices(searchString);
				if (resultIds != null) {
					// pageCount comes from SliderUtils.ceilDiv of the match count and the 30-row
					// page size.
					pageCount = SliderUtils.ceilDiv(resultIds.length, 30);
					currentPage = 1;
					searchMode = true;
					hasResults = true;
					pagerRow.setVisibility(TableRow.VISIBLE);
					showSearchPage(currentPage);
				} else {
					// With hasResults false the pager is hidden and prev and next do nothing until
					// a new search or a reset.
					hasResults = false;
					pageCounter.setText("0/0");
					pagerRow.setVisibility(TableRow.INVISIBLE);
					Toast.makeText(getActivity(), R.string.search_fail, Toast.LENGTH_LONG).show();
				}
				return;
			case R.id.reset_btn:
				// Reset drops the search and returns to all parts from page 1.
				searchInput.setText("");
				pagerRow.setVisibility(TableRow.VISIBLE);
				pageCount = SliderUtils.ceilDiv(PartDatabase.getPartCount(), 30);
				currentPage = 1;
				searchMode = false;
				hasResults = true;
				showAllPage(1);
				return;
			default:
				return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for addResultRow, which inflates every row with it.
		this.inflater = inflater;
        return inflater.inflate(R.layout.search_results, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Favorites are reread on each resume and starViews is resized to match, so every part
		// index has a slot.
		starred = PartDatabase.loadFavorites();
		starViews = new ImageView[starred.length];
		// savedState is captured in onViewCreated, which runs before onResume, and again at each
		// pause, so the restore happens here.
		if (savedState != null) {
			int page = savedState.getInt("saved_curr_page", 1);
			searchString = savedState.getString("saved_search_string", "");
			// A stored page below 1 becomes 1.
			if (page < 1) {
				page = 1;
			}
			searchMode = savedState.getBoolean("saved_mode_search", false);
			if (searchMode) {
				searchMode = true;
				hasResults = true;
				// Search mode runs the saved search text again rather than keeping the old
				// results.
				resultIds = PartDatabase.searchIndices(searchString);
				if (resultIds != null) {
					pageCount = SliderUtils.ceilDiv(resultIds.length, 30);
					currentPage = page;
					searchMode = true;
					hasResults = true;
					pagerRow.setVisibility(TableRow.VISIBLE);
					showSearchPage(currentPage);
				} else {
					hasResults = false;
					pageCounter.setText("0/0");
					pagerRow.setVisibility(TableRow.INVISIBLE);
					Toast.makeText(getActivity(), R.string.search_fail, Toast.LENGTH_LONG).show();
				}
			} else {
				pagerRow.setVisibility(TableRow.VISIBLE);
				pageCount = SliderUtils.ceilDiv(PartDatabase.getPartCount(), 30);
				currentPage = page;
				searchMode = false;
				hasResults = true;
				showAllPage(page);
			}
		} else {
			// No saved state, as on first creation: all parts from page 1.
			pagerRow.setVisibility(TableRow.VISIBLE);
			pageCount = SliderUtils.ceilDiv(PartDatabase.getPartCount(), 30);
			currentPage = 1;
			searchMode = false;
			hasResults = true;
			showAllPage(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume draws the list again from this, so the page and search shown now come back.
		savedState = new Bundle();
		onSaveInstanceState(savedState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("saved_curr_page", currentPage);
		outState.putBoolean("saved_mode_search", searchMode);
		// Left out when no search has run; onResume then reads an empty string.
		if (searchString != null) {
			outState.putString("saved_search_string", searchString);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Null on first creation, which sends onResume to its default branch.
		savedState = savedInstanceState;
		try {
			// If getActivity() returns null, the NullPointerException is caught and the manager
			// stays null, which the search button checks before hiding the keyboard.
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		} catch (NullPointerException e) {
			inputMethodManager = null;
		}
		// colors[0] shades even part indices and colors[1] odd ones.
		colors = new int[2];
		colors[0] = ContextCompat.getColor(getActivity(), R.color.colorEvenItem);
		colors[1] = ContextCompat.getColor(getActivity(), R.color.colorOddItem);
		resultsContainer = (LinearLayout) view.findViewById(R.id.result_items);
		pagerRow = (TableRow) view.findViewById(R.id.search_pager_row);
		searchInput = (EditText) view.findViewById(R.id.search_code);
		Button searchButton = (Button) view.findViewById(R.id.search_btn);
		ImageButton resetButton = (ImageButton) view.findViewById(R.id.reset_btn);
		nextButton = (ImageButton) view.findViewById(R.id.next_btn);
		prevButton = (ImageButton) view.findViewById(R.id.prev_btn);
		pageCounter = (TextView) view.findViewById(R.id.textview_page);
		searchButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
	}
}
