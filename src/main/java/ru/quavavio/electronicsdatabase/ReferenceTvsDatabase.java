/*
 * Shows the TVS table as a paged list of 30 rows, either over all records or over the index array
 * returned by a name search. onViewCreated wires the buttons and prints the first page, or
 * rebuilds the saved state. onClick switches between search, paging and reset, and both page
 * printers share TvsInsertRow to inflate one row per record index. nPageCurrNum, nPageTotalNum,
 * bPageModeSearch, bPageModeActive and search_results are shared state that each handler updates
 * before printing. Across recreation only the page number, mode flag and last search string are
 * saved, and the search is run again to rebuild search_results.
 */
package ru.quavavio.electronicsdatabase;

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

import ru.quavavio.electronicsdatabase.database.DatabaseTvs;

public class ReferenceTvsDatabase extends Fragment implements View.OnClickListener {
    private DatabaseTvs dbTvs;

    /**
     * Rows per page; also drives the start offset of each page, for example page 3 starts at index
     * 60.
     */
    private static final int   COUNT_ITEMS_PER_PAGE = 30;          // количество записей на странице справочника

    /**
     * When true, paging reads from search_results instead of walking the whole table.
     */
    private boolean            bPageModeSearch = false;            // режим страницы (поиск/справочник)
    /**
     * Set false after a failed search, which makes both page buttons do nothing until a new search
     * or a reset.
     */
    private boolean            bPageModeActive = false;            // признак наличия результатов для листания страниц (справочник или поиск)

    /**
     * Holds database record indices, not positions; each element is handed to TvsInsertRow, and
     * the array is read only while bPageModeSearch is true.
     */
    protected int[]            search_results;                     // массив найденных записей в базе данных по образцу

    protected EditText         edit_search;                        // поле ввода образца для поиска
    private TableRow           tableHeader;                        // заголовок справочника
    private LinearLayout       tableContent;                       // прокручиваемая часть справочника (строки таблицы)
    protected TextView         tvPage;                             // выводит текущую страницу
    protected ImageButton      btnPageUP;                          // листать вверх страницы
    protected ImageButton      btnPageDN;                          // листать вниз страницы
    /**
     * Not cleared by reset; on restore it is searched again only when the saved mode is search.
     */
    private String             mLastSearchString;                  // содержит последний искомый образец - используется при изменении ориентации экрана

    protected View             item;
    private LayoutInflater     layoutInflater;
    private int[]              table_colors;                       // цвета чередующихся строк таблицы (зебра)
    /**
     * Must be set before calling a page printer, because both print this field in the label rather
     * than their argument.
     */
    protected int              nPageCurrNum;                       // текущий номер страницы
    protected int              nPageTotalNum;                      // всего страниц
    private InputMethodManager imm;                                // для скрытия клавы

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Search results themselves are not saved; onViewCreated runs findByName again with the
        // saved string instead.
        outState.putInt("saved_curr_page",      nPageCurrNum);
        outState.putBoolean("saved_mode_search", bPageModeSearch);
        // Skipped when no search was ever run, so restore then falls back to the empty default
        // string.
        if(null != mLastSearchString) {
            outState.putString("saved_search_string", mLastSearchString);
        }
    }


    // ============================================================================================
    // = onCreate =================================================================================
    // ============================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for TvsInsertRow, which inflates every table row with it.
        layoutInflater = inflater;
        return inflater.inflate(R.layout.tvs_ref_database_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If getActivity() yields null the exception is caught and imm stays null, which makes the
        // search button skip hiding the keyboard.
        try {
            imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        } catch (NullPointerException ignore) {
            imm = null;
        }
        dbTvs = new DatabaseTvs();

        // основные настройки (в осн. цвет) таблицы
        table_colors = new int[2];
        // Two alternating row backgrounds; TvsInsertRow picks one by the parity of the record
        // index.
        table_colors[0] = ContextCompat.getColor(getActivity(), R.color.item_background1);
        table_colors[1] = ContextCompat.getColor(getActivity(), R.color.item_background2);

        tableContent = view.findViewById(R.id.tvs_scrollable_items);
        tableHeader = view.findViewById(R.id.tvs_table_header);

        edit_search = view.findViewById(R.id.edit_search);
        Button      btnSearch = view.findViewById(R.id.button_search);
        ImageButton btnSearchReset = view.findViewById(R.id.button_search_reset);
        btnPageUP = view.findViewById(R.id.button_page_up);
        btnPageDN = view.findViewById(R.id.button_page_down);
        tvPage = view.findViewById(R.id.tv_pages);

        btnSearch.setOnClickListener(this);
        btnSearchReset.setOnClickListener(this);
        btnPageUP.setOnClickListener(this);
        btnPageDN.setOnClickListener(this);

        // Restoring after recreation: the saved page is clamped to at least 1, and the saved mode
        // decides which source is read again.
        if(null != savedInstanceState) {
            // восстановить данные
            int nCurrPage   = savedInstanceState.getInt("saved_curr_page", 1);
            mLastSearchString = savedInstanceState.getString("saved_search_string", "");
            if(nCurrPage < 1) {
                nCurrPage = 1;
            }
            // Search mode: the saved string is searched again to rebuild search_results and the
            // saved page is printed; if nothing matches, the same empty state as a failed search
            // is shown.
            if (savedInstanceState.getBoolean("saved_mode_search", false)) {
                bPageModeSearch = true;
                bPageModeActive = true;
                search_results = dbTvs.findByName(mLastSearchString);
                if (search_results != null) {
                    // найдены совпадения по имени
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, COUNT_ITEMS_PER_PAGE);
                    nPageCurrNum = nCurrPage;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    TvsPrintPageInSearch(nPageCurrNum);
                } else {
                    // совпадения не найдены
                    bPageModeActive = false;
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
            } else {
                // выводим полный справочник с сохраненной страницы
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbTvs.getNumTotal(), COUNT_ITEMS_PER_PAGE);
                nPageCurrNum = nCurrPage;
                bPageModeSearch = false;
                bPageModeActive = true;
                TvsPrintPageInTotal(nCurrPage);
            }
        } else {
            // получить всё с самого начала
            tableHeader.setVisibility(View.VISIBLE);
            nPageTotalNum = Utils.calcLastPageNum(dbTvs.getNumTotal(), COUNT_ITEMS_PER_PAGE);
            nPageCurrNum = 1;
            bPageModeSearch = false;
            bPageModeActive = true;
            TvsPrintPageInTotal(1);
        }

    } // of onCreate

    // ============================================================================================
    // = onClick ==================================================================================
    // ============================================================================================
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_search: // поиск по образцу
                if (null != imm) {
                    // The keyboard is hidden before validation, so it closes even when the query
                    // turns out to be empty.
                    imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
                    edit_search.clearFocus();
                }
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                    break;
                }

                // Old rows are removed first so that a failed search leaves an empty table instead
                // of the previous page.
                tableContent.removeAllViews();
                bPageModeSearch = true;
                bPageModeActive = true;

                // The text is stored and searched as typed, without upper-casing.
                mLastSearchString = edit_search.getEditableText().toString();
                search_results = dbTvs.findByName(mLastSearchString);

                if (search_results != null) {
                    // найдены совпадения по имени
                    nPageTotalNum = Utils.calcLastPageNum(search_results.length, COUNT_ITEMS_PER_PAGE);
                    // Every new search restarts at page 1, with the page count taken from the
                    // number of matches.
                    nPageCurrNum = 1;
                    bPageModeSearch = true;
                    bPageModeActive = true;
                    tableHeader.setVisibility(View.VISIBLE);
                    TvsPrintPageInSearch(nPageCurrNum);
                } else {
                    // совпадения не найдены
                    bPageModeActive = false;
                    // With paging disabled the label reads 0/0 and the header is hidden over the
                    // already cleared table.
                    tvPage.setText("0/0");
                    tableHeader.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_not_found, Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.button_page_up: // пролистать страницу вверх
                // Page up moves to the next page number; the guard stops at nPageTotalNum and
                // ignores the press while paging is inactive.
                if (bPageModeActive && nPageCurrNum < nPageTotalNum) {
                    nPageCurrNum++;
                    if (bPageModeSearch) {
                        TvsPrintPageInSearch(nPageCurrNum);
                    } else {
                        TvsPrintPageInTotal(nPageCurrNum);
                    }
                }
                break;

            case R.id.button_page_down: // пролистать страницу вниз
                // Page down moves back one page and stops at page 1.
                if (bPageModeActive && nPageCurrNum > 1) {
                    nPageCurrNum--;
                    if (bPageModeSearch) {
                        TvsPrintPageInSearch(nPageCurrNum);
                    } else {
                        TvsPrintPageInTotal(nPageCurrNum);
                    }
                }
                break;

            case R.id.button_search_reset: // отмена поиска и возврат в полный справочник
                // Reset returns to page 1 of the full table; search_results is left as it is but
                // is not read while bPageModeSearch is false.
                edit_search.setText("");
                tableHeader.setVisibility(View.VISIBLE);
                nPageTotalNum = Utils.calcLastPageNum(dbTvs.getNumTotal(), COUNT_ITEMS_PER_PAGE);
                nPageCurrNum = 1;
                bPageModeSearch = false;
                bPageModeActive = true;
                TvsPrintPageInTotal(1);
                break;

            default:
                break;
        } // of switch

    } // of OnClick


    private void TvsInsertRow(int index) {
        // Inflating against tableContent with attach false gives the row layout params from the
        // container, which the width line below relies on; the row is added explicitly afterwards.
        View customView = layoutInflater.inflate(R.layout.tvs_ref_row, tableContent, false);

        ((TextView) customView.findViewById(R.id.tv_num)).setText(String.valueOf(index));
        ((TextView) customView.findViewById(R.id.tv_name)).setText(dbTvs.getName(index));
        ((TextView) customView.findViewById(R.id.tv_type)).setText(dbTvs.getPower(index));
        ((TextView) customView.findViewById(R.id.tv_ubrmin)).setText(dbTvs.getUbrMin(index));
        ((TextView) customView.findViewById(R.id.tv_ubrmax)).setText(dbTvs.getUbrMax(index));
        ((TextView) customView.findViewById(R.id.tv_urwm)).setText(dbTvs.getUrwm(index));
        ((TextView) customView.findViewById(R.id.tv_utyp)).setText(dbTvs.getUtyp(index));
        ((TextView) customView.findViewById(R.id.tv_ir)).setText(dbTvs.getIr(index));
        ((TextView) customView.findViewById(R.id.tv_ipulse)).setText(dbTvs.getIpulse(index));
        ((TextView) customView.findViewById(R.id.tv_pack)).setText(dbTvs.getPack(index));

        // The colour follows the record index, not the position on the page, so in search results
        // neighbouring rows can share a colour, for example records 4 and 6.
        customView.setBackgroundColor(table_colors[index % 2]);

        // getLayoutParams is non-null here because inflate was given the parent; the width is
        // forced to fill the table.
        customView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tableContent.addView(customView);
    } // of TvsInsertRow

    // вывод страницы полного справочника
    private void TvsPrintPageInTotal(int nPageToPrint) {
        // The label uses nPageCurrNum, not the argument, so callers set that field first.
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();
        // Page n covers indices (n-1)*30 up to but not including n*30, cut at the record count;
        // with 45 records, page 2 shows indices 30 to 44.
        int from = (nPageToPrint - 1) * COUNT_ITEMS_PER_PAGE;
        int to = from + COUNT_ITEMS_PER_PAGE;
        while (from < to && from < dbTvs.getNumTotal()) {
            TvsInsertRow(from);
            from++;
        }
    } // of TvsPrintPageInTotal

    // вывод страницы результатов поиска
    private void TvsPrintPageInSearch(int nPageToPrint) {
        tvPage.setText(String.format("%d/%d", nPageCurrNum, nPageTotalNum));
        tableContent.removeAllViews();
        int from = (nPageToPrint - 1) * COUNT_ITEMS_PER_PAGE;
        int to = from + COUNT_ITEMS_PER_PAGE;
        // Here the bound is the match count and each element is a database index; matches {5, 17,
        // 40} give one page showing records 5, 17 and 40.
        while (from < to && from < search_results.length) {
            TvsInsertRow(search_results[from]);
            from++;
        }
    } // of TvsPrintPageInSearch
} // of Tvs Datbase class
