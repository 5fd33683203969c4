/*
 * Shows linear regulator entries from LinregFavoritesStore in pages of 30 rows, either every entry
 * or only those matching a typed name, and lets each row's star toggle a favorite flag. onClick
 * drives searching, paging, the view-all reset, star toggles and the detail dialog opened by
 * tapping a name. Fields carry the shared state: searchMode picks whether showSearchPage or
 * showAllPage redraws a page, hasResults gates paging, and currentPage stays within 1..pageCount
 * when paging. onViewCreated binds the views before onResume reloads flags and redraws, and
 * onPause saves page, mode and query into a Bundle that the next onResume reads back.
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

import app.data.LinregFavoritesStore;
import ru.quavavio.electronicsdatabase.R;

public class ComponentListFragment2 extends Fragment implements View.OnClickListener {
    protected int pageCount;
    protected int currentPage;
    private LayoutInflater inflater;
    private LinearLayout resultContainer;
    private TableRow pagerRow;
    /**
     * Indexed by component id, not by row position; after each page redraw only ids drawn on that
     * page hold a view and every other slot is null, which lets onClick map a clicked star back to
     * its id.
     */
    private ImageView[] starViews;
    /**
     * One flag per component id, loaded from the store in onResume; its length also sizes
     * starViews.
     */
    private boolean[] favorites;
    protected EditText searchInput;
    protected TextView pageLabel;
    /**
     * Set from the system bundle in onViewCreated and replaced by a fresh bundle in onPause;
     * onResume reads whichever was set last.
     */
    private Bundle savedState = null;
    /**
     * True means pages are cut from resultIndices; false means pages walk store ids from 0 to
     * getCount() - 1.
     */
    private boolean searchMode = false;
    /**
     * Goes false only when a search returns null, and then the next and previous buttons do
     * nothing.
     */
    private boolean hasResults = false;
    /**
     * Last submitted query, kept so the search can be saved and run again on resume; the view-all
     * button does not clear it.
     */
    private String searchString;
    /**
     * Store ids of the matches, in the order searchIndices returned them; null after a search with
     * no match.
     */
    protected int[] resultIndices;
    protected ImageButton prevButton;
    protected ImageButton nextButton;
    /**
     * Two background colors: index 0 for even component ids, index 1 for odd ones.
     */
    private int[] rowColors;
    /**
     * Stays null when it could not be fetched, and the search button then skips hiding the
     * keyboard.
     */
    private InputMethodManager inputMethodManager;

    /*
     * helper method that generates UI elements for one row
     */
    private void addResultRow(int id) {
        // Passing the container with attachToRoot false lets the inflater build LinearLayout
        // params without adding the view, so getLayoutParams below returns an object whose width
        // can be changed before addView.
        View rowView = this.inflater.inflate(R.layout.result_row_copy, this.resultContainer, false);
        TextView textView;

        // star image
        this.starViews[id] = (ImageView) rowView.findViewById(R.id.imgStarSearch);
        // Star clicks go to onClick, which finds the id by comparing the clicked view against this
        // array.
        this.starViews[id].setOnClickListener(this);

        // load favorites flag and set image accordingly
        if (this.favorites[id]) {
            this.starViews[id].setImageResource(android.R.drawable.star_on);
        } else {
            this.starViews[id].setImageResource(android.R.drawable.star_off);
        }

        // name
        textView = rowView.findViewById(R.id.compoundCompNameRawResult);
        textView.setText(LinregFavoritesStore.getName(id));
        // Tapping the name opens the detail dialog; onClick finds the id again by looking up this
        // text in the store.
        textView.setOnClickListener(this);

        // id
        textView = rowView.findViewById(R.id.hiddenCompIdRawResult);
        textView.setText(String.valueOf(id));

        // adjustment type
        textView = rowView.findViewById(R.id.txtViewAdjustmentTypeRaw);
        textView.setText(LinregFavoritesStore.getAdjustmentType(id));

        // parameters
        textView = rowView.findViewById(R.id.rawPrimaryParameter);
        textView.setText(LinregFavoritesStore.getFixedOutput(id));
        textView = rowView.findViewById(R.id.rawAltPrimaryParameter);
        textView.setText(LinregFavoritesStore.getMinAdjustableOutput(id));
        textView = rowView.findViewById(R.id.rawThirdPrimaryParameter);
        textView.setText(LinregFavoritesStore.getMaxAdjustableOutput(id));
        textView = rowView.findViewById(R.id.rawValueResisitorResult);
        textView.setText(LinregFavoritesStore.getOutputCurrent(id));
        textView = rowView.findViewById(R.id.rawValue1ZR);
        textView.setText(LinregFavoritesStore.getMinInputVoltage(id));
        textView = rowView.findViewById(R.id.rawValue2ZR);
        textView.setText(LinregFavoritesStore.getMaxInputVoltage(id));
        textView = rowView.findViewById(R.id.rawValueName1ZR);
        textView.setText(LinregFavoritesStore.getDropoutVoltage(id));
        textView = rowView.findViewById(R.id.rawNoteSearchResistor);
        textView.setText(LinregFavoritesStore.getNote(id));

        // category
        textView = rowView.findViewById(R.id.compoundCategoryNameRawResult);
        textView.setText(LinregFavoritesStore.getPackage(id));

        // row background
        rowView.setBackgroundColor(rowColors[id % 2]);

        // force full width
        rowView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Appends after rows already present; both page methods empty the container first, so a
        // page holds only its own rows. The background set above follows id parity, not the row's
        // place, so in search mode ids 4 and 6 on adjacent rows both get rowColors[0].
        this.resultContainer.addView(rowView);
    }

    /**
     * shows one page with search results
     */
    private void showSearchPage(int n) {
        // Draws page n of resultIndices; callers pass currentPage, which the label also shows. For
        // n = 3 the offset is 60 and rows come from resultIndices[60] up to [89], stopping early
        // at the array end, so 75 matches leave 15 rows on that page.
        int i, offset;

        // set page header label
        this.pageLabel.setText(String.format("%d/%d", this.currentPage, this.pageCount));

        // update UI with one page of results
        this.resultContainer.removeAllViews();

        // clear imageview references to old views
        if (this.starViews != null && this.starViews.length > 0) {
            // Nulling every slot first keeps stars from the previous page from matching in
            // onClick; addResultRow fills in only the ids drawn now.
            Arrays.fill(this.starViews, 0, this.starViews.length, null);
        }

        offset = (n - 1) * 30;

        i = offset;
        // Both bounds are needed because the last page is usually short; a page past the end draws
        // nothing but still empties the list.
        while ((i < offset + 30) && (i < this.resultIndices.length)) {
            this.addResultRow(this.resultIndices[i]);
            i++;
        }

    }

    /**
     * shows one page of whole element array
     */
    private void showAllPage(int n) {
        // Same paging as showSearchPage, but the positions are store ids themselves: page 2 draws
        // ids 30 through 59, or up to getCount() - 1 if fewer exist.
        int i, offset;

        // set page header label
        this.pageLabel.setText(String.format("%d/%d", this.currentPage, this.pageCount));

        // update UI with one page of results
        this.resultContainer.removeAllViews();

        // clear imageview references to old views
        if (this.starViews != null && this.starViews.length > 0) {
            Arrays.fill(this.starViews, 0, this.starViews.length, null);
        }

        offset = (n - 1) * 30;
        i = offset;
        while ((i < offset + 30) && (i < LinregFavoritesStore.getCount())) {
            this.addResultRow(i);
            i++;
        }

    }

    /**
     * Builds a new dialog on every call from list_item_details, filled by the same store getters
     * as a list row plus the image; nothing about it is kept in fields.
     */
    private void showDetailDialog(int id) {
        // initialize dialog
        LinearLayout detailsView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.list_item_details, null);

        // set values in content view

        // name and parameters
        ((TextView) detailsView.findViewById(R.id.compoundCompNameSimpleTempl)).setText(LinregFavoritesStore.getName(id));
        ((TextView) detailsView.findViewById(R.id.rawPrimaryParameterDet)).setText(LinregFavoritesStore.getFixedOutput(id));
        ((TextView) detailsView.findViewById(R.id.rawAltPrimaryParameterDet)).setText(LinregFavoritesStore.getMinAdjustableOutput(id));
        ((TextView) detailsView.findViewById(R.id.rawThirdPrimaryParameterDet)).setText(LinregFavoritesStore.getMaxAdjustableOutput(id));
        ((TextView) detailsView.findViewById(R.id.rawValueResult)).setText(LinregFavoritesStore.getOutputCurrent(id));
        ((TextView) detailsView.findViewById(R.id.rawValue1ZRDet)).setText(LinregFavoritesStore.getMinInputVoltage(id));
        ((TextView) detailsView.findViewById(R.id.rawValue2ZRDet)).setText(LinregFavoritesStore.getMaxInputVoltage(id));

        // category name
        ((TextView) detailsView.findViewById(R.id.compoundCategoryNameTypeLabel)).setText(LinregFavoritesStore.getPackage(id));

        // note
        if (LinregFavoritesStore.getNote(id).length() > 0) {
            // The note label is made visible only when the note has text; for an empty note it
            // keeps the visibility the layout gives it.
            detailsView.findViewById(R.id.compoundSearchResistorNoteLabel).setVisibility(View.VISIBLE);
            ((TextView) detailsView.findViewById(R.id.rawValueNoteSearch)).setText(LinregFavoritesStore.getNote(id));
        }

        // image
        ((ImageView) detailsView.findViewById(R.id.imgSearchResistorImage)).setImageResource(LinregFavoritesStore.getImageResource(id));

        // create new dialog and pass view
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this.getActivity());
        // The builder is tied to the hosting activity, and show() creates and displays the dialog
        // in one call.
        dlgBuilder.setView(detailsView);

        // show
        dlgBuilder.show();
    }

    @Override
    public void onClick(View clickView) {
        // Holds a component id in the star and name cases.
        int index;
        switch (clickView.getId()) {
            // click on star
            case R.id.imgStarSearch:
                // Stays -1 when no slot holds the clicked view, and the click is then ignored.
                index = -1;

                // determine index by searching in form
                for (int i = 0; i < this.starViews.length; i++) {
                    if (clickView == this.starViews[i]) {
                        index = i;
                        break;
                    }
                }

                // if found, toggle star
                if (index > -1) {
                    // The local flag is flipped first, and its new value is then handed to the
                    // store for persistence; if the store fails, the flag is flipped back.
                    this.favorites[index] = !this.favorites[index];

                    // show message on error
                    if (!LinregFavoritesStore.setLinregSelected(index, this.favorites[index])) {
                        // After the toast the flag is flipped back, so the image set below shows
                        // the value from before the click.
                        Toast.makeText(this.getActivity(), R.string.toast_is_not_possible_change_favorites,
                                Toast.LENGTH_LONG).show();
                        this.favorites[index] = !this.favorites[index];
                    }

                    // set new image depending on favorite status
                    if (this.favorites[index]) {
                        this.starViews[index].setImageResource(android.R.drawable.star_on);
                    } else {
                        this.starViews[index].setImageResource(android.R.drawable.star_off);
                    }

                }
                break;
            // click on search button
            case R.id.btnSearchInLinreg:
                // hide virtual keyboard
                if (this.inputMethodManager != null) {
                    this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
                    this.searchInput.clearFocus();
                }

                // check for empty search string
                if (this.searchInput.getText().length() == 0) {
                    // Only zero-length text is rejected; a query made of spaces still reaches
                    // searchIndices.
                    Toast.makeText(this.getActivity(), R.string.toast_the_search_string_is_empty, Toast.LENGTH_LONG).show();
                    break;
                }

                // remove views from last search (if any)
                this.resultContainer.removeAllViews();

                // update modes
                this.searchMode = true;
                // Set before the search and set again on a hit; a null result below turns
                // hasResults back to false while searchMode stays true.
                this.hasResults = true;

                // determine indices of matches
                this.searchString = this.searchInput.getEditableText().toString();
                // The query is passed as typed, without the upper-casing the name search in
                // SearchFragment3 applies.
                this.resultIndices = LinregFavoritesStore.searchIndices(this.searchString);

                //enter results.
                if (this.resultIndices != null) {
                    // Each new query restarts at page 1.
                    this.pageCount = SliderUtils.ceilDiv(this.resultIndices.length, 30);
                    this.currentPage = 1;

                    // update modes
                    this.searchMode = true;
                    this.hasResults = true;

                    // force page labelPageCounter visible
                    this.pagerRow.setVisibility(View.VISIBLE);

                    showSearchPage(this.currentPage);
                } else {
                    this.hasResults = false;
                    this.pageLabel.setText("0/0");
                    // The container was emptied above, so a miss leaves an empty list with the
                    // pager hidden, and hasResults makes next and previous do nothing.
                    this.pagerRow.setVisibility(View.INVISIBLE);
                    Toast.makeText(this.getActivity(), R.string.toast_no_match_search, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.compoundCompNameRawResult:
                // The id comes from looking up the shown name in the store; -1 opens nothing.
                index = LinregFavoritesStore.indexOfName(((TextView) clickView).getText().toString());

                // show details dialog
                if (index > -1) {
                    this.showDetailDialog(index);
                }
                break;
            case R.id.btnNextSearch:
                // Moves only while a page follows and redraws with whichever mode produced the
                // current list.
                if (this.hasResults) {
                    if (this.currentPage < this.pageCount) {
                        this.currentPage++;

                        if (this.searchMode) {
                            this.showSearchPage(this.currentPage);
                        } else {
                            this.showAllPage(this.currentPage);
                        }

                    }
                }
                break;
            case R.id.btnPrevSearch:
                // Mirror of the next case, stopping at page 1.
                if (this.hasResults) {
                    if (this.currentPage > 1) {
                        this.currentPage--;

                        if (this.searchMode) {
                            this.showSearchPage(this.currentPage);
                        } else {
                            this.showAllPage(this.currentPage);
                        }

                    }
                }
                break;

            case R.id.btnViewAll:
                // Clears the field but not searchString, so a later save still stores the old
                // query; onResume ignores it because searchMode becomes false here.
                this.searchInput.setText("");

                // force page labelPageCounter visible
                this.pagerRow.setVisibility(View.VISIBLE);

                // Page count follows the full store size, not any earlier search.
                this.pageCount = SliderUtils.ceilDiv(LinregFavoritesStore.getCount(), 30);
                this.currentPage = 1;

                // update modes
                this.searchMode = false;
                this.hasResults = true;

                this.showAllPage(this.currentPage);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for addResultRow, which inflates each row later.
        this.inflater = inflater;

        return inflater.inflate(R.layout.activity_combined_linreg, null);
    }

    @Override
    public void onResume() {
        // Runs after onViewCreated, so pagerRow, pageLabel and resultContainer are bound; flags
        // are loaded again on every resume, so stars are drawn from a fresh load each time.
        super.onResume();

        // data
        this.favorites = LinregFavoritesStore.loadFlags();

        // A new array sized to the flag count drops all old star references; the page drawn below
        // fills it.
        this.starViews = new ImageView[this.favorites.length];

        // savedState is the bundle captured in onViewCreated or at the last pause. It restores the
        // mode, the query and the page.
        if (this.savedState != null) {
            // Missing keys give page 1 and an empty query, and a page below 1 is raised to 1.
            int page = this.savedState.getInt("saved_curr_page", 1);
            this.searchString = this.savedState.getString("saved_search_string", "");
            if (page < 1) {
                page = 1;
            }

            // restore search or whole view
            if (this.savedState.getBoolean("saved_mode_search", false)) {
                // update modes
                this.searchMode = true;
                // The saved query is run again instead of restoring old results, so the matches
                // come from the store as it is now.
                this.hasResults = true;

                // determine indices of matches
                this.resultIndices = LinregFavoritesStore.searchIndices(this.searchString);

                //enter results
                if (this.resultIndices != null) {
                    this.pageCount = SliderUtils.ceilDiv(this.resultIndices.length, 30);
                    this.currentPage = page;

                    // update modes
                    this.searchMode = true;
                    this.hasResults = true;

                    // force page labelPageCounter visible
                    this.pagerRow.setVisibility(View.VISIBLE);

                    this.showSearchPage(this.currentPage);
                } else {
                    this.hasResults = false;
                    this.pageLabel.setText("0/0");
                    this.pagerRow.setVisibility(View.INVISIBLE);
                    // A saved search that now finds nothing shows the same no-match toast as a
                    // fresh search.
                    Toast.makeText(this.getActivity(), R.string.toast_no_match_search, Toast.LENGTH_LONG).show();
                }

            } else {
                // force page labelPageCounter visible
                this.pagerRow.setVisibility(View.VISIBLE);

                // A saved whole-list view keeps the saved page but counts pages from the current
                // store size.
                this.pageCount = SliderUtils.ceilDiv(LinregFavoritesStore.getCount(), 30);
                this.currentPage = page;
                this.searchMode = false;
                this.hasResults = true;

                this.showAllPage(this.currentPage);
            }

        } else {
            // force page labelPageCounter visible
            this.pagerRow.setVisibility(View.VISIBLE);

            // With no saved state the whole list is shown from page 1.
            this.pageCount = SliderUtils.ceilDiv(LinregFavoritesStore.getCount(), 30);
            this.currentPage = 1;
            this.searchMode = false;
            this.hasResults = true;

            this.showAllPage(1);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume draws the list again from this, so the page and search shown now come back.
        this.savedState = new Bundle();
        // Calling onSaveInstanceState directly writes the same keys the system save writes, which
        // is what onResume reads.
        onSaveInstanceState(this.savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save current page and search mode
        outState.putInt("saved_curr_page", this.currentPage);
        outState.putBoolean("saved_mode_search", this.searchMode);

        // save search string
        if (this.searchString != null) {
            // Skipped before any search; onResume then falls back to an empty query.
            outState.putString("saved_search_string", this.searchString);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnViewAll, btnSearchExecute;

        // Replaces any bundle kept from an earlier onPause; a null bundle makes onResume show the
        // whole list from page 1.
        this.savedState = savedInstanceState;

        // virtual keyboard manager
        try {
            // If getActivity() returns null the call throws, and the catch leaves the manager
            // null.
            this.inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException ex) {
            this.inputMethodManager = null;
        }


        // colors
        this.rowColors = new int[2];
        // addResultRow picks index 0 for even ids and index 1 for odd ids.
        this.rowColors[0] = ContextCompat.getColor(this.getActivity(), R.color.search_results_row_color_even);
        this.rowColors[1] = ContextCompat.getColor(this.getActivity(), R.color.search_results_row_color_odd);

        // get result container
        this.resultContainer = (LinearLayout) view.findViewById(R.id.result_search_container);

        // get row containing page buttons and label
        this.pagerRow = (TableRow) view.findViewById(R.id.tableRowPageCounter);

        // controls
        this.searchInput = (EditText) view.findViewById(R.id.txtSearchParamsName);
        btnSearchExecute = (Button) view.findViewById(R.id.btnSearchInLinreg);
        btnViewAll = (ImageButton) view.findViewById(R.id.btnViewAll);
        this.nextButton = (ImageButton) view.findViewById(R.id.btnNextSearch);
        this.prevButton = (ImageButton) view.findViewById(R.id.btnPrevSearch);
        this.pageLabel = (TextView) view.findViewById(R.id.pageCounter);

        // register click listener with buttons
        btnSearchExecute.setOnClickListener(this);
        // All four buttons share onClick, which switches on the view id; star and name views are
        // registered per row in addResultRow.
        btnViewAll.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.prevButton.setOnClickListener(this);
    }

}
