/*
 * Shows how many entries in each of eleven categories match a query, and opens the matching list
 * for the category row the user taps. onCreate binds the eleven rows, then takes the query either
 * from SearchSession or from the saved bundle and passes it to showSearchCounts. showSearchCounts
 * hides every row, runs one lookup per category, stores each index array in its own resultIds
 * field and shows only the rows whose lookup returned non-null. onClick later hands the stored
 * array and its category number back to SearchSession and starts SearchResults. onResume resets
 * row backgrounds, and onSaveInstanceState keeps the last query so a recreated screen can
 * recompute the counts.
 */
package ru.quavavio.electronicsdatabase;

import app.data.CategoryZeroRows;
import app.data.BridgeLookup;
import app.data.DiodeLookup;
import app.data.IgbtLookup;
import app.data.LedFavoritesStore;
import app.data.LinregFavoritesStore;
import app.data.PartDatabase;
import app.data.TriacDatabase;
import app.data.TvDatabase;
import app.data.ZenerDatabase;
import app.data.CategoryOneRows;

import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

/**
 * Универсальный поиск по всем разделам.
 */
public class SearchAllActivity extends BaseLocaleActivity implements View.OnClickListener {

    /**
     * Rows are not named by content: the number suffix is shared with the matching resultIds field
     * and with the category number given to SearchSession.setResults, so row 9 is the LED row and
     * row 6 the bridge row. A new category needs all three kept in step.
     */
    private RelativeLayout categoryRow0, categoryRow1, categoryRow2, categoryRow3, categoryRow4,
            categoryRow5, categoryRow6, categoryRow7, categoryRow8, categoryRow9, categoryRow10;

    /**
     * Written whenever a search is shown and saved in onSaveInstanceState; it stays null if this
     * screen was opened with no handed-over query and no saved state.
     */
    private String lastSearchString;
    private InputMethodManager inputMethodManager;

    /**
     * Filled only by showSearchCounts and read by onClick. A null field means that category's
     * lookup returned null or no search has run yet, and it is passed to SearchSession unchanged.
     */
    private int[] resultIds0;
    private int[] resultIds1;
    private int[] resultIds2;
    private int[] resultIds3;
    private int[] resultIds4;
    private int[] resultIds5;
    private int[] resultIds6;
    private int[] resultIds7;
    private int[] resultIds8;
    private int[] resultIds9;
    private int[] resultIds10;

    /**
     * Every row is hidden first, so rows from an earlier query do not stay visible when the new
     * lookup for them returns null.
     */
    private void showSearchCounts(String searchString) {
        categoryRow0.setVisibility(View.GONE);
        categoryRow1.setVisibility(View.GONE);
        categoryRow2.setVisibility(View.GONE);
        categoryRow3.setVisibility(View.GONE);
        categoryRow4.setVisibility(View.GONE);
        categoryRow5.setVisibility(View.GONE);
        categoryRow6.setVisibility(View.GONE);
        categoryRow7.setVisibility(View.GONE);
        categoryRow8.setVisibility(View.GONE);
        categoryRow9.setVisibility(View.GONE);
        categoryRow10.setVisibility(View.GONE);

        // On a null or empty query all rows stay hidden and the resultIds fields keep whatever
        // they held before, which is null on a fresh screen.
        if (searchString == null || searchString.length() <= 0) {
            return;
        }

        // The new instance is not kept; only the static lookup result is used.
        new CategoryZeroRows();
        resultIds0 = CategoryZeroRows.findIndicesByName(searchString);
        // Only null hides the row; an empty array would still show it, with a count of 0. The
        // label is three pieces joined with no added separator, e.g. matches_found + "3" +
        // matches_found2 for a three-element result.
        if (resultIds0 != null) {
            categoryRow0.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount0))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds0.length) +
                            getResources().getString(R.string.matches_found2));
        }

        // The lookups do not run in row order. Each one writes its own field and row, so the
        // sequence here only decides which lookup runs first, not which row shows which count.
        new BridgeLookup();
        resultIds6 = BridgeLookup.searchIndices(searchString);
        if (resultIds6 != null) {
            categoryRow6.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount6))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds6.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new DiodeLookup();
        resultIds3 = DiodeLookup.searchIndices(searchString);
        if (resultIds3 != null) {
            categoryRow3.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount3))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds3.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new IgbtLookup();
        resultIds2 = IgbtLookup.searchIndices(searchString);
        if (resultIds2 != null) {
            categoryRow2.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount2))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds2.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new LedFavoritesStore();
        resultIds9 = LedFavoritesStore.searchIndices(searchString);
        if (resultIds9 != null) {
            categoryRow9.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount9))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds9.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new CategoryOneRows();
        resultIds1 = CategoryOneRows.searchIndices(searchString);
        if (resultIds1 != null) {
            categoryRow1.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount1))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds1.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new PartDatabase();
        resultIds8 = PartDatabase.searchIndices(searchString);
        if (resultIds8 != null) {
            categoryRow8.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount8))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds8.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new TriacDatabase();
        // Triac, TV and Zener lookups are called through search instead of searchIndices, but
        // their result is handled the same way: null hides the row and an array's length becomes
        // the count.
        resultIds7 = TriacDatabase.search(searchString);
        if (resultIds7 != null) {
            categoryRow7.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount7))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds7.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new TvDatabase();
        resultIds4 = TvDatabase.search(searchString);
        if (resultIds4 != null) {
            categoryRow4.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount4))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds4.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new ZenerDatabase();
        resultIds5 = ZenerDatabase.search(searchString);
        if (resultIds5 != null) {
            categoryRow5.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount5))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds5.length) +
                            getResources().getString(R.string.matches_found2));
        }

        new LinregFavoritesStore();
        resultIds10 = LinregFavoritesStore.searchIndices(searchString);
        if (resultIds10 != null) {
            categoryRow10.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.resultCount10))
                    .setText(getResources().getString(R.string.matches_found) +
                            String.valueOf(resultIds10.length) +
                            getResources().getString(R.string.matches_found2));
        }
    }

    /**
     * A tap on a category row opens the full match list for that row. GONE rows cannot be tapped,
     * so in normal use only categories whose lookup returned an array reach this method.
     */
    @Override
    public void onClick(View view) {

        // A view id that matches no case does nothing.
        switch (view.getId()) {

            case R.id.LED:
                // The row is given the search_results_row background when tapped. onResume sets it
                // back to settings_select_bg when the user returns.
                categoryRow9.setBackgroundResource(R.drawable.search_results_row);
                // The results go into the SearchSession singleton before the screen starts,
                // because the Intent below carries no extras. The second argument is the category
                // number and must match the row.
                SearchSession.getInstance().setResults(resultIds9, 9);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.Zener:
                categoryRow5.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds5, 5);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.tv:
                categoryRow4.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds4, 4);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.diode:
                categoryRow3.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds3, 3);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.IGBT:
                categoryRow2.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds2, 2);
                startActivity(new Intent(this, SearchResults.class));
                break;
            // Each of the remaining cases repeats the same three steps for its own row, resultIds
            // field and category number.
            case R.id.category0:
                categoryRow0.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds0, 0);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.cat8:
                categoryRow8.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds8, 8);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.category1:
                categoryRow1.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds1, 1);
                startActivity(new Intent(this, SearchResults.class));
                break;

            case R.id.triac:
                categoryRow7.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds7, 7);
                startActivity(new Intent(this, SearchResults.class));
                break;
            // The linreg row uses category number 10, the only two-digit one, paired with
            // resultIds10.
            case R.id.favorites_linreg:
                categoryRow10.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds10, 10);
                startActivity(new Intent(this, SearchResults.class));
                break;
            case R.id.bridge:
                categoryRow6.setBackgroundResource(R.drawable.search_results_row);
                SearchSession.getInstance().setResults(resultIds6, 6);
                startActivity(new Intent(this, SearchResults.class));
                break;
        }
    }

    /**
     * The rows must be looked up before showSearchCounts runs at the end of this method, because
     * that method changes the visibility of every row field and would fail on an unbound one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every id passed to findViewById below must exist in search_all_screen.
        setContentView(R.layout.search_all_screen);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar searchAllActionBar = getSupportActionBar();
        // When no action bar is available, the title and up button are skipped and the rest of
        // setup still runs.
        if (searchAllActionBar != null) {
            searchAllActionBar.setDisplayHomeAsUpEnabled(true);
            searchAllActionBar.setTitle(R.string.title_search_all);
        }

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Each row field is bound to the layout id that onClick's switch uses for it. A mismatch
        // here would open the wrong category's results.
        categoryRow1 = findViewById(R.id.category1);
        categoryRow0 = findViewById(R.id.category0);
        categoryRow3 = findViewById(R.id.diode);
        categoryRow4 = findViewById(R.id.tv);
        categoryRow2 = findViewById(R.id.IGBT);
        categoryRow5 = findViewById(R.id.Zener);
        categoryRow6 = findViewById(R.id.bridge);
        categoryRow7 = findViewById(R.id.triac);
        categoryRow8 = findViewById(R.id.cat8);
        categoryRow9 = findViewById(R.id.LED);
        categoryRow10= findViewById(R.id.favorites_linreg);

        // The activity is the one listener for all rows, so onClick tells them apart only by view
        // id.
        categoryRow1.setOnClickListener(this);
        categoryRow0.setOnClickListener(this);
        categoryRow3.setOnClickListener(this);
        categoryRow4.setOnClickListener(this);
        categoryRow2.setOnClickListener(this);
        categoryRow5.setOnClickListener(this);
        categoryRow6.setOnClickListener(this);
        categoryRow7.setOnClickListener(this);
        categoryRow8.setOnClickListener(this);
        categoryRow9.setOnClickListener(this);
        categoryRow10.setOnClickListener(this);

        // A query handed over through SearchSession takes precedence over saved state. It is
        // cleared at once, so a later recreation of this screen restores the string from the
        // bundle instead of running the handed-over search again.
        final String searchTitle = SearchSession.getInstance().getQuery();
        if (searchTitle != null) {
            SearchSession.getInstance().setQuery(null);
            lastSearchString = searchTitle;
            showSearchCounts(searchTitle);
        } else if (savedInstanceState != null && savedInstanceState.containsKey("last_search_string")) {
            // A key stored with a null value, as when no search had run, yields the default "", so
            // showSearchCounts hides all rows and returns early.
            lastSearchString = savedInstanceState.getString("last_search_string", "");
            showSearchCounts(lastSearchString);
        }
    }

    /**
     * The toolbar's up arrow closes this screen instead of going to a parent. The item is still
     * passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes the tapped-row highlight from onClick when the user comes back from SearchResults. It
     * also runs on first start, when it simply sets every row's normal background.
     */
    @Override
    public void onResume() {
        super.onResume();

        categoryRow1.setBackgroundResource(R.drawable.settings_select_bg);

        categoryRow0.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow3.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow4.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow2.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow5.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow6.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow7.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow8.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow9.setBackgroundResource(R.drawable.settings_select_bg);
        categoryRow10.setBackgroundResource(R.drawable.settings_select_bg);
    }

    /**
     * Only the query string is stored; the counts and index arrays are rebuilt from it in
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This may store null if no search has run. On restore, the default "" then replaces it,
        // as described in onCreate.
        outState.putString("last_search_string", lastSearchString);
    }

}
