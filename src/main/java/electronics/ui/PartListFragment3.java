/*
 * Fragment that lists parts from CategoryOneRows in pages of 30 rows, either every part in index
 * order or the indices returned by a name search. onViewCreated looks up the views and keeps the
 * incoming bundle; each onResume reloads favorites, reruns any stored search and redraws the
 * stored page; onPause snapshots the page, mode and query back into savedState. searchMode decides
 * whether currentPage counts through searchResults or through all parts, and resultsActive stops
 * paging after a failed search. A star click stores its flag through CategoryOneRows.setFavorite,
 * and a name click opens a detail dialog.
 */
package electronics.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.data.CategoryOneRows;

import ru.quavavio.electronicsdatabase.R;

import java.util.Arrays;

public class PartListFragment3 extends Fragment implements View.OnClickListener {
    /**
     * Page p holds list positions (p - 1) * 30 through p * 30 - 1, cut short on the last page.
     */
    private static final int ROWS_PER_PAGE = 30;

    /**
     * Two background colors, picked by the parity of the part index rather than the row's place on
     * the page.
     */
    private int[] rowColors;
    /**
     * Indexed by part index and reloaded at every resume; star clicks keep it in step with what
     * was stored.
     */
    private boolean[] favoriteFlags;

    /**
     * One slot per part, indexed by part index, and non-null only for rows on the page shown, so
     * onClick can map a clicked star back to its part.
     */
    private ImageView[] starViews;

    protected EditText searchField;
    private LinearLayout resultsContainer;

    protected TextView pageLabel;
    private TableRow pageRow;

    protected ImageButton prevButton;
    protected ImageButton nextButton;

    private InputMethodManager inputManager;

    /**
     * Part indices from the last search; null when that search matched nothing.
     */
    protected int[] searchResults;

    /**
     * One-based, like the "current/total" text in pageLabel.
     */
    protected int currentPage;
    protected int pageCount;

    /**
     * Stored in onViewCreated and at each pause, and read in onResume, which runs later and needs
     * the views looked up there.
     */
    private Bundle savedState = null;
    private String searchQuery;

    private boolean searchMode = false;
    /**
     * False only after a search that found nothing, which makes the next and previous buttons do
     * nothing.
     */
    private boolean resultsActive = false;

    /**
     * Kept from onCreateView for addPartRow, which inflates a row for each part shown.
     */
    private LayoutInflater layoutInflater;    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;

        return inflater.inflate(R.layout.catone_list_dynamic, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Favorites are reloaded on each resume, so flags changed while this fragment was paused
        // are shown.
        favoriteFlags = CategoryOneRows.loadFavorites();
        // A fresh array drops the star views of the previous page; the show methods refill it as
        // they add rows.
        starViews = new ImageView[favoriteFlags.length];

        if (savedState != null) {
            // Page 1 and an empty query are used when the bundle lacks the keys, which is the case
            // for the query until a search has run.
            int page = savedState.getInt("saved_curr_page", 1);
            searchQuery = savedState.getString("saved_search_string", "");

            // Only the lower bound is clamped, so a stored page of 0 becomes 1.
            if (page < 1) {
                page = 1;
            }
            if (savedState.getBoolean("saved_mode_search", false)) {
                searchMode = true;
                resultsActive = true;

                // The search runs again on the stored query rather than reusing stored results.
                searchResults = CategoryOneRows.searchIndices(searchQuery);

                if (searchResults != null) {
                    pageCount = SliderUtils.ceilDiv(searchResults.length, ROWS_PER_PAGE);
                    currentPage = page;

                    searchMode = true;
                    resultsActive = true;

                    pageRow.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                }
                else {
                    // Same failure handling as the search button: paging is blocked, the label
                    // reads 0/0 and the navigator row is hidden.
                    resultsActive = false;
                    pageLabel.setText("0/0");
                    pageRow.setVisibility(View.INVISIBLE);

                    Toast.makeText(getActivity(), R.string.srch_fail, Toast.LENGTH_LONG).show();
                }
            }
            else {
                // Browse mode goes back to the saved page over all parts.
                pageRow.setVisibility(View.VISIBLE);
                pageCount = SliderUtils.ceilDiv(CategoryOneRows.getPartCount(), ROWS_PER_PAGE);
                currentPage = page;

                searchMode = false;
                resultsActive = true;

                showPage(page);
            }
        }
        else {
            // No saved state, as on a first start: show page 1 of all parts.
            pageRow.setVisibility(View.VISIBLE);
            pageCount = SliderUtils.ceilDiv(CategoryOneRows.getPartCount(), ROWS_PER_PAGE);
            currentPage = 1;

            searchMode = false;
            resultsActive = true;

            showPage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume draws the list again from this, so the page and search shown now come back.
        savedState = new Bundle();
        onSaveInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("saved_curr_page", currentPage);
        outState.putBoolean("saved_mode_search", searchMode);

        // searchQuery stays null until the first search, and then the key is left out.
        if (searchQuery != null) {
            outState.putString("saved_search_string", searchQuery);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null on a first creation; onResume, not this method, acts on it, because the list has to
        // be drawn again on every resume.
        savedState = savedInstanceState;

        // When getActivity() returns null the NullPointerException is caught, inputManager stays
        // null, and the search button then skips hiding the keyboard.
        try {
            inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        catch(NullPointerException npExcept) {
            inputManager = null;
        }

        rowColors = new int[2];
        rowColors[0] = ContextCompat.getColor(getActivity(), R.color.tableRow1);
        rowColors[1] = ContextCompat.getColor(getActivity(), R.color.tableRow2);

        resultsContainer = (LinearLayout) view.findViewById(R.id.result_layout);
        pageRow = (TableRow) view.findViewById(R.id.result_dynamicnavigator);

        searchField = (EditText) view.findViewById(R.id.result_theme_search_editor);
        Button searchButton = (Button) view.findViewById(R.id.result_theme_search_button1);
        ImageButton clearButton = (ImageButton) view.findViewById(R.id.result_theme_search_button2);

        nextButton = (ImageButton) view.findViewById(R.id.result_next_results_page);
        prevButton = (ImageButton) view.findViewById(R.id.result_previous_results_page);

        pageLabel = (TextView) view.findViewById(R.id.discover_aleatoire_intervals);

        // The fragment is the single click listener, for these buttons and also for each row's
        // star and name; onClick tells them apart by view id.
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }
	
	/**
	 * Adds one row for part index, whatever page it is on. It stores the row's star in
	 * starViews[index] so onClick can find the part, and it makes the star and name clickable.
	 */
	private void addPartRow(int index) {
        View newRow = layoutInflater.inflate(R.layout.rootlist_template, resultsContainer, false);
        starViews[index] = (ImageView) newRow.findViewById(R.id.result_template_favorite_star);
        starViews[index].setOnClickListener(this);

        if (favoriteFlags[index]) {
            starViews[index].setImageResource(android.R.drawable.star_on);
        }
        else {
            starViews[index].setImageResource(android.R.drawable.star_off);
        }

        // Set the element's name
        TextView eltName = (TextView)newRow.findViewById(R.id.result_template_compo_name);
        // getName and getVoltage come from CategoryOneRows by the same index; the type badge below
        // reads the first char of the voltage, so a value such as "-30" picks mos_type_pch and
        // "30" picks mos_type_ch.
        eltName.setText(CategoryOneRows.getName(index));
        eltName.setOnClickListener(this);

        // Set the element's ID
        TextView eltId = (TextView)newRow.findViewById(R.id.result_template_id);
        eltId.setText(String.valueOf(index));

        // Set the element's type; an unknown Vds ("-") leaves it unknown too
        if (CategoryOneRows.getVoltage(index).equals("-")) {
            ((TextView)newRow.findViewById(R.id.result_template_badge)).setText("-");
        }
        else if (CategoryOneRows.getVoltage(index).charAt(0) == '-') {
            ((TextView)newRow.findViewById(R.id.result_template_badge)).setText(getResources().getString(R.string.mos_type_pch));
        }
        else {
            ((TextView)newRow.findViewById(R.id.result_template_badge)).setText(getResources().getString(R.string.mos_type_ch));
        }

        // Set the element's value
        ((TextView)newRow.findViewById(R.id.result_template_res_checked)).setText(CategoryOneRows.getVoltage(index));

        // Set the specC label
        ((TextView)newRow.findViewById(R.id.result_template_power_checked)).setText(CategoryOneRows.getCurrent(index));

        // Set the specB value
        ((TextView)newRow.findViewById(R.id.result_template_voltage_checked)).setText(CategoryOneRows.getOnResistance(index));

        // Set the package type
        ((TextView)newRow.findViewById(R.id.result_template_package)).setText(CategoryOneRows.getPackage(index));

        // Set the specA value
        ((TextView)newRow.findViewById(R.id.result_template_tolerance_checked)).setText(CategoryOneRows.getPower(index));

        // Set the description
        ((TextView)newRow.findViewById(R.id.result_template_refprod)).setText(CategoryOneRows.getMaker(index));

        // Set the row bg color accordingly to its index
        newRow.setBackgroundColor(rowColors[index % 2]);
        // Inflating with resultsContainer as parent but without attaching gives the row layout
        // params, which can then be widened before addView.
        newRow.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        resultsContainer.addView(newRow);
    }

    /**
     * Uses the label's currentPage, not page, so every caller sets currentPage first. With 65
     * results, page 3 gives 3 * 30 >= 65, a last page, and rows for positions 60 to 64, that is 5
     * rows.
     */
    private void showSearchPage(int page) {
        // Update page count
        pageLabel.setText(String.format("%d/%d", currentPage, pageCount));

        resultsContainer.removeAllViews();

        if (starViews != null && starViews.length > 0) {
            // Clearing the old stars keeps a click from matching a row that has been removed.
            Arrays.fill(starViews, 0, starViews.length, null);
        }

        // Is the last page shown ?
        boolean lastPageFormated = page * ROWS_PER_PAGE >= searchResults.length;

        // Define the iterator used to fill the page
        int iterator = (page - 1) * ROWS_PER_PAGE;

        if (lastPageFormated) {
            for ( ; iterator < searchResults.length; iterator++) {
                addPartRow(searchResults[iterator]);
            }
        }
        else {
            for ( ; iterator < ((page - 1) * ROWS_PER_PAGE) +
                    ROWS_PER_PAGE; iterator++) {
                addPartRow(searchResults[iterator]);
            }
        }
    }

    /**
     * Pages through all part indices directly. With 100 parts, page 4 gives 120 >= 100, so parts
     * 90 to 99 are added; page 2 gives 60 < 100 and adds 30 to 59.
     */
    private void showPage(int page) {
        // Update page count
        pageLabel.setText(String.format("%d/%d", currentPage, pageCount));

        resultsContainer.removeAllViews();

        if (starViews != null && starViews.length > 0) {
            Arrays.fill(starViews, 0, starViews.length, null);
        }

        boolean lastPageFormated = page * ROWS_PER_PAGE >= CategoryOneRows.getPartCount();
        int iterator = (page - 1) * ROWS_PER_PAGE;

        if (lastPageFormated) {
            for ( ; iterator < CategoryOneRows.getPartCount(); iterator++) {
                addPartRow(iterator);
            }
        }
        else {
            for ( ; iterator < ((page - 1) * ROWS_PER_PAGE) +
                    ROWS_PER_PAGE; iterator++) {
                addPartRow(iterator);
            }
        }
    }

    /**
     * Fills the dialog layout from CategoryOneRows for one part index, with the same type badge
     * rule as the rows, plus its image.
     */
    private void showPartDialog(int index) {
        // Inflate the dialog box
        LinearLayout root = (LinearLayout)getLayoutInflater().inflate(R.layout.aleatoire_dialog, null);
        TextView currentTextView;

        // Component's name
        currentTextView = (TextView)root.findViewById(R.id.aleatoire_dialog_boitier);
        currentTextView.setText(CategoryOneRows.getName(index));

        // Component's type; an unknown Vds ("-") leaves it unknown too
        if (CategoryOneRows.getVoltage(index).equals("-")) {
            ((TextView)root.findViewById(R.id.aleatoire_dialog_mos_type)).setText("-");
        }
        else if (CategoryOneRows.getVoltage(index).charAt(0) == '-') {
            ((TextView)root.findViewById(R.id.aleatoire_dialog_mos_type)).setText(
                    getResources().getString(R.string.mos_type_pch));
        }
        else {
            ((TextView)root.findViewById(R.id.aleatoire_dialog_mos_type)).setText(
                    getResources().getString(R.string.mos_type_ch));
        }

        // Component's value
        currentTextView = (TextView)root.findViewById(R.id.aleatoire_dialog_resistance);
        currentTextView.setText(CategoryOneRows.getVoltage(index));

        // Set the specC label
        currentTextView = (TextView)root.findViewById(R.id.aleatoire_dialog_i_max);
        currentTextView.setText(CategoryOneRows.getCurrent(index));

        // Set the specB value
        currentTextView = (TextView)root.findViewById(R.id.aleatoire_dialog_pwr);
        currentTextView.setText(CategoryOneRows.getOnResistance(index));

        // Set the specA value
        currentTextView = (TextView)root.findViewById(R.id.aleatoire_dialog_vl);
        currentTextView.setText(CategoryOneRows.getPower(index));

        // Set the component's image
        ((ImageView)root.findViewById(R.id.aleatoire_dialog_image)).setImageResource(
                CategoryOneRows.getImageResource(index));

        // The dialog has no buttons; show() builds it from the inflated layout and displays it at
        // once.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);
        builder.show();
    }

    @Override
    public void onClick(View clickedView) {
        int viewId = clickedView.getId();
        int targetIndex;

        switch (viewId) {        
        case R.id.result_theme_search_button1:
            // The keyboard is hidden and focus cleared before the search, but only when the input
            // service was obtained.
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                searchField.clearFocus();
            }

            // Nothing inserted in the search field
            if ((searchField.getText().length()) == 0) {
                Toast.makeText(getActivity(), R.string.search_no_string, Toast.LENGTH_LONG).show();
            }
            else {
                // A field holding only spaces passes the empty check above, and the search then
                // reports failure through the null branch.
                resultsContainer.removeAllViews();
                searchMode = true;
                resultsActive = true;

                // Kept so onSaveInstanceState, and then onResume, can run this search again.
                searchQuery = searchField.getEditableText().toString();
                searchResults = CategoryOneRows.searchIndices(searchQuery);

                // If some results have been found
                if (searchResults != null) {
                    pageCount = SliderUtils.ceilDiv(searchResults.length, ROWS_PER_PAGE);
                    currentPage = 1;

                    searchMode = true;
                    resultsActive = true;

                    pageRow.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                }
                else {
                    // Paging is stopped, because searchResults is null and showSearchPage would
                    // fail on it.
                    resultsActive = false;
                    pageLabel.setText("0/0");
                    pageRow.setVisibility(View.INVISIBLE);

                    Toast.makeText(getActivity(), R.string.srch_fail, Toast.LENGTH_LONG).show();
                }
            }
            break;

        case R.id.result_theme_search_button2:
            // Clearing always goes back to browsing page 1 of all parts. searchQuery keeps the old
            // text, but while searchMode is false only the page is used on resume.
            searchField.setText("");

            pageRow.setVisibility(View.VISIBLE);

            pageCount = SliderUtils.ceilDiv(CategoryOneRows.getPartCount(), ROWS_PER_PAGE);
            currentPage = 1;

            searchMode = false;
            resultsActive = true;

            showPage(1);

            break;

        case R.id.result_next_results_page:
            // Paging stays within 1 to pageCount, and in search or browse mode redraws through the
            // matching show method.
            if (resultsActive) {
                if (currentPage < pageCount) {
                    ++currentPage;

                    if (searchMode) {
                        showSearchPage(currentPage);
                    }
                    else {
                        showPage(currentPage);
                    }
                }
            }
            break;

        case R.id.result_previous_results_page:
            if (resultsActive) {
                if (currentPage > 1) {
                    --currentPage;

                    if (searchMode) {
                        showSearchPage(currentPage);
                    }
                    else {
                        showPage(currentPage);
                    }
                }
            }
            break;

        case R.id.result_template_compo_name:
            // The part is found again from the name text shown in the row; -1 means no match, and
            // then no dialog opens.
            targetIndex = CategoryOneRows.indexOfName(((TextView)clickedView).getText().toString());

            if (targetIndex > -1) {
                showPartDialog(targetIndex);
            }
            break;

        case R.id.result_template_favorite_star:
            // Stars are matched by identity against starViews, where only rows on the current page
            // have entries.
            targetIndex = -1;

            for (int iterator = 0; iterator < starViews.length; iterator++) {
                if (clickedView == starViews[iterator]) {
                    targetIndex = iterator;
                    break;
                }
            }
            if (targetIndex > -1) {
                // When saving fails, a toast reports it and the flag flips back, so the icon keeps
                // the stored state.
                favoriteFlags[targetIndex] = !favoriteFlags[targetIndex];

                if (!CategoryOneRows.setFavorite(targetIndex, favoriteFlags[targetIndex])) {
                    Toast.makeText(getActivity(), R.string.storage_failure, Toast.LENGTH_LONG).show();
                    favoriteFlags[targetIndex] = !favoriteFlags[targetIndex];
                }

                // The icon is redrawn from the flag after any revert, so it shows what was stored.
                if (favoriteFlags[targetIndex]) {
                    starViews[targetIndex].setImageResource(android.R.drawable.star_on);
                }
                else {
                    starViews[targetIndex].setImageResource(android.R.drawable.star_off);
                }
            }

            break;
        }
    }
}
