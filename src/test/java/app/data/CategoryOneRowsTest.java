/*
 * Exercises CategoryOneRows, a static parts table that is read by row index. It covers name
 * search, filtering by ranges and flags, and favourites kept in a file in the directory
 * SearchSession names. Searches return indices in ascending row order, or null when nothing
 * matches, and the getters map those indices back to names and packages. The favourites test
 * points SearchSession at a fresh TemporaryFolder first, so the file starts absent and no marks
 * are left over from another run.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import electronics.ui.SearchSession;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryOneRowsTest {
    /**
     * JUnit gives each test a new empty directory here and deletes it afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // The leading space and lower case in the query still find IRF540N and IRF540NS, so the
        // search is expected to trim, ignore case and match on part of a name.
        int[] found = CategoryOneRows.searchIndices(" irf540n");
        assertEquals(Arrays.asList("IRF540N", "IRF540NS"),
                Arrays.asList(CategoryOneRows.getName(found[0]), CategoryOneRows.getName(found[1])));
        assertEquals(2, found.length);
        // No match gives null, not an empty array.
        assertNull(CategoryOneRows.searchIndices("NO-SUCH-PART"));
    }

    @Test
    public void filterKeepsPartsInRangeOfTheChosenChannelAndPackage() {
        // Rows are looked up by name so the expected arrays do not depend on fixed row numbers.
        int irf540n = CategoryOneRows.indexOfName("IRF540N");
        int irf9540n = CategoryOneRows.indexOfName("IRF9540N");
        // Vds 90..110 V, Id 20..40 A, Rds(on) up to 0.2 ohm, TO-220 only.
        assertArrayEquals(new int[] {irf540n}, CategoryOneRows.filterIndices(90, 110, 20, 40, 0, 0.2, true, false,
                false, false, false, false, false, false, false, false, false, false, true, false, false));
        // The same ranges with only the second leading flag set swap IRF540N for IRF9540N, so each
        // of the two leading booleans admits its own group and drops the other.
        assertArrayEquals(new int[] {irf9540n}, CategoryOneRows.filterIndices(90, 110, 20, 40, 0, 0.2, false, true,
                false, false, false, false, false, false, false, false, false, false, true, false, false));
    }

    @Test
    public void unknownFiguresStayOutAndOtherPackagesAreThoseInNoGroup() {
        int[] all = CategoryOneRows.filterIndices(0, 1500, 0, 478, 0, 100, true, true,
                true, true, true, true, true, true, true, true, true, true, true, true, true);
        // Even with every flag set and the widest ranges, 2SJ377 is left out; binarySearch is
        // valid only because results are sorted ascending, and a negative return means the row is
        // absent.
        assertTrue(Arrays.binarySearch(all, CategoryOneRows.indexOfName("2SJ377")) < 0);
        int[] others = CategoryOneRows.filterIndices(0, 1500, 0, 478, 0, 100, true, true,
                false, false, false, false, false, false, false, false, false, false, false, false, true);
        // With only the last flag set the filter returns exactly three rows, all SO-8, which no
        // earlier flag selects.
        assertEquals(3, others.length);
        for (int index : others) {
            assertEquals("SO-8", CategoryOneRows.getPackage(index));
        }
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        // With no favourites file yet, the result is null.
        assertNull(CategoryOneRows.getFavoriteIndices());
        assertTrue(CategoryOneRows.setFavorite(5, true));
        assertTrue(CategoryOneRows.setFavorite(831, true));
        // Setting row 5 and then clearing it leaves only 831; each call inside the table returns
        // true.
        assertTrue(CategoryOneRows.setFavorite(5, false));
        // getPartCount() is one past the last row, so this index is refused with false.
        assertFalse(CategoryOneRows.setFavorite(CategoryOneRows.getPartCount(), true));
        assertArrayEquals(new int[] {831}, CategoryOneRows.getFavoriteIndices());
        // loadFavorites reads back one boolean per row, and entry 831 is true after the round
        // trip.
        assertTrue(CategoryOneRows.loadFavorites()[831]);
    }
}
