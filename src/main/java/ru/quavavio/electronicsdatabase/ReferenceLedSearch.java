/*
 * Collects LED search criteria and runs them against a new DatabaseLed. The criteria are either a
 * name typed into a text field or a set of ticked color and lens checkboxes. A non-null result
 * array is stored in AppContext through setData with the value 9, and then SearchResults is
 * started. A null result or missing input only shows a Toast. onViewCreated must run first,
 * because it stores the view and the text field that the click handlers read.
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

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.database.DatabaseLed;

public class ReferenceLedSearch extends Fragment implements View.OnClickListener {
    // Various UI elements
    private View viewLocal;
    private EditText edit_search;
    @Override
    public void onClick(View view){
        // Both buttons share this handler and are told apart by view id.
        switch(view.getId()){
            case R.id.search_name_button:
                // An empty field only shows a Toast, and no search runs.
                if(edit_search.getText().length() == 0){         // Empty line
                    Toast.makeText(getActivity(), R.string.search_string_empty, Toast.LENGTH_LONG)
                            .show();
                } else{
                    // Search string -> uppercase, then sending to database search
                    SearchByName(edit_search.getEditableText().toString().toUpperCase());
                }
                break;

            case R.id.search_params_button:
                SearchByParams();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.led_ref_search_fragment, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewLocal = view;

        // UI initialization
        Button btnSearchParams = view.findViewById(R.id.search_params_button);
        Button btnSearchName = view.findViewById(R.id.search_name_button);

        // Objects listeners registration
        btnSearchParams.setOnClickListener(this);
        btnSearchName.setOnClickListener(this);

        // Read by onClick to get the text for the name search.
        edit_search = view.findViewById(R.id.edit_search);
    }

    /***
     * LEDs parameters search procedure
     * Selected by user parameters are gather and formed in a request to the database,
     * after the results returned to SearchResults class.
     */
    private void SearchByParams() {
        // UI checkboxes check
        CheckBox chbo_red = viewLocal.findViewById(R.id.led_checkbox_red);
        CheckBox chbo_green = viewLocal.findViewById(R.id.led_checkbox_green);
        CheckBox chbo_blue = viewLocal.findViewById(R.id.led_checkbox_blue);
        CheckBox chbo_blue_white = viewLocal.findViewById(R.id.led_checkbox_blue_white);
        CheckBox chbo_blue_green = viewLocal.findViewById(R.id.led_checkbox_blue_green);
        CheckBox chbo_yellow = viewLocal.findViewById(R.id.led_checkbox_yellow);
        CheckBox chbo_orange = viewLocal.findViewById(R.id.led_checkbox_orange);
        CheckBox chbo_amber = viewLocal.findViewById(R.id.led_checkbox_amber);
        CheckBox chbo_violet = viewLocal.findViewById(R.id.led_checkbox_violet);
        CheckBox chbo_pink = viewLocal.findViewById(R.id.led_checkbox_pink);

        CheckBox chbo_lens_clear = viewLocal.findViewById(R.id.led_checkbox_clear);
        CheckBox chbo_lens_diff_white = viewLocal.findViewById(R.id.led_checkbox_diff_white);
        CheckBox chbo_lens_diff_red = viewLocal.findViewById(R.id.led_checkbox_diff_red);
        CheckBox chbo_lens_diff_green = viewLocal.findViewById(R.id.led_checkbox_diff_green);
        CheckBox chbo_lens_diff_blue = viewLocal.findViewById(R.id.led_checkbox_diff_blue);
        CheckBox chbo_lens_diff_yellow = viewLocal.findViewById(R.id.led_checkbox_diff_yellow);
        CheckBox chbo_lens_diff_amber = viewLocal.findViewById(R.id.led_checkbox_diff_amber);
        CheckBox chbo_lens_diff_orange = viewLocal.findViewById(R.id.led_checkbox_diff_orange);
        CheckBox chbo_lens_trans_red = viewLocal.findViewById(R.id.led_checkbox_trans_red);
        CheckBox chbo_lens_trans_green = viewLocal.findViewById(R.id.led_checkbox_trans_green);
        CheckBox chbo_lens_trans_blue = viewLocal.findViewById(R.id.led_checkbox_trans_blue);
        CheckBox chbo_lens_trans_yellow = viewLocal.findViewById(R.id.led_checkbox_trans_yellow);
        CheckBox chbo_lens_trans_amber = viewLocal.findViewById(R.id.led_checkbox_trans_amber);
        CheckBox chbo_lens_trans_orange = viewLocal.findViewById(R.id.led_checkbox_trans_orange);

        // UI checkboxes state checking
        boolean bColor = chbo_red.isChecked() || chbo_green.isChecked() || chbo_blue.isChecked()
                || chbo_blue_white.isChecked() || chbo_blue_green.isChecked() || chbo_yellow.isChecked()
                || chbo_orange.isChecked() || chbo_amber.isChecked()|| chbo_violet.isChecked() || chbo_pink.isChecked();
        boolean bLens = chbo_lens_clear.isChecked() || chbo_lens_diff_white.isChecked()
                || chbo_lens_diff_red.isChecked() || chbo_lens_diff_green.isChecked() || chbo_lens_diff_blue.isChecked()
                || chbo_lens_diff_yellow.isChecked() || chbo_lens_diff_amber.isChecked() || chbo_lens_diff_orange.isChecked()
                || chbo_lens_trans_red.isChecked() || chbo_lens_trans_green.isChecked() || chbo_lens_trans_blue.isChecked()
                || chbo_lens_trans_yellow.isChecked() || chbo_lens_trans_amber.isChecked() || chbo_lens_trans_orange.isChecked();

        // The search runs only when at least one color and at least one lens type are ticked;
        // otherwise a Toast asks the user to pick parameters.
        if(!bColor || !bLens){
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_select_led_params),
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            // Call search function
            DatabaseLed dbLed;
            // A new DatabaseLed is built for each search.
            dbLed = new DatabaseLed();
            // The flags go in a fixed order, ten colors then fourteen lens types, and must match
            // the parameter order of findByParams; swapping two would search for the wrong
            // attribute.
            int[] results = dbLed.findByParams(chbo_red.isChecked(), chbo_green.isChecked(),
                    chbo_blue.isChecked(), chbo_blue_white.isChecked(), chbo_blue_green.isChecked(),
                    chbo_yellow.isChecked(), chbo_orange.isChecked(), chbo_amber.isChecked(), chbo_violet.isChecked(),
                    chbo_pink.isChecked(),
                    chbo_lens_clear.isChecked(), chbo_lens_diff_white.isChecked(),
                    chbo_lens_diff_red.isChecked(), chbo_lens_diff_green.isChecked(),
                    chbo_lens_diff_blue.isChecked(), chbo_lens_diff_yellow.isChecked(),
                    chbo_lens_diff_amber.isChecked(), chbo_lens_diff_orange.isChecked(),
                    chbo_lens_trans_red.isChecked(), chbo_lens_trans_green.isChecked(),
                    chbo_lens_trans_blue.isChecked(), chbo_lens_trans_yellow.isChecked(),
                    chbo_lens_trans_amber.isChecked(), chbo_lens_trans_orange.isChecked());
            // Check if something has been found
            if (results == null) {
                // Null means nothing matched, and no activity is started.
                Toast.makeText(getActivity(),
                        getResources().getString(R.string.search_not_found),
                        Toast.LENGTH_LONG)
                        .show();
            } else {
                // Store search results array in global app variable
                AppContext appContext = (AppContext) getActivity().getApplicationContext();
                // The results are stored before startActivity because the Intent carries no
                // extras, so SearchResults gets them only through AppContext.
                appContext.setData(results, 9);
                // Launch SearchResults activity
                startActivity(new Intent(getActivity(), SearchResults.class));
            }
        }
    }

    /***
     * By name search procedure
     * Full database search by pattern string.
     * @param strSearch search string with pattern
     */
    private void SearchByName(String strSearch){
        // Call search function
        DatabaseLed dbLed;
        dbLed = new DatabaseLed();
        // strSearch arrives already upper-cased from onClick.
        int[] results = dbLed.findByName(strSearch);
        // Check if something has been found
        if (results != null) {
            // Store search results array in global app variable
            AppContext appContext = (AppContext) getActivity().getApplicationContext();
            appContext.setData(results, 9);
            // Launch SearchResults activity
            startActivity(new Intent(getActivity(), SearchResults.class));
        } else {
            // Inform User if nothing found
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.search_not_found),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}
