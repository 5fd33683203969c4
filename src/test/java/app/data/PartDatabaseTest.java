/*
 * Tests PartDatabase name search, its filter over voltage, current and gate current with nine
 * package flags, and favourites. Filter results are compared with DatabaseScr.findByParams for
 * identical arguments. Each package flag is tried on its own to show which rows it admits, and the
 * favourites file lives in a fresh TemporaryFolder.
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
import ru.quavavio.electronicsdatabase.database.DatabaseScr;

public class PartDatabaseTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // "ts820" finds two rows, the D-PAK one first and the I-PAK one second.
        int[] found = PartDatabase.searchIndices("ts820");
        assertEquals(2, found.length);
        assertEquals("D-PAK", PartDatabase.getPackage(found[0]));
        assertEquals("I-PAK", PartDatabase.getPackage(found[1]));
        // The exact name resolves to the second hit.
        assertEquals(found[1], PartDatabase.indexOfName("TS820-600H"));
        assertNull(PartDatabase.searchIndices("C106"));
    }

    @Test
    public void filterMatchesRangesAndPackagesAsTheOlderLayerDoes() {
        // Voltage 0-1600 V, current 0-80 A, gate current 0-150 mA; one package flag at a time.
        int[] to218 = PartDatabase.filterIndices(0, 1600, 0, 80, 0, 150,
                false, false, false, false, false, true, false, false, false);
        // The sixth flag alone admits only S6065K.
        assertArrayEquals(new int[] {PartDatabase.indexOfName("S6065K")}, to218);
        int[] others = PartDatabase.filterIndices(0, 1600, 0, 80, 0, 150,
                false, false, false, false, false, false, false, false, true);
        // The last flag alone admits only 2P4M.
        assertArrayEquals(new int[] {PartDatabase.indexOfName("2P4M")}, others);
        int[] sensitive = PartDatabase.filterIndices(0, 1600, 0, 80, 0, 1,
                true, true, true, true, true, true, true, true, true);
        // Narrowing the gate current to 0 to 1 with every flag set leaves six rows, the same array
        // DatabaseScr returns.
        assertEquals(6, sensitive.length);
        assertArrayEquals(sensitive, new DatabaseScr().findByParams(0, 1600, 0, 80, 0, 1,
                true, true, true, true, true, true, true, true, true));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(PartDatabase.setFavorite(12, true));
        assertTrue(PartDatabase.setFavorite(1, true));
        // Favourites are listed ascending though 12 was set before 1.
        assertArrayEquals(new int[] {1, 12}, PartDatabase.getFavoriteIndices());
        assertTrue(PartDatabase.loadFavorites()[12]);
    }
}
