/*
 * Tests IgbtLookup name search and its range search with ten package flags. The range search is
 * compared with DatabaseIgbt.findByParams on the same arguments. One flag can admit more than one
 * package spelling, and the last flag takes packages that none of the others name. Favourites
 * round-trip through a file in a fresh TemporaryFolder.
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
import ru.quavavio.electronicsdatabase.database.DatabaseIgbt;

public class IgbtLookupTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // "4640" matches three names; IRGS4640D comes first and IRGP4640D third.
        int[] found = IgbtLookup.searchIndices("4640");
        assertEquals(3, found.length);
        assertEquals("IRGS4640D", IgbtLookup.getName(found[0]));
        // The name lookup ignores case.
        assertEquals(found[2], IgbtLookup.indexOfName("irgp4640d"));
        assertNull(IgbtLookup.searchIndices("GT60"));
    }

    @Test
    public void packageFlagsPickTheirPackagesAsTheOlderLayerDoes() {
        // D2-PAK takes both "TO-263AB" and "D2-PAK"; others takes what no flag names.
        int[] d2pak = IgbtLookup.findIndicesInRangeFiltered(300, 1200, 0, 60,
                false, true, false, false, false, false, false, false, false, false);
        // The second flag alone yields two rows whose package texts differ, TO-263AB and D2-PAK,
        // in row order.
        assertEquals(2, d2pak.length);
        assertEquals("TO-263AB", IgbtLookup.getPackage(d2pak[0]));
        assertEquals("D2-PAK", IgbtLookup.getPackage(d2pak[1]));
        int[] others = IgbtLookup.findIndicesInRangeFiltered(300, 1200, 0, 60,
                false, false, false, false, false, false, false, false, false, true);
        // Only the last flag set leaves just IRG4PSC71UD.
        assertArrayEquals(new int[] {IgbtLookup.indexOfName("IRG4PSC71UD")}, others);
        int[] high = IgbtLookup.findIndicesInRangeFiltered(1000, 1200, 0, 60,
                true, true, true, true, true, true, true, true, true, true);
        // Raising the lower voltage bound to 1000 with every flag set keeps three rows, and
        // DatabaseIgbt must return the same array.
        assertEquals(3, high.length);
        assertArrayEquals(high, new DatabaseIgbt().findByParams(1000, 1200, 0, 60,
                true, true, true, true, true, true, true, true, true, true));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(IgbtLookup.setFavorite(11, true));
        assertTrue(IgbtLookup.setFavorite(4, true));
        // Row 11 was set before row 4; the list is still ascending.
        assertArrayEquals(new int[] {4, 11}, IgbtLookup.getFavoriteIndices());
        assertTrue(IgbtLookup.loadFavorites()[11]);
    }
}
