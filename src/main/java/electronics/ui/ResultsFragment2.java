/*
 * Lists records 30 to a page, either every record in index order (browse mode) or the indices
 * returned by a text search (search mode). Each row has a favorite star, and tapping a name opens
 * a details dialog. onClick drives the search, reset, paging, star and dialog actions, and these
 * all share currentPage, pageCount, searchMode, hasResults and resultIndexes. onViewCreated binds
 * the views, then onResume loads the favorites and draws a page. onPause saves the page, mode and
 * query into savedState, and the next onResume runs the search again and returns to that page.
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

import java.util.Arrays;

import app.data.IgbtLookup;
import ru.quavavio.electronicsdatabase.R;

public class ResultsFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Record indices from the last search, read only while searchMode is true; null after a search
     * with no match.
     */
    protected int[] resultIndexes;
    protected int currentPage;
    /**
     * Number of pages in the current mode, at 30 rows per page.
     */
    protected int pageCount;
    private LayoutInflater layoutInflater;
    private LinearLayout resultsContainer;
    /**
     * Indexed by record index, not by row position. Only the slots for rows on the current page
     * hold a view, so a clicked star can be traced back to its record.
     */
    private ImageView[] starViews;
    /**
     * Favorite flag per record, loaded in onResume; its length also sets the size of starViews.
     */
    private boolean[] starred;
    protected TextView pageCounter;
    /**
     * The bundle onResume restores from: first the one passed to onViewCreated, then the one
     * written at each pause.
     */
    private Bundle savedState = null;
    private String searchString;
    /**
     * True when pages come from resultIndexes; false when they walk through all records.
     */
    private boolean searchMode = false;
    /**
     * False after a search with no match, which stops the forward and back buttons from paging.
     */
    private boolean hasResults = false;

    protected EditText searchEdit;
    protected ImageButton nextPageButton;
    protected ImageButton previousPageButton;
    private TableRow pagerRow;
    /**
     * Two row colors set in onViewCreated and picked by whether the record index is odd or even.
     */
    private int[] rowColors;
    private InputMethodManager inputMethodManager;

    /**
     * Inflates one row for record idx, fills it from IgbtLookup and appends it. idx must be below
     * starred.length, since it indexes both starViews and starred.
     */
    private void addResultRow(int idx) {
        // Create the list item from the layout
        View layout = layoutInflater.inflate(R.layout.incl_res_2, resultsContainer, false);

        // Set star listener
        starViews[idx] = layout.findViewById(R.id.wildcard);
        // The fragment handles star clicks, and onClick finds the record by searching starViews
        // for the clicked view.
        starViews[idx].setOnClickListener(this);
        if (starred[idx]) {
            starViews[idx].setImageResource(android.R.drawable.star_on);

        } else {
            starViews[idx].setImageResource(android.R.drawable.star_off);
        }

        // Set list item name
        TextView resName = layout.findViewById(R.id.res2_component_name);
        resName.setText(IgbtLookup.getName(idx));
        // Tapping the name reaches onClick, which opens the details dialog.
        resName.setOnClickListener(this);

        // Set ID
        TextView resId = layout.findViewById(R.id.res2_component_id);
        resId.setText(String.valueOf(idx));

        // Set designator
        TextView resDes = layout.findViewById(R.id.res2_component_number);
        resDes.setText(IgbtLookup.getVoltage(idx));

        // Set symbol
        TextView resSym = layout.findViewById(R.id.res2_component_symbol);
        resSym.setText(IgbtLookup.getCurrent(idx));

        // Set subtype
        TextView resSubtype = layout.findViewById(R.id.res2_component_type);
        resSubtype.setText(IgbtLookup.getSaturationVoltage(idx));

        // Set description
        TextView resDesc = layout.findViewById(R.id.res2_component_description);
        resDesc.setText(IgbtLookup.getPackage(idx));

        // Set package
        TextView resPkg = layout.findViewById(R.id.res2_component_package);
        resPkg.setText(IgbtLookup.getMaker(idx));

        // The color follows the record index, not the row position: record 7 takes rowColors[1]
        // and record 8 rowColors[0], so adjacent search results can share a color.
        layout.setBackgroundColor(rowColors[idx % 2]);
        // The layout params exist because the row was inflated against resultsContainer with
        // attachToRoot false; only the width is forced to fill the container.
        layout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        resultsContainer.addView(layout);
    }

    /**
     * Shows one page of resultIndexes: page 3 starts at position 60 and runs to 89, stopping early
     * at the end of the array. The counter text reads currentPage, so callers pass currentPage as
     * page.
     */
    private void showSearchPage(int page) {
        pageCounter.setText(String.format("%d/%d", currentPage, pageCount));
        resultsContainer.removeAllViews();

        int startIdx = (page - 1) * 30;

        if (starViews != null && starViews.length > 0) {
            // Clearing starViews drops the stars of the previous page, so the star lookup in
            // onClick matches only rows now shown.
            Arrays.fill(starViews, 0, starViews.length, null);
        }

        for (int i = startIdx; i < startIdx + 30; i++) {
            if (i >= resultIndexes.length) {
                break;
            }

            addResultRow(resultIndexes[i]);
        }
    }

    /**
     * Works like showSearchPage but walks record indices directly, up to IgbtLookup.getCount();
     * page 2 shows records 30 to 59.
     */
    private void showBrowsePage(int page) {
        pageCounter.setText(String.format("%d/%d", currentPage, pageCount));
        resultsContainer.removeAllViews();

        int startIdx = (page - 1) * 30;

        if (starViews != null && starViews.length > 0) {
            Arrays.fill(starViews, 0, starViews.length, null);
        }

        for (int i = startIdx; i < startIdx + 30; i++) {
            if (i >= IgbtLookup.getCount()) {
                break;
            }

            addResultRow(i);
        }
    }

    /**
     * Fills the details layout from IgbtLookup for record idx and shows it in an AlertDialog that
     * has no buttons. The maker shown in the row is not part of the dialog.
     */
    private void showDetailDialog(int idx) {
        LinearLayout content = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_component_details, null);

        TextView tv = content.findViewById(R.id.item_name_edit);
        tv.setText(IgbtLookup.getName(idx));
        tv = content.findViewById(R.id.item_number_edit);
        tv.setText(IgbtLookup.getVoltage(idx));
        tv = content.findViewById(R.id.item_type_edit);
        tv.setText(IgbtLookup.getSaturationVoltage(idx));
        tv = content.findViewById(R.id.item_symbol_edit);
        tv.setText(IgbtLookup.getCurrent(idx));
        tv = content.findViewById(R.id.item_description_edit);
        tv.setText(IgbtLookup.getPackage(idx));

        ImageView img = content.findViewById(R.id.symbol_image);
        img.setImageResource(IgbtLookup.getImageResource(idx));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        builder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_btn:
                // Hiding the keyboard is skipped when onViewCreated could not get an
                // InputMethodManager.
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    searchEdit.clearFocus();
                }

                // Check if the search string is empty and don't make any searches if true
                if (searchEdit.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.toast_empty_search_string, Toast.LENGTH_LONG).show();
                    return;
                }

                // The old rows are removed before the lookup, so a search with no match leaves the
                // list empty.
                resultsContainer.removeAllViews();
                searchMode = true;
                hasResults = true;

                searchString = searchEdit.getEditableText().toString();

                // The search uses the text as typed, without upper-casing. The query is kept in
                // searchString for onSaveInstanceState.
                resultIndexes = IgbtLookup.searchIndices(searchString);
                if (resultIndexes != null) {
                    // pageCount comes from SliderUtils.ceilDiv of the match count and 30, the page
                    // size used by showSearchPage.
                    pageCount = SliderUtils.ceilDiv(resultIndexes.length, 30);
                    currentPage = 1;
                    searchMode = true;
                    hasResults = true;
                    pagerRow.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                } else {
                    // With no match the pager row is hidden and hasResults is false, so paging is
                    // blocked until the next search or reset.
                    hasResults = false;
                    pageCounter.setText("0/0");
                    pagerRow.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.igbt_toast_nothing_found, Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.drop_filter_btn:
                // Returns to browse mode on page 1, over all records.
                searchEdit.setText("");
                pagerRow.setVisibility(View.VISIBLE);
                pageCount = SliderUtils.ceilDiv(IgbtLookup.getCount(), 30);
                currentPage = 1;
                searchMode = false;
                hasResults = true;
                showBrowsePage(currentPage);
                break;

            case R.id.res2_component_name:
                // The record is found by its displayed name; -1 means no record has that name, and
                // no dialog opens.
                int idx = IgbtLookup.indexOfName(((TextView) view).getText().toString());
                if (idx > -1) {
                    showDetailDialog(idx);
                }
                break;

            case R.id.wildcard:
                int index = -1;
                // A linear scan of starViews; the matching slot is the record index, because
                // addResultRow stored the star there.
                for (int i = 0; i < starViews.length; i++) {
                    if (view == starViews[i]) {
                        index = i;
                        break;
                    }
                }
                if (index > -1) {
                    // When saving fails, a toast reports it and the flag flips back, so the icon
                    // keeps the stored state.
                    starred[index] = !starred[index];
                    if (!IgbtLookup.setFavorite(index, starred[index])) {
                        Toast.makeText(getActivity(), R.string.toast_error_cant_save_favorites, Toast.LENGTH_LONG).show();
                        starred[index] = !starred[index];
                    }
                    // The icon is set from the final flag, after any revert.
                    if (starred[index]) {
                        starViews[index].setImageResource(android.R.drawable.star_on);
                    } else {
                        starViews[index].setImageResource(android.R.drawable.star_off);
                    }
                }
                break;

            case R.id.forward_btn:
                // Paging stays within 1 to pageCount and does nothing after a search with no
                // match.
                if (hasResults && currentPage < pageCount) {
                    currentPage++;
                    if (searchMode) {
                        showSearchPage(currentPage);
                    } else {
                        showBrowsePage(currentPage);
                    }
                }
                break;

            case R.id.back_btn:
                if (hasResults && currentPage > 1) {
                    currentPage--;
                    if (searchMode) {
                        showSearchPage(currentPage);
                    } else {
                        showBrowsePage(currentPage);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle state)
    {
        // Kept so that addResultRow can inflate each row with it.
        this.layoutInflater = layoutInflater;
        return layoutInflater.inflate(R.layout.fragment_search_results2, null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites are reloaded on every resume and starViews is rebuilt to the same size, so the
        // rows drawn below show the current flags.
        starred = IgbtLookup.loadFavorites();
        starViews = new ImageView[starred.length];

        int page;
        // savedState is the bundle handed to onViewCreated, or the one saved at the last pause. The
        // restored page is clamped to at least 1.
        if (savedState != null) {
            page = savedState.getInt("saved_curr_page", 1);
            // A missing query reads as the empty string.
            searchString = savedState.getString("saved_search_string", "");
            if (page < 1) page = 1;
            if (savedState.getBoolean("saved_mode_search", false)) {
                searchMode = true;
                hasResults = true;
                // The saved query is run again, so the restored list reflects the current data.
                resultIndexes = IgbtLookup.searchIndices(searchString);
                if (resultIndexes != null) {
                    pageCount = SliderUtils.ceilDiv(resultIndexes.length, 30);
                    currentPage = page;
                    searchMode = true;
                    hasResults = true;
                    pagerRow.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                } else {
                    hasResults = false;
                    pageCounter.setText("0/0");
                    pagerRow.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.igbt_toast_nothing_found, Toast.LENGTH_LONG).show();
                }
            } else {
                // Browse mode returns to the saved page over all records.
                pagerRow.setVisibility(View.VISIBLE);
                pageCount = SliderUtils.ceilDiv(IgbtLookup.getCount(), 30);
                currentPage = page;
                searchMode = false;
                hasResults = true;
                showBrowsePage(currentPage);
            }
        } else {
            // With nothing saved, browse mode starts at page 1.
            pagerRow.setVisibility(View.VISIBLE);
            pageCount = SliderUtils.ceilDiv(IgbtLookup.getCount(), 30);
            currentPage = 1;
            searchMode = false;
            hasResults = true;
            showBrowsePage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume draws the list again from this, so the page and search shown now come back.
        savedState = new Bundle();
        // The bundle is written through onSaveInstanceState, so its keys match the ones onResume
        // reads.
        onSaveInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("saved_curr_page", currentPage);
        outState.putBoolean("saved_mode_search", searchMode);
        // Before any search the query key is left out, and onResume then reads an empty string.
        if (searchString != null) {
            outState.putString("saved_search_string", searchString);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A bundle from a recreated fragment is kept for the first onResume.
        savedState = savedInstanceState;

        // With a null activity, getSystemService throws. The catch leaves inputMethodManager null,
        // and the search click then skips hiding the keyboard.
        try {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException ex) {
            inputMethodManager = null;
        }

        rowColors = new int[2];
        // Index 0 holds the odd color and index 1 the even color, chosen in addResultRow by idx %
        // 2.
        rowColors[0] = ContextCompat.getColor(getActivity(), R.color.result_bg_odd);
        rowColors[1] = ContextCompat.getColor(getActivity(), R.color.result_bg_even);

        // Initialize UI views
        resultsContainer = view.findViewById(R.id.table);
        // onResume uses pagerRow, pageCounter and resultsContainer bound here; the fragment
        // lifecycle runs onViewCreated before onResume.
        pagerRow = view.findViewById(R.id.pager_btn3);
        searchEdit = view.findViewById(R.id.et_search_str);
        Button searchButton = view.findViewById(R.id.search_btn);
        ImageButton dropButton = view.findViewById(R.id.drop_filter_btn);
        nextPageButton = view.findViewById(R.id.forward_btn);
        previousPageButton = view.findViewById(R.id.back_btn);
        pageCounter = view.findViewById(R.id.cur_pg);

        // Setting button click listeners
        searchButton.setOnClickListener(this);
        dropButton.setOnClickListener(this);
        nextPageButton.setOnClickListener(this);
        previousPageButton.setOnClickListener(this);
    }


}
