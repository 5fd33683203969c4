/*
 * Tests TriacDatabase, whose methods are search, indexOf, filter and getFavorites. Name search
 * returns ascending indices or null. The filter over voltage, current and gate current with nine
 * package flags is compared with DatabaseTriac.findByParams, and favourites round-trip through a
 * file in a fresh TemporaryFolder.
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
import ru.quavavio.electronicsdatabase.database.DatabaseTriac;

public class TriacDatabaseTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // "bta" matches three names, with BTA41-600B second.
        int[] found = TriacDatabase.search("bta");
        assertEquals(3, found.length);
        assertEquals("BTA41-600B", TriacDatabase.getName(found[1]));
        // indexOf ignores case.
        assertEquals(found[1], TriacDatabase.indexOf("bta41-600b"));
        assertNull(TriacDatabase.search("BCR"));
    }

    @Test
    public void filterMatchesRangesAndPackagesAsTheOlderLayerDoes() {
        // Voltage 100-1200 V, current 0-40 A, gate current 0-5 mA, TO-92 only.
        int[] sensitive = TriacDatabase.filter(100, 1200, 0, 40, 0, 5,
                false, false, false, false, true, false, false, false, false);
        // The fifth flag alone with gate current up to 5 gives two rows, both TO-92.
        assertEquals(2, sensitive.length);
        for (int index : sensitive) {
            assertEquals("TO-92", TriacDatabase.getPackage(index));
        }
        int[] others = TriacDatabase.filter(100, 1200, 0, 40, 0, 200,
                false, false, false, false, false, false, false, false, true);
        // The last flag alone with gate current up to 200 gives only BTA40-600B.
        assertArrayEquals(new int[] {TriacDatabase.indexOf("BTA40-600B")}, others);
        int[] fourAmp = TriacDatabase.filter(500, 700, 3, 5, 0, 200,
                true, true, true, true, true, true, true, true, true);
        // 500 to 700 V and 3 to 5 A with every flag gives four rows, identical to what
        // DatabaseTriac returns.
        assertEquals(4, fourAmp.length);
        assertArrayEquals(fourAmp, new DatabaseTriac().findByParams(500, 700, 3, 5, 0, 200,
                true, true, true, true, true, true, true, true, true));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(TriacDatabase.setFavorite(3, true));
        assertTrue(TriacDatabase.setFavorite(7, true));
        // Favourites are listed ascending.
        assertArrayEquals(new int[] {3, 7}, TriacDatabase.getFavorites());
        assertTrue(TriacDatabase.loadFavorites()[7]);
    }
}
