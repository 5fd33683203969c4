/*
 * Runs name and parameter searches over the PartData columns. A count method sizes the result, a
 * find method fills it with matching row indexes, and the getters read single cells by those
 * indexes. Unlike DatabaseMosfet, voltage and current are compared as stored without magnitudes,
 * and there is no channel filter. The package list is also shorter: TO-262, SOT-23, SOT-227 and
 * TO-3P have no flag and can only be selected through otherPackage.
 */
package ru.quavavio.electronicsdatabase.database;

import app.data.PartData;

/**
 * Same query layout as DatabaseMosfet, over the PartData columns, which share row indexes.
 */
public final class DatabaseScr {
    /**
     * The row count comes from names. The search loops index every other PartData column up to
     * this length.
     */
    public int getNumTotal() {
        return PartData.names.length;
    }
    /**
     * Matching is an upper-cased substring test. Empty input gives 0, and input of only spaces
     * trims to "" and counts every row. A null query throws NullPointerException.
     */
    public int getNumByName(String nameSearch) {
        int num = 0;
        if (nameSearch.length() > 0) {
            nameSearch = nameSearch.trim().toUpperCase();
            for (int i = 0; i < PartData.names.length; i++) {
                String nameUpperCase = PartData.names[i].toUpperCase();
                if (nameUpperCase.contains(nameSearch)) {
                    num++;
                }
            }
        }
        return num;
    }
    public int[] findByName(String nameSearch) {
        // The array is sized by the count. The query is normalised again because getNumByName
        // changed only its own copy, and the result stays null, not an empty array, when nothing
        // matches.
        int num = getNumByName(nameSearch);
        int j = 0;
        nameSearch = nameSearch.trim().toUpperCase();
        int arr[] = null;
        if (num > 0) {
            arr = new int[num];
            for (int i = 0; i < PartData.names.length; i++) {
                String nameUpperCase = PartData.names[i].toUpperCase();
                if (nameUpperCase.contains(nameSearch)) {
                    arr[j] = i;
                    j++;
                }
            }
        }
        return arr;
    }

    /**
     * Counts rows whose voltage, current and gate current lie inside the inclusive ranges and
     * whose package is enabled. Values are compared signed, so a row stored as "-400" fails min_u
     * 0. If every package flag is false the result is 0.
     */
    public int getNumByParams(double min_u, double max_u, double min_i,  double max_i,  double min_igt, double max_igt,
                              boolean TO252D_PAK,
                              boolean TO263D2_PAK,
                              boolean TO251I_PAK,
                              boolean SOT223,
                              boolean TO92,
                              boolean TO218,
                              boolean TO220,
                              boolean TO247,
                              boolean otherPackage) {
        int num = 0;
        for (int i = 0; i < PartData.names.length; i++) {
            // Cells are parsed on every call, and a non-numeric one throws NumberFormatException,
            // aborting the count.
            double tempDouble_u = Double.parseDouble(PartData.voltages[i]);
            double tempDouble_i = Double.parseDouble(PartData.currents[i]);
            double tempDouble_igt = Double.parseDouble(PartData.gateCurrents[i]);
            if (tempDouble_u >= min_u && tempDouble_u <= max_u &&
                    tempDouble_i >= min_i && tempDouble_i <= max_i &&
                    tempDouble_igt >= min_igt && tempDouble_igt <= max_igt &&
                    (
                            (TO252D_PAK && PartData.packages[i].equals("TO-252")) ||
                            (TO252D_PAK && PartData.packages[i].equals("D-PAK")) ||
                            (TO263D2_PAK && PartData.packages[i].equals("TO-263")) ||
                            (TO263D2_PAK && PartData.packages[i].equals("D2-PAK")) ||
                            (TO251I_PAK && PartData.packages[i].equals("TO-251")) ||
                            (TO251I_PAK && PartData.packages[i].equals("I-PAK")) ||
                            (SOT223 && PartData.packages[i].equals("SOT-223")) ||
                            (TO92 && PartData.packages[i].contains("TO-92")) ||
                            (TO218 && PartData.packages[i].contains("TO-218")) ||
                            (TO220 && PartData.packages[i].contains("TO-220")) ||
                            (TO247 && PartData.packages[i].contains("TO-247")) ||
                            (
                                    otherPackage &&
                                            !PartData.packages[i].equals("TO-252") &&
                                            !PartData.packages[i].equals("D-PAK") &&
                                            !PartData.packages[i].equals("TO-263") &&
                                            !PartData.packages[i].equals("D2-PAK") &&
                                            !PartData.packages[i].equals("TO-251") &&
                                            !PartData.packages[i].equals("I-PAK") &&
                                            !PartData.packages[i].equals("SOT-223") &&
                                            !PartData.packages[i].contains("TO-92") &&
                                            !PartData.packages[i].contains("TO-218") &&
                                            !PartData.packages[i].contains("TO-220") &&
                                            !PartData.packages[i].contains("TO-247")
                            )
                    )
            )
                num++;
        }
        return num;
    }
    public int[] findByParams(double min_u, double max_u, double min_i,  double max_i,  double min_igt, double max_igt,
                              boolean TO252D_PAK,
                              boolean TO263D2_PAK,
                              boolean TO251I_PAK,
                              boolean SOT223,
                              boolean TO92,
                              boolean TO218,
                              boolean TO220,
                              boolean TO247,
                              boolean otherPackage) {
        // The count sizes the array, and the loop below repeats the same tests, parsing each cell
        // again. The two must stay equivalent, or arr[j] overruns or leaves trailing 0 slots.
        int num = getNumByParams(min_u, max_u, min_i,  max_i,  min_igt, max_igt,
                TO252D_PAK, TO263D2_PAK, TO251I_PAK, SOT223, TO92, TO218, TO220, TO247,
                otherPackage);
        int arr[] = null;
        if (num > 0) {
            int j = 0;
            arr = new int[num];
            for (int i = 0; i < PartData.names.length; i++) {
                double tempDouble_u = Double.parseDouble(PartData.voltages[i]);
                double tempDouble_i = Double.parseDouble(PartData.currents[i]);
                double tempDouble_igt = Double.parseDouble(PartData.gateCurrents[i]);
                if (tempDouble_u >= min_u && tempDouble_u <= max_u &&
                        tempDouble_i >= min_i && tempDouble_i <= max_i &&
                        tempDouble_igt >= min_igt && tempDouble_igt <= max_igt
                ) {
                    // The package clause of getNumByParams is split here into the named branch and
                    // the other branch, which together admit the same rows.
                    if ((TO252D_PAK && PartData.packages[i].equals("TO-252")) ||
                            (TO252D_PAK && PartData.packages[i].equals("D-PAK")) ||
                            (TO263D2_PAK && PartData.packages[i].equals("TO-263")) ||
                            (TO263D2_PAK && PartData.packages[i].equals("D2-PAK")) ||
                            (TO251I_PAK && PartData.packages[i].equals("TO-251")) ||
                            (TO251I_PAK && PartData.packages[i].equals("I-PAK")) ||
                            (SOT223 && PartData.packages[i].equals("SOT-223")) ||
                            (TO92 && PartData.packages[i].contains("TO-92")) ||
                            (TO218 && PartData.packages[i].contains("TO-218")) ||
                            (TO220 && PartData.packages[i].contains("TO-220")) ||
                            (TO247 && PartData.packages[i].contains("TO-247")))
                    {
                        arr[j] = i;
                        j++;
                    }else {
                            // This is reached when no enabled named flag matched. A package
                            // matching a named test whose flag is off still fails, because it must
                            // match none of the names.
                            if (otherPackage &&
                                            !PartData.packages[i].equals("TO-252") &&
                                            !PartData.packages[i].equals("D-PAK") &&
                                            !PartData.packages[i].equals("TO-263") &&
                                            !PartData.packages[i].equals("D2-PAK") &&
                                            !PartData.packages[i].equals("TO-251") &&
                                            !PartData.packages[i].equals("I-PAK") &&
                                            !PartData.packages[i].equals("SOT-223") &&
                                            !PartData.packages[i].contains("TO-92") &&
                                            !PartData.packages[i].contains("TO-218") &&
                                            !PartData.packages[i].contains("TO-220") &&
                                            !PartData.packages[i].contains("TO-247")) {
                                arr[j] = i;
                                j++;
                            }
                        }
                    }
                }
            }
        return arr;
    }
    /**
     * Returns null when num is negative or past the last name.
     */
    public String getName(int num){
        if ((num >= 0) && (num <= PartData.names.length-1)){
            return PartData.names[num];
        }else
            return null;
    }
    /**
     * Returns the voltage text exactly as stored, sign included.
     */
    public String getU(int num){
        if ((num >= 0) && (num <= PartData.voltages.length-1)){
            return PartData.voltages[num];
        }else
            return null;
    }
    public String getI(int num){
        if ((num >= 0) && (num <= PartData.currents.length-1)){
            return PartData.currents[num];
        }else
            return null;
    }
    /**
     * Returns the gate-current text as stored, or null outside gateCurrents.
     */
    public String getIgt(int num){
        if ((num >= 0) && (num <= PartData.gateCurrents.length-1)){
            return PartData.gateCurrents[num];
        }else
            return null;
    }
    public String getPack(int num){
        if ((num >= 0) && (num <= PartData.packages.length-1)){
            return PartData.packages[num];
        }else
            return null;
    }
    /**
     * Returns 0 instead of null when num falls outside imageResources, since the result is a
     * primitive int.
     */
    public int getPreview(int num){
        if ((num >= 0) && (num <= PartData.imageResources.length-1)){
            return PartData.imageResources[num];
        }else
            return 0;
    }
}
