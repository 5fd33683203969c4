/*
 * Drives the MOSFET reference screen under Robolectric across its parts list, name and parameter
 * searches, packages page and menu. The parts tab pages 30 rows at a time and must keep its filter
 * and page through pause, resume and recreation; stars are written to a file in the app's files
 * directory. Searches that succeed start the results screen, whose list results() reads back from
 * SearchSession as CategoryOneRows names; failed or refused searches must start nothing. The
 * parameter test changes one form step by step, so each check relies on the sliders and boxes left
 * by the ones before it.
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

import app.data.CategoryOneRows;
import electronics.ui.SearchSession;

/** MOSFETs, from the main screen's tile: parts, search, packages page and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceMosfetTest
{
    /**
     * Held for the whole test so it can pause, resume and recreate the activity.
     */
    private ActivityController<ReferenceMosfet> controller;
    private ReferenceMosfet screen;

    @Before
    public void open()
    {
        controller = ReferenceTabs.open(R.id.layout_mosfet, ReferenceMosfet.class);
        screen = controller.get();
    }

    /** The parts the results screen, started last, is to list. */
    private String[] results()
    {
        // Fails unless the results screen was the activity started last.
        assertEquals(SearchResults.class.getName(), started(screen));
        SearchSession session = SearchSession.getInstance();
        // This screen's searches must leave mode 1 in the session, and the indices read below are
        // then CategoryOneRows rows.
        assertEquals(1, session.getMode());
        String[] names = new String[session.getResultSize()];
        for (int i = 0; i < names.length; i++) names[i] = CategoryOneRows.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabPagesFiltersKeepsStarsAndShowsDetails()
    {
        View list = tab(screen, R.id.viewpagertab, 0);
        // Ceiling division for 30 rows a page: with 61 parts, (61 + 29) / 30 = 3, so the label
        // ends in /3.
        String pages = "/" + (CategoryOneRows.getPartCount() + 29) / 30;
        assertEquals(30, names(list, R.id.result_layout, R.id.result_template_compo_name).length);
        assertEquals("1" + pages, text(list, R.id.discover_aleatoire_intervals));
        // Row 2's Vds is unknown, so its channel is too.
        assertEquals("-", text(row(list, R.id.result_layout, 2), R.id.result_template_badge));
        click(list, R.id.result_next_results_page);
        assertEquals("2" + pages, text(list, R.id.discover_aleatoire_intervals));
        // Page 2 starts with row 30, the first after rows 0 to 29 on page 1.
        assertEquals(CategoryOneRows.getName(30), names(list, R.id.result_layout, R.id.result_template_compo_name)[0]);
        click(list, R.id.result_previous_results_page);
        // Two steps back from page 2 still end on page 1, so stepping back from the first page
        // stays there.
        click(list, R.id.result_previous_results_page);
        assertEquals("1" + pages, text(list, R.id.discover_aleatoire_intervals));

        // An empty search field is refused with a message instead of a search.
        assertEquals(screen.getString(R.string.search_no_string), click(list, R.id.result_theme_search_button1));
        // Lower-case input finds the upper-case names, so matching ignores case.
        type(list, R.id.result_theme_search_editor, "irf3205");
        click(list, R.id.result_theme_search_button1);
        assertArrayEquals(new String[] {"IRF3205", "IRF3205L", "IRF3205S"}, names(list, R.id.result_layout, R.id.result_template_compo_name));
        // Three matches fit on one page, so the label reads 1/1.
        assertEquals("1/1", text(list, R.id.discover_aleatoire_intervals));
        View row = row(list, R.id.result_layout, 0);
        assertEquals("N-channel 55 110 0.008 200 TO-220AB IR", texts(row, R.id.result_template_badge, R.id.result_template_res_checked,
                R.id.result_template_power_checked, R.id.result_template_voltage_checked, R.id.result_template_tolerance_checked,
                R.id.result_template_package, R.id.result_template_refprod));
        type(list, R.id.result_theme_search_editor, "NOSUCHPART");
        assertEquals(screen.getString(R.string.srch_fail), click(list, R.id.result_theme_search_button1));
        // With nothing found, the page label reads 0/0.
        assertEquals("0/0", text(list, R.id.discover_aleatoire_intervals));
        type(list, R.id.result_theme_search_editor, "IRF4905");
        click(list, R.id.result_theme_search_button1);
        // IRF4905's row is 796, as the menu test's setFavorite(796) also shows.
        View dialog = details(list, R.id.result_layout, 0, R.id.result_template_compo_name);
        assertEquals("IRF4905 P-channel -55 -74 0.02 200", texts(dialog, R.id.aleatoire_dialog_boitier, R.id.aleatoire_dialog_mos_type,
                R.id.aleatoire_dialog_resistance, R.id.aleatoire_dialog_i_max, R.id.aleatoire_dialog_pwr, R.id.aleatoire_dialog_vl));
        assertEquals(CategoryOneRows.getImageResource(796), image(dialog, R.id.aleatoire_dialog_image));
        // The second search button clears the filter and restores paging over the full list.
        click(list, R.id.result_theme_search_button2);
        assertEquals("1" + pages, text(list, R.id.discover_aleatoire_intervals));

        row(list, R.id.result_layout, 1).findViewById(R.id.result_template_favorite_star).performClick();
        // The star is saved to this file at once, before any pause or recreate.
        assertTrue(new File(screen.getFilesDir(), "favorites_DatabaseMosfet.dat").exists());
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpagertab, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.result_layout, 1), R.id.result_template_favorite_star));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.result_layout, 0), R.id.result_template_favorite_star));
        // Unstarring the only favourite makes getFavoriteIndices return null rather than an empty
        // array.
        row(list, R.id.result_layout, 1).findViewById(R.id.result_template_favorite_star).performClick();
        assertNull(CategoryOneRows.getFavoriteIndices());
    }

    @Test
    public void partsTabKeepsFilterAndPageWhenResumedOrRecreated()
    {
        View list = tab(screen, R.id.viewpagertab, 0);
        // A 2/2 label after one step forward means BUZ3 matches between 31 and 60 parts.
        type(list, R.id.result_theme_search_editor, "BUZ3");
        click(list, R.id.result_theme_search_button1);
        click(list, R.id.result_next_results_page);
        assertEquals("2/2", text(list, R.id.discover_aleatoire_intervals));
        String[] shown = names(list, R.id.result_layout, R.id.result_template_compo_name);
        // Page 2 must still hold filtered names, not rows of the full list.
        assertTrue(shown[0].startsWith("BUZ3"));
        controller.pause().resume();
        // A pause and resume keep both the filter and the page.
        assertEquals("2/2", text(list, R.id.discover_aleatoire_intervals));

        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpagertab, 0);
        // After recreate, the page, the filter and the exact rows shown must all be the same.
        assertEquals("2/2", text(list, R.id.discover_aleatoire_intervals));
        assertArrayEquals(shown, names(list, R.id.result_layout, R.id.result_template_compo_name));
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        View search = tab(screen, R.id.viewpagertab, 1);
        // An empty code field is answered with the code_hint string.
        assertEquals(screen.getString(R.string.code_hint), click(search, R.id.search_code_btn));
        // Lower-case bss8 finds BSS84 and BSS87, so matching ignores case.
        type(search, R.id.search_code, "bss8");
        assertNull(click(search, R.id.search_code_btn));
        assertArrayEquals(new String[] {"BSS84", "BSS87"}, results());
        type(search, R.id.search_code, "NOSUCHPART");
        assertEquals(screen.getString(R.string.search_fail), click(search, R.id.search_code_btn));
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsRangesChannelsAndPackages()
    {
        View search = tab(screen, R.id.viewpagertab, 1);
        // Vds up to 50 V, P-channel only: the SO-8 part counts under the other packages.
        slide(search, R.id.slider_primary, 0, 50);
        // With cb_category_one_npn unticked, only the other channel box stays on.
        tick(search, false, R.id.cb_category_one_npn);
        assertNull(click(search, R.id.search_filter_btn));
        assertArrayEquals(new String[] {"BSS84", "FDS4435", "IRF7404"}, results());
        // Unticking cb_category_one_dip28_600 drops FDS4435 and IRF7404 and leaves BSS84.
        tick(search, false, R.id.cb_category_one_dip28_600);
        click(search, R.id.search_filter_btn);
        assertArrayEquals(new String[] {"BSS84"}, results());

        // A tertiary range of 50 to 100 matches nothing.
        slide(search, R.id.slider_tertiary, 50, 100);
        assertEquals(screen.getString(R.string.search_fail), click(search, R.id.search_filter_btn));
        // A secondary range running from 100 down to 50 is reversed, and it is rejected with
        // input_check_fail rather than searched.
        slide(search, R.id.slider_secondary, 100, 50);
        assertEquals(screen.getString(R.string.input_check_fail), click(search, R.id.search_filter_btn));
        // 0 to 478 makes the secondary range valid again; unticking pnp then leaves no channel
        // box, since npn is still off.
        slide(search, R.id.slider_secondary, 0, 478);
        tick(search, false, R.id.cb_category_one_pnp);
        assertEquals(screen.getString(R.string.type_check_fail), click(search, R.id.search_filter_btn));
        // The channel box is back; the package boxes listed next, with dip28_600 already off, are
        // all cleared to get the package message.
        tick(search, true, R.id.cb_category_one_pnp);
        tick(search, false, R.id.cb_category_one_smd, R.id.cb_category_one_dip, R.id.cb_category_one_dip14_300,
                R.id.cb_category_one_dip14_200, R.id.cb_category_one_dip8_300, R.id.cb_category_one_dip8_150,
                R.id.cb_category_one_dip4_300, R.id.cb_category_one_dip4_150, R.id.cb_category_one_dip2_300,
                R.id.cb_category_one_dip2_150, R.id.cb_category_one_dip16_600, R.id.cb_category_one_dip14_600);
        assertEquals(screen.getString(R.string.pkg_check_fail), click(search, R.id.search_filter_btn));
        // No refused or empty search started an activity.
        assertNull(started(screen));
    }

    @Test
    public void packagesTabShowsPackagesPage() throws Exception
    {
        // Tab 2 holds a WebView for the packages page.
        WebView page = tab(screen, R.id.viewpagertab, 2).findViewById(R.id.webview_main);
        assertEquals("file:///android_asset/mosfet_packages.html", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, so this proves the page is packaged.
        screen.getAssets().open("mosfet_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With no favourites, the list item shows a message and starts nothing.
        assertEquals(screen.getString(R.string.favorites_none), menu(screen, R.id.show_list));
        assertNull(started(screen));
        // Row 796, marked directly in the store, is IRF4905.
        CategoryOneRows.setFavorite(796, true);
        menu(screen, R.id.show_list);
        assertArrayEquals(new String[] {"IRF4905"}, results());

        menu(screen, R.id.item_help);
        // The help screen is built from the intent the menu started, and it must load the MOSFET
        // help page.
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/mosfet.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.item_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Feedback opens with its spinner preset to this screen's tile title.
        assertEquals(screen.getString(R.string.main_tile_mosfet), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
