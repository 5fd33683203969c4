/*
 * Answers the MOSFET screens' queries over parallel columns that share one part index: substring
 * and exact name search, a range, channel and package filter, per-column getters, and a favorites
 * file. Every search makes two passes with the same test, the first to count and the second to
 * fill an exactly sized array, and returns null rather than an empty array. The part count comes
 * from the name column alone, so every other column must be at least that long. Favorites live
 * only on disk, under the directory SearchSession reports at each call, and each change reloads
 * and rewrites the whole file.
 */
package app.data;

import electronics.ui.SearchSession;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Static access to the MOSFETs: names and package images in TransistorCatalog, figures in
 * MosfetRatings, MosfetLosses and MosfetPackages, all indexed by the same part index. A leading
 * '-' in the voltage (Vds) marks a P-channel part; a figure of "-" is unknown and keeps its part
 * out of range searches.
 */
public final class CategoryOneRows {
    /**
     * The order is a contract with filterIndices and matches: positions 0-1, 2-3, 4-5 and 6-7 are
     * the two names of one group, and matches tests position 3 and positions 11 onward by
     * containment and the rest by equality, so reordering or inserting here shifts both.
     */
    private static final String[] NAMED_PACKAGES = {"TO-252", "D-PAK", "TO-263", "D2-PAK", "TO-251", "I-PAK",
            "TO-262", "I2-PAK", "SOT-23", "SOT-223", "SOT-227", "TO-3P", "TO-92", "TO-218", "TO-220", "TO-247"};

    public static int getPartCount() {
        return TransistorCatalog.partNumbers.length;
    }

    /**
     * Counts case-insensitive substring matches of the trimmed query; an empty query counts none.
     */
    public static int countMatches(String searchString) {
        // A null query throws NullPointerException at trim; a blank one skips the loop and yields
        // 0.
        int number = 0;
        if (searchString.trim().length() > 0) {
            String formattedQuery = searchString.trim().toUpperCase();
            for (String name : TransistorCatalog.partNumbers) {
                if (name.toUpperCase().contains(formattedQuery)) {
                    ++number;
                }
            }
        }
        return number;
    }

    /**
     * Indices of the names containing the query, or null when none does.
     */
    public static int[] searchIndices(String searchString) {
        // Counting first lets the result be sized exactly; the second loop repeats the same trim,
        // upper-case and contains test, so both passes find the same names in ascending index
        // order.
        int matchNumber = countMatches(searchString);
        if (matchNumber == 0) {
            return null;
        }
        String formattedQuery = searchString.trim().toUpperCase();
        int[] arrayIndex = new int[matchNumber];
        int counter = 0;
        for (int iterator = 0; iterator < TransistorCatalog.partNumbers.length; iterator++) {
            if (TransistorCatalog.partNumbers[iterator].toUpperCase().contains(formattedQuery)) {
                arrayIndex[counter++] = iterator;
            }
        }
        return arrayIndex;
    }

    /**
     * Indices of the parts whose absolute Vds and Id and whose Rds(on) lie in the inclusive
     * ranges, whose channel is selected, and whose package belongs to a selected group, or null
     * when there are none. The groups are tested as in the parts' database: TO-252 or D-PAK,
     * TO-263 or D2-PAK (also within a longer name), TO-251 or I-PAK, TO-262 or I2-PAK, SOT-23,
     * SOT-223 and SOT-227 exactly, and names containing TO-3P, TO-92, TO-218, TO-220 or TO-247;
     * other packages are those in no group.
     */
    public static int[] filterIndices(double minVoltage, double maxVoltage, double minCurrent, double maxCurrent,
                                      double minOnResistance, double maxOnResistance, boolean nChannel, boolean pChannel,
                                      boolean packageDPAK, boolean packageD2PAK, boolean packageIPAK,
                                      boolean packageI2PAK, boolean packageSOT23, boolean packageSOT223,
                                      boolean packageSOT227, boolean packageTO3P, boolean packageTO92,
                                      boolean packageTO218, boolean packageTO220, boolean packageTO247,
                                      boolean packageOthers) {
        // One flag per NAMED_PACKAGES entry in the same order; each two-name group repeats its
        // flag, so packageDPAK switches on both TO-252 at 0 and D-PAK at 1.
        boolean[] selected = {packageDPAK, packageDPAK, packageD2PAK, packageD2PAK, packageIPAK, packageIPAK,
                packageI2PAK, packageI2PAK, packageSOT23, packageSOT223, packageSOT227, packageTO3P, packageTO92,
                packageTO218, packageTO220, packageTO247};
        int matchNumber = 0;
        for (int iterator = 0; iterator < TransistorCatalog.partNumbers.length; iterator++) {
            // The range arguments are not checked against each other; a minimum above its maximum
            // fails every part, giving null.
            if (matches(iterator, minVoltage, maxVoltage, minCurrent, maxCurrent, minOnResistance, maxOnResistance, nChannel, pChannel,
                    selected, packageOthers)) {
                ++matchNumber;
            }
        }
        if (matchNumber == 0) {
            return null;
        }
        int[] arrayIndex = new int[matchNumber];
        int counter = 0;
        for (int iterator = 0; iterator < TransistorCatalog.partNumbers.length; iterator++) {
            if (matches(iterator, minVoltage, maxVoltage, minCurrent, maxCurrent, minOnResistance, maxOnResistance, nChannel, pChannel,
                    selected, packageOthers)) {
                arrayIndex[counter++] = iterator;
            }
        }
        return arrayIndex;
    }

    /** The test of filterIndices for one part; selected[k] switches NAMED_PACKAGES[k] on. */
    private static boolean matches(int index, double minVoltage, double maxVoltage, double minCurrent, double maxCurrent,
                                   double minOnResistance, double maxOnResistance, boolean nChannel, boolean pChannel,
                                   boolean[] selected, boolean packageOthers) {
        // The "-" test must come before parsing, since Double.parseDouble("-") throws
        // NumberFormatException; a part missing any one of Vds, Id or Rds(on) never matches.
        String vds = MosfetRatings.vds[index];
        if (vds.equals("-") || MosfetRatings.id[index].equals("-") || MosfetLosses.rdson[index].equals("-")) {
            return false;
        }
        // Vds and Id are compared by magnitude so a P-channel part, stored negative, fits the same
        // positive range: "-55" becomes 55 and passes 50..60. Rds(on) is compared as stored.
        double voltage = Math.abs(Double.parseDouble(vds));
        double current = Math.abs(Double.parseDouble(MosfetRatings.id[index]));
        double onResistance = Double.parseDouble(MosfetLosses.rdson[index]);
        if (voltage < minVoltage || voltage > maxVoltage || current < minCurrent || current > maxCurrent
                || onResistance < minOnResistance || onResistance > maxOnResistance) {
            return false;
        }
        // The stored sign of Vds decides the channel, and a part passes only when its own channel
        // flag is set: "-30" needs pChannel, "30" needs nChannel, and with both flags false
        // nothing matches.
        if (!(pChannel && vds.charAt(0) == '-') && !(nChannel && vds.charAt(0) != '-')) {
            return false;
        }
        String packageName = MosfetPackages.packages[index];
        boolean named = false;
        // Returns at the first group that both holds the package and is selected; otherwise named
        // records whether any group held it. Example: "TO-220AB" contains TO-220 at 14, so only
        // packageTO220 admits it, while "SOT-23" equals position 8 alone and never SOT-223.
        for (int k = 0; k < NAMED_PACKAGES.length; k++) {
            // TO-263's other name and the through-hole names are matched inside longer names.
            boolean inGroup = (k == 3 || k >= 11) ? packageName.contains(NAMED_PACKAGES[k])
                    : packageName.equals(NAMED_PACKAGES[k]);
            if (inGroup && selected[k]) {
                return true;
            }
            named |= inGroup;
        }
        // Reached only when no selected group held the package, so packageOthers admits just the
        // packages that fit no group at all; a package in an unselected group stays out.
        return packageOthers && !named;
    }

    /**
     * Bounds are checked against drawableIds, not the name column, and 0, which is never a valid
     * Android resource id, comes back for an index outside it.
     */
    public static int getImageResource(int index) {
        if (index < 0 || index > TransistorCatalog.drawableIds.length - 1)
            return 0;
        return TransistorCatalog.drawableIds[index];
    }

    /** Index of the first name equal to the trimmed query, ignoring case, or -1. */
    public static int indexOfName(String elementName) {
        // Surrounding spaces and letter case do not matter, but the whole name must match; with
        // duplicate names the lower index wins, and a null name throws at trim.
        String formattedQuery = elementName.trim().toUpperCase();
        for (int iterator = 0; iterator < TransistorCatalog.partNumbers.length; iterator++) {
            if (TransistorCatalog.partNumbers[iterator].toUpperCase().equals(formattedQuery))
                return iterator;
        }
        return -1;
    }

    /**
     * The getters below return null for an index outside their column.
     */
    public static String getName(int index) {
        return get(TransistorCatalog.partNumbers, index);
    }

    /** Vds, volts; negative for a P-channel part. */
    public static String getVoltage(int index) {
        return get(MosfetRatings.vds, index);
    }

    /** Pd, watts. */
    public static String getPower(int index) {
        return get(MosfetLosses.pd, index);
    }

    /** Rds(on), ohms. */
    public static String getOnResistance(int index) {
        return get(MosfetLosses.rdson, index);
    }

    /** Id, amperes; negative for a P-channel part. */
    public static String getCurrent(int index) {
        return get(MosfetRatings.id, index);
    }

    public static String getPackage(int index) {
        return get(MosfetPackages.packages, index);
    }

    /** Maker. */
    public static String getMaker(int index) {
        return get(MosfetPackages.makers, index);
    }

    /**
     * Each column is checked against its own length, so a shorter column yields null at an index
     * where the name column still has an entry.
     */
    private static String get(String[] column, int index) {
        if (index < 0 || index > column.length - 1)
            return null;
        return column[index];
    }

    /**
     * The file holds one char per part, and any nonzero char marks a favorite. A missing or
     * unreadable file leaves every flag false.
     */
    public static boolean[] loadFavorites() {
        // The buffer is sized to the current part count: chars the read does not fill stay 0 and
        // count as not favorite, and chars past the count are never read.
        int partCount = getPartCount();
        boolean[] favoriteFlags = new boolean[partCount];
        // When no file has been written yet the FileReader constructor throws
        // FileNotFoundException, an IOException, so a first run returns all flags false.
        try {
            Reader fileReader = new FileReader(SearchSession.getInstance().getFavoritesDir() +
                    "/favorites_DatabaseMosfet.dat");
            char[] charBuffer = new char[partCount];
            try {
                // close sits in finally so the reader is released even when read throws; that
                // exception still reaches the outer catch.
                fileReader.read(charBuffer, 0, partCount);
            } finally {
                fileReader.close();
            }
            for (int iterator = 0; iterator < partCount; iterator++) {
                if (charBuffer[iterator] > 0) {
                    favoriteFlags[iterator] = true;
                }
            }
        }
        catch (IOException ioExcept) { }
        return favoriteFlags;
    }

    /**
     * Rewrites the whole file from a fresh load with one flag changed. Returns false for an index
     * out of range, with no write, and on an IOException.
     */
    public static boolean setFavorite(int index, boolean favoriteState) {
        if (index < 0 || index >= getPartCount()) {
            return false;
        }
        // The flags come from the file on every call, so no cached copy has to be kept in step
        // with the disk.
        boolean[] favoriteFlags = loadFavorites();
        favoriteFlags[index] = favoriteState;
        try {
            char[] charBuffer = new char[favoriteFlags.length];
            for (int iterator = 0; iterator < favoriteFlags.length; iterator++) {
                if (favoriteFlags[iterator]) {
                    // Set flags are written as char 1 and cleared ones stay char 0, matching
                    // loadFavorites' nonzero test; the file holds exactly one char per part.
                    charBuffer[iterator] = 1;
                }
            }
            // FileWriter replaces any existing file, which is why the full flag array is rebuilt
            // first.
            Writer fileWriter = new FileWriter(SearchSession.getInstance().getFavoritesDir() +
                    "/favorites_DatabaseMosfet.dat");
            try {
                fileWriter.write(charBuffer);
            } finally {
                fileWriter.close();
            }
        }
        catch (IOException ioExcept) {
            // Any IOException, whether on open, write or close, is reported as false.
            return false;
        }
        return true;
    }

    /**
     * Returns ascending part indices, or null when there are no favorites.
     */
    public static int[] getFavoriteIndices() {
        // Count, then fill, over the loaded flags, so the result is exact-sized and ascending:
        // flags true at 2 and 7 give {2, 7}.
        boolean[] favoriteFlags = loadFavorites();
        int favoriteCount = 0;
        for (boolean flag : favoriteFlags) {
            if (flag) {
                ++favoriteCount;
            }
        }
        if (favoriteCount == 0) {
            return null;
        }
        int[] favoriteIndices = new int[favoriteCount];
        int counter = 0;
        for (int iterator = 0; iterator < favoriteFlags.length; iterator++) {
            if (favoriteFlags[iterator]) {
                favoriteIndices[counter++] = iterator;
            }
        }
        return favoriteIndices;
    }
}
