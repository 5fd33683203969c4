/*
 * Shows bipolar transistor records from DatabaseBipolar as a table, 30 rows per page, over either
 * the whole database or the record indices returned by a name search. onViewCreated wires the four
 * buttons and draws the first page, or the saved page when state is restored. onClick runs
 * searches, resets to the full list and moves between pages. The fields nPageCurrNum,
 * nPageTotalNum, bPageModeSearch, bPageModeActive and search_results decide which print method
 * runs and for which page. Both print methods clear the table and rebuild it through
 * BipolarInsertRow.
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

import ru.quavavio.electronicsdatabase.database.DatabaseBipolar;

/**
 * The fragment is the click listener for all four buttons, so onClick tells them apart by view id.
 */
public class ReferenceBipolarDatabase extends Fragment implements View.OnClickListener {

    /**
     * Created once in onViewCreated and used both for searching and for filling every row, so
     * search_results hold indices into this same instance.
     */
    private DatabaseBipolar dbBipolar;
    /**
     * Kept from onCreateView because BipolarInsertRow inflates rows outside that callback; rows
     * can only be built after onCreateView has run.
     */
    private LayoutInflater layoutInflater;
    private LinearLayout tableContent;
    private TableRow tableHeader;

    protected View item;
    protected TextView tvPage;
    protected EditText edit_search;
    protected ImageButton btnPageUP, btnPageDN;

    /**
     * Two row background colours, picked by the parity of the record index in BipolarInsertRow.
     */
    private int[] table_colors;

    /**
     * Record indices from the last name search; read only while bPageModeSearch is true, and never
     * null in that case because a null result switches paging off.
     */
    protected int[] search_results;
    /**
     * The last submitted search text, saved and restored so a recreated view can repeat the
     * search.
     */
    private String mLastSearchString;

    /**
     * nPageCurrNum is 1-based; nPageTotalNum comes from Utils.calcLastPageNum with 30 rows per
     * page and caps page-up.
     */
    protected int nPageCurrNum, nPageTotalNum;

    /**
     * Chooses the page source: search_results when true, the whole database when false.
     */
    private boolean bPageModeSearch = false;
    /**
     * When false, after a search that found nothing, both page buttons do nothing.
     */
    private boolean bPageModeActive = false;

    private InputMethodManager imm;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("saved_curr_page", nPageCurrNum);
        savedInstanceState.putBoolean("saved_mode_search", bPageModeSearch);
        if (mLastSearchString != null)
            savedInstanceState.putString("saved_search_string", mLastSearchString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        return inflater.inflate(R.layout.bipolar_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity() can return null here; the catch leaves imm null, and onClick then skips
        // hiding the keyboard.
        try {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null;
        }

        dbBipolar = new DatabaseBipolar();
        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);

        tableContent = view.findViewById(R.id.bipolar_scrollable_items);
        tableHeader = view.findViewById(R.id.bipolar_table_header);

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

        // Only the page number, mode and text are saved, so a restored search view runs findByName
        // again rather than reusing old results.
        if (savedInstanceState != null) {
            int nSavedPageNum = savedInstanceState.getInt("saved_curr_page", 1);
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");

            // A saved page below 1 would give a negative start index in the print loops, so it is
            // raised to 1.
            if (nSavedPageNum < 1)
                nSavedPageNum = 1;

            if (savedInstanceState.getBoolean("saved_mode_search", false)) {
                bPageModeSearch = true;
                bPageModeActive = true;

                search_results = dbBipolar.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length,
                            30);

                    nPageCurrNum = nSavedPageNum;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    BipolarPrintPageInSearch(nPageCurrNum);
                } else {
                    // Same not-found handling as in onClick: paging is disabled, the label shows
                    // 0/0 and the header is hidden.
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found,
                            Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbBipolar.getNumTotal(),
                        30);
                nPageCurrNum = nSavedPageNum;
                bPageModeSearch = false;
                bPageModeActive = true;
                BipolarPrintPageInTotal(nSavedPageNum);
            }
        } else {
            // First creation always starts on page 1 of the full list.
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbBipolar.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            BipolarPrintPageInTotal(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_search: {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }

                // An empty field only shows a toast; the current table, page and mode stay as they
                // were.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty,
                            Toast.LENGTH_LONG)
                            .show();

                    break;
                }

                // Cleared before searching so that a search with no match leaves an empty table
                // rather than the previous page.
                tableContent.removeAllViews();

                bPageModeSearch = true;
                bPageModeActive = true;

                // The text is passed to findByName as typed, with no case change.
                mLastSearchString = edit_search.getEditableText().toString();

                search_results = dbBipolar.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length,
                            30);

                    nPageCurrNum = 1;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    BipolarPrintPageInSearch(nPageCurrNum);
                } else {
                    // With paging off, the page buttons cannot use the null search_results.
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found,
                            Toast.LENGTH_LONG)
                            .show();
                }
                break;
            }

            case R.id.button_search_reset: {
                // Reset returns to page 1 of the full list; search_results is left in place but is
                // not read while bPageModeSearch is false.
                edit_search.setText("");

                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbBipolar.getNumTotal(),
                        30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                BipolarPrintPageInTotal(1);
                break;
            }

            case R.id.button_page_up: {
                // The page number is changed before printing because both print methods read
                // nPageCurrNum for the label.
                if (bPageModeActive && nPageCurrNum < nPageTotalNum) {
                    nPageCurrNum++;
                    if (bPageModeSearch)
                        BipolarPrintPageInSearch(nPageCurrNum);
                    else
                        BipolarPrintPageInTotal(nPageCurrNum);
                }
                break;
            }

            case R.id.button_page_down: {
                // Page-down stops at page 1, so the first index used is never negative.
                if (bPageModeActive && nPageCurrNum > 1) {
                    nPageCurrNum--;
                    if (bPageModeSearch)
                        BipolarPrintPageInSearch(nPageCurrNum);
                    else
                        BipolarPrintPageInTotal(nPageCurrNum);
                }
                break;
            }
        }
    }

    /**
     * nRowNum is a database record index; it fills the number column, selects every field getter
     * and picks the colour, so in search mode the colours follow record parity and two
     * neighbouring rows can share a colour, as results 4 and 6 both give table_colors[0].
     */
    private void BipolarInsertRow(int nRowNum) {
        View item = layoutInflater.inflate(R.layout.bipolar_ref_row, tableContent, false);
        ((TextView)item.findViewById(R.id.tv_num)).setText(String.valueOf(nRowNum));
        ((TextView)item.findViewById(R.id.tv_name)).setText(dbBipolar.getName(nRowNum));
        ((TextView)item.findViewById(R.id.tv_type)).setText(dbBipolar.getType(nRowNum));
        ((TextView)item.findViewById(R.id.tv_ucbo)).setText(dbBipolar.getUcbo(nRowNum));
        ((TextView)item.findViewById(R.id.tv_ic)).setText(dbBipolar.getIc(nRowNum));
        ((TextView)item.findViewById(R.id.tv_hfe)).setText(dbBipolar.getHfe(nRowNum));
        ((TextView)item.findViewById(R.id.tv_ft)).setText(dbBipolar.getFt(nRowNum));
        ((TextView)item.findViewById(R.id.tv_pc)).setText(dbBipolar.getPc(nRowNum));
        ((TextView)item.findViewById(R.id.tv_pack)).setText(dbBipolar.getPack(nRowNum));
        item.setBackgroundColor(table_colors[nRowNum % 2]);
        // Inflating with tableContent as parent but not attaching gives the row layout params,
        // which is why the width can be set here before addView.
        item.getLayoutParams().width = TableRow.LayoutParams.MATCH_PARENT;
        tableContent.addView(item);
    }

    private void BipolarPrintPageInTotal(int nPageNum) {
        // The label shows nPageCurrNum rather than nPageNum; every caller passes the current page,
        // so both are the same.
        tvPage.setText(String.format("%d/%d",nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        // 30 rows per page
        for (int i = (nPageNum - 1) * 30;
             i < ((nPageNum - 1) * 30 + 30) &&
             i < dbBipolar.getNumTotal(); i++)
            BipolarInsertRow(i);
    }

    private void BipolarPrintPageInSearch(int nPageNum) {
        tvPage.setText(String.format("%d/%d",nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();

        // Here i walks positions in search_results and each entry gives the record shown; with 40
        // results, page 2 covers positions 30 to 39.
        for (int i = (nPageNum - 1) * 30;
             i < ((nPageNum - 1) * 30 + 30) &&
                i < search_results.length; i++) {
            BipolarInsertRow(search_results[i]);
        }
    }
}
