/*
 * Runs the home screen. Eleven category tiles each open their own reference screen. A toolbar
 * search asks the data sources for any match before opening the combined results screen. Menu
 * items open help, the policy or feedback, or switch the interface language. onCreate first sends
 * the user to the privacy policy screen unless the stored acceptance matches, then binds the tiles
 * and loads a banner ad. Shared preferences hold the policy flags and a rating-prompt counter that
 * onBackPressed uses with the exit dialog built in onCreate.
 */
package ru.quavavio.electronicsdatabase;

import app.data.PartDatabase;
import app.data.TriacDatabase;
import app.data.TvDatabase;
import app.data.ZenerDatabase;
import app.data.CategoryZeroRows;
import app.data.BridgeLookup;
import app.data.DiodeLookup;
import app.data.IgbtLookup;
import app.data.LedFavoritesStore;
import app.data.LinregFavoritesStore;
import app.data.CategoryOneRows;
import electronics.ui.BaseLocaleActivity;
import electronics.ui.LocaleHelper;
import electronics.ui.SearchSession;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class MainActivity extends BaseLocaleActivity implements View.OnClickListener
{
    /**
     * The preferences and editor are opened in onCreate; onBackPressed falls back to plain back
     * handling while they are still null.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * This builder is made once in onCreate and shown from onBackPressed whenever the rating
     * counter reaches its limit; its buttons decide whether the screen closes.
     */
    private AlertDialog.Builder exitDialog;
    /**
     * These are the category tiles. onClick gives the tapped one a selected border and onResume
     * resets all of them, so all eleven must be bound in onCreate.
     */
    private LinearLayout mosfetLayout, bipolarLayout, diodeLayout, tvsLayout, igbtLayout,
            zenerLayout, bridgeLayout, triacLayout, scrLayout, ledLayout, linregLayout;

    /**
     * Called after the language is reset to the system one. Yes ends the process, so a new process
     * runs BaseApplication.attachBaseContext again and records the system language afresh. No only
     * recreates this screen inside the current process.
     */
    private void showRestartDialog()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_POSITIVE)
                {
                    try
                    {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                    catch (Exception ignored)
                    {
                        // ignore.
                    }
                }
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    // recreate keeps the process and the language already recorded in
                    // SearchSession; it only rebuilds this activity.
                    recreate();
                }
            }
        };

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setPositiveButton(R.string.button_yes, dialogClickListener);
        alertDialogBuilder.setNegativeButton(R.string.button_no, dialogClickListener);
        // The dialog reuses the activity title, so it follows the current language.
        alertDialogBuilder.setTitle(getTitle());
        alertDialogBuilder.setMessage(R.string.exit_query);
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Asks the sources in a fixed order and stops asking once one reports a positive count: each
     * later check is guarded by !result, so its lookup is not even called. A null or empty query
     * skips all lookups and shows the "empty" toast.
     */
    private void search(String toFind)
    {
        if (!(toFind == null || toFind.isEmpty()))
        {
            boolean result = false;
            if (0 < CategoryZeroRows.countNameMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < BridgeLookup.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < DiodeLookup.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < IgbtLookup.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < LedFavoritesStore.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < LinregFavoritesStore.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < CategoryOneRows.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < PartDatabase.countSearchMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < TriacDatabase.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < TvDatabase.countMatches(toFind))
            {
                result = true;
            }
            if (!result && 0 < ZenerDatabase.countMatches(toFind))
            {
                result = true;
            }
            // A hit in any single source is enough. The query is stored in SearchSession only
            // then, before SearchAllActivity starts; with no hit the "nothing" toast is shown and
            // the stored query is left as it was.
            if (result)
            {
                SearchSession.getInstance().setQuery(toFind);
                Intent i = new Intent(this, SearchAllActivity.class);
                startActivity(i);
            }
            else
            {
                Toast.makeText(this, R.string.nothing, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(this, R.string.empty, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drives the rating prompt with two keys, "rated" and the press counter "cl_cnt". The first
     * press ever stores rated=false and count 1 and leaves normally. The next presses raise the
     * count to 2, 3, 4 and 5, each leaving normally. The press that finds 5 resets the count to 1
     * and shows the dialog instead of leaving. So the dialog appears on the 6th, 11th, 16th press
     * and so on, until a Yes or No answer sets rated=true.
     */
    @Override
    public void onBackPressed()
    {
        /* Exit dialog */
        if (prefs == null || prefsEditor == null)
        {
            super.onBackPressed();
            return;
        }
        if (prefs.contains("rated"))
        {
            if (!prefs.getBoolean("rated", false))
            {
                int backPressCount = prefs.getInt("cl_cnt", 0);
                if (backPressCount < 5)
                {
                    prefsEditor.putInt("cl_cnt", ++backPressCount);
                    prefsEditor.apply();
                    super.onBackPressed();
                    return;
                }
                prefsEditor.putInt("cl_cnt", 1);
                prefsEditor.apply();

                // The back press is not passed on here; the screen closes only through the
                // dialog's buttons. Dismissing the dialog without a button keeps it open.
                exitDialog.show();
            }
            else
            {
                super.onBackPressed();
            }
        }
        else
        {
            // On the first press ever, both keys are created so that later presses take the
            // counting branch above.
            prefsEditor.putBoolean("rated", false);
            prefsEditor.putInt("cl_cnt", 1);
            prefsEditor.apply();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Each tile gets the selected border before its screen starts, giving feedback while the
        // new screen opens; onResume puts the normal border back on return.
        switch (v.getId())
        {
            case R.id.layout_bipolar_transistors:
            {
                bipolarLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceBipolar.class);
                startActivity(i);
                break;
            }
            case R.id.bridge_rectifiers:
            {
                bridgeLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceBridge.class);
                startActivity(i);
                break;
            }
            case R.id.layout_diodes:
            {
                diodeLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceDiode.class);
                startActivity(i);
                break;
            }
            case R.id.layout_transistors_igbt:
            {
                igbtLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceIgbt.class);
                startActivity(i);
                break;
            }
            case R.id.layout_leds:
            {
                ledLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceLed.class);
                startActivity(i);
                break;
            }
            case R.id.layout_LinearRegulators:
            {
                linregLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceLinreg.class);
                startActivity(i);
                break;
            }
            case R.id.layout_mosfet:
            {
                mosfetLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceMosfet.class);
                startActivity(i);
                break;
            }
            case R.id.layout_transistors_scr:
            {
                scrLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceScr.class);
                startActivity(i);
                break;
            }
            case R.id.layout_transistors_triac:
            {
                triacLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceTriac.class);
                startActivity(i);
                break;
            }
            case R.id.layout_tvs:
            {
                tvsLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceTvs.class);
                startActivity(i);
                break;
            }
            case R.id.layout_zener_diodes:
            {
                zenerLayout.setBackgroundResource(R.drawable.border_selected_item);
                Intent i = new Intent(this, ReferenceZener.class);
                startActivity(i);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The path of the app's private files directory is stored in SearchSession through
        // setFavoritesDir.
        SearchSession.getInstance().setFavoritesDir(getFilesDir().getPath());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* Init EXIT dialog */
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Yes and No both store rated=true, so onBackPressed never prompts again. Yes also
                // opens the store listing. Later stores nothing, so the counter keeps cycling and
                // the prompt returns five presses on.
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                    {
                        prefsEditor.putBoolean("rated", true);
                        prefsEditor.apply();
                        try
                        {
                            // The market scheme opens the store app. When no app handles it,
                            // ActivityNotFoundException is caught and the same listing is opened
                            // as a web page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.example.electronicsdatabase")));
                        }
                        catch (ActivityNotFoundException anfe)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.electronicsdatabase")));
                        }
                        // finish completes the back press that onBackPressed held back to show the
                        // dialog.
                        finish();
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE:
                    {
                        prefsEditor.putBoolean("rated", true);
                        prefsEditor.apply();
                        finish();
                        break;
                    }
                    case DialogInterface.BUTTON_NEUTRAL:
                    {
                        finish();
                        break;
                    }
                }
            }
        };

        // A builder is kept rather than a dialog, so each show call in onBackPressed produces a
        // fresh dialog from the same settings.
        exitDialog = new AlertDialog.Builder(this);
        exitDialog.setPositiveButton(R.string.rate_yes, dialogClickListener);
        exitDialog.setNegativeButton(R.string.rate_no, dialogClickListener);
        exitDialog.setNeutralButton(R.string.rate_later, dialogClickListener);

        exitDialog.setTitle(getTitle());
        exitDialog.setMessage(R.string.rate_exit);
        exitDialog.create();

        // The exit listener above reads prefsEditor only when a button is clicked, so opening it
        // here, after the listener is defined, is early enough.
        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        /* Init app, check policy*/
        boolean policyAccepted = true;
        if (prefs != null)
        {
            // Acceptance counts only when both keys exist, the flag is true and the stored string
            // equals the one PrivacyPolicy writes. Changing that string in only one of the two
            // classes sends every user back to the policy screen.
            if (prefs.contains("policy_confirmed") && prefs.contains("policy_actual_date"))
            {
                if (!prefs.getBoolean("policy_confirmed", false) || !prefs.getString("policy_actual_date", "").equals("08.08.2024"))
                {
                    policyAccepted = false;
                }
            }
            else
            {
                policyAccepted = false;
            }
        }
        else
        {
            policyAccepted = false;
        }
        if (!policyAccepted)
        {
            // PrivacyPolicy starts a new MainActivity after acceptance, so this instance finishes
            // instead of staying under it.
            Intent i = new Intent(this, PrivacyPolicy.class);
            startActivity(i);
            finish();
        }

        // Every tile id must exist in activity_main, because the listener calls below and onResume
        // use these fields without null checks.
        mosfetLayout = findViewById(R.id.layout_mosfet);
        bipolarLayout = findViewById(R.id.layout_bipolar_transistors);
        diodeLayout = findViewById(R.id.layout_diodes);
        tvsLayout = findViewById(R.id.layout_tvs);
        igbtLayout = findViewById(R.id.layout_transistors_igbt);
        zenerLayout = findViewById(R.id.layout_zener_diodes);
        bridgeLayout = findViewById(R.id.bridge_rectifiers);
        triacLayout = findViewById(R.id.layout_transistors_triac);
        scrLayout = findViewById(R.id.layout_transistors_scr);
        ledLayout = findViewById(R.id.layout_leds);
        linregLayout = findViewById(R.id.layout_LinearRegulators);

        mosfetLayout.setOnClickListener(this);
        bipolarLayout.setOnClickListener(this);
        diodeLayout.setOnClickListener(this);
        tvsLayout.setOnClickListener(this);
        igbtLayout.setOnClickListener(this);
        zenerLayout.setOnClickListener(this);
        bridgeLayout.setOnClickListener(this);
        triacLayout.setOnClickListener(this);
        scrLayout.setOnClickListener(this);
        ledLayout.setOnClickListener(this);
        linregLayout.setOnClickListener(this);

        InitializationListener initializationListener =
                () ->
                {

                };

        // Consent is passed before the SDK is initialized and before the banner's first request
        // below.
        MobileAds.setUserConsent(true);
        MobileAds.initialize(this, initializationListener);
        final BannerAdView bannerAdView = (BannerAdView) findViewById(R.id.bannerAdView);

        BannerAdEventListener bannerAdEventListener = new BannerAdEventListener()
        {
            @Override
            public void onAdLoaded()
            {
                // The load callback can arrive after the activity has been destroyed; the banner
                // is then destroyed too rather than kept.
                if (MainActivity.this.isDestroyed())
                {
                    if (bannerAdView != null)
                    {
                        bannerAdView.destroy();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError)
            {

            }

            @Override
            public void onReturnedToApplication()
            {

            }

            @Override
            public void onLeftApplication()
            {

            }

            @Override
            public void onAdClicked()
            {

            }

            @Override
            public void onImpression(ImpressionData impressionData)
            {

            }
        };

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int adWidth = bannerAdView.getWidth();
        if (adWidth == 0)
        {
            // If the ad hasn't been laid out, default to the full screen width.
            adWidth = metrics.widthPixels;
        }
        // Pixels are turned into dp by dividing by the density. For example, 1080 px at density
        // 2.75 gives round(392.7) = 393 dp for the sticky banner size.
        int adWidthDp = Math.round(adWidth / metrics.density);
        bannerAdView.setAdSize(BannerAdSize.stickySize(this, adWidthDp));
        bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so the load callback cannot be missed.
        bannerAdView.setBannerAdEventListener(bannerAdEventListener);
        bannerAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        if (searchView != null)
        {
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // Typing alone triggers nothing; only a submitted query is searched.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // A submitted query either opens SearchAllActivity or shows a toast, including
                    // for empty text.
                    search(query);
                    // Returning false leaves the SearchView's own submit handling in place after
                    // search has run.
                    return false;
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The numbers passed to setHelpPage select the page in HelpViewer's switch: 0 for
            // bipolar transistor help, 13 for the privacy policy and 1 for MOSFET help. Both sides
            // must stay in step.
            case R.id.action_help:
            {
                SearchSession.getInstance().setHelpPage(0);
                Intent i = new Intent(this, HelpViewer.class);
                startActivity(i);
                break;
            }
            case R.id.action_policy:
            {
                SearchSession.getInstance().setHelpPage(13);
                Intent i = new Intent(this, HelpViewer.class);
                startActivity(i);
                break;
            }
            case R.id.action_demo:
            {
                SearchSession.getInstance().setHelpPage(1);
                Intent i = new Intent(this, HelpViewer.class);
                startActivity(i);
                break;
            }
            case R.id.action_add_request:
            {
                Intent i = new Intent(this, FeedbackActivity.class);
                startActivity(i);
                break;
            }
            case R.id.action_language_ru:
            {
                // The chosen language is saved through LocaleHelper, then recreate rebuilds this
                // screen in the same process right away.
                LocaleHelper.saveLanguage(getApplicationContext(), "ru");
                recreate();
                break;
            }
            case R.id.action_language_en:
            {
                LocaleHelper.saveLanguage(getApplicationContext(), "en");
                recreate();
                break;
            }
            case R.id.action_language_os:
            {
                // The reset goes through showRestartDialog instead of recreate, so the user can
                // restart the whole process.
                LocaleHelper.resetLanguage(getApplicationContext());
                showRestartDialog();
                break;
            }
            case R.id.action_exit:
            {
                // Exit closes only this activity, not the process.
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the selected border that onClick put on a tile, so returning from a category screen
     * shows every tile unselected. This relies on onCreate having bound all eleven tiles.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        mosfetLayout.setBackgroundResource(R.drawable.border_list_item);
        bipolarLayout.setBackgroundResource(R.drawable.border_list_item);
        diodeLayout.setBackgroundResource(R.drawable.border_list_item);
        tvsLayout.setBackgroundResource(R.drawable.border_list_item);
        igbtLayout.setBackgroundResource(R.drawable.border_list_item);
        zenerLayout.setBackgroundResource(R.drawable.border_list_item);
        bridgeLayout.setBackgroundResource(R.drawable.border_list_item);
        triacLayout.setBackgroundResource(R.drawable.border_list_item);
        scrLayout.setBackgroundResource(R.drawable.border_list_item);
        ledLayout.setBackgroundResource(R.drawable.border_list_item);
        linregLayout.setBackgroundResource(R.drawable.border_list_item);
    }
}
