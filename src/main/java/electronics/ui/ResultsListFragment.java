/*
 * Lists CategoryZeroRows records page by page, 30 rows to a page. It shows either all records or
 * the indices matched by a name search. Each row has a star that toggles the record's favorite
 * flag. onResume rebuilds the page from savedState, which holds the bundle given at view creation
 * or the one written in onPause, so the page, query and mode survive a pause. showAllPage and
 * showSearchPage clear the list and add one row per record through addItemView. The pager buttons
 * keep currentPage within 1..pageCount, and tapping a part name opens a detail dialog.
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

import java.util.Arrays;

import app.data.CategoryZeroRows;
import ru.quavavio.electronicsdatabase.R;

public class ResultsListFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Page size: page n starts at position (n - 1) * 30, so page 3 covers positions 60 to 89.
     */
    private static final int ROWS_ON_SHEET = 30;
    private static final String SAVED_CURRENT_PAGE = "saved_curr_page";
    private static final String SAVED_SEARCH_STRING = "saved_search_string";
    private static final String SAVED_MODE_SEARCH = "saved_mode_search";

    /**
     * onResume rebuilds the list from this bundle, saved at creation or at the last pause; when it
     * is null, the list starts at page 1.
     */
    private Bundle savedState = null;
    private LayoutInflater mLayoutInflater;
    private LinearLayout mLinearList;
    private TableRow mTableRowPager;
    protected EditText mSearchEditText;
    /**
     * Indexed by record index, not by position on the page, and sized to the favorite flags in
     * onResume. Only rows on the current page hold a view; every other slot is null.
     */
    private ImageView[] mImageViewStar;
    /**
     * Favorite flag per record index, loaded in onResume and flipped in place by onClick.
     */
    private boolean[] mFavoritesFlag;

    // resulting records id
    protected int[] scopeRowsId;

    /**
     * The last query run. It is saved with the state so that onResume can run the search again.
     */
    private String searchString;
    protected ImageButton imageButtonPrev, imageButtonNext;
    protected TextView textViewSheets;

    /**
     * Derived with ceilDiv from the number of records or matches; currentPage runs from 1 to this
     * value.
     */
    protected int pageCount;
    protected int currentPage;

    /**
     * Row background colours: slot 0 for even record indices, slot 1 for odd ones.
     */
    private int[] viewColor;
    /**
     * True while the list shows search matches rather than all records. When paging, it chooses
     * between showSearchPage and showAllPage.
     */
    private boolean searchResMode = false;
    /**
     * False only after a search with no matches; the pager buttons then do nothing.
     */
    private boolean searchResListed = false;

    /**
     * Null when there was no activity in onViewCreated; the keyboard is then left as it is.
     */
    private InputMethodManager imm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // keep the inflater for building the list rows
        mLayoutInflater = inflater;
        return inflater.inflate(R.layout.result_list_layout, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for onResume, which runs after this and rebuilds the list; it is null on a fresh
        // start.
        savedState = savedInstanceState;

        Button mButtonSearch;
        ImageButton mButtonClear;

        try {
            // A null getActivity() throws here, and the catch leaves imm null.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null;
        }

        viewColor = new int[2];
        viewColor[0] = ContextCompat.getColor(getActivity(), R.color.row_even);
        viewColor[1] = ContextCompat.getColor(getActivity(), R.color.row_odd);

        mLinearList = (LinearLayout) view.findViewById(R.id.results_linear_list);
        mTableRowPager = (TableRow) view.findViewById(R.id.results_pager);

        mSearchEditText = (EditText) view.findViewById(R.id.search_edit_text);
        mButtonSearch = (Button) view.findViewById(R.id.search_button);
        mButtonClear = (ImageButton) view.findViewById(R.id.search_clear);
        imageButtonNext = (ImageButton) view.findViewById(R.id.page_next);
        imageButtonPrev = (ImageButton) view.findViewById(R.id.page_previous);
        textViewSheets = (TextView) view.findViewById(R.id.sheets_number);

        mButtonSearch.setOnClickListener(this);
        mButtonClear.setOnClickListener(this);
        imageButtonNext.setOnClickListener(this);
        imageButtonPrev.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // retrieve fragment's state ...
        mFavoritesFlag = CategoryZeroRows.loadFavoriteFlags();
        // One slot per record, so a star view can be found by its record index.
        mImageViewStar = new ImageView[mFavoritesFlag.length];

        if (savedState != null) {
            // Defaults to 1 when the key is missing; a value below 1 is raised to 1 two lines
            // down.
            int page = savedState.getInt(SAVED_CURRENT_PAGE, 1);
            searchString = savedState.getString(SAVED_SEARCH_STRING, "");
            if (page < 1) page = 1;

            if (savedState.getBoolean(SAVED_MODE_SEARCH, false)) {
                searchResMode = true;
                searchResListed = true;
                // The saved query is run again, because the bundle does not store the matches
                // themselves.
                scopeRowsId = CategoryZeroRows.findIndicesByName(searchString);
                if (scopeRowsId != null) {
                    // For example, 65 matches give ceilDiv(65, 30) = 3 pages.
                    pageCount = SliderUtils.ceilDiv(scopeRowsId.length, ROWS_ON_SHEET);
                    currentPage = page;
                    searchResMode = true;
                    searchResListed = true;
                    mTableRowPager.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                } else {
                    // No matches: searchResListed turns paging off, and the pager is hidden but
                    // keeps its layout space.
                    searchResListed = false;
                    textViewSheets.setText("0/0");
                    mTableRowPager.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                // show the saved page of the full list
                mTableRowPager.setVisibility(View.VISIBLE);
                // Full-list mode resumes on the saved page, and pageCount is recomputed from the
                // current record count.
                pageCount = SliderUtils.ceilDiv(CategoryZeroRows.getCount(), ROWS_ON_SHEET);
                currentPage = page;
                searchResMode = false;
                searchResListed = true;
                showAllPage(page);
            }
        } else {
            // show the 1-st page of the full list
            mTableRowPager.setVisibility(View.VISIBLE);
            pageCount = SliderUtils.ceilDiv(CategoryZeroRows.getCount(), ROWS_ON_SHEET);
            currentPage = 1;
            searchResMode = false;
            searchResListed = true;
            showAllPage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume draws the list again from this, so the page and search shown now come back.
        savedState = new Bundle();
        // onSaveInstanceState is reused so that the same keys onResume reads get written.
        onSaveInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save the fragment's state
        outState.putInt(SAVED_CURRENT_PAGE, currentPage);
        outState.putBoolean(SAVED_MODE_SEARCH, searchResMode);
        // If no search has run yet, no string is stored, and onResume then reads the empty
        // default.
        if (searchString != null)
            outState.putString(SAVED_SEARCH_STRING, searchString);
    }


    /**
     * Inflates one row for record i and appends it to the list. i is the CategoryZeroRows record
     * index and is used both to read the columns and to store the star view.
     */
    private void addItemView(int i) {
        // The list is passed as parent without attaching, so the row gets layout params, which are
        // edited below before addView.
        View layoutItem = mLayoutInflater.inflate(R.layout.result_items_group, mLinearList, false);
        ViewGroup.LayoutParams layoutItemParams;

        mImageViewStar[i] = layoutItem.findViewById(R.id.buy_star);
        mImageViewStar[i].setOnClickListener(this);
        // The star shows the flag loaded in onResume for this record.
        if (mFavoritesFlag[i]) {
            mImageViewStar[i].setImageResource(android.R.drawable.star_on);
        } else {
            mImageViewStar[i].setImageResource(android.R.drawable.star_off);
        }
        TextView mTextView = layoutItem.findViewById(R.id.zd_name);
        mTextView.setText(CategoryZeroRows.getPartName(i));
        mTextView.setOnClickListener(this);
        mTextView = layoutItem.findViewById(R.id.zd_id);
        // The id column shows the record index itself.
        mTextView.setText(String.valueOf(i));
        mTextView = layoutItem.findViewById(R.id.zd_vz_max);
        mTextView.setText(CategoryZeroRows.getPolarity(i));
        mTextView = layoutItem.findViewById(R.id.zd_vz_nom);
        mTextView.setText(CategoryZeroRows.getVoltage(i));
        mTextView = layoutItem.findViewById(R.id.zd_imax);
        mTextView.setText(CategoryZeroRows.getCurrent(i));
        mTextView = layoutItem.findViewById(R.id.zd_iz_nom);
        mTextView.setText(CategoryZeroRows.getGain(i));
        mTextView = layoutItem.findViewById(R.id.zd_izt);
        mTextView.setText(CategoryZeroRows.getFrequency(i));
        mTextView = layoutItem.findViewById(R.id.zd_r_dyn_max);
        mTextView.setText(CategoryZeroRows.getPower(i));
        mTextView = layoutItem.findViewById(R.id.zd_noise);
        mTextView.setText(CategoryZeroRows.getPackage(i));
        // The colour follows the record index, so in search results two adjacent rows can share a
        // colour.
        layoutItem.setBackgroundColor(viewColor[i % 2]);
        layoutItemParams = layoutItem.getLayoutParams();
        layoutItemParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        mLinearList.addView(layoutItem);
    }


    /**
     * Shows one page of search matches and stops at the last match. For example, page 3 of 65
     * matches shows match positions 60 to 64. The counter reads currentPage, which every caller
     * passes as pageNumber.
     */
    private void showSearchPage(int pageNumber) {
        textViewSheets.setText(String.format("%d/%d", currentPage, pageCount));

        int position = (pageNumber - 1) * ROWS_ON_SHEET;
        mLinearList.removeAllViews();
        // discard all previous list to allow mImageViewStar flags to be reallocated
        if (mImageViewStar != null) {
            if (mImageViewStar.length > 0)
                Arrays.fill(mImageViewStar, 0, mImageViewStar.length, null);
        }

        for (int i = position; i < (position + ROWS_ON_SHEET); ++i) {
            if (i >= scopeRowsId.length) break;
            // Each match holds a record index, so rows and stars are keyed by record, not by match
            // position.
            addItemView(scopeRowsId[i]);
        }
    }

    /**
     * Works like showSearchPage but over all records. Page n shows indices from (n - 1) * 30, up
     * to 30 rows and never past getCount().
     */
    private void showAllPage(int pageNumber) {
        textViewSheets.setText(String.format("%d/%d", currentPage, pageCount));

        int position = (pageNumber - 1) * ROWS_ON_SHEET;
        mLinearList.removeAllViews();
        // discard all previous list to allow mImageViewStar flags to be reallocated
        if (mImageViewStar != null) {
            if (mImageViewStar.length > 0)
                Arrays.fill(mImageViewStar, 0, mImageViewStar.length, null);
        }
        for (int i = position; i < (position + ROWS_ON_SHEET) && i < CategoryZeroRows.getCount(); ++i)
            addItemView(i);
    }

    /**
     * Handles every click this fragment registers, told apart by view id: stars, the search and
     * clear buttons, the pager buttons and part names.
     */
    @Override
    public void onClick(View view) {
        int rowId = -1;

        switch (view.getId()) {
            case R.id.buy_star: {
                // The tapped star is found by view identity, and its slot is its record index, so
                // rowId is a record index.
                for (int i = 0; i < mImageViewStar.length; ++i) {
                    if (view == mImageViewStar[i]) {
                        rowId = i;
                        break;
                    }
                }
                if (rowId > -1) {
                    // The local flag goes back when setFavorite reports failure, so the icon keeps
                    // the stored state.
                    mFavoritesFlag[rowId] = !mFavoritesFlag[rowId];
                    if (!CategoryZeroRows.setFavorite(rowId, mFavoritesFlag[rowId])) {
                        Toast.makeText(getActivity(), R.string.failed_to_update,
                                Toast.LENGTH_LONG).show();
                        mFavoritesFlag[rowId] = !mFavoritesFlag[rowId];
                    }
                    // The icon is set from the final flag, after any rollback.
                    if (mFavoritesFlag[rowId]) {
                        mImageViewStar[rowId].setImageResource(android.R.drawable.star_on);
                    } else {
                        mImageViewStar[rowId].setImageResource(android.R.drawable.star_off);
                    }
                }
            } break;
            case R.id.search_button: {
                // hide keyboard if it's seen
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                    mSearchEditText.clearFocus();
                }

                // An empty query only shows a message, and the list and mode stay as they were.
                if (mSearchEditText.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.empty_query, Toast.LENGTH_LONG).show();
                } else {
                    // clear the list, we will do reinitializing
                    mLinearList.removeAllViews();
                    // update the view
                    searchResMode = true;
                    searchResListed = true;
                    // The query goes to findIndicesByName as typed, with no case change.
                    searchString = mSearchEditText.getEditableText().toString();
                    scopeRowsId = CategoryZeroRows.findIndicesByName(searchString);
                    if (scopeRowsId != null) {
                        pageCount = SliderUtils.ceilDiv(scopeRowsId.length, ROWS_ON_SHEET);
                        currentPage = 1;
                        searchResMode = true;
                        searchResListed = true;
                        mTableRowPager.setVisibility(View.VISIBLE);
                        showSearchPage(currentPage);
                    } else {
                        searchResListed = false;
                        textViewSheets.setText("0/0");
                        mTableRowPager.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.not_found, Toast.LENGTH_LONG).show();
                    }
                }
            } break;
            case R.id.search_clear: {
                // clear the query and show the full list again
                mSearchEditText.setText("");
                mTableRowPager.setVisibility(View.VISIBLE);
                // Clear does not rerun a search; it returns to page 1 of all records.
                pageCount = SliderUtils.ceilDiv(CategoryZeroRows.getCount(), ROWS_ON_SHEET);
                currentPage = 1;
                searchResMode = false;
                searchResListed = true;
                showAllPage(1);
            } break;
            case R.id.page_next: {
                // Does nothing on the last page or after a search that found nothing.
                if (searchResListed && currentPage < pageCount) {
                    currentPage++;
                    if (searchResMode) {
                        showSearchPage(currentPage);
                    } else {
                        showAllPage(currentPage);
                    }
                }
            } break;
            case R.id.zd_name: {
                // The row's name text is looked up again to get its record index; -1 means no
                // match, so no dialog opens.
                rowId = CategoryZeroRows.findIndexByName(((TextView) view).getText().toString());
                if (rowId > -1)
                    showDetailDialog(rowId);
            } break;
            case R.id.page_previous: {
                // Does nothing on page 1 or after a search that found nothing.
                if (searchResListed && currentPage > 1) {
                    currentPage--;
                    if (searchResMode) {
                        showSearchPage(currentPage);
                    } else {
                        showAllPage(currentPage);
                    }
                }
            } break;
            default: break;
        }
    }


    /**
     * Fills the data_dialog layout with the record's name, polarity, voltage, current, gain,
     * package and image. The dialog is shown at once, with no buttons.
     */
    private void showDetailDialog(int row) {
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.data_dialog, null);

        TextView nameView = dialogView.findViewById(R.id.name_text_view);
        TextView typeView = dialogView.findViewById(R.id.vzmax_text_view);
        TextView vcboView = dialogView.findViewById(R.id.vznom_text_view);
        TextView icView = dialogView.findViewById(R.id.imax_text_view);
        TextView hfeView = dialogView.findViewById(R.id.iznom_text_view);
        TextView packageView = dialogView.findViewById(R.id.noise_text_view);
        ImageView imageView = dialogView.findViewById(R.id.package_image);

        nameView.setText(CategoryZeroRows.getPartName(row));
        typeView.setText(CategoryZeroRows.getPolarity(row));
        vcboView.setText(CategoryZeroRows.getVoltage(row));
        icView.setText(CategoryZeroRows.getCurrent(row));
        hfeView.setText(CategoryZeroRows.getGain(row));
        packageView.setText(CategoryZeroRows.getPackage(row));
        // getImageResource returns a drawable resource id for the record.
        imageView.setImageResource(CategoryZeroRows.getImageResource(row));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.show();
    }

}
