/*
 * Checks CategoryZeroRows name lookups, its filter over three ranges with polarity and package
 * flags, and its favourite flags stored under the SearchSession favourites directory. Lookups
 * return ascending row indices, or null when nothing matches, and a fresh TemporaryFolder keeps
 * each favourites run separate.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import electronics.ui.SearchSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CategoryZeroRowsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchRunsOverTheNamedRows() {
        // Lower case still finds both rows, so several rows can share the searched text.
        assertArrayEquals(new int[] {3, 4}, CategoryZeroRows.findIndicesByName("2n2222"));
        // The single-result lookup trims surrounding spaces before matching.
        assertEquals(11, CategoryZeroRows.findIndexByName(" 2N3773 "));
        assertEquals("NPN", CategoryZeroRows.getPolarity(11));
        assertNull(CategoryZeroRows.findIndicesByName("2SC5200"));
    }

    @Test
    public void criteriaSearchMatchesRangesPolarityAndPackage() {
        // Vcbo 100..200 V, Ic 10..20 A, hFE up to 100, NPN, TO-3: the 2N3773 row.
        assertArrayEquals(new int[] {11}, CategoryZeroRows.filterIndices(100, 200, 10, 20, 0, 100, true, false,
                false, false, false, false, false, false, false, true, false));
        // Any figures, PNP, TO-92.
        assertArrayEquals(new int[] {14, 16, 17, 22}, CategoryZeroRows.filterIndices(0, 1000, 0, 100, 0, 1000,
                false, true, false, false, true, false, false, false, false, false, false));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(CategoryZeroRows.setFavorite(2, true));
        assertTrue(CategoryZeroRows.setFavorite(9, true));
        // Set rows are listed in ascending order.
        assertArrayEquals(new int[] {2, 9}, CategoryZeroRows.getFavoriteIndices());
        // The flags are read back from the file as one boolean per row.
        assertTrue(CategoryZeroRows.loadFavoriteFlags()[9]);
    }
}
