/*
 * Drives the IGBT screen under Robolectric from its main-screen tile, checking the parts tab, the
 * name and parameter searches, the packages page and the menu. Successful searches and the
 * favourites menu item start the results screen and leave indices into IgbtLookup in the shared
 * SearchSession singleton. results() asserts both that screen and mode 2, then turns the indices
 * into names. Stars are saved, so a recreated activity still shows them.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import app.data.IgbtLookup;
import electronics.ui.SearchSession;

/** IGBTs, from the main screen's tile: parts, search, packages page and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceIgbtTest
{
    private ActivityController<ReferenceIgbt> controller;
    private ReferenceIgbt screen;

    @Before
    public void open()
    {
        controller = ReferenceTabs.open(R.id.layout_transistors_igbt, ReferenceIgbt.class);
        screen = controller.get();
    }

    /** The parts the results screen, started last, is to list. */
    private String[] results()
    {
        // Because the started activity is checked here, every search that calls results() must
        // have opened the results screen; mode 2 is what IGBT searches set.
        assertEquals(SearchResults.class.getName(), started(screen));
        SearchSession session = SearchSession.getInstance();
        assertEquals(2, session.getMode());
        String[] names = new String[session.getResultSize()];
        for (int i = 0; i < names.length; i++) names[i] = IgbtLookup.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabListsFiltersKeepsStarsAndShowsDetails()
    {
        View list = tab(screen, R.id.viewpager, 0);
        // Every part fits one page, so "next" keeps the label at 1/1.
        assertEquals(IgbtLookup.getCount(), names(list, R.id.table, R.id.res2_component_name).length);
        assertEquals("1/1", text(list, R.id.cur_pg));
        click(list, R.id.forward_btn);
        assertEquals("1/1", text(list, R.id.cur_pg));

        // An empty query is refused before anything is typed.
        assertEquals(screen.getString(R.string.toast_empty_search_string), click(list, R.id.search_btn));
        type(list, R.id.et_search_str, "irg");
        click(list, R.id.search_btn);
        // "irg" matches five parts regardless of case, listed in database order rather than
        // sorted.
        assertArrayEquals(new String[] {"IRG4BC30UD", "IRGS4640D", "IRGSL4640D", "IRGP4640D", "IRG4PSC71UD"},
                names(list, R.id.table, R.id.res2_component_name));
        // The filter must survive a pause and resume.
        controller.pause().resume();
        assertEquals("IRGS4640D", names(list, R.id.table, R.id.res2_component_name)[1]);
        // Collector-emitter voltage, collector current, saturation voltage, package, maker.
        assertEquals("600 40 1.6 D2-PAK IR", texts(row(list, R.id.table, 1), R.id.res2_component_number,
                R.id.res2_component_symbol, R.id.res2_component_type, R.id.res2_component_description, R.id.res2_component_package));
        // The dialog repeats name, voltage, current, saturation voltage and package, but not the
        // maker.
        View dialog = details(list, R.id.table, 1, R.id.res2_component_name);
        assertEquals("IRGS4640D 600 40 1.6 D2-PAK", texts(dialog, R.id.item_name_edit, R.id.item_number_edit,
                R.id.item_symbol_edit, R.id.item_type_edit, R.id.item_description_edit));
        // The row is row 1 of the filtered list, yet the image is looked up with index 2, so the
        // dialog takes its picture from the part's place in the full list, not its row.
        assertEquals(IgbtLookup.getImageResource(2), image(dialog, R.id.symbol_image));
        type(list, R.id.et_search_str, "NOSUCHPART");
        assertEquals(screen.getString(R.string.igbt_toast_nothing_found), click(list, R.id.search_btn));
        // Finding nothing leaves no pages, so the label reads 0/0; drop filter brings back every
        // part.
        assertEquals("0/0", text(list, R.id.cur_pg));
        click(list, R.id.drop_filter_btn);
        assertEquals(IgbtLookup.getCount(), names(list, R.id.table, R.id.res2_component_name).length);

        // The star is the view with id wildcard; row 3 here is in the full list, since the filter
        // was dropped.
        row(list, R.id.table, 3).findViewById(R.id.wildcard).performClick();
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpager, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.table, 3), R.id.wildcard));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.table, 2), R.id.wildcard));
        // Only index 3 is saved, so row 2 stays off.
        assertArrayEquals(new int[] {3}, IgbtLookup.getFavoriteIndices());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        View search = tab(screen, R.id.viewpager, 1);
        assertEquals(screen.getString(R.string.toast_empty_search_string), click(search, R.id.search_components_btn));
        type(search, R.id.et_search_str, "4640");
        // null means no message; "4640" gives three parts.
        assertNull(click(search, R.id.search_components_btn));
        assertArrayEquals(new String[] {"IRGS4640D", "IRGSL4640D", "IRGP4640D"}, results());
        type(search, R.id.et_search_str, "NOSUCHPART");
        assertEquals(screen.getString(R.string.igbt_toast_nothing_found), click(search, R.id.search_components_btn));
        // A failed name search must not start the results screen.
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsRangesAndPackages()
    {
        View search = tab(screen, R.id.viewpager, 1);
        slide(search, R.id.range_slider_igbt_ic, 55, 60);
        // Collector current 55..60 gives two parts.
        assertNull(click(search, R.id.search_components_by_param_btn));
        assertArrayEquals(new String[] {"FGL60N100BNTD", "IRG4PSC71UD"}, results());
        // The last box takes the packages no other box names, such as Super-247.
        tick(search, false, R.id.check_other);
        // With the last box cleared, the part in a package no other box names drops out, leaving
        // FGL60N100BNTD.
        click(search, R.id.search_components_by_param_btn);
        assertArrayEquals(new String[] {"FGL60N100BNTD"}, results());

        // The current range and the cleared last box still apply, so this voltage range finds
        // nothing.
        slide(search, R.id.range_slider_igbt_vces, 300, 900);
        assertEquals(screen.getString(R.string.igbt_toast_nothing_found), click(search, R.id.search_components_by_param_btn));
        slide(search, R.id.range_slider_igbt_vces, 1200, 300);
        // The reversed range is reported before any lookup.
        assertEquals(screen.getString(R.string.igbt_toast_swapped_range), click(search, R.id.search_components_by_param_btn));
        slide(search, R.id.range_slider_igbt_vces, 300, 1200);
        // With check_other already cleared, clearing these nine leaves no box ticked.
        tick(search, false, R.id.check_presence, R.id.check_tolerance, R.id.check_power, R.id.check_voltage,
                R.id.check_operating, R.id.check_temper, R.id.check_size, R.id.check_mech, R.id.check_app);
        assertEquals(screen.getString(R.string.toast_empty_tag_string), click(search, R.id.search_components_by_param_btn));
        // None of the refused searches may start the results screen.
        assertNull(started(screen));
    }

    @Test
    public void packagesTabShowsPackagesPage() throws Exception
    {
        WebView page = tab(screen, R.id.viewpager, 2).findViewById(R.id.webView);
        assertEquals("file:///android_asset/igbt_packages.html", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws IOException when the page is not packaged.
        screen.getAssets().open("igbt_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With nothing starred, loading favourites shows a message and starts nothing.
        assertEquals(screen.getString(R.string.no_favorites), menu(screen, R.id.action_load));
        assertNull(started(screen));
        // Starring index 9 in the data class is enough for the menu to list it, as FGA25N120ANTD.
        IgbtLookup.setFavorite(9, true);
        menu(screen, R.id.action_load);
        assertArrayEquals(new String[] {"FGA25N120ANTD"}, results());

        menu(screen, R.id.action_help);
        // The help screen is built from the intent the menu started and must load the IGBT help
        // page.
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/igbt.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.action_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The feedback form opens with the IGBT tile's name chosen.
        assertEquals(screen.getString(R.string.main_tile_igbt), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
