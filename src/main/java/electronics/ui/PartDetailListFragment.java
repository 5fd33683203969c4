/*
 * Lists diode records from DiodeLookup thirty per page, either all records in index order or only
 * the matches of the last search. Each row has a star that stores a favorite and a name that opens
 * a detail dialog. onViewCreated binds views and listeners, onResume loads favorites and draws the
 * first or the saved page, and onPause stores page, mode and query for the next onResume.
 * currentPage, pageCount, searchMode and pagingEnabled decide what next and prev redraw, and
 * starViews maps record indices to the stars on the current page.
 */
package electronics.ui;

import android.annotation.SuppressLint;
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

import app.data.DiodeLookup;

import java.util.Arrays;

import ru.quavavio.electronicsdatabase.R;

/**
 * The fragment is its own click listener, so every row and button shares one onClick and is told
 * apart by view id.
 */
public class PartDetailListFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until onViewCreated receives a system bundle or onPause fills one; onResume restores
     * from it only when it is non-null.
     */
    private Bundle savedState = null;

    private String searchString;
    /**
     * Decides whether next and prev redraw from resultIndices or from the whole record list.
     */
    private boolean searchMode = false;
    /**
     * Cleared after a search with no matches, so next and prev then do nothing.
     */
    private boolean pagingEnabled = false;


    /**
     * One-based; page 1 starts at position 0.
     */
    protected int currentPage;
    protected int pageCount;

    /**
     * Favorite flag per record index, reloaded from DiodeLookup on each onResume and flipped by
     * star taps.
     */
    private boolean[] starred;

    private LinearLayout listContainer;
    private TableRow pageControls;

    protected EditText searchField;

    protected ImageButton prevButton;
    protected ImageButton nextButton;
    protected TextView pageLabel;

    /**
     * Record indices from the last search in display order; null when searchIndices found nothing.
     */
    protected int[] resultIndices;

    private LayoutInflater inflater;
    /**
     * Indexed by record index, not row position, and sized like starred; only the slots for rows
     * on the current page hold views.
     */
    private ImageView[] starViews;

    private InputMethodManager inputMethodManager;

    /**
     * Two row colours, picked by record index parity.
     */
    private int[] rowColors;

    /**
     * Builds one row for record i: inflates it against listContainer without attaching, fills it
     * from DiodeLookup, then appends it. inflater must already be set by onCreateView and
     * starViews by onResume.
     */
    private void addRow(int i) {
        View _elementlayout = inflater.inflate(R.layout.element_part_details_list,
                listContainer, false);
        starViews[i] =
                _elementlayout.findViewById(R.id.item_part_list__star);
        // Star taps go to onClick, which recovers the record by finding this view in starViews.
        starViews[i].setOnClickListener(this);
        if(starred[i]) {
            starViews[i].setImageResource(android.R.drawable.star_on);
        } else {
            starViews[i].setImageResource(android.R.drawable.star_off);
        }
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__name)).
                setText(DiodeLookup.getName(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__name)).
                setOnClickListener(this);
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__code)).
                setText(String.valueOf(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_details_list__part)).
                setText(DiodeLookup.getType(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__part)).
                setText(DiodeLookup.getVoltage(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_details_list__manufacturer)).
                setText(DiodeLookup.getForwardVoltage(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_details_list__pkg)).
                setText(DiodeLookup.getRecoveryTime(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__desc)).
                setText(DiodeLookup.getPackage(i));
        // A dual part shows its current split in half, e.g. getCurrent "10" gives "2 x 5.0".
        // getCurrent must parse as a float or parseFloat throws, and String.format uses the
        // default locale, so the decimal mark can be a comma.
        if(DiodeLookup.isDual(i)) {
            CharSequence _doubleSymbol="2 x "+String.
                    format("%.1f",Float.parseFloat(DiodeLookup.getCurrent(i))/2f);
            ((TextView) _elementlayout.findViewById(R.id.item_part_list__symbol)).
                    setText(_doubleSymbol);
        }else {
            ((TextView) _elementlayout.findViewById(R.id.item_part_list__symbol)).
                    setText(DiodeLookup.getCurrent(i));
        }
        //установка фона строки таблицы
        _elementlayout.setBackgroundColor(rowColors[i % 2]);
        //установка длины строки таблицы
        _elementlayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The colour follows record index parity, so two neighbouring rows on a search page can
        // share a colour.
        listContainer.addView(_elementlayout);
    }

    /**
     * Redraws the list with page _pageNum of resultIndices, which must be non-null. The label
     * reads currentPage rather than _pageNum, so callers keep the two equal.
     */
    private void showSearchPage(int _pageNum) {
        pageLabel.setText(String.format("%d/%d",currentPage,pageCount));
        listContainer.removeAllViews();
        // Clearing every star slot drops the previous page's views, so onClick can only match
        // stars drawn below.
        if(starViews!=null) {
            if(starViews.length>0) {
                Arrays.fill(starViews, 0, starViews.length, null);
            }
        }
        // Page p covers positions (p-1)*30 to (p-1)*30+29; e.g. with 65 results, page 3 draws
        // positions 60 to 64 and stops at the end of the array.
        int _i = (_pageNum - 1) * 30;
        for(int _stop=_i+30;_i<_stop;_i++) {
            if(_i>=resultIndices.length) {
                break;
            }
            addRow(resultIndices[_i]);
        }
    }

    /**
     * Same paging as showSearchPage but over record indices 0 to getCount()-1 directly; e.g. page
     * 2 draws records 30 to 59.
     */
    private void showAllPage(int _pageNum) {
        pageLabel.setText(String.format("%d/%d",currentPage,pageCount));
        listContainer.removeAllViews();
        if(starViews!=null) {
            if(starViews.length>0) {
                Arrays.fill(starViews, 0, starViews.length, null);
            }
        }
        int _i = (_pageNum - 1) * 30;
        for(int _stop=_i+30;_i<_stop;_i++) {
            if(_i>=DiodeLookup.getCount()) {
                break;
            }
            addRow(_i);
        }
    }

    /**
     * Shows one record in a new dialog. The layout, with or without the extra package field, is
     * chosen by the first character of getRecoveryTime, so that string must be non-empty or charAt
     * throws.
     */
    @SuppressLint("SetTextI18n")
    private void showDetailDialog(int index) {

        LinearLayout _dialogLayout;
        // a package type starting with '-' means none is known
        if(DiodeLookup.getRecoveryTime(index).charAt(0)!='-') {
            _dialogLayout = (LinearLayout)
                    getLayoutInflater().
                    inflate(R.layout.dialog_part_details_with_package, null);
            ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__pkg)).
                    setText(DiodeLookup.getRecoveryTime(index));
        }else {
            _dialogLayout = (LinearLayout)
                    getLayoutInflater().
                    inflate(R.layout.dialog_part_details_without_package, null);
        }
        ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__name)).
                setText(DiodeLookup.getName(index));
        ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__part)).
                setText(DiodeLookup.getType(index));
        ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__variant)).
                setText(DiodeLookup.getVoltage(index));
        ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__desc)).
                setText(DiodeLookup.getPackage(index));
        ((ImageView) _dialogLayout.findViewById(R.id.dialog_part_details__image)).
                setImageResource(DiodeLookup.getImageResource(index));
        // Same halving as in the row, but written without spaces, e.g. "2x5.0".
        if(DiodeLookup.isDual(index)) {
            CharSequence _doubleSymbol="2x"+String.
                    format("%.1f",Float.parseFloat(DiodeLookup.getCurrent(index))/2f);
            ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__symbol)).
                    setText(_doubleSymbol);
        }else {
            ((TextView) _dialogLayout.findViewById(R.id.dlg_diode_details__symbol)).
                    setText(DiodeLookup.getCurrent(index));
        }
        // Nothing keeps the dialog, so each tap builds a new one.
        AlertDialog.Builder _builder=new AlertDialog.Builder(getActivity());
        _builder.setView(_dialogLayout);
        _builder.show();
    }

    @Override
    public void onClick(View view) {
        int index;
        switch (view.getId()) {
            case R.id.item_part_list__name:
                // The record is found again from the name text shown in the row; a result of -1
                // opens no dialog.
                index=DiodeLookup.indexOfName((((TextView) view).getText().toString()));
                if(index>-1) {
                    showDetailDialog(index);
                }
                break;
            case R.id.item_part_list__star:
                index=-1;
                // A linear identity search over starViews gives the record index, since the star
                // view carries no index of its own.
                for(int i=0;i<starViews.length;i++) {
                    if(view==starViews[i]) {
                        index=i;
                        break;
                    }
                }
                if(index > -1) {
                    // When setFavorite fails, a toast reports it and the flag flips back, so the
                    // icon keeps the stored state.
                    starred[index]=!starred[index];
                    if(!DiodeLookup.setFavorite(index,starred[index])) {
                        Toast.makeText(getActivity(), R.string.part_list_star_error,
                                Toast.LENGTH_LONG).show();
                        starred[index]=!starred[index];
                    }
                    // The icon follows the final flag, after any rollback.
                    if(starred[index]) {
                        starViews[index].setImageResource(android.R.drawable.star_on);
                    }else {
                        starViews[index].setImageResource(android.R.drawable.star_off);
                    }
                }
                break;
            case R.id.part_list_button_search:
                // The keyboard is hidden before the empty check, so it closes even when the search
                // is refused.
                if(inputMethodManager!=null) {
                    inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    searchField.clearFocus();
                }
                // An empty query shows a toast and leaves the current list, page and mode as they
                // were.
                if(searchField.getText().length()==0) {
                    Toast.makeText(getActivity(),
                            R.string.search_empty, Toast.LENGTH_LONG).show();
                    break;
                }
                // The list is cleared before searching, so a search with no matches leaves it
                // empty with the label at 0/0.
                listContainer.removeAllViews();
                searchMode = true;
                pagingEnabled=true;
                searchString = searchField.getEditableText().toString();
                resultIndices=DiodeLookup.searchIndices(searchString);
                // Only null counts as no match; an empty array would take this branch and draw an
                // empty page.
                if(resultIndices !=null) {
                    pageCount = SliderUtils.ceilDiv(resultIndices.length, 30);
                    currentPage = 1;
                    searchMode = true;
                    pagingEnabled = true;
                    pageControls.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                }else {
                    pagingEnabled=false;
                    pageLabel.setText("0/0");
                    pageControls.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_no_matches,
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.part_list_button_show_all:
                // searchString is kept, so onSaveInstanceState still stores the last query even
                // though searchMode becomes false.
                searchField.setText("");
                pageControls.setVisibility(View.VISIBLE);
                pageCount=
                        SliderUtils.ceilDiv(DiodeLookup.getCount(),30);
                currentPage=1;
                searchMode=false;
                pagingEnabled=true;
                showAllPage(currentPage);
                break;
            case R.id.part_list_button_next:
                if(pagingEnabled) {
                    // Next stops at pageCount and prev at 1, so currentPage stays within 1 to
                    // pageCount while paging is on.
                    if(currentPage < pageCount) {
                        currentPage = currentPage+1;
                        if(searchMode) {
                            showSearchPage(currentPage);
                        }else {
                            showAllPage(currentPage);
                        }
                    }
                }
                break;
            case R.id.part_list_button_prev:
                if(pagingEnabled) {
                    if(currentPage > 1) {
                        currentPage=currentPage-1;
                        if(searchMode) {
                            showSearchPage(currentPage);
                        }else {
                            showAllPage(currentPage);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        // addRow uses this inflater for rows drawn long after this call.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_part_details_list,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites are reloaded on every resume and starViews is rebuilt to match, so stars show
        // the stored state after returning from another screen.
        starred= DiodeLookup.loadFavorites();
        starViews=new ImageView[starred.length];
        // Without saved state, e.g. the first time the fragment is shown, the full list opens at
        // page 1.
        if(savedState!=null) {
            int _loadedPage = savedState.getInt("saved_curr_page",1);
            searchString=savedState.getString("saved_search_string","");
            // A saved page below 1 is raised to 1.
            if (_loadedPage<1) {
                _loadedPage = 1;
            }
            if(savedState.getBoolean("saved_mode_search", false)) {
                searchMode = true;
                pagingEnabled = true;
                // The saved query is searched again rather than restoring stored results.
                resultIndices = DiodeLookup.searchIndices(searchString);
                if (resultIndices != null) {
                    pageCount = SliderUtils.ceilDiv(resultIndices.length, 30);
                    currentPage = _loadedPage;
                    searchMode = true;
                    pagingEnabled = true;
                    pageControls.setVisibility(View.VISIBLE);
                    showSearchPage(currentPage);
                } else {
                    pagingEnabled = false;
                    pageLabel.setText("0/0");
                    pageControls.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), R.string.search_no_matches,
                            Toast.LENGTH_LONG).show();
                }
            } else {
                pageControls.setVisibility(View.VISIBLE);
                pageCount = SliderUtils.ceilDiv(DiodeLookup.getCount(), 30);
                currentPage = _loadedPage;
                searchMode = false;
                pagingEnabled=true;
                showAllPage(_loadedPage);
            }
        }else {
            pageControls.setVisibility(View.VISIBLE);
            pageCount = SliderUtils.ceilDiv(DiodeLookup.getCount(), 30);
            currentPage = 1;
            searchMode = false;
            pagingEnabled=true;
            showAllPage(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume draws the list again from this, so the page and search shown now come back.
        savedState = new Bundle();
        // Filling the bundle through onSaveInstanceState puts the pause snapshot under the same
        // keys that onResume reads.
        onSaveInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("saved_curr_page", currentPage);
        bundle.putBoolean("saved_mode_search", searchMode);
        // searchString is null until a search or restore sets it; the key is then left out and
        // onResume falls back to an empty string.
        if(searchString!=null) {
            bundle.putString("saved_search_string", searchString);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Non-null only when the system recreates the fragment; onResume runs after this and
        // treats it like a pause snapshot.
        savedState=savedInstanceState;
        // If getActivity() returns null, the NullPointerException is caught and the manager stays
        // null, so search skips hiding the keyboard.
        try {
            inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }catch(NullPointerException _ex) {
            inputMethodManager =null;
        }
        // Slot 0 (dark) colours even record indices and slot 1 (light) colours odd ones.
        rowColors=new int[2];
        rowColors[0]= ContextCompat.getColor(getActivity(),
                R.color.colorElementRowNormalDark);
        rowColors[1]= ContextCompat.getColor(getActivity(),
                R.color.colorElementRowNormalLight);
        // These views must be bound here because onResume, which runs later, draws into them
        // straight away.
        listContainer=view.findViewById(R.id.part_details_list_container);
        pageControls=view.findViewById(R.id.part_details_list_page_controls);
        searchField=view.findViewById(R.id.part_list_search_field);
        Button _searchButton=view.findViewById(R.id.part_list_button_search);
        ImageButton _showAllButton=view.findViewById(R.id.part_list_button_show_all);
        nextButton=view.findViewById(R.id.part_list_button_next);
        prevButton=view.findViewById(R.id.part_list_button_prev);
        pageLabel=view.findViewById(R.id.part_list_page_label);
        _searchButton.setOnClickListener(this);
        _showAllButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
    }
}
