/*
 * Drives the linear regulator reference screen under Robolectric: the parts list, the name and
 * parameter searches, the packages page and the menu. The parts tab shows the whole list on one
 * page. Searches on the search tab either start the results screen or report why not; results()
 * reads a started search back through SearchSession and LinregFavoritesStore. Tests that recreate
 * the activity fetch the screen and tab again, because recreate builds a new instance. The
 * parameter test steps one form through several states in order, so each check depends on the
 * fields and boxes left by the ones before it.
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

import app.data.LinregFavoritesStore;
import electronics.ui.SearchSession;

/** Linear regulators, from the main screen's tile: parts, search, packages page and menu. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceLinregTest
{
    /**
     * Held for the whole test so it can pause, resume and recreate the activity.
     */
    private ActivityController<ReferenceLinreg> controller;
    private ReferenceLinreg screen;

    @Before
    public void open()
    {
        // Runs before every test, giving each its own controller and screen.
        controller = ReferenceTabs.open(R.id.layout_LinearRegulators, ReferenceLinreg.class);
        screen = controller.get();
    }

    /** The parts the results screen, started last, is to list. */
    private String[] results()
    {
        // Fails unless the results screen was the activity started last.
        assertEquals(SearchResults.class.getName(), started(screen));
        SearchSession session = SearchSession.getInstance();
        // This screen's searches must leave mode 10 in the session, and the indices read below are
        // then LinregFavoritesStore rows.
        assertEquals(10, session.getMode());
        String[] names = new String[session.getResultSize()];
        // Each result index is turned into its part name so tests compare plain names.
        for (int i = 0; i < names.length; i++) names[i] = LinregFavoritesStore.getName(session.getResultAt(i));
        return names;
    }

    @Test
    public void partsTabListsFiltersKeepsStarsAndShowsDetails()
    {
        View list = tab(screen, R.id.viewpagertab, 0);
        // Every part shows as a row at once.
        assertEquals(LinregFavoritesStore.getCount(), names(list, R.id.result_search_container, R.id.compoundCompNameRawResult).length);
        assertEquals("1/1", text(list, R.id.pageCounter));
        // Next on the only page leaves the label at 1/1.
        click(list, R.id.btnNextSearch);
        assertEquals("1/1", text(list, R.id.pageCounter));

        // An empty search field is refused with a message instead of a search.
        assertEquals(screen.getString(R.string.toast_the_search_string_is_empty), click(list, R.id.btnSearchInLinreg));
        // Lower-case lm3 finds the upper-case names, so matching ignores case.
        type(list, R.id.txtSearchParamsName, "lm3");
        click(list, R.id.btnSearchInLinreg);
        assertArrayEquals(new String[] {"LM317T", "LM337T", "LM338K"}, names(list, R.id.result_search_container, R.id.compoundCompNameRawResult));
        // The filtered list must survive a pause and resume.
        controller.pause().resume();
        assertArrayEquals(new String[] {"LM317T", "LM337T", "LM338K"}, names(list, R.id.result_search_container, R.id.compoundCompNameRawResult));
        // Package, output type, fixed, lowest and highest output, output current, lowest and highest input, dropout.
        assertEquals("TO-220 adj - 1.25 37 1.5 4.25 40 2", texts(row(list, R.id.result_search_container, 0),
                R.id.compoundCategoryNameRawResult, R.id.txtViewAdjustmentTypeRaw, R.id.rawPrimaryParameter,
                R.id.rawAltPrimaryParameter, R.id.rawThirdPrimaryParameter, R.id.rawValueResisitorResult, R.id.rawValue1ZR,
                R.id.rawValue2ZR, R.id.rawValueName1ZR));
        type(list, R.id.txtSearchParamsName, "NOSUCHPART");
        assertEquals(screen.getString(R.string.toast_no_match_search), click(list, R.id.btnSearchInLinreg));
        // With nothing found, the page label reads 0/0.
        assertEquals("0/0", text(list, R.id.pageCounter));
        // View all restores the full list so that row 12 can be opened.
        click(list, R.id.btnViewAll);
        // Row 12 is LP2951-50, and its dialog also shows the part's note text.
        View dialog = details(list, R.id.result_search_container, 12, R.id.compoundCompNameRawResult);
        assertEquals("LP2951-50 SO-8 5 1.24 29 0.1 5.4 30 low dropout, shutdown, error flag", texts(dialog,
                R.id.compoundCompNameSimpleTempl, R.id.compoundCategoryNameTypeLabel, R.id.rawPrimaryParameterDet,
                R.id.rawAltPrimaryParameterDet, R.id.rawThirdPrimaryParameterDet, R.id.rawValueResult, R.id.rawValue1ZRDet,
                R.id.rawValue2ZRDet, R.id.rawValueNoteSearch));
        // The note label is visible because this part has a note.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.compoundSearchResistorNoteLabel).getVisibility());
        // The dialog's picture is the store's image for the same row 12.
        assertEquals(LinregFavoritesStore.getImageResource(12), image(dialog, R.id.imgSearchResistorImage));

        // Starring row 4 and then recreating the activity checks that the star is restored from
        // storage.
        row(list, R.id.result_search_container, 4).findViewById(R.id.imgStarSearch).performClick();
        screen = controller.recreate().get();
        list = tab(screen, R.id.viewpagertab, 0);
        assertEquals(android.R.drawable.star_on, image(row(list, R.id.result_search_container, 4), R.id.imgStarSearch));
        assertEquals(android.R.drawable.star_off, image(row(list, R.id.result_search_container, 3), R.id.imgStarSearch));
        // Only index 4 is selected, so the neighbouring unstarred rows stayed off.
        assertArrayEquals(new int[] {4}, LinregFavoritesStore.selectedIndices());
    }

    @Test
    public void searchByNameOpensResultsOrSaysWhy()
    {
        // Tab 1 holds both the name search and the parameter search.
        View search = tab(screen, R.id.viewpagertab, 1);
        assertEquals(screen.getString(R.string.toast_the_search_string_is_empty), click(search, R.id.btnSerachNameSearch));
        // 78 is found inside names such as MC78L05ACP and L7805CV, not only at their start.
        type(search, R.id.txtSearchParamsName, "78");
        assertNull(click(search, R.id.btnSerachNameSearch));
        assertArrayEquals(new String[] {"L7805CV", "MC78L05ACP", "L78M05CDT", "L7805CP"}, results());
        type(search, R.id.txtSearchParamsName, "NOSUCHPART");
        assertEquals(screen.getString(R.string.toast_no_match_search), click(search, R.id.btnSerachNameSearch));
        // Neither failed search started an activity.
        assertNull(started(screen));
    }

    @Test
    public void searchByParametersSelectsPolarityOutputRangesAndPackages()
    {
        View search = tab(screen, R.id.viewpagertab, 1);
        // As the form opens: positive regulators with a fixed output.
        assertNull(click(search, R.id.btnSearchSearch));
        assertArrayEquals(new String[] {"L7805CV", "MC78L05ACP", "LM1117MP-3.3", "L78M05CDT", "LM2940S-5.0", "MCP1700-3302E",
                "L7805CP"}, results());
        // An output between 3 and 4 with cbCeram unticked leaves only LM1117MP-3.3.
        type(search, R.id.txtBaseParamMin, "3");
        type(search, R.id.txtBaseParamMax, "4");
        tick(search, false, R.id.cbCeram);
        click(search, R.id.btnSearchSearch);
        assertArrayEquals(new String[] {"LM1117MP-3.3"}, results());

        // Fixed or adjustable output: both ranges show; SO-8 counts under the other packages.
        click(search, R.id.rbParametersXValue);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tableSearchByParamsValue).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tableRowSearchByParamsRangeRow).getVisibility());
        // Only the maximum changes to 5; the minimum of 3 and the unticked cbCeram from above
        // still apply.
        type(search, R.id.txtBaseParamMax, "5");
        click(search, R.id.btnSearchSearch);
        assertArrayEquals(new String[] {"LP2951-50"}, results());
        // Adjustable output covering 5 to 12 V.
        click(search, R.id.rbParametersValue);
        // rbParametersValue hides the range row again.
        assertEquals(View.GONE, search.findViewById(R.id.tableRowSearchByParamsRangeRow).getVisibility());
        click(search, R.id.btnSearchSearch);
        assertArrayEquals(new String[] {"LM317T", "LM338K"}, results());
        // radioParam1 retitles the ranges, and the same search then returns only LM337T.
        click(search, R.id.radioParam1);
        assertEquals(screen.getString(R.string.title_param1_range), text(search, R.id.titleParameters));
        click(search, R.id.btnSearchSearch);
        assertArrayEquals(new String[] {"LM337T"}, results());

        // A lower bound of 5 in txtValue1XMin matches nothing.
        type(search, R.id.txtValue1XMin, "5");
        assertEquals(screen.getString(R.string.toast_no_match_search), click(search, R.id.btnSearchSearch));
        // 200 in txtValue2XMin gives the range message rather than the no-match one.
        type(search, R.id.txtValue2XMin, "200");
        assertEquals(screen.getString(R.string.toast_wrong_user_range_caps), click(search, R.id.btnSearchSearch));
        // Back to 0, then the package boxes listed here are unticked; cbCeram is already off from
        // above, so it is not in the list.
        type(search, R.id.txtValue2XMin, "0");
        tick(search, false, R.id.cbFilm, R.id.cbPolyst, R.id.cbPaper, R.id.cbElectr, R.id.cbTantal, R.id.cbElectrAlu,
                R.id.cbVaried, R.id.cbPolyethersteroid);
        // With those boxes empty, the form reports the selection rather than the range or a failed
        // match.
        assertEquals(screen.getString(R.string.toast_wrong_user_selection_caps), click(search, R.id.btnSearchSearch));
        // No refused or empty search started an activity.
        assertNull(started(screen));
    }

    @Test
    public void packagesTabShowsPackagesPage() throws Exception
    {
        // Tab 2 holds a WebView for the packages page.
        WebView page = tab(screen, R.id.viewpagertab, 2).findViewById(R.id.web_content_view);
        assertEquals("file:///android_asset/linreg_packages.html", shadowOf(page).getLastLoadedUrl());
        // AssetManager.open throws if the asset is missing, so this proves the page is packaged.
        screen.getAssets().open("linreg_packages.html").close();
    }

    @Test
    public void menuOpensHelpFeedbackAndFavourites()
    {
        // With no favourites, the list item shows a message and starts nothing.
        assertEquals(screen.getString(R.string.favorites_none), menu(screen, R.id.show_list));
        assertNull(started(screen));
        // Row 11, marked directly in the store, is LM338K.
        LinregFavoritesStore.setLinregSelected(11, true);
        menu(screen, R.id.show_list);
        assertArrayEquals(new String[] {"LM338K"}, results());

        menu(screen, R.id.item_help);
        // The help screen is built from the intent the menu started, and it must load the linear
        // regulator help page.
        HelpViewer help = Robolectric.buildActivity(HelpViewer.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("file:///android_asset/help/linreg.htm", shadowOf((WebView) help.findViewById(R.id.help_view)).getLastLoadedUrl());

        menu(screen, R.id.item_feedback);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Feedback opens with its spinner preset to this screen's tile title.
        assertEquals(screen.getString(R.string.main_tile_linreg), ((Spinner) feedback.findViewById(R.id.spinner)).getSelectedItem().toString());
    }
}
