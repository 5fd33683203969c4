package ru.quavavio.electronicsdatabase.database;

import app.data.IgbtData;

/**
 * DatabaseIgbt.java
 * Класс для работы с igbt
 */

public final class DatabaseIgbt {

    /**
     * getNumTotal - возвращает кол-во всех элементов в массиве
     * @return int
     */
    public int getNumTotal() {
        // The count comes from the name array. uce, ic and pack are read at the same index in the
        // searches, so they must be at least as long and in the same order.
        return IgbtData.names.length;
    }

    /**
     * getNumByName - возвращает кол-во элементов в массиве, удовлетворяющих строке поиска
     * @param s - строка поиска
     * @return int
     */
    public int getNumByName(String s) {
        int numByName = 0;
        // A query of only spaces passes this check and then matches every entry, because the
        // trimmed empty string is contained in every name. A null query throws
        // NullPointerException.
        if(s.length() > 0) {
            for (int i = 0; i < IgbtData.names.length; i++) {
                String name = s.trim();
                name = name.toUpperCase();
                String array_name = IgbtData.names[i].toUpperCase();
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
        // The result array is sized from this count, so the loop below must keep the same trim,
        // upper-case and contains test. When nothing matches, the method returns null.
        int numResult = this.getNumByName(s);
        String name = s.trim();
        name = name.toUpperCase();
        if(numResult > 0) {
            result = new int[numResult];
            int n = 0;
            for (int i = 0; i < IgbtData.names.length; i++) {
                String array_name = IgbtData.names[i].toUpperCase(); //переводим в верхний регистр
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
     * @param dUceMin - минимальное значение
     * @param dUceMax - максимальное значение
     * @param dIcMin - минимальное значение
     * @param dIcMax - максимальное значение
     * @param bPackTo252Dpak - корпус TO-252/D-PAK
     * @param bPackTo263D2pak - корпус TO-263/D2-PAK
     * @param bPackTo268D3pak - корпус TO-268/D3-PAK
     * @param bPackTo251Ipak - корпус TO-251/I-PAK
     * @param bPackTo262I2pak - корпус TO-262/I2-PAK
     * @param bPackTo220 - корпус TO-220
     * @param bPackTo247 - корпус TO-247
     * @param bPackTo264 - корпус TO-264
     * @param bPackTo3p - корпус TO-3P
     * @param bPackOthers - другие корпуса
     * @return int
     */
    public int getNumByParams(double dUceMin, double dUceMax, double dIcMin, double dIcMax, boolean bPackTo252Dpak,
                              boolean bPackTo263D2pak, boolean bPackTo268D3pak, boolean bPackTo251Ipak,
                              boolean bPackTo262I2pak, boolean bPackTo220, boolean bPackTo247, boolean bPackTo264,
                              boolean bPackTo3p, boolean bPackOthers) {
        int numByParams = 0;
        for (int i = 0; i < IgbtData.names.length; i++) {
            // Voltage and current are compared by magnitude, so "-600" counts as 600 and fits a
            // range of 500 to 1200. Both ranges include their ends. An entry that is not a number
            // throws NumberFormatException and ends the search.
            double dArrayUceTmp = Math.abs(Double.parseDouble(IgbtData.voltages[i]));
            double dArrayIcTmp = Math.abs(Double.parseDouble(IgbtData.currents[i]));
            if( (dArrayUceTmp >= dUceMin && dArrayUceTmp <= dUceMax) &&
                (dArrayIcTmp >= dIcMin && dArrayIcTmp <= dIcMax)) {
                // Each of the first five flags accepts two package names. TO-252, TO-263, TO-220,
                // TO-247, TO-264 and TO-3P match as substrings, while TO-268, TO-251, TO-262 and
                // every PAK name must match exactly. So "TO-268AA" falls under others. "Others"
                // means matching none of these patterns, whatever flags are set. Unlike the
                // bipolar search, there is no type filter.
                if( (bPackTo252Dpak && IgbtData.packages[i].contains("TO-252")) ||
                    (bPackTo252Dpak && IgbtData.packages[i].equals("D-PAK")) ||
                    (bPackTo263D2pak && IgbtData.packages[i].contains("TO-263")) ||
                    (bPackTo263D2pak && IgbtData.packages[i].equals("D2-PAK")) ||
                    (bPackTo268D3pak && IgbtData.packages[i].equals("TO-268")) ||
                    (bPackTo268D3pak && IgbtData.packages[i].equals("D3-PAK")) ||
                    (bPackTo251Ipak && IgbtData.packages[i].equals("TO-251")) ||
                    (bPackTo251Ipak && IgbtData.packages[i].equals("I-PAK")) ||
                    (bPackTo262I2pak && IgbtData.packages[i].equals("TO-262")) ||
                    (bPackTo262I2pak && IgbtData.packages[i].equals("I2-PAK")) ||
                    (bPackTo220 && IgbtData.packages[i].contains("TO-220")) ||
                    (bPackTo247 && IgbtData.packages[i].contains("TO-247")) ||
                    (bPackTo264 && IgbtData.packages[i].contains("TO-264")) ||
                    (bPackTo3p && IgbtData.packages[i].contains("TO-3P")) ||
                    (bPackOthers && !IgbtData.packages[i].contains("TO-252") &&
                                    !IgbtData.packages[i].equals("D-PAK") &&
                                    !IgbtData.packages[i].contains("TO-263") &&
                                    !IgbtData.packages[i].equals("D2-PAK") &&
                                    !IgbtData.packages[i].equals("TO-268") &&
                                    !IgbtData.packages[i].equals("D3-PAK") &&
                                    !IgbtData.packages[i].equals("TO-251") &&
                                    !IgbtData.packages[i].equals("I-PAK") &&
                                    !IgbtData.packages[i].equals("TO-262") &&
                                    !IgbtData.packages[i].equals("I2-PAK") &&
                                    !IgbtData.packages[i].contains("TO-220") &&
                                    !IgbtData.packages[i].contains("TO-247") &&
                                    !IgbtData.packages[i].contains("TO-264") &&
                                    !IgbtData.packages[i].contains("TO-3P")) ) {
                    numByParams++;
                }
            }
        }
        return numByParams;
    }

    /**
     * findByParams - производит поиск элементов массива по заданным параметрам
     * параметры поиска заданы в виде диапазона
     * @param dUceMin - минимальное значение
     * @param dUceMax - максимальное значение
     * @param dIcMin - минимальное значение
     * @param dIcMax - максимальное значение
     * @param bPackTo252Dpak - корпус TO-252/D-PAK
     * @param bPackTo263D2pak - корпус TO-263/D2-PAK
     * @param bPackTo268D3pak - корпус TO-268/D3-PAK
     * @param bPackTo251Ipak - корпус TO-251/I-PAK
     * @param bPackTo262I2pak - корпус TO-262/I2-PAK
     * @param bPackTo220 - корпус TO-220
     * @param bPackTo247 - корпус TO-247
     * @param bPackTo264 - корпус TO-264
     * @param bPackTo3p - корпус TO-3P
     * @param bPackOthers - другие корпуса
     * @return массив с найденными в базе элементами
     */
    public int[] findByParams(double dUceMin, double dUceMax, double dIcMin, double dIcMax, boolean bPackTo252Dpak,
                              boolean bPackTo263D2pak, boolean bPackTo268D3pak, boolean bPackTo251Ipak,
                              boolean bPackTo262I2pak, boolean bPackTo220, boolean bPackTo247, boolean bPackTo264,
                              boolean bPackTo3p, boolean bPackOthers) {
        int[] result = null;
        // The result is sized from getNumByParams. The range test and package patterns below must
        // stay identical to it, or the array overflows or keeps trailing zeros.
        int numResult = this.getNumByParams(dUceMin, dUceMax, dIcMin, dIcMax, bPackTo252Dpak, bPackTo263D2pak,
                bPackTo268D3pak, bPackTo251Ipak, bPackTo262I2pak, bPackTo220, bPackTo247, bPackTo264, bPackTo3p,
                bPackOthers);
        // When nothing matches, the method returns null, not an empty array.
        if(numResult > 0) {
            result = new int[numResult];
            int n = 0;
            for (int i = 0; i < IgbtData.names.length; i++) {
                double dArrayUceTmp = Math.abs(Double.parseDouble(IgbtData.voltages[i]));
                double dArrayIcTmp = Math.abs(Double.parseDouble(IgbtData.currents[i]));
                if( (dArrayUceTmp >= dUceMin && dArrayUceTmp <= dUceMax) &&
                        (dArrayIcTmp >= dIcMin && dArrayIcTmp <= dIcMax)) {
                    if( (bPackTo252Dpak && IgbtData.packages[i].contains("TO-252")) ||
                        (bPackTo252Dpak && IgbtData.packages[i].equals("D-PAK")) ||
                        (bPackTo263D2pak && IgbtData.packages[i].contains("TO-263")) ||
                        (bPackTo263D2pak && IgbtData.packages[i].equals("D2-PAK")) ||
                        (bPackTo268D3pak && IgbtData.packages[i].equals("TO-268")) ||
                        (bPackTo268D3pak && IgbtData.packages[i].equals("D3-PAK")) ||
                        (bPackTo251Ipak && IgbtData.packages[i].equals("TO-251")) ||
                        (bPackTo251Ipak && IgbtData.packages[i].equals("I-PAK")) ||
                        (bPackTo262I2pak && IgbtData.packages[i].equals("TO-262")) ||
                        (bPackTo262I2pak && IgbtData.packages[i].equals("I2-PAK")) ||
                        (bPackTo220 && IgbtData.packages[i].contains("TO-220")) ||
                        (bPackTo247 && IgbtData.packages[i].contains("TO-247")) ||
                        (bPackTo264 && IgbtData.packages[i].contains("TO-264")) ||
                        (bPackTo3p && IgbtData.packages[i].contains("TO-3P")) ) {
                        result[n] = i;
                        n++;
                    } else {
                        // This branch is the "others" term of getNumByParams written separately.
                        // Together with the branch above, it accepts exactly the rows that were
                        // counted, and each index is stored at most once.
                        if( bPackOthers && !IgbtData.packages[i].contains("TO-252") &&
                                           !IgbtData.packages[i].equals("D-PAK") &&
                                           !IgbtData.packages[i].contains("TO-263") &&
                                           !IgbtData.packages[i].equals("D2-PAK") &&
                                           !IgbtData.packages[i].equals("TO-268") &&
                                           !IgbtData.packages[i].equals("D3-PAK") &&
                                           !IgbtData.packages[i].equals("TO-251") &&
                                           !IgbtData.packages[i].equals("I-PAK") &&
                                           !IgbtData.packages[i].equals("TO-262") &&
                                           !IgbtData.packages[i].equals("I2-PAK") &&
                                           !IgbtData.packages[i].contains("TO-220") &&
                                           !IgbtData.packages[i].contains("TO-247") &&
                                           !IgbtData.packages[i].contains("TO-264") &&
                                           !IgbtData.packages[i].contains("TO-3P")) {
                            result[n] = i;
                            n++;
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
        // An index out of range, negative ones included, gives null. Each getter checks its own
        // array's length.
        if(n >= 0 && n <= IgbtData.names.length - 1) {
            name = IgbtData.names[n];
        }
        return name;
    }

    /**
     * getUce - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getUce(int n) {
        String uce = null;
        if(n >= 0 && n <= IgbtData.voltages.length - 1) {
            uce = IgbtData.voltages[n];
        }
        return uce;
    }

    /**
     * getIc - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getIc(int n) {
        String ic = null;
        if(n >= 0 && n <= IgbtData.currents.length - 1) {
            ic = IgbtData.currents[n];
        }
        return ic;
    }

    /**
     * getUcesat - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getUcesat(int n) {
        String ucesat = null;
        if(n >= 0 && n <= IgbtData.saturationVoltages.length - 1) {
            ucesat = IgbtData.saturationVoltages[n];
        }
        return ucesat;
    }

    /**
     * getPack - возвращает строковое описание из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getPack(int n) {
        String pack = null;
        if(n >= 0 && n <= IgbtData.packages.length - 1) {
            pack = IgbtData.packages[n];
        }
        return pack;
    }

    /**
     * getVendor - возвращает строковое описание из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getVendor(int n) {
        String vendor = null;
        if(n >= 0 && n <= IgbtData.makers.length - 1) {
            vendor = IgbtData.makers[n];
        }
        return vendor;
    }

    /**
     * getPreview - возвращает значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return int
     */
    public int getPreview(int n) {
        int preview = 0;
        // An index out of range gives 0, which cannot be told apart from a stored 0.
        if(n >= 0 && n <= IgbtData.imageResources.length - 1) {
            preview = IgbtData.imageResources[n];
        }
        return preview;
    }

}
