/*
 * Drives the bipolar transistor screen under Robolectric, opened from its main-screen tile, and
 * checks its three tabs and its menu. The parts tab is checked for paging, filtering, state kept
 * over a pause, stars and detail dialogs. The search tab is checked for the messages that refuse a
 * search and for the parts it hands on. Searches that succeed leave their parts in the shared
 * SearchSession singleton as indices, and results() turns them back into names. Stars are kept in
 * a file under the app's files directory, so they outlast recreating the activity.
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

import app.data.CategoryZeroRows;
import electronics.ui.SearchSession;

/** Bipolar transistors, from the main screen's tile: parts, search, info and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceBipolarTest
{
    /**
     * Kept so a test can pause, resume or recreate the screen; after recreate, screen must be
     * fetched again from the controller.
     */
    private ActivityController<ReferenceBipolar> controller;
    private ReferenceBipolar screen;

    @Before
    public void open()
    {
        // Opening goes through the tile's id, so the way the main screen reaches this activity is
        // covered too.
        controller = ReferenceTabs.open(R.id.layout_bipolar_transistors, ReferenceBipolar.class);
        screen = controller.get();
    }

    private String[] results()
    {
        // Every search from this screen is expected to leave the session in mode 0; any other mode
        // fails here before names are read.
        SearchSession session = SearchSession.getInstance();
        assertEquals(0, session.getMode());
        String[] names = new String[session.getResultSize()];
        for (int i = 0; i < names.length; i++) names[i] = CategoryZeroRows.getPartName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabPagesFiltersKeepsStarsAndShowsDetails()
    {
        // At most 30 rows fit a page, and "1/1" both before and after "next" means the list fits
        // on one page, so "next" on the last page changes nothing.
        View list = tab(screen, R.id.viewpager, 0);
        assertEquals(Math.min(30, CategoryZeroRows.getCount()), names(list, R.id.results_linear_list, R.id.zd_name).length);
        assertEquals("1/1", text(list, R.id.sheets_number));
        click(list, R.id.page_next);
        assertEquals("1/1", text(list, R.id.sheets_number));

        // A lowercase query finds upper-case names, so matching is expected to ignore case and
        // look anywhere in the name: "2n22" gives 2N2222 and 2N2222A.
        type(list, R.id.search_edit_text, "2n22");
        click(list, R.id.search_button);
        assertArrayEquals(new String[] {"2N2222", "2N2222A"}, names(list, R.id.results_linear_list, R.id.zd_name));
        // The filtered rows must survive a pause and resume, not fall back to the full list.
        controller.pause().resume();
        assertArrayEquals(new String[] {"2N2222", "2N2222A"}, names(list, R.id.results_linear_list, R.id.zd_name));
        type(list, R.id.search_edit_text, "");
        // click's result is compared with the message the screen should show; an empty query is
        // refused before any lookup.
        assertEquals(screen.getString(R.string.empty_query), click(list, R.id.search_button));
        type(list, R.id.search_edit_text, "BC547");
        assertEquals(screen.getString(R.string.not_found), click(list, R.id.search_button));
        // A search that finds nothing leaves no page, so the label reads 0/0.
        assertEquals("0/0", text(list, R.id.sheets_number));
        click(list, R.id.search_clear);
        assertEquals("2N1487", names(list, R.id.results_linear_list, R.id.zd_name)[0]);

        // Row 3 is the 2N2222: type, Vcbo, Ic, hFE, fT, Pc and package in the row.
        View row = row(list, R.id.results_linear_list, 3);
        assertEquals("NPN 60 0.8 50 250 0.4 TO-18", text(row, R.id.zd_vz_max) + " " + text(row, R.id.zd_vz_nom) + " "
                + text(row, R.id.zd_imax) + " " + text(row, R.id.zd_iz_nom) + " " + text(row, R.id.zd_izt) + " "
                + text(row, R.id.zd_r_dyn_max) + " " + text(row, R.id.zd_noise));
        // The dialog has name, type, Vcbo, Ic, hFE and package, but not the fT and Pc the row
        // shows.
        View dialog = details(list, R.id.results_linear_list, 3, R.id.zd_name);
        assertEquals("2N2222 NPN 60 0.8 50 TO-18", text(dialog, R.id.name_text_view) + " " + text(dialog, R.id.vzmax_text_view)
                + " " + text(dialog, R.id.vznom_text_view) + " " + text(dialog, R.id.imax_text_view) + " "
                + text(dialog, R.id.iznom_text_view) + " " + text(dialog, R.id.noise_text_view));
        assertEquals(CategoryZeroRows.getImageResource(3), image(dialog, R.id.package_image));

        row.findViewById(R.id.buy_star).performClick();
        assertEquals(android.R.drawable.star_on, image(row, R.id.buy_star));
        // The favourites file is expected to exist right after the tap, without waiting for a
        // pause.
        assertTrue(new File(screen.getFilesDir(), "favorites_DatabaseBipolar.dat").exists());
        // Recreating builds a new activity, so the star on row 3 can only come back from saved
        // state; row 2 stays off, so only the tapped part was saved.
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpager, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.results_linear_list, 3), R.id.buy_star));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.results_linear_list, 2), R.id.buy_star));
        row(list, R.id.results_linear_list, 3).findViewById(R.id.buy_star).performClick();
        // Unstarring the only favourite leaves null, not an empty array.
        assertNull(CategoryZeroRows.getFavoriteIndices());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        View search = tab(screen, R.id.viewpager, 1);
        assertEquals(screen.getString(R.string.empty_query), click(search, R.id.search_by_name_button));
        type(search, R.id.search_edit_text, "2n39");
        // null means no message: the search went through and started the results screen.
        assertNull(click(search, R.id.search_by_name_button));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"2N3903", "2N3904", "2N3906"}, results());
        type(search, R.id.search_edit_text, "BC547");
        assertEquals(screen.getString(R.string.not_found), click(search, R.id.search_by_name_button));
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsRangeTypeAndPackage()
    {
        View search = tab(screen, R.id.viewpager, 1);
        // Voltage 200..1700 picks three parts, in database order.
        slide(search, R.id.range_slider_voltage, 200, 1700);
        assertNull(click(search, R.id.search_by_range_button));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"2N3440", "2N6517", "2N6520"}, results());

        // PNP only, TO-92 only (the third package box).
        tick(search, false, R.id.checkBox_n, R.id.checkBox_si, R.id.checkBox_ge, R.id.checkBox_sige, R.id.checkBox_gaas,
                R.id.checkBox_gan, R.id.checkBox_inp, R.id.checkBox_gap, R.id.checkBox_other);
        // With the boxes above cleared, only PNP parts in the package box still ticked remain, so
        // 2N6520 is left of the three.
        click(search, R.id.search_by_range_button);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"2N6520"}, results());
        // "Other" takes the packages no box names, such as TO-39.
        tick(search, true, R.id.checkBox_n, R.id.checkBox_other);
        tick(search, false, R.id.checkBox_sic);
        click(search, R.id.search_by_range_button);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"2N3440"}, results());

        // This range finds nothing and stays set for the rest of the test.
        slide(search, R.id.range_slider_voltage, 1000, 1700);
        assertEquals(screen.getString(R.string.not_found), click(search, R.id.search_by_range_button));
        // The reversed power range gives parameter_range even though the voltage range alone finds
        // nothing, so the ranges are checked before any lookup.
        slide(search, R.id.range_slider_power, 500, 100);
        assertEquals(screen.getString(R.string.parameter_range), click(search, R.id.search_by_range_button));
        slide(search, R.id.range_slider_power, 0, 30000);
        tick(search, false, R.id.checkBox_n, R.id.checkBox_p);
        // With no type ticked select_type is expected; next, with a type but no package box,
        // responsible_material.
        assertEquals(screen.getString(R.string.select_type), click(search, R.id.search_by_range_button));
        tick(search, true, R.id.checkBox_p);
        tick(search, false, R.id.checkBox_other);
        assertEquals(screen.getString(R.string.responsible_material), click(search, R.id.search_by_range_button));
        assertNull(started(screen));
    }

    @Test
    public void infoTabShowsPackagesPage() throws Exception
    {
        WebView page = tab(screen, R.id.viewpager, 2).findViewById(R.id.webkit);
        assertEquals("file:///android_asset/bipolar_packages.html", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws IOException when the asset is absent, so the test fails if the
        // page the WebView loads is not packaged.
        screen.getAssets().open("bipolar_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With nothing starred, loading favourites only shows a message and opens nothing.
        assertEquals(screen.getString(R.string.no_favorites), menu(screen, R.id.action_load));
        assertNull(started(screen));
        // Starring part index 9 in the data class is enough for the menu to list it, as 2N3055.
        CategoryZeroRows.setFavorite(9, true);
        menu(screen, R.id.action_load);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertArrayEquals(new String[] {"2N3055"}, results());

        menu(screen, R.id.action_help);
        // The help screen is built from the intent the menu started, so the page it loads comes
        // from that intent.
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/bipolar.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.action_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The feedback form opens with this screen's tile name already chosen.
        assertEquals(screen.getString(R.string.main_tile_bipolar), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
