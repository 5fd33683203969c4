/*
 * Shows the records of DatabaseTriac as a paged table of 30 rows per page, listing either the
 * whole database or the hits of a name search. Page up, page down, search and clear clicks all
 * arrive in onClick, which updates the shared paging fields and then redraws through
 * TriacPrintPageInTotal or TriacPrintPageInSearch. Both print methods clear the table and add rows
 * through TriacInsertRow. onViewCreated must run first, since it creates the database, the row
 * colors and the view references. The current page, the mode and the last search string go into
 * the saved instance state, and restore repeats the search to rebuild the hit list.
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

import ru.quavavio.electronicsdatabase.database.DatabaseTriac;

public class ReferenceTriacDatabase extends Fragment implements View.OnClickListener {
    private DatabaseTriac dbTriac;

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
     * Holds record indices returned by findByName, or null after a search found nothing. The code
     * checks for null to tell the no-result case apart.
     */
    protected int[] search_results; // result list for the last search
    
    /**
     * When bPageModeSearch is true, paging walks search_results; when false, it walks the whole
     * database. bPageModeActive goes false only after a search without hits, which makes the page
     * buttons ignore clicks.
     */
    private boolean bPageModeSearch = false;
    private boolean bPageModeActive = false;
    
    private InputMethodManager imm;
    
    /**
     * This string is kept so the same search can run again after recreation. The clear button
     * leaves it set but saves the search flag as false, so restore does not use it then.
     */
    private String mLastSearchString;
    
    /**
     * Appends the row for record recNumber. The color is chosen by the parity of the record number
     * rather than the row position, so two consecutive search hits with even numbers, say 2 and 6,
     * both get table_colors[0].
     */
    private void TriacInsertRow(int recNumber) {
        // Passing tableContent as the parent with attachToRoot false gives the view matching
        // layout params without attaching it, so the width can be set on getLayoutParams() before
        // addView.
        View item = layoutInflater.inflate(R.layout.triac_ref_row, tableContent, false);
        ((TextView) item.findViewById(R.id.tv_triac_num)).setText(String.valueOf(recNumber));
        ((TextView) item.findViewById(R.id.tv_triac_name)).setText(dbTriac.getName(recNumber));
        ((TextView) item.findViewById(R.id.tv_triac_u)).setText(dbTriac.getU(recNumber));
        ((TextView) item.findViewById(R.id.tv_triac_i)).setText(dbTriac.getI(recNumber));
        ((TextView) item.findViewById(R.id.tv_triac_igt)).setText(dbTriac.getIgt(recNumber));
        ((TextView) item.findViewById(R.id.tv_triac_pack)).setText(dbTriac.getPack(recNumber));
        item.setBackgroundColor(table_colors[recNumber % 2]);
        item.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tableContent.addView(item);
    }
    
    /**
     * Shows records (nPage - 1) * 30 up to 30 more, cut off at getNumTotal(). With 95 records,
     * page 4 starts at 90 and shows 90 to 94. The label is built from nPageCurrNum, so callers
     * assign it before calling to keep the label matching the rows shown.
     */
    private void TriacPrintPageInTotal(int nPage) {
        tvPage.setText(String
                .format("%d/%d", nPageCurrNum,
                        nPageTotalNum));
        tableContent.removeAllViews();
        int i, nStartIdx = (nPage - 1) * 30;
        for (i = nStartIdx; i < nStartIdx + 30; i++) {
            if (i >= dbTriac.getNumTotal()) {
                break;
            }
            TriacInsertRow(i);
        }
    }
    
    /**
     * Pages through search_results using the same arithmetic, and each row shows the record whose
     * index is stored at that position. It is called only after findByName returned a non-null
     * array, so search_results is never null here.
     */
    private void TriacPrintPageInSearch(int nPage) {
        tvPage.setText(String
                .format("%d/%d", nPageCurrNum,
                        nPageTotalNum));
        tableContent.removeAllViews();
        int i, nStartIdx = (nPage - 1) * 30;
        for (i = nStartIdx; i < nStartIdx + 30; i++) {
            if (i >= search_results.length) {
                break;
            }
            TriacInsertRow(search_results[i]);
        }
    }
    
    /**
     * The page number and search flag are always saved. The search string is written only when a
     * search has run, and restore reads it with an empty-string default.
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
        // TriacInsertRow needs this inflater later to build rows on every redraw.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.triac_ref_database_fragment, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // getActivity() can be null here. imm is then left null and keyboard hiding is
        // skipped on search.
        try {
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null; // this will be checked before using it
        }
        
        // prepare db
        dbTriac = new DatabaseTriac();
        
        // alternating row colors
        table_colors = new int[2];
        table_colors[0] =
                ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] =
                ContextCompat.getColor(getActivity(), R.color.item_background2);
        
        tableContent = view.findViewById(R.id.triac_scrollable_items);
        tableHeader = view.findViewById(R.id.triac_table_header);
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
        
        // A saved page below 1 is raised to 1. In search mode the hit list is rebuilt by running
        // findByName again on the saved string rather than read from the bundle, so with unchanged
        // data the same page comes back.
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
                search_results = dbTriac.findByName(mLastSearchString);
                if (search_results == null) {
                    // no results for the search 
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found, Toast.LENGTH_LONG).show();
                } else {
                    // The page total comes from Utils.calcLastPageNum for 30 rows per page,
                    // matching the step in the print methods.
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = nLastPage;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    TriacPrintPageInSearch(nPageCurrNum);
                }
            } else {
                // last results are from whole db, go to the saved point
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbTriac.getNumTotal(), 30);
                nPageCurrNum = nLastPage;
                bPageModeSearch = false;
                bPageModeActive = true;
                TriacPrintPageInTotal(nLastPage);
            }
        } else {
            // make the first page
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbTriac.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            TriacPrintPageInTotal(1);
        }
    }
    
    /**
     * The cases set nPageCurrNum and the mode flags before any redraw, because the print methods
     * take the label from nPageCurrNum.
     */
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
            case R.id.button_page_down:
                // page down button
                if (bPageModeActive) {
                    // Clicks have no effect on page 1 going down or on the last page going up.
                    if (nPageCurrNum > 1) {
                        nPageCurrNum--;
                        if (bPageModeSearch) {
                            TriacPrintPageInSearch(nPageCurrNum);
                        } else {
                            TriacPrintPageInTotal(nPageCurrNum);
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
                            TriacPrintPageInSearch(nPageCurrNum);
                        } else {
                            TriacPrintPageInTotal(nPageCurrNum);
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
                
                // check search string length
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty,
                            Toast.LENGTH_LONG).show();
                    break;
                }
                
                // The table is emptied first. If nothing matches, it stays empty, the label reads
                // 0/0, the header is hidden, and bPageModeActive=false stops the page buttons
                // while bPageModeSearch stays true.
                tableContent.removeAllViews();
                bPageModeSearch = true;
                bPageModeActive = true;
                // The search text is passed on unchanged, in the case the user typed.
                mLastSearchString = edit_search.getEditableText().toString();
                search_results = dbTriac.findByName(mLastSearchString);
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
                    TriacPrintPageInSearch(nPageCurrNum);
                }
                break;
            
            // Clearing always goes back to page 1 of the full database and re-enables paging,
            // including after a search that found nothing.
            case R.id.button_search_reset:
                // clear button
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbTriac.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                TriacPrintPageInTotal(1);
                break;
        }
    }
}
