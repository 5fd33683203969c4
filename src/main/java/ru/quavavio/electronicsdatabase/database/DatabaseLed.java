package ru.quavavio.electronicsdatabase.database;

import ru.quavavio.electronicsdatabase.R;

/**
 * Read-only access to the parallel arrays ArrayLed1 and ArrayLed2. One index i refers to the same
 * LED in every array. The record count comes from ArrayLed1.name, and the searches read
 * ArrayLed2.color and ArrayLed2.pack_color at that same i, so those arrays must be at least as
 * long as name.
 */
public final class DatabaseLed {
    /* получение общего количества записей в базе */
    public int getNumTotal() {
        return ArrayLed1.name.length;
    }

    /* поиск по названию */
    public int getNumByName(String strName) {
        int nNum = 0;

        // A null query throws NullPointerException here. The emptiness test runs on the untrimmed
        // text, so "  " passes it and trims to "". Every string contains "", so that query counts
        // every record.
        if (strName.length() > 0) {
            strName = strName.trim().toUpperCase();

            for (int i = 0; i < ArrayLed1.name.length; i++) {
                // The match is a case-insensitive substring test. For example, query "ab" becomes
                // "AB" and matches a name such as "XAB12".
                if (ArrayLed1.name[i].toUpperCase().contains(strName)) {
                    nNum++;
                }
            }

            return nNum;
        } else {
            return 0;
        }
    }

    public int[] findByName(String strName) {
        // This works in two passes: this count sizes the result array, then the loop below fills
        // it. Both passes must use the same trimmed, upper-cased substring test. If the fill found
        // more hits, the write would throw ArrayIndexOutOfBoundsException; if it found fewer,
        // trailing zeros would read as record 0.
        int nNum = getNumByName(strName); // количество найденных по названию
        int[] narrId = null; // массив индексов найденных записей
        int j = 0; // счетчик цикла

        // This is the same normalisation that getNumByName applies, so the two passes agree.
        strName = strName.trim().toUpperCase();

        // No match, including an empty query, gives null rather than an empty array, so callers
        // must check for null.
        if (nNum > 0) {
            narrId = new int[nNum];

            for (int i = 0; i < ArrayLed1.name.length; i++) {
                if (ArrayLed1.name[i].toUpperCase().contains(strName)) {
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
                              boolean bColorMagenta,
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
        // false, nothing matches. Values are compared as R.string resource ids. bColorMagenta
        // selects records stored as R.string.color_pink.
        int nNum = 0; // количество найденных по параметрам

        for (int i = 0; i < ArrayLed1.name.length; i++) {
            if (((bColorRed && ArrayLed2.color[i] == R.string.color_red)
                    || (bColorGreen && ArrayLed2.color[i] == R.string.color_green)
                    || (bColorBlue && ArrayLed2.color[i] == R.string.color_blue)
                    || (bColorWhite && ArrayLed2.color[i] == R.string.color_white)
                    || (bColorBlueGreen && ArrayLed2.color[i] == R.string.color_blue_green)
                    || (bColorYellow && ArrayLed2.color[i] == R.string.color_yellow)
                    || (bColorOrange && ArrayLed2.color[i] == R.string.color_orange)
                    || (bColorAmber && ArrayLed2.color[i] == R.string.color_amber)
                    || (bColorViolet && ArrayLed2.color[i] == R.string.color_violet)
                    || (bColorMagenta && ArrayLed2.color[i] == R.string.color_pink)
            ) && (
                    (bPackClear && ArrayLed2.pack_color[i] == R.string.led_pack_clear)
                            || (bPackDiffWhite && ArrayLed2.pack_color[i] == R.string.led_pack_diff_white)
                            || (bPackDiffRed && ArrayLed2.pack_color[i] == R.string.led_pack_diff_red)
                            || (bPackDiffGreen && ArrayLed2.pack_color[i] == R.string.led_pack_diff_green)
                            || (bPackDiffBlue && ArrayLed2.pack_color[i] == R.string.led_pack_diff_blue)
                            || (bPackDiffYellow && ArrayLed2.pack_color[i] == R.string.led_pack_diff_yellow)
                            || (bPackDiffAmber && ArrayLed2.pack_color[i] == R.string.led_pack_diff_amber)
                            || (bPackDiffOrange && ArrayLed2.pack_color[i] == R.string.led_pack_diff_orange)
                            || (bPackTransRed && ArrayLed2.pack_color[i] == R.string.led_pack_trans_red)
                            || (bPackTransGreen && ArrayLed2.pack_color[i] == R.string.led_pack_trans_green)
                            || (bPackTransBlue && ArrayLed2.pack_color[i] == R.string.led_pack_trans_blue)
                            || (bPackTransYellow && ArrayLed2.pack_color[i] == R.string.led_pack_trans_yellow)
                            || (bPackTransAmber && ArrayLed2.pack_color[i] == R.string.led_pack_trans_amber)
                            || (bPackTransOrange && ArrayLed2.pack_color[i] == R.string.led_pack_trans_orange))
            ) {
                nNum++;
            }
        }

        return nNum;
    }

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
                              boolean bColorMagenta,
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
        // This count sizes narrId, and the condition below is a copy of the one in getNumByParams.
        // Any change must go into both; otherwise the fill overruns the array or leaves zero
        // entries that look like record 0.
        int nNum = getNumByParams(bColorRed, bColorGreen, bColorBlue, bColorWhite,
                bColorBlueGreen, bColorYellow, bColorOrange, bColorAmber, bColorViolet,
                bColorMagenta, bPackClear, bPackDiffWhite, bPackDiffRed, bPackDiffGreen,
                bPackDiffBlue, bPackDiffYellow, bPackDiffAmber, bPackDiffOrange,
                bPackTransRed, bPackTransGreen, bPackTransBlue, bPackTransYellow,
                bPackTransAmber, bPackTransOrange); // количество найденных по параметрам
        int[] narrId = null; // массив индексов найденных записей
        int j = 0; // счетчик цикла

        if (nNum > 0) {
            narrId = new int[nNum];

            for (int i = 0; i < ArrayLed1.name.length; i++) {
                if (((bColorRed && ArrayLed2.color[i] == R.string.color_red)
                        || (bColorGreen && ArrayLed2.color[i] == R.string.color_green)
                        || (bColorBlue && ArrayLed2.color[i] == R.string.color_blue)
                        || (bColorWhite && ArrayLed2.color[i] == R.string.color_white)
                        || (bColorBlueGreen && ArrayLed2.color[i] == R.string.color_blue_green)
                        || (bColorYellow && ArrayLed2.color[i] == R.string.color_yellow)
                        || (bColorOrange && ArrayLed2.color[i] == R.string.color_orange)
                        || (bColorAmber && ArrayLed2.color[i] == R.string.color_amber)
                        || (bColorViolet && ArrayLed2.color[i] == R.string.color_violet)
                        || (bColorMagenta && ArrayLed2.color[i] == R.string.color_pink)
                ) && (
                        (bPackClear && ArrayLed2.pack_color[i] == R.string.led_pack_clear)
                                || (bPackDiffWhite && ArrayLed2.pack_color[i] == R.string.led_pack_diff_white)
                                || (bPackDiffRed && ArrayLed2.pack_color[i] == R.string.led_pack_diff_red)
                                || (bPackDiffGreen && ArrayLed2.pack_color[i] == R.string.led_pack_diff_green)
                                || (bPackDiffBlue && ArrayLed2.pack_color[i] == R.string.led_pack_diff_blue)
                                || (bPackDiffYellow && ArrayLed2.pack_color[i] == R.string.led_pack_diff_yellow)
                                || (bPackDiffAmber && ArrayLed2.pack_color[i] == R.string.led_pack_diff_amber)
                                || (bPackDiffOrange && ArrayLed2.pack_color[i] == R.string.led_pack_diff_orange)
                                || (bPackTransRed && ArrayLed2.pack_color[i] == R.string.led_pack_trans_red)
                                || (bPackTransGreen && ArrayLed2.pack_color[i] == R.string.led_pack_trans_green)
                                || (bPackTransBlue && ArrayLed2.pack_color[i] == R.string.led_pack_trans_blue)
                                || (bPackTransYellow && ArrayLed2.pack_color[i] == R.string.led_pack_trans_yellow)
                                || (bPackTransAmber && ArrayLed2.pack_color[i] == R.string.led_pack_trans_amber)
                                || (bPackTransOrange && ArrayLed2.pack_color[i] == R.string.led_pack_trans_orange))
                ) {
                    narrId[j] = i;
                    j++;
                }
            }

            return narrId;
        } else {
            // Callers get null, not an empty array, when nothing matched.
            return null;
        }
    }

    /* функция получения названия */
    public String getName(int nId) {
        // Out-of-range ids give null. Each getter bounds-checks only its own array, so if one
        // array is shorter, its tail ids return null without throwing.
        if (nId >= 0 && nId <= ArrayLed1.name.length - 1) {
            return ArrayLed1.name[nId];
        } else {
            return null;
        }
    }

    /* функция получения длины волны */
    public String getLambda(int nId) {
        if (nId >= 0 && nId <= ArrayLed1.lambda.length - 1) {
            return ArrayLed1.lambda[nId];
        } else {
            return null;
        }
    }

    /* функция получения средней силы света */
    public String getIntensity(int nId) {
        if (nId >= 0 && nId <= ArrayLed1.intensity.length - 1) {
            return ArrayLed1.intensity[nId];
        } else {
            return null;
        }
    }

    /* функция получения угла обзора */
    public String getAngle(int nId) {
        if (nId >= 0 && nId <= ArrayLed1.angle.length - 1) {
            return ArrayLed1.angle[nId];
        } else {
            return null;
        }
    }

    /* функция получения изготовителя */
    public String getManufacturer(int nId) {
        if (nId >= 0 && nId <= ArrayLed1.manufacturer.length - 1) {
            return ArrayLed1.manufacturer[nId];
        } else {
            return null;
        }
    }

    /* функция получения цвета */
    public int getColor(int nId) {
        // Out-of-range ids give 0. Color and pack_color hold R.string ids, and 0 is never a valid
        // Android resource id, so here 0 means "no value".
        if (nId >= 0 && nId <= ArrayLed2.color.length - 1) {
            return ArrayLed2.color[nId];
        } else {
            return 0;
        }
    }

    /* функция получения типа упаковки */
    public int getPack(int nId) {
        // Out-of-range ids give 0. If pack can store 0, that result cannot be told apart from a
        // real entry.
        if (nId >= 0 && nId <= ArrayLed2.pack.length - 1) {
            return ArrayLed2.pack[nId];
        } else {
            return 0;
        }
    }

    /* функция получения номера предпросмотра */
    public int getPrev(int nId) {
        // Out-of-range ids give 0, with the same ambiguity if prev can store 0.
        if (nId >= 0 && nId <= ArrayLed2.prev.length - 1) {
            return ArrayLed2.prev[nId];
        } else {
            return 0;
        }
    }

    /* функция получения цвета упаковки */
    public int getPackColor(int nId) {
        if (nId >= 0 && nId <= ArrayLed2.pack_color.length - 1) {
            return ArrayLed2.pack_color[nId];
        } else {
            return 0;
        }
    }
}
