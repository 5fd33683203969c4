/*
 * IGBT parts stored as seven parallel constant arrays of twelve entries, one index per part in
 * every column, with voltages, currents and saturation voltages kept as strings to be parsed
 * before comparing.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * IGBTs, read by IgbtLookup and (older layer) DatabaseIgbt. One index is one part: name,
 * collector-emitter voltage in V (voltages), collector current in A (currents), saturation
 * voltage in V (saturationVoltages), package (packages, as the package filter compares it), maker
 * (makers) and package image (imageResources).
 */
public abstract class IgbtData {
    public static final String[] names = {"IRG4BC30UD", "SKB04N60", "IRGS4640D", "STGD4H60DF", "STGD3NB60SD-1",
            "IRGSL4640D", "IXGT28N60B", "IRGP4640D", "IXGH28N120B", "FGA25N120ANTD", "FGL60N100BNTD", "IRG4PSC71UD"};

    public static final String[] voltages = {"600", "600", "600", "600", "600",
            "600", "600", "600", "1200", "1200", "1000", "600"};

    public static final String[] currents = {"12", "4", "40", "4", "3",
            "40", "28", "40", "28", "25", "60", "60"};

    public static final String[] saturationVoltages = {"1.95", "2.3", "1.6", "1.6", "1.5",
            "1.6", "2", "1.6", "2.8", "2", "2.5", "1.67"};

    /**
     * Variants stay distinct, "TO-247AC" and "TO-247AD" for example, so a filter that tests
     * equality treats them as different packages.
     */
    public static final String[] packages = {"TO-220AB", "TO-263AB", "D2-PAK", "D-PAK", "I-PAK",
            "TO-262", "TO-268", "TO-247AC", "TO-247AD", "TO-3PN", "TO-264", "Super-247"};

    public static final String[] makers = {"IR", "Infineon", "IR", "ST", "ST",
            "IR", "IXYS", "IR", "IXYS", "Fairchild", "Fairchild", "IR"};

    /**
     * Drawable names do not follow the package strings: D-PAK uses pkg_to252, I-PAK pkg_to251 and
     * TO-268 pkg_d3pak, so each image must be chosen by index, not derived from the package.
     */
    public static final int[] imageResources = {R.drawable.pkg_to220, R.drawable.pkg_d2pak, R.drawable.pkg_d2pak,
            R.drawable.pkg_to252, R.drawable.pkg_to251, R.drawable.pkg_i2pak, R.drawable.pkg_d3pak,
            R.drawable.pkg_to247, R.drawable.pkg_to247, R.drawable.pkg_to3p, R.drawable.pkg_to264,
            R.drawable.pkg_super247};
}
