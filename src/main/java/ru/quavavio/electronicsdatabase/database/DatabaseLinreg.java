package ru.quavavio.electronicsdatabase.database;

import app.data.LinregLabels;
import app.data.LinregNumbers;
import app.data.LinregTable;
import app.data.LinregValues;

/**
 * Read-only access to the parallel arrays of LinregTable, LinregValues, LinregNumbers and
 * LinregLabels, which share one record index. LinregTable.names sets the count, and every other
 * array is read at the same index, so all
 * must be at least that long. Numeric fields are stored as strings and parsed again on each
 * search.
 */
public final class DatabaseLinreg {
    /* константы типов выходного напряжения */
    public static final int TYPE_FIX = 1; // фиксированное напряжение
    public static final int TYPE_ADJ = 2; // регулируемое напряжение
    public static final int TYPE_FIX_ADJ = 3; // фиксированное/регулируемое напряжение

    /* константы полярности напряжения */
    public static final int POLARITY_POS = 1; // положительное напряжение
    public static final int POLARITY_NEG = 2; // отрицательное напряжение

    /* получение общего количества записей в базе */
    public int getNumTotal() {
        return LinregTable.names.length;
    }

    /* поиск по названию */
    public int getNumByName(String strName) {
        int nNum = 0;

        // A null query throws NullPointerException. A whitespace-only query trims to "" and
        // matches every name, because every string contains "".
        if (strName.length() > 0) {
            strName = strName.trim().toUpperCase();

            for (int i = 0; i < LinregTable.names.length; i++) {
                if (LinregTable.names[i].toUpperCase().contains(strName)) {
                    nNum++;
                }
            }

            return nNum;
        } else {
            return 0;
        }
    }

    public int[] findByName(String strName) {
        // This count sizes narrId before the fill loop, so both must apply the same trimmed,
        // upper-cased substring test. Otherwise the fill overruns the array or leaves zeros that
        // read as record 0.
        int nNum = getNumByName(strName); // количество найденных по названию
        int[] narrId = null; // массив индексов найденных записей
        int j = 0; // счетчик цикла

        strName = strName.trim().toUpperCase();

        if (nNum > 0) {
            narrId = new int[nNum];

            for (int i = 0; i < LinregTable.names.length; i++) {
                if (LinregTable.names[i].toUpperCase().contains(strName)) {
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

    /* поиск по параметрам */
    public int getNumByParams(int nPolarity, // полярность
                              int nType, // тип выходного напряжения
                              double dVtypMin, // минимальное фиксированное напряжение, В
                              double dVtypMax, // максимальное фиксированное напряжение, В
                              double dVoMin, // минимальное регулируемое напряжение, В
                              double dVoMax, // максимальное регулируемое напряжение, В
                              double dIloadMin, // минимальный ток нагрузки, А
                              double dIloadMax, // максимальный ток нагрузки, А
                              double dVimaxMin, // минимальное входное напряжение, В
                              double dVimaxMax, // максимальное входное напряжение, В
                              // упаковка
                              boolean bPackSot23,
                              boolean bPackSot223,
                              boolean bPackDpack,
                              boolean bPackD2pack,
                              boolean bPackTo92,
                              boolean bPackTo220,
                              boolean bPackTo220f,
                              boolean bPackTo3,
                              boolean bPackOthers) {
        // Each record's text fields are parsed with Double.parseDouble. A non-numeric entry throws
        // NumberFormatException and a null one throws NullPointerException, either of which aborts
        // the whole search. Math.abs means ranges are compared on magnitude: a load current of
        // "-1.5" becomes 1.5 A, and the sign is checked separately through polarity.
        int nNum = 0; // количество найденных по параметрам
        double dIload = 0; // ток нагрузки, А
        double dVimax = 0; // входное напряжение
        double dVtyp = 0; // типовое фиксированное напряжение, В
        double dVomin = 0; // минимальное регулируемое напряжение, В
        double dVomax = 0; // максимальное регулируемое напряжение, В
        int nPack = 0; // упаковка (по списку)
        int nTypeBase = 0; // тип выходного напряжения базы

        // The loop bound is getNumTotal(), which is LinregTable.names.length.
        for (int i = 0; i < getNumTotal(); i++) {
            // ток нагрузки
            dIload = Math.abs(Double.parseDouble(LinregNumbers.outputCurrents[i]));

            // входное напряжение
            dVimax = Math.abs(Double.parseDouble(LinregNumbers.maxInputVoltages[i]));

            // минимальное регулируемое напряжение
            dVomin = Math.abs(Double.parseDouble(LinregValues.minAdjustableOutputs[i]));

            // максимальное регулируемое напряжение
            dVomax = Math.abs(Double.parseDouble(LinregValues.maxAdjustableOutputs[i]));

            // упаковка
            nPack = LinregLabels.packageIndices[i];

            // тип выходного напряжения базы
            nTypeBase = LinregTable.adjustTypes[i];

            // vtyp is parsed only for type 1 (fixed) and type 3 (fixed/adjustable). Type-2 records
            // are never read there, so they need not hold a number.
            if (LinregTable.adjustTypes[i] == TYPE_FIX || LinregTable.adjustTypes[i] == TYPE_FIX_ADJ) { // только для фиксированного или фикс./регул. напряжения
                // типовое фиксированное напряжение
                dVtyp = Math.abs(Double.parseDouble(LinregValues.fixedOutputs[i]));
            } else {
                dVtyp = 0;
            }

            // The type must match exactly, so asking for 3 returns only fix/adj records, not pure
            // fixed ones. Input-voltage and load-current bounds are inclusive. Polarity comes from
            // the first character of the iload text: 1 requires no leading '-', 2 requires one,
            // and any other nPolarity matches nothing. For adjustable types the record's output range
            // must cover the requested one. For example, a record spanning 1.25 to 37 V matches a
            // request of 3.3 to 12 V but not 1.2 to 12 V. Packages are numeric codes grouped per
            // flag. bPackOthers matches any code outside those groups, so its exclusion list must
            // track every group.
            if (nType == nTypeBase && dVimax >= dVimaxMin && dVimax <= dVimaxMax && dIload >= dIloadMin && dIload <= dIloadMax &&
                    ((nPolarity == POLARITY_POS && LinregNumbers.outputCurrents[i].charAt(0) != '-') || (nPolarity == POLARITY_NEG && LinregNumbers.outputCurrents[i].charAt(0) == '-')) &&
                    // выходное напряжение
                    ((LinregTable.adjustTypes[i] == TYPE_FIX && dVtyp >= dVtypMin && dVtyp <= dVtypMax) ||
                            (LinregTable.adjustTypes[i] == TYPE_ADJ && dVomin <= dVoMin && dVomax >= dVoMax) ||
                            (LinregTable.adjustTypes[i] == TYPE_FIX_ADJ && dVtyp >= dVtypMin && dVtyp <= dVtypMax && dVomin <= dVoMin && dVomax >= dVoMax)) &&
                    // упаковка
                    ((bPackSot23 && (nPack == 14 || nPack == 15 || nPack == 16 || nPack == 17)) ||
                            (bPackSot223 && (nPack == 21 || nPack == 22)) ||
                            (bPackDpack && (nPack == 23 || nPack == 24 || nPack == 25)) ||
                            (bPackD2pack && (nPack == 26 || nPack == 27 || nPack == 28 || nPack == 29)) ||
                            (bPackTo92 && nPack == 32) ||
                            (bPackTo220 && (nPack == 33 || nPack == 34)) ||
                            (bPackTo220f && (nPack == 35 || nPack == 36)) ||
                            (bPackTo3 && nPack == 42) ||
                            (bPackOthers && nPack != 14 && nPack != 15 && nPack != 16 && nPack != 17 && nPack != 21 && nPack != 22 &&
                                    nPack != 23 && nPack != 24 && nPack != 25 && nPack != 26 && nPack != 27 && nPack != 28 &&
                                    nPack != 29 && nPack != 32 && nPack != 33 && nPack != 34 && nPack != 35 && nPack != 36 && nPack != 42))) {
                nNum++;
            }
        }

        return nNum;
    }

    public int[] findByParams(int nPolarity, // полярность
                              int nType, // тип выходного напряжения
                              double dVtypMin, // минимальное фиксированное напряжение, В
                              double dVtypMax, // максимальное фиксированное напряжение, В
                              double dVoMin, // минимальное регулируемое напряжение, В
                              double dVoMax, // максимальное регулируемое напряжение, В
                              double dIloadMin, // минимальный ток нагрузки, А
                              double dIloadMax, // максимальный ток нагрузки, А
                              double dVimaxMin, // минимальное входное напряжение, В
                              double dVimaxMax, // максимальное входное напряжение, В
                              // упаковка
                              boolean bPackSot23,
                              boolean bPackSot223,
                              boolean bPackDpack,
                              boolean bPackD2pack,
                              boolean bPackTo92,
                              boolean bPackTo220,
                              boolean bPackTo220f,
                              boolean bPackTo3,
                              boolean bPackOthers) {
        // This count sizes narrId. The filter below repeats the one in getNumByParams, with the
        // package test moved into a nested if. It must still select exactly the same records, or
        // the fill overruns narrId or leaves zero entries that look like record 0.
        int nNum = getNumByParams(nPolarity, nType, dVtypMin, dVtypMax, dVoMin, dVoMax,
                dIloadMin, dIloadMax, dVimaxMin, dVimaxMax, bPackSot23, bPackSot223, bPackDpack, bPackD2pack,
                bPackTo92, bPackTo220, bPackTo220f, bPackTo3, bPackOthers); // количество найденных по параметрам
        int[] narrId = null; // массив индексов найденных записей
        int j = 0; // счетчик цикла

        double dIload = 0; // ток нагрузки, А
        double dVimax = 0; // входное напряжение
        double dVtyp = 0; // типовое фиксированное напряжение, В
        double dVomin = 0; // минимальное регулируемое напряжение, В
        double dVomax = 0; // максимальное регулируемое напряжение, В
        int nPack = 0; // упаковка (по списку)
        int nTypeBase = 0; // тип выходного напряжения базы

        if (nNum > 0) {
            narrId = new int[nNum];

            for (int i = 0; i < getNumTotal(); i++) {
                // ток нагрузки
                dIload = Math.abs(Double.parseDouble(LinregNumbers.outputCurrents[i]));

                // входное напряжение
                dVimax = Math.abs(Double.parseDouble(LinregNumbers.maxInputVoltages[i]));

                // минимальное регулируемое напряжение
                dVomin = Math.abs(Double.parseDouble(LinregValues.minAdjustableOutputs[i]));

                // максимальное регулируемое напряжение
                dVomax = Math.abs(Double.parseDouble(LinregValues.maxAdjustableOutputs[i]));

                // упаковка
                nPack = LinregLabels.packageIndices[i];

                // тип выходного напряжения базы
                nTypeBase = LinregTable.adjustTypes[i];

                if (LinregTable.adjustTypes[i] == TYPE_FIX || LinregTable.adjustTypes[i] == TYPE_FIX_ADJ) { // только для фиксированного или фикс./регул. напряжения
                    // типовое фиксированное напряжение
                    dVtyp = Math.abs(Double.parseDouble(LinregValues.fixedOutputs[i]));
                } else {
                    dVtyp = 0;
                }

                if (nType == nTypeBase && dVimax >= dVimaxMin && dVimax <= dVimaxMax && dIload >= dIloadMin && dIload <= dIloadMax &&
                        ((nPolarity == POLARITY_POS && LinregNumbers.outputCurrents[i].charAt(0) != '-') || (nPolarity == POLARITY_NEG && LinregNumbers.outputCurrents[i].charAt(0) == '-')) &&
                        // выходное напряжение
                        ((LinregTable.adjustTypes[i] == TYPE_FIX && dVtyp >= dVtypMin && dVtyp <= dVtypMax) ||
                                (LinregTable.adjustTypes[i] == TYPE_ADJ && dVomin <= dVoMin && dVomax >= dVoMax) ||
                                (LinregTable.adjustTypes[i] == TYPE_FIX_ADJ && dVtyp >= dVtypMin && dVtyp <= dVtypMax && dVomin <= dVoMin && dVomax >= dVoMax))) {
                    // упаковка
                    if ((bPackSot23 && (nPack == 14 || nPack == 15 || nPack == 16 || nPack == 17)) ||
                            (bPackSot223 && (nPack == 21 || nPack == 22)) ||
                            (bPackDpack && (nPack == 23 || nPack == 24 || nPack == 25)) ||
                            (bPackD2pack && (nPack == 26 || nPack == 27 || nPack == 28 || nPack == 29)) ||
                            (bPackTo92 && nPack == 32) ||
                            (bPackTo220 && (nPack == 33 || nPack == 34)) ||
                            (bPackTo220f && (nPack == 35 || nPack == 36)) ||
                            (bPackTo3 && nPack == 42) ||
                            (bPackOthers && nPack != 14 && nPack != 15 && nPack != 16 && nPack != 17 && nPack != 21 && nPack != 22 &&
                                    nPack != 23 && nPack != 24 && nPack != 25 && nPack != 26 && nPack != 27 && nPack != 28 &&
                                    nPack != 29 && nPack != 32 && nPack != 33 && nPack != 34 && nPack != 35 && nPack != 36 && nPack != 42)) {
                        narrId[j] = i;
                        j++;
                    }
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
        if (nId >= 0 && nId <= LinregTable.names.length - 1) {
            return LinregTable.names[nId];
        } else {
            return null;
        }
    }

    /* функция получения типа выходного напряжения */
    public String getType(int nId) {
        // The outer test already restricts type to 1..3, so the inner else is never reached. Bad
        // ids and other type codes give null. The returned labels are fixed strings, not
        // resources.
        if (nId >= 0 && nId <= LinregTable.adjustTypes.length - 1 && LinregTable.adjustTypes[nId] > 0 && LinregTable.adjustTypes[nId] <= 3) {
            // фиксированное
            if (LinregTable.adjustTypes[nId] == TYPE_FIX) {
                return "fix";

                // регулируемое
            } else if (LinregTable.adjustTypes[nId] == TYPE_ADJ) {
                return "adj";

                // фиксированное/регулируемое
            } else if (LinregTable.adjustTypes[nId] == TYPE_FIX_ADJ) {
                return "fix/adj";
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /* функция получения типового выходного напряжения */
    public String getVtyp(int nId) {
        if (nId >= 0 && nId <= LinregValues.fixedOutputs.length - 1) {
            return LinregValues.fixedOutputs[nId];
        } else {
            return null;
        }
    }

    /* функция получения минимального выходного напряжения */
    public String getVomin(int nId) {
        if (nId >= 0 && nId <= LinregValues.minAdjustableOutputs.length - 1) {
            return LinregValues.minAdjustableOutputs[nId];
        } else {
            return null;
        }
    }

    /* функция получения максимального выходного напряжения */
    public String getVomax(int nId) {
        if (nId >= 0 && nId <= LinregValues.maxAdjustableOutputs.length - 1) {
            return LinregValues.maxAdjustableOutputs[nId];
        } else {
            return null;
        }
    }

    /* функция получения тока нагрузки */
    public String getIload(int nId) {
        if (nId >= 0 && nId <= LinregNumbers.outputCurrents.length - 1) {
            return LinregNumbers.outputCurrents[nId];
        } else {
            return null;
        }
    }

    /* функция получения минимального входного напряжения */
    public String getVimin(int nId) {
        if (nId >= 0 && nId <= LinregNumbers.minInputVoltages.length - 1) {
            return LinregNumbers.minInputVoltages[nId];
        } else {
            return null;
        }
    }

    /* функция получения максимального входного напряжения */
    public String getVimax(int nId) {
        if (nId >= 0 && nId <= LinregNumbers.maxInputVoltages.length - 1) {
            return LinregNumbers.maxInputVoltages[nId];
        } else {
            return null;
        }
    }

    /* функция получения падения напряжения */
    public String getVdrop(int nId) {
        if (nId >= 0 && nId <= LinregLabels.dropoutVoltages.length - 1) {
            return LinregLabels.dropoutVoltages[nId];
        } else {
            return null;
        }
    }

    /* функция получения упаковки */
    public String getPack(int nId) {
        // categories holds an index into categoryNames. A code at or past its end gives null rather
        // than throwing.
        if (nId >= 0 && nId <= LinregLabels.packageIndices.length - 1 && LinregLabels.packageIndices[nId] < LinregLabels.packageNames.length) {
            return LinregLabels.packageNames[LinregLabels.packageIndices[nId]];
        } else {
            return null;
        }
    }

    /* функция получения примечания */
    public String getNote(int nId) {
        if (nId >= 0 && nId <= LinregLabels.notes.length - 1) {
            return LinregLabels.notes[nId];
        } else {
            return null;
        }
    }

    /* функция получения номера предпросмотра */
    public int getPreview(int nId) {
        // The preview number is read from LinregTable.imageResources, and out-of-range ids give 0.
        if (nId >= 0 && nId <= LinregTable.imageResources.length - 1) {
            return LinregTable.imageResources[nId];
        } else {
            return 0;
        }
    }
}
