/*
 * Shows the diode table from DatabaseDiode in pages of 30 rows, either over all records or over
 * the record indices returned by a name search. onViewCreated wires the buttons and draws the
 * first page, or rebuilds the saved page and search mode after a state restore. onClick runs the
 * search, reset and page stepping. Shared fields track the page numbers, the match indices and two
 * mode flags. Each redraw clears the table and adds rows through DiodeInsertRow, which shows the
 * current of dual diodes as two halves.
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

import ru.quavavio.electronicsdatabase.database.DatabaseDiode;

public class ReferenceDiodeDatabase extends Fragment implements View.OnClickListener {
    private DatabaseDiode dbDiode;
    /**
     * Two row background colors, chosen in DiodeInsertRow by whether the record index is even or
     * odd.
     */
    private int[] table_colors;

    /**
     * Inflater saved in onCreateView and reused for every row.
     */
    private LayoutInflater layoutInflater;

    protected EditText edit_search;
    protected ImageButton btnPageUP;
    protected ImageButton btnPageDN;
    protected TextView tvPage;

    private LinearLayout tableContent;
    private TableRow tableHeader;

    /**
     * Current page, counted from 1; the page label is built from this field, not from the print
     * method's argument.
     */
    protected int nPageCurrNum;
    protected int nPageTotalNum;
    /**
     * Indices of records matching the last name search, used only in search mode.
     */
    protected int[] search_results;

    /**
     * The search flag routes the page buttons to DiodePrintPageInSearch. The active flag is
     * cleared when a search finds nothing, which disables page stepping.
     */
    private boolean bPageModeSearch = false;
    private boolean bPageModeActive = false;
    protected View item;

    private String mLastSearchString;
    private InputMethodManager imm;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page, the mode and the search text but not the match indices, which
        // onViewCreated recomputes by searching again.
        outState.putInt("saved_curr_page", nPageCurrNum);
        outState.putBoolean("saved_mode_search", bPageModeSearch);
        if (mLastSearchString != null)
            outState.putString("saved_search_string", mLastSearchString);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        return inflater.inflate(R.layout.diode_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // With no attached activity getActivity() is null and this throws; imm is left null,
            // so a search then keeps the keyboard open.
            imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            imm = null;
        }

        dbDiode = new DatabaseDiode();

        table_colors = new int[2];
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);

        tableContent = view.findViewById(R.id.diodes_scrollable_items);
        tableHeader = view.findViewById(R.id.diode_table_header);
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
            // The restored page is clamped to at least 1 but not to the recomputed page count.
            int nPageNum = savedInstanceState.getInt("saved_curr_page", 1);
            // A missing saved search text becomes the empty string.
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");
            if (nPageNum < 1) nPageNum = 1;
            if (savedInstanceState.getBoolean("saved_mode_search", false)) {
                bPageModeSearch = true;
                bPageModeActive = true;
                // Repeats the saved search to rebuild search_results. On a null result paging is
                // disabled, the label reads 0/0 and the header is hidden.
                search_results = dbDiode.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = nPageNum;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    DiodePrintPageInSearch(nPageCurrNum);
                } else {
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbDiode.getNumTotal(), 30);
                nPageCurrNum = nPageNum;
                bPageModeSearch = false;
                bPageModeActive = true;
                DiodePrintPageInTotal(nPageNum);
            }
        } else {
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbDiode.getNumTotal(), 30);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            DiodePrintPageInTotal(nPageCurrNum);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.button_search:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }
                // An empty search field shows a toast and leaves everything as it was; the
                // keyboard is already hidden by then.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty, Toast.LENGTH_LONG).show();
                    return;
                }

                // Clearing here means a failed search leaves no rows behind.
                tableContent.removeAllViews();

                bPageModeSearch = true;
                bPageModeActive = true;

                // Searched exactly as typed, without upper-casing.
                mLastSearchString = edit_search.getEditableText().toString();
                search_results = dbDiode.findByName(mLastSearchString);
                if (search_results != null) {
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, 30);
                    nPageCurrNum = 1;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    DiodePrintPageInSearch(nPageCurrNum);
                } else {
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(),
                            R.string.search_not_found, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.button_search_reset:
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                // Reset goes back to all records at page 1 and empties the field.
                nPageTotalNum = Utils.calcLastPageNum(dbDiode.getNumTotal(), 30);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                DiodePrintPageInTotal(nPageCurrNum);
                break;
            case R.id.button_page_up:
                if (bPageModeActive) {
                    // Page up is bounded by nPageTotalNum and page down by 1. The counter is
                    // updated before the redraw because the label reads it.
                    if (nPageCurrNum < nPageTotalNum) {
                        nPageCurrNum++;
                        if (bPageModeSearch) DiodePrintPageInSearch(nPageCurrNum);
                        else DiodePrintPageInTotal(nPageCurrNum);
                    }
                }
                break;
            case R.id.button_page_down:
                if (bPageModeActive) {
                    if (nPageCurrNum > 1) {
                        nPageCurrNum--;
                        if (bPageModeSearch) DiodePrintPageInSearch(nPageCurrNum);
                        else DiodePrintPageInTotal(nPageCurrNum);
                    }
                }
                break;
        }
    }

    private void DiodeInsertRow(int num) {

        // Inflated with tableContent as the parent but not attached, so the row gets layout params
        // and the width change below does not hit null.
        View item = layoutInflater.inflate(R.layout.diode_ref_row, tableContent, false);

        TextView tvNum = item.findViewById(R.id.tv_num);
        TextView tvName = item.findViewById(R.id.tv_name);
        TextView tvType = item.findViewById(R.id.tv_type);
        TextView tvU = item.findViewById(R.id.tv_u);
        TextView tvI = item.findViewById(R.id.tv_i);
        TextView tvUFWD = item.findViewById(R.id.tv_ufwd);
        TextView tvTRR = item.findViewById(R.id.tv_tr);
        TextView tvPack = item.findViewById(R.id.tv_pack);

        // The first column is the record's database index.
        tvNum.setText(String.valueOf(num));
        tvName.setText(dbDiode.getName(num));
        tvType.setText(dbDiode.getType(num));
        tvU.setText(dbDiode.getU(num));
        tvUFWD.setText(dbDiode.getUfwd(num));
        tvTRR.setText(dbDiode.getTrr(num));
        tvPack.setText(dbDiode.getPack(num));

        // For a dual diode the stored current is split into two halves, so a stored "10" shows as
        // "2 x 5.0". Float.parseFloat throws NumberFormatException if the stored text is not a
        // number, and %.1f writes the decimal separator of the default locale.
        if (dbDiode.getDual(num)) {
            String strI = "2 x ";
            float f = Float.parseFloat(dbDiode.getI(num)) / 2;
            strI += String.format("%.1f", f);
            tvI.setText(strI);
        } else {
            // A single diode shows its current text unchanged.
            tvI.setText(dbDiode.getI(num));
        }

        // Colors alternate by record index, so in search mode they follow the matched indices
        // rather than the row position.
        item.setBackgroundColor(table_colors[num % 2]);

        item.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tableContent.addView(item);
    }

    private void DiodePrintPageInTotal(int page) {
        // Label built from the fields, for example "2/5"; callers set nPageCurrNum first.
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        // Page p draws indices (p-1)*30 up to (p-1)*30+29, limited by the record count; with 50
        // records, page 2 draws indices 30 to 49.
        int i = (page - 1) * 30;
        tableContent.removeAllViews();
        for (; i < (page - 1) * 30 + 30 &&
                    i < dbDiode.getNumTotal(); i++) {
            DiodeInsertRow(i);
        }
    }

    private void DiodePrintPageInSearch(int page) {
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        // Same window, taken over positions in search_results, each giving a record index; with 12
        // matches, page 1 draws search_results[0] to search_results[11].
        int i = (page - 1) * 30;
        tableContent.removeAllViews();
        for (; i < (page - 1) * 30 + 30 &&
                i < search_results.length; i++) {
            DiodeInsertRow(search_results[i]);
        }
    }
}
