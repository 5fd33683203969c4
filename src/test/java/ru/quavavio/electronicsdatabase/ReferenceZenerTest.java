/*
 * Drives the Zener diode screen under Robolectric, opening it from the main screen's tile. Its
 * pager is R.id.viewpager, and its menu uses action_ ids instead of item_ ids. Rows carry a grade
 * column whose text comes from the str_zen_crate strings, so expected values are built from
 * resources. Searches that leave the screen send ZenerDatabase indices through SearchSession under
 * mode 5, which results() reads back as names. The star test clears its star again, leaving
 * getFavorites() null.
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

import app.data.ZenerDatabase;
import electronics.ui.SearchSession;

/** Zener diodes, from the main screen's tile: parts, search, info and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceZenerTest
{
    /**
     * Kept so a test can pause, resume or recreate the activity. screen must be fetched again
     * after recreate().
     */
    private ActivityController<ReferenceZener> controller;
    private ReferenceZener screen;

    @Before
    public void open()
    {
        // Going through the tile also checks that it starts ReferenceZener.
        controller = ReferenceTabs.open(R.id.layout_zener_diodes, ReferenceZener.class);
        screen = controller.get();
    }

    private String[] results()
    {
        SearchSession session = SearchSession.getInstance();
        // Reads the entries only when the session carries mode 5, so they are ZenerDatabase
        // indices.
        assertEquals(5, session.getMode());
        String[] names = new String[session.getResultSize()];
        for (int i = 0; i < names.length; i++) names[i] = ZenerDatabase.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabPagesFiltersKeepsStarsAndShowsDetails()
    {
        View list = tab(screen, R.id.viewpager, 0);
        // At most 30 rows fit on a page. Every part fits, so Next leaves 1/1.
        assertEquals(Math.min(30, ZenerDatabase.size()), names(list, R.id.tl_details_zen, R.id.tv_tran_name).length);
        assertEquals("1/1", text(list, R.id.tv_del_paging));
        click(list, R.id.btn_del_next);
        assertEquals("1/1", text(list, R.id.tv_del_paging));

        // The lower-case query finds upper-case names, so the match ignores case.
        type(list, R.id.et_loca_tranqry, "1n474");
        click(list, R.id.btn_del_search);
        // The order is checked exactly: 1N4742A comes before 1N4742.
        assertArrayEquals(new String[] {"1N4742A", "1N4742"}, names(list, R.id.tl_details_zen, R.id.tv_tran_name));
        // The filtered rows must survive pause and resume.
        controller.pause().resume();
        assertArrayEquals(new String[] {"1N4742A", "1N4742"}, names(list, R.id.tl_details_zen, R.id.tv_tran_name));
        // An ungraded part reads "standard".
        assertEquals(screen.getString(R.string.str_zen_crate0), text(row(list, R.id.tl_details_zen, 1), R.id.tv_zen_grad));
        type(list, R.id.et_loca_tranqry, "");
        // An empty query only shows the str_loca_null toast.
        assertEquals(screen.getString(R.string.str_loca_null), click(list, R.id.btn_del_search));
        type(list, R.id.et_loca_tranqry, "BZT52");
        // A miss also empties the list, so the counter reads 0/0.
        assertEquals(screen.getString(R.string.msg_loca_no_found), click(list, R.id.btn_del_search));
        assertEquals("0/0", text(list, R.id.tv_del_paging));
        // Reset restores every part, which puts row 9 back at database index 9.
        click(list, R.id.btn_del_reset);
        assertEquals(ZenerDatabase.size(), names(list, R.id.tl_details_zen, R.id.tv_tran_name).length);

        // Row 9 is the BZX84-A5V1: Vz, power, package and its ±1 % grade.
        View row = row(list, R.id.tl_details_zen, 9);
        // The grade is text from resources, so it is appended from str_zen_crate1 rather than
        // written in.
        assertEquals("5.1 0.25 SOT-23 " + screen.getString(R.string.str_zen_crate1), text(row, R.id.tv_zen_part) + " "
                + text(row, R.id.tv_zen_type) + " " + text(row, R.id.tv_zen_code) + " " + text(row, R.id.tv_zen_grad));
        View dialog = details(list, R.id.tl_details_zen, 9, R.id.tv_tran_name);
        assertEquals("BZX84-A5V1 5.1 0.25 SOT-23 " + screen.getString(R.string.str_zen_crate1),
                text(dialog, R.id.tv_zen_det_name) + " " + text(dialog, R.id.tv_zen_det_part) + " "
                + text(dialog, R.id.tv_zen_det_type) + " " + text(dialog, R.id.tv_zen_det_code) + " "
                + text(dialog, R.id.tv_zen_det_crate));
        // The image must match what ZenerDatabase gives index 9.
        assertEquals(ZenerDatabase.getImageResource(9), image(dialog, R.id.iv_dialog_detStar));

        // A tap turns the star on and writes the favourites file named for DatabaseZener.
        row.findViewById(R.id.iv_favorites_star).performClick();
        assertEquals(android.R.drawable.star_on, image(row, R.id.iv_favorites_star));
        assertTrue(new File(screen.getFilesDir(), "favorites_DatabaseZener.dat").exists());
        // After recreate() the star comes back from the file, while row 8 stays off.
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpager, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.tl_details_zen, 9), R.id.iv_favorites_star));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.tl_details_zen, 8), R.id.iv_favorites_star));
        row(list, R.id.tl_details_zen, 9).findViewById(R.id.iv_favorites_star).performClick();
        // Clearing the only star leaves getFavorites() null rather than empty.
        assertNull(ZenerDatabase.getFavorites());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        View search = tab(screen, R.id.viewpager, 1);
        assertEquals(screen.getString(R.string.empty_query), click(search, R.id.search_by_name_button));
        type(search, R.id.search_edit_text, "bzx84");
        // A match shows no toast and starts SearchResults.
        assertNull(click(search, R.id.search_by_name_button));
        assertEquals(SearchResults.class.getName(), started(screen));
        // Compared in exact order: BZX84C3V3 comes before BZX84-A5V1.
        assertArrayEquals(new String[] {"BZX84C3V3", "BZX84-A5V1"}, results());
        type(search, R.id.search_edit_text, "BZT52");
        assertEquals(screen.getString(R.string.not_found), click(search, R.id.search_by_name_button));
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsVoltageAndPower()
    {
        View search = tab(screen, R.id.viewpager, 1);
        // Only the first slider moves, to 100 to 200, and it matches two parts.
        slide(search, R.id.range_slider_v, 100, 200);
        assertNull(click(search, R.id.search_by_range_button));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"1N4764A", "1N5383B"}, results());
        // Adding 2 to 5 on the second slider keeps only 1N5383B, so both ranges apply at once.
        slide(search, R.id.range_slider_i, 2, 5);
        click(search, R.id.search_by_range_button);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"1N5383B"}, results());

        // 50 to 95 on the first slider, with the second still at 2 to 5, matches nothing.
        slide(search, R.id.range_slider_v, 50, 95);
        assertEquals(screen.getString(R.string.not_found), click(search, R.id.search_by_range_button));
        // With this pair of values the screen answers parameter_range and does not search.
        slide(search, R.id.range_slider_v, 100, 50);
        assertEquals(screen.getString(R.string.parameter_range), click(search, R.id.search_by_range_button));
        // None of the refused searches started an activity.
        assertNull(started(screen));
    }

    @Test
    public void infoTabShowsPackagesPage() throws Exception
    {
        WebView page = tab(screen, R.id.viewpager, 2).findViewById(R.id.webkit);
        // The shadow keeps the loaded URL. Opening the asset proves the page is packaged.
        assertEquals("file:///android_asset/zener_packages.html", shadowOf(page).getLastLoadedUrl());
        screen.getAssets().open("zener_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With no favourites, action_load only shows a toast.
        assertEquals(screen.getString(R.string.no_favorites), menu(screen, R.id.action_load));
        assertNull(started(screen));
        // Marking index 12 directly in ZenerDatabase, with no star tap, is enough for the menu to
        // list 1N5338B.
        ZenerDatabase.setFavorite(12, true);
        menu(screen, R.id.action_load);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"1N5338B"}, results());

        menu(screen, R.id.action_help);
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The help intent drives a real HelpViewer to check which asset page it loads.
        assertEquals("file:///android_asset/help/zener.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.action_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Feedback opens with the Zener tile's title selected.
        assertEquals(screen.getString(R.string.main_tile_zener), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
