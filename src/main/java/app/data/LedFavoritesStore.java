/*
 * Gives index-based access to the LED catalog held in the static LedCatalog and ResourceIds
 * arrays, plus case-insensitive name lookup, substring search and a color-and-lens filter. Search
 * and filter each call a count method first to size the result array, then repeat the same test to
 * fill it, so the count and fill conditions must stay identical. Favorites are kept as one char
 * per catalog index in favorites_DatabaseLed.dat, in the favorites directory that SearchSession
 * gives. loadFlags reads that file, and setLedSelected reads it, changes one flag and rewrites the
 * whole file.
 */
package app.data;

import electronics.ui.SearchSession;
import ru.quavavio.electronicsdatabase.R;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Every member is static and keeps no state; an index is a position shared by the parallel arrays
 * of LedCatalog and ResourceIds.
 */
public final class LedFavoritesStore {
    
    /**
     * The entry count comes from partNumbers; search, filter and the favorites file all size
     * themselves from it.
     */
    public static int getCount() {
        return LedCatalog.partNumbers.length;
    }
    
    /**
     * Each getter checks the index against its own array, so an out-of-range index gives 0 from
     * the int getters and null from the String getters instead of throwing, even when the arrays
     * differ in length.
     */
    public static int getColorResId(final int index) {
        if ((index >= 0) && (index <= (ResourceIds.colorResIds.length - 1))) {
            return ResourceIds.colorResIds[index];
        } else {
            return 0;
        }
    }
    
    public static String getName(final int index) {
        if ((index >= 0) && (index <= (LedCatalog.partNumbers.length - 1))) {
            return LedCatalog.partNumbers[index];
        } else {
            return null;
        }
    }
    
    public static String getWavelength(final int index) {
        if ((index >= 0) && (index <= (LedCatalog.wavelengths.length - 1))) {
            return LedCatalog.wavelengths[index];
        } else {
            return null;
        }
    }
    
    public static String getIntensity(final int index) {
        if ((index >= 0) && (index <= (LedCatalog.intensities.length - 1))) {
            return LedCatalog.intensities[index];
        } else {
            return null;
        }
    }
    
    public static String getMaker(final int index) {
        if ((index >= 0) && (index <= (LedCatalog.manufacturers.length - 1))) {
            return LedCatalog.manufacturers[index];
        } else {
            return null;
        }
    }
    
    /**
     * Returns a resource id the same way as getColorResId; filterIndices compares these lens ids
     * with fixed R.string constants.
     */
    public static int getLensResId(final int index) {
        if ((index >= 0) && (index <= (ResourceIds.lensResIds.length - 1))) {
            return ResourceIds.lensResIds[index];
        } else {
            return 0;
        }
    }
    
    public static String getViewAngle(final int index) {
        if ((index >= 0) && (index <= (LedCatalog.viewAngles.length - 1))) {
            return LedCatalog.viewAngles[index];
        } else {
            return null;
        }
    }
    
    public static int getSizeResId(final int index) {
        if ((index >= 0) && (index <= (ResourceIds.sizeResIds.length - 1))) {
            return ResourceIds.sizeResIds[index];
        } else {
            return 0;
        }
    }
    
    /**
     * The image resource is returned as stored, and 0 stands for an out-of-range index.
     */
    public static int getImageResource(final int index) {
        if ((index >= 0) && (index <= (ResourceIds.imageResIds.length - 1))) {
            return ResourceIds.imageResIds[index];
        } else {
            return 0;
        }
    }
    
    /**
     * Exact, case-insensitive match in which only the query is trimmed; stored names are
     * uppercased but not trimmed. Example: " led5 " finds "LED5". The first match wins, and -1
     * means none.
     */
    public static int indexOfName(final String partName) {
        final String upperPart = partName.trim().toUpperCase();
        for (int index = 0; index < LedCatalog.partNumbers.length; index++) {
            if (LedCatalog.partNumbers[index].toUpperCase().equals(upperPart)) {
                return index;
            }
        }
        return -1;
    }
    
    /**
     * Returns null, not an empty array, when nothing matches; a blank query gives null too,
     * because countMatches returns 0 for it.
     */
    public static int[] searchIndices(final String query) {
        final int matchCount = countMatches(query);
        if (matchCount <= 0) {
            return null;
        }
        // The array is sized exactly by countMatches, so the loop below must use the same contains
        // test, or writeIndex would run past the end or leave trailing zeros.
        final int[] matches = new int[matchCount];
        int writeIndex = 0;
        // The query is trimmed and uppercased here just as in countMatches, so both passes compare
        // the same string.
        final String upperQuery = query.trim().toUpperCase();
        for (int index = 0; index < LedCatalog.partNumbers.length; index++) {
            if (LedCatalog.partNumbers[index].toUpperCase().contains(upperQuery)) {
                matches[writeIndex++] = index;
            }
        }
        return matches;
    }
    
    /**
     * The ten color flags are ORed together, as are the fourteen lens flags, and the two groups
     * are ANDed. Example: with only red and waterClear set, entries whose color id is color_red
     * and lens id is led_pack_clear are kept. With no lens flag set, nothing passes and null comes
     * back.
     */
    public static int[] filterIndices(final boolean red,
            final boolean green,
            final boolean blue,
            final boolean white,
            final boolean blueGreen,
            final boolean yellow,
            final boolean orange,
            final boolean amber,
            final boolean violet,
            final boolean pink,
            final boolean waterClear,
            final boolean whiteDiffused,
            final boolean redDiffused,
            final boolean greenDiffused,
            final boolean blueDiffused,
            final boolean yellowDiffused,
            final boolean amberDiffused,
            final boolean orangeDiffused,
            final boolean redTinted,
            final boolean greenTinted,
            final boolean blueTinted,
            final boolean yellowTinted,
            final boolean amberTinted,
            final boolean orangeTinted) {
        // All 24 flags must be passed in the same order as here; a swapped argument would count a
        // different set from the one the loop below collects.
        final int matchCount = countFiltered(red, green, blue, white, blueGreen, yellow, orange, amber, violet, pink, waterClear, whiteDiffused,
                redDiffused, greenDiffused, blueDiffused, yellowDiffused, amberDiffused, orangeDiffused, redTinted, greenTinted, blueTinted, yellowTinted, amberTinted, orangeTinted);
        if (matchCount <= 0) {
            return null;
        }
        final int[] matches = new int[matchCount];
        int writeIndex = 0;
        // An entry matches when one selected id of the first group and one of the second group fit it
        for (int index = 0; index < LedCatalog.partNumbers.length; index++) {
            // countFiltered repeats this exact condition to size matches, so any edit must be made
            // in both places.
            if (((red && (ResourceIds.colorResIds[index] == R.string.color_red))
                    || (green && (ResourceIds.colorResIds[index] == R.string.color_green))
                    || (blue && (ResourceIds.colorResIds[index] == R.string.color_blue))
                    || (white && (ResourceIds.colorResIds[index] == R.string.color_white))
                    || (blueGreen && (ResourceIds.colorResIds[index] == R.string.color_blue_green))
                    || (yellow && (ResourceIds.colorResIds[index] == R.string.color_yellow))
                    || (orange && (ResourceIds.colorResIds[index] == R.string.color_orange))
                    || (amber && (ResourceIds.colorResIds[index] == R.string.color_amber))
                    || (violet && (ResourceIds.colorResIds[index] == R.string.color_violet))
                    || (pink && (ResourceIds.colorResIds[index] == R.string.color_pink)))
                    && ((waterClear && (ResourceIds.lensResIds[index] == R.string.led_pack_clear))
                            || (whiteDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_white))
                            || (redDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_red))
                            || (greenDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_green))
                            || (blueDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_blue))
                            || (yellowDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_yellow))
                            || (amberDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_amber))
                            || (orangeDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_orange))
                            || (redTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_red))
                            || (greenTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_green))
                            || (blueTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_blue))
                            || (yellowTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_yellow))
                            || (amberTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_amber))
                            || (orangeTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_orange)))) {
                matches[writeIndex++] = index;
            }
        }
        return matches;
    }
    
    /**
     * searchIndices depends on this count to size its result.
     */
    public static int countMatches(final String query) {
        int count = 0;
        // Length is checked after trimming, so a query of only spaces counts nothing. A non-blank
        // query matches case-insensitively anywhere in the name: "ab" finds "XABY".
        if (query.trim().length() > 0) {
            final String upperQuery = query.trim().toUpperCase();
            for (int index = 0; index < LedCatalog.partNumbers.length; index++) {
                if (LedCatalog.partNumbers[index].toUpperCase().contains(upperQuery)) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Runs the same per-entry test as filterIndices but only counts the passes, which gives
     * filterIndices its array length.
     */
    public static int countFiltered(final boolean red,
            final boolean green,
            final boolean blue,
            final boolean white,
            final boolean blueGreen,
            final boolean yellow,
            final boolean orange,
            final boolean amber,
            final boolean violet,
            final boolean pink,
            final boolean waterClear,
            final boolean whiteDiffused,
            final boolean redDiffused,
            final boolean greenDiffused,
            final boolean blueDiffused,
            final boolean yellowDiffused,
            final boolean amberDiffused,
            final boolean orangeDiffused,
            final boolean redTinted,
            final boolean greenTinted,
            final boolean blueTinted,
            final boolean yellowTinted,
            final boolean amberTinted,
            final boolean orangeTinted) {
        int count = 0;
        
        // The loop runs over partNumbers but reads colorResIds and lensResIds at the same index,
        // so those arrays need at least partNumbers.length elements.
        for (int index = 0; index < LedCatalog.partNumbers.length; index++) {
            if (((red && (ResourceIds.colorResIds[index] == R.string.color_red))
                    || (green && (ResourceIds.colorResIds[index] == R.string.color_green))
                    || (blue && (ResourceIds.colorResIds[index] == R.string.color_blue))
                    || (white && (ResourceIds.colorResIds[index] == R.string.color_white))
                    || (blueGreen && (ResourceIds.colorResIds[index] == R.string.color_blue_green))
                    || (yellow && (ResourceIds.colorResIds[index] == R.string.color_yellow))
                    || (orange && (ResourceIds.colorResIds[index] == R.string.color_orange))
                    || (amber && (ResourceIds.colorResIds[index] == R.string.color_amber))
                    || (violet && (ResourceIds.colorResIds[index] == R.string.color_violet))
                    || (pink && (ResourceIds.colorResIds[index] == R.string.color_pink)))
                    && ((waterClear && (ResourceIds.lensResIds[index] == R.string.led_pack_clear))
                            || (whiteDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_white))
                            || (redDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_red))
                            || (greenDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_green))
                            || (blueDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_blue))
                            || (yellowDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_yellow))
                            || (amberDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_amber))
                            || (orangeDiffused && (ResourceIds.lensResIds[index] == R.string.led_pack_diff_orange))
                            || (redTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_red))
                            || (greenTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_green))
                            || (blueTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_blue))
                            || (yellowTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_yellow))
                            || (amberTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_amber))
                            || (orangeTinted && (ResourceIds.lensResIds[index] == R.string.led_pack_trans_orange)))) {
                count = count + 1;
            }
        }
        
        return count;
    }
    
    // The favorites file holds one char per entry; a non-zero char marks a favorite
    public static boolean[] loadFlags() {
        final int size = getCount();
        final boolean[] flags = new boolean[size];
        try {
            final Reader reader = new FileReader(SearchSession.getInstance().getFavoritesDir()
                    + "/favorites_DatabaseLed.dat");
            final char[] buffer = new char[size];
            try {
                reader.read(buffer, 0, size);
            } finally {
                reader.close();
            }
            for (int index = 0; index < size; index++) {
                // Any non-zero char counts as set, so the char 1 that setLedSelected writes reads
                // back as true.
                if (buffer[index] > 0) {
                    flags[index] = true;
                }
            }
        } catch (IOException err) {
            // ignore
        }
        return flags;
    }
    
    /**
     * Counts the set flags, then fills an array of that size in ascending index order; returns
     * null, not an empty array, when no favorite is set.
     */
    public static int[] selectedIndices() {
        final boolean[] flags = loadFlags();
        int count = 0;
        for (final boolean flag : flags) {
            if (flag) {
                count++;
            }
        }
        if (count > 0) {
            final int[] indices = new int[count];
            int writeIndex = 0;
            for (int index = 0; index < flags.length; index++) {
                if (flags[index]) {
                    indices[writeIndex++] = index;
                }
            }
            return indices;
        }
        return null;
    }
    
    /**
     * Loads every flag, changes one and writes all of them back, so the file always holds
     * getCount() chars. An out-of-range index returns false without touching the file, and a write
     * failure also returns false.
     */
    public static boolean setLedSelected(final int index, final boolean selected) {
        if ((index < 0) || (index >= getCount())) {
            return false;
        }
        final boolean[] flags = loadFlags();
        flags[index] = selected;
        try {
            // True becomes char 1 and false stays char 0, which matches the non-zero test in
            // loadFlags.
            final char[] bits = new char[flags.length];
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    bits[i] = 1;
                }
            }
            // A FileWriter opened with a path replaces the previous contents instead of appending.
            final Writer writer = new FileWriter(
                    SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseLed.dat");
            try {
                writer.write(bits);
            } finally {
                writer.close();
            }
            return true;
        } catch (IOException err) {
            return false;
        }
    }
}
