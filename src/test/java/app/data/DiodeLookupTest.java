/*
 * Tests DiodeLookup: substring name search, lookup of one name, a voltage and current range
 * search, and favourites written to the SearchSession directory. The range search must return
 * exactly the same index array as DatabaseDiode.findByParams for the same bounds, so the two can
 * be used in place of each other.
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
import ru.quavavio.electronicsdatabase.database.DatabaseDiode;

public class DiodeLookupTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // Lower-case "mur" finds two names, returned in row order with MUR460 first.
        int[] found = DiodeLookup.searchIndices("mur");
        assertEquals(2, found.length);
        assertEquals("MUR460", DiodeLookup.getName(found[0]));
        assertEquals("MUR1620CT", DiodeLookup.getName(found[1]));
        // isDual is true for MUR1620CT.
        assertTrue(DiodeLookup.isDual(found[1]));
        // The leading space and lower case still resolve to the same row the search returned.
        assertEquals(found[0], DiodeLookup.indexOfName(" mur460"));
        assertNull(DiodeLookup.searchIndices("BYV"));
    }

    @Test
    public void rangeSearchMatchesVoltageAndCurrentAsTheOlderLayerDoes() {
        int[] found = DiodeLookup.findIndicesInRange(500, 1000, 2, 5);
        assertEquals(3, found.length);
        for (int index : found) {
            // Each hit's current is stored as text; it parses to a value within 2 to 5 inclusive.
            double current = Double.parseDouble(DiodeLookup.getCurrent(index));
            assertTrue(current >= 2 && current <= 5);
        }
        // The indices must match DatabaseDiode's search element by element, order included.
        assertArrayEquals(found, new DatabaseDiode().findByParams(500, 1000, 2, 5));
        // No row in the range gives null.
        assertNull(DiodeLookup.findIndicesInRange(2000, 15000, 0, 400));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(DiodeLookup.setFavorite(10, true));
        assertTrue(DiodeLookup.setFavorite(0, true));
        // Row 10 was set before row 0, yet the list comes back ascending.
        assertArrayEquals(new int[] {0, 10}, DiodeLookup.getFavoriteIndices());
        assertTrue(DiodeLookup.loadFavorites()[10]);
    }
}
