/*
 * Drives the real screens under Robolectric. The shared "app_prefs" preferences link one start to
 * the next: policy acceptance, the language choice, the back-press counter and the rated flag all
 * live there. Started activities are not actually launched. The test takes each Intent from the
 * shadow and builds the target screen from it by hand. Dialogs and toasts are caught with
 * ShadowAlertDialog and ShadowToast, and the main looper is idled after dialog clicks so that
 * posted work runs before the checks.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.appcompat.widget.SearchView;

import electronics.ui.SearchSession;

/** The main screen: policy on first start, category tiles, menu, rating prompt, search box. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The app's own preference file, read and written directly to set up and check state.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp()
    {
        // Robolectric resets application state between tests, so each test starts with empty
        // preferences.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Writes the two policy keys first so MainActivity opens at once; every call builds a new
     * activity, which the back-press test uses to count across starts.
     */
    private MainActivity startAccepted()
    {
        prefs.edit().putBoolean("policy_confirmed", true).putString("policy_actual_date", "08.08.2024").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void policyShowsFirstAndAcceptanceOpensMainScreen()
    {
        // With no keys saved, the first start finishes itself and starts PrivacyPolicy instead.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(first.isFinishing());
        // getNextStartedActivity removes the Intent from the queue, so later calls see only newer
        // starts.
        Intent toPolicy = shadowOf(first).getNextStartedActivity();
        assertEquals(PrivacyPolicy.class.getName(), toPolicy.getComponent().getClassName());

        // Cancel closes and stores nothing.
        PrivacyPolicy cancelled = Robolectric.buildActivity(PrivacyPolicy.class, toPolicy).setup().get();
        // Cancel finishes the screen and writes no policy key.
        cancelled.findViewById(R.id.button_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertFalse(prefs.contains("policy_confirmed"));

        // A second policy screen is built from the same Intent to test acceptance.
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, toPolicy).setup().get();
        assertEquals("file:///android_asset/policy/policy.htm",
                shadowOf((android.webkit.WebView) policy.findViewById(R.id.help_view)).getLastLoadedUrl());
        Button ok = policy.findViewById(R.id.button_ok);
        CheckBox box = policy.findViewById(R.id.checkBox);
        // The OK button follows the checkbox: disabled until it is checked and disabled again when
        // it is unchecked.
        assertFalse(ok.isEnabled());
        box.setChecked(true);
        assertTrue(ok.isEnabled());
        box.setChecked(false);
        assertFalse(ok.isEnabled());
        box.setChecked(true);
        // Accepting finishes the policy screen and starts MainActivity.
        ok.performClick();
        assertTrue(policy.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());

        // The next start goes straight to the main screen.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because the acceptance is now saved, this start neither finishes nor starts another
        // screen.
        assertFalse(next.isFinishing());
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void eachTileOpensItsReferenceScreen()
    {
        MainActivity main = startAccepted();
        // The tile and screen arrays pair by position; each click must start exactly the matching
        // class.
        int[] tiles = {R.id.layout_bipolar_transistors, R.id.layout_mosfet, R.id.layout_transistors_igbt,
                R.id.layout_diodes, R.id.layout_tvs, R.id.layout_zener_diodes, R.id.bridge_rectifiers,
                R.id.layout_transistors_triac, R.id.layout_transistors_scr, R.id.layout_leds, R.id.layout_LinearRegulators};
        Class<?>[] screens = {ReferenceBipolar.class, ReferenceMosfet.class, ReferenceIgbt.class, ReferenceDiode.class,
                ReferenceTvs.class, ReferenceZener.class, ReferenceBridge.class, ReferenceTriac.class, ReferenceScr.class,
                ReferenceLed.class, ReferenceLinreg.class};
        for (int i = 0; i < tiles.length; i++)
        {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuOpensPagesAndFeedback()
    {
        MainActivity main = startAccepted();
        int[] items = {R.id.action_help, R.id.action_policy, R.id.action_demo};
        // Help and demo each open their own help page, and the policy item opens the policy page,
        // all shown through HelpViewer built from the Intent.
        String[] pages = {"help/bipolar.htm", "policy/policy.htm", "help/mosfet.htm"};
        for (int i = 0; i < items.length; i++)
        {
            shadowOf(main).clickMenuItem(items[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            HelpViewer viewer = Robolectric.buildActivity(HelpViewer.class, intent).setup().get();
            assertEquals("file:///android_asset/" + pages[i],
                    shadowOf((android.webkit.WebView) viewer.findViewById(R.id.help_view)).getLastLoadedUrl());
        }

        // The request item opens FeedbackActivity; spinner position 2 with body "1N4007" is sent
        // as a chooser.
        shadowOf(main).clickMenuItem(R.id.action_add_request);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(2);
        ((EditText) feedback.findViewById(R.id.bodytext)).setText("1N4007");
        feedback.findViewById(R.id.send_button).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        // The real mail Intent is wrapped in the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getData().toString().startsWith("mailto:"));
        // The encoded body is the section label for spinner position 2, a newline, then the typed
        // text.
        assertTrue(mail.getData().toString().endsWith("&body=" + Uri.encode("Diodes:\n1N4007")));
    }

    @Test
    public void menuSwitchesLanguageAndExits()
    {
        prefs.edit().putBoolean("policy_confirmed", true).putString("policy_actual_date", "08.08.2024").commit();
        // Keeping the controller allows recreate() on the same activity, which the language items
        // need before their text appears.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.action_language_ru);
        controller.recreate();
        // After recreating, the bipolar tile shows its Russian label.
        assertEquals("Биполярные транзисторы", tileLabel(controller.get()));
        shadowOf(controller.get()).clickMenuItem(R.id.action_language_en);
        controller.recreate();
        assertEquals("Bipolar transistors", tileLabel(controller.get()));

        shadowOf(controller.get()).clickMenuItem(R.id.action_language_os);
        // The system-language item shows a restart dialog instead of recreating.
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(restart.isShowing());
        // Read with a default of true, so the key must actually be stored as false.
        assertFalse(prefs.getBoolean("use_non_system_language", true));

        shadowOf(controller.get()).clickMenuItem(R.id.action_exit);
        // Exit finishes the screen.
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Returns the text of the bipolar tile's first child, used to tell which language is active.
     */
    private static String tileLabel(MainActivity main)
    {
        android.view.ViewGroup tile = main.findViewById(R.id.layout_bipolar_transistors);
        return ((TextView) tile.getChildAt(0)).getText().toString();
    }

    @Test
    public void ratingPromptFollowsTheBackPressCount()
    {
        // After one press, rated is stored as false and the counter is 1.
        startAccepted().onBackPressed();
        assertFalse(prefs.getBoolean("rated", true));
        assertEquals(1, prefs.getInt("cl_cnt", 0));
        // Presses two to five, each on a new start, bring the counter to 5 with no dialog.
        for (int press = 2; press <= 5; press++)
        {
            startAccepted().onBackPressed();
        }
        assertEquals(5, prefs.getInt("cl_cnt", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The sixth press shows the prompt and keeps the screen open; Later closes and keeps asking.
        MainActivity main = startAccepted();
        main.onBackPressed();
        // The sixth press resets the counter to 1 and shows the prompt while the screen stays
        // open.
        assertEquals(1, prefs.getInt("cl_cnt", 0));
        assertFalse(main.isFinishing());
        // The neutral button closes the screen and leaves rated false, so prompting continues.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());
        assertFalse(prefs.getBoolean("rated", true));

        // No stops the prompts.
        prefs.edit().putInt("cl_cnt", 5).commit();
        main = startAccepted();
        main.onBackPressed();
        // The negative button stores rated as true and closes the screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("rated", false));
        assertTrue(main.isFinishing());

        // Yes opens the store page and stops the prompts.
        prefs.edit().putBoolean("rated", false).putInt("cl_cnt", 5).commit();
        main = startAccepted();
        main.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button starts ACTION_VIEW on a store details page and stores rated as true.
        assertTrue(store.getData().toString().contains("details?id="));
        assertTrue(prefs.getBoolean("rated", false));

        // Once rated, back passes straight through.
        ShadowAlertDialog.reset();
        startAccepted().onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Clicks the given button on the latest dialog, which must be showing, then idles the main
     * looper so the click's posted work runs before the caller checks anything.
     */
    private static void answer(int which)
    {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchBoxSearchesAllCategoriesOnSubmit() throws Exception
    {
        MainActivity main = startAccepted();
        // The options menu is built into a RoboMenu by hand because the test needs the search
        // box's action view.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        SearchView box = (SearchView) menu.findItem(R.id.action_search).getActionView();
        assertNotNull(box);

        // Changing the text without submitting gives no toast and starts no screen.
        for (String typed : new String[] {"2", "2N", "2N6", "2N60"}) box.setQuery(typed, false);
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Submitting an unknown part shows the "nothing" toast and stays on the main screen.
        box.setQuery("QQZZ-NO-SUCH-PART", true);
        assertEquals(main.getString(R.string.nothing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The box hands no blank query on; the listener the screen gives it answers one with a toast.
        java.lang.reflect.Field listener = android.widget.SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((android.widget.SearchView.OnQueryTextListener) listener.get(box)).onQueryTextSubmit("");
        // Only the exact empty string gets the "empty" toast; a single space is searched and gets
        // "nothing".
        assertEquals(main.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        ((android.widget.SearchView.OnQueryTextListener) listener.get(box)).onQueryTextSubmit(" ");
        assertEquals(main.getString(R.string.nothing), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A query with matches starts SearchAllActivity and leaves the text in the SearchSession
        // singleton.
        box.setQuery("2N60", true);
        assertEquals(SearchAllActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2N60", SearchSession.getInstance().getQuery());
    }
}
