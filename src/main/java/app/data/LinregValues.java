/*
 * Output voltage columns of the thirteen linear regulators, stored as strings indexed like
 * LinregTable.
 */
package app.data;

/**
 * Linear voltage regulators, output voltages in V (ArrayLinreg2 of the older layer), at the
 * LinregTable index: fixed output (fixedOutputs, "-" for adjustable parts), lowest and highest
 * adjustable output (minAdjustableOutputs, maxAdjustableOutputs; the fixed output for fixed parts). A minus sign marks
 * a negative regulator.
 */
public abstract class LinregValues {
    public static final String[] fixedOutputs = {"5", "-5", "-", "-", "5", "-5",
            "3.3", "5", "5", "3.3", "5", "-", "5"};

    /**
     * Fixed parts repeat their output as both bounds, index 0 giving 5 and 5, while LM317T at
     * index 2 has fixed output "-" and a range of 1.25 to 37 V.
     */
    public static final String[] minAdjustableOutputs = {"5", "-5", "1.25", "-1.25", "5", "-5",
            "3.3", "5", "5", "3.3", "5", "1.2", "1.24"};

    public static final String[] maxAdjustableOutputs = {"5", "-5", "37", "-37", "5", "-5",
            "3.3", "5", "5", "3.3", "5", "32", "29"};
}
