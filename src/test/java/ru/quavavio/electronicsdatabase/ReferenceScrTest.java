/*
 * Drives the thyristor reference screen under Robolectric, reaching it through the main screen's
 * tile as a user would. Each test picks a tab with tab(), works fields, sliders and buttons
 * through the ReferenceTabs and ReferenceLists helpers, and checks what the user sees: row values,
 * the page counter, toast text and which activity starts next. Searches that leave the screen
 * store their hits in the process-wide SearchSession, and results() turns those hits back into
 * part names. A favourite lives in a file under the app's files directory and survives recreate().
 * The star test turns its star off again before it ends, so getFavoriteIndices() is null
 * afterwards.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quavavio.electronicsdatabase.ReferenceLists.*;
import static ru.quavavio.electronicsdatabase.ReferenceTabs.*;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.data.PartDatabase;
import electronics.ui.SearchSession;

/** Thyristors (SCR), from the main screen's tile: parts, search, info and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceScrTest
{
    /**
     * Kept so a test can pause, resume or recreate the same activity. After recreate() the screen
     * field must be fetched again from it.
     */
    private ActivityController<ReferenceScr> controller;
    private ReferenceScr screen;

    @Before
    public void open()
    {
        // Starts from MainActivity rather than building ReferenceScr directly, so a tile that
        // opens some other class fails here.
        controller = ReferenceTabs.open(R.id.layout_transistors_scr, ReferenceScr.class);
        screen = controller.get();
    }

    private String[] results()
    {
        // SearchSession is a singleton that holds the last search handed to SearchResults. Reading
        // it shows what the started activity would list without launching it.
        SearchSession session = SearchSession.getInstance();
        // Fails early unless the session carries mode 8, before its entries are read as
        // PartDatabase indices.
        assertEquals(8, session.getMode());
        String[] names = new String[session.getResultSize()];
        // Each entry is a PartDatabase index. It is turned into a name so the assertions compare
        // part numbers in result order.
        for (int i = 0; i < names.length; i++) names[i] = PartDatabase.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabPagesFiltersKeepsStarsAndShowsDetails()
    {
        View list = tab(screen, R.id.viewpagertab, 0);
        // A page holds at most 30 rows. Because every part fits on one page, the counter reads 1/1
        // and Next leaves it there.
        assertEquals(Math.min(30, PartDatabase.getPartCount()), names(list, R.id.result_items, R.id.text_name).length);
        assertEquals("1/1", text(list, R.id.textview_page));
        click(list, R.id.next_btn);
        assertEquals("1/1", text(list, R.id.textview_page));

        // The lower-case query still finds the upper-case 2N parts, so the match ignores case.
        type(list, R.id.search_code, "2n");
        click(list, R.id.search_btn);
        assertArrayEquals(new String[] {"2N5064", "2N6509"}, names(list, R.id.result_items, R.id.text_name));
        // Pausing and resuming must keep the filtered list instead of reloading the full one.
        controller.pause().resume();
        assertArrayEquals(new String[] {"2N5064", "2N6509"}, names(list, R.id.result_items, R.id.text_name));
        type(list, R.id.search_code, "");
        // An empty query does not filter the list. It only shows the code_hint toast, which
        // click() returns.
        assertEquals(screen.getString(R.string.code_hint), click(list, R.id.search_btn));
        type(list, R.id.search_code, "BT169");
        // A query with no match empties the list, and the counter falls to 0/0.
        assertEquals(screen.getString(R.string.search_fail), click(list, R.id.search_btn));
        assertEquals("0/0", text(list, R.id.textview_page));
        // Reset brings back every part on the single page, so row positions match database indices
        // again.
        click(list, R.id.reset_btn);
        assertEquals(PartDatabase.getPartCount(), names(list, R.id.result_items, R.id.text_name).length);

        // Row 10 is the S6065K: VDRM, IT(RMS), IGT and package.
        View row = row(list, R.id.result_items, 10);
        // Joining the four text views with spaces lets a single assertion check VDRM, IT(RMS), IGT
        // and the package together.
        assertEquals("600 65 50 TO-218X", text(row, R.id.text_spec_a) + " " + text(row, R.id.text_spec_b) + " "
                + text(row, R.id.text_spec_c) + " " + text(row, R.id.text_pkg));
        // The dialog opened from row 10's name repeats the row's values after the part name.
        View dialog = details(list, R.id.result_items, 10, R.id.text_name);
        assertEquals("S6065K 600 65 50 TO-218X", text(dialog, R.id.textview_name) + " " + text(dialog, R.id.textview_spec_a) + " "
                + text(dialog, R.id.textview_spec_b) + " " + text(dialog, R.id.textview_spec_c) + " " + text(dialog, R.id.textview_pkg));
        // The picture must be the one PartDatabase gives index 10, which holds only because row 10
        // is index 10 after the reset.
        assertEquals(PartDatabase.getImageResource(10), image(dialog, R.id.image));

        // A tap turns the star on at once and writes the favourites file named for DatabaseScr.
        row.findViewById(R.id.image_star).performClick();
        assertEquals(android.R.drawable.star_on, image(row, R.id.image_star));
        assertTrue(new File(screen.getFilesDir(), "favorites_DatabaseScr.dat").exists());
        // recreate() builds a new activity, so screen and list are looked up again. The star must
        // be restored from the saved file, while neighbour row 9 stays off.
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpagertab, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.result_items, 10), R.id.image_star));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.result_items, 9), R.id.image_star));
        // Tapping again clears the only favourite, after which PartDatabase reports null rather
        // than an empty set.
        row(list, R.id.result_items, 10).findViewById(R.id.image_star).performClick();
        assertNull(PartDatabase.getFavoriteIndices());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        // Tab 1 holds the name and parameter searches. Both open SearchResults instead of listing
        // on this page.
        View search = tab(screen, R.id.viewpagertab, 1);
        assertEquals(screen.getString(R.string.msg_empty_query), click(search, R.id.quickSearch));
        type(search, R.id.queryInput, "ts820");
        // A search that finds parts shows no toast, so click() returns null.
        assertNull(click(search, R.id.quickSearch));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"TS820-600B", "TS820-600H"}, results());
        type(search, R.id.queryInput, "BT169");
        assertEquals(screen.getString(R.string.msg_part_not_found), click(search, R.id.quickSearch));
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsRangesAndPackages()
    {
        View search = tab(screen, R.id.viewpagertab, 1);
        // Only the current range changes here, 50 to 80. The other sliders and package boxes keep
        // the values the screen opened with.
        slide(search, R.id.currentSlider, 50, 80);
        assertNull(click(search, R.id.filterSearch));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"S6065K", "40TPS12"}, results());
        // The eighth box is TO-247.
        tick(search, false, R.id.triacCheckTO220);
        click(search, R.id.filterSearch);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"S6065K"}, results());

        // With voltage 100 to 150 on top of the current range nothing matches, and a not-found
        // toast appears.
        slide(search, R.id.voltageSlider, 100, 150);
        assertEquals(screen.getString(R.string.msg_part_not_found), click(search, R.id.filterSearch));
        // With this pair of values the screen answers msg_filter_error and does not search.
        slide(search, R.id.valueSlider, 900, 100);
        assertEquals(screen.getString(R.string.msg_filter_error), click(search, R.id.filterSearch));
        // Widening the range again means the next refusal can come only from the package boxes.
        slide(search, R.id.valueSlider, 0, 1600);
        // Together with the box unticked earlier, this leaves no box ticked, so the screen asks
        // for a package.
        tick(search, false, R.id.triacCheck400, R.id.triacCheck500, R.id.triacCheck600, R.id.triacCheck800,
                R.id.triacCheck1000, R.id.triacCheck1200, R.id.triacCheck1600, R.id.triacCheckTO263);
        assertEquals(screen.getString(R.string.msg_choose_package), click(search, R.id.filterSearch));
        // None of the refused searches started an activity.
        assertNull(started(screen));
    }

    @Test
    public void packagesTabShowsPackagesPage() throws Exception
    {
        WebView page = tab(screen, R.id.viewpagertab, 2).findViewById(R.id.packages_info_webview);
        // The shadow records the URL the WebView loaded. Opening the asset also proves the page is
        // packaged with the app.
        assertEquals("file:///android_asset/scr_packages.html", shadowOf(page).getLastLoadedUrl());
        screen.getAssets().open("scr_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With no favourites the menu item only shows a toast.
        assertEquals(screen.getString(R.string.favorites_none), menu(screen, R.id.show_list));
        assertNull(started(screen));
        // Marking index 1 directly in PartDatabase, without tapping a star, is enough for the menu
        // to list it.
        PartDatabase.setFavorite(1, true);
        menu(screen, R.id.show_list);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"MCR100-6"}, results());

        menu(screen, R.id.item_help);
        // The help intent is fed to a real HelpViewer to see which asset page it loads.
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/scr.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.item_feedback);
        // Feedback opens with the thyristor tile's title already selected in its spinner.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(screen.getString(R.string.main_tile_scr), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
