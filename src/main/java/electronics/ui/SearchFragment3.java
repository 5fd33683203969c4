/*
 * Collects search criteria for linear regulators and hands matching store ids to the SearchResults
 * activity through SearchSession. A name search upper-cases the typed text and calls
 * searchIndices; a parameter search reads nine package check boxes, five option buttons and four
 * min/max fields, rejects inverted ranges, requires at least one package, then calls
 * filterIndices. A null result from either store call shows a no-match toast instead of opening
 * results. Listeners set up in onViewCreated change the parameter captions and show or hide the
 * range rows as options get checked.
 */
package electronics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.data.LinregFavoritesStore;
import ru.quavavio.electronicsdatabase.R;
import ru.quavavio.electronicsdatabase.SearchResults;
import ru.quavavio.electronicsdatabase.database.DatabaseLinreg;

/**
 * helper fragment for searches
 */
public class SearchFragment3 extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; searchByParameters looks up check boxes and range fields
     * through it when a search runs.
     */
    private View rootView;
    /**
     * negativeOption and positiveOption switch caption texts, while the other three options show
     * or hide range rows.
     */
    private RadioButton negativeOption;
    private RadioButton positiveOption;
    private RadioButton fixedOption;
    private RadioButton adjustableOption;
    private RadioButton fixedAdjustableOption;
    private TextView titleLabel;
    private TextView valueTwo;
    private TextView valueThree;
    private TextView labelTwo;
    private TextView labelThree;
    /**
     * Visible for fixedOption and fixedAdjustableOption, gone for adjustableOption.
     */
    private TableRow rangeRow;
    /**
     * Visible for adjustableOption and fixedAdjustableOption, gone for fixedOption.
     */
    private TableLayout rangeTable;
    private EditText searchInput;

    /*
     * searches selected components by parameters
     */
    private void searchByParameters() {
        // polarity encodes the first radio pair, voltageType the second. 0 means none or more than
        // one is selected.
        int polarity;
        int voltageType;

        // packages
        final boolean packageSOT23 = ((CheckBox) this.rootView.findViewById(R.id.cbCeram)).isChecked();
        // Boxes are read from rootView on every search, so only their current state counts.
        final boolean packageSOT223 = ((CheckBox) this.rootView.findViewById(R.id.cbFilm)).isChecked();
        final boolean packageDPAK = ((CheckBox) this.rootView.findViewById(R.id.cbPolyst)).isChecked();
        final boolean packageD2PAK = ((CheckBox) this.rootView.findViewById(R.id.cbPaper)).isChecked();
        final boolean packageTO92 = ((CheckBox) this.rootView.findViewById(R.id.cbElectr)).isChecked();
        final boolean packageTO220 = ((CheckBox) this.rootView.findViewById(R.id.cbTantal)).isChecked();
        final boolean packageTO220F = ((CheckBox) this.rootView.findViewById(R.id.cbElectrAlu)).isChecked();
        final boolean packageTO3 = ((CheckBox) this.rootView.findViewById(R.id.cbVaried)).isChecked();
        final boolean packageOthers = ((CheckBox) this.rootView.findViewById(R.id.cbPolyethersteroid)).isChecked();

        // radio options
        final boolean negativeSelected = this.negativeOption.isChecked();
        final boolean positiveSelected = this.positiveOption.isChecked();
        final boolean fixedSelected = this.fixedOption.isChecked();
        final boolean adjustableSelected = this.adjustableOption.isChecked();
        final boolean fixedAdjustableSelected = this.fixedAdjustableOption.isChecked();

        // convert state into numbers
        polarity = 0;
        // Each test below needs exactly one option of its set: with fixedOption and
        // adjustableOption both checked none of the three matches, and voltageType stays 0.
        voltageType = 0;

        // negativeOption alone gives 2 and positiveOption alone gives 1. Note the reversed order.
        if (negativeSelected && !positiveSelected) {
            polarity = DatabaseLinreg.POLARITY_NEG;
        }

        if (!negativeSelected && positiveSelected) {
            polarity = DatabaseLinreg.POLARITY_POS;
        }

        // Exactly one of fixedOption, adjustableOption and fixedAdjustableOption gives 1, 2 or 3 respectively.
        if (fixedSelected && !adjustableSelected && !fixedAdjustableSelected) {
            voltageType = DatabaseLinreg.TYPE_FIX;
        }

        if (!fixedSelected && adjustableSelected && !fixedAdjustableSelected) {
            voltageType = DatabaseLinreg.TYPE_ADJ;
        }

        if (!fixedSelected && !adjustableSelected && fixedAdjustableSelected) {
            voltageType = DatabaseLinreg.TYPE_FIX_ADJ;
        }

        // read params
        final double fixedOutputMin = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtBaseParamMin));
        final double fixedOutputMax = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtBaseParamMax));
        final double adjustableOutputMin = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtRatedParamMin));
        final double adjustableOutputMax = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtRatedParamMax));
        final double outputCurrentMin = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtValue1XMin));
        final double outputCurrentMax = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtValue1XMax));
        final double inputVoltageMin = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtValue2XMin));
        final double inputVoltageMax = SliderUtils.parseNumber((EditText) this.rootView.findViewById(R.id.txtValue2XMax));

        // check wrong ranges
        if ((fixedOutputMin > fixedOutputMax) || (adjustableOutputMin > adjustableOutputMax) || (outputCurrentMin > outputCurrentMax) || (inputVoltageMin > inputVoltageMax)) {
            // One inverted pair blocks the whole search, for example output current min 5 and max
            // 3; this check runs before the package check, so a bad range is reported even when no
            // package is chosen.
            Toast.makeText(this.getActivity(), this.getResources().getString(R.string.toast_wrong_user_range_caps), Toast.LENGTH_LONG).show();
            return;
        }

        // perform search
        if (packageSOT23 || packageSOT223 || packageDPAK || packageD2PAK || packageTO92
            || packageTO220 || packageTO220F || packageTO3 || packageOthers) {
            // search by parameters
            int[] matches = LinregFavoritesStore.filterIndices(polarity, voltageType, fixedOutputMin, fixedOutputMax, adjustableOutputMin, adjustableOutputMax,
                    outputCurrentMin, outputCurrentMax, inputVoltageMin, inputVoltageMax, packageSOT23, packageSOT223,
                    packageDPAK, packageD2PAK, packageTO92, packageTO220,
                    packageTO220F, packageTO3, packageOthers);

            // output result
            if (matches != null) {
                // set results into store
                SearchSession.getInstance().setResults(matches, 10);

                // start activity
                this.startActivity(new Intent(this.getActivity(), SearchResults.class));
            } else {
                // Null from filterIndices means no match, and nothing new goes into SearchSession.
                Toast.makeText(this.getActivity(), this.getResources().getString(R.string.toast_no_match_search),
                        Toast.LENGTH_LONG).show();
            }

        } else {
            // no component type selected
            Toast.makeText(this.getActivity(), this.getResources().getString(R.string.toast_wrong_user_selection_caps),
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * helper method for name search. The search results will be passed to SearchResults. Hits will be handled there.
     */
    private void searchByName(String name) {
        // A null result means no match. Hits go to SearchResults through SearchSession.
        int[] matches = new LinregFavoritesStore().searchIndices(name);

        // output result
        if (matches != null) {
            // set results into store
            SearchSession.getInstance().setResults(matches, 10);

            // start activity with result
            this.startActivity(new Intent(this.getActivity(), SearchResults.class));
        } else {
            // Same no-match toast as the parameter search; no results are stored and no activity
            // starts.
            Toast.makeText(this.getActivity(), this.getResources().getString(R.string.toast_no_match_search), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * helper method for initializing listeners of radio buttons and related ui stuff
     */
    private void setupOptionListeners() {
        // Acts only when an option becomes checked, so the captions follow whichever of
        // negativeOption and positiveOption was checked last; unchecking changes nothing.
        CompoundButton.OnCheckedChangeListener radioCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (buttonView == negativeOption) {
                        titleLabel.setText(R.string.title_param1_range);
                        valueTwo.setText(R.string.param1_range);
                        valueThree.setText(R.string.param1x_range);
                        labelTwo.setText(R.string.caption_dimension);
                        labelThree.setText(R.string.caption_dimension_value_neg);
                    } else if (buttonView == positiveOption) {
                        titleLabel.setText(R.string.title_param1_jfet_mos_range);
                        valueTwo.setText(R.string.param1_jfet_hobject_range);
                        valueThree.setText(R.string.param1x_jfet_mos_range);
                        labelTwo.setText(R.string.caption_dimension_dbm);
                        labelThree.setText(R.string.caption_dimension_value_pos);
                    }

                }

            }
        };

        // Also acts only on becoming checked, and each branch sets both rows, so the visible rows
        // depend only on the option checked last.
        CompoundButton.OnCheckedChangeListener checkBoxCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // fixedOption shows only rangeRow and adjustableOption shows only rangeTable.
                    // fixedAdjustableOption shows both.
                    if (buttonView == fixedOption) {
                        rangeRow.setVisibility(View.VISIBLE);
                        rangeTable.setVisibility(View.GONE);
                    } else if (buttonView == adjustableOption) {
                        rangeTable.setVisibility(View.VISIBLE);
                        rangeRow.setVisibility(View.GONE);
                    } else if (buttonView == fixedAdjustableOption) {
                        rangeTable.setVisibility(View.VISIBLE);
                        rangeRow.setVisibility(View.VISIBLE);
                    }

                }

            }
        };

        // register listeners
        this.negativeOption.setOnCheckedChangeListener(radioCheckListener);
        // Registering does not fire the listeners, so captions and row visibility stay as the
        // layout defines them until the user checks an option.
        this.positiveOption.setOnCheckedChangeListener(radioCheckListener);
        this.fixedOption.setOnCheckedChangeListener(checkBoxCheckListener);
        this.adjustableOption.setOnCheckedChangeListener(checkBoxCheckListener);
        this.fixedAdjustableOption.setOnCheckedChangeListener(checkBoxCheckListener);

    }

    /**
     * callback method for button clicks
     */
    @Override
    public void onClick(View clickView) {
        // Both buttons route here by view id; any other id falls to default and does nothing.
        switch (clickView.getId()) {
            case R.id.btnSerachNameSearch:

                // first, check whether the search string is empty
                if (this.searchInput.getText().length() == 0) {
                    Toast.makeText(this.getActivity(), R.string.toast_the_search_string_is_empty, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // toUpperCase() without an argument uses the default locale; the parameter
                    // search has no such text step.
                    this.searchByName(this.searchInput.getEditableText().toString().toUpperCase());
                }
                break;
            // start parameter search
            case R.id.btnSearchSearch:
                this.searchByParameters();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; fields and listeners are bound afterwards in onViewCreated.
        return inflater.inflate(R.layout.activity_combined_search, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button searchButton;
        Button nameSearchButton;

        // Kept so searchByParameters can look up its inputs later.
        this.rootView = view;
        searchButton = view.findViewById(R.id.btnSearchSearch);
        nameSearchButton = view.findViewById(R.id.btnSerachNameSearch);
        searchButton.setOnClickListener(this);
        nameSearchButton.setOnClickListener(this);
        this.searchInput = view.findViewById(R.id.txtSearchParamsName);
        // radio buttons, labels and rows
        this.negativeOption = view.findViewById(R.id.radioParam1);
        this.positiveOption = view.findViewById(R.id.radioParam2);
        this.fixedOption = view.findViewById(R.id.rbParametersRange);
        this.adjustableOption = view.findViewById(R.id.rbParametersValue);
        this.fixedAdjustableOption = view.findViewById(R.id.rbParametersXValue);
        this.titleLabel = view.findViewById(R.id.titleParameters);
        this.valueTwo = view.findViewById(R.id.txtParameter1);
        this.valueThree = view.findViewById(R.id.txtParameter2);
        this.labelTwo = view.findViewById(R.id.txtDim);
        this.labelThree = view.findViewById(R.id.txtDim2);
        this.rangeRow = view.findViewById(R.id.tableRowSearchByParamsRangeRow);
        this.rangeTable = view.findViewById(R.id.tableSearchByParamsValue);

        // Must run after the option fields above are assigned, since it registers listeners on
        // them and those listeners read the caption and row fields.
        this.setupOptionListeners();

    }

}
