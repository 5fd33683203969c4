/*
 * Drives the LED reference screen under Robolectric, one test per tab or menu path, checking what
 * the screen shows and what it hands to the search results screen. A fresh controller and screen
 * come from the setup method before every test. Tests that recreate the activity reassign the
 * screen and look the tab up again, because the old views belong to the destroyed instance.
 * Searches that start the results screen are read back through SearchSession, whose result indices
 * become names through LedFavoritesStore, and star choices are checked against the same store.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.quavavio.electronicsdatabase.ReferenceLists.*;
import static ru.quavavio.electronicsdatabase.ReferenceTabs.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.data.LedFavoritesStore;
import electronics.ui.SearchSession;

/** LEDs, from the main screen's tile: parts, search, packages page, wavelength colour and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceLedTest
{
    /**
     * Held for the whole test so it can pause, resume and recreate the activity.
     */
    private ActivityController<ReferenceLed> controller;
    private ReferenceLed screen;

    @Before
    public void open()
    {
        // Runs before every test, so each test starts with its own controller and screen instance.
        controller = ReferenceTabs.open(R.id.layout_leds, ReferenceLed.class);
        screen = controller.get();
    }

    /** The parts the results screen, started last, is to list. */
    private String[] results()
    {
        // Fails unless the results screen was the activity started last, so a search that only
        // showed a message cannot pass through here.
        assertEquals(SearchResults.class.getName(), started(screen));
        SearchSession session = SearchSession.getInstance();
        // This screen's searches must leave mode 9 in the session, and the indices read below are
        // then taken as LedFavoritesStore rows.
        assertEquals(9, session.getMode());
        String[] names = new String[session.getResultSize()];
        // Each result is a store row index, turned into its part name so tests can compare plain
        // names.
        for (int i = 0; i < names.length; i++) names[i] = LedFavoritesStore.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabPagesFiltersKeepsStarsAndShowsDetails()
    {
        // Tab 0 of the pager holds the paged parts list.
        View list = tab(screen, R.id.viewpager, 0);
        // Ceiling division for 30 rows a page: with 95 parts, (95 + 29) / 30 = 4, so the label
        // ends in /4.
        String pages = "/" + (LedFavoritesStore.getCount() + 29) / 30;
        // A full first page shows exactly 30 rows.
        assertEquals(30, names(list, R.id.paged_results_container, R.id.row_led_name).length);
        assertEquals("1" + pages, text(list, R.id.pager_page_label));
        click(list, R.id.button_next);
        assertEquals("2" + pages, text(list, R.id.pager_page_label));
        // Page 2 starts with store row 30, the first after rows 0 to 29 on page 1.
        assertEquals(LedFavoritesStore.getName(30), names(list, R.id.paged_results_container, R.id.row_led_name)[0]);
        click(list, R.id.button_prev);
        // Two steps back from page 2 still end on page 1, so stepping back from the first page
        // stays there.
        click(list, R.id.button_prev);
        assertEquals("1" + pages, text(list, R.id.pager_page_label));

        // An empty search field is refused; the value click returns is compared with the message
        // string.
        assertEquals(screen.getString(R.string.no_search_text), click(list, R.id.button_search));
        // Lower-case input still finds the upper-case part name, so matching ignores case.
        type(list, R.id.edittext_search_string, "10013ub");
        click(list, R.id.button_search);
        assertArrayEquals(new String[] {"FYL-10013UBC1A"}, names(list, R.id.paged_results_container, R.id.row_led_name));
        // The filtered list must survive a pause and resume.
        controller.pause().resume();
        assertArrayEquals(new String[] {"FYL-10013UBC1A"}, names(list, R.id.paged_results_container, R.id.row_led_name));
        // Colour, wavelength, intensity, viewing angle, size, lens, maker.
        assertEquals("Blue 470 2900 20 10 mm Water clear Foryard", texts(row(list, R.id.paged_results_container, 0),
                R.id.row_led_full_name, R.id.row_led_short_name, R.id.row_led_alt_name, R.id.row_led_description,
                R.id.row_led_sortkey, R.id.row_led_type, R.id.row_led_symbol));
        // Tapping the name in the first row opens its details dialog.
        View dialog = details(list, R.id.paged_results_container, 0, R.id.row_led_name);
        assertEquals("FYL-10013UBC1A Blue 470 2900 20 10 mm Water clear", texts(dialog, R.id.dialog_name,
                R.id.dialog_descritpion, R.id.dialog_alt_name, R.id.dialog_symbol, R.id.dialog_comment, R.id.dialog_sortkey,
                R.id.dialog_type));
        // Row 58 is the part named FYL-10013UBC1A, as the menu test also shows by marking 58 and
        // getting this name back.
        assertEquals(LedFavoritesStore.getImageResource(58), image(dialog, R.id.dialog_icon));
        // Rows 411 and 421 share a name but not their figures; each row opens its own.
        type(list, R.id.edittext_search_string, "FYL-5003LRD1F");
        click(list, R.id.button_search);
        // The second match must show row 421's intensity, so the dialog follows the tapped row
        // rather than looking the part up by name.
        assertEquals(LedFavoritesStore.getIntensity(421), text(details(list, R.id.paged_results_container, 1, R.id.row_led_name), R.id.dialog_symbol));
        type(list, R.id.edittext_search_string, "NOSUCHPART");
        assertEquals(screen.getString(R.string.no_search_results), click(list, R.id.button_search));
        // With nothing found, the page label reads 0/0.
        assertEquals("0/0", text(list, R.id.pager_page_label));
        // Clear drops the filter and returns to page 1 of the full list.
        click(list, R.id.button_clear);
        assertEquals("1" + pages, text(list, R.id.pager_page_label));

        // Starring row 2 and then recreating the activity checks that the star is restored from
        // storage.
        row(list, R.id.paged_results_container, 2).findViewById(R.id.star_view).performClick();
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpager, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.paged_results_container, 2), R.id.star_view));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.paged_results_container, 1), R.id.star_view));
        // Only index 2 is selected, so the unstarred rows stayed off.
        assertArrayEquals(new int[] {2}, LedFavoritesStore.selectedIndices());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        // Tab 1 is the search form; a name search hands its matches to the results screen.
        View search = tab(screen, R.id.viewpager, 1);
        assertEquals(screen.getString(R.string.no_search_text), click(search, R.id.button_searchstring));
        type(search, R.id.edittext_search_string, "c503b-ras");
        // Null here goes with results() confirming that the results screen was started and no
        // message was shown.
        assertNull(click(search, R.id.button_searchstring));
        assertArrayEquals(new String[] {"C503B-RAS-CY0B0AA", "C503B-RAS-CY0Z0AA", "C503B-RAS-CZ0A0AA"}, results());
        type(search, R.id.edittext_search_string, "NOSUCHPART");
        assertEquals(screen.getString(R.string.no_search_results), click(search, R.id.button_searchstring));
        // A failed search starts no activity.
        assertNull(started(screen));
    }

    @Test
    public void searchByColourAndLensSelectsParts()
    {
        View search = tab(screen, R.id.viewpager, 1);
        int[] colours = {R.id.checkbox_circuit, R.id.checkbox_single_color, R.id.checkbox_monochrome, R.id.checkbox_rgb,
                R.id.checkbox_white, R.id.checkbox_superbright, R.id.checkbox_ultrabright, R.id.checkbox_high_efficiency,
                R.id.checkbox_steady};
        int[] lenses = {R.id.checkbox_pulse, R.id.checkbox_modulated, R.id.checkbox_red, R.id.checkbox_orange,
                R.id.checkbox_yellow, R.id.checkbox_green, R.id.checkbox_blue, R.id.checkbox_pink, R.id.checkbox_violet,
                R.id.checkbox_ultraviolet, R.id.checkbox_microwave, R.id.checkbox_laser, R.id.checkbox_fluorescent};
        // Blue light in a blue tinted lens only.
        tick(search, false, colours);
        // Every box in both arrays is unticked; boxes not listed, such as checkbox_multicolor and
        // checkbox_infrared, keep the state the form opened with, and that narrows the search to
        // three parts.
        tick(search, false, lenses);
        assertNull(click(search, R.id.button_filtersearch));
        assertArrayEquals(new String[] {"FYL-5463UBT1C", "FYL-5463UBT1E", "FYL-5463UBT1B"}, results());

        tick(search, false, R.id.checkbox_multicolor);
        // With checkbox_multicolor off and checkbox_steady on, some boxes are still ticked but no
        // part matches.
        tick(search, true, R.id.checkbox_steady);
        assertEquals(screen.getString(R.string.no_search_results), click(search, R.id.button_filtersearch));
        tick(search, false, R.id.checkbox_steady);
        // Unticking checkbox_steady leaves none of its set ticked, and the search is refused with
        // a different message than no results.
        assertEquals(screen.getString(R.string.no_filter_selected), click(search, R.id.button_filtersearch));
        tick(search, true, R.id.checkbox_multicolor);
        // Emptying the other set gives the same refusal: checkbox_multicolor back on,
        // checkbox_infrared off.
        tick(search, false, R.id.checkbox_infrared);
        assertEquals(screen.getString(R.string.no_filter_selected), click(search, R.id.button_filtersearch));
        // None of the refused or empty searches started an activity.
        assertNull(started(screen));
    }

    @Test
    public void packagesTabShowsPackagesPage() throws Exception
    {
        // Tab 2 holds a WebView showing the packages page.
        WebView page = tab(screen, R.id.viewpager, 2).findViewById(R.id.packages_html_2);
        assertEquals("file:///android_asset/led_packages.html", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, so this proves the page the WebView
        // points at is packaged.
        screen.getAssets().open("led_packages.html").close();
    }

    @Test
    public void wavelengthTabShowsTheColour()
    {
        // Tab 3 shows a wavelength with its red, green and blue values and a colour sample.
        View tab = tab(screen, R.id.viewpager, 3);
        // The state the tab opens with: 580 with 255 255 0.
        assertEquals("580 255 255 0", texts(tab, R.id.wavelength_view, R.id.red_view, R.id.green_view, R.id.blue_view));
        ((SeekBar) tab.findViewById(R.id.wavelength_seekbar)).setProgress(85);
        // After the progress is set in code to 85, the labels must read 465 with 0 146 255, so the
        // screen reacts to changes that did not come from touch.
        assertEquals("465 0 146 255", texts(tab, R.id.wavelength_view, R.id.red_view, R.id.green_view, R.id.blue_view));
        // The sample's background must be the same colour the three labels give.
        assertEquals(Color.rgb(0, 146, 255), ((ColorDrawable) tab.findViewById(R.id.color_sample_view).getBackground()).getColor());
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With no favourites, the load item shows a message and starts nothing.
        assertEquals(screen.getString(R.string.no_favorites), menu(screen, R.id.action_load));
        assertNull(started(screen));
        // Marking row 58 directly in the store, without the screen, is enough for load to list it.
        LedFavoritesStore.setLedSelected(58, true);
        menu(screen, R.id.action_load);
        assertArrayEquals(new String[] {"FYL-10013UBC1A"}, results());

        menu(screen, R.id.action_help);
        // The help screen is built from the intent the menu started, and it must load the LED help
        // page.
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/leds.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.action_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Feedback opens with its spinner preset to the LED tile's title.
        assertEquals(screen.getString(R.string.main_tile_leds), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
