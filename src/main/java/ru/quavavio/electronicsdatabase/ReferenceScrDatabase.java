/*
 * Shows the records of DatabaseScr as a table of 30 rows per page, either the whole database or
 * the hits of a name search. Page up, page down, search and clear all go through onClick. The
 * shared fields nPageCurrNum, nPageTotalNum, search_results and the two mode flags decide which
 * print method runs and which page it draws, and each print method clears the table and adds one
 * row per record through ScrInsertRow. onViewCreated must run first, because it builds the
 * database, the colors and the view references the other methods use. The page, the mode and the
 * last search string are saved with the instance state, and on recreation the search is run again.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseScr;

public class ReferenceScrDatabase extends Fragment implements View.OnClickListener {
    private DatabaseScr dbScr;
    
    private LinearLayout tableContent;
    protected EditText edit_search;
    protected TextView tvPage;
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;
    protected View item;
    private int[] table_colors;
    private TableRow tableHeader;
    private LayoutInflater layoutInflater;
    
    protected int nPageCurrNum;
    protected int nPageTotalNum;
    /**
     * Holds record indices in the order findByName returned them. It is null after a search with
     * no hits, and that null is how every caller detects the no-result case.
     */
    protected int[] search_results; // result list for the last search
    
    /**
     * bPageModeSearch chooses which list the page buttons walk: search_results when true, the
     * whole database when false. bPageModeActive is set false only after a search with no hits,
     * and then both page buttons do nothing.
     */
    private boolean bPageModeSearch = false;
    private boolean bPageModeActive = false;
    
    private InputMethodManager imm;
    
    /**
     * This is the last string passed to findByName, kept so a recreated fragment can run the same
     * search again. The clear button leaves it as it is, but it also saves the search flag as
     * false, so restore then ignores the string.
     */
    private String mLastSearchString;
    
    /**
     * Builds the row for database record recNumber and appends it to the table. The background
     * comes from the parity of the record number, not from the row's place on the page, so in
     * search mode neighboring rows can share a color: records 4 and 8 both get table_colors[0].
     */
    private void ScrInsertRow(int recNumber) {
        // Inflating against tableContent with attachToRoot false gives the row layout params of
        // the table's type without adding it yet. That is why getLayoutParams() below is non-null,
        // and addView comes last.
        View item = layoutInflater.inflate(R.layout.scr_ref_row, tableContent, false);
        ((TextView) item.findViewById(R.id.tv_scr_num)).setText(String.valueOf(recNumber));
        ((TextView) item.findViewById(R.id.tv_scr_name)).setText(dbScr.getName(recNumber));
        ((TextView) item.findViewById(R.id.tv_scr_u)).setText(dbScr.getU(recNumber));
        ((TextView) item.findViewById(R.id.tv_scr_i)).setText(dbScr.getI(recNumber));
        ((TextView) item.findViewById(R.id.tv_scr_igt)).setText(dbScr.getIgt(recNumber));
        ((TextView) item.findViewById(R.id.tv_scr_pack)).setText(dbScr.getPack(recNumber));
        item.setBackgroundColor(table_colors[recNumber % 2]);
        item.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tableContent.addView(item);
    }
    
    /**
     * Draws page nPage of the whole database, starting at index (nPage - 1) * 30 and taking up to
     * 30 records, stopping at getNumTotal(). With 65 records, page 3 starts at 60 and shows 60 to
     * 64. The label shows nPageCurrNum, not nPage, so every caller sets nPageCurrNum first to keep
     * the label and the rows in step.
     */
    private void ScrPrintPageInTotal(int nPage) {
        tvPage.setText(String
                .format("%d/%d", nPageCurrNum,
                        nPageTotalNum));
        tableContent.removeAllViews();
        int i, nStartIdx = (nPage - 1) * 30;
        for (i = nStartIdx; i < nStartIdx + 30; i++) {
            if (i >= dbScr.getNumTotal()) {
                break;
            }
            ScrInsertRow(i);
        }
    }
    
    /**
     * Pages over search_results the same way, so each row shows the record whose index is stored
     * at that position. search_results must be non-null here, and each caller reaches this only
     * after findByName returned a non-null array.
     */
    private void ScrPrintPageInSearch(int nPage) {
        tvPage.setText(String
                .format("%d/%d", nPageCurrNum,
                        nPageTotalNum));
        tableContent.removeAllViews();
        int i, nStartIdx = (nPage - 1) * 30;
        for (i = nStartIdx; i < nStartIdx + 30; i++) {
            if (i >= search_results.length) {
                break;
            }
            ScrInsertRow(search_results[i]);
        }
    }
    
    /**
     * Saves the page and whether it came from a search. The search string is stored only once a
     * search has run, and restore falls back to an empty string when it is absent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putInt("saved_curr_page", nPageCurrNum);
        outState.putBoolean("saved_mode_search", bPageModeSearch);
        if (mLastSearchString != null) {
            outState.putString("saved_search_string", mLastSearchString);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept for ScrInsertRow, which inflates rows long after this call returns.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.scr_ref_database_fragment, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // With no activity attached getActivity() is null. imm then stays null and the
        // search button skips hiding the keyboard.
        try {
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null; // this will be checked before using it
        }
        
        // prepare db
        dbScr = new DatabaseScr();
        
        // alternating row colors
        table_colors = new int[2];
        table_colors[0] =
                ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] =
                ContextCompat.getColor(getActivity(), R.color.item_background2);
        
        tableContent = view.findViewById(R.id.scr_scrollable_items);
        tableHeader = view.findViewById(R.id.scr_table_header);
        edit_search = view.findViewById(R.id.edit_search);
        
        final Button btnSearch = view.findViewById(R.id.button_search);
        final ImageButton btnClear = view.findViewById(R.id.button_search_reset);
        btnPageUP = view.findViewById(R.id.button_page_up);
        btnPageDN = view.findViewById(R.id.button_page_down);
        tvPage = view.findViewById(R.id.tv_pages);
        
        btnSearch.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnPageUP.setOnClickListener(this);
        btnPageDN.setOnClickListener(this);
        
        // On recreation a saved page below 1 is raised to 1. In search mode the hits themselves
        // are not saved; they are found again from mLastSearchString, so an unchanged database
        // gives the same list and the same page.
        if (savedInstanceState != null) {
            int nLastPage = savedInstanceState.getInt("saved_curr_page", 1);
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");
            if (nLastPage < 1) {
                nLastPage = 1;
            }
            if (savedInstanceState.getBoolean("saved_mode_search", false)) {
                // last results are from search, try to restore
                bPageModeSearch = true;
                bPageModeActive = true;
                search_results = dbScr.findByName(mLastSearchString);
                if (search_results == null) {
                    // no results for the search 
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found, Toast.LENGTH_LONG).show();
                } else {
                    // The page total comes from Utils.calcLastPageNum for 30 rows per page, the
                    // same step the print methods use.
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = nLastPage;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    ScrPrintPageInSearch(nPageCurrNum);
                }
            } else {
                // last results are from whole db, go to the saved point
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbScr.getNumTotal(), 30);
                nPageCurrNum = nLastPage;
                bPageModeSearch = false;
                bPageModeActive = true;
                ScrPrintPageInTotal(nLastPage);
            }
        } else {
            // make the first page
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbScr.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            ScrPrintPageInTotal(1);
        }
    }
    
    /**
     * Each case updates the shared paging fields before it calls a print method, because the print
     * methods read nPageCurrNum for the label.
     */
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.button_page_down:
                // page down button
                if (bPageModeActive) {
                    // Page down stops at page 1 and page up stops at nPageTotalNum, so a click at
                    // either end changes nothing.
                    if (nPageCurrNum > 1) {
                        nPageCurrNum--;
                        if (bPageModeSearch) {
                            ScrPrintPageInSearch(nPageCurrNum);
                        } else {
                            ScrPrintPageInTotal(nPageCurrNum);
                        }
                    }
                }
                break;
            
            case R.id.button_page_up:
                // page up button
                if (bPageModeActive) {
                    if (nPageCurrNum < nPageTotalNum) {
                        nPageCurrNum++;
                        if (bPageModeSearch) {
                            ScrPrintPageInSearch(nPageCurrNum);
                        } else {
                            ScrPrintPageInTotal(nPageCurrNum);
                        }
                    }
                }
                break;
            
            case R.id.button_search:
                // search button
                
                // hide keyboard
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }
                
                // An empty field only shows a message; the current table, page and mode stay as
                // they were.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                
                // The old rows go before the search runs. With no hits the table stays empty, the
                // label reads 0/0 and the header is hidden. bPageModeActive=false then blocks the
                // page buttons while bPageModeSearch stays true.
                tableContent.removeAllViews();
                bPageModeSearch = true;
                bPageModeActive = true;
                // The text goes to findByName exactly as typed, with no change of case.
                mLastSearchString = edit_search.getEditableText().toString();
                search_results = dbScr.findByName(mLastSearchString);
                if (search_results == null) {
                    // no results for the search 
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found, Toast.LENGTH_LONG).show();
                } else {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = 1;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    ScrPrintPageInSearch(nPageCurrNum);
                }
                break;
            
            // Clearing returns to page 1 of the full database and turns paging on again, even
            // after a search with no hits.
            case R.id.button_search_reset:
                // clear button
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbScr.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                ScrPrintPageInTotal(1);
                break;
        }
    }
}
