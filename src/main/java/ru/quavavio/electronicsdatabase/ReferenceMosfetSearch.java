/*
 * Collects MOSFET search criteria and opens SearchResults with the matching database indices. A
 * name search upper-cases the field and calls DatabaseMosfet.findByName. A parameter search reads
 * the package and channel checkboxes and three min/max number pairs, validates them, and calls
 * findByParams. In both cases a non-null array is handed over through AppContext.setData before
 * the activity starts, and a null array shows a "not found" toast instead.
 */
package ru.quavavio.electronicsdatabase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseMosfet;

public class ReferenceMosfetSearch extends Fragment implements View.OnClickListener {
    private EditText edit_search;
    /**
     * Root view stored in onViewCreated; SearchByParams looks up every checkbox and field through
     * it at click time, so it reads the values current when the button is pressed.
     */
    private View viewLocal;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.search_name_button:
                if (edit_search.getText().length() == 0) {
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG).show();
                } else {
                    // The name is upper-cased before searching, unlike the database table screen,
                    // which passes its search text as typed.
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;
            case R.id.search_params_button:
                SearchByParams();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mosfet_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewLocal = view;
        Button btnSearchParams = view.findViewById(R.id.search_params_button);
        Button btnSearchName = view.findViewById(R.id.search_name_button);
        btnSearchParams.setOnClickListener(this);
        btnSearchName.setOnClickListener(this);
        edit_search = view.findViewById(R.id.edit_search);
    }

    /**
     * Validation runs in a fixed order: ranges, then channel type, then package. The first check
     * that fails shows its toast and stops before any database lookup.
     */
    private void SearchByParams(){
        // Thirteen package flags, one per checkbox including "others"; they are passed to
        // findByParams in this same order.
        boolean bTO252_Dpak = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_dpak)).isChecked();
        boolean bTO263_D2pak = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_d2pak)).isChecked();
        boolean bTO251_Ipak = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_ipak)).isChecked();
        boolean bTO262_I2pak = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_i2pak)).isChecked();
        boolean bSOT23 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_sot_23)).isChecked();
        boolean bSOT223 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_sot_223)).isChecked();
        boolean bSOT227 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_sot_227)).isChecked();
        boolean bTO3P = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_to_3p_)).isChecked();
        boolean bTO92 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_to_92_)).isChecked();
        boolean bTO218 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_to_218_)).isChecked();
        boolean bTO220 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_to_220_)).isChecked();
        boolean bTO247 = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_to_247_)).isChecked();
        boolean bOTHERS = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_pack_others)).isChecked();
        boolean bN_channel = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_n)).isChecked();
        boolean bP_channel = ((CheckBox)viewLocal.findViewById(R.id.mosfet_checkbox_p)).isChecked();
        // Each bound is parsed by Utils.getDoubleFromEditText; the min and max fields of one
        // parameter form a pair that is checked below.
        double UDS_from = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.mosfet_min_uds));
        double UDS_to = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.mosfet_max_uds));
        double ID_from = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.mosfet_min_id));
        double ID_to = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.mosfet_max_id));
        double RDSON_from = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.mosfet_min_rdson));
        double RDSON_to = Utils.getDoubleFromEditText((EditText) viewLocal.findViewById(R.id.mosfet_max_rdson));
        // A pair is rejected only when its minimum exceeds its maximum, e.g. Uds from 100 to 60;
        // equal bounds pass.
        if((UDS_from > UDS_to) || (ID_from > ID_to) || (RDSON_from > RDSON_to)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.search_incorrect_ranges), Toast.LENGTH_LONG).show();
        } else {
            // At least one of the N-channel and P-channel boxes must be ticked.
            if (!bN_channel && !bP_channel) {
                Toast.makeText(getActivity(), getResources().getString(R.string.search_select_mosfet_type), Toast.LENGTH_LONG).show();
            } else {
                // At least one of the thirteen package boxes must be ticked before the search
                // runs.
                if (!bTO252_Dpak && !bTO263_D2pak && !bTO251_Ipak && !bTO262_I2pak && !bSOT23 && !bSOT223 && !bSOT227 && !bTO3P && !bTO92 && !bTO218 && !bTO220 && !bTO247 && !bOTHERS) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.search_select_package), Toast.LENGTH_LONG).show();
                } else {
                    DatabaseMosfet dbMosfet = new DatabaseMosfet();
                    int[] arrResults = dbMosfet.findByParams(UDS_from, UDS_to, ID_from, ID_to, RDSON_from, RDSON_to, bN_channel, bP_channel, bTO252_Dpak, bTO263_D2pak, bTO251_Ipak, bTO262_I2pak, bSOT23, bSOT223, bSOT227, bTO3P, bTO92, bTO218, bTO220, bTO247, bOTHERS);
                    if (arrResults!=null) {
                        // Results reach SearchResults through the application object, not as
                        // Intent extras, so the cast requires the application class to be
                        // AppContext.
                        AppContext appState = (AppContext) getActivity().getApplicationContext();
                        appState.setData(arrResults, 1);
                        startActivity(new Intent(getActivity(), SearchResults.class));
                    } else Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Receives an already upper-cased name and follows the same hand-off as the parameter search:
     * results stored in AppContext and SearchResults started, or a toast when the array is null.
     */
    private void SearchByName(String strSearch) {
        DatabaseMosfet dbMosfet = new DatabaseMosfet();
        int[] arrResults = dbMosfet.findByName(strSearch);
        if (arrResults!=null) {
            AppContext appState = (AppContext) getActivity().getApplicationContext();
            appState.setData(arrResults, 1);
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else
            Toast.makeText(getActivity(), getResources().getString(R.string.search_not_found), Toast.LENGTH_LONG).show();
    }
}
