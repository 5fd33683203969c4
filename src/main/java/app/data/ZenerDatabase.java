/*
 * Gives index-based access to the ZenerData parallel arrays, where one index names a part and its
 * voltage, power, grade, package and image resource. Name search and voltage/power filtering count
 * first, allocate an exact array, then refill it in a second loop, returning null for no match.
 * Favorites live as one char flag per index in a file under the session's favorites directory.
 * loadFavorites reads it, setFavorite rewrites it whole, and getFavorites lists the set indexes.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A class used for getting information related to the database of zeners.
 */
public final class ZenerDatabase {

    /**
     * Returns ascending indexes of names containing the trimmed str, ignoring case. It returns
     * null when nothing matches or str is blank, and str must not be null.
     */
    public static int[] search(final String str) {
        int i1;
        int[] matches;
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

            while (i1 < ZenerData.names.length) {
                if (ZenerData.names[i1].toUpperCase().contains(query)) {
                    matches[index] = i1;
                    index++;
                }
                i1++;
            }
        }
        return matches;
    }

    /**
     * Keeps parts with voltage in [low1, high1] and power in [low2, high2], bounds inclusive,
     * parsing the stored strings on each call. countInRange sizes the result and must keep the
     * same test.
     */
    public static int[] filter(final double low1, final double high1, final double low2, final double high2) {
        int i1;
        double power;
        int[] matches;
        final int size1 = countInRange(low1, high1, low2, high2);
        if (size1 > 0) {
            matches = new int[size1];
        } else {
            matches = null;
        }
        if (size1 > 0) {
            int index = 0;
            for (i1 = 0; i1 < ZenerData.names.length; i1++) {
                final double voltage = Double.parseDouble(ZenerData.voltages[i1]);
                power = Double.parseDouble(ZenerData.powers[i1]);
                // Example: low1 = 5.1 and high1 = 5.1 keep a part stored as "5.1", since both ends
                // of each range are included.
                if ((voltage >= low1 && voltage <= high1) &&
                        (power >= low2 && power <= high2)) {
                    matches[index] = i1;
                    index++;
                }
            }
        }
        return matches;
    }

    /**
     * Counts the set flags, then fills an exact array of their indexes in ascending order. Returns
     * null when none are set.
     */
    public static int[] getFavorites() {
        int size1 = 0, index1, index2 = 0;
        int[] matches;
        boolean[] favorites = ZenerDatabase.loadFavorites();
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
     * Reads up to size() chars from the favorites file, and any char above zero marks that index.
     * A missing, unreadable or short file leaves the affected indexes false, since the exception
     * is swallowed and unread chars stay zero.
     */
    public static boolean[] loadFavorites() {
        int index1;
        boolean[] readFavorites = new boolean[ZenerDatabase.size()];

        try {
            FileReader freader = new FileReader(SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseZener.dat");
            char[] favorites = new char[readFavorites.length];
            try {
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

    /**
     * Looks up the whole trimmed name, ignoring case, and returns the first match or -1.
     */
    public static int indexOf(final String str) {
        String query = str.trim().toUpperCase();
        for (int index1 = 0; index1 < ZenerData.names.length; index1++) {
            if (ZenerData.names[index1].toUpperCase().equals(query)) {
                return index1;
            }
        }
        return (-1);
    }

    public static String getName(final int index1) {
        return (((index1 > -1) && (index1 <= ZenerData.names.length - 1)) ? ZenerData.names[index1] : null);
    }

    /**
     * Out-of-range indexes return '\0' instead of throwing. The string getters use null and
     * getImageResource uses 0 for the same case.
     */
    public static char getGrade(final int index1) {
        return (((index1 > -1) && (index1 <= ZenerData.grades.length - 1)) ? ZenerData.grades[index1] : '\0');
    }

    /**
     * A blank str counts as 0 rather than matching every name, so search returns null for it.
     */
    public static int countMatches(final String str) {
        int index1 = 0;
        int size1 = str.trim().length();
        if (size1 > 0) {
            String query = str.trim().toUpperCase();
            int count = 0;
            while (index1 < ZenerData.names.length) {
                if (ZenerData.names[index1].toUpperCase().contains(query)) count++;
                index1++;
            }
            return count;
        } else return 0;
    }

    /**
     * Must accept exactly the rows filter accepts, because filter allocates its result from this
     * count.
     */
    public static int countInRange(final double low1, final double high1, final double low2, final double high2) {
        int count = 0;
        int i1;
        double power;
        for (i1 = 0; i1 < ZenerData.names.length; i1++) {
            final double voltage = Double.parseDouble(ZenerData.voltages[i1]);
            power = Double.parseDouble(ZenerData.powers[i1]);
            if ((voltage >= low1 && voltage <= high1) &&
                    (power >= low2 && power <= high2)) {
                count++;
            }
        }
        return count;
    }

    public static int size() {
        return ZenerData.names.length;
    }

    public static String getPackage(final int index1) {
        return (((index1 > -1) && (index1 <= ZenerData.packages.length - 1)) ? ZenerData.packages[index1] : null);
    }

    public static String getPower(final int index1) {
        return (((index1 > -1) && (index1 <= ZenerData.powers.length - 1)) ? ZenerData.powers[index1] : null);
    }

    public static int getImageResource(final int index1) {
        return (((index1 > -1) && (index1 <= ZenerData.imageResources.length - 1)) ? ZenerData.imageResources[index1] : 0);
    }

    public static String getVoltage(final int index1) {
        return (((index1 > -1) && (index1 <= ZenerData.voltages.length - 1)) ? ZenerData.voltages[index1] : null);
    }

    /**
     * An out-of-range index returns false without touching the file. Otherwise the current flags
     * are loaded, one is changed, and all are written back as char 1 or 0, because FileWriter
     * replaces the file. It also returns false when writing fails.
     */
    public static boolean setFavorite(final int index1, final boolean favorite) {

        if ((index1 > -1) && (index1 < ZenerDatabase.size())) {
            boolean[] readFavorites = ZenerDatabase.loadFavorites();
            readFavorites[index1] = favorite;

            try {
                char[] writeFavorites = new char[readFavorites.length];
                for (int index = 0; index < readFavorites.length; index++) {
                    if (readFavorites[index]) writeFavorites[index] = 1;
                }
                FileWriter fwriter = new FileWriter(SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseZener.dat");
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
}
