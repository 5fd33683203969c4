/*
 * Drives SearchResults the way the app reaches it: a search from the main screen, a tap on a
 * category row in SearchAllActivity, then the Intent that tap started handed to a new
 * SearchResults. Results show ten to a page under a "page/pages" label. The current page must
 * survive pause/resume and recreate, and a row's star adds the part to or removes it from the
 * favourites. ReferenceBipolar shares those favourites: its load menu item opens SearchResults
 * with only the starred parts. SearchSession carries the mode and the result indices between the
 * screens.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.data.CategoryZeroRows;
import electronics.ui.SearchSession;

/** The results screen: rows of every category, paging, favourite stars; favourites from a reference screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest
{
    private static ViewGroup rows(SearchResults results)
    {
        return results.findViewById(R.id.results_container);
    }

    private static String pageLabel(SearchResults results)
    {
        return ((TextView) results.findViewById(R.id.results_page_label)).getText().toString();
    }

    /** The bold name line of a result row. */
    private static String name(ViewGroup row)
    {
        // Relies on the row layout: the third child is a group whose first child is the name
        // TextView, so a layout change there breaks this cast.
        return ((TextView) ((ViewGroup) row.getChildAt(2)).getChildAt(0)).getText().toString();
    }

    @Test
    public void everyCategoryShowsItsMatchingPartsWithImage()
    {
        // The loop clicks every row, including rows that are GONE for lack of matches;
        // performClick still runs their listener, and an empty result list must then give zero
        // rows.
        SearchAllActivity all = SearchAllActivityTest.searchFromMain("1");
        for (int mode = 0; mode < SearchAllActivityTest.ROWS.length; mode++)
        {
            all.findViewById(SearchAllActivityTest.ROWS[mode]).performClick();
            SearchResults results = Robolectric.buildActivity(SearchResults.class,
                    shadowOf(all).getNextStartedActivity()).setup().get();
            // The first page holds at most ten rows: 23 results show 10, and 4 results show 4.
            int shown = Math.min(10, SearchSession.getInstance().getResultSize());
            assertEquals("mode " + mode, shown, rows(results).getChildCount());
            for (int i = 0; i < shown; i++)
            {
                ViewGroup row = (ViewGroup) rows(results).getChildAt(i);
                // Every shown name must contain the query, and every row must have its package
                // image drawable set.
                assertTrue("mode " + mode + ": " + name(row), name(row).contains("1"));
                assertNotNull("mode " + mode, ((ImageView) row.findViewById(R.id.result_package_image)).getDrawable());
            }
        }
    }

    @Test
    public void pagesForwardAndBackAndStarTogglesFavourite()
    {
        SearchAllActivity all = SearchAllActivityTest.searchFromMain("1");
        all.findViewById(R.id.category1).performClick();
        int found = SearchSession.getInstance().getResultSize();
        // Ceiling division: 23 results give (23 + 9) / 10 = 3 pages; more than two pages makes
        // page 2 a middle page, which must then hold a full ten rows.
        int pages = (found + 9) / 10;
        assertTrue(pages > 2);
        ActivityController<SearchResults> controller = Robolectric.buildActivity(SearchResults.class,
                shadowOf(all).getNextStartedActivity()).setup();
        SearchResults results = controller.get();
        assertEquals("1/" + pages, pageLabel(results));
        // Back on page 1 must stay on page 1 rather than wrap around to the last page.
        results.findViewById(R.id.results_page_back).performClick();
        assertEquals("1/" + pages, pageLabel(results));
        results.findViewById(R.id.results_page_forward).performClick();
        assertEquals("2/" + pages, pageLabel(results));
        assertEquals(10, rows(results).getChildCount());
        // Pausing, stopping, restarting and resuming the same instance must not reset the page.
        controller.pause().stop().restart().resume();
        assertEquals("2/" + pages, pageLabel(results));

        // Rotation keeps the page.
        controller.recreate();
        // recreate builds a new activity, so the reference must be fetched again before the page
        // is checked.
        results = controller.get();
        assertEquals("2/" + pages, pageLabel(results));
        results.findViewById(R.id.results_page_back).performClick();
        assertEquals("1/" + pages, pageLabel(results));
    }

    @Test
    public void categoryScreenRestoredWithoutMainScreenStoresStars()
    {
        // ReferenceBipolar is built on its own, with no MainActivity run first, and starring its
        // first row must still write favorites_DatabaseBipolar.dat into the files directory.
        ReferenceBipolar reference = Robolectric.buildActivity(ReferenceBipolar.class).setup().get();
        View row = ReferenceLists.row(ReferenceTabs.tab(reference, R.id.viewpager, 0), R.id.results_linear_list, 0);
        row.findViewById(R.id.buy_star).performClick();
        assertTrue(new File(reference.getFilesDir(), "favorites_DatabaseBipolar.dat").exists());
    }

    @Test
    public void referenceScreenLoadsFavouritesStarredInResults()
    {
        SearchAllActivity all = SearchAllActivityTest.searchFromMain("1");
        ReferenceBipolar reference = Robolectric.buildActivity(ReferenceBipolar.class).setup().get();
        // With nothing starred yet, load must show the no_favorites toast and start no activity.
        shadowOf(reference).clickMenuItem(R.id.action_load);
        assertEquals(reference.getString(R.string.no_favorites), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reference).getNextStartedActivity());

        all.findViewById(R.id.category0).performClick();
        // The index of the second result is kept because child 1 is the row starred below, and the
        // loaded list must contain exactly that index.
        int starred = SearchSession.getInstance().getResultAt(1);
        SearchResults results = Robolectric.buildActivity(SearchResults.class,
                shadowOf(all).getNextStartedActivity()).setup().get();
        ImageView star = rows(results).getChildAt(1).findViewById(R.id.result_favorite_star);
        star.performClick();
        // getCreatedFromResId tells which drawable resource the star now shows: star_on after the
        // first tap.
        assertEquals(android.R.drawable.star_on, shadowOf(star.getDrawable()).getCreatedFromResId());

        // The same ReferenceBipolar instance loads again and must now see the favourite that was
        // starred in SearchResults.
        shadowOf(reference).clickMenuItem(R.id.action_load);
        assertEquals(SearchResults.class.getName(), shadowOf(reference).getNextStartedActivity().getComponent().getClassName());
        // Load must set mode 0, the mode of category0, and a one-entry result list holding the
        // starred index.
        assertEquals(0, SearchSession.getInstance().getMode());
        assertEquals(1, SearchSession.getInstance().getResultSize());
        assertEquals(starred, SearchSession.getInstance().getResultAt(0));

        // A second tap takes the favourite back.
        star.performClick();
        assertEquals(android.R.drawable.star_off, shadowOf(star.getDrawable()).getCreatedFromResId());
        // Removing the only favourite must leave CategoryZeroRows reporting null indices.
        assertNull(CategoryZeroRows.getFavoriteIndices());
    }
}
