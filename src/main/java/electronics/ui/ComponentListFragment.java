/*
 * Shows a paged list of database entries, 30 rows per page, either every entry in index order
 * (browse mode) or the indices returned by a text search (search mode). onViewCreated connects the
 * views, then onResume reloads the favourite flags and redraws the mode, query and page that
 * onPause last saved, so leaving and returning keeps the same screen. Every click, from row stars,
 * row names and the fixed buttons, reaches the one onClick, which tells them apart by view
 * identity or id. The page-drawing methods and onClick share searchMode, pagingEnabled,
 * currentPage, pageCount and searchResults, and each branch that changes mode sets all of these
 * together.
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

import app.data.TriacDatabase;
import ru.quavavio.electronicsdatabase.R;

import java.util.Arrays;

public class ComponentListFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds what onResume restores: the framework bundle after onViewCreated, replaced by a fresh
     * bundle in each onPause, and null on a first start with nothing saved.
     */
    private Bundle savedState = null;
    /**
     * True while search results are shown; prev and next then redraw with showSearchPage instead
     * of showBrowsePage.
     */
    private boolean searchMode = false;
    /**
     * Set to false after a search that found nothing, so prev and next do nothing until a new
     * search or browse succeeds.
     */
    private boolean pagingEnabled = false;
    /**
     * Two background colours, chosen by the parity of a row's database index.
     */
    private int[] rowColors;
    /**
     * Indexed by database index, like starViews; its length limits which indices addRow can draw.
     */
    private boolean[] favoriteFlags;
    /**
     * Holds the star of each on-screen row in the slot of that row's database index, with null in
     * every other slot; onClick maps a tapped star back to its entry by finding it here.
     */
    private ImageView[] starViews;
    /**
     * Set in onCreateView and reused by addRow for every row.
     */
    private LayoutInflater inflater;
    private LinearLayout resultsContainer;
    private TableRow pageBar;
    protected EditText searchInput;
    private InputMethodManager inputMethodManager;
    /**
     * Query of the current or last search, saved in onSaveInstanceState and run again by onResume.
     */
    private String searchString;
    protected int currentPage, pageCount;
    protected ImageButton nextButton, prevButton;
    protected TextView pageCounter;
    /**
     * Database indices from the last search, or null when it found nothing.
     */
    protected int[] searchResults;

    /**
     * Inflates one row for the entry at database index, fills its cells from TriacDatabase and
     * appends it to resultsContainer; index must be below favoriteFlags.length because the star is
     * stored at starViews[index].
     */
    private void addRow(int index) {
        // Passing the container with attachToRoot false gives the row layout params, so
        // getLayoutParams below is non-null, while addView attaches it exactly once.
        View view = inflater.inflate(R.layout.component_list_row, resultsContainer, false);
        // star
        starViews[index] = (ImageView)view.findViewById(R.id.favoriteSymbol);
        // Star taps go to onClick, which finds the row by looking this view up in starViews.
        starViews[index].setOnClickListener(this);
        if (favoriteFlags[index]) {
            starViews[index].setImageResource(android.R.drawable.star_on);
        } else {
            starViews[index].setImageResource(android.R.drawable.star_off);
        }
        // name
        TextView textViewName = (TextView)view.findViewById(R.id.textViewName);
        textViewName.setText(TriacDatabase.getName(index));
        // A tap on the name opens the detail dialog through onClick.
        textViewName.setOnClickListener(this);
        // index
        TextView textViewIndex = (TextView)view.findViewById(R.id.textViewIndex);
        textViewIndex.setText(String.valueOf(index));
        // power
        TextView textViewPower = (TextView)view.findViewById(R.id.textViewPower);
        textViewPower.setText(TriacDatabase.getVoltage(index));
        // voltage
        TextView textViewVoltage = (TextView)view.findViewById(R.id.textViewVoltage);
        textViewVoltage.setText(TriacDatabase.getCurrent(index));
        // current
        TextView textViewCurrent = (TextView)view.findViewById(R.id.textViewCurrent);
        textViewCurrent.setText(TriacDatabase.getGateCurrent(index));
        // package
        TextView textViewPackage = (TextView)view.findViewById(R.id.textViewPackage);
        textViewPackage.setText(TriacDatabase.getPackage(index));
        // Colour follows the database index, not the position on the page: index 7 gets
        // rowColors[1] and index 8 gets rowColors[0].
        view.setBackgroundColor(rowColors[index % 2]);
        view.getLayoutParams().width = TableRow.LayoutParams.MATCH_PARENT;
        resultsContainer.addView(view);
    }

    /**
     * Draws one page of searchResults; the counter text uses the currentPage field, so callers set
     * currentPage to page before calling.
     */
    private void showSearchPage(int page) {
        pageCounter.setText(String.format("%d/%d", currentPage, pageCount));
        // Nulling the star references together with removing the rows keeps onClick from matching
        // a star that is no longer on screen.
        resultsContainer.removeAllViews();
        if (starViews != null && starViews.length > 0) {
            Arrays.fill(starViews, 0, starViews.length, null);
        }

        // Page 2 covers searchResults[30] to searchResults[59]; on the last, shorter page the loop
        // stops at the end of the array.
        int from = (page - 1) * 30;
        int to = from + 30;
        for (int i = from; i < to; i++) {
            if (i >= searchResults.length) {
                break;
            }
            addRow(searchResults[i]);
        }
    }

    /**
     * Works like showSearchPage, except that the positions are themselves database indices,
     * bounded by TriacDatabase.size().
     */
    private void showBrowsePage(int page) {
        pageCounter.setText(String.format("%d/%d", currentPage, pageCount));
        resultsContainer.removeAllViews();
        if (starViews != null && starViews.length > 0) {
            Arrays.fill(starViews, 0, starViews.length, null);
        }

        // Page 3 draws entries 60 to 89, or fewer when the database ends sooner.
        int from = (page - 1) * 30;
        int to = from + 30;
        for (int i = from; i < to; i++) {
            if (i >= TriacDatabase.size()) {
                break;
            }
            addRow(i);
        }
    }

    /**
     * Fills the dialog from the database entry at index; the symbol image uses the resource
     * returned by getImageResource.
     */
    private void showDetailDialog(int index) {
        LinearLayout messageBody = (LinearLayout)getLayoutInflater().inflate(
                R.layout.component_detail_dialog, null);
        TextView textViewName = (TextView)messageBody.findViewById(R.id.detailName);
        textViewName.setText(TriacDatabase.getName(index));
        TextView textViewPower = (TextView)messageBody.findViewById(R.id.detailPower);
        textViewPower.setText(TriacDatabase.getVoltage(index));
        TextView textViewVoltage = (TextView)messageBody.findViewById(R.id.detailVoltage);
        textViewVoltage.setText(TriacDatabase.getCurrent(index));
        TextView textViewCurrent = (TextView)messageBody.findViewById(R.id.detailCurrent);
        textViewCurrent.setText(TriacDatabase.getGateCurrent(index));
        TextView textViewPackage = (TextView)messageBody.findViewById(R.id.detailPackage);
        textViewPackage.setText(TriacDatabase.getPackage(index));
        ImageView componentSymbol = (ImageView)messageBody.findViewById(R.id.componentSymbol);
        componentSymbol.setImageResource(TriacDatabase.getImageResource(index));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(messageBody);
        builder.show();
    }

    /**
     * Star taps are identified by reference in starViews, every other view by its id.
     */
    @Override
    public void onClick(View v) {
        // favourites
        if (v.getId() == R.id.favoriteSymbol) {
            // Stays -1 when the tapped view is not in starViews, and then the tap is ignored.
            int index = -1;
            for (int i = 0; i < starViews.length; i++) {
                if (v == starViews[i]) {
                    index = i;
                    break;
                }
            }
            if (index > -1) {
                // toggle favorite flag
                favoriteFlags[index] = !favoriteFlags[index];
                // When saving fails, a toast reports it and the flag flips back, so the icon keeps
                // the stored state.
                if (!TriacDatabase.setFavorite(index, favoriteFlags[index])) {
                    Toast.makeText(getActivity(), R.string.msg_unable_save_favorites,
                            Toast.LENGTH_LONG).show();
                    favoriteFlags[index] = !favoriteFlags[index];
                }
                // Redraws the star from the flag as it stands after a possible rollback, so the
                // icon matches what was stored.
                if (favoriteFlags[index]) {
                    starViews[index].setImageResource(android.R.drawable.star_on);
                } else {
                    starViews[index].setImageResource(android.R.drawable.star_off);
                }
            }
        } else {
            switch (v.getId()) {
                // show detail dialog on component name click
                case R.id.textViewName:
                    // The row hands over only its displayed name, so the entry is found again by
                    // name; -1 means no match and no dialog opens.
                    String componentName = ((TextView)v).getText().toString();
                    int componentIndex = TriacDatabase.indexOf(componentName);
                    if (componentIndex > -1) {
                        showDetailDialog(componentIndex);
                    }
                    break;
                case R.id.prevButton:
                    // Keeps currentPage within 1 to pageCount; on page 1 the back button does
                    // nothing.
                    if (pagingEnabled && currentPage > 1) {
                        currentPage--;
                        if (searchMode) {
                            showSearchPage(currentPage);
                        } else {
                            showBrowsePage(currentPage);
                        }
                    }
                    break;
                case R.id.nextButton:
                    if (pagingEnabled && currentPage < pageCount) {
                        currentPage++;
                        if (searchMode) {
                            showSearchPage(currentPage);
                        } else {
                            showBrowsePage(currentPage);
                        }
                    }
                    break;
                case R.id.searchButton:
                    // The keyboard is hidden only when onViewCreated managed to obtain the input
                    // service.
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        searchInput.clearFocus();
                    }
                    // An empty query returns here, before the list, mode or page change.
                    if (searchInput.getText().length() == 0) {
                        Toast.makeText(getActivity(), R.string.msg_empty_query,
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The list is cleared before searching, so a failed search leaves it empty.
                    resultsContainer.removeAllViews();
                    searchMode = true;
                    pagingEnabled = true;
                    searchString = searchInput.getEditableText().toString();
                    // null means no match; the else branch then turns paging off, shows 0/0 and
                    // hides the page bar.
                    searchResults = TriacDatabase.search(searchString);
                    if (searchResults != null) {
                        pageCount = SliderUtils.ceilDiv(searchResults.length, 30);
                        currentPage = 1;  // reset to 1st page on search
                        searchMode = true;
                        pagingEnabled = true;
                        pageBar.setVisibility(View.VISIBLE);
                        showSearchPage(currentPage);
                    } else {
                        pagingEnabled = false;
                        pageCounter.setText("0/0");
                        pageBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), R.string.msg_part_not_found,
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.browseButton:
                    // Clears the query box and switches to page 1 of all entries.
                    searchInput.setText("");
                    pageBar.setVisibility(View.VISIBLE);
                    // pageCount comes from SliderUtils.ceilDiv of the entry count and the page
                    // size of 30, the same size the page methods use.
                    pageCount = SliderUtils.ceilDiv(TriacDatabase.size(), 30);
                    currentPage = 1;
                    searchMode = false;
                    pagingEnabled = true;
                    showBrowsePage(1);
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Kept for addRow; the panel itself is inflated without a parent.
        this.inflater = inflater;
        return inflater.inflate(R.layout.component_list_panel, null);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Reloaded on every resume so favourites changed elsewhere appear; starViews is
        // reallocated to the same length, all slots empty.
        favoriteFlags = TriacDatabase.loadFavorites();
        starViews = new ImageView[favoriteFlags.length];

        // restore saved state
        if (savedState != null) {
            // Page defaults to 1 and the query to "" when the keys are absent.
            int savedCurrentPage = savedState.getInt("saved_curr_page", 1);
            searchString = savedState.getString("saved_search_string", "");
            // A saved page below 1 is raised to 1.
            if (savedCurrentPage < 1) {
                savedCurrentPage = 1;
            }
            if (savedState.getBoolean("saved_mode_search", false)) {
                searchMode = true;
                pagingEnabled = true;
                // Results are not saved, so the saved query is searched again; the branches below
                // mirror the search button's handling.
                searchResults = TriacDatabase.search(searchString);
                if (searchResults != null) {
                    pageCount = SliderUtils.ceilDiv(searchResults.length, 30);
                    currentPage = savedCurrentPage;
                    searchMode = true;
                    pagingEnabled = true;
                    pageBar.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                } else {
                    pagingEnabled = false;
                    pageCounter.setText("0/0");
                    pageBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.msg_part_not_found,
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Browse mode: redraw the saved page of all entries.
                pageBar.setVisibility(View.VISIBLE);
                pageCount = SliderUtils.ceilDiv(TriacDatabase.size(), 30);
                currentPage = savedCurrentPage;
                searchMode = false;
                pagingEnabled = true;
                showBrowsePage(savedCurrentPage);
            }
        } else {
            // Nothing saved: start browsing at page 1.
            pageBar.setVisibility(View.VISIBLE);
            pageCount = SliderUtils.ceilDiv(TriacDatabase.size(), 30);
            currentPage = 1;
            searchMode = false;
            pagingEnabled = true;
            showBrowsePage(1);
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
    public void onSaveInstanceState(Bundle savedInstance) {
        super.onSaveInstanceState(savedInstance);

        // save state
        savedInstance.putInt("saved_curr_page", currentPage);
        // The keys must match those onResume reads.
        savedInstance.putBoolean("saved_mode_search", searchMode);
        // Before any search the key is left out, and onResume then falls back to "".
        if (searchString != null) {
            savedInstance.putString("saved_search_string", searchString);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // null on first creation, which makes onResume start browsing at page 1.
        savedState = savedInstance;

        // If getActivity() returns null here, the manager stays null and the search click skips
        // hiding the keyboard.
        try {
            inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (NullPointerException e) {
            inputMethodManager = null;
        }

        // Slot 0 serves even database indices and slot 1 odd ones in addRow.
        rowColors = new int[2];
        rowColors[0] = ContextCompat.getColor(getActivity(), R.color.colorListHeader);
        rowColors[1] = ContextCompat.getColor(getActivity(), R.color.colorRowEven);

        // init and connect ui objects
        resultsContainer = (LinearLayout)view.findViewById(R.id.resultsContainer);
        pageBar = (TableRow)view.findViewById(R.id.pageBar);
        searchInput = (EditText)view.findViewById(R.id.queryInput);
        Button searchButton = (Button)view.findViewById(R.id.searchButton);
        ImageButton browseButton = (ImageButton)view.findViewById(R.id.browseButton);
        nextButton = (ImageButton)view.findViewById(R.id.nextButton);
        prevButton = (ImageButton)view.findViewById(R.id.prevButton);
        pageCounter = (TextView)view.findViewById(R.id.pageCounter);
        // Rows get their listeners in addRow; these four are the fixed controls.
        searchButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }
}
