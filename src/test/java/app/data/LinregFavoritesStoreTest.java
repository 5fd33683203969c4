/*
 * Tests LinregFavoritesStore: name search, a filter over sign, type, fixed and adjustable output
 * ranges, current and input voltage plus nine package flags, and selection flags stored in the
 * SearchSession directory. With type 2, arguments five and six carry the adjustable span and
 * arguments three and four stay zero. With type 1 it is the other way round. The adjustable case
 * is checked against DatabaseLinreg.findByParams.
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
import ru.quavavio.electronicsdatabase.database.DatabaseLinreg;

public class LinregFavoritesStoreTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // Three names contain "l78"; the middle hit is L78M05CDT in DPAK.
        int[] found = LinregFavoritesStore.searchIndices("l78");
        assertEquals(3, found.length);
        assertEquals("L78M05CDT", LinregFavoritesStore.getName(found[1]));
        assertEquals("DPAK", LinregFavoritesStore.getPackage(found[1]));
        // A trailing space and lower case still resolve to the same row.
        assertEquals(found[1], LinregFavoritesStore.indexOfName("l78m05cdt "));
        assertNull(LinregFavoritesStore.searchIndices("LT1083"));
    }

    @Test
    public void filterKeepsPolarityTypeAndPackageGroup() {
        // Negative (sign 2), fixed (type 1), 4-6 V, 0-1 A, 0-40 V in, TO-92 group only.
        int[] negative = LinregFavoritesStore.filterIndices(2, 1, 4, 6, 0, 0, 0, 1, 0, 40,
                false, false, false, false, true, false, false, false, false);
        // Only MC79L05ACP passes these bounds.
        assertArrayEquals(new int[] {LinregFavoritesStore.indexOfName("MC79L05ACP")}, negative);
        // Sign 1 with a current limit of 0.05 A and every package flag set finds nothing, so null
        // is returned.
        assertNull(LinregFavoritesStore.filterIndices(1, 1, 4, 6, 0, 0, 0, 0.05, 0, 40,
                true, true, true, true, true, true, true, true, true));
    }

    @Test
    public void adjustableRangeMustCoverTheRequestedOneAsInTheOlderLayer() {
        int[] wide = LinregFavoritesStore.filterIndices(1, 2, 0, 0, 3.3, 12, 0, 10, 0, 100,
                true, true, true, true, true, true, true, true, true);
        // Asking for a 3.3 to 12 V adjustable span admits two rows.
        assertEquals(2, wide.length);
        int[] low = LinregFavoritesStore.filterIndices(1, 2, 0, 0, 1.2, 12, 0, 10, 0, 100,
                true, true, true, true, true, true, true, true, true);
        // Lowering the requested start to 1.2 V leaves only LM338K, so a row passes only if its
        // own span covers the whole request.
        assertArrayEquals(new int[] {LinregFavoritesStore.indexOfName("LM338K")}, low);
        // DatabaseLinreg must return the same array for identical arguments.
        assertArrayEquals(low, new DatabaseLinreg().findByParams(1, 2, 0, 0, 1.2, 12, 0, 10, 0, 100,
                true, true, true, true, true, true, true, true, true));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        assertTrue(LinregFavoritesStore.setLinregSelected(12, true));
        assertTrue(LinregFavoritesStore.setLinregSelected(0, true));
        // Selected rows come back ascending even though 12 was set first.
        assertArrayEquals(new int[] {0, 12}, LinregFavoritesStore.selectedIndices());
        assertTrue(LinregFavoritesStore.loadFlags()[12]);
    }
}
