/*
 * Shows the zener diode table thirty rows per page, either across the whole database or across the
 * ids matched by a name search, with buttons to step pages, search and reset. onViewCreated picks
 * the starting mode from saved state, and onClick switches mode or page. Both then call one of the
 * two print methods, which rebuild the table through ZenerInsertRow. The mode flags, the current
 * and last page numbers and the search result array are shared state that the print methods read,
 * so they must be set before a print call. Page, mode and search string are saved, so a recreated
 * view re-runs the search and returns to the same page.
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

import ru.quavavio.electronicsdatabase.database.DatabaseZener;

public class ReferenceZenerDatabase extends Fragment implements View.OnClickListener
{
    /**
     * Bundle keys for the page number, the search-mode flag and the last search string, written in
     * onSaveInstanceState and read back in onViewCreated.
     */
    private static final String SAVED_CURR_PAGE = "saved_curr_page";
    private static final String SAVED_MODE_SEARCH = "saved_mode_search";
    private static final String SAVED_SEARCH_STRING = "saved_search_string";

    private LayoutInflater layoutInflater;
    /**
     * Two row background colours, picked by the parity of a row's database id so that neighbouring
     * ids alternate.
     */
    private int[] table_colors;

    /**
     * Database ids from the last name search; the search printer indexes it by page position, so
     * it must be non-null whenever both bPageModeSearch and bPageModeActive are true.
     */
    protected int[] search_results;
    protected View item;
    private TableRow tableHeader;
    private LinearLayout tableContent;
    private String mLastSearchString;
    protected EditText edit_search;
    private DatabaseZener dbZener;
    /**
     * 1-based page that is printed and shown in the label; the page buttons only move it within
     * 1..nPageTotalNum.
     */
    protected int nPageCurrNum;
    protected int nPageTotalNum;
    /**
     * True while paging walks search_results instead of the whole database.
     */
    private boolean bPageModeSearch = false;
    /**
     * False after a search finds nothing, which makes both page buttons do nothing until a new
     * search or a reset.
     */
    private boolean bPageModeActive = false;
    protected TextView tvPage;
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;
    private InputMethodManager imm;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_CURR_PAGE, nPageCurrNum);
        outState.putBoolean(SAVED_MODE_SEARCH, bPageModeSearch);
        // Not written when no search has run, so a restore then reads the empty-string default.
        if (mLastSearchString != null) {
            outState.putString(SAVED_SEARCH_STRING, mLastSearchString);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Kept for ZenerInsertRow, which inflates one row layout per entry.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.zener_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        try {
            // getActivity() can be null here; the NullPointerException is then caught and imm
            // stays null, so the search button skips hiding the keyboard.
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null;
        }

        dbZener = new DatabaseZener();

        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);
        tableContent = view.findViewById(R.id.zener_scrollable_items);
        tableHeader = view.findViewById(R.id.zener_table_header);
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

        int nSavedCurrPage;

        if (savedInstanceState != null) {
            // A missing or non-positive saved page falls back to page 1; only the lower bound is
            // checked here.
            nSavedCurrPage = savedInstanceState.getInt(SAVED_CURR_PAGE, 1);
            mLastSearchString = savedInstanceState.getString(SAVED_SEARCH_STRING, "");
            if (nSavedCurrPage < 1) {
                nSavedCurrPage = 1;
            }
            if (savedInstanceState.getBoolean(SAVED_MODE_SEARCH, false)) {
                bPageModeSearch = true;
                bPageModeActive = true;
                // The search is re-run with the saved string rather than restored from stored
                // results, and the saved page is reused against the fresh count.
                search_results = dbZener.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = nSavedCurrPage;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    ZenerPrintPageInSearch(nPageCurrNum);
                } else {
                    // Nothing matched: paging is switched off, the label reads 0/0 and the header
                    // is hidden.
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbZener.getNumTotal(), 30);
                nPageCurrNum = nSavedCurrPage;
                bPageModeSearch = false;
                bPageModeActive = true;
                ZenerPrintPageInTotal(nSavedCurrPage);
            }
        } else {
            // First creation starts on page 1 of the full database.
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbZener.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            ZenerPrintPageInTotal(nPageCurrNum);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.button_page_down:
                // Stops at page 1, and does nothing while paging is off after an empty search.
                if (bPageModeActive && (nPageCurrNum > 1)) {
                    nPageCurrNum--;
                    if (bPageModeSearch)
                        ZenerPrintPageInSearch(nPageCurrNum);
                    else
                        ZenerPrintPageInTotal(nPageCurrNum);
                }
                break;
            case R.id.button_page_up:
                // Example: with 65 entries the last page is 3, so this button stops once
                // nPageCurrNum reaches 3.
                if (bPageModeActive && (nPageCurrNum < nPageTotalNum)) {
                    nPageCurrNum++;
                    if (bPageModeSearch)
                        ZenerPrintPageInSearch(nPageCurrNum);
                    else
                        ZenerPrintPageInTotal(nPageCurrNum);
                }
                break;
            case R.id.button_search:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }
                // An empty field only shows a toast and leaves the current table and mode as they
                // were.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    // The table is cleared before searching, so a search with no matches leaves it
                    // empty.
                    tableContent.removeAllViews();
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    // The text is passed to findByName as typed, with its case unchanged.
                    mLastSearchString = edit_search.getEditableText().toString();
                    search_results = dbZener.findByName(mLastSearchString);
                    if (search_results != null) {
                        nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                        nPageCurrNum = 1;
                        bPageModeSearch = true;
                        bPageModeActive = true;
                        tableHeader.setVisibility(View.VISIBLE);
                        ZenerPrintPageInSearch(nPageCurrNum);
                    } else {
                        bPageModeActive = false;
                        tvPage.setText("0/0");
                        tableHeader.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.button_search_reset:
                // Reset clears the field and returns to page 1 of the full list, turning paging
                // back on even after a failed search.
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbZener.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                ZenerPrintPageInTotal(nPageCurrNum);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates one row for a database id and fills it from dbZener; the number column shows the id
     * itself, not the row's position on the page.
     */
    private void ZenerInsertRow(int id)
    {
        // Inflating against tableContent without attaching gives the row layout params, which the
        // width change below relies on.
        View item = layoutInflater.inflate(R.layout.zener_ref_row, tableContent, false);
        ((TextView) item.findViewById(R.id.tv_num)).setText(String.valueOf(id));
        ((TextView) item.findViewById(R.id.tv_name)).setText(dbZener.getName(id));
        ((TextView) item.findViewById(R.id.tv_unom)).setText(dbZener.getUnom(id));
        ((TextView) item.findViewById(R.id.tv_pmax)).setText(dbZener.getPmax(id));
        ((TextView) item.findViewById(R.id.tv_pack)).setText(dbZener.getPack(id));
        // Only '-', 'A' and 'C' set a note text; any other character leaves the note view as it
        // was inflated.
        char note = dbZener.getNote(id);
        switch (note)
        {
            case '-':
                ((TextView)item.findViewById(R.id.tv_note)).setText(getResources().getString(R.string.zener_note_default));
                break;
            case 'A':
                ((TextView)item.findViewById(R.id.tv_note)).setText(getResources().getString(R.string.zener_note_a));
                break;
            case 'C':
                ((TextView)item.findViewById(R.id.tv_note)).setText(getResources().getString(R.string.zener_note_c));
                break;
        }

        // Even ids get the first colour and odd ids the second, e.g. id 7 uses table_colors[1].
        item.setBackgroundColor(table_colors[id % 2]);
        item.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        tableContent.addView(item);
    }

    private void ZenerPrintPageInTotal(int page)
    {
        // The label uses nPageCurrNum, which every caller has set to the page being printed.
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        // Page 2 starts at index 30 and prints through 59, stopping early at the database size on
        // the last page.
        int i, nStartIdx = (page-1)*30;
        for (i = nStartIdx; i < (nStartIdx + 30) && (i < dbZener.getNumTotal()); i++) {
            ZenerInsertRow(i);
        }
    }

    /**
     * Works like the full listing, but page positions index search_results and the database id
     * stored at each position is printed.
     */
    private void ZenerPrintPageInSearch(int page)
    {
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        int i, nStartIdx = (page-1)*30;
        for (i = nStartIdx; i < (nStartIdx + 30) && (i < search_results.length); i++) {
            ZenerInsertRow(search_results[i]);
        }
    }
}
