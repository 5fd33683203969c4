/*
 * Zener diodes stored as six parallel constant arrays of fourteen entries, one index per part in
 * every column. Voltages and powers are strings and the grade is a single char.
 */
package app.data;

import ru.quavavio.electronicsdatabase.R;

/**
 * Zener diodes, read by ZenerDatabase and (older layer) DatabaseZener. One index is one part:
 * name, nominal zener voltage in V (voltages), maximum power in W (powers), package (packages),
 * tolerance grade (grades: 'A' = ±1 %, 'C' = ±5 %, '-' = not graded) and package image (imageResources).
 */
public abstract class ZenerData {
    /**
     * 1N4742 and 1N4742A share voltage, power and package and differ only in grade ('-' against
     * 'C'), so a name search for "1N4742" finds both.
     */
    public static final String[] names = {"1N4728A", "1N4733A", "1N4742A", "1N4742", "1N4764A", "BZX85C33",
            "BZX55C5V1", "1N750A", "BZX84C3V3", "BZX84-A5V1", "BZV55-C5V1", "MMSZ5231B", "1N5338B", "1N5383B"};

    public static final String[] voltages = {"3.3", "5.1", "12", "12", "100", "33",
            "5.1", "4.7", "3.3", "5.1", "5.1", "5.1", "5.1", "150"};

    public static final String[] powers = {"1", "1", "1", "1", "1", "1.3",
            "0.5", "0.5", "0.25", "0.25", "0.5", "0.5", "5", "5"};

    public static final String[] packages = {"DO-41", "DO-41", "DO-41", "DO-41", "DO-41", "DO-41",
            "DO-35", "DO-35", "SOT-23", "SOT-23", "SOD-80", "SOD-123", "DO-201AE", "DO-201AE"};

    /**
     * A char array, not strings, so grades compare with == against 'A', 'C' or '-'; the only 'A'
     * is index 9, BZX84-A5V1.
     */
    public static final char[] grades = {'C', 'C', 'C', '-', 'C', 'C',
            'C', 'C', 'C', 'A', 'C', 'C', 'C', 'C'};

    public static final int[] imageResources = {R.drawable.pkg_do41, R.drawable.pkg_do41, R.drawable.pkg_do41,
            R.drawable.pkg_do41, R.drawable.pkg_do41, R.drawable.pkg_do41, R.drawable.pkg_do35, R.drawable.pkg_do35,
            R.drawable.pkg_sot23, R.drawable.pkg_sot23, R.drawable.pkg_sod80, R.drawable.pkg_sod123,
            R.drawable.pkg_do201, R.drawable.pkg_do201};
}
