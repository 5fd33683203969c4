/*
 * Last four columns of the thirteen linear regulators, indexed like LinregTable. The package is
 * stored as a number so several spellings can share one filter group.
 */
package app.data;

/**
 * Linear voltage regulators, remaining columns (ArrayLinreg4 of the older layer), at the
 * LinregTable index: dropout voltage in V (dropoutVoltages), note ("" for none), package as an index into
 * packageNames (packageIndices). The package filter groups the indices: SOT-23 14-17, SOT-223 21-22,
 * DPAK 23-25, D2PAK 26-29, TO-92 32, TO-220 33-34, TO-220F 35-36, TO-3 42, others the rest.
 */
public abstract class LinregLabels {
    /**
     * Strings in volts; index 9, MCP1700-3302E, has the lowest at 0.178.
     */
    public static final String[] dropoutVoltages = {"2", "1.1", "2", "2", "1.7", "1.7",
            "1.2", "2", "0.5", "0.178", "2", "2.7", "0.38"};

    public static final String[] notes = {"", "", "", "", "", "",
            "", "", "low dropout", "low dropout", "", "", "low dropout, shutdown, error flag"};

    /**
     * Index 12 points to 1, "SO-8", matching its pkg_so8 image, and index 9 points to 15,
     * "SOT-23-3", inside the SOT-23 group 14-17.
     */
    public static final int[] packageIndices = {33, 33, 33, 33, 32, 32, 21, 23, 27, 15, 35, 42, 1};

    /**
     * The order defines the group ranges and the stored indices, so inserting a name here shifts
     * every later index and every range.
     */
    public static final String[] packageNames = {"DIP-8", "SO-8", "MSOP-8", "DFN-6", "DFN-8", "SC-70-5",
            "SOT-89", "SOT-89-5", "TSOT-23-5", "SOT-323", "SOT-353", "UDFN-4", "WSON-6", "SOT-143",
            "SOT-23", "SOT-23-3", "SOT-23-5", "SOT-23-6", "TSSOP-8", "SOIC-8-EP", "SOT-89-3",
            "SOT-223", "SOT-223-5", "DPAK", "TO-252", "TO-252-5", "D2PAK", "TO-263", "TO-263-5", "TO-263-7",
            "IPAK", "TO-39", "TO-92", "TO-220", "TO-220-5", "TO-220FP", "TO-220F-5", "TO-126", "TO-202",
            "TO-66", "TO-247", "PowerSO-20", "TO-3"};
}
