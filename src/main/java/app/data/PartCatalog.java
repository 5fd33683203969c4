/*
 * Name and polarity columns for the bipolar transistors, two parallel string arrays of
 * twenty-three entries.
 */
package app.data;

/**
 * Names and polarities of the bipolar transistors. Entry i names row i of TransistorTable, whose
 * figures (Vcbo, Ic, Pc, fT, hFE) and package describe that part; only the first rows of the
 * table are named, so lists and searches run over these rows.
 */
public abstract class PartCatalog {

    /**
     * The length of this array, 23, bounds the rows used, and polarities must have the same length
     * so each name has its polarity at the same index.
     */
    public static final String[] partNames = {"2N1487", "2N1524", "2N1711", "2N2222", "2N2222A", "2N2369",
            "2N2369A", "2N2905", "2N2907", "2N3055", "2N3440", "2N3773", "2N3903", "2N3904", "2N3906", "2N4401",
            "2N4403", "2N5401", "2N5551", "2N6035", "2N6039", "2N6517", "2N6520"};

    /** "NPN" or "PNP", the exact strings the searches compare against. */
    public static final String[] polarities = {"NPN", "PNP", "NPN", "NPN", "NPN", "NPN",
            "NPN", "PNP", "PNP", "NPN", "NPN", "NPN", "NPN", "NPN", "PNP", "NPN",
            "PNP", "PNP", "NPN", "PNP", "NPN", "NPN", "PNP"};
}
