/*
 * Drives the TVS diode screen under Robolectric, reaching it from its tile. Unlike the other
 * screens, its part list spans several pages of 30, so paging is tested in both directions and at
 * both ends. Because the current page holds only part of the list, rows are found by name on that
 * page. Searches that leave the screen send TvDatabase indices through the shared SearchSession
 * under mode 4. The session is emptied before each test so earlier searches cannot leak into the
 * assertions.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quavavio.electronicsdatabase.ReferenceLists.*;
import static ru.quavavio.electronicsdatabase.ReferenceTabs.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import app.data.TvDatabase;
import electronics.ui.SearchSession;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The TVS diode screen, opened from its tile: part list, both searches, packages page and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceTvsTest
{
    /**
     * Kept so a test can pause, resume or recreate the activity. screen is fetched again after
     * recreate().
     */
    private ActivityController<ReferenceTvs> controller;
    private ReferenceTvs screen;

    @Before
    public void open()
    {
        // The SearchSession singleton outlives each test's activity, so it is emptied here before
        // the screen opens.
        SearchSession.getInstance().setResults(null, -1);
        controller = ReferenceTabs.open(R.id.layout_tvs, ReferenceTvs.class);
        screen = controller.get();
    }

    private static View row(View page, String name)
    {
        // Looks for the name only among the rows on the current page. indexOf gives -1 when the
        // name is elsewhere, so the caller must first page to it.
        return ReferenceLists.row(page, R.id.tl_details_del,
                Arrays.asList(names(page, R.id.tl_details_del, R.id.tv_tran_name)).indexOf(name));
    }

    @Test
    public void listPagesAndFiltersTheParts()
    {
        View page = tab(screen, R.id.viewpagertab, 0);
        ViewGroup rows = page.findViewById(R.id.tl_details_del);
        // With 30 rows a page, five pages means the list holds 121 to 150 parts.
        assertEquals("1/5", text(page, R.id.tv_del_paging));
        assertEquals(30, rows.getChildCount());
        click(page, R.id.btn_del_next);
        assertEquals("2/5", text(page, R.id.tv_del_paging));
        // Page 2 begins with database index 30, which shows rows come in database order.
        assertEquals(TvDatabase.getName(30), text(rows.getChildAt(0), R.id.tv_tran_name));
        // From page 2, three taps reach page 5 and the fourth has nowhere to go. The counter
        // staying at 5/5 shows Next stops at the end.
        for (int i = 0; i < 4; i++) click(page, R.id.btn_del_next);
        assertEquals("5/5", text(page, R.id.tv_del_paging));
        // The last page holds whatever remains after 4 × 30 = 120 rows.
        assertEquals(TvDatabase.size() - 120, rows.getChildCount());
        // Four Prev taps lead from page 5 back to exactly page 1.
        for (int i = 0; i < 4; i++) click(page, R.id.btn_del_prev);
        assertEquals("1/5", text(page, R.id.tv_del_paging));

        type(page, R.id.et_loca_tranqry, "p6ke1");
        // A filter that finds parts shows no toast.
        assertNull(click(page, R.id.btn_del_search));
        assertEquals("1/1", text(page, R.id.tv_del_paging));
        // The 15 hits fit on one page, so the counter reads 1/1.
        assertEquals(15, rows.getChildCount());
        // Pausing and resuming keeps the filtered rows.
        controller.pause().resume();
        assertEquals(15, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++)
        {
            assertTrue(text(rows.getChildAt(i), R.id.tv_tran_name).startsWith("P6KE1"));
        }

        type(page, R.id.et_loca_tranqry, "");
        // Toasts here are compared with literal English text, so these checks follow the default
        // strings.
        assertEquals("Enter a part name", click(page, R.id.btn_del_search));
        type(page, R.id.et_loca_tranqry, "ZZZ");
        assertEquals("Nothing found", click(page, R.id.btn_del_search));
        // Next on an empty result keeps 0/0 instead of moving on.
        click(page, R.id.btn_del_next);
        assertEquals("0/0", text(page, R.id.tv_del_paging));
        // Reset returns to page 1 of the full five-page list.
        click(page, R.id.btn_del_reset);
        assertEquals("1/5", text(page, R.id.tv_del_paging));
        assertEquals(30, rows.getChildCount());
    }

    @Test
    public void starKeepsTheFavouriteAndTheMenuListsIt()
    {
        // With nothing starred, the menu item only shows a toast.
        assertEquals("No favourites yet", menu(screen, R.id.show_list));
        // P4KE10 must be on the first page for the name lookup to find it.
        row(tab(screen, R.id.viewpagertab, 0), "P4KE10").findViewById(R.id.iv_favorites_star).performClick();

        // The new activity reads the star back from storage, while P4KE6.8 stays off.
        screen = controller.recreate().get();
        View page = tab(screen, R.id.viewpagertab, 0);
        assertEquals(android.R.drawable.star_on, image(row(page, "P4KE10"), R.id.iv_favorites_star));
        assertEquals(android.R.drawable.star_off, image(row(page, "P4KE6.8"), R.id.iv_favorites_star));

        // With a favourite the menu shows no toast and opens SearchResults. The starred part's
        // index is the first entry under mode 4.
        assertNull(menu(screen, R.id.show_list));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertEquals(4, SearchSession.getInstance().getMode());
        assertEquals(TvDatabase.indexOf("P4KE10"), SearchSession.getInstance().getResultAt(0));
    }

    @Test
    public void nameOpensTheDetails()
    {
        View page = tab(screen, R.id.viewpagertab, 0);
        // Two taps reach page 3, which holds indices 60 to 89. The lookup needs 1.5KE6.8 on that
        // page.
        click(page, R.id.btn_del_next);
        click(page, R.id.btn_del_next);
        View row = row(page, "1.5KE6.8");
        // The row shows 139, and the dialog repeats it next to the 1500 value and the package.
        assertEquals("139", text(row, R.id.tvs_row_ipp));
        row.findViewById(R.id.tv_tran_name).performClick();
        // The details open as a dialog, read through Robolectric's record of the latest dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("1.5KE6.8", text(dialog, R.id.tv_det_name));
        assertEquals("1500", text(dialog, R.id.tv_det_code));
        assertEquals("139", text(dialog, R.id.tv_det_ippk));
        assertEquals("DO-201", text(dialog, R.id.tv_det_names));
        // The dialog's image view shows the DO-201 package drawing.
        assertEquals(R.drawable.pkg_do201, image(dialog, R.id.iv_dialog_detStar));
    }

    @Test
    public void searchByNameOpensTheResults()
    {
        View page = tab(screen, R.id.viewpagertab, 1);
        assertEquals("Enter a part name", click(page, R.id.btn_name_find));
        type(page, R.id.et_loca_tranqry, "zzz");
        assertEquals("Nothing found", click(page, R.id.btn_name_find));
        // Neither refused search started an activity.
        assertNull(started(screen));

        type(page, R.id.et_loca_tranqry, "1.5ke");
        click(page, R.id.btn_name_find);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertEquals(4, SearchSession.getInstance().getMode());
        // The lower-case "1.5ke" matches 43 parts, all handed to SearchResults in the session.
        assertEquals(43, SearchSession.getInstance().getResultSize());
    }

    @Test
    public void searchByVoltageAndPowerOpensTheResults()
    {
        View page = tab(screen, R.id.viewpagertab, 1);
        slide(page, R.id.tv_slider_filter0, 100, 110);
        slide(page, R.id.tv_slider_filter1, 500, 700);
        // The two ranges together match parts, so no toast appears. The first two hits are P6KE100
        // and P6KE110, in that order.
        assertNull(click(page, R.id.btn_range_find));
        assertEquals(SearchResults.class.getName(), started(screen));
        int[] found = {SearchSession.getInstance().getResultAt(0), SearchSession.getInstance().getResultAt(1)};
        assertArrayEquals(new int[] {TvDatabase.indexOf("P6KE100"), TvDatabase.indexOf("P6KE110")}, found);

        slide(page, R.id.tv_slider_filter0, 0, 5);
        // A first range of 0 to 5 with the second unchanged finds nothing.
        assertEquals("Nothing found", click(page, R.id.btn_range_find));
        slide(page, R.id.tv_slider_filter0, 300, 100);
        // With this pair of values the screen reports the inverted-range message and does not
        // search.
        assertEquals("The minimum is above the maximum", click(page, R.id.btn_range_find));
        // None of the refused searches started an activity.
        assertNull(started(screen));
    }

    @Test
    public void infoTabShowsThePackagesPage() throws Exception
    {
        // Here the page returned for tab 2 is itself the WebView, not a layout that contains one.
        WebView web = (WebView) tab(screen, R.id.viewpagertab, 2);
        assertEquals("file:///android_asset/tvs_packages.html", shadowOf(web).getLastLoadedUrl());
        screen.getAssets().open("tvs_packages.html").close();
    }

    @Test
    public void menuOpensHelpAndFeedbackForTvs()
    {
        menu(screen, R.id.item_help);
        // The help intent drives a real HelpViewer to check which asset page it loads.
        Activity help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/tvs.htm",
                shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.item_feedback);
        // Feedback opens with the TVS tile's title selected in its spinner.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.main_tile_tvs),
                ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
