/*
 * Drives the bridge rectifier screen under Robolectric from its main-screen tile, checking the
 * part list, the two searches on the second tab, the packages page and the menu. Searches and the
 * favourites menu item hand their parts to the results screen through the shared SearchSession
 * singleton, in mode 6, as indices into BridgeLookup. Stars are saved so they outlast recreating
 * the activity. Messages are compared as literal English text.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.quavavio.electronicsdatabase.ReferenceLists.*;
import static ru.quavavio.electronicsdatabase.ReferenceTabs.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;

import app.data.BridgeLookup;
import electronics.ui.SearchSession;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The bridge rectifier screen, opened from its tile: part list, both searches, packages page and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceBridgeTest
{
    private ActivityController<ReferenceBridge> controller;
    private ReferenceBridge screen;

    @Before
    public void open()
    {
        // The session is a singleton shared across tests, so it is emptied first; otherwise
        // results left by an earlier test could pass the checks here.
        SearchSession.getInstance().setResults(null, -1);
        controller = ReferenceTabs.open(R.id.bridge_rectifiers, ReferenceBridge.class);
        screen = controller.get();
    }

    /**
     * Finds a row by its shown name rather than by position; the name must be on the current page,
     * or indexOf gives -1.
     */
    private static View row(View page, String name)
    {
        return ReferenceLists.row(page, R.id.part_list_container,
                Arrays.asList(names(page, R.id.part_list_container, R.id.item_part_list__name)).indexOf(name));
    }

    @Test
    public void listPagesAndFiltersTheParts()
    {
        View page = tab(screen, R.id.viewpager, 0);
        ViewGroup rows = page.findViewById(R.id.part_list_container);
        // Every part is on one page, so the row count equals the database size and "next" keeps
        // the label at 1/1.
        assertEquals(BridgeLookup.getCount(), rows.getChildCount());
        click(page, R.id.part_list_button_next);
        assertEquals("1/1", text(page, R.id.part_list_page_label));

        // "db" matches two parts regardless of case, with DB107 in the second row.
        type(page, R.id.part_list_search_field, "db");
        assertNull(click(page, R.id.part_list_button_search));
        assertEquals(2, rows.getChildCount());
        assertEquals("DB107", text(rows.getChildAt(1), R.id.item_part_list__name));
        controller.pause().resume();
        assertEquals(2, rows.getChildCount());

        type(page, R.id.part_list_search_field, "");
        assertEquals("Enter a part name", click(page, R.id.part_list_button_search));
        type(page, R.id.part_list_search_field, "ZZZ");
        assertEquals("Nothing found", click(page, R.id.part_list_button_search));
        // Finding nothing leaves no pages, so the label reads 0/0; show all then brings back every
        // part.
        assertEquals("0/0", text(page, R.id.part_list_page_label));
        click(page, R.id.part_list_button_show_all);
        assertEquals(BridgeLookup.getCount(), rows.getChildCount());
    }

    @Test
    public void starKeepsTheFavouriteAndTheMenuListsIt()
    {
        // Checked before any star is set: with no favourites the menu item shows a message and
        // starts nothing.
        assertEquals("No favourites yet", menu(screen, R.id.action_load));
        row(tab(screen, R.id.viewpager, 0), "GBU8K").findViewById(R.id.item_part_list__star).performClick();

        // After recreate the star can only come from saved state; DB101, never tapped, stays off.
        screen = controller.recreate().get();
        View page = tab(screen, R.id.viewpager, 0);
        assertEquals(android.R.drawable.star_on, image(row(page, "GBU8K"), R.id.item_part_list__star));
        assertEquals(android.R.drawable.star_off, image(row(page, "DB101"), R.id.item_part_list__star));

        // null means no message; the results screen then gets the starred part as its first index.
        assertNull(menu(screen, R.id.action_load));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertEquals(6, SearchSession.getInstance().getMode());
        assertEquals(BridgeLookup.indexOfName("GBU8K"), SearchSession.getInstance().getResultAt(0));
    }

    @Test
    public void nameOpensTheDetails()
    {
        row(tab(screen, R.id.viewpager, 0), "KBPC3510").findViewById(R.id.item_part_list__name).performClick();
        // The latest dialog is the one the name click just opened, so this must follow the click
        // with no other dialog in between.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("KBPC3510", text(dialog, R.id.dlg_bridge_details__name));
        assertEquals("1000", text(dialog, R.id.dlg_bridge_details__part));
        assertEquals("35", text(dialog, R.id.dlg_bridge_details__symbol));
        assertEquals("KBPC", text(dialog, R.id.dlg_bridge_details__desc));
        // The package picture is matched by resource id.
        assertEquals(R.drawable.pkg_kbpc, image(dialog, R.id.dialog_part_details__image));
    }

    @Test
    public void searchByNameOpensTheResults()
    {
        View page = tab(screen, R.id.viewpager, 1);
        // The name search uses a field with the same id as the list tab's, but looked up in this
        // tab's own view.
        assertEquals("Enter a part name", click(page, R.id.fragment_range_search_btn_by_part_number));
        type(page, R.id.part_list_search_field, "zzz");
        assertEquals("Nothing found", click(page, R.id.fragment_range_search_btn_by_part_number));
        assertNull(started(screen));

        type(page, R.id.part_list_search_field, "kbpc");
        click(page, R.id.fragment_range_search_btn_by_part_number);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertEquals(6, SearchSession.getInstance().getMode());
        // "kbpc" matches two parts, and the session holds both in mode 6.
        assertEquals(2, SearchSession.getInstance().getResultSize());
    }

    @Test
    public void searchByVoltageAndCurrentOpensTheResults()
    {
        View page = tab(screen, R.id.viewpager, 1);
        // The sliders are used by their ids as they stand; 500..800 with 0..2 gives MB6S then
        // DF06M as the first two hits.
        slide(page, R.id.fragment_range_search_price_slider, 500, 800);
        slide(page, R.id.fragment_range_search_count_slider, 0, 2);
        assertNull(click(page, R.id.fragment_range_search_btn_by_range));
        assertEquals(SearchResults.class.getName(), started(screen));
        int[] found = {SearchSession.getInstance().getResultAt(0), SearchSession.getInstance().getResultAt(1)};
        assertArrayEquals(new int[] {BridgeLookup.indexOfName("MB6S"), BridgeLookup.indexOfName("DF06M")}, found);

        // Only the second slider changes here; with the first still at 500..800 nothing matches.
        slide(page, R.id.fragment_range_search_count_slider, 10, 50);
        assertEquals("Nothing found", click(page, R.id.fragment_range_search_btn_by_range));
        slide(page, R.id.fragment_range_search_price_slider, 800, 500);
        // The reversed first slider is reported even though the search would find nothing, so the
        // range check runs first.
        assertEquals("The minimum is above the maximum", click(page, R.id.fragment_range_search_btn_by_range));
        assertNull(started(screen));
    }

    @Test
    public void infoTabShowsThePackagesPage() throws Exception
    {
        // Here tab 2 is itself the WebView, not a layout holding one.
        WebView web = (WebView) tab(screen, R.id.viewpager, 2);
        assertEquals("file:///android_asset/bridge_packages.html", shadowOf(web).getLastLoadedUrl());
        // Fails with IOException if the page is not packaged.
        screen.getAssets().open("bridge_packages.html").close();
    }

    @Test
    public void menuOpensHelpAndFeedbackForBridges()
    {
        menu(screen, R.id.action_help);
        // The help screen is built from the intent the menu started and must load the bridge help
        // page.
        Activity help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/bridge.htm",
                shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.action_feedback);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The feedback spinner starts on the bridge tile's name.
        assertEquals(screen.getString(R.string.main_tile_bridge),
                ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
