/*
 * Triac parts stored as six parallel constant arrays of twelve entries, one index per part in
 * every column, with numeric figures as strings to be parsed before comparing.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * Triacs, read by TriacDatabase and (older layer) DatabaseTriac. One index is one part: name,
 * repetitive off-state voltage in V (voltages), RMS on-state current in A (currents), gate trigger
 * current in mA (gateCurrents), package (packages, as the package filter compares it) and package
 * image (imageResources).
 */
public abstract class TriacData {
    public static final String[] names = {"BT136-600", "BT138-600", "BTA16-600B", "BTA41-600B", "BTA40-600B",
            "Z0103MA", "MAC97A6", "Z0109MN", "BT134-600", "BT136S-600", "BT139B-600", "2N6075A"};

    public static final String[] voltages = {"600", "600", "600", "600", "600",
            "600", "400", "600", "600", "600", "600", "600"};

    public static final String[] currents = {"4", "12", "16", "40", "40",
            "1", "0.6", "1", "4", "4", "16", "4"};

    /**
     * Milliamperes, against amperes in currents: Z0103MA needs 3 mA while BTA41-600B needs 50.
     */
    public static final String[] gateCurrents = {"35", "35", "50", "50", "50",
            "3", "5", "10", "35", "35", "35", "5"};

    /**
     * Exact strings such as "TOP-3", "RD91" and "SOT-82" are what an equality filter compares
     * against.
     */
    public static final String[] packages = {"TO-220AB", "TO-220AB", "TO-220AB", "TOP-3", "RD91",
            "TO-92", "TO-92", "SOT-223", "SOT-82", "D-PAK", "D2-PAK", "TO-126"};

    /**
     * Drawables follow shape: D-PAK uses pkg_to252, and the three TO-220AB parts share pkg_to220.
     */
    public static final int[] imageResources = {R.drawable.pkg_to220, R.drawable.pkg_to220, R.drawable.pkg_to220,
            R.drawable.pkg_top3, R.drawable.pkg_rd91, R.drawable.pkg_to92, R.drawable.pkg_to92,
            R.drawable.pkg_sot223, R.drawable.pkg_sot82, R.drawable.pkg_to252, R.drawable.pkg_d2pak,
            R.drawable.pkg_to126};
}
