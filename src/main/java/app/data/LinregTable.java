/*
 * First of four parallel tables for thirteen linear regulators; name, adjust type and image here
 * share indices with the value, number and label columns kept in the other three.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * Linear voltage regulators, first part, read by LinregFavoritesStore and (older layer)
 * DatabaseLinreg as ArrayLinreg1. LinregValues, LinregNumbers and LinregLabels hold the other
 * columns at the same index. Here: name, output type (adjustTypes: 1 fixed, 2 adjustable,
 * 3 fixed/adjustable) and package image (imageResources).
 */
public abstract class LinregTable {
    public static final String[] names = {"L7805CV", "L7905CV", "LM317T", "LM337T", "MC78L05ACP", "MC79L05ACP",
            "LM1117MP-3.3", "L78M05CDT", "LM2940S-5.0", "MCP1700-3302E", "L7805CP", "LM338K", "LP2951-50"};

    /**
     * Index 12, LP2951-50, is type 3: LinregValues gives it a fixed 5 V output and an adjustable
     * range of 1.24 to 29 V.
     */
    public static final int[] adjustTypes = {1, 1, 2, 2, 1, 1, 1, 1, 1, 1, 1, 2, 3};

    /**
     * Drawables follow package shape, so parts in the same package, such as the first four TO-220
     * parts, share one image.
     */
    public static final int[] imageResources = {R.drawable.pkg_to220, R.drawable.pkg_to220, R.drawable.pkg_to220,
            R.drawable.pkg_to220, R.drawable.pkg_to92, R.drawable.pkg_to92, R.drawable.pkg_sot223, R.drawable.pkg_to252,
            R.drawable.pkg_d2pak, R.drawable.pkg_sot23, R.drawable.pkg_to220fp, R.drawable.pkg_to3, R.drawable.pkg_so8};
}
