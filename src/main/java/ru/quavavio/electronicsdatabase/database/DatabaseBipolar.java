package ru.quavavio.electronicsdatabase.database;

import app.data.PartCatalog;
import app.data.TransistorTable;

/**
 * DatabaseBipolar.java
 * Класс для работы с биполярными транзисторами
 */
public final class DatabaseBipolar {

    /**
     * getNumTotal - возвращает кол-во всех элементов в массиве
     * @return int
     */
    public int getNumTotal() {
        // The count is taken from the name array. Every other array in PartCatalog and
        // TransistorTable is read at the same index, so they all need at least this length and the
        // same row order.
        return PartCatalog.partNames.length;
    }

    /**
     * getNumByName - возвращает кол-во элементов в массиве, удовлетворяющих строке поиска
     * @param s - строка поиска
     * @return int
     */
    public int getNumByName(String s) {
        int numByName = 0;
        // The emptiness check runs before trimming. A query of only spaces passes it, trims to an
        // empty string and then matches every entry, because every string contains "". A null
        // query throws NullPointerException.
        if(s.length() > 0) {
            for (int i = 0; i < PartCatalog.partNames.length; i++) {
                String name = s.trim();
                name = name.toUpperCase();
                // Both sides are upper-cased with the default locale, so this is a
                // case-insensitive substring match; for example "bc5" matches "BC547".
                String array_name = PartCatalog.partNames[i].toUpperCase();
                if(array_name.contains(name)){
                    numByName++;
                }
            }
        }
        return numByName;
    }

    /**
     * findByName - производит поиск элементов массива по строке поиска
     * @param s - строка поиска
     * @return массив с найденными в базе элементами
     */
    public int[] findByName(String s) {
        int[] result = null;
        // The result array is sized from this count. The loop below must apply exactly the same
        // trim, upper-case and contains test, or the array ends with unused zeros or overflows.
        int numResult = this.getNumByName(s);
        String name = s.trim();
        name = name.toUpperCase();
        // When nothing matches, the method returns null rather than an empty array, so callers
        // must check for null.
        if(numResult > 0) {
            result = new int[numResult];
            int n = 0;
            for (int i = 0; i < PartCatalog.partNames.length; i++) {
                String array_name = PartCatalog.partNames[i].toUpperCase(); //переводим в верхний регистр
                if(array_name.contains(name)){
                    result[n] = i;
                    n++;
                }
            }
        }
        return result;
    }

    /**
     * getNumByParams - возвращает кол-во элементов в массиве, удовлетворяющих заданным параметрам поиска
     * параметры поиска заданы в виде диапазона
     * @param dUcboMin - минимальное значение
     * @param dUcboMax - максимальное значение
     * @param dIcMin - минимальное значение
     * @param dIcMax - максимальное значение
     * @param dHfeMin - минимальное значение
     * @param dHfeMax - максимальное значение
     * @param bNpn - NPN тип транзистора
     * @param bPnp - PNP тип транзистора
     * @param bPackSot23 - корпус SOT-23
     * @param bPackTo3p - корпус TO-3P
     * @param bPackTo92 - корпус TO-92
     * @param bPackTo126 - корпус TO-126
     * @param bPackTo218 - корпус TO-218
     * @param bPackTo220 - корпус TO-220
     * @param bPackTo247 - корпус TO-247
     * @param bPackTo3 - корпус TO-3
     * @param bPackOthers - остальные корпуса
     * @return int
     */
    public int getNumByParams(double dUcboMin, double dUcboMax, double dIcMin, double dIcMax, double dHfeMin,
                              double dHfeMax, boolean bNpn, boolean bPnp, boolean bPackSot23, boolean bPackTo3p,
                              boolean bPackTo92, boolean bPackTo126, boolean bPackTo218, boolean bPackTo220,
                              boolean bPackTo247, boolean bPackTo3, boolean bPackOthers) {
        // All three ranges include both ends. A minimum above its maximum matches nothing.
        int numByParams = 0;
        for (int i = 0; i < PartCatalog.partNames.length; i++) {
            // Voltage and current are compared by magnitude, so a stored "-60" counts as 60 and
            // fits a range of 50 to 100. hfe keeps its sign. Any entry that is not a number throws
            // NumberFormatException and ends the whole search.
            double dArrayUcboTmp = Math.abs(Double.parseDouble(TransistorTable.voltages[i]));
            double dArrayIcTmp = Math.abs(Double.parseDouble(TransistorTable.currents[i]));
            double dArrayHfeTmp = Double.parseDouble(TransistorTable.gains[i]);
            if( (dArrayUcboTmp >= dUcboMin && dArrayUcboTmp <= dUcboMax) &&
                (dArrayIcTmp >= dIcMin && dArrayIcTmp <= dIcMax) &&
                (dArrayHfeTmp >= dHfeMin && dArrayHfeTmp <= dHfeMax)) {
                // The type must be exactly "NPN" or "PNP". With both flags false, nothing is
                // counted.
                if(
                  (bNpn && PartCatalog.polarities[i].equals("NPN")) ||
                  (bPnp && PartCatalog.polarities[i].equals("PNP")) ) {
                    // SOT-23 and TO-3 need an exact match and the rest need a substring. So the
                    // TO-3 flag never picks up "TO-3P", while the TO-220 flag picks up any package
                    // containing "TO-220". "Others" means a package that matches none of the
                    // listed patterns, whatever flags are set. A TO-220 part therefore stays
                    // excluded when its own flag is off.
                    if( (bPackSot23 && TransistorTable.packageNames[i].equals("SOT-23")) ||
                        (bPackTo3p && TransistorTable.packageNames[i].contains("TO-3P")) ||
                        (bPackTo92 && TransistorTable.packageNames[i].contains("TO-92")) ||
                        (bPackTo126 && TransistorTable.packageNames[i].contains("TO-126")) ||
                        (bPackTo218 && TransistorTable.packageNames[i].contains("TO-218")) ||
                        (bPackTo220 && TransistorTable.packageNames[i].contains("TO-220")) ||
                        (bPackTo247 && TransistorTable.packageNames[i].contains("TO-247")) ||
                        (bPackTo3 && TransistorTable.packageNames[i].equals("TO-3")) ||
                        (bPackOthers && !TransistorTable.packageNames[i].equals("SOT-23") &&
                                        !TransistorTable.packageNames[i].contains("TO-3P") &&
                                        !TransistorTable.packageNames[i].contains("TO-92") &&
                                        !TransistorTable.packageNames[i].contains("TO-126") &&
                                        !TransistorTable.packageNames[i].contains("TO-218") &&
                                        !TransistorTable.packageNames[i].contains("TO-220") &&
                                        !TransistorTable.packageNames[i].contains("TO-247") &&
                                        !TransistorTable.packageNames[i].equals("TO-3")) ) {
                        numByParams++;
                    }
                }
            }
        }
        return numByParams;
    }

    /**
     * findByParams - производит поиск элементов массива по заданным параметрам
     * параметры поиска заданы в виде диапазона
     * @param dUcboMin - минимальное значение
     * @param dUcboMax - максимальное значение
     * @param dIcMin - минимальное значение
     * @param dIcMax - максимальное значение
     * @param dHfeMin - минимальное значение
     * @param dHfeMax - максимальное значение
     * @param bNpn - NPN тип транзистора
     * @param bPnp - PNP тип транзистора
     * @param bPackSot23 - корпус SOT-23
     * @param bPackTo3p - корпус TO-3P
     * @param bPackTo92 - корпус TO-92
     * @param bPackTo126 - корпус TO-126
     * @param bPackTo218 - корпус TO-218
     * @param bPackTo220 - корпус TO-220
     * @param bPackTo247 - корпус TO-247
     * @param bPackTo3 - корпус TO-3
     * @param bPackOthers - остальные корпуса
     * @return массив с найденными в базе элементами
     */
    public int[] findByParams(double dUcboMin, double dUcboMax, double dIcMin, double dIcMax, double dHfeMin,
                              double dHfeMax, boolean bNpn, boolean bPnp, boolean bPackSot23, boolean bPackTo3p,
                              boolean bPackTo92, boolean bPackTo126, boolean bPackTo218, boolean bPackTo220,
                              boolean bPackTo247, boolean bPackTo3, boolean bPackOthers) {
        int[] result = null;
        // The result size comes from getNumByParams. The tests below must stay identical to it,
        // including the Math.abs calls and every package pattern.
        int numResult = this.getNumByParams(dUcboMin, dUcboMax, dIcMin, dIcMax, dHfeMin, dHfeMax,
                                            bNpn, bPnp, bPackSot23, bPackTo3p, bPackTo92, bPackTo126,
                                            bPackTo218, bPackTo220, bPackTo247, bPackTo3, bPackOthers);
        // When nothing matches, the method returns null, not an empty array.
        if(numResult > 0) {
            result = new int[numResult];
            int n = 0;
            for (int i = 0; i < PartCatalog.partNames.length; i++) {
                double dArrayUcboTmp = Math.abs(Double.parseDouble(TransistorTable.voltages[i]));
                double dArrayIcTmp = Math.abs(Double.parseDouble(TransistorTable.currents[i]));
                double dArrayHfeTmp = Double.parseDouble(TransistorTable.gains[i]);
                if( (dArrayUcboTmp >= dUcboMin && dArrayUcboTmp <= dUcboMax) &&
                    (dArrayIcTmp >= dIcMin && dArrayIcTmp <= dIcMax) &&
                    (dArrayHfeTmp >= dHfeMin && dArrayHfeTmp <= dHfeMax)) {
                    if(
                      (bNpn && PartCatalog.polarities[i].equals("NPN")) ||
                      (bPnp && PartCatalog.polarities[i].equals("PNP")) ) {
                        if( (bPackSot23 && TransistorTable.packageNames[i].equals("SOT-23")) ||
                            (bPackTo3p && TransistorTable.packageNames[i].contains("TO-3P")) ||
                            (bPackTo92 && TransistorTable.packageNames[i].contains("TO-92")) ||
                            (bPackTo126 && TransistorTable.packageNames[i].contains("TO-126")) ||
                            (bPackTo218 && TransistorTable.packageNames[i].contains("TO-218")) ||
                            (bPackTo220 && TransistorTable.packageNames[i].contains("TO-220")) ||
                            (bPackTo247 && TransistorTable.packageNames[i].contains("TO-247")) ||
                            (bPackTo3 && TransistorTable.packageNames[i].equals("TO-3")) ) {
                            result[n] = i;
                            n++;
                        } else {
                            // This branch is the "others" term of getNumByParams written
                            // separately. Together the two branches accept the same rows as that
                            // count, and each index is stored at most once.
                            if( (bPackOthers && !TransistorTable.packageNames[i].equals("SOT-23") &&
                                                !TransistorTable.packageNames[i].contains("TO-3P") &&
                                                !TransistorTable.packageNames[i].contains("TO-92") &&
                                                !TransistorTable.packageNames[i].contains("TO-126") &&
                                                !TransistorTable.packageNames[i].contains("TO-218") &&
                                                !TransistorTable.packageNames[i].contains("TO-220") &&
                                                !TransistorTable.packageNames[i].contains("TO-247") &&
                                                !TransistorTable.packageNames[i].equals("TO-3")) ) {
                                result[n] = i;
                                n++;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * getName - возвращает строковое наименование из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getName(int n) {
        String name = null;
        // An index out of range, negative ones included, gives null instead of an exception. Each
        // getter checks the length of its own array.
        if(n >= 0 && n <= PartCatalog.partNames.length - 1) {
            name = PartCatalog.partNames[n];
        }
        return name;
    }

    /**
     * getType - возвращает строковое описание из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getType(int n) {
        String type = null;
        if(n >= 0 && n <= PartCatalog.polarities.length - 1) {
            type = PartCatalog.polarities[n];
        }
        return type;
    }

    /**
     * getUcbo - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getUcbo(int n) {
        String ucbo = null;
        if(n >= 0 && n <= TransistorTable.voltages.length - 1) {
            ucbo = TransistorTable.voltages[n];
        }
        return ucbo;
    }

    /**
     * getIc - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getIc(int n) {
        String ic = null;
        if(n >= 0 && n <= TransistorTable.currents.length - 1) {
            ic = TransistorTable.currents[n];
        }
        return ic;
    }

    /**
     * getPc - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getPc(int n) {
        String pc = null;
        if(n >= 0 && n <= TransistorTable.powers.length - 1) {
            pc = TransistorTable.powers[n];
        }
        return pc;
    }

    /**
     * getFt - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getFt(int n) {
        String ft = null;
        if(n >= 0 && n <= TransistorTable.frequencies.length - 1) {
            ft = TransistorTable.frequencies[n];
        }
        return ft;
    }

    /**
     * getHfe - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getHfe(int n) {
        String hfe = null;
        if(n >= 0 && n <= TransistorTable.gains.length - 1) {
            hfe = TransistorTable.gains[n];
        }
        return hfe;
    }

    /**
     * getPack - возвращает строковое описание из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getPack(int n) {
        String pack = null;
        if(n >= 0 && n <= TransistorTable.packageNames.length - 1) {
            pack = TransistorTable.packageNames[n];
        }
        return pack;
    }

    /**
     * getPreview - возвращает значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return int
     */
    public int getPreview(int n) {
        int preview = 0;
        // An index out of range gives 0, which cannot be told apart from a stored 0.
        if(n >= 0 && n <= TransistorTable.packageResourceIds.length - 1) {
            preview = TransistorTable.packageResourceIds[n];
        }
        return preview;
    }

}
