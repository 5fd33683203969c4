/*
 * Tests TvDatabase name search, its filter on nominal voltage and peak power, and favourites saved
 * under the SearchSession directory. Results are ascending row indices, or null when nothing
 * matches, and the values read back are strings that the test parses.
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

public class TvDatabaseTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // Lower case matches row 0 only.
        assertArrayEquals(new int[] {0}, TvDatabase.search("p4ke6.8"));
        // A trailing space still resolves to row 0.
        assertEquals(0, TvDatabase.indexOf("P4KE6.8 "));
        assertNull(TvDatabase.search("SMBJ"));
    }

    @Test
    public void filterMatchesNominalVoltageAndPower() {
        // Power bounds of 400 to just above 400 admit only rows whose peak power reads "400"; row
        // 0 comes first.
        int[] found = TvDatabase.filter(6, 7, 400, 400.000001);
        assertEquals(0, found[0]);
        for (int index : found) {
            assertEquals("400", TvDatabase.getPeakPower(index));
            double voltage = Double.parseDouble(TvDatabase.getNominalVoltage(index));
            // Each hit's nominal voltage parses within 6 to 7 inclusive.
            assertTrue(voltage >= 6 && voltage <= 7);
        }
        // No row meets both ranges, so null is returned.
        assertNull(TvDatabase.filter(441, 500, 400, 1500));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(TvDatabase.setFavorite(128, true));
        assertTrue(TvDatabase.setFavorite(3, true));
        // Row 128 was set first, yet the list is ascending.
        assertArrayEquals(new int[] {3, 128}, TvDatabase.getFavorites());
        assertTrue(TvDatabase.loadFavorites()[128]);
    }
}
