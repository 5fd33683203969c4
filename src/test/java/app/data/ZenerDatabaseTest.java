/*
 * Tests ZenerDatabase: name search with a grade letter, a filter on voltage and power, and
 * favourites. The filter result must equal DatabaseZener.findByParams for the same four bounds.
 * Clearing a favourite must drop it from the saved list.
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
import ru.quavavio.electronicsdatabase.database.DatabaseZener;

public class ZenerDatabaseTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // Spaces on both sides are ignored; the two hits come in row order.
        int[] found = ZenerDatabase.search(" bzx84 ");
        assertEquals(2, found.length);
        assertEquals("BZX84C3V3", ZenerDatabase.getName(found[0]));
        assertEquals("BZX84-A5V1", ZenerDatabase.getName(found[1]));
        // getGrade returns a char, and it is 'A' for BZX84-A5V1.
        assertEquals('A', ZenerDatabase.getGrade(found[1]));
        assertNull(ZenerDatabase.search("1N9999"));
    }

    @Test
    public void filterMatchesVoltageAndPowerAsTheOlderLayerDoes() {
        // 5 to 5.2 V with power up to 0.6 gives four rows, each reading "5.1" V.
        int[] found = ZenerDatabase.filter(5, 5.2, 0, 0.6);
        assertEquals(4, found.length);
        for (int index : found) {
            assertEquals("5.1", ZenerDatabase.getVoltage(index));
            assertTrue(Double.parseDouble(ZenerDatabase.getPower(index)) <= 0.6);
        }
        assertArrayEquals(found, new DatabaseZener().findByParams(5, 5.2, 0, 0.6));
        // A power range of 6 to 10 matches no row at any voltage, so null is returned.
        assertNull(ZenerDatabase.filter(0, 200, 6, 10));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(ZenerDatabase.setFavorite(2, true));
        assertTrue(ZenerDatabase.setFavorite(9, true));
        // Clearing row 2 after setting it leaves only row 9.
        assertTrue(ZenerDatabase.setFavorite(2, false));
        assertArrayEquals(new int[] {9}, ZenerDatabase.getFavorites());
        assertTrue(ZenerDatabase.loadFavorites()[9]);
    }
}
