/*
 * Lists bridge records from BridgeLookup thirty per page, either as the full list or as the
 * matches of the last search. Each row has a favorite star, and its name opens a detail dialog.
 * onViewCreated binds views and listeners, onResume reloads favorites and draws the first or the
 * remembered page, and onPause records page, mode and query so the next onResume can redraw them.
 * One onClick handles every tap by view id, and currentPage, pageCount, searchMode and
 * pagingEnabled decide what next and prev show.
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

import app.data.BridgeLookup;

import java.util.Arrays;

import ru.quavavio.electronicsdatabase.R;

/**
 * Every row and button reports to this single onClick, which switches on the view id.
 */
public class PartListFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Stays null until onViewCreated gets a system bundle or onPause builds one; onResume restores
     * only from a non-null bundle.
     */
    private Bundle savedState = null;

    private String searchString;
    /**
     * Picks the source for next and prev: resultIndices when true, every record otherwise.
     */
    private boolean searchMode = false;
    /**
     * False after a search with no matches, which turns next and prev into no-ops.
     */
    private boolean pagingEnabled = false;


    /**
     * Counts from 1, so page 1 begins at position 0.
     */
    protected int currentPage;
    protected int pageCount;

    /**
     * Favorite flag per record index, loaded in onResume and toggled by star taps.
     */
    private boolean[] starred;

    private LinearLayout listContainer;
    private TableRow pageControls;

    protected EditText searchField;

    protected ImageButton prevButton;
    protected ImageButton nextButton;
    protected TextView pageLabel;

    /**
     * Matched record indices of the last search, or null when nothing matched.
     */
    protected int[] resultIndices;

    private LayoutInflater inflater;
    /**
     * Has one slot per record, addressed by record index; only rows on the page being shown fill
     * their slots.
     */
    private ImageView[] starViews;

    private InputMethodManager inputMethodManager;

    /**
     * Alternating row colours, chosen by whether the record index is even or odd.
     */
    private int[] rowColors;

    /**
     * Inflates a row for record i against listContainer without attaching it, fills name, code,
     * voltage, current and package from BridgeLookup, and appends it. It relies on inflater from
     * onCreateView and starViews from onResume.
     */
    private void addRow(int i) {
        View _elementlayout=inflater.inflate(R.layout.element_part_list,
                listContainer, false);
        starViews[i]=
                _elementlayout.findViewById(R.id.item_part_list__star);
        // onClick later matches this view against starViews to learn which record was starred.
        starViews[i].setOnClickListener(this);
        if(starred[i]) {
            starViews[i].setImageResource(android.R.drawable.star_on);
        } else {
            starViews[i].setImageResource(android.R.drawable.star_off);
        }
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__name)).
                setText(BridgeLookup.getName(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__name)).
                setOnClickListener(this);
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__code)).
                setText(String.valueOf(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__part)).
                setText(BridgeLookup.getVoltage(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__symbol)).
                setText(BridgeLookup.getCurrent(i));
        ((TextView) _elementlayout.findViewById(R.id.item_part_list__desc)).
                setText(BridgeLookup.getPackage(i));
        //установка фона строки таблицы
        _elementlayout.setBackgroundColor(rowColors[i % 2]);
        //установка длины строки таблицы
        _elementlayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The colour is set from record index parity, so on a search page two adjacent rows can
        // end up the same colour.
        listContainer.addView(_elementlayout);
    }

    /**
     * Draws page _pageNum of resultIndices, which must not be null. The label shows currentPage,
     * so callers pass currentPage as _pageNum.
     */
    private void showSearchPage(int _pageNum) {
        pageLabel.setText(String.format("%d/%d",currentPage,pageCount));
        listContainer.removeAllViews();
        // Stars from the previous page are forgotten, so onClick can only match stars drawn by
        // this call.
        if(starViews!=null) {
            if(starViews.length>0) {
                Arrays.fill(starViews, 0, starViews.length, null);
            }
        }
        // Offset (p-1)*30 gives page p; e.g. with 40 matches, page 2 shows positions 30 to 39 and
        // the loop breaks at 40.
        int _i = (_pageNum - 1) * 30;
        for(int _stop=_i+30;_i<_stop;_i++) {
            if(_i>=resultIndices.length) {
                break;
            }
            addRow(resultIndices[_i]);
        }
    }

    /**
     * Pages straight through record indices 0 to getCount()-1; e.g. page 1 shows records 0 to 29.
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
            if(_i>=BridgeLookup.getCount()) {
                break;
            }
            addRow(_i);
        }
    }

    /**
     * Fills a new dialog with name, voltage, current, package and image of one record; one layout
     * serves every record.
     */
    @SuppressLint("SetTextI18n")
    private void showDetailDialog(int index) {
        LinearLayout _dialoglayout=(LinearLayout)
                getLayoutInflater().inflate(R.layout.dialog_part_details,null);
        ((TextView) _dialoglayout.findViewById(R.id.dlg_bridge_details__name)).
                setText(BridgeLookup.getName(index));
        ((TextView) _dialoglayout.findViewById(R.id.dlg_bridge_details__part)).
                setText(BridgeLookup.getVoltage(index));
        ((TextView) _dialoglayout.findViewById(R.id.dlg_bridge_details__symbol)).
                setText(BridgeLookup.getCurrent(index));
        ((TextView) _dialoglayout.findViewById(R.id.dlg_bridge_details__desc)).
                setText(BridgeLookup.getPackage(index));
        ((ImageView)_dialoglayout.findViewById(R.id.dialog_part_details__image)).
                setImageResource(BridgeLookup.getImageResource(index));
        AlertDialog.Builder _builder=new AlertDialog.Builder(getActivity());
        _builder.setView(_dialoglayout);
        // The dialog is not stored, so each name tap opens a new one.
        _builder.show();
    }

    @Override
    public void onClick(View view) {
        int index;
        switch (view.getId()) {
            case R.id.item_part_list__name:
                // The record index comes back from the name text in the row; -1 means no match and
                // no dialog.
                index=BridgeLookup.indexOfName((((TextView) view).getText().toString()));
                if(index>-1) {
                    showDetailDialog(index);
                }
                break;
            case R.id.item_part_list__star:
                index=-1;
                // Scans starViews by identity, since the star view itself holds no record index.
                for(int i=0;i<starViews.length;i++) {
                    if(view==starViews[i]) {
                        index=i;
                        break;
                    }
                }
                if(index > -1) {
                    // When setFavorite reports failure, a toast signals it and the flag flips
                    // back, so the icon keeps the stored state.
                    starred[index]=!starred[index];
                    if(!BridgeLookup.setFavorite(index,starred[index])) {
                        Toast.makeText(getActivity(), R.string.part_list_star_error,
                                Toast.LENGTH_LONG).show();
                        starred[index]=!starred[index];
                    }
                    // The icon is set from the flag as it stands after any rollback.
                    if(starred[index]) {
                        starViews[index].setImageResource(android.R.drawable.star_on);
                    }else {
                        starViews[index].setImageResource(android.R.drawable.star_off);
                    }
                }
                break;
            case R.id.part_list_button_search:
                // Hiding the keyboard comes before the empty check, so it closes even for an empty
                // query.
                if(inputMethodManager!=null) {
                    inputMethodManager.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                    searchField.clearFocus();
                }
                // An empty query only shows a toast; the list, page and mode stay as they were.
                if(searchField.getText().length()==0) {
                    Toast.makeText(getActivity(),
                            R.string.search_empty, Toast.LENGTH_LONG).show();
                    break;
                }
                // The list empties first, so a search with no matches leaves no rows and a 0/0
                // label.
                listContainer.removeAllViews();
                searchMode = true;
                pagingEnabled=true;
                searchString = searchField.getEditableText().toString();
                resultIndices=BridgeLookup.searchIndices(searchString);
                // An empty array counts as a result here and draws an empty page; only null is
                // treated as no match.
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
                // The field is cleared but searchString is not, so the last query is still saved
                // while searchMode is false.
                searchField.setText("");
                pageControls.setVisibility(View.VISIBLE);
                pageCount=SliderUtils.ceilDiv(BridgeLookup.getCount(),30);
                currentPage=1;
                searchMode=false;
                pagingEnabled=true;
                showAllPage(currentPage);
                break;
            case R.id.part_list_button_next:
                if(pagingEnabled) {
                    // currentPage is bounded by pageCount on next and by 1 on prev.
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

        // Stored so addRow can inflate rows whenever a page is drawn.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_part_list,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Favorites are read again on every resume, and starViews is resized to their count.
        starred= BridgeLookup.loadFavorites();
        starViews=new ImageView[starred.length];
        // With no saved state, as on first display, the full list opens at page 1.
        if(savedState!=null) {
            int _loadedPage = savedState.getInt("saved_curr_page",1);
            searchString=savedState.getString("saved_search_string","");
            // A stored page below 1 is raised to 1.
            if (_loadedPage<1) {
                _loadedPage = 1;
            }
            if(savedState.getBoolean("saved_mode_search", false)) {
                searchMode = true;
                pagingEnabled = true;
                // The query is searched again, so the results are rebuilt rather than restored.
                resultIndices = BridgeLookup.searchIndices(searchString);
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
            }else {
                pageControls.setVisibility(View.VISIBLE);
                pageCount = SliderUtils.ceilDiv(BridgeLookup.getCount(), 30);
                currentPage = _loadedPage;
                searchMode = false;
                pagingEnabled=true;
                showAllPage(_loadedPage);
            }
        }else {
            pageControls.setVisibility(View.VISIBLE);
            pageCount = SliderUtils.ceilDiv(BridgeLookup.getCount(), 30);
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
        // Reusing onSaveInstanceState writes the snapshot under the keys onResume reads.
        onSaveInstanceState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("saved_curr_page", currentPage);
        bundle.putBoolean("saved_mode_search", searchMode);
        // With no query yet the key is skipped, and onResume then reads an empty string.
        if(searchString!=null) {
            bundle.putString("saved_search_string", searchString);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set only when the system recreates the fragment; onResume, which comes after, reads it
        // like a pause snapshot.
        savedState=savedInstanceState;
        // A null activity throws here; the catch leaves the manager null, and search then skips
        // hiding the keyboard.
        try {
            inputMethodManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }catch(NullPointerException _ex) {
            inputMethodManager =null;
        }
        // Slot 0 (dark) is for even record indices, slot 1 (light) for odd.
        rowColors=new int[2];
        rowColors[0]= ContextCompat.getColor(getActivity(),
                R.color.colorElementRowNormalDark);
        rowColors[1]= ContextCompat.getColor(getActivity(),
                R.color.colorElementRowNormalLight);
        // onResume draws into these views right after this, so they have to be bound here first.
        listContainer=view.findViewById(R.id.part_list_container);
        pageControls=view.findViewById(R.id.part_list_page_controls);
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
