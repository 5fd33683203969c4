/*
 * Shows the linear regulator table as pages of 30 rows, listing either every record or only the
 * record indices returned by a name search. onViewCreated wires the buttons, then either opens
 * page 1 of the full table or restores the page and mode saved by onSaveInstanceState, running the
 * saved search again. onClick pages forward or back, runs a search, or resets to the full table.
 * Each path sets nPageCurrNum and nPageTotalNum before calling one of the two print methods, which
 * clear the container and add one row per record through LinregInsertRow. bPageModeSearch decides
 * which print method paging uses.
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

import ru.quavavio.electronicsdatabase.database.DatabaseLinreg;

public class ReferenceLinregDatabase extends Fragment implements View.OnClickListener {

    /**
     * Created in onViewCreated; every row's text and every search result is read from it.
     */
    private DatabaseLinreg dbLinreg;
    /**
     * Stays null if the activity lookup threw, and onClick checks for that before hiding the
     * keyboard.
     */
    private InputMethodManager imm;

    private TableRow tableHeader;
    private LinearLayout tableContent;
    /**
     * Two alternating row backgrounds, picked by the record index modulo 2.
     */
    private int[] table_colors;
    protected TextView tvPage; // page num
    /**
     * Starts at 1. Both print methods read this field for the "current/total" label, so it must be
     * set before they are called.
     */
    protected int nPageCurrNum; // current page
    protected int nPageTotalNum; // total pages
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;

    /**
     * Record indices into dbLinreg that match the last search. Only read while bPageModeSearch is
     * true.
     */
    protected int[] search_results;
    protected EditText edit_search;

    private boolean bPageModeSearch = false; // false - database mode, true - search mode
    /**
     * Set to false when a search finds nothing, so the paging buttons do nothing over the empty
     * table.
     */
    private boolean bPageModeActive = false; // true - button enabled, false - button disabled

    private LayoutInflater layoutInflater;
    /**
     * Kept so the search can be run again after the fragment is recreated. It is saved only when
     * non-null.
     */
    private String mLastSearchString;

    /**
     * Only the page, the mode and the search string are saved. search_results is not stored;
     * onViewCreated rebuilds it by running the search again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("saved_curr_page", nPageCurrNum);
        outState.putBoolean("saved_mode_search", bPageModeSearch);
        if(mLastSearchString != null)
            outState.putString("saved_search_string", mLastSearchString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for LinregInsertRow, which inflates rows long after onCreateView returns.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.linreg_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try{
            // getActivity() can return null here; the NullPointerException is caught and imm stays
            // null.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null;
        }

        dbLinreg = new DatabaseLinreg();

        // colors
        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);

        tableContent = (LinearLayout) view.findViewById(R.id.linreg_scrollable_items);
        tableHeader = (TableRow) view.findViewById(R.id.linreg_table_header);
        edit_search = (EditText) view.findViewById(R.id.edit_search);

        Button btnSearch = (Button)view.findViewById(R.id.button_search);
        ImageButton btnReset = (ImageButton)view.findViewById(R.id.button_search_reset);

        btnPageUP = (ImageButton)view.findViewById(R.id.button_page_up);
        btnPageDN = (ImageButton)view.findViewById(R.id.button_page_down);
        tvPage = (TextView) view.findViewById(R.id.tv_pages);

        btnSearch.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnPageUP.setOnClickListener(this);
        btnPageDN.setOnClickListener(this);

        if (savedInstanceState == null) { // BEGIN OF FRAGMENT CREATION *********************************************
            tableHeader.setVisibility(View.VISIBLE);
            // Page size 30 must match the 30 used by both print methods.
            nPageTotalNum = Utils.calcLastPageNum(dbLinreg.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            LinregPrintPageInTotal(nPageCurrNum);
        } else {
            int last_page = savedInstanceState.getInt("saved_curr_page", 1);
            // An empty string is the default when no search string was saved.
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");

            // Only a lower bound is enforced on the restored page; 0 or a negative value becomes
            // 1.
            if(last_page < 1)
                last_page = 1;

            // check if last fragment state was in search mode
            if(savedInstanceState.getBoolean("saved_mode_search", false) == true) {
                bPageModeSearch = true;
                bPageModeActive = true;
                // The search is run again with the restored string; a null result means nothing
                // matched.
                search_results = dbLinreg.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = last_page;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    LinregPrintPageInSearch(nPageCurrNum);
                } else {
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbLinreg.getNumTotal(), 30);
                nPageCurrNum = last_page;
                bPageModeSearch = false;
                bPageModeActive = true;
                LinregPrintPageInTotal(nPageCurrNum);
            }
        } // END OF FRAGMENT CREATION *************************************************************
    }

    @Override
    public void onClick(View view) {
        // Each case leaves the mode flags and page fields consistent with whatever is currently
        // drawn in the table.
        switch (view.getId()) {
            case R.id.button_page_up:
                // Moves forward only while paging is active and the current page is below the last
                // one. For example, at 5/5 nothing happens.
                if(bPageModeActive && (nPageCurrNum < nPageTotalNum)) {
                    nPageCurrNum++;
                    if(bPageModeSearch) {
                        LinregPrintPageInSearch(nPageCurrNum);
                    } else {
                        LinregPrintPageInTotal(nPageCurrNum);
                    }
                }
                break;
            case R.id.button_page_down:
                // Pages never go below 1.
                if(bPageModeActive && (nPageCurrNum > 1)) {
                    nPageCurrNum--;
                    if(bPageModeSearch) {
                        LinregPrintPageInSearch(nPageCurrNum);
                    } else {
                        LinregPrintPageInTotal(nPageCurrNum);
                    }
                }
                break;
            case R.id.button_search:
                if(imm!=null){
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }

                // An empty query shows a toast and leaves the current table, page and mode
                // unchanged.
                if(edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                    break;
                }

                // Old rows are cleared first, so a search with no matches leaves an empty table
                // under the "0/0" label.
                tableContent.removeAllViews();

                bPageModeSearch = true;
                bPageModeActive = true;

                // The text is searched exactly as typed, with no case change.
                mLastSearchString = edit_search.getEditableText().toString();

                search_results = dbLinreg.findByName(mLastSearchString);

                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = 1;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    LinregPrintPageInSearch(nPageCurrNum);
                } else {
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.button_search_reset:
                // Reset clears the query and returns to page 1 of the full database.
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbLinreg.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                LinregPrintPageInTotal(nPageCurrNum);
                break;
        }
    }

    // private helpers for row and page printing
    private void LinregInsertRow(int index) {
        // Inflates one row for a database record index. The number column shows that record index,
        // not the row's position on the page. Inflating with the parent but without attaching
        // gives the row layout params, and the addView call at the end attaches it.
        View newRow = layoutInflater.inflate(R.layout.linreg_ref_row, tableContent, false);

        ((TextView)newRow.findViewById(R.id.tv_num)).setText(String.valueOf(index));
        ((TextView)newRow.findViewById(R.id.tv_name)).setText(dbLinreg.getName(index));
        ((TextView)newRow.findViewById(R.id.tv_type)).setText(dbLinreg.getType(index));
        ((TextView)newRow.findViewById(R.id.tv_vtyp)).setText(dbLinreg.getVtyp(index));
        ((TextView)newRow.findViewById(R.id.tv_vomin)).setText(dbLinreg.getVomin(index));
        ((TextView)newRow.findViewById(R.id.tv_vomax)).setText(dbLinreg.getVomax(index));
        ((TextView)newRow.findViewById(R.id.tv_iload)).setText(dbLinreg.getIload(index));
        ((TextView)newRow.findViewById(R.id.tv_vimin)).setText(dbLinreg.getVimin(index));
        ((TextView)newRow.findViewById(R.id.tv_vimax)).setText(dbLinreg.getVimax(index));
        ((TextView)newRow.findViewById(R.id.tv_vdrop)).setText(dbLinreg.getVdrop(index));
        ((TextView)newRow.findViewById(R.id.tv_note)).setText(dbLinreg.getNote(index));
        ((TextView)newRow.findViewById(R.id.tv_pack)).setText(dbLinreg.getPack(index));

        // Colour follows the record index, not the position on the page. In search mode two
        // adjacent rows can therefore share a colour, e.g. indices 4 and 8.
        newRow.setBackgroundColor(table_colors[index % 2]);
        // getLayoutParams() is non-null here because the row was inflated with tableContent as its
        // parent.
        newRow.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        tableContent.addView(newRow);
    }

    /**
     * Shows the window (nPage-1)*30 up to but excluding nPage*30, cut off at the record count. For
     * example, page 3 covers rows 60..89, and with 75 records it stops after row 74, showing 15
     * rows.
     */
    private void LinregPrintPageInTotal(int nPage) {
        int row;
        // The label uses the fields, not the nPage argument, so callers pass nPageCurrNum.
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        row = (nPage - 1) * 30;
        for( ; (row < (((nPage - 1) * 30) + 30)) && (row < dbLinreg.getNumTotal()); row++) {
            LinregInsertRow(row);
        }
    }

    /**
     * Uses the same 30-row window, but over positions in search_results. Each position is mapped
     * to its record index before the row is inserted, so the number column shows database indices.
     */
    private void LinregPrintPageInSearch(int nPage) {
        int row;
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        row = (nPage - 1) * 30;
        for( ; (row < (((nPage - 1) * 30) + 30)) && (row < search_results.length); row++) {
            LinregInsertRow(search_results[row]);
        }
    }
}
