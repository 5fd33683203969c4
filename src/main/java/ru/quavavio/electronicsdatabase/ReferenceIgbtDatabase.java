/*
 * Shows the IGBT table 30 rows per page, either over the whole DatabaseIgbt or over the row
 * numbers returned by a name search, with page up/down buttons and a page counter. The fields hold
 * the shared state: bPageModeSearch picks which source the page printers read, bPageModeActive
 * gates paging, nPageCurrNum and nPageTotalNum bound it, and search_results holds the matched row
 * numbers. onViewCreated wires the views and either starts at page 1 of the full table or rebuilds
 * the mode, search and page saved by onSaveInstanceState. onClick changes mode or page, then calls
 * IgbtPrintPageInTotal or IgbtPrintPageInSearch, which clear the table and refill it row by row
 * through IgbtInsertRow.
 */
package ru.quavavio.electronicsdatabase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseIgbt;

public class ReferenceIgbtDatabase extends Fragment implements View.OnClickListener {

    /**
     * Page size used both for the page count from Utils.calcLastPageNum and for the row window in
     * the two print methods.
     */
    private static final int TABLE_ROWS_ON_PAGE = 30;

    /**
     * True while pages come from search_results rather than the full table; saved and restored
     * across recreation.
     */
    private boolean bPageModeSearch         = false;
    /**
     * Cleared when a search finds nothing, so the page buttons do nothing until a new search
     * succeeds or reset is pressed.
     */
    private boolean bPageModeActive         = false;
    /**
     * Two alternating row backgrounds, picked by item number parity in IgbtInsertRow.
     */
    private int[] table_colors;
    /**
     * DatabaseIgbt row numbers of the current search matches; read only while bPageModeSearch is
     * true.
     */
    protected int[] search_results;
    private LinearLayout tableContent;
    private TableRow tableHeader;
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;
    private DatabaseIgbt dbIgbt;
    protected EditText edit_search;
    protected TextView tvPage;
    /**
     * 1-based page shown; the print methods use it only for the counter text, while their argument
     * picks the rows.
     */
    protected  int nPageCurrNum;
    protected int nPageTotalNum;
    protected  View item;
    private LayoutInflater layoutInflater;
    private InputMethodManager imm;
    /**
     * Last submitted search text, kept so the same search can be run again after recreation.
     */
    private String mLastSearchString;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only page, mode and search text are saved; search_results is rebuilt by calling
        // findByName again in onViewCreated.
        outState.putInt("saved_curr_page", nPageCurrNum);
        outState.putBoolean("saved_mode_search", bPageModeSearch);

        // Nothing is written before the first search, and restoring then falls back to an empty
        // string.
        if(null != mLastSearchString) {
            outState.putString("saved_search_string", mLastSearchString);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept for IgbtInsertRow, which inflates one row layout per item.
        layoutInflater = inflater;

        return inflater.inflate(R.layout.igbt_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try{
            // A null activity throws here; imm then stays null and the search click skips hiding
            // the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null;
        }

        dbIgbt = new DatabaseIgbt();

        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);

        tableContent = view.findViewById(R.id.igbt_scrollable_items);
        tableHeader = view.findViewById(R.id.igbt_table_header);

        edit_search = view.findViewById(R.id.edit_search);

        Button btnSearch = view.findViewById(R.id.button_search);
        ImageButton btnReset = view.findViewById(R.id.button_search_reset);
        btnPageUP = view.findViewById(R.id.button_page_up);
        btnPageDN = view.findViewById(R.id.button_page_down);

        tvPage = view.findViewById(R.id.tv_pages);

        btnSearch.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnPageUP.setOnClickListener(this);
        btnPageDN.setOnClickListener(this);

        if (savedInstanceState != null) {
            int saved_page_num = savedInstanceState.getInt("saved_curr_page", 1);
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");

            // A saved page below 1 is raised to 1, e.g. 0 becomes 1, so the row window never
            // starts at a negative index.
            if (saved_page_num < 1) {
                saved_page_num = 1;
            }

            if(savedInstanceState.getBoolean("saved_mode_search", false)) { // search page
                bPageModeSearch = true;
                bPageModeActive = true;

                // Matches are recomputed from the saved text, not restored, so they come from a
                // fresh findByName call.
                search_results = dbIgbt.findByName(mLastSearchString);

                if(search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, TABLE_ROWS_ON_PAGE);
                    nPageCurrNum = saved_page_num;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    IgbtPrintPageInSearch(nPageCurrNum);
                } else {
                    // With no matches, paging is switched off and the counter shows 0/0, the same
                    // as a failed search click.
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
            } else { // full base page
                tableHeader.setVisibility(View.VISIBLE);
                // Total pages are computed from the full row count, e.g. for page-up to stop at
                // the last page of the whole table.
                nPageTotalNum = Utils.calcLastPageNum(dbIgbt.getNumTotal(), TABLE_ROWS_ON_PAGE);
                nPageCurrNum = saved_page_num;
                bPageModeSearch = false;
                bPageModeActive = true;
                IgbtPrintPageInTotal(saved_page_num);
            }

        } else { // no saved state
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbIgbt.getNumTotal(), TABLE_ROWS_ON_PAGE);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            IgbtPrintPageInTotal(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_search:
                // скрываем клавиатуру
                if(imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }

                if(edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    // Cleared before the lookup, so a failed search leaves an empty table instead
                    // of the previous page.
                    tableContent.removeAllViews();
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    // Unlike the search fragments, the text goes to findByName without
                    // upper-casing.
                    mLastSearchString = edit_search.getEditableText().toString();
                    search_results = dbIgbt.findByName(mLastSearchString);
                    if(search_results != null) {
                        nPageTotalNum = Utils.calcLastPageNum(search_results.length, TABLE_ROWS_ON_PAGE);
                        nPageCurrNum = 1;
                        bPageModeSearch = true;
                        bPageModeActive = true;
                        tableHeader.setVisibility(View.VISIBLE);
                        IgbtPrintPageInSearch(nPageCurrNum);
                    } else {
                        bPageModeActive = false;
                        tvPage.setText("0/0");
                        tableHeader.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.button_search_reset:
                // Reset returns to page 1 of the full table and re-enables paging, even after a
                // failed search.
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbIgbt.getNumTotal(), TABLE_ROWS_ON_PAGE);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                IgbtPrintPageInTotal(1);
                break;
            case R.id.button_page_down:
                if(bPageModeActive) {
                    // Down stops at page 1 and up at nPageTotalNum; each step redraws from
                    // whichever source bPageModeSearch selects.
                    if(nPageCurrNum > 1) {
                        nPageCurrNum--;
                        if(true == bPageModeSearch) {
                            IgbtPrintPageInSearch(nPageCurrNum);
                        } else {
                            IgbtPrintPageInTotal(nPageCurrNum);
                        }
                    }
                }
                break;
            case R.id.button_page_up:
                if(bPageModeActive) {
                    if(nPageCurrNum < nPageTotalNum) {
                        nPageCurrNum++;
                        if(true == bPageModeSearch) {
                            IgbtPrintPageInSearch(nPageCurrNum);
                        } else {
                            IgbtPrintPageInTotal(nPageCurrNum);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds one row for DatabaseIgbt item _itemNum; the same number fills the first column, so
     * search pages show database row numbers, not positions in the result list.
     */
    private void IgbtInsertRow(int _itemNum) {
        View item = layoutInflater.inflate(R.layout.igbt_ref_row, tableContent, false);
        ((TextView)item.findViewById(R.id.tv_num)).setText(String.valueOf(_itemNum));
        ((TextView)item.findViewById(R.id.tv_name)).setText(dbIgbt.getName(_itemNum));
        ((TextView)item.findViewById(R.id.tv_uce)).setText(dbIgbt.getUce(_itemNum));
        ((TextView)item.findViewById(R.id.tv_ic)).setText(dbIgbt.getIc(_itemNum));
        ((TextView)item.findViewById(R.id.tv_uce_sat)).setText(dbIgbt.getUcesat(_itemNum));
        ((TextView)item.findViewById(R.id.tv_pack)).setText(dbIgbt.getPack(_itemNum));
        ((TextView)item.findViewById(R.id.tv_vendor)).setText(dbIgbt.getVendor(_itemNum));
        // Colour follows item parity, e.g. items 4 and 7 get colours 0 and 1; on search pages,
        // neighbouring rows can share a colour when their row numbers have the same parity.
        item.setBackgroundColor(table_colors[_itemNum % 2]);
        // getLayoutParams is non-null here because inflate was given tableContent as parent
        // without attaching, so width can be forced to full.
        item.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        tableContent.addView(item);
    }

    private void IgbtPrintPageInTotal(int nPage) {
        // The counter reads nPageCurrNum, not nPage, so callers set the field first; every caller
        // passes that same value.
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        // Page n covers items (n-1)*30 to n*30-1, e.g. page 3 is items 60 to 89; the loop stops
        // early at the end of the table.
        for(int x = (nPage - 1) * TABLE_ROWS_ON_PAGE; x < (nPage - 1) * TABLE_ROWS_ON_PAGE + TABLE_ROWS_ON_PAGE; x++) {
            if(x < dbIgbt.getNumTotal()){
                IgbtInsertRow(x);
            } else {
                break;
            }
        }
    }

    private void IgbtPrintPageInSearch(int nPage) {
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        // Same window, but over positions in search_results; each position is mapped to its
        // database row number before insertion.
        for(int x = (nPage - 1) * TABLE_ROWS_ON_PAGE; x < (nPage - 1) * TABLE_ROWS_ON_PAGE + TABLE_ROWS_ON_PAGE; x++) {
            if(x < search_results.length) {
                IgbtInsertRow(search_results[x]);
            } else {
                break;
            }
        }
    }
}
