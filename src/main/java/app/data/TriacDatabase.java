/*
 * Answers lookups over the parallel arrays of TriacData, where one index identifies one part
 * across names, voltages, currents, gate currents, packages and image resources. Name search and
 * range filtering each work in two passes. A count method sizes the result array, then a second
 * loop over the same rows fills it with matching indexes, so each count method must accept exactly
 * the rows its filler accepts. Favorites are kept as one flag per index in a file under the
 * session's favorites directory. setFavorite reads the whole set through loadFavorites, changes
 * one flag and rewrites the file, and getFavorites turns the flags into an index list.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class TriacDatabase {

    /**
     * Returns the indexes of every part whose name contains str, ignoring case and surrounding
     * whitespace, in ascending order. It returns null rather than an empty array when nothing
     * matches or str is blank. str must not be null, because trim is called on it.
     */
    public static int[] search(final String str) {
        int i1;
        int[] matches;
        // The count is taken first so the array has exactly one slot per match. It uses the same
        // trim and upper-case containment test as the loop below, so index never exceeds size1 -
        // 1.
        int size1 = countMatches(str);
        String query = str.trim().toUpperCase();
        if (size1 > 0) {
            matches = new int[size1];
        } else {
            matches = null;
        }
        if (size1 > 0) {
            i1 = 0;
            int index = 0;
            while (i1 < TriacData.names.length) {
                // Example: the query " ab1 " becomes "AB1", which matches a name "XAB12" but not
                // "AB2".
                if (TriacData.names[i1].toUpperCase().contains(query)) {
                    matches[index] = i1;
                    index++;
                }
                i1++;
            }
        }
        return matches;
    }

    /**
     * Returns ascending indexes of parts whose voltage lies in [low1, high1], current in [low2,
     * high2] and gate current in [low3, high3], all bounds inclusive, and whose package is allowed
     * by the flags. It returns null when none qualify. The stored strings are parsed with
     * Double.parseDouble on every call, so each entry must be numeric or a NumberFormatException
     * escapes.
     */
    public static int[] filter(final double low1, final double high1, final double low2, final double high2,
            final double low3, final double high3,
            final boolean bTo252, final boolean bTo263, final boolean bSot82, final boolean bSot223,
            final boolean bTo92, final boolean bTo126, final boolean bTo220,
            final boolean bTop3, final boolean bOth) {
        int i1;
        double current;
        int[] matches;
        // Sizes the result with countInRange, whose tests must stay identical to the ones below. A
        // row accepted here but not counted there would write past the end of matches.
        final int size1 = countInRange(
                low1, high1,
                low2, high2,
                low3, high3,
                bTo252, bTo263, bSot82, bSot223, bTo92, bTo126, bTo220, bTop3, bOth);
        if (size1 > 0) {
            matches = new int[size1];
        } else {
            matches = null;
        }
        if (size1 > 0) {
            int index = 0;
            for (i1 = 0; i1 < TriacData.names.length; i1++) {
                final double voltage = Double.parseDouble(TriacData.voltages[i1]);
                current = Double.parseDouble(TriacData.currents[i1]);
                final double gateCurrent = Double.parseDouble(TriacData.gateCurrents[i1]);
                // Example: with low1 = 400 and high1 = 600, a part stored as "600" passes the
                // voltage test because both bounds are inclusive.
                if ((voltage >= low1 && voltage <= high1) &&
                        (current >= low2 && current <= high2) &&
                        (gateCurrent >= low3 && gateCurrent <= high3)) {
                    // Each flag enables one package group. bTo252 accepts "TO-252" and "D-PAK",
                    // and bTo263 accepts "TO-263" and "D2-PAK". The TO-92, TO-126 and TO-220
                    // groups use contains, so "TO-220F" counts as TO-220; the rest need an exact
                    // match. bOth accepts only packages in none of those groups, whatever their
                    // flags. So with bTo220 false and bOth true, a "TO-220F" part is still
                    // rejected.
                    if ((bTo252 && TriacData.packages[i1].equals("TO-252")) ||
                            (bTo252 && TriacData.packages[i1].equals("D-PAK")) ||
                            (bTo263 && TriacData.packages[i1].equals("TO-263")) ||
                            (bTo263 && TriacData.packages[i1].equals("D2-PAK")) ||
                            (bSot82 && TriacData.packages[i1].equals("SOT-82")) ||
                            (bSot223 && TriacData.packages[i1].equals("SOT-223")) ||
                            (bTo92 && TriacData.packages[i1].contains("TO-92")) ||
                            (bTo126 && TriacData.packages[i1].contains("TO-126")) ||
                            (bTo220 && TriacData.packages[i1].contains("TO-220")) ||
                            (bTop3 && TriacData.packages[i1].equals("TOP-3")))
                        matches[index] = i1;
                    else if (bOth && !(TriacData.packages[i1].equals("TO-252") ||
                            TriacData.packages[i1].equals("D-PAK") ||
                            TriacData.packages[i1].equals("TO-263") ||
                            TriacData.packages[i1].equals("D2-PAK") ||
                            TriacData.packages[i1].equals("SOT-82") ||
                            TriacData.packages[i1].equals("SOT-223") ||
                            TriacData.packages[i1].contains("TO-92") ||
                            TriacData.packages[i1].contains("TO-126") ||
                            TriacData.packages[i1].contains("TO-220") ||
                            TriacData.packages[i1].equals("TOP-3")))
                        matches[index] = i1;
                    else continue;
                    // Reached only for accepted rows, because the final else continues the loop
                    // before incrementing, so index counts exactly the slots filled.
                    index++;
                }
            }
        }
        return matches;
    }

    /**
     * Builds one flag per part from the favorites file, where each stored char above zero marks
     * that index as a favorite. A missing or unreadable file ends in the empty catch and yields
     * all false.
     */
    public static boolean[] loadFavorites() {
        int index1;
        // The length comes from size() rather than the file, so chars beyond the last part are
        // never read.
        boolean[] readFavorites = new boolean[TriacDatabase.size()];

        try {
            FileReader freader = new FileReader(SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseTriac.dat");
            char[] favorites = new char[readFavorites.length];
            try {
                // A single read may return fewer chars than requested. The unfilled tail keeps its
                // zero value and is treated as not favorite.
                freader.read(favorites, 0, favorites.length);
            } finally {
                // Closing in finally releases the file even when read throws; that exception still
                // reaches the outer catch.
                freader.close();
            }

            for (index1 = 0; index1 < favorites.length; index1++) {
                if (favorites[index1] > 0)
                    readFavorites[index1] = true;
            }

        } catch (IOException ioe) {}
        return readFavorites;
    }

    /**
     * Converts the flags from loadFavorites into ascending indexes, counting first so the array is
     * exact, and returns null when no flag is set. Example: flags false, true, false, true give
     * {1, 3}.
     */
    public static int[] getFavorites() {
        int size1 = 0, index1, index2 = 0;
        int[] matches;
        boolean[] favorites = TriacDatabase.loadFavorites();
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
     * Sets one favorite flag and rewrites the whole file, so every other index keeps the value
     * loadFavorites returned. It returns false for an index outside 0..size()-1 without touching
     * the file, and also false when writing fails.
     */
    public static boolean setFavorite(final int index1, final boolean favorite) {

        if ((index1 > -1) && (index1 < TriacDatabase.size())) {
            boolean[] readFavorites = TriacDatabase.loadFavorites();
            readFavorites[index1] = favorite;

            try {
                // Encodes each flag as char 1 or char 0, the same format loadFavorites decodes
                // with its greater-than-zero test.
                char[] writeFavorites = new char[readFavorites.length];
                for (int index = 0; index < readFavorites.length; index++) {
                    if (readFavorites[index]) writeFavorites[index] = 1;
                }
                // FileWriter replaces the existing contents, which is why the full array is
                // written each time rather than only the changed flag.
                FileWriter fwriter = new FileWriter(SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseTriac.dat");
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
     * Bounds-checked accessor that returns the stored string, or null for an index outside the
     * array; the other string getters below follow the same pattern.
     */
    public static String getCurrent(final int index1) {
        return (((index1 > -1) && (index1 <= TriacData.currents.length - 1)) ? TriacData.currents[index1] : null);
    }

    public static String getGateCurrent(final int index1) {
        return (((index1 > -1) && (index1 <= TriacData.gateCurrents.length - 1)) ? TriacData.gateCurrents[index1] : null);
    }

    /**
     * Returns the first index whose name equals str after trimming and case folding, or -1. Unlike
     * search, a partial name does not match.
     */
    public static int indexOf(final String str) {
        String query = str.trim().toUpperCase();
        for (int index1 = 0; index1 < TriacData.names.length; index1++) {
            if (TriacData.names[index1].toUpperCase().equals(query)) {
                return index1;
            }
        }
        return (-1);
    }

    public static String getName(final int index1) {
        return (((index1 > -1) && (index1 <= TriacData.names.length - 1)) ? TriacData.names[index1] : null);
    }

    /**
     * Counts names containing the trimmed, upper-cased str. A blank or whitespace-only str counts
     * as 0 rather than matching every name, which is what makes search return null for it.
     */
    public static int countMatches(final String str) {
        int index1 = 0;

        final int size1 = str.trim().length();
        if (size1 > 0) {
            final String query = str.trim().toUpperCase();
            int count = 0;

            while (index1 < TriacData.names.length) {
                if (TriacData.names[index1].toUpperCase().contains(query)) count++;
                index1++;
            }
            return count;
        } else return 0;
    }

    /**
     * Counts the rows filter would return, using the same inclusive ranges and package rules.
     * filter relies on this count to size its result, so any change here must be made there too.
     */
    public static int countInRange(final double low1, final double high1, final double low2, final double high2,
            final double low3, final double high3,
            final boolean bTo252, final boolean bTo263, final boolean bSot82, final boolean bSot223,
            final boolean bTo92, final boolean bTo126, final boolean bTo220,
            final boolean bTop3, final boolean bOth) {
        int count = 0;
        int i1;
        double voltage;

        for (i1 = 0; i1 < TriacData.names.length; i1++) {
            voltage = Double.parseDouble(TriacData.voltages[i1]);

            final double current = Double.parseDouble(TriacData.currents[i1]);
            final double gateCurrent = Double.parseDouble(TriacData.gateCurrents[i1]);
            if ((voltage >= low1 && voltage <= high1) &&
                    (current >= low2 && current <= high2) &&
                    (gateCurrent >= low3 && gateCurrent <= high3)) {
                if ((bTo252 && TriacData.packages[i1].equals("TO-252")) ||
                        (bTo252 && TriacData.packages[i1].equals("D-PAK")) ||
                        (bTo263 && TriacData.packages[i1].equals("TO-263")) ||
                        (bTo263 && TriacData.packages[i1].equals("D2-PAK")) ||
                        (bSot82 && TriacData.packages[i1].equals("SOT-82")) ||
                        (bSot223 && TriacData.packages[i1].equals("SOT-223")) ||
                        (bTo92 && TriacData.packages[i1].contains("TO-92")) ||
                        (bTo126 && TriacData.packages[i1].contains("TO-126")) ||
                        (bTo220 && TriacData.packages[i1].contains("TO-220")) ||
                        (bTop3 && TriacData.packages[i1].equals("TOP-3")))
                    count++;
                else if (bOth && !(TriacData.packages[i1].equals("TO-252") ||
                        TriacData.packages[i1].equals("D-PAK") ||
                        TriacData.packages[i1].equals("TO-263") ||
                        TriacData.packages[i1].equals("D2-PAK") ||
                        TriacData.packages[i1].equals("SOT-82") ||
                        TriacData.packages[i1].equals("SOT-223") ||
                        TriacData.packages[i1].contains("TO-92") ||
                        TriacData.packages[i1].contains("TO-126") ||
                        TriacData.packages[i1].contains("TO-220") ||
                        TriacData.packages[i1].equals("TOP-3")))
                    count++;
            }
        }
        return count;
    }

    /**
     * The row count is taken from names. The other arrays must be at least this long, since filter
     * and countInRange index them with the same loop variable.
     */
    public static int size() {
        return TriacData.names.length;
    }

    public static String getPackage(final int index1) {
        return (((index1 > -1) && (index1 <= TriacData.packages.length - 1)) ? TriacData.packages[index1] : null);
    }

    /**
     * Returns 0 instead of null for an out-of-range index.
     */
    public static int getImageResource(final int index1) {
        return (((index1 > -1) && (index1 <= TriacData.imageResources.length - 1)) ? TriacData.imageResources[index1] : 0);
    }

    public static String getVoltage(final int index1) {
        return (((index1 > -1) && (index1 <= TriacData.voltages.length - 1)) ? TriacData.voltages[index1] : null);
    }
}
