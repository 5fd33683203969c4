/*
 * Checks BridgeLookup against the bridge table: name search trims and ignores case, the range
 * search agrees with DatabaseBridge, and favorites survive a write and reload through a file in a
 * temporary folder.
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
import ru.quavavio.electronicsdatabase.database.DatabaseBridge;

public class BridgeLookupTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        int[] found = BridgeLookup.searchIndices(" kbpc");
        assertEquals(2, found.length);
        assertEquals("KBPC1010", BridgeLookup.getName(found[0]));
        assertEquals("KBPC3510", BridgeLookup.getName(found[1]));
        assertEquals(found[1], BridgeLookup.indexOfName("kbpc3510"));
        assertNull(BridgeLookup.searchIndices("2W10"));
    }

    @Test
    public void rangeSearchMatchesVoltageAndCurrentAsTheOlderLayerDoes() {
        // Three bridges in BridgeData lie at 600-800 V with at most 10 A: MB6S and DF06M at 600 V,
        // and GBU8K at 800 V.
        int[] found = BridgeLookup.findIndicesInRange(600, 800, 0, 10);
        assertEquals(3, found.length);
        for (int index : found) {
            double voltage = Double.parseDouble(BridgeLookup.getVoltage(index));
            assertTrue(voltage >= 600 && voltage <= 800);
        }
        assertArrayEquals(found, new DatabaseBridge().findByParams(600, 800, 0, 10));
        // No bridge is rated above 35 A, so a 40-50 A window finds none and returns null.
        assertNull(BridgeLookup.findIndicesInRange(50, 1000, 40, 50));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        // Pointing SearchSession at the temporary folder gives each run a fresh, empty favorites
        // directory.
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(BridgeLookup.setFavorite(11, true));
        assertTrue(BridgeLookup.setFavorite(5, true));
        // Indices come back ascending, whatever order they were set in.
        assertArrayEquals(new int[] {5, 11}, BridgeLookup.getFavoriteIndices());
        assertTrue(BridgeLookup.loadFavorites()[11]);
    }
}
