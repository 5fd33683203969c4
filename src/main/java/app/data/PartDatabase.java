/*
 * Static lookups over the parallel arrays in PartData, where one index addresses the same part in
 * names, voltages, currents, gateCurrents, packages and imageResources. Searches and filters run
 * in two passes: a count method sizes the result array, then the matching indices method walks the
 * parts again with the same test and fills it. The two tests must stay identical, or the fill pass
 * writes past the array or leaves trailing zero indices. No matches comes back as null rather than
 * an empty array. Favorites are kept as one char per part in a file under the SearchSession
 * favorites directory.
 */
package app.data;

import electronics.ui.SearchSession;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public final class PartDatabase {
    /**
     * Only names is measured, so every other PartData array is read as if it had this same length.
     */
    public static int getPartCount() {
        return PartData.names.length;
    }

    /**
     * Counts case-insensitive substring matches of the trimmed query against names. A query of
     * only spaces trims to "" and counts none.
     */
    public static int countSearchMatches(String searchString) {
        if (searchString.trim().length() > 0) {
            String formattedQuery = searchString.trim().toUpperCase();
            int number = 0;

            for (int iterator = 0; iterator < PartData.names.length; iterator++) {
                // Names are matched as substrings after upper-casing both sides, so " irf5 "
                // becomes "IRF5" and matches "IRF540N"; an all-space query never gets here,
                // because "" would match every name.
                if (PartData.names[iterator].toUpperCase().contains(formattedQuery)) {
                    ++number;
                }
            }
            return number;
        }
        return 0;
    }

    /**
     * All range bounds are inclusive. Double.parseDouble throws NumberFormatException on any
     * voltage, current or gate current entry that is not a number, and that ends the whole count.
     */
    public static int countFilterMatches(double minVoltage, double maxVoltage,
                                         double minCurrent, double maxCurrent, double minGateCurrent, double maxGateCurrent, boolean packageDPAK,
                                         boolean packageD2PAK, boolean packageIPAK, boolean packageSOT223, boolean packageTO92,
                                         boolean packageTO218, boolean packageTO220, boolean packageTO247, boolean packageOthers) {
        int totalMatches = 0;

        for (int iterator = 0; iterator < PartData.names.length; iterator++) {
            double voltage = Double.parseDouble(PartData.voltages[iterator]);
            double current = Double.parseDouble(PartData.currents[iterator]);
            double gateCurrent = Double.parseDouble(PartData.gateCurrents[iterator]);

            // Compare the spec values against their ranges
            if (voltage >= minVoltage && voltage <= maxVoltage) {
				if (current >= minCurrent && current <= maxCurrent) {
					if (gateCurrent >= minGateCurrent && gateCurrent <= maxGateCurrent) {
						// DPAK, D2PAK, IPAK and SOT-223 match exact strings, each of the first
						// three accepting two spellings, while TO-92, TO-218, TO-220 and TO-247
						// match as substrings, so "TO-220FP" counts under packageTO220.
						// packageOthers counts a part only when its package fails all eleven
						// package tests, whichever flags are set, so "SOT-23" counts as other but
						// "TO-252" never does.
						if ((packageDPAK && PartData.packages[iterator].equals("TO-252")) ||
								(packageDPAK && PartData.packages[iterator].equals("D-PAK")) ||

								(packageD2PAK && PartData.packages[iterator].equals("TO-263")) ||
								(packageD2PAK && PartData.packages[iterator].equals("D2-PAK")) ||

								(packageIPAK && PartData.packages[iterator].equals("TO-251")) ||
								(packageIPAK && PartData.packages[iterator].equals("I-PAK")) ||

								(packageSOT223 && PartData.packages[iterator].equals("SOT-223")) ||
								(packageTO92 && PartData.packages[iterator].contains("TO-92")) ||
								(packageTO218 && PartData.packages[iterator].contains("TO-218")) ||
								(packageTO220 && PartData.packages[iterator].contains("TO-220")) ||
								(packageTO247 && PartData.packages[iterator].contains("TO-247"))) ++totalMatches;
						else if (packageOthers && !(PartData.packages[iterator].equals("TO-252") ||
								PartData.packages[iterator].equals("D-PAK") ||

								PartData.packages[iterator].equals("TO-263") ||
								PartData.packages[iterator].equals("D2-PAK") ||

								PartData.packages[iterator].equals("TO-251") ||
								PartData.packages[iterator].equals("I-PAK") ||

								PartData.packages[iterator].equals("SOT-223") ||
								PartData.packages[iterator].contains("TO-92") ||
								PartData.packages[iterator].contains("TO-218") ||
								PartData.packages[iterator].contains("TO-220") ||
								PartData.packages[iterator].contains("TO-247"))) ++totalMatches;
					}
				}
            }
        }
        return totalMatches;        
    }

    /**
     * An out-of-range index gives 0 instead of throwing, unlike the string getters below, which
     * give null.
     */
    public static int getImageResource(int index) {
        if (index < 0 || index > PartData.imageResources.length - 1)
            return 0;
        return PartData.imageResources[index];
    }

    // Return the index of the first match case insensitive
    public static int indexOfName(String elementName) {
        // Only the query is trimmed, and the whole upper-cased name must be equal, not just
        // contain it. With duplicate names the lowest index wins, and a null argument throws at
        // trim.
        String formattedQuery = elementName.trim().toUpperCase();

        for (int iterator = 0; iterator < PartData.names.length; iterator++) {
            if (PartData.names[iterator].toUpperCase().equals(formattedQuery))
                return iterator;
        }
        return -1;
    }

    public static String getName(int index) {
        // Each getter checks the bounds of its own array and returns null outside them, so callers
        // that call methods on the result must check the index first.
        if (index < 0 || index > PartData.names.length - 1)
            return null;
        return PartData.names[index];
    }

    public static String getVoltage(int index) {
        if (index < 0 || index > PartData.voltages.length - 1)
            return null;
        return PartData.voltages[index];
    }

    public static String getCurrent(int index) {
        if (index < 0 || index > PartData.currents.length - 1)
            return null;
        return PartData.currents[index];
    }

    public static String getGateCurrent(int index) {
        if (index < 0 || index > PartData.gateCurrents.length - 1)
            return null;
        return PartData.gateCurrents[index];
    }

    public static String getPackage(int index) {
        if (index < 0 || index > PartData.packages.length - 1)
            return null;
        return PartData.packages[index];
    }

    /**
     * Indices come out in ascending order, because the fill loop scans names in the same order and
     * with the same trimmed, upper-cased test that countSearchMatches used to size the array.
     */
    public static int[] searchIndices(String searchString) {
        int matchNumber = countSearchMatches(searchString);
        String formattedQuery = searchString.trim().toUpperCase();

        // An all-space or unmatched query gives null here, even though formattedQuery would be "".
        if (matchNumber > 0) {
            int[] arrayIndex = new int[matchNumber];
            int counter = 0;

            for (int iterator = 0; iterator < PartData.names.length; iterator++) {
                if (PartData.names[iterator].toUpperCase().contains(formattedQuery)) {
                    arrayIndex[counter] = iterator;
                    ++counter;
                }
            }
            return arrayIndex;
        }
        return null;
    }

    public static int[] filterIndices(double minVoltage, double maxVoltage,
                                      double minCurrent, double maxCurrent, double minGateCurrent, double maxGateCurrent, boolean packageDPAK,
                                      boolean packageD2PAK, boolean packageIPAK, boolean packageSOT223, boolean packageTO92,
                                      boolean packageTO218, boolean packageTO220, boolean packageTO247, boolean packageOthers) {
        // The count pass both sizes the array and, when it is zero, lets the method return null
        // without a second scan.
        int matchNumber = countFilterMatches(minVoltage, maxVoltage, minCurrent, maxCurrent,
                minGateCurrent, maxGateCurrent, packageDPAK, packageD2PAK,
                packageIPAK, packageSOT223, packageTO92, packageTO218, packageTO220,
                packageTO247, packageOthers);

        if (matchNumber > 0) {
            int[] arrayIndex = new int[matchNumber];
            int counter = 0;

            // This loop repeats the parsing, range and package tests of countFilterMatches one for
            // one, so counter ends exactly at matchNumber.
            for (int iterator = 0; iterator < PartData.names.length; iterator++) {
                double voltage = Double.parseDouble(PartData.voltages[iterator]);
                double current = Double.parseDouble(PartData.currents[iterator]);
                double gateCurrent = Double.parseDouble(PartData.gateCurrents[iterator]);

                // Compare the spec values against their ranges
                if (voltage >= minVoltage && voltage <= maxVoltage) {
                    if (current >= minCurrent && current <= maxCurrent) {
						if (gateCurrent >= minGateCurrent && gateCurrent <= maxGateCurrent) {
							if ((packageDPAK && PartData.packages[iterator].equals("TO-252")) ||
									(packageDPAK && PartData.packages[iterator].equals("D-PAK")) ||

									(packageD2PAK && PartData.packages[iterator].equals("TO-263")) ||
									(packageD2PAK && PartData.packages[iterator].equals("D2-PAK")) ||

									(packageIPAK && PartData.packages[iterator].equals("TO-251")) ||
									(packageIPAK && PartData.packages[iterator].equals("I-PAK")) ||

									(packageSOT223 && PartData.packages[iterator].equals("SOT-223")) ||
									(packageTO92 && PartData.packages[iterator].contains("TO-92")) ||
									(packageTO218 && PartData.packages[iterator].contains("TO-218")) ||
									(packageTO220 && PartData.packages[iterator].contains("TO-220")) ||
									(packageTO247 && PartData.packages[iterator].contains("TO-247"))) {
								arrayIndex[counter] = iterator;
								++counter;
							} else if (packageOthers && !(PartData.packages[iterator].equals("TO-252") ||
									PartData.packages[iterator].equals("D-PAK") ||

									PartData.packages[iterator].equals("TO-263") ||
									PartData.packages[iterator].equals("D2-PAK") ||

									PartData.packages[iterator].equals("TO-251") ||
									PartData.packages[iterator].equals("I-PAK") ||

									PartData.packages[iterator].equals("SOT-223") ||
									PartData.packages[iterator].contains("TO-92") ||
									PartData.packages[iterator].contains("TO-218") ||
									PartData.packages[iterator].contains("TO-220") ||
									PartData.packages[iterator].contains("TO-247"))) {
								arrayIndex[counter] = iterator;
								++counter;
							}
						}
                    }
                }
            }
            return arrayIndex;
        }
        return null;
    }

    /**
     * Returns one flag per part, where any nonzero char in the file marks a favorite. A missing or
     * unreadable file is swallowed and yields all false.
     */
    public static boolean[] loadFavorites() {
        int partCount = getPartCount();
        boolean[] favoriteFlags = new boolean[partCount];

        try {
            Reader fileReader = new FileReader(SearchSession.getInstance().getFavoritesDir() +
                    "/favorites_DatabaseScr.dat");
            char[] charBuffer = new char[partCount];

            try {
                // A single read call may deliver fewer chars than asked, for example from a file
                // written when there were fewer parts; the unread slots stay '\0' and read as not
                // favorite.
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
     * Rewrites the whole file on every call: it loads all flags, changes one, and writes a char of
     * 1 or 0 per part. It returns false for an index outside 0 to getPartCount() - 1 and when
     * writing fails.
     */
    public static boolean setFavorite(int index, boolean favoriteState) {
        if (index >= 0 && index < getPartCount()) {
            boolean[] favoriteFlags = loadFavorites();

            favoriteFlags[index] = favoriteState;

            try {
                // New char arrays start as '\0', so only favorites need setting; loadFavorites
                // reads these zeros as false.
                char[] charBuffer = new char[favoriteFlags.length];

                for (int iterator = 0; iterator < favoriteFlags.length; iterator++) {
                    if (favoriteFlags[iterator]) {
                        charBuffer[iterator] = 1;
                    }
                }

                Writer fileWriter = new FileWriter(SearchSession.getInstance().getFavoritesDir() +
                        "/favorites_DatabaseScr.dat");
                try {
                    fileWriter.write(charBuffer);
                } finally {
                    fileWriter.close();
                }
            }
            catch (IOException ioExcept) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Two passes over the loaded flags, the first counting favorites to size the result. Indices
     * are ascending, and null means there are no favorites.
     */
    public static int[] getFavoriteIndices() {
        boolean[] favoriteFlags = loadFavorites();
    
        int favoriteCount = 0;
    
        for (int iterator = 0; iterator < favoriteFlags.length; iterator++) {
            if (favoriteFlags[iterator]) {
                ++favoriteCount;
            }
        }
        if (favoriteCount > 0) {
            int[] favoriteIndices = new int[favoriteCount];
            int counter = 0;
        
            for (int iterator = 0; iterator < favoriteFlags.length; iterator++) {
                if (favoriteFlags[iterator]) {
                    favoriteIndices[counter] = iterator;
                    ++counter;
                }
            }
            return favoriteIndices;        
        }
        return null;
    }
}
