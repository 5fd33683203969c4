/*
 * Drives the diode screen under Robolectric from its main-screen tile, checking the part list, the
 * name and parameter searches, the packages page and the menu. Searches and the favourites menu
 * item pass their parts to the results screen through the shared SearchSession singleton, in mode
 * 3, as indices into DiodeLookup. Stars are saved so they outlast recreating the activity. The
 * detail dialog drops the recovery time field for parts that have none.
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

import app.data.DiodeLookup;
import electronics.ui.SearchSession;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The diode screen, opened from its tile: part list, both searches, packages page and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDiodeTest
{
    private ActivityController<ReferenceDiode> controller;
    private ReferenceDiode screen;

    @Before
    public void open()
    {
        // The session is a singleton shared across tests, so it is emptied first and cannot carry
        // results from an earlier test into these checks.
        SearchSession.getInstance().setResults(null, -1);
        controller = ReferenceTabs.open(R.id.layout_diodes, ReferenceDiode.class);
        screen = controller.get();
    }

    /**
     * Finds a row by its shown name, not by position; the name must be on the current page, or
     * indexOf gives -1.
     */
    private static View row(View page, String name)
    {
        return ReferenceLists.row(page, R.id.part_details_list_container,
                Arrays.asList(names(page, R.id.part_details_list_container, R.id.item_part_list__name)).indexOf(name));
    }

    @Test
    public void listPagesAndFiltersTheParts()
    {
        View page = tab(screen, R.id.viewpager, 0);
        ViewGroup rows = page.findViewById(R.id.part_details_list_container);
        // Every part fits one page, so the row count equals the database size and "next" keeps the
        // label at 1/1.
        assertEquals(DiodeLookup.getCount(), rows.getChildCount());
        click(page, R.id.part_list_button_next);
        assertEquals("1/1", text(page, R.id.part_list_page_label));

        // "1n4" matches two parts regardless of case, with 1N4007 first.
        type(page, R.id.part_list_search_field, "1n4");
        assertNull(click(page, R.id.part_list_button_search));
        assertEquals(2, rows.getChildCount());
        assertEquals("1N4007", text(rows.getChildAt(0), R.id.item_part_list__name));
        // The filtered rows must survive a pause and resume.
        controller.pause().resume();
        assertEquals(2, rows.getChildCount());

        type(page, R.id.part_list_search_field, "");
        assertEquals("Enter a part name", click(page, R.id.part_list_button_search));
        type(page, R.id.part_list_search_field, "ZZZ");
        assertEquals("Nothing found", click(page, R.id.part_list_button_search));
        // A search that finds nothing leaves no pages, so the label reads 0/0; show all brings
        // back every part.
        assertEquals("0/0", text(page, R.id.part_list_page_label));
        click(page, R.id.part_list_button_show_all);
        assertEquals(DiodeLookup.getCount(), rows.getChildCount());
    }

    @Test
    public void starKeepsTheFavouriteAndTheMenuListsIt()
    {
        // Checked before anything is starred: with no favourites the menu item shows a message
        // only.
        assertEquals("No favourites yet", menu(screen, R.id.action_load));
        row(tab(screen, R.id.viewpager, 0), "SS34").findViewById(R.id.item_part_list__star).performClick();

        // Recreating builds a new activity, so the SS34 star can only come from saved state;
        // 1N4007, never tapped, stays off.
        screen = controller.recreate().get();
        View page = tab(screen, R.id.viewpager, 0);
        assertEquals(android.R.drawable.star_on, image(row(page, "SS34"), R.id.item_part_list__star));
        assertEquals(android.R.drawable.star_off, image(row(page, "1N4007"), R.id.item_part_list__star));

        // null means no message; the results screen gets SS34 as its first index.
        assertNull(menu(screen, R.id.action_load));
        assertEquals(SearchResults.class.getName(), started(screen));
        assertEquals(3, SearchSession.getInstance().getMode());
        assertEquals(DiodeLookup.indexOfName("SS34"), SearchSession.getInstance().getResultAt(0));
    }

    @Test
    public void nameOpensTheDetailsWithRecoveryTimeOnlyWhenKnown()
    {
        View page = tab(screen, R.id.viewpager, 0);
        row(page, "MUR1620CT").findViewById(R.id.item_part_list__name).performClick();
        // The latest dialog is the one the click just opened, so this must follow the click
        // directly.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("MUR1620CT", text(dialog, R.id.dlg_diode_details__name));
        assertEquals("35", text(dialog, R.id.dlg_diode_details__pkg));
        assertEquals("2x8.0", text(dialog, R.id.dlg_diode_details__symbol));
        assertEquals(R.drawable.pkg_to220, image(dialog, R.id.dialog_part_details__image));

        row(page, "1N4007").findViewById(R.id.item_part_list__name).performClick();
        View unknown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For 1N4007 the field with id dlg_diode_details__pkg is absent from the dialog, not
        // merely blank, so findViewById gives null.
        assertNull(unknown.findViewById(R.id.dlg_diode_details__pkg));
        // A single part shows its current as 1 in the field where MUR1620CT shows 2x8.0; the row
        // below writes the pair with spaces.
        assertEquals("1", text(unknown, R.id.dlg_diode_details__symbol));
        // A dual part's row shows the current of each half.
        assertEquals("2 x 8.0", text(row(page, "MUR1620CT"), R.id.item_part_list__symbol));
    }

    @Test
    public void searchByNameOpensTheResults()
    {
        View page = tab(screen, R.id.viewpager, 1);
        // An empty query is refused before any lookup.
        assertEquals("Enter a part name", click(page, R.id.search_components_btn));
        type(page, R.id.et_search_str, "zzz");
        assertEquals("Nothing found", click(page, R.id.search_components_btn));
        assertNull(started(screen));

        // "mur" matches two parts and the session is in mode 3.
        type(page, R.id.et_search_str, "mur");
        click(page, R.id.search_components_btn);
        assertEquals(SearchResults.class.getName(), started(screen));
        assertEquals(3, SearchSession.getInstance().getMode());
        assertEquals(2, SearchSession.getInstance().getResultSize());
    }

    @Test
    public void searchByVoltageAndCurrentOpensTheResults()
    {
        View page = tab(screen, R.id.viewpager, 1);
        // Slider ids are used as they stand; 100..200 with 10..30 gives MBR20100CT then MUR1620CT.
        slide(page, R.id.range_slider_igbt_vmax, 100, 200);
        slide(page, R.id.range_slider_igbt_tjmax, 10, 30);
        assertNull(click(page, R.id.search_components_by_param_btn));
        assertEquals(SearchResults.class.getName(), started(screen));
        int[] found = {SearchSession.getInstance().getResultAt(0), SearchSession.getInstance().getResultAt(1)};
        assertArrayEquals(new int[] {DiodeLookup.indexOfName("MBR20100CT"), DiodeLookup.indexOfName("MUR1620CT")}, found);

        // Only the second slider moves; with the first still at 100..200 nothing matches.
        slide(page, R.id.range_slider_igbt_tjmax, 300, 400);
        assertEquals("Nothing found", click(page, R.id.search_components_by_param_btn));
        slide(page, R.id.range_slider_igbt_vmax, 500, 100);
        // The reversed first slider is reported even though the search would find nothing, so the
        // range check runs first.
        assertEquals("The minimum is above the maximum", click(page, R.id.search_components_by_param_btn));
        assertNull(started(screen));
    }

    @Test
    public void infoTabShowsThePackagesPage() throws Exception
    {
        // Here tab 2 is itself the WebView.
        WebView web = (WebView) tab(screen, R.id.viewpager, 2);
        assertEquals("file:///android_asset/diode_packages.html", shadowOf(web).getLastLoadedUrl());
        // Fails with IOException if the page is not packaged.
        screen.getAssets().open("diode_packages.html").close();
    }

    @Test
    public void menuOpensHelpAndFeedbackForDiodes()
    {
        menu(screen, R.id.action_help);
        // The help screen is built from the intent the menu started and must load the diode help
        // page.
        Activity help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/diodes.htm",
                shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.action_feedback);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The feedback spinner starts on the diodes tile's name.
        assertEquals(screen.getString(R.string.main_tile_diodes),
                ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
