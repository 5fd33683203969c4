/*
 * Output current and input range columns of the thirteen linear regulators, stored as strings
 * indexed like LinregTable.
 */
package app.data;

/**
 * Linear voltage regulators, load and input figures (ArrayLinreg3 of the older layer), at the
 * LinregTable index: output current in A (outputCurrents; a leading minus marks a negative regulator),
 * lowest and highest input voltage in V (minInputVoltages, maxInputVoltages).
 */
public abstract class LinregNumbers {
    public static final String[] outputCurrents = {"1.5", "-1.5", "1.5", "-1.5", "0.1", "-0.1",
            "0.8", "0.5", "1", "0.25", "1.5", "5", "0.1"};

    /**
     * A negative regulator stores both input bounds negative: index 1 runs from -7 to -35, so its
     * "minimum" is the numerically larger value and only the magnitudes order as for the positive
     * part.
     */
    public static final String[] minInputVoltages = {"7", "-7", "4.25", "-4.25", "7", "-7",
            "4.75", "7", "5.5", "3.5", "7", "4.2", "5.4"};

    public static final String[] maxInputVoltages = {"35", "-35", "40", "-40", "30", "-30",
            "15", "35", "26", "6", "35", "35", "30"};
}
