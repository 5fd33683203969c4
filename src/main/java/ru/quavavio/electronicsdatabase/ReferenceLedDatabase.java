/*
 * Shows the LED database as a paged table of 30 rows per page. It can show either every record or
 * only the record numbers returned by a name search. onViewCreated looks up the views, builds
 * dbLed and prints the first page, or the page saved in the Bundle. onClick then moves between
 * pages, runs a search or resets to the full list. The fields nPageCurrNum, nPageTotalNum,
 * bPageModeSearch, bPageModeActive and search_results are the shared paging state: each handler
 * sets the page numbers and flags first and then calls one of the two print methods, which read
 * them.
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

import ru.quavavio.electronicsdatabase.database.DatabaseLed;

public class ReferenceLedDatabase extends Fragment implements View.OnClickListener{
    /**
     * Created in onViewCreated and read by both print methods and by LedInsertRow, so none of them
     * may run before it is set.
     */
    private DatabaseLed dbLed;

    // Various UI elements
    protected EditText edit_search;
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;
    protected TextView tvPage;
    private TableRow tableHeader;
    private LinearLayout tableContent;
    /**
     * Two background colors for table rows, picked in LedInsertRow by the record number modulo 2.
     */
    private int[] table_colors;

    protected View item;
    /**
     * Kept from onCreateView so LedInsertRow can inflate rows later; onCreateView therefore has to
     * run before any page is printed.
     */
    private LayoutInflater layoutInflater;

    /**
     * Both page numbers are 1-based; the paging buttons keep nPageCurrNum between 1 and
     * nPageTotalNum.
     */
    protected int nPageTotalNum;                    // Total number of pages
    protected int nPageCurrNum;                     // Current page number
    /**
     * True while pages come from search_results instead of the whole database; onClick uses it to
     * choose which print method to call.
     */
    private boolean bPageModeSearch = false;        // Search mode switch flag
    /**
     * Cleared when a search finds nothing, which makes both paging buttons do nothing until a new
     * search or a reset turns it back on.
     */
    private boolean bPageModeActive = false;        // Paging mode active
    /**
     * Record numbers from dbLed.findByName, in the order they are shown; null after a search that
     * found nothing.
     */
    protected int[] search_results;                 // Database search results

    private InputMethodManager imm;
    /**
     * Text of the last search, which a restore runs again; a reset leaves it set, but the search
     * flag is then false, so the restore does not run that search.
     */
    private String mLastSearchString;

    private static final String SAVE_KEY_CURR_PAGE = "saved_curr_page";
    private static final String SAVE_KEY_PAGE_MODE_SEARCH = "saved_mode_search";
    private static final String SAVE_KEY_SEARCH_STRING = "saved_search_string";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The results array itself is not saved; on restore it is rebuilt by calling findByName
        // again with the saved text.
        outState.putInt(SAVE_KEY_CURR_PAGE, nPageCurrNum);
        outState.putBoolean(SAVE_KEY_PAGE_MODE_SEARCH, bPageModeSearch);
        // The key is skipped when no search has run yet, and the restore then falls back to the
        // default given to getString.
        if (mLastSearchString != null) {
            outState.putString(SAVE_KEY_SEARCH_STRING, mLastSearchString);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // The inflater is stored here because LedInsertRow needs it later to build each row.
        return inflater.inflate(R.layout.led_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imm = null;
        // getActivity() can be null when the fragment is detached, which throws the
        // NullPointerException caught here; imm then stays null and the search button skips hiding
        // the keyboard.
        try {
            imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        } catch (java.lang.NullPointerException e) {
            imm = null;
        }

        // Must exist before any print call below and before any click reaches onClick.
        dbLed = new DatabaseLed();

        // Table alternate row colors
        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);

        // UI initialization
        tableContent = view.findViewById(R.id.led_scrollable_items);
        tableHeader = view.findViewById(R.id.led_table_header);
        edit_search = view.findViewById(R.id.edit_search);
        Button btnSearch = view.findViewById(R.id.button_search);
        ImageButton btnSearchReset = view.findViewById(R.id.button_search_reset);
        btnPageUP = view.findViewById(R.id.button_page_up);
        btnPageDN = view.findViewById(R.id.button_page_down);
        tvPage = view.findViewById(R.id.tv_pages);

        // Objects listeners registration
        btnSearch.setOnClickListener(this);
        btnSearchReset.setOnClickListener(this);
        btnPageUP.setOnClickListener(this);
        btnPageDN.setOnClickListener(this);

        if(savedInstanceState != null) {
            // Restoring saved parameters
            int curr_page_save = savedInstanceState.getInt(SAVE_KEY_CURR_PAGE, 1);
            mLastSearchString = savedInstanceState.getString(SAVE_KEY_SEARCH_STRING, "");
            if (curr_page_save < 1) {
                curr_page_save = 1;
            }
            // Search mode is restored by running the same search again; if it now finds nothing,
            // the view shows "0/0" with paging off while the search flag stays set.
            if (savedInstanceState.getBoolean(SAVE_KEY_PAGE_MODE_SEARCH, false)) {  // If there was search
                bPageModeSearch = true;
                bPageModeActive = true;
                search_results = dbLed.findByName(mLastSearchString);   // Search results restoring
                if (search_results == null) {
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);              // Hiding tableHeader
                    Toast.makeText(getActivity(),
                            R.string.search_not_found, Toast.LENGTH_LONG)   // No search results
                            .show();
                } else {
                    // The page count comes from Utils.calcLastPageNum with 30 rows per page, the
                    // same page size the print methods use for their index range, so the two must
                    // change together.
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = curr_page_save;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);                // Show tableHeader
                    LedPrintPageInSearch(nPageCurrNum);
                }
            } else {                                                // If there was no search - print main database
                tableHeader.setVisibility(View.VISIBLE);                    // Show tableHeader
                nPageTotalNum = Utils.calcLastPageNum(dbLed.getNumTotal(), 30);
                nPageCurrNum = curr_page_save;
                bPageModeSearch = false;
                bPageModeActive = true;
                LedPrintPageInTotal(curr_page_save);
            }
        } else {                                                // savedInstanceState is null
            // With no saved state, the full database is shown from page 1.
            tableHeader.setVisibility(View.VISIBLE);                    // Show tableHeader
            nPageTotalNum = Utils.calcLastPageNum(dbLed.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            LedPrintPageInTotal(1);                             // Print standard full database
        }
    }

    @Override
    public void onClick(View view){
        // Each branch sets the paging state before printing, because the print methods take the
        // n/m label from nPageCurrNum and nPageTotalNum rather than from their argument.
        switch(view.getId()){
            case R.id.button_page_down:                                 // Down paging button
                if(bPageModeActive){
                    // At page 1 a press does nothing, just as the up button does nothing at the
                    // last page.
                    if(nPageCurrNum > 1){
                        --nPageCurrNum;
                        if(bPageModeSearch) {
                            LedPrintPageInSearch(nPageCurrNum);
                        }else {
                            LedPrintPageInTotal(nPageCurrNum);
                        }
                    }
                }
                break;

            case R.id.button_page_up:                                   // Up paging button
                if(bPageModeActive){
                    if(nPageCurrNum < nPageTotalNum){
                        ++nPageCurrNum;
                        if(bPageModeSearch) {
                            LedPrintPageInSearch(nPageCurrNum);
                        } else {
                            LedPrintPageInTotal(nPageCurrNum);
                        }
                    }
                }
                break;

            case R.id.button_search:                                    // SEARCH button
                // Hiding the keyboard needs imm, which is null if the service lookup failed.
                if(imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();                               // Hiding on-screen keyboard
                }
                if(edit_search.getText().length() == 0){                // Empty search string
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG)
                            .show();
                } else{
                    // Clearing the table first means a search that finds nothing leaves the table
                    // empty instead of showing the previous page.
                    tableContent.removeAllViews();
                    bPageModeSearch = true;                             // Flag, that it is page-paging mode after search
                    bPageModeActive = true;
                    // The text is passed as typed, without the upper-casing that
                    // ReferenceLedSearch applies.
                    mLastSearchString = edit_search.getEditableText().toString();
                    search_results = dbLed.findByName(mLastSearchString);   // Search
                    // A null result means no match; paging is switched off so the page buttons
                    // cannot read from a null array.
                    if (search_results == null) {                       // Search results
                        bPageModeActive = false;
                        tvPage.setText("0/0");
                        tableHeader.setVisibility(View.INVISIBLE);              // Hiding tableHeader
                        Toast.makeText(getActivity(),
                                R.string.search_not_found, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                        nPageCurrNum = 1;
                        bPageModeSearch = true;
                        bPageModeActive = true;
                        tableHeader.setVisibility(View.VISIBLE);                // Show tableHeader
                        LedPrintPageInSearch(nPageCurrNum);
                    }
                }
                break;

            case R.id.button_search_reset:                      // Search Reset button
                // Reset always returns to the full database at page 1, whatever mode was active,
                // and turns paging back on after a failed search.
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);                // Show tableHeader
                nPageTotalNum = Utils.calcLastPageNum(dbLed.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                LedPrintPageInTotal(1);                         // Print standard full database
                break;
        }
    }

    /**
     * Adds one row for database record nNum and fills each column from the matching dbLed getter.
     */
    private void LedInsertRow(int nNum) {
        // Inflating against tableContent without attaching gives the view layout params from that
        // parent, which the width change below relies on; addView attaches the row afterwards.
        View view = layoutInflater.inflate(R.layout.led_ref_row, tableContent, false);

        ((TextView) view.findViewById(R.id.tv_num)).setText(String.valueOf(nNum));
        ((TextView) view.findViewById(R.id.tv_name)).setText(dbLed.getName(nNum));
        ((TextView) view.findViewById(R.id.tv_color)).setText(dbLed.getColor(nNum));
        ((TextView) view.findViewById(R.id.tv_lambda)).setText(dbLed.getLambda(nNum));
        ((TextView) view.findViewById(R.id.tv_intensity)).setText(dbLed.getIntensity(nNum));
        ((TextView) view.findViewById(R.id.tv_angle)).setText(dbLed.getAngle(nNum));
        ((TextView) view.findViewById(R.id.tv_pack)).setText(dbLed.getPack(nNum));
        ((TextView) view.findViewById(R.id.tv_pack_color)).setText(dbLed.getPackColor(nNum));
        ((TextView) view.findViewById(R.id.tv_manufacturer)).setText(dbLed.getManufacturer(nNum));

        // The color follows the record number, not the row position, so rows alternate in the full
        // list, while neighbouring search results can share a color.
        view.setBackgroundColor(table_colors[nNum % 2]);
        view.getLayoutParams().width = TableRow.LayoutParams.MATCH_PARENT;

        tableContent.addView(view);
    }

    /***
     * The procedure fills in UI elements with data from the database for the selected page
     * @param nPage Page number which needs to be printed
     * Note: requires the DB class object dbLed to be already initialized.
     */
    private void LedPrintPageInTotal(int nPage){
        // Changes elements in the paging row:  n/m
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        // Table clearing
        tableContent.removeAllViews();
        // Table rows adding
        int nStartIdx = (nPage - 1) * 30;
        // Page nPage covers indices (nPage-1)*30 up to but not including +30, cut off at
        // getNumTotal; for example, page 3 of 75 records shows 60..74.
        int nEndIdx = nStartIdx + 30;
        for(int i = nStartIdx; (i < nEndIdx) && (i < dbLed.getNumTotal()); i++) {
            LedInsertRow(i);
        }
    }

    /***
     * The procedure fills in UI elements with data from the database for the selected page in
     * paging-search mode.
     * @param nPage Page number which needs to be printed
     * Note: requires the DB class object dbLed to be already initialized.
     */
    private void LedPrintPageInSearch(int nPage){
        // Changes elements in the paging row:  n/m
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        // Table clearing
        tableContent.removeAllViews();
        // Table rows adding
        int nStartIdx = (nPage - 1) * 30;
        // Same slice as the full list, but over positions in search_results, each mapped to its
        // record number; for example, page 2 of 35 results shows positions 30..34.
        int nEndIdx = nStartIdx + 30;
        for(int i = nStartIdx; (i < nEndIdx) && (i < search_results.length); i++){
            LedInsertRow(search_results[i]);
        }
    }
}
