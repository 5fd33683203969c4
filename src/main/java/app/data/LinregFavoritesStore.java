/*
 * Serves linear-regulator entries held in the static LinregTable, LinregLabels, LinregNumbers and
 * LinregValues arrays, all read by one shared index, through bounds-checked getters, name lookup,
 * substring search and a range-and-package filter. Numeric fields are kept as text and parsed with
 * Double.parseDouble each time the filter runs. Search and filter each run a count method first to
 * size the result array and then repeat the same test to fill it. Favorites live in
 * favorites_DatabaseLinreg.dat under the SearchSession favorites directory as one char per index:
 * loadFlags reads them, and setLinregSelected rewrites the whole file.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Every member is static and the class keeps no state; the only mutable data the favorites methods
 * use comes from the file.
 */
public final class LinregFavoritesStore {
    
    /**
     * The entry count is the length of names; the filter loops and the favorites file use it, so
     * each array the filter parses needs at least this many elements.
     */
    public static int getCount() {
        return LinregTable.names.length;
    }
    
    /**
     * Each getter checks the index against its own array. Out of range gives null, or 0 from
     * getImageResource, rather than an exception.
     */
    public static String getName(final int index) {
        if ((index >= 0) && (index <= (LinregTable.names.length - 1))) {
            return LinregTable.names[index];
        } else {
            return null;
        }
    }
    
    /**
     * Resolves the package in two steps: packageIndices gives the entry's position in
     * packageNames. Example: if packageIndices[4] is 32, the result is packageNames[32]. Null
     * comes back when the index is out of range or the stored position is not below
     * packageNames.length.
     */
    public static String getPackage(final int index) {
        if ((index >= 0) && (index <= (LinregLabels.packageIndices.length - 1))
                && (LinregLabels.packageIndices[index] < LinregLabels.packageNames.length)) {
            return LinregLabels.packageNames[LinregLabels.packageIndices[index]];
        } else {
            return null;
        }
    }
    
    public static String getNote(final int index) {
        if ((index >= 0) && (index <= (LinregLabels.notes.length - 1))) {
            return LinregLabels.notes[index];
        } else {
            return null;
        }
    }
    
    public static String getOutputCurrent(final int index) {
        if ((index >= 0) && (index <= (LinregNumbers.outputCurrents.length - 1))) {
            return LinregNumbers.outputCurrents[index];
        } else {
            return null;
        }
    }
    
    /**
     * The dropout voltage is returned as stored text; the filter never parses it.
     */
    public static String getDropoutVoltage(final int index) {
        if ((index >= 0) && (index <= (LinregLabels.dropoutVoltages.length - 1))) {
            return LinregLabels.dropoutVoltages[index];
        } else {
            return null;
        }
    }
    
    public static String getMinInputVoltage(final int index) {
        if ((index >= 0) && (index <= (LinregNumbers.minInputVoltages.length - 1))) {
            return LinregNumbers.minInputVoltages[index];
        } else {
            return null;
        }
    }
    
    public static String getMaxInputVoltage(final int index) {
        if ((index >= 0) && (index <= (LinregNumbers.maxInputVoltages.length - 1))) {
            return LinregNumbers.maxInputVoltages[index];
        } else {
            return null;
        }
    }
    
    /**
     * Returns 0 as the miss value, unlike the String getters, which return null.
     */
    public static int getImageResource(final int index) {
        if ((index >= 0) && (index <= (LinregTable.imageResources.length - 1))) {
            return LinregTable.imageResources[index];
        } else {
            return 0;
        }
    }
    
    /**
     * Turns the stored code into a label: 1 gives "fix", 2 gives "adj" and 3 gives "fix/adj". Any
     * other code, such as 0 or 4, and any out-of-range index give null. The same code is the type
     * that filterIndices compares with its adjustment argument.
     */
    public static String getAdjustmentType(final int index) {
        if ((index >= 0) && (index <= (LinregTable.adjustTypes.length - 1))) {
            if ((LinregTable.adjustTypes[index] > 0) && (LinregTable.adjustTypes[index] <= 3)) {
                if (LinregTable.adjustTypes[index] == 1) {
                    return "fix";
                } else if (LinregTable.adjustTypes[index] == 2) {
                    return "adj";
                } else if (LinregTable.adjustTypes[index] == 3) {
                    return "fix/adj";
                }
            }
            return null;
        } else {
            return null;
        }
    }
    
    /**
     * The fixed, minimum-adjustable and maximum-adjustable outputs come from LinregValues as text.
     * The filter parses fixedOutputs only for types 1 and 3, but it parses both adjustable arrays
     * for every entry.
     */
    public static String getFixedOutput(final int index) {
        if ((index >= 0) && (index <= (LinregValues.fixedOutputs.length - 1))) {
            return LinregValues.fixedOutputs[index];
        } else {
            return null;
        }
    }
    
    public static String getMinAdjustableOutput(final int index) {
        if ((index >= 0) && (index <= (LinregValues.minAdjustableOutputs.length - 1))) {
            return LinregValues.minAdjustableOutputs[index];
        } else {
            return null;
        }
    }
    
    public static String getMaxAdjustableOutput(final int index) {
        if ((index >= 0) && (index <= (LinregValues.maxAdjustableOutputs.length - 1))) {
            return LinregValues.maxAdjustableOutputs[index];
        } else {
            return null;
        }
    }
    
    /**
     * Exact, case-insensitive match of the trimmed query against each stored name, which is
     * uppercased but not trimmed. Example: " lm317 " finds "LM317". The first match wins, and -1
     * means none.
     */
    public static int indexOfName(final String partName) {
        final String upperPart = partName.trim().toUpperCase();
        for (int index = 0; index < LinregTable.names.length; index++) {
            if (LinregTable.names[index].toUpperCase().equals(upperPart)) {
                return index;
            }
        }
        return -1;
    }
    
    /**
     * Returns null, not an empty array, when nothing matches; a blank query also gives null,
     * because countMatches returns 0 for it.
     */
    public static int[] searchIndices(final String query) {
        final int matchCount = countMatches(query);
        if (matchCount <= 0) {
            return null;
        }
        // The array is sized by countMatches, so this loop must use the same contains test; a
        // differing test would write past the end or leave trailing zero indices.
        final int[] matches = new int[matchCount];
        int writeIndex = 0;
        final String upperQuery = query.trim().toUpperCase();
        for (int index = 0; index < LinregTable.names.length; index++) {
            if (LinregTable.names[index].toUpperCase().contains(upperQuery)) {
                matches[writeIndex++] = index;
            }
        }
        return matches;
    }
    
    /**
     * Keeps an entry only when its type equals adjustment, its value passes the sign test, and its
     * magnitudes fall inside the inclusive bounds for that type. Its category must also be picked
     * by a ticked flag. Since adjustment must equal type, adjustment also chooses which bounds
     * apply. fixedOutputMin and fixedOutputMax count for types 1 and 3, minAdjustableOutputMax and maxAdjustableOutputMin for types
     * 2 and 3. Any adjustment outside 1 to 3 matches nothing.
     */
    public static int[] filterIndices(final int sign,
            final int adjustment,
            final double fixedOutputMin,
            final double fixedOutputMax,
            final double minAdjustableOutputMax,
            final double maxAdjustableOutputMin,
            final double outputCurrentMin,
            final double outputCurrentMax,
            final double inputVoltageMin,
            final double inputVoltageMax,
            final boolean packageSOT23,
            final boolean packageSOT223,
            final boolean packageDPAK,
            final boolean packageD2PAK,
            final boolean packageTO92,
            final boolean packageTO220,
            final boolean packageTO220F,
            final boolean packageTO3,
            final boolean packageOthers) {
        // Sizes the result with the same test that countFiltered runs; null is returned when no
        // entry passes.
        final int matchCount = countFiltered(sign, adjustment, fixedOutputMin, fixedOutputMax, minAdjustableOutputMax, maxAdjustableOutputMin, outputCurrentMin,
                outputCurrentMax, inputVoltageMin, inputVoltageMax, packageSOT23, packageSOT223, packageDPAK, packageD2PAK, packageTO92, packageTO220, packageTO220F, packageTO3, packageOthers);
        if (matchCount <= 0) {
            return null;
        }
        final int[] matches = new int[matchCount];
        int writeIndex = 0;
        // Every entry is parsed on every call, so a non-numeric string in any parsed array makes
        // the filter throw NumberFormatException rather than skip that entry.
        for (int index = 0; index < getCount(); index++) {
            final double outputCurrent = Math.abs(Double.parseDouble(LinregNumbers.outputCurrents[index]));
            final double maxInputVoltage = Math.abs(Double.parseDouble(LinregNumbers.maxInputVoltages[index]));
            // Both adjustable outputs are parsed for all types, including type 1, whose adjustable
            // bounds are never compared, so those strings must still be numeric.
            final double minAdjustableOutput = Math.abs(Double.parseDouble(LinregValues.minAdjustableOutputs[index]));
            final double maxAdjustableOutput = Math.abs(Double.parseDouble(LinregValues.maxAdjustableOutputs[index]));
            // category is the same packageNames position that getPackage resolves; the package
            // flags below test it against fixed codes.
            final int category = LinregLabels.packageIndices[index];
            final int type = LinregTable.adjustTypes[index];
            // For type 2 the fixed output stays 0.0 and is never compared, so fixedOutputs is not parsed
            // for it.
            double fixedOutput = 0.0D;
            // Only types 1 and 3 carry a parsable fixed output
            if ((type == 1) || (type == 3)) {
                fixedOutput = Math.abs(Double.parseDouble(LinregValues.fixedOutputs[index]));
            }
            // Ranges compare absolute values, but the sign test reads the raw text. For "-2.5",
            // outputCurrent is 2.5: it passes outputCurrentMin 1 and outputCurrentMax 3, matches sign 2 and fails sign 1.
            // A sign other than 1 or 2 matches nothing.
            if ((adjustment == type) && (maxInputVoltage >= inputVoltageMin) && (maxInputVoltage <= inputVoltageMax) && (outputCurrent >= outputCurrentMin)
                    && (outputCurrent <= outputCurrentMax) && (((sign == 1) && (LinregNumbers.outputCurrents[index].charAt(0) != '-'))
                            || ((sign == 2) && (LinregNumbers.outputCurrents[index].charAt(0) == '-')))
                    && ((type == 1) && (fixedOutput >= fixedOutputMin) && (fixedOutput <= fixedOutputMax)
                            || (type == 2) && (minAdjustableOutput <= minAdjustableOutputMax)
                                    && (maxAdjustableOutput >= maxAdjustableOutputMin)
                            || (type == 3) && (fixedOutput >= fixedOutputMin) && (fixedOutput <= fixedOutputMax)
                                    && (minAdjustableOutput <= minAdjustableOutputMax) && (maxAdjustableOutput >= maxAdjustableOutputMin))
                    && ((packageSOT23 && ((category == 14)
                            || (category == 15)
                            || (category == 16)
                            || (category == 17)))
                            || (packageSOT223 && ((category == 21)
                                    || (category == 22)))
                            || (packageDPAK && ((category == 23)
                                    || (category == 24)
                                    || (category == 25)))
                            || (packageD2PAK && ((category == 26)
                                    || (category == 27)
                                    || (category == 28)
                                    || (category == 29)))
                            || (packageTO92 && (category == 32))
                            || (packageTO220 && ((category == 33)
                                    || (category == 34)))
                            || (packageTO220F && ((category == 35)
                                    || (category == 36)))
                            || (packageTO3 && (category == 42))
                            || ((packageOthers) && (category != 14)
                                    && (category != 15)
                                    && (category != 16)
                                    && (category != 17)
                                    && (category != 21)
                                    && (category != 22)
                                    && (category != 23)
                                    && (category != 24)
                                    && (category != 25)
                                    && (category != 26)
                                    && (category != 27)
                                    && (category != 28)
                                    && (category != 29)
                                    && (category != 32)
                                    && (category != 33)
                                    && (category != 34)
                                    && (category != 35)
                                    && (category != 36)
                                    && (category != 42)))) {
                // Reached only when every test passes. The package flags are ORed: packageTO92
                // alone keeps category 32 only, and packageOthers keeps any category outside
                // 14-17, 21-29, 32-36 and 42. With no package flag ticked, nothing is kept.
                matches[writeIndex++] = index;
            }
        }
        return matches;
    }
    
    /**
     * Counts names that contain the trimmed, uppercased query; searchIndices relies on this count
     * to size its array.
     */
    public static int countMatches(final String query) {
        int count = 0;
        // A query of only spaces trims to "" and counts nothing.
        if (query.trim().length() > 0) {
            final String upperQuery = query.trim().toUpperCase();
            for (int index = 0; index < LinregTable.names.length; index++) {
                if (LinregTable.names[index].toUpperCase().contains(upperQuery)) {
                    count++;
                }
            }
        }
        return count;
    }
    
    /**
     * Runs the same per-entry test as filterIndices and returns only how many entries pass. The
     * two conditions must stay identical, since filterIndices allocates exactly this many slots.
     */
    public static int countFiltered(final int sign,
            final int adjustment,
            final double fixedOutputMin,
            final double fixedOutputMax,
            final double minAdjustableOutputMax,
            final double maxAdjustableOutputMin,
            final double outputCurrentMin,
            final double outputCurrentMax,
            final double inputVoltageMin,
            final double inputVoltageMax,
            final boolean packageSOT23,
            final boolean packageSOT223,
            final boolean packageDPAK,
            final boolean packageD2PAK,
            final boolean packageTO92,
            final boolean packageTO220,
            final boolean packageTO220F,
            final boolean packageTO3,
            final boolean packageOthers) {
        int count = 0;
        for (int index = 0; index < getCount(); index++) {
            final double outputCurrent = Math.abs(Double.parseDouble(LinregNumbers.outputCurrents[index]));
            final double maxInputVoltage = Math.abs(Double.parseDouble(LinregNumbers.maxInputVoltages[index]));
            final double minAdjustableOutput = Math.abs(Double.parseDouble(LinregValues.minAdjustableOutputs[index]));
            final double maxAdjustableOutput = Math.abs(Double.parseDouble(LinregValues.maxAdjustableOutputs[index]));
            final int category = LinregLabels.packageIndices[index];
            final int type = LinregTable.adjustTypes[index];
            double fixedOutput = 0.0D;
            // Only types 1 and 3 carry a parsable fixed output
            if ((type == 1) || (type == 3)) {
                fixedOutput = Math.abs(Double.parseDouble(LinregValues.fixedOutputs[index]));
            }
            // Example: take an entry of type 3 with fixed output "5", adjustable range "1.25" to
            // "30", output current "1.5", maximum input "40" and category 33. With sign 1,
            // adjustment 3, fixed bounds 3 to 6, minAdjustableOutputMax 2, maxAdjustableOutputMin
            // 20, current bounds 1 to 2, input bounds 35 to 50 and packageTO220 ticked, every test
            // holds and the entry counts.
            if ((adjustment == type) && (maxInputVoltage >= inputVoltageMin) && (maxInputVoltage <= inputVoltageMax) && (outputCurrent >= outputCurrentMin)
                    && (outputCurrent <= outputCurrentMax) && (((sign == 1) && (LinregNumbers.outputCurrents[index].charAt(0) != '-'))
                            || ((sign == 2) && (LinregNumbers.outputCurrents[index].charAt(0) == '-')))
                    && ((type == 1) && (fixedOutput >= fixedOutputMin) && (fixedOutput <= fixedOutputMax)
                            || (type == 2) && (minAdjustableOutput <= minAdjustableOutputMax)
                                    && (maxAdjustableOutput >= maxAdjustableOutputMin)
                            || (type == 3) && (fixedOutput >= fixedOutputMin) && (fixedOutput <= fixedOutputMax)
                                    && (minAdjustableOutput <= minAdjustableOutputMax) && (maxAdjustableOutput >= maxAdjustableOutputMin))
                    && ((packageSOT23 && ((category == 14)
                            || (category == 15)
                            || (category == 16)
                            || (category == 17)))
                            || (packageSOT223 && ((category == 21)
                                    || (category == 22)))
                            || (packageDPAK && ((category == 23)
                                    || (category == 24)
                                    || (category == 25)))
                            || (packageD2PAK && ((category == 26)
                                    || (category == 27)
                                    || (category == 28)
                                    || (category == 29)))
                            || (packageTO92 && (category == 32))
                            || (packageTO220 && ((category == 33)
                                    || (category == 34)))
                            || (packageTO220F && ((category == 35)
                                    || (category == 36)))
                            || (packageTO3 && (category == 42))
                            || ((packageOthers) && (category != 14)
                                    && (category != 15)
                                    && (category != 16)
                                    && (category != 17)
                                    && (category != 21)
                                    && (category != 22)
                                    && (category != 23)
                                    && (category != 24)
                                    && (category != 25)
                                    && (category != 26)
                                    && (category != 27)
                                    && (category != 28)
                                    && (category != 29)
                                    && (category != 32)
                                    && (category != 33)
                                    && (category != 34)
                                    && (category != 35)
                                    && (category != 36)
                                    && (category != 42)))) {
                count++;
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
                    + "/favorites_DatabaseLinreg.dat");
            final char[] buffer = new char[size];
            try {
                reader.read(buffer, 0, size);
            } finally {
                reader.close();
            }
            for (int index = 0; index < size; index++) {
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
     * Collects favorite indices in ascending order, with one pass that counts the set flags and
     * one that fills the array. Returns null, not an empty array, when no flag is set.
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
     * Loads every flag, changes one and writes all of them back, so the file always ends up with
     * getCount() chars. An out-of-range index returns false without touching the file, and a write
     * failure also returns false.
     */
    public static boolean setLinregSelected(final int index, final boolean selected) {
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
            // A FileWriter opened this way replaces the previous file contents rather than
            // appending.
            final Writer writer = new FileWriter(
                    SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseLinreg.dat");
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
