/*
 * Runs SearchAllActivity under Robolectric after a search started from MainActivity, with the
 * query carried to it through the SearchSession singleton. The test checks each category row in
 * turn. A row is visible only when its category matches. Its count label must equal the session's
 * result size set between the two matches_found strings. A tap must start SearchResults with the
 * session mode set to that row's index. searchFromMain is also the entry point SearchResultsTest
 * uses.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import electronics.ui.SearchSession;

/** Search across all categories: a row per category with its match count; a tap opens the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllActivityTest
{
    /** Matches triacs, thyristors and LEDs only. */
    static final String SHARED_NAME = "BT";

    /**
     * Indexed by mode: ROWS[i] is the row whose tap must set the session mode to i, and COUNTS[i]
     * is that row's count label, so both arrays must keep the same length and order.
     */
    static final int[] ROWS = {R.id.category0, R.id.category1, R.id.IGBT, R.id.diode, R.id.tv, R.id.Zener,
            R.id.bridge, R.id.triac, R.id.cat8, R.id.LED, R.id.favorites_linreg};
    static final int[] COUNTS = {R.id.resultCount0, R.id.resultCount1, R.id.resultCount2, R.id.resultCount3,
            R.id.resultCount4, R.id.resultCount5, R.id.resultCount6, R.id.resultCount7, R.id.resultCount8,
            R.id.resultCount9, R.id.resultCount10};

    /** Starts the main screen past the policy, as the app runs, and searches from its box. */
    static SearchAllActivity searchFromMain(String name)
    {
        // The policy flags are written with commit before MainActivity is built, so that it opens
        // the main screen rather than leaving for the policy screen, as StartApp shows happening
        // on a fresh start.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("policy_confirmed", true).putString("policy_actual_date", "08.08.2024").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The query must be in the session before SearchAllActivity is built, since the screen
        // reads it during setup.
        SearchSession.getInstance().setQuery(name);
        return Robolectric.buildActivity(SearchAllActivity.class).setup().get();
    }

    @Test
    public void countsPerCategoryAndTapOpensThoseParts()
    {
        SearchAllActivity all = searchFromMain(SHARED_NAME);
        // SearchAllActivity must consume the query during setup, leaving none in the session.
        assertNull(SearchSession.getInstance().getQuery());
        for (int mode = 0; mode < ROWS.length; mode++)
        {
            View row = all.findViewById(ROWS[mode]);
            // With "BT", only modes 7, 8 and 9 (R.id.triac, R.id.cat8, R.id.LED) may match; every
            // other row must be GONE.
            boolean matches = mode == 7 || mode == 8 || mode == 9;
            assertEquals("row " + mode, matches ? View.VISIBLE : View.GONE, row.getVisibility());
            if (!matches)
            {
                continue;
            }
            // The label is read before the click, because the click fills the session for this
            // mode and the result size checked below must agree with the label.
            String label = ((TextView) all.findViewById(COUNTS[mode])).getText().toString();
            row.performClick();
            Intent results = shadowOf(all).getNextStartedActivity();
            assertEquals(SearchResults.class.getName(), results.getComponent().getClassName());
            assertEquals(mode, SearchSession.getInstance().getMode());
            int found = SearchSession.getInstance().getResultSize();
            // If 12 parts match, the label must read matches_found + "12" + matches_found2, with
            // no spaces added by the code.
            assertEquals(all.getString(R.string.matches_found) + found + all.getString(R.string.matches_found2), label);
        }
    }

}
