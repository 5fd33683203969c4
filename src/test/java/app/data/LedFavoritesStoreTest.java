/*
 * Tests LedFavoritesStore: name search, a filter taking 24 booleans for colour and lens, and
 * selection flags stored in the SearchSession directory. The filter judges colour from the stored
 * wavelength rather than from the name, so a red result always carries a wavelength of at least
 * 620. Lens flags split rows of the same colour, so one part appears under only one lens choice.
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

public class LedFavoritesStoreTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void nameSearchFindsEveryNameHoldingTheQuery() {
        // Lower-case text matches the three names that begin L-7113SRC.
        int[] found = LedFavoritesStore.searchIndices("l-7113src");
        assertEquals(3, found.length);
        for (int index : found) {
            assertTrue(LedFavoritesStore.getName(index).startsWith("L-7113SRC"));
        }
        // The name lookup ignores case; this part is row 0.
        assertEquals(0, LedFavoritesStore.indexOfName("c503b-ras-cy0b0aa"));
    }

    @Test
    public void filterMatchesColourFromWavelengthAndLens() {
        // Red light in a water-clear lens.
        int[] redClear = LedFavoritesStore.filterIndices(true, false, false, false, false, false, false, false, false,
                false, true, false, false, false, false, false, false, false, false, false, false, false, false, false);
        // Same colour flag as above, but the lens flag is the 13th argument instead of the 11th.
        int[] redDiffused = LedFavoritesStore.filterIndices(true, false, false, false, false, false, false, false,
                false, false, false, false, true, false, false, false, false, false, false, false, false, false, false,
                false);
        // binarySearch relies on ascending results; the clear-lens part is found among the
        // clear-lens red rows.
        assertTrue(Arrays.binarySearch(redClear, LedFavoritesStore.indexOfName("C503B-RAS-CY0B0AA")) >= 0);
        assertTrue(Arrays.binarySearch(redDiffused, LedFavoritesStore.indexOfName("L-7113ID")) >= 0);
        // L-7113ID is in the diffused set but not the clear one, so the lens flag alone separates
        // them.
        assertTrue(Arrays.binarySearch(redClear, LedFavoritesStore.indexOfName("L-7113ID")) < 0);
        for (int index : redClear) {
            // Wavelength is kept as text; every clear-lens red hit parses to 620 or more.
            assertTrue(Integer.parseInt(LedFavoritesStore.getWavelength(index)) >= 620);
        }
        // Green light in a red lens: none.
        assertNull(LedFavoritesStore.filterIndices(false, true, false, false, false, false, false, false, false,
                false, false, false, true, false, false, false, false, false, false, false, false, false, false, false));
    }

    @Test
    public void favoritesRoundTripThroughTheFile() {
        SearchSession.getInstance().setFavoritesDir(folder.getRoot().getPath());
        // Both ends of the tested range are accepted, and -1 is refused with false.
        assertTrue(LedFavoritesStore.setLedSelected(1006, true));
        assertTrue(LedFavoritesStore.setLedSelected(0, true));
        assertFalse(LedFavoritesStore.setLedSelected(-1, true));
        // Selected rows come back ascending.
        assertArrayEquals(new int[] {0, 1006}, LedFavoritesStore.selectedIndices());
        // loadFlags gives one boolean per row from the file.
        assertTrue(LedFavoritesStore.loadFlags()[1006]);
    }
}
