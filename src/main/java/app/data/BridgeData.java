/*
 * Bridge parts stored as five parallel constant arrays of twelve entries each, so one index picks
 * the same part in every column. Voltages and currents are kept as strings and must be parsed
 * before any numeric comparison.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * Single-phase diode bridges, read by BridgeLookup and (older layer) DatabaseBridge. One index is
 * one part: name, maximum reverse voltage in V (voltages), forward current in A (currents),
 * package (packages) and package image (imageResources).
 */
public abstract class BridgeData {
    public static final String[] names = {"DB101", "DB107", "W10M", "MB6S", "DF06M", "KBP307", "GBU8K",
            "KBU810", "KBPC1010", "GBJ2510", "KBPC3510", "GBPC3510"};

    public static final String[] voltages = {"50", "1000", "1000", "600", "600", "1000", "800",
            "1000", "1000", "1000", "1000", "1000"};

    public static final String[] currents = {"1", "1", "1.5", "0.5", "1", "3", "8",
            "8", "10", "25", "35", "35"};

    public static final String[] packages = {"DB", "DB", "WOM", "MBS", "DFM", "KBP", "GBU",
            "KBU", "KBPC", "GBJ", "KBPC", "GBPC"};

    /**
     * Two pairs of parts share a drawable (pkg_db, pkg_kbpc), so images follow package shapes, not
     * names; a new part must be appended to all five arrays together.
     */
    public static final int[] imageResources = {R.drawable.pkg_db, R.drawable.pkg_db, R.drawable.pkg_wom, R.drawable.pkg_mbs,
            R.drawable.pkg_dfm, R.drawable.pkg_kbp, R.drawable.pkg_gbu, R.drawable.pkg_kbu, R.drawable.pkg_kbpc,
            R.drawable.pkg_gbj, R.drawable.pkg_kbpc, R.drawable.pkg_gbpc};
}
