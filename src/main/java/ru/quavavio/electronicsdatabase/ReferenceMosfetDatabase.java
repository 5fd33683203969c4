/*
 * Shows the MOSFET table from DatabaseMosfet, thirty rows per page, either over the whole database
 * or over the row indices a name search returns. onViewCreated wires the buttons and draws the
 * first page, or the page restored from saved state. onClick moves between pages or switches mode,
 * and both print methods rebuild tableContent through MosfetInsertRow. nPageCurrNum,
 * nPageTotalNum, bPageModeSearch, bPageModeActive and search_results are the shared paging state,
 * and every path that changes mode sets them before a print method reads them.
 */
package ru.quavavio.electronicsdatabase;

import android.app.Activity;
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

import ru.quavavio.electronicsdatabase.database.DatabaseMosfet;

public class ReferenceMosfetDatabase extends Fragment implements View.OnClickListener {
    private DatabaseMosfet dbMosfet;
    private InputMethodManager imm;
    private LayoutInflater layoutInflater;
    protected EditText edit_search;
    /**
     * Text of the most recent name search, kept so a recreated view can run that search again.
     */
    private String mLastSearchString;
    private TableRow tableHeader;
    private LinearLayout tableContent;
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;
    protected TextView tvPage;
    /**
     * Last page number, from Utils.calcLastPageNum over the item count at 30 rows per page;
     * page-up stops here.
     */
    protected int nPageTotalNum;
    /**
     * One-based page on screen; the print methods show it in tvPage, so it must be set before they
     * run.
     */
    protected int nPageCurrNum;
    private boolean bPageModeSearch = false;
    /**
     * False after a search with no results, which makes both page buttons do nothing until a later
     * search succeeds or reset is pressed.
     */
    private boolean bPageModeActive = false;
    private int[] table_colors;
    /**
     * Database row indices returned by findByName; in search mode each page entry is mapped
     * through this array.
     */
    protected int[] search_results;
    protected View item;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the page number, mode and search string are saved; onViewCreated rebuilds the
        // results by searching again.
        outState.putInt("saved_curr_page", nPageCurrNum);
        outState.putBoolean("saved_mode_search", bPageModeSearch);
        // Before the first search nothing is stored here, and onViewCreated then reads "" as the
        // default.
        if(mLastSearchString != null) {
            outState.putString("saved_search_string", mLastSearchString);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        return inflater.inflate(R.layout.mosfet_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If getActivity() returns null the call throws, imm stays null, and the search button
        // then skips hiding the keyboard.
        try { imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) { imm = null; }
        dbMosfet = new DatabaseMosfet();
        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);
        tableContent = view.findViewById(R.id.mosfets_scrollable_items);
        tableHeader = view.findViewById(R.id.mosfet_table_header);
        edit_search = view.findViewById(R.id.edit_search);
        Button btnSearch = view.findViewById(R.id.button_search);
        ImageButton btnSearchReset = view.findViewById(R.id.button_search_reset);
        btnPageUP = view.findViewById(R.id.button_page_up);
        btnPageDN = view.findViewById(R.id.button_page_down);
        tvPage = view.findViewById(R.id.tv_pages);
        btnSearch.setOnClickListener(this);
        btnSearchReset.setOnClickListener(this);
        btnPageUP.setOnClickListener(this);
        btnPageDN.setOnClickListener(this);
        // A non-null bundle means the view is being recreated, so the saved page and mode are
        // restored instead of starting at page one of the full list.
        if(savedInstanceState!=null) {
            int saved_page = savedInstanceState.getInt("saved_curr_page", 1);
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");
            // Pages are one-based; a stored value below 1 is raised to 1 so the print methods
            // never compute a negative start index.
            if(saved_page < 1) saved_page = 1;
            if (savedInstanceState.getBoolean("saved_mode_search", false)) {
                bPageModeSearch = true;
                bPageModeActive = true;
                // A null result counts as no match: paging turns inactive, the label shows "0/0"
                // and the header is hidden.
                search_results = dbMosfet.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = saved_page;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    MosfetPrintPageInSearch(nPageCurrNum);
                } else {
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbMosfet.getNumTotal(), 30);
                nPageCurrNum = saved_page;
                bPageModeSearch = false;
                bPageModeActive = true;
                MosfetPrintPageInTotal(saved_page);
            }
        } else {
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbMosfet.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            MosfetPrintPageInTotal(1);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.button_page_down:
                // Page-down needs active paging and a page above 1; page-up mirrors this against
                // nPageTotalNum, keeping nPageCurrNum within 1..nPageTotalNum.
                if((bPageModeActive == true)&&(nPageCurrNum > 1)) {
                    nPageCurrNum--;
                    if(bPageModeSearch == true) MosfetPrintPageInSearch(nPageCurrNum);
                    else MosfetPrintPageInTotal(nPageCurrNum);
                }
                break;
            case R.id.button_page_up:
                if((bPageModeActive == true)&&(nPageCurrNum < nPageTotalNum)) {
                    nPageCurrNum++;
                    if(bPageModeSearch == true) MosfetPrintPageInSearch(nPageCurrNum);
                    else MosfetPrintPageInTotal(nPageCurrNum);
                }
                break;
            case R.id.button_search:
                if(imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }
                // An empty field only shows a toast and leaves the current table and paging state
                // unchanged.
                if(edit_search.getText().length()==0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    // Clearing before the lookup means a failed search leaves no old rows under
                    // the "0/0" label.
                    tableContent.removeAllViews();
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    // The text is searched as typed, without case conversion, and stored for state
                    // saving.
                    mLastSearchString = edit_search.getEditableText().toString();
                    search_results = dbMosfet.findByName(mLastSearchString);
                    if (search_results != null) {
                        nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                        nPageCurrNum = 1;
                        bPageModeSearch = true;
                        bPageModeActive = true;
                        tableHeader.setVisibility(View.VISIBLE);
                        MosfetPrintPageInSearch(nPageCurrNum);
                    } else {
                        bPageModeActive = false;
                        tvPage.setText("0/0");
                        tableHeader.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.button_search_reset:
                // Reset returns to page 1 of the full list and re-enables paging, even after a
                // failed search.
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbMosfet.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                MosfetPrintPageInTotal(1);
                break;
        }
    }

    /**
     * Builds one row for database index row, fills each column from the DatabaseMosfet getters and
     * appends it to tableContent.
     */
    private void MosfetInsertRow(int row)
    {
        // Passing the parent with attachToRoot false gives the view layout params without
        // attaching it, which the width change below relies on.
        View view = layoutInflater.inflate(R.layout.mosfet_ref_row, tableContent, false);
        ((TextView)view.findViewById(R.id.tv_num)).setText(String.valueOf(row));
        ((TextView)view.findViewById(R.id.tv_name)).setText(dbMosfet.getName(row));
        // a negative Uds marks a P-channel part
        if(dbMosfet.getUds(row).charAt(0)=='-')((TextView) view.findViewById(R.id.tv_type)).setText(getResources().getString(R.string.mosfets_type_p));
        else ((TextView) view.findViewById(R.id.tv_type)).setText(getResources().getString(R.string.mosfets_type_n));
        ((TextView)view.findViewById(R.id.tv_uds)).setText(dbMosfet.getUds(row));
        ((TextView)view.findViewById(R.id.tv_ids)).setText(dbMosfet.getId(row));
        ((TextView)view.findViewById(R.id.tv_rdson)).setText(dbMosfet.getRdson(row));
        ((TextView) view.findViewById(R.id.tv_pdmax)).setText(dbMosfet.getPd(row));
        ((TextView)view.findViewById(R.id.tv_pack)).setText(dbMosfet.getPack(row));
        ((TextView)view.findViewById(R.id.tv_vendor)).setText(dbMosfet.getVendor(row));
        // Colour alternates by database index, e.g. index 5 takes table_colors[1]; in search mode
        // adjacent rows share a colour when their indices have the same parity.
        view.setBackgroundColor(table_colors[row%2]);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tableContent.addView(view);
    }

    private void MosfetPrintPageInTotal(int nPage)
    {
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();
        // Page n covers indices (n-1)*30 up to n*30 exclusive; page 3 is 60..89, cut short at
        // getNumTotal() on the last page.
        final int start_ind=(nPage-1)*30;
        final int end_ind=start_ind+30;
        for(int i=start_ind; (i<end_ind)&&(i<dbMosfet.getNumTotal()); i++) {
            MosfetInsertRow(i);
        }
    }

    private void MosfetPrintPageInSearch(int nPage)
    {
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();
        final int start_ind=(nPage-1)*30;
        final int end_ind=start_ind+30;
        // Same window as the full list, but over positions in search_results, each mapped to its
        // database index before the row is built.
        for(int i=start_ind; (i<end_ind)&&(i<search_results.length);i++) {
            MosfetInsertRow(search_results[i]);
        }
    }
}
