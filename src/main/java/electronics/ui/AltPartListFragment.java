/*
 * Shows the Zener table from ZenerDatabase in pages of 30 rows, with a text search, next and
 * previous buttons, a star per row that toggles a stored favorite flag, and a details dialog
 * opened by tapping a name. onViewCreated finds the views and wires the buttons. onResume loads
 * favorites and draws either the full table or a search result. onClick dispatches each tap. Page
 * number, search mode and search text live in fields, and onPause writes them to savedState so the
 * next onResume redraws the same page.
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

import app.data.ZenerDatabase;

import java.util.Arrays;

import ru.quavavio.electronicsdatabase.R;

public class AltPartListFragment extends Fragment implements View.OnClickListener {	
	private LinearLayout container;
	/**
	 * Kept from onCreateView because addRow inflates every row with it.
	 */
	private LayoutInflater inflater;
	private InputMethodManager inputMethodManager;
	private TableRow pageRow;
	/**
	 * Indexed by database row number, not by position on screen, so a tapped star can be mapped
	 * back to its row; onResume sizes it to match favorites.
	 */
	private ImageView[] starButtons;
	/**
	 * One flag per database row, reloaded from ZenerDatabase on every resume.
	 */
	private boolean[] favorites;
	private int[] rowColors;
	
	protected TextView pageLabel;
	protected EditText searchField;
	protected ImageButton nextButton;
	protected ImageButton prevButton;
	protected int pageCount;
	protected int currentPage;
	/**
	 * Row numbers matched by the last search; read only while searchMode is true.
	 */
	protected int[] resultIds;
	
	/**
	 * Null until onViewCreated receives a restored bundle or onPause writes one; onResume chooses
	 * between first-time and restore handling from it.
	 */
	private Bundle savedState = null;
	private boolean searchMode = false;
	/**
	 * False after a search finds nothing, so next and previous do nothing while no page is shown.
	 */
	private boolean pagingEnabled = false;
	
	private String searchText;
	
	/**
	 * Inflates one row for database row index, fills it from ZenerDatabase and appends it to
	 * container. The star is stored at starButtons[index], so index must be below favorites.length
	 * and onResume must already have sized the array. The grade switch sets text only for '-', 'A'
	 * and 'C'; any other grade keeps the layout's own text.
	 */
	private void addRow(int index) {
		View row = this.inflater.inflate(R.layout.row_zen_table, this.container, false);
		
		starButtons[index] = (ImageView) row.findViewById(R.id.iv_favorites_star);
		starButtons[index].setOnClickListener(this);
		
		if(favorites[index]) this.starButtons[index].setImageResource(android.R.drawable.star_on);
		else this.starButtons[index].setImageResource(android.R.drawable.star_off);
		
		TextView txt = (TextView) row.findViewById(R.id.tv_tran_name);
		txt.setText(ZenerDatabase.getName(index));
		txt.setOnClickListener(this);
		
		((TextView) row.findViewById(R.id.tv_tran_id)).setText(String.valueOf(index));
		((TextView) row.findViewById(R.id.tv_zen_part)).setText(ZenerDatabase.getVoltage(index));
		((TextView) row.findViewById(R.id.tv_zen_type)).setText(ZenerDatabase.getPower(index));
		((TextView) row.findViewById(R.id.tv_zen_code)).setText(ZenerDatabase.getPackage(index));
		
		char grade = ZenerDatabase.getGrade(index);
		switch(grade) {
			case '-':
				((TextView) row.findViewById(R.id.tv_zen_grad)).
					setText(getResources().getString(R.string.str_zen_crate0));
				break;
			case 'A':
				((TextView) row.findViewById(R.id.tv_zen_grad)).
					setText(getResources().getString(R.string.str_zen_crate1));
				break;
			case 'C':
				((TextView) row.findViewById(R.id.tv_zen_grad)).
					setText(getResources().getString(R.string.str_zen_crate2));
				break;
		}
		
		// The color follows the row number, e.g. row 31 takes rowColors[1], so in search mode
		// neighbouring rows may share a color.
		row.setBackgroundColor(this.rowColors[index % 2]);
		
		row.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		this.container.addView(row);
	}
	
	/**
	 * Draws one page of search results. Page 2 covers resultIds positions 30 to 59, and each entry
	 * there is a database row number passed to addRow. With 65 results, page 3 starts at 60 and
	 * the loop stops at 65.
	 */
	private void showSearchPage(int pageNo) {
		int index = 0, startIndex = (pageNo - 1) * 30;
		int endIndex =  startIndex + 30;
		
		// The label reads the fields rather than pageNo, so callers must set currentPage first.
		pageLabel.setText(String.format("%d/%d", this.currentPage, this.pageCount));
		this.container.removeAllViews();
		
		// Clearing the slots keeps stars of rows no longer shown from matching in the star lookup
		// in onClick.
		if(starButtons != null && starButtons.length > 0)
			Arrays.fill(starButtons, 0, starButtons.length, null);
		
		for(index = startIndex; index < endIndex; index++) {
			if(index >= this.resultIds.length) break;
			addRow(resultIds[index]);
		}
	}
	
	/**
	 * Works like showSearchPage, but the page range itself supplies the row numbers: page 2 shows
	 * rows 30 to 59 and stops early at ZenerDatabase.size().
	 */
	private void showPage(int pageNo) {
		int index = 0, startIndex = (pageNo - 1) * 30;
		int endIndex =  startIndex + 30;
		
		pageLabel.setText(String.format("%d/%d", this.currentPage, this.pageCount));
		this.container.removeAllViews();
		
		if(starButtons != null && starButtons.length > 0)
			Arrays.fill(starButtons, 0, starButtons.length, null);
		
		for(index = startIndex; index < endIndex; index++) {
			if(index >= ZenerDatabase.size()) break;
			addRow(index);
		}
	}
	
	/**
	 * Fills a dialog for database row id with its name, voltage, power, package, image and grade
	 * text, then shows it at once. The grade mapping is the same as in addRow.
	 */
	private void showDetails(int id) {
		AlertDialog.Builder builder;
		
		View detailsDlg = 
		getLayoutInflater().inflate(R.layout.dlg_zen_details, null);
		
		((TextView) detailsDlg.findViewById(R.id.tv_zen_det_name)).
			setText(ZenerDatabase.getName(id));
		
		((TextView) detailsDlg.findViewById(R.id.tv_zen_det_part)).
			setText(ZenerDatabase.getVoltage(id));
		
		((TextView) detailsDlg.findViewById(R.id.tv_zen_det_type)).
			setText(ZenerDatabase.getPower(id));
		
		((TextView) detailsDlg.findViewById(R.id.tv_zen_det_code)).
			setText(ZenerDatabase.getPackage(id));
		
		((ImageView) detailsDlg.findViewById(R.id.iv_dialog_detStar)).
			setImageResource(ZenerDatabase.getImageResource(id));
		
		char grade = ZenerDatabase.getGrade(id);
		switch(grade) {
			case '-':
				((TextView) detailsDlg.findViewById(R.id.tv_zen_det_crate)).
					setText(getResources().getString(R.string.str_zen_crate0));
				break;
			case 'A':
				((TextView) detailsDlg.findViewById(R.id.tv_zen_det_crate)).
					setText(getResources().getString(R.string.str_zen_crate1));
				break;
			case 'C':
				((TextView) detailsDlg.findViewById(R.id.tv_zen_det_crate)).
					setText(getResources().getString(R.string.str_zen_crate2));
				break;
		}
		
		builder = new AlertDialog.Builder(getActivity());
		builder.setView(detailsDlg);
		builder.show();
	}	
	
	@Override
	public void onClick(View v) {
		int index = -1;
		
		switch(v.getId()) {
			case R.id.btn_del_search:
				// The manager is null when the activity was missing in onViewCreated; the keyboard
				// then stays open.
				if (this.inputMethodManager != null) {
					this.inputMethodManager.
							hideSoftInputFromWindow(this.searchField.getWindowToken(), 0);
					this.searchField.clearFocus();
				}
				
				// An empty query shows a hint and leaves the current page and mode unchanged.
				if (this.searchField.getText().length() == 0) {
					Toast.makeText(getActivity(), R.string.str_loca_null,
							Toast.LENGTH_LONG).show();
					break;
				}
				
				this.container.removeAllViews();
				this.searchText = this.searchField.getEditableText().toString();
				
				this.searchMode = true;
				this.pagingEnabled = true;
				// A null result means no match. The container was already emptied, so the
				// not-found branch leaves an empty list with the paging row hidden.
				this.resultIds = ZenerDatabase.search(this.searchText);
				
				if(this.resultIds != null) {
					this.pageCount = SliderUtils.ceilDiv(this.resultIds.length, 30);
					this.currentPage = 1;
					this.searchMode = true;
					this.pagingEnabled = true;
					
					this.pageRow.setVisibility(View.VISIBLE);
					showSearchPage(this.currentPage);
					return;
				} else {
					this.pagingEnabled = false;
					pageLabel.setText("0/0");
					pageRow.setVisibility(View.INVISIBLE);
					Toast.makeText(getActivity(), R.string.msg_loca_no_found,
							Toast.LENGTH_LONG).show();
				}				
				break;
				
			// Clears the query and returns to page 1 of the whole table in browse mode.
			case R.id.btn_del_reset:				
				this.searchField.setText("");
				
				this.pageRow.setVisibility(View.VISIBLE);
				this.pageCount = SliderUtils.ceilDiv(ZenerDatabase.size(), 30);
				
				this.currentPage = 1;
				this.searchMode = false;
				this.pagingEnabled = true;
				
				showPage(this.currentPage);
				break;
				
		    case R.id.btn_del_next:
		    	// Next stops at pageCount and previous stops at 1, so currentPage stays within
		    	// 1..pageCount while paging.
		    	if(!this.pagingEnabled) return;
		    	if(this.currentPage < this.pageCount) {
		    		this.currentPage++;
		    		if(this.searchMode) {
		    			showSearchPage(this.currentPage);
		    			return;
		    		}
		    		showPage(currentPage);
		    	}
		    	break;
		    	
		    case R.id.btn_del_prev:
		    	if(!this.pagingEnabled) return;
		    	if(this.currentPage > 1) {
		    		this.currentPage--;
		    		if(this.searchMode) {
		    			showSearchPage(this.currentPage);
		    			return;
		    		}
		    		showPage(currentPage);
		    	}
		    	break;
		    	
		    case R.id.iv_favorites_star:		    	
		    	// Finds the slot holding the tapped view. Because addRow stores stars by row
		    	// number, that slot is the database row. With no match, index stays -1 and nothing
		    	// changes.
		    	for(int i = 0; i < 	starButtons.length; i++) {
		    		if(v == starButtons[i]) {
		    			index = i;
		    			break;
		    		}
		    	}
		    	
		    	if(index > -1) {
		    		// toggle the favorite flag and persist it
		    		favorites[index] = !favorites[index];
		    		// When saving fails, a toast reports it and the flag flips back, so the icon
		    		// keeps the stored state.
		    		if(!ZenerDatabase.setFavorite(index, favorites[index])) {
		    			Toast.makeText(getActivity(), R.string.favorite_save_error, Toast.LENGTH_LONG).show();
		    			favorites[index] = !favorites[index];
		    		}
		    		
		    		if(favorites[index])
		    			starButtons[index].setImageResource(android.R.drawable.star_on);
				else
					starButtons[index].setImageResource(android.R.drawable.star_off);
		    	}
		    	
		    	break;
		    	
		    case R.id.tv_tran_name:		    	
		    	// Looks the row up by its displayed name; -1 means no match, so no dialog opens.
		    	index = ZenerDatabase.indexOf(((TextView) v).getText().toString());
		    	if (index > -1) showDetails(index);
		    	break;
		    default: break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		return inflater.inflate(R.layout.frg_zen_list, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// starButtons is rebuilt to the same length as favorites so every row number has a slot,
		// and this happens before any page is drawn.
		favorites = ZenerDatabase.loadFavorites();
		starButtons = new ImageView[favorites.length];
		
		// savedState is null on first creation, which shows page 1 of the full table; after a pause it
		// holds the page and search the user left.
		if(this.savedState == null) {
			this.pageRow.setVisibility(android.view.View.VISIBLE);
			this.pageCount = SliderUtils.ceilDiv(ZenerDatabase.size(), 30);
			
			this.currentPage = 1;
			this.searchMode = false;
			this.pagingEnabled = true;
			
			showPage(this.currentPage);
			return;
		}
		
		// Only a page below 1 is raised to 1; a page past the end draws no rows.
		int currPage = savedState.getInt("saved_curr_page", 1);
		this.searchText = savedState.getString("saved_search_string", "");
		
		if(currPage < 1) currPage = 1;
		
		// A saved search is run again from the stored text rather than from stored ids.
		if(savedState.getBoolean("saved_mode_search", false)) {
			this.searchMode = true;
			this.pagingEnabled = true;
			
			this.resultIds = ZenerDatabase.search(this.searchText);
			
			if(this.resultIds != null) {
				this.pageCount = SliderUtils.ceilDiv(this.resultIds.length, 30);
				this.currentPage = currPage;
				
				this.searchMode = true;
				this.pagingEnabled = true;
				
				this.pageRow.setVisibility(View.VISIBLE);
				showSearchPage(this.currentPage);
				return;
			} else {
				this.pagingEnabled = false;
				pageLabel.setText("0/0");
				pageRow.setVisibility(View.INVISIBLE);
				Toast.makeText(getActivity(), R.string.msg_loca_no_found,
						Toast.LENGTH_LONG).show();
			}
			
			return;
		}
		
		this.pageRow.setVisibility(View.VISIBLE);
		this.pageCount = SliderUtils.ceilDiv(ZenerDatabase.size(), 30);
		
		this.currentPage = currPage;
		this.searchMode = false;
		this.pagingEnabled = true;
		showPage(this.currentPage);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume draws the list again from this, so the page and search shown now come back.
		savedState = new Bundle();
		// Calling onSaveInstanceState directly fills savedState with the same three keys the
		// system would store.
		onSaveInstanceState(savedState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putInt("saved_curr_page", currentPage);
		outState.putBoolean("saved_mode_search", searchMode);
		
		// The key is left out until a search runs, and onResume then reads the default empty
		// string.
		if(searchText != null)
			outState.putString("saved_search_string", searchText);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		savedState = savedInstanceState;
		
		// getActivity() can return null, and the call then throws; the catch leaves the manager
		// null, which the search branch checks for.
		try {
			this.inputMethodManager = (InputMethodManager) getActivity().
					getSystemService(Context.INPUT_METHOD_SERVICE);
		} catch(NullPointerException npe) {
			inputMethodManager = null;
		}

		// alternating row background colors
		this.rowColors = new int[] {
				ContextCompat.getColor(
						getActivity(), R.color.jaribu_kuu),
				ContextCompat.getColor(
						getActivity(), R.color.ingest_kuu)
		};
		
		container = view.findViewById(R.id.tl_details_zen);
		pageRow = view.findViewById(R.id.tr_zen_pagingrow);
		
		searchField = view.findViewById(R.id.et_loca_tranqry);
		
		Button btnSearch = view.findViewById(R.id.btn_del_search);
		ImageButton btnReset = view.findViewById(R.id.btn_del_reset);
		nextButton = view.findViewById(R.id.btn_del_next);
		prevButton = view.findViewById(R.id.btn_del_prev);
		pageLabel = view.findViewById(R.id.tv_del_paging);
		
		btnSearch.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
	}
}
