/*
 * Shows one bundled HTML page in a WebView, chosen by the page number stored in SearchSession
 * before this screen is started. Most numbers map to a file name read from string resources, so
 * each language can point to its own asset, and that name is appended to the help asset folder.
 * Number 13 instead replaces the whole path with the policy page. The toolbar title defaults to
 * the generic help text and changes only for bipolar help and the policy.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class HelpViewer extends BaseLocaleActivity
{
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // This is the base folder; each case below appends a file name resolved through getString,
        // so the actual file depends on the active language's resources.
        String page = "file:///android_asset/help/";
        String title = getResources().getString(R.string.help);
        // The numbers must match those MainActivity passes to setHelpPage. A value without a case
        // leaves page as the folder path alone and keeps the generic title.
        switch (SearchSession.getInstance().getHelpPage())
        {
            case 0:
            {
                page += getString(R.string.help_bipolar_transistors);
                title = getResources().getString(R.string.title_help_bipolar_transistors);
                break;
            }
            case 1:
            {
                page += getString(R.string.help_mosfet);
                break;
            }
            case 2:
            {
                page += getString(R.string.help_diodes);
                break;
            }
            case 3:
            {
                page += getString(R.string.help_tvs);
                break;
            }
            case 4:
            {
                page += getString(R.string.help_transistors_igbt);
                break;
            }
            case 5:
            {
                page += getString(R.string.help_transistors_triac);
                break;
            }
            case 6:
            {
                page += getString(R.string.help_transistors_scr);
                break;
            }
            case 7:
            {
                page += getString(R.string.help_zener);
                break;
            }
            case 8:
            {
                page += getString(R.string.help_main);
                break;
            }
            case 9:
            {
                page += getString(R.string.help_bridge);
                break;
            }
            case 10:
            {
                page += getString(R.string.help_leds);
                break;
            }
            case 12:
            {
                page += getString(R.string.help_linreg);
                break;
            }
            case 13:
            {
                // This is an assignment rather than an append because the policy page lives
                // outside the help folder. It is the same file PrivacyPolicy loads.
                page = "file:///android_asset/policy/policy.htm";
                title = getResources().getString(R.string.policy);
            }
        }
        // The title is set after the switch so the value picked there is shown; this is skipped
        // when the layout provides no action bar.
        if (actionBar != null) actionBar.setTitle(title);
        webView = findViewById(R.id.help_view);
        // Every URL loaded here is a local asset, so the page is told the network is unavailable.
        webView.setNetworkAvailable(false);
        webView.loadUrl(page);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // Up closes the viewer and returns to the screen that opened it.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
