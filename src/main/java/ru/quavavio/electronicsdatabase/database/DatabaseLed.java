/*
 * Answers searches and field lookups against a static LED catalog held in parallel arrays, and
 * holds no state of its own. Each search runs in two passes. A count method scans every record,
 * then the matching find method allocates an array of exactly that size and scans again with the
 * same test, storing matching indices in ascending order. The count test and the fill test must
 * therefore stay identical, or the fill leaves trailing zeros or throws
 * ArrayIndexOutOfBoundsException. Getters check the index against the array they read and return
 * null for text or 0 for resource ids when it is out of range.
 */
package ru.quavavio.electronicsdatabase.database;

import app.data.LedCatalog;
import app.data.ResourceIds;
import ru.quavavio.electronicsdatabase.R;

/**
 * Read-only access to the parallel arrays LedCatalog and ResourceIds. One index i refers to the same
 * LED in every array. The record count comes from LedCatalog.partNumbers, and the searches read
 * ResourceIds.colorResIds and ResourceIds.lensResIds at that same i, so those arrays must be at least as
 * long as name.
 */
public final class DatabaseLed {
    /* получение общего количества записей в базе */
    public int getNumTotal() {
        // Only partNumbers sets the count. The other arrays are not checked here, so a shorter one
        // fails only when a search or getter reaches its end.
        return LedCatalog.partNumbers.length;
    }

    /* поиск по названию */
    public int getNumByName(String strName) {
        int nNum = 0;

        // A null query throws NullPointerException here. The emptiness test runs on the trimmed
        // text, so "  " counts no record.
        if (strName.trim().length() > 0) {
            // Uppercasing both sides makes the substring match ignore case. For example, the query
            // " l-53 " becomes "L-53" and matches a part number such as "XL-53HD".
            strName = strName.trim().toUpperCase();

            for (int i = 0; i < LedCatalog.partNumbers.length; i++) {
                // Each part number is uppercased again on every comparison. A null entry in
                // partNumbers throws here.
                if (LedCatalog.partNumbers[i].toUpperCase().contains(strName)) {
                    nNum++;
                }
            }

            // The count can be 0 for a non-blank query with no hits. findByName then returns null,
            // just as it does for a blank query.
            return nNum;
        } else {
            return 0;
        }
    }

    /**
     * Returns the ascending indices of records whose part number contains the query, or null when
     * none match. A null query throws inside getNumByName before any work is done.
     */
    public int[] findByName(String strName) {
        int nNum = getNumByName(strName); // количество найденных по названию
        int[] narrId = null; // массив индексов найденных записей
        int j = 0; // счетчик цикла

        // The query must be normalized exactly as getNumByName does it, so that this pass picks
        // the same records the count did. A whitespace-only query becomes "", which every string
        // contains, but nNum is 0, so the loop never runs.
        strName = strName.trim().toUpperCase();

        // No match gives null rather than an empty array, so callers must test for null before
        // reading the length.
        if (nNum > 0) {
            narrId = new int[nNum];

            for (int i = 0; i < LedCatalog.partNumbers.length; i++) {
                if (LedCatalog.partNumbers[i].toUpperCase().contains(strName)) {
                    // j advances only on a match. After the loop it equals nNum, and every slot of
                    // narrId has been written.
                    narrId[j] = i;
                    j++;
                }
            }

            return narrId;
        } else {
            return null;
        }
    }

    /* поиск по параметрам */
    public int getNumByParams(// цвет
                              boolean bColorRed,
                              boolean bColorGreen,
                              boolean bColorBlue,
                              boolean bColorWhite,
                              boolean bColorBlueGreen,
                              boolean bColorYellow,
                              boolean bColorOrange,
                              boolean bColorAmber,
                              boolean bColorViolet,
                              boolean bColorPink,
                              // упаковка
                              boolean bPackClear,
                              boolean bPackDiffWhite,
                              boolean bPackDiffRed,
                              boolean bPackDiffGreen,
                              boolean bPackDiffBlue,
                              boolean bPackDiffYellow,
                              boolean bPackDiffAmber,
                              boolean bPackDiffOrange,
                              boolean bPackTransRed,
                              boolean bPackTransGreen,
                              boolean bPackTransBlue,
                              boolean bPackTransYellow,
                              boolean bPackTransAmber,
                              boolean bPackTransOrange) {
        // A record is counted when its color equals one of the selected colors AND its pack_color
        // equals one of the selected package colors. If every color flag or every package flag is
        // false, nothing matches. Values are compared as R.string resource ids.
        int nNum = 0; // количество найденных по параметрам

        // Each record i is judged by colorResIds[i] and lensResIds[i], so both arrays must reach
        // partNumbers.length or this throws.
        for (int i = 0; i < LedCatalog.partNumbers.length; i++) {
            // Example: with only bColorRed and bPackClear true, a record with color_red and
            // led_pack_clear is counted. A record with color_red and led_pack_diff_red is not,
            // because no selected package flag matches it.
            if (((bColorRed && ResourceIds.colorResIds[i] == R.string.color_red)
                    || (bColorGreen && ResourceIds.colorResIds[i] == R.string.color_green)
                    || (bColorBlue && ResourceIds.colorResIds[i] == R.string.color_blue)
                    || (bColorWhite && ResourceIds.colorResIds[i] == R.string.color_white)
                    || (bColorBlueGreen && ResourceIds.colorResIds[i] == R.string.color_blue_green)
                    || (bColorYellow && ResourceIds.colorResIds[i] == R.string.color_yellow)
                    || (bColorOrange && ResourceIds.colorResIds[i] == R.string.color_orange)
                    || (bColorAmber && ResourceIds.colorResIds[i] == R.string.color_amber)
                    || (bColorViolet && ResourceIds.colorResIds[i] == R.string.color_violet)
                    || (bColorPink && ResourceIds.colorResIds[i] == R.string.color_pink)
            ) && (
                    (bPackClear && ResourceIds.lensResIds[i] == R.string.led_pack_clear)
                            || (bPackDiffWhite && ResourceIds.lensResIds[i] == R.string.led_pack_diff_white)
                            || (bPackDiffRed && ResourceIds.lensResIds[i] == R.string.led_pack_diff_red)
                            || (bPackDiffGreen && ResourceIds.lensResIds[i] == R.string.led_pack_diff_green)
                            || (bPackDiffBlue && ResourceIds.lensResIds[i] == R.string.led_pack_diff_blue)
                            || (bPackDiffYellow && ResourceIds.lensResIds[i] == R.string.led_pack_diff_yellow)
                            || (bPackDiffAmber && ResourceIds.lensResIds[i] == R.string.led_pack_diff_amber)
                            || (bPackDiffOrange && ResourceIds.lensResIds[i] == R.string.led_pack_diff_orange)
                            || (bPackTransRed && ResourceIds.lensResIds[i] == R.string.led_pack_trans_red)
                            || (bPackTransGreen && ResourceIds.lensResIds[i] == R.string.led_pack_trans_green)
                            || (bPackTransBlue && ResourceIds.lensResIds[i] == R.string.led_pack_trans_blue)
                            || (bPackTransYellow && ResourceIds.lensResIds[i] == R.string.led_pack_trans_yellow)
                            || (bPackTransAmber && ResourceIds.lensResIds[i] == R.string.led_pack_trans_amber)
                            || (bPackTransOrange && ResourceIds.lensResIds[i] == R.string.led_pack_trans_orange))
            ) {
                nNum++;
            }
        }

        // With all flags false the count is 0, and findByParams then returns null.
        return nNum;
    }

    /**
     * Returns the ascending indices of records that pass the same color-and-package test as
     * getNumByParams, or null when none pass.
     */
    public int[] findByParams(// цвет
                              boolean bColorRed,
                              boolean bColorGreen,
                              boolean bColorBlue,
                              boolean bColorWhite,
                              boolean bColorBlueGreen,
                              boolean bColorYellow,
                              boolean bColorOrange,
                              boolean bColorAmber,
                              boolean bColorViolet,
                              boolean bColorPink,
                              // упаковка
                              boolean bPackClear,
                              boolean bPackDiffWhite,
                              boolean bPackDiffRed,
                              boolean bPackDiffGreen,
                              boolean bPackDiffBlue,
                              boolean bPackDiffYellow,
                              boolean bPackDiffAmber,
                              boolean bPackDiffOrange,
                              boolean bPackTransRed,
                              boolean bPackTransGreen,
                              boolean bPackTransBlue,
                              boolean bPackTransYellow,
                              boolean bPackTransAmber,
                              boolean bPackTransOrange) {
        // All 24 arguments are booleans passed by position. Swapping two of them still compiles
        // but silently changes the count, which would then disagree with the fill loop below.
        int nNum = getNumByParams(bColorRed, bColorGreen, bColorBlue, bColorWhite,
                bColorBlueGreen, bColorYellow, bColorOrange, bColorAmber, bColorViolet,
                bColorPink, bPackClear, bPackDiffWhite, bPackDiffRed, bPackDiffGreen,
                bPackDiffBlue, bPackDiffYellow, bPackDiffAmber, bPackDiffOrange,
                bPackTransRed, bPackTransGreen, bPackTransBlue, bPackTransYellow,
                bPackTransAmber, bPackTransOrange); // количество найденных по параметрам
        int[] narrId = null; // массив индексов найденных записей
        int j = 0; // счетчик цикла

        // A count of 0 returns null without scanning again.
        if (nNum > 0) {
            narrId = new int[nNum];

            for (int i = 0; i < LedCatalog.partNumbers.length; i++) {
                // This test duplicates the one in getNumByParams term for term. Any edit made
                // there must be made here too, or more matches than nNum overrun narrId, or fewer
                // leave trailing zeros.
                if (((bColorRed && ResourceIds.colorResIds[i] == R.string.color_red)
                        || (bColorGreen && ResourceIds.colorResIds[i] == R.string.color_green)
                        || (bColorBlue && ResourceIds.colorResIds[i] == R.string.color_blue)
                        || (bColorWhite && ResourceIds.colorResIds[i] == R.string.color_white)
                        || (bColorBlueGreen && ResourceIds.colorResIds[i] == R.string.color_blue_green)
                        || (bColorYellow && ResourceIds.colorResIds[i] == R.string.color_yellow)
                        || (bColorOrange && ResourceIds.colorResIds[i] == R.string.color_orange)
                        || (bColorAmber && ResourceIds.colorResIds[i] == R.string.color_amber)
                        || (bColorViolet && ResourceIds.colorResIds[i] == R.string.color_violet)
                        || (bColorPink && ResourceIds.colorResIds[i] == R.string.color_pink)
                ) && (
                        (bPackClear && ResourceIds.lensResIds[i] == R.string.led_pack_clear)
                                || (bPackDiffWhite && ResourceIds.lensResIds[i] == R.string.led_pack_diff_white)
                                || (bPackDiffRed && ResourceIds.lensResIds[i] == R.string.led_pack_diff_red)
                                || (bPackDiffGreen && ResourceIds.lensResIds[i] == R.string.led_pack_diff_green)
                                || (bPackDiffBlue && ResourceIds.lensResIds[i] == R.string.led_pack_diff_blue)
                                || (bPackDiffYellow && ResourceIds.lensResIds[i] == R.string.led_pack_diff_yellow)
                                || (bPackDiffAmber && ResourceIds.lensResIds[i] == R.string.led_pack_diff_amber)
                                || (bPackDiffOrange && ResourceIds.lensResIds[i] == R.string.led_pack_diff_orange)
                                || (bPackTransRed && ResourceIds.lensResIds[i] == R.string.led_pack_trans_red)
                                || (bPackTransGreen && ResourceIds.lensResIds[i] == R.string.led_pack_trans_green)
                                || (bPackTransBlue && ResourceIds.lensResIds[i] == R.string.led_pack_trans_blue)
                                || (bPackTransYellow && ResourceIds.lensResIds[i] == R.string.led_pack_trans_yellow)
                                || (bPackTransAmber && ResourceIds.lensResIds[i] == R.string.led_pack_trans_amber)
                                || (bPackTransOrange && ResourceIds.lensResIds[i] == R.string.led_pack_trans_orange))
                ) {
                    // Indices are stored in scan order, so the result is sorted ascending with no
                    // duplicates.
                    narrId[j] = i;
                    j++;
                }
            }

            return narrId;
        } else {
            return null;
        }
    }

    /* функция получения названия */
    public String getName(int nId) {
        // The test nId <= length - 1 is the same as nId < length. For an empty array the bound is
        // -1, so every id returns null.
        if (nId >= 0 && nId <= LedCatalog.partNumbers.length - 1) {
            return LedCatalog.partNumbers[nId];
        } else {
            return null;
        }
    }

    /* функция получения длины волны */
    public String getLambda(int nId) {
        // Each getter checks against its own array, not partNumbers. A shorter wavelengths array
        // gives null for the high ids instead of throwing.
        if (nId >= 0 && nId <= LedCatalog.wavelengths.length - 1) {
            return LedCatalog.wavelengths[nId];
        } else {
            return null;
        }
    }

    /* функция получения средней силы света */
    public String getIntensity(int nId) {
        // Intensity is returned as stored text, unparsed. Callers that need a number must parse it
        // themselves.
        if (nId >= 0 && nId <= LedCatalog.intensities.length - 1) {
            return LedCatalog.intensities[nId];
        } else {
            return null;
        }
    }

    /* функция получения угла обзора */
    public String getAngle(int nId) {
        // The view angle is returned as stored text. Null means only that nId is outside
        // viewAngles.
        if (nId >= 0 && nId <= LedCatalog.viewAngles.length - 1) {
            return LedCatalog.viewAngles[nId];
        } else {
            return null;
        }
    }

    /* функция получения изготовителя */
    public String getManufacturer(int nId) {
        // Manufacturer text comes straight from the catalog, and an out-of-range id gives null.
        if (nId >= 0 && nId <= LedCatalog.manufacturers.length - 1) {
            return LedCatalog.manufacturers[nId];
        } else {
            return null;
        }
    }

    /* функция получения цвета */
    public int getColor(int nId) {
        // The result is an R.string id, the same value getNumByParams compares against. 0 marks an
        // out-of-range id.
        if (nId >= 0 && nId <= ResourceIds.colorResIds.length - 1) {
            return ResourceIds.colorResIds[nId];
        } else {
            return 0;
        }
    }

    /* функция получения типа упаковки */
    public int getPack(int nId) {
        // This getter reads sizeResIds. Package color lives in lensResIds, which getPackColor
        // returns.
        if (nId >= 0 && nId <= ResourceIds.sizeResIds.length - 1) {
            return ResourceIds.sizeResIds[nId];
        } else {
            return 0;
        }
    }

    /* функция получения номера предпросмотра */
    public int getPrev(int nId) {
        // Returns the entry from imageResIds, or 0 when nId is outside that array.
        if (nId >= 0 && nId <= ResourceIds.imageResIds.length - 1) {
            return ResourceIds.imageResIds[nId];
        } else {
            return 0;
        }
    }

    /* функция получения цвета упаковки */
    public int getPackColor(int nId) {
        // lensResIds is the array the package flags in getNumByParams filter on, so this value
        // shows which package flag selects the record.
        if (nId >= 0 && nId <= ResourceIds.lensResIds.length - 1) {
            return ResourceIds.lensResIds[nId];
        } else {
            return 0;
        }
    }
}
