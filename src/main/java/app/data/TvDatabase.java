/*
 * Answers lookups over the parallel arrays of DiodeSpecTable, where one index identifies a part
 * across its name, voltages, power, currents, package and image resource. search and filter first
 * count their matches through countMatches and countInRange. They then allocate an exact-size
 * array and fill it in a second pass, returning null when nothing matches. Favorites are one char
 * flag per index in a file under the session's favorites directory. loadFavorites reads them,
 * setFavorite rewrites them in full, and getFavorites turns them into an index list.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A class used for getting information related to the database of tvs.
 * */
public final class TvDatabase {



    /**
     * Returns ascending indexes of parts whose name contains the trimmed str, ignoring case, or
     * null when none match or str is blank. str must not be null.
     */
    public static int[] search(final String str) {
        int i1;
        int[] matches;
        int index = 0;

        // countMatches applies the same containment test, so the array holds exactly the indexes
        // the loop stores.
        final int size1 = countMatches(str);
        final String query = str.trim().toUpperCase();

        if (size1 > 0)
            matches = new int[size1];
        else
            matches = null;

        if (size1 > 0) {
            for (i1 = 0; i1 < DiodeSpecTable.partNames.length; i1++) {
                if (DiodeSpecTable.partNames[i1].toUpperCase().contains(query)) {
                    matches[index] = i1;
                    index++;
                }
            }
        }
        return matches;
    }

    public static int[] filter(final double low1, final double high1, final double low2, final double high2)
    { // low1..high1: nominal voltage; low2..high2: peak power
        int i1;
        int[] matches;

        // countInRange must keep the same conditions as the loop below. Otherwise index would run
        // past the array or leave unfilled zero slots.
        final int size1 = countInRange(low1, high1, low2, high2);
        if (size1 > 0) {
            matches = new int[size1];
        } else {
            matches = null;
        }
        if (size1 > 0) {
            double power;
            int index = 0;
            for (i1 = 0; i1 < DiodeSpecTable.partNames.length; i1++) {
                final double voltage = Double.parseDouble(DiodeSpecTable.nominalVoltages[i1]);
                power = Double.parseDouble(DiodeSpecTable.peakPowerWatts[i1]);
                // Both bounds are inclusive, and both numbers are parsed from strings on every
                // call, so a non-numeric entry throws NumberFormatException. Example: low2 = 400
                // and high2 = 600 keep a part stored as "400" and drop one stored as "1500".
                if ((power >= low2 && power <= high2) &&
                        (voltage >= low1 && voltage <= high1)) {
                    matches[index] = i1;
                    index++;
                }
            }
        }
        return matches;
    }

    /**
     *
     * Loads stored favorites as a boolean array.
     *
     * @return boolean array, true at index for any index or indexes indicating stored favorites
     *
     * @see #getFavorites()
     */
    public static boolean[] loadFavorites() {
        int index1;
        // The array length comes from size() rather than the file, so extra chars in the file are
        // never read.
        boolean[] readFavorites = new boolean[TvDatabase.size()];

        try {
            FileReader freader = new FileReader(SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseTvs.dat");
            char[] favorites = new char[readFavorites.length];
            try {
                // A short read leaves trailing chars at zero, which count as not favorite. A
                // missing file ends in the empty catch and returns all false.
                freader.read(favorites, 0, favorites.length);
            } finally {
                freader.close();
            }

            for (index1 = 0; index1 < favorites.length; index1++) {
                if (favorites[index1] > 0)
                    readFavorites[index1] = true;
            }

        } catch (IOException ioe) {}
        return readFavorites;
    }

    public static String getStandoffVoltage(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.standoffVoltage.length - 1)) ? DiodeSpecTable.standoffVoltage[index1] : null);
    }

    public static String getNominalVoltage(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.nominalVoltages.length - 1)) ? DiodeSpecTable.nominalVoltages[index1] : null);
    }

    /**
     * Makes two passes over the flags from loadFavorites: it counts, then fills an exact array of
     * ascending indexes. Returns null when nothing is marked. Example: flags true, false, true
     * give {0, 2}.
     */
    public static int[] getFavorites() {
        int size1 = 0, index1, index2 = 0;
        int[] matches;
        boolean[] favorites = TvDatabase.loadFavorites();
        for (index1 = 0; index1 < favorites.length; index1++) {
            if (favorites[index1])
                size1++;
        }

        matches = null;
        if (size1 > 0) {
            matches = new int[size1];
        }
        if (size1 > 0) {
            for (index1 = 0; index1 < favorites.length; index1++) {
                if (favorites[index1]) {
                    matches[index2] = index1;
                    index2++;
                }
            }
        }
        return matches;
    }

    /**
     *
     * Changes the specified flag of the stored favorites and writes all flags back.
     *
     * @param index1 the index of the favorite flag to change
     *
     * @param favorite the value to set at the specified index {@code index1}
     *
     * @return true if the favorites were stored,
     *         false if {@code index1} is out of range or the favorites could not be written
     *
     * @see #loadFavorites()
     * */
    public static boolean setFavorite(final int index1, final boolean favorite) {

        if ((index1 > -1) && (index1 < TvDatabase.size())) {
            boolean[] readFavorites = TvDatabase.loadFavorites();
            readFavorites[index1] = favorite;

            try {
                // Each flag is written as char 1 or 0, matching the greater-than-zero test in
                // loadFavorites.
                char[] writeFavorites = new char[readFavorites.length];
                for (int index = 0; index < readFavorites.length; index++) {
                    if (readFavorites[index]) writeFavorites[index] = 1;
                }
                // The writer replaces the file contents, which is why every flag, not only the
                // changed one, is written.
                FileWriter fwriter = new FileWriter(SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseTvs.dat");
                try {
                    fwriter.write(writeFavorites);
                } finally {
                    fwriter.close();
                }
                return true;
            } catch (IOException ioe) {}
        }
        return false;
    }

    /**
     * Matches the whole trimmed name, ignoring case, and returns the first matching index or -1.
     * Unlike search, it never matches a fragment.
     */
    public static int indexOf(final String str) {
        String query = str.trim().toUpperCase();
        for (int index1 = 0; index1 < DiodeSpecTable.partNames.length; index1++) {
            if (DiodeSpecTable.partNames[index1].toUpperCase().equals(query))
                return index1;
        }
        return (-1);
    }

    public static String getPackage(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.packageTypes.length - 1)) ? DiodeSpecTable.packageTypes[index1] : null);
    }

    public static String getName(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.partNames.length - 1)) ? DiodeSpecTable.partNames[index1] : null);
    }

    /**
     * A blank str returns 0, so search yields null instead of every part.
     */
    public static int countMatches(final String str) {
        int count = 0; final int size1 = str.trim().length();
        if (size1 > 0) {
            final String query = str.trim().toUpperCase();
            for (int index = 0; index < DiodeSpecTable.partNames.length; index++) {
                if (DiodeSpecTable.partNames[index].toUpperCase().contains(query))
                    count++;
            }
            return count;
        } else
            return 0;
    }

    /**
     * Counts rows with nominal voltage in [low1, high1] and peak power in [low2, high2]. filter
     * sizes its result from this, so the two tests must stay identical.
     */
    public static int countInRange(final double low1, final double high1, final double low2, final double high2)
    {
        int count = 0;
        int i1;
        for (i1 = 0; i1 < DiodeSpecTable.partNames.length; i1++) {
            final double voltage = Double.parseDouble(DiodeSpecTable.nominalVoltages[i1]);
            final double power = Double.parseDouble(DiodeSpecTable.peakPowerWatts[i1]);
            if ((power >= low2 && power <= high2) &&
                    (voltage >= low1 && voltage <= high1)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The row count follows partNames; the other columns are read with the same index range in the
     * loops above.
     */
    public static int size() {
        return DiodeSpecTable.partNames.length;
    }

    public static String getPeakPower(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.peakPowerWatts.length - 1)) ? DiodeSpecTable.peakPowerWatts[index1] : null);
    }

    /**
     * Out-of-range indexes yield 0 rather than null, unlike the string getters.
     */
    public static int getImageResource(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.imageResIds.length - 1)) ? DiodeSpecTable.imageResIds[index1] : 0);
    }

    public static String getMinBreakdownVoltage(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.minBreakdownVoltage.length - 1)) ? DiodeSpecTable.minBreakdownVoltage[index1] : null);
    }

    public static String getMaxBreakdownVoltage(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.maxBreakdownVoltage.length - 1)) ? DiodeSpecTable.maxBreakdownVoltage[index1] : null);
    }

    public static String getReverseCurrent(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.reverseCurrent.length - 1)) ? DiodeSpecTable.reverseCurrent[index1] : null);
    }

    public static String getPeakPulseCurrent(final int index1) {
        return (((index1 > -1) && (index1 <= DiodeSpecTable.peakPulseCurrent.length - 1)) ? DiodeSpecTable.peakPulseCurrent[index1] : null);
    }
}
