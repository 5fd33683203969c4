/*
 * Rectifier diodes stored as eight parallel constant arrays of fifteen entries, one index per part
 * in every column. Numeric figures are strings, and the recovery-time column uses "-", so a reader
 * must test for it before parsing.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * Rectifier diodes, read by DiodeLookup and (older layer) DatabaseDiode. One index is one part:
 * name, type (types), maximum reverse voltage in V (voltages), forward current in A
 * (currents; for a dual part the whole package, shown as two halves), forward voltage in V
 * (forwardVoltages), reverse recovery time in ns or "-" (recoveryTimes), package (packages),
 * dual part (dual) and package image (imageResources).
 */
public abstract class DiodeData {
    public static final String[] names = {"1N4007", "1N4148", "1N5408", "1N5819", "1N5822", "UF4007", "FR107",
            "HER308", "MUR460", "SS34", "BAV99", "MBR20100CT", "MUR1620CT", "6A10", "70HF120"};

    public static final String[] types = {"Si", "Si", "Si", "Schottky", "Schottky", "Si", "Si",
            "Si", "Si", "Schottky", "Si", "Schottky", "Si", "Si", "Si"};

    public static final String[] voltages = {"1000", "100", "1000", "40", "40", "1000", "1000",
            "1000", "600", "40", "70", "100", "200", "1000", "1200"};

    /**
     * For a dual part this is the package total, so index 11, MBR20100CT, stores 20 while its dual
     * flag at the same index is true.
     */
    public static final String[] currents = {"1", "0.2", "3", "1", "3", "1", "1",
            "3", "4", "3", "0.43", "20", "16", "6", "70"};

    public static final String[] forwardVoltages = {"1.1", "1", "1.2", "0.6", "0.525", "1.7", "1.3",
            "1.7", "1.28", "0.5", "1.25", "0.85", "0.975", "1", "1.35"};

    /**
     * "-" marks every Schottky entry and several standard silicon parts (indices 0, 2, 13 and 14),
     * so a range test over this column has to skip or exclude those parts.
     */
    public static final String[] recoveryTimes = {"-", "4", "-", "-", "-", "75", "500",
            "75", "75", "-", "6", "-", "35", "-", "-"};

    public static final String[] packages = {"DO-41", "DO-35", "DO-201AD", "DO-41", "DO-201AD", "DO-41", "DO-41",
            "DO-201AD", "DO-201AD", "DO-214AC", "SOT-23", "TO-220AB", "TO-220AB", "R-6", "DO-203AB"};

    /**
     * Only indices 10 to 12 are dual; every other part is a single diode.
     */
    public static final boolean[] dual = {false, false, false, false, false, false, false,
            false, false, false, true, true, true, false, false};

    /**
     * Drawables follow package shape, so DO-41 parts share pkg_do41 and both DO-201AD and DO-201AE
     * style parts use pkg_do201.
     */
    public static final int[] imageResources = {R.drawable.pkg_do41, R.drawable.pkg_do35, R.drawable.pkg_do201,
            R.drawable.pkg_do41, R.drawable.pkg_do201, R.drawable.pkg_do41, R.drawable.pkg_do41,
            R.drawable.pkg_do201, R.drawable.pkg_do201, R.drawable.pkg_do214ac, R.drawable.pkg_sot23,
            R.drawable.pkg_to220, R.drawable.pkg_to220, R.drawable.pkg_r6, R.drawable.pkg_do203ab};
}
