/*
 * Answers MOSFET catalogue queries over parallel static arrays in TransistorCatalog,
 * MosfetRatings, MosfetLosses and MosfetPackages, all indexed by the same row number. Each search
 * is a pair of calls. A getNum method counts the matching rows, then the matching find method
 * allocates an array of exactly that size and walks the rows again to fill it with row indexes.
 * Callers pass those indexes to the per-column getters, which check bounds against their own array
 * and return null or 0 outside it. No state is kept between calls, and every count or find rescans
 * the whole catalogue.
 */
package ru.quavavio.electronicsdatabase.database;

import app.data.MosfetLosses;
import app.data.MosfetPackages;
import app.data.MosfetRatings;
import app.data.TransistorCatalog;

/**
 * Each count/find pair must test rows with the same condition. If they drift apart, the find loop
 * either writes past the end of its array or leaves trailing slots at 0, which is itself a valid
 * row index.
 */
public final class DatabaseMosfet {
    /**
     * The row count is taken from the part-number column. The search loops index every other
     * column up to this length, so those columns need at least as many entries.
     */
    public int getNumTotal() {
        return TransistorCatalog.partNumbers.length;
    }
    /**
     * Does a case-insensitive substring match: the query and each part number are both upper-cased
     * with the default locale, so "irf" matches "IRF540N". A null query throws
     * NullPointerException.
     */
    public int getNumByName(String nameSearch) {
        int num = 0;
        // The emptiness test runs on the untrimmed text, so a query of only spaces passes, trims
        // to "" and then counts every row, because every string contains "".
        if (nameSearch.length() > 0) {
            nameSearch = nameSearch.trim().toUpperCase();
            for (int i = 0; i < TransistorCatalog.partNumbers.length; i++) {
                String nameUpperCase = TransistorCatalog.partNumbers[i].toUpperCase();
                if (nameUpperCase.contains(nameSearch)) {
                    num++;
                }
            }
        }
        return num;
    }
    public int[] findByName(String nameSearch) {
        // The count comes first so the array can be sized exactly. The query is normalised again
        // here because getNumByName trimmed and upper-cased only its own copy of the parameter.
        int num = getNumByName(nameSearch);
        int j = 0;
        nameSearch = nameSearch.trim().toUpperCase();
        int arr[] = null;
        // With no match or an empty query the result stays null rather than an empty array, so
        // callers must check for null before reading its length.
        if (num > 0) {
            arr = new int[num];
            for (int i = 0; i < TransistorCatalog.partNumbers.length; i++) {
                String nameUpperCase = TransistorCatalog.partNumbers[i].toUpperCase();
                if (nameUpperCase.contains(nameSearch)) {
                    arr[j] = i;
                    j++;
                }
            }
        }
        return arr;
    }

    /**
     * Counts rows whose drain-source voltage, drain current and on-resistance all lie inside the
     * inclusive ranges, and whose channel type and package are both enabled. If nch and pch are
     * both false, or every package flag is false, the result is 0.
     */
    public int getNumByParams(double min_uds, double max_uds, double min_id,  double max_id,  double min_rdson, double max_rdson,
                              boolean nch, boolean pch,
                              boolean TO252D_PAK,
                              boolean TO263D2_PAK,
                              boolean TO251I_PAK,
                              boolean TO262I2_PAK,
                              boolean SOT23,
                              boolean SOT223,
                              boolean SOT227,
                              boolean TO3P,
                              boolean TO92,
                              boolean TO218,
                              boolean TO220,
                              boolean TO247,
                              boolean otherPackage) {
        int num = 0;
        for (int i = 0; i < TransistorCatalog.partNumbers.length; i++) {
            // Ratings are stored as text and parsed on every call, and a non-numeric cell throws
            // NumberFormatException, aborting the count. Voltage and current are compared by
            // magnitude, so a row with vds "-55" passes min_uds 50 and max_uds 60. On-resistance
            // is compared as stored.
            double tempDouble_uds = Double.parseDouble(MosfetRatings.vds[i]); tempDouble_uds = Math.abs(tempDouble_uds);
            double tempDouble_id = Double.parseDouble(MosfetRatings.id[i]); tempDouble_id = Math.abs(tempDouble_id);
            double tempDouble_rdson = Double.parseDouble(MosfetLosses.rdson[i]);
            if (tempDouble_uds >= min_uds && tempDouble_uds <= max_uds &&
                    tempDouble_id >= min_id && tempDouble_id <= max_id &&
                    tempDouble_rdson >= min_rdson && tempDouble_rdson <= max_rdson &&
                    ((pch && MosfetRatings.vds[i].charAt(0) == '-') || (nch && MosfetRatings.vds[i].charAt(0) != '-')) &&
                    (
                            (TO252D_PAK && MosfetPackages.packages[i].equals("TO-252")) ||
                            (TO252D_PAK && MosfetPackages.packages[i].equals("D-PAK")) ||
                            (TO263D2_PAK && MosfetPackages.packages[i].equals("TO-263")) ||
                            (TO263D2_PAK && MosfetPackages.packages[i].contains("D2-PAK")) ||
                            (TO251I_PAK && MosfetPackages.packages[i].equals("TO-251")) ||
                            (TO251I_PAK && MosfetPackages.packages[i].equals("I-PAK")) ||
                            (TO262I2_PAK && MosfetPackages.packages[i].equals("TO-262")) ||
                            (TO262I2_PAK && MosfetPackages.packages[i].equals("I2-PAK")) ||
                            (SOT23 && MosfetPackages.packages[i].equals("SOT-23")) ||
                            (SOT223 && MosfetPackages.packages[i].equals("SOT-223")) ||
                            (SOT227 && MosfetPackages.packages[i].equals("SOT-227")) ||
                            (TO3P && MosfetPackages.packages[i].contains("TO-3P")) ||
                            (TO92 && MosfetPackages.packages[i].contains("TO-92")) ||
                            (TO218 && MosfetPackages.packages[i].contains("TO-218")) ||
                            (TO220 && MosfetPackages.packages[i].contains("TO-220")) ||
                            (TO247 && MosfetPackages.packages[i].contains("TO-247")) ||
                            (
                                    otherPackage &&
                                            !MosfetPackages.packages[i].equals("TO-252") &&
                                            !MosfetPackages.packages[i].equals("D-PAK") &&
                                            !MosfetPackages.packages[i].equals("TO-263") &&
                                            !MosfetPackages.packages[i].contains("D2-PAK") &&
                                            !MosfetPackages.packages[i].equals("TO-251") &&
                                            !MosfetPackages.packages[i].equals("I-PAK") &&
                                            !MosfetPackages.packages[i].equals("TO-262") &&
                                            !MosfetPackages.packages[i].equals("I2-PAK") &&
                                            !MosfetPackages.packages[i].equals("SOT-23") &&
                                            !MosfetPackages.packages[i].equals("SOT-223") &&
                                            !MosfetPackages.packages[i].equals("SOT-227") &&
                                            !MosfetPackages.packages[i].contains("TO-3P") &&
                                            !MosfetPackages.packages[i].contains("TO-92") &&
                                            !MosfetPackages.packages[i].contains("TO-218") &&
                                            !MosfetPackages.packages[i].contains("TO-220") &&
                                            !MosfetPackages.packages[i].contains("TO-247")
                            )
                    )
            )
                num++;
        }
        return num;
    }
    public int[] findByParams(double min_uds, double max_uds, double min_id,  double max_id,  double min_rdson, double max_rdson,
                              boolean nch, boolean pch,
                              boolean TO252D_PAK,
                              boolean TO263D2_PAK,
                              boolean TO251I_PAK,
                              boolean TO262I2_PAK,
                              boolean SOT23,
                              boolean SOT223,
                              boolean SOT227,
                              boolean TO3P,
                              boolean TO92,
                              boolean TO218,
                              boolean TO220,
                              boolean TO247,
                              boolean otherPackage) {
        // The count sizes the array. The loop below repeats the same tests, parsing every cell a
        // second time, and returns indexes in ascending row order.
        int num = getNumByParams(min_uds, max_uds, min_id,  max_id,  min_rdson, max_rdson,
                nch, pch,
                TO252D_PAK, TO263D2_PAK, TO251I_PAK, TO262I2_PAK,
                SOT23, SOT223, SOT227,
                TO3P, TO92, TO218, TO220, TO247,
                otherPackage);
        int arr[] = null;
        if (num > 0) {
            int j = 0;
            arr = new int[num];
            for (int i = 0; i < TransistorCatalog.partNumbers.length; i++) {
                double tempDouble_uds = Double.parseDouble(MosfetRatings.vds[i]); tempDouble_uds = Math.abs(tempDouble_uds);
                double tempDouble_id = Double.parseDouble(MosfetRatings.id[i]); tempDouble_id = Math.abs(tempDouble_id);
                double tempDouble_rdson = Double.parseDouble(MosfetLosses.rdson[i]);
                // Ratings and channel are checked first. The package clause of getNumByParams is
                // then split into the named branch and the other branch, which together admit the
                // same rows.
                if (tempDouble_uds >= min_uds && tempDouble_uds <= max_uds &&
                        tempDouble_id >= min_id && tempDouble_id <= max_id &&
                        tempDouble_rdson >= min_rdson && tempDouble_rdson <= max_rdson &&
                        ((pch && MosfetRatings.vds[i].charAt(0) == '-') || (nch && MosfetRatings.vds[i].charAt(0) != '-'))
                ) {
                    if ((TO252D_PAK && MosfetPackages.packages[i].equals("TO-252")) ||
                        (TO252D_PAK && MosfetPackages.packages[i].equals("D-PAK")) ||
                        (TO263D2_PAK && MosfetPackages.packages[i].equals("TO-263")) ||
                        (TO263D2_PAK && MosfetPackages.packages[i].contains("D2-PAK")) ||
                        (TO251I_PAK && MosfetPackages.packages[i].equals("TO-251")) ||
                        (TO251I_PAK && MosfetPackages.packages[i].equals("I-PAK")) ||
                        (TO262I2_PAK && MosfetPackages.packages[i].equals("TO-262")) ||
                        (TO262I2_PAK && MosfetPackages.packages[i].equals("I2-PAK")) ||
                        (SOT23 && MosfetPackages.packages[i].equals("SOT-23")) ||
                        (SOT223 && MosfetPackages.packages[i].equals("SOT-223")) ||
                        (SOT227 && MosfetPackages.packages[i].equals("SOT-227")) ||
                        (TO3P && MosfetPackages.packages[i].contains("TO-3P")) ||
                        (TO92 && MosfetPackages.packages[i].contains("TO-92")) ||
                        (TO218 && MosfetPackages.packages[i].contains("TO-218")) ||
                        (TO220 && MosfetPackages.packages[i].contains("TO-220")) ||
                        (TO247 && MosfetPackages.packages[i].contains("TO-247")))
                    {
                        arr[j] = i;
                        j++;
                    }else {
                            // This is reached when no enabled named flag matched. A row whose
                            // package matches a named test with that flag off still fails here,
                            // because otherPackage requires the package to match none of the
                            // names.
                            if (otherPackage &&
                                    !MosfetPackages.packages[i].equals("TO-252") &&
                                    !MosfetPackages.packages[i].equals("D-PAK") &&
                                    !MosfetPackages.packages[i].equals("TO-263") &&
                                    !MosfetPackages.packages[i].contains("D2-PAK") &&
                                    !MosfetPackages.packages[i].equals("TO-251") &&
                                    !MosfetPackages.packages[i].equals("I-PAK") &&
                                    !MosfetPackages.packages[i].equals("TO-262") &&
                                    !MosfetPackages.packages[i].equals("I2-PAK") &&
                                    !MosfetPackages.packages[i].equals("SOT-23") &&
                                    !MosfetPackages.packages[i].equals("SOT-223") &&
                                    !MosfetPackages.packages[i].equals("SOT-227") &&
                                    !MosfetPackages.packages[i].contains("TO-3P") &&
                                    !MosfetPackages.packages[i].contains("TO-92") &&
                                    !MosfetPackages.packages[i].contains("TO-218") &&
                                    !MosfetPackages.packages[i].contains("TO-220") &&
                                    !MosfetPackages.packages[i].contains("TO-247")) {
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
     * Returns null when num is negative or past the last part number.
     */
    public String getName(int num){
        if ((num >= 0) && (num <= TransistorCatalog.partNumbers.length-1)){
            return TransistorCatalog.partNumbers[num];
        }else
            return null;
    }
    /**
     * Returns 0 instead of null when num falls outside drawableIds, since the result is a
     * primitive int.
     */
    public int getPreview(int num){
        if ((num >= 0) && (num <= TransistorCatalog.drawableIds.length-1)){
            return TransistorCatalog.drawableIds[num];
        }else
            return 0;
    }
    /**
     * Returns the voltage text with its sign, the same leading '-' that the channel filter reads.
     */
    public String getUds(int num){
        if ((num >= 0) && (num <= MosfetRatings.vds.length-1)){
            return MosfetRatings.vds[num];
        }else
            return null;
    }
    public String getId(int num){
        if ((num >= 0) && (num <= MosfetRatings.id.length-1)){
            return MosfetRatings.id[num];
        }else
            return null;
    }
    public String getRdson(int num){
        if ((num >= 0) && (num <= MosfetLosses.rdson.length-1)){
            return MosfetLosses.rdson[num];
        }else
            return null;
    }
    /**
     * Each getter checks bounds against its own column, so a column shorter than partNumbers
     * yields null for rows that the searches can still return.
     */
    public String getPd(int num){
        if ((num >= 0) && (num <= MosfetLosses.pd.length-1)){
            return MosfetLosses.pd[num];
        }else
            return null;
    }
    public String getPack(int num){
        if ((num >= 0) && (num <= MosfetPackages.packages.length-1)){
            return MosfetPackages.packages[num];
        }else
            return null;
    }
    public String getVendor(int num){
        if ((num >= 0) && (num <= MosfetPackages.makers.length-1)){
            return MosfetPackages.makers[num];
        }else
            return null;
    }
}
