/*
 * Drives the triac reference screen under Robolectric, opening it from the main screen's tile.
 * Tests cover paging and filtering of the parts tab, stars that persist across recreate(), the
 * name and parameter searches, the packages page and the menu. Searches that leave the screen put
 * TriacDatabase indices into the shared SearchSession under mode 7, and results() reads them back
 * as names. The star test turns its star off again, leaving getFavorites() null.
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

import app.data.TriacDatabase;
import electronics.ui.SearchSession;

/** Triacs, from the main screen's tile: parts, search, info and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceTriacTest
{
    /**
     * Kept so a test can pause, resume or recreate the activity. The screen field must be
     * refreshed after recreate().
     */
    private ActivityController<ReferenceTriac> controller;
    private ReferenceTriac screen;

    @Before
    public void open()
    {
        // Going through the tile also checks that it starts ReferenceTriac.
        controller = ReferenceTabs.open(R.id.layout_transistors_triac, ReferenceTriac.class);
        screen = controller.get();
    }

    private String[] results()
    {
        SearchSession session = SearchSession.getInstance();
        // Refuses to read the entries unless the session carries mode 7, so they are TriacDatabase
        // indices.
        assertEquals(7, session.getMode());
        String[] names = new String[session.getResultSize()];
        for (int i = 0; i < names.length; i++) names[i] = TriacDatabase.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabPagesFiltersKeepsStarsAndShowsDetails()
    {
        View list = tab(screen, R.id.viewpagertab, 0);
        // At most 30 rows fit on a page. Every triac fits, so Next leaves the counter at 1/1.
        assertEquals(Math.min(30, TriacDatabase.size()), names(list, R.id.resultsContainer, R.id.textViewName).length);
        assertEquals("1/1", text(list, R.id.pageCounter));
        click(list, R.id.nextButton);
        assertEquals("1/1", text(list, R.id.pageCounter));

        // The lower-case query finds the upper-case Z01 parts, so the match ignores case.
        type(list, R.id.queryInput, "z01");
        click(list, R.id.searchButton);
        assertArrayEquals(new String[] {"Z0103MA", "Z0109MN"}, names(list, R.id.resultsContainer, R.id.textViewName));
        // The filtered list must survive pause and resume unchanged.
        controller.pause().resume();
        assertArrayEquals(new String[] {"Z0103MA", "Z0109MN"}, names(list, R.id.resultsContainer, R.id.textViewName));
        type(list, R.id.queryInput, "");
        assertEquals(screen.getString(R.string.msg_empty_query), click(list, R.id.searchButton));
        type(list, R.id.queryInput, "BT137");
        // A miss empties the list as well as showing a toast, so the counter reads 0/0.
        assertEquals(screen.getString(R.string.msg_part_not_found), click(list, R.id.searchButton));
        assertEquals("0/0", text(list, R.id.pageCounter));
        // browseButton restores the full list, which puts row 3 back at database index 3.
        click(list, R.id.browseButton);
        assertEquals(TriacDatabase.size(), names(list, R.id.resultsContainer, R.id.textViewName).length);

        // Row 3 is the BTA41-600B: VDRM, IT(RMS), IGT and package.
        View row = row(list, R.id.resultsContainer, 3);
        // The row's four values are joined with spaces so one assertion checks them all.
        assertEquals("600 40 50 TOP-3", text(row, R.id.textViewPower) + " " + text(row, R.id.textViewVoltage) + " "
                + text(row, R.id.textViewCurrent) + " " + text(row, R.id.textViewPackage));
        View dialog = details(list, R.id.resultsContainer, 3, R.id.textViewName);
        assertEquals("BTA41-600B 600 40 50 TOP-3", text(dialog, R.id.detailName) + " " + text(dialog, R.id.detailPower) + " "
                + text(dialog, R.id.detailVoltage) + " " + text(dialog, R.id.detailCurrent) + " " + text(dialog, R.id.detailPackage));
        // The symbol must be the one TriacDatabase gives index 3.
        assertEquals(TriacDatabase.getImageResource(3), image(dialog, R.id.componentSymbol));

        // A tap turns the star on and writes the favourites file named for DatabaseTriac.
        row.findViewById(R.id.favoriteSymbol).performClick();
        assertEquals(android.R.drawable.star_on, image(row, R.id.favoriteSymbol));
        assertTrue(new File(screen.getFilesDir(), "favorites_DatabaseTriac.dat").exists());
        // After recreate() the star is read back from the file, while row 2 stays off.
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpagertab, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.resultsContainer, 3), R.id.favoriteSymbol));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.resultsContainer, 2), R.id.favoriteSymbol));
        // Clearing the only star leaves getFavorites() null rather than empty.
        row(list, R.id.resultsContainer, 3).findViewById(R.id.favoriteSymbol).performClick();
        assertNull(TriacDatabase.getFavorites());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        View search = tab(screen, R.id.viewpagertab, 1);
        assertEquals(screen.getString(R.string.msg_empty_query), click(search, R.id.quickSearch));
        type(search, R.id.queryInput, "bta");
        // A match shows no toast and starts SearchResults.
        assertNull(click(search, R.id.quickSearch));
        assertEquals(SearchResults.class.getName(), started(screen));
        // The three names are compared in exact order, so any change in result order fails here.
        assertArrayEquals(new String[] {"BTA16-600B", "BTA41-600B", "BTA40-600B"}, results());
        type(search, R.id.queryInput, "BT137");
        assertEquals(screen.getString(R.string.msg_part_not_found), click(search, R.id.quickSearch));
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsRangesAndPackages()
    {
        View search = tab(screen, R.id.viewpagertab, 1);
        // Only the current range changes, 20 to 40, which catches both 40 A parts.
        slide(search, R.id.currentSlider, 20, 40);
        assertNull(click(search, R.id.filterSearch));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"BTA41-600B", "BTA40-600B"}, results());
        // The last box takes the packages no other box names, such as RD91.
        tick(search, false, R.id.diacCheckDo35);
        // After unticking the box, only BTA41-600B is left, so packages filter on top of the
        // sliders.
        click(search, R.id.filterSearch);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"BTA41-600B"}, results());

        // Adding a value range of 800 to 1200 leaves no match.
        slide(search, R.id.valueSlider, 800, 1200);
        assertEquals(screen.getString(R.string.msg_part_not_found), click(search, R.id.filterSearch));
        // With this pair of values the screen answers msg_filter_error instead of searching.
        slide(search, R.id.voltageSlider, 100, 50);
        assertEquals(screen.getString(R.string.msg_filter_error), click(search, R.id.filterSearch));
        // Widening the range again means the next refusal can come only from the package boxes.
        slide(search, R.id.voltageSlider, 0, 200);
        // These boxes, together with the one unticked earlier, leave none ticked, so the screen
        // asks for a package.
        tick(search, false, R.id.diacCheck10, R.id.diacCheck20, R.id.diacCheck30, R.id.diacCheck40, R.id.diacCheck60,
                R.id.diacCheck70, R.id.diacCheck80, R.id.diacCheck90);
        assertEquals(screen.getString(R.string.msg_choose_package), click(search, R.id.filterSearch));
        // None of the refused searches started an activity.
        assertNull(started(screen));
    }

    @Test
    public void packagesTabShowsPackagesPage() throws Exception
    {
        WebView page = tab(screen, R.id.viewpagertab, 2).findViewById(R.id.webView);
        // The shadow keeps the URL the page loaded. Opening the asset proves the file is packaged.
        assertEquals("file:///android_asset/triac_packages.html", shadowOf(page).getLastLoadedUrl());
        screen.getAssets().open("triac_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        assertEquals(screen.getString(R.string.favorites_none), menu(screen, R.id.show_list));
        assertNull(started(screen));
        // Marking index 5 directly in TriacDatabase, with no star tap, is enough for the menu to
        // list it.
        TriacDatabase.setFavorite(5, true);
        menu(screen, R.id.show_list);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"Z0103MA"}, results());

        menu(screen, R.id.item_help);
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The help intent drives a real HelpViewer to check which asset it loads.
        assertEquals("file:///android_asset/help/triac.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.item_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Feedback opens with the triac tile's title selected.
        assertEquals(screen.getString(R.string.main_tile_triac), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
