/*
 * Thyristor parts stored as six parallel constant arrays of thirteen entries, one index per part
 * in every column, with numeric figures as strings to be parsed before comparing.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * Thyristors (SCR), read by PartDatabase and (older layer) DatabaseScr. One index is one part:
 * name, repetitive off-state voltage in V (voltages), RMS on-state current in A (currents), gate trigger
 * current in mA (gateCurrents), package (packages, as the package filter compares it) and package image
 * (imageResources).
 */
public abstract class PartData {
    public static final String[] names = {"2N5064", "MCR100-6", "BT151-500R", "BT152-600R", "TYN612", "2N6509",
            "X0202MN", "TS820-600B", "TS820-600H", "TN1215-600G", "S6065K", "40TPS12", "2P4M"};

    public static final String[] voltages = {"200", "400", "500", "600", "600", "800",
            "600", "600", "600", "600", "600", "1200", "400"};

    public static final String[] currents = {"0.8", "0.8", "12", "20", "12", "25",
            "1.25", "8", "8", "12", "65", "55", "2"};

    /**
     * Milliamperes, not amperes like currents: sensitive-gate parts such as 2N5064 need only 0.2
     * mA, while 40TPS12 needs 150.
     */
    public static final String[] gateCurrents = {"0.2", "0.2", "15", "32", "15", "30",
            "0.2", "0.2", "0.2", "15", "50", "150", "0.1"};

    /**
     * Variants stay distinct ("TO-218X", "TO-247AC"), so a filter that tests equality treats them
     * as their own packages.
     */
    public static final String[] packages = {"TO-92", "TO-92", "TO-220AB", "TO-220AB", "TO-220AB", "TO-220AB",
            "SOT-223", "D-PAK", "I-PAK", "D2-PAK", "TO-218X", "TO-247AC", "TO-202"};

    /**
     * Drawables follow shape rather than the package string: TO-218X uses pkg_to218 and D-PAK uses
     * pkg_to252.
     */
    public static final int[] imageResources = {R.drawable.pkg_to92, R.drawable.pkg_to92, R.drawable.pkg_to220,
            R.drawable.pkg_to220, R.drawable.pkg_to220, R.drawable.pkg_to220, R.drawable.pkg_sot223,
            R.drawable.pkg_to252, R.drawable.pkg_to251, R.drawable.pkg_d2pak, R.drawable.pkg_to218,
            R.drawable.pkg_to247, R.drawable.pkg_to202};
}
