/*
 * Provides a linear regulator search form by parameters or by name. onViewCreated stores the root
 * view and must do so before linregInit, because every later view lookup goes through viewLocal.
 * linregInit binds the radio buttons so that polarity changes relabel the parameter titles and
 * type changes show or hide the input rows. onClick passes either button to SearchByParams or
 * SearchByName. Each builds a DatabaseLinreg and gets an array of matching indices. A non-null
 * array is stored on the application context with the value 10, and then SearchResults is started;
 * a null array shows a "not found" toast.
 */
package ru.quavavio.electronicsdatabase;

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

import ru.quavavio.electronicsdatabase.database.DatabaseLinreg;

public class ReferenceLinregSearch extends Fragment implements View.OnClickListener {
    /**
     * The root view, kept so SearchByParams can read checkboxes and edit fields when a button is
     * clicked.
     */
    private View viewLocal;
    private EditText edit_search;
    private RadioButton radioLinregPos, radioLinregNeg, radioLinregFix, radioLinregAdj, radioLinregFixAdj;
    private TextView tvLinregParamTitleVtyp, tvLinregParamTitleVfrom, tvLinregParamTitleVto, tvLinregParamTitleIload, tvLinregParamTitleVimax;
    private TableRow rowLinregVtyp;
    private TableLayout tablayAdjust;

    /**
     * Looks up fields through viewLocal, so it must run after onViewCreated has set it.
     */
    private void linregInit() {
        radioLinregNeg = viewLocal.findViewById(R.id.linreg_radio_neg);
        radioLinregPos = viewLocal.findViewById(R.id.linreg_radio_pos);
        radioLinregFix = viewLocal.findViewById(R.id.linreg_radio_fix);
        radioLinregAdj = viewLocal.findViewById(R.id.linreg_radio_adj);
        radioLinregFixAdj = viewLocal.findViewById(R.id.linreg_radio_fix_adj);
        tvLinregParamTitleVtyp = viewLocal.findViewById(R.id.tv_linreg_param_name_vtyp);
        tvLinregParamTitleVfrom = viewLocal.findViewById(R.id.tv_linreg_param_name_vadj_from);
        tvLinregParamTitleVto = viewLocal.findViewById(R.id.tv_linreg_param_name_vadj_to);
        tvLinregParamTitleIload = viewLocal.findViewById(R.id.tv_linreg_param_name_iload);
        tvLinregParamTitleVimax = viewLocal.findViewById(R.id.tv_linreg_param_name_vimax);
        rowLinregVtyp = viewLocal.findViewById(R.id.row_linreg_vtyp);
        tablayAdjust = viewLocal.findViewById(R.id.linreg_table_search_adjust);

        // Shared by both polarity radios. It acts only on isChecked == true, so the radio being
        // unchecked cannot overwrite the labels just set by the radio being checked.
        CompoundButton.OnCheckedChangeListener listener_radio_neg_pos = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView == radioLinregNeg) {
                        tvLinregParamTitleVtyp.setText(R.string.search_param_linreg_vtyp_neg);
                        tvLinregParamTitleVfrom.setText(R.string.search_param_linreg_vadj_from_neg);
                        tvLinregParamTitleVto.setText(R.string.search_param_linreg_vadj_to_neg);
                        tvLinregParamTitleIload.setText(R.string.search_param_linreg_iload_neg);
                        tvLinregParamTitleVimax.setText(R.string.search_param_linreg_vimax_neg);
                    } else if (buttonView == radioLinregPos) {
                        tvLinregParamTitleVtyp.setText(R.string.search_param_linreg_vtyp_pos);
                        tvLinregParamTitleVfrom.setText(R.string.search_param_linreg_vadj_from_pos);
                        tvLinregParamTitleVto.setText(R.string.search_param_linreg_vadj_to_pos);
                        tvLinregParamTitleIload.setText(R.string.search_param_linreg_iload_pos);
                        tvLinregParamTitleVimax.setText(R.string.search_param_linreg_vimax_pos);
                    }
                }
            }
        };

        // Fixed shows only the typical-voltage row, adjustable shows only the adjustment table,
        // and fixed-adjustable shows both.
        CompoundButton.OnCheckedChangeListener listener_radio_fix_adj = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (buttonView == radioLinregFix) {
                        rowLinregVtyp.setVisibility(View.VISIBLE);
                        tablayAdjust.setVisibility(View.GONE);
                    } else if (buttonView == radioLinregAdj) {
                        tablayAdjust.setVisibility(View.VISIBLE);
                        rowLinregVtyp.setVisibility(View.GONE);
                    } else if (buttonView == radioLinregFixAdj) {
                        tablayAdjust.setVisibility(View.VISIBLE);
                        rowLinregVtyp.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // The listeners fire only on later changes, so the labels and row visibility start as the
        // layout defines them until the user picks a radio.
        radioLinregNeg.setOnCheckedChangeListener(listener_radio_neg_pos);
        radioLinregPos.setOnCheckedChangeListener(listener_radio_neg_pos);

        radioLinregFix.setOnCheckedChangeListener(listener_radio_fix_adj);
        radioLinregAdj.setOnCheckedChangeListener(listener_radio_fix_adj);
        radioLinregFixAdj.setOnCheckedChangeListener(listener_radio_fix_adj);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_params_button:
                SearchByParams();
                break;
            case R.id.search_name_button:
                // An empty name shows a toast and no search runs.
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(),
                            R.string.search_string_empty, Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The query is upper-cased before searching, unlike the database fragment,
                    // which searches the text as typed.
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so root layout params come from the inflated view alone.
        return inflater.inflate(R.layout.linreg_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be set before linregInit and before any click handler reads the form.
        viewLocal = view;

        Button btnParams = view.findViewById(R.id.search_params_button);
        Button btnName = view.findViewById(R.id.search_name_button);
        btnParams.setOnClickListener(this);
        btnName.setOnClickListener(this);
        edit_search = view.findViewById(R.id.edit_search);

        linregInit();
    }

    private void SearchByParams() {
        int linreg_type = 0;         // 0 - all, 1 - fixed, 2 - adjustable, 3 - fixed adjustable
        int linreg_polarity = 0;     // 0 - all, 1 - positive, 2 - negative
        double linreg_vtyp_from = 0;
        double linreg_vtyp_to = 0;
        double linreg_iload_from = 0;
        double linreg_iload_to = 0;
        double linreg_vimax_from = 0;
        double linreg_vimax_to = 0;
        double linreg_vfrom = 0;
        double linreg_vto = 0;

        boolean linreg_sot23 = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_sot_23)).isChecked();
        boolean linreg_sot223 = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_sot_223)).isChecked();
        boolean linreg_dpack = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_dpack)).isChecked();
        boolean linreg_d2pack = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_d2pack)).isChecked();
        boolean linreg_to92 = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_to_92)).isChecked();
        boolean linreg_other = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_others)).isChecked();
        boolean linreg_to220 = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_to_220)).isChecked();
        boolean linreg_to220_f = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_to_220_f)).isChecked();
        boolean linreg_to3 = ((CheckBox) viewLocal.findViewById(R.id.linreg_checkbox_to_3)).isChecked();

        boolean flag_neg = radioLinregNeg.isChecked();
        boolean flag_pos = radioLinregPos.isChecked();
        boolean flag_fix = radioLinregFix.isChecked();
        boolean flag_adj = radioLinregAdj.isChecked();
        boolean flag_fix_adj = radioLinregFixAdj.isChecked();

        // determinate linreg type and polarity
        if (flag_neg && !flag_pos)
            linreg_polarity = DatabaseLinreg.POLARITY_NEG;
        else if (!flag_neg && flag_pos)
            linreg_polarity = DatabaseLinreg.POLARITY_POS;
        // As with polarity just above, a type code is set only when exactly one type radio is
        // checked. Otherwise it stays 0, which the local comment marks as "all".
        if (flag_fix && !flag_adj && !flag_fix_adj)
            linreg_type = DatabaseLinreg.TYPE_FIX;
        else if (!flag_fix && flag_adj && !flag_fix_adj)
            linreg_type = DatabaseLinreg.TYPE_ADJ;
        else if (!flag_fix && !flag_adj && flag_fix_adj)
            linreg_type = DatabaseLinreg.TYPE_FIX_ADJ;

        // get numbers
        linreg_vtyp_from = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_min_vtyp));
        // All eight bounds are read at click time, including fields currently hidden by the type
        // radios, so values typed into a hidden row still take part in the range check below.
        linreg_vtyp_to = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_max_vtyp));
        linreg_vfrom = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_vadj_from));
        linreg_vto = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_vadj_to));
        linreg_iload_from = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_min_iload));
        linreg_iload_to = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_max_iload));
        linreg_vimax_from = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_min_vimax));
        linreg_vimax_to = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.linreg_max_vimax));

        // Any inverted range rejects the whole search, while equal bounds pass. For example, vtyp
        // 5 to 3 gives the toast, but 0 to 0 passes because 0 > 0 is false.
        if ((linreg_vtyp_from > linreg_vtyp_to) ||
                (linreg_vfrom > linreg_vto) ||
                (linreg_iload_from > linreg_iload_to) ||
                (linreg_vimax_from > linreg_vimax_to)) {

            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
        } else {
            // check package checkboxes
            if (!linreg_sot23 && !linreg_sot223 && !linreg_dpack && !linreg_d2pack
                    && !linreg_to92 && !linreg_to220 && !linreg_to220_f && !linreg_to3 && !linreg_other) {

                // At least one package checkbox must be ticked before the database is queried.
                Toast.makeText(getActivity(), getResources().getString(R.string.search_select_package), Toast.LENGTH_LONG).show();
            } else {
                // A new DatabaseLinreg is created for each search, so this fragment keeps no
                // database state between clicks.
                DatabaseLinreg dbLinreg = new DatabaseLinreg();
                int[] result = dbLinreg.findByParams(linreg_polarity, linreg_type, linreg_vtyp_from, linreg_vtyp_to,
                        linreg_vfrom, linreg_vto, linreg_iload_from, linreg_iload_to, linreg_vimax_from, linreg_vimax_to,
                        linreg_sot23, linreg_sot223, linreg_dpack, linreg_d2pack, linreg_to92, linreg_to220, linreg_to220_f,
                        linreg_to3, linreg_other);

                // A null result means no match, and nothing is passed on. A non-null array is
                // handed over with the same value 10 that SearchByName uses.
                if (result != null) {
                    ((AppContext) getActivity().getApplicationContext()).setData(result, 10);
                    // The results are stored on the application context before this activity
                    // starts, so SearchResults receives them through that shared object rather
                    // than through the Intent.
                    startActivity(new Intent(getActivity(), SearchResults.class));
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Callers pass text that is already upper-cased and non-empty; the result handling matches
     * SearchByParams.
     */
    private void SearchByName(String strSearch) {
        DatabaseLinreg dbLinreg = new DatabaseLinreg();
        int[] result = dbLinreg.findByName(strSearch);
        if (result != null) {
            ((AppContext) getActivity().getApplicationContext()).setData(result, 10);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
