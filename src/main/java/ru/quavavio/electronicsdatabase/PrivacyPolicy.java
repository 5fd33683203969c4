/*
 * Shows the bundled policy page and records the user's acceptance in the same "app_prefs"
 * preferences that MainActivity checks on start. Ticking the checkbox enables the OK button and
 * clearing it disables the button. OK writes the confirmed flag and version string, then starts
 * MainActivity and closes this screen. Cancel closes the screen without writing anything, so the
 * next start of MainActivity sends the user here again.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.BaseLocaleActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

public class PrivacyPolicy extends BaseLocaleActivity implements View.OnClickListener
{
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button_ok:
            {
                // The preferences are opened at click time, not in onCreate. The string written
                // next must equal the one MainActivity compares with, or the policy screen keeps
                // returning.
                prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
                prefsEditor = prefs.edit();
                if (prefs != null && prefsEditor != null)
                {
                    prefsEditor.putBoolean("policy_confirmed", true);
                    prefsEditor.putString("policy_actual_date", "08.08.2024");
                    prefsEditor.apply();
                }
                // A new MainActivity is started because the one that sent the user here has
                // already finished itself.
                Intent i = new Intent(this, MainActivity.class);
                startActivity(i);
                finish();
                break;
            }
            case R.id.button_cancel:
            {
                // Nothing is stored, so acceptance stays missing and MainActivity will redirect
                // here on its next start.
                finish();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_dialog);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.help_view);
        // The page is a local asset, so the WebView is told the network is unavailable; HelpViewer
        // loads the same file for page 13.
        webView.setNetworkAvailable(false);
        webView.loadUrl("file:///android_asset/policy/policy.htm");
        Button submitButton = findViewById(R.id.button_ok);
        Button exitButton = findViewById(R.id.button_cancel);
        CheckBox policyCheckBox = findViewById(R.id.checkBox);
        submitButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The OK button's enabled state follows the checkbox on every change, so OK can only be
        // pressed while the box is ticked after a change.
        policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    submitButton.setEnabled(true);
                }
                else
                {
                    submitButton.setEnabled(false);
                }
            }
        });
    }
}
