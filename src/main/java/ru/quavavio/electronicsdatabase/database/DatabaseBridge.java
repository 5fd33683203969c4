package ru.quavavio.electronicsdatabase.database;

import app.data.BridgeData;

/**
 * DatabaseBridge.java
 * Класс для работы с диодными мостами
 */
public final class DatabaseBridge {

    /**
     * getNumTotal - возвращает кол-во всех элементов в массиве
     * @return int
     */
    public int getNumTotal() {
        // Rows are matched by position across name, u, i, pack and preview. The searches read u
        // and i at every index of name, so those arrays must be at least as long and in the same
        // order.
        return BridgeData.names.length;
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
            for (int i = 0; i < BridgeData.names.length; i++) {
                String name = s.trim();
                name = name.toUpperCase();
                String array_name = BridgeData.names[i].toUpperCase();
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
        // The result is sized from this count, so the loop below must keep the same trim,
        // upper-case and contains test. When nothing matches, the method returns null.
        int numResult = this.getNumByName(s);
        String name = s.trim();
        name = name.toUpperCase();
        if(numResult > 0) {
            result = new int[numResult];
            int n = 0;
            for (int i = 0; i < BridgeData.names.length; i++) {
                String array_name = BridgeData.names[i].toUpperCase(); //переводим в верхний регистр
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
     * @param dUMin - минимальное значение
     * @param dUMax - максимальное значение
     * @param dIMin - минимальное значение
     * @param dIMax - максимальное значение
     * @return int
     */
    public int getNumByParams(double dUMin, double dUMax, double dIMin, double dIMax) {
        int numByParams = 0;
        for (int i = 0; i < BridgeData.names.length; i++) {
            // Values are compared as parsed, with their sign and no Math.abs. For example, "-5"
            // fails a range of 0 to 10. Both ranges include their ends, and an entry that is not a
            // number throws NumberFormatException.
            double dArrayUTmp = Double.parseDouble(BridgeData.voltages[i]);
            double dArrayITmp = Double.parseDouble(BridgeData.currents[i]);
            if( (dArrayUTmp >= dUMin && dArrayUTmp <= dUMax) &&
                (dArrayITmp >= dIMin && dArrayITmp <= dIMax)) {
                numByParams++;
            }
        }
        return numByParams;
    }

    /**
     * findByParams - производит поиск элементов массива по заданным параметрам
     * параметры поиска заданы в виде диапазона
     * @param dUMin - минимальное значение
     * @param dUMax - максимальное значение
     * @param dIMin - минимальное значение
     * @param dIMax - максимальное значение
     * @return массив с найденными в базе элементами
     */
    public int[] findByParams(double dUMin, double dUMax, double dIMin, double dIMax) {
        int[] result = null;
        // The result is sized from getNumByParams, so the range test below must stay identical to
        // it. When nothing is found, the method returns null.
        int numResult = this.getNumByParams(dUMin, dUMax, dIMin, dIMax);
        if(numResult > 0) {
            result = new int[numResult];
            int n = 0;
            for (int i = 0; i < BridgeData.names.length; i++) {
                double dArrayUTmp = Double.parseDouble(BridgeData.voltages[i]);
                double dArrayITmp = Double.parseDouble(BridgeData.currents[i]);
                if( (dArrayUTmp >= dUMin && dArrayUTmp <= dUMax) &&
                    (dArrayITmp >= dIMin && dArrayITmp <= dIMax)) {
                    result[n] = i;
                    n++;                }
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
        // An index out of range gives null; getPreview gives 0 instead.
        if(n >= 0 && n <= BridgeData.names.length - 1) {
            name = BridgeData.names[n];
        }
        return name;
    }

    /**
     * getU - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getU(int n) {
        String u = null;
        if(n >= 0 && n <= BridgeData.voltages.length - 1) {
            u = BridgeData.voltages[n];
        }
        return u;
    }

    /**
     * getI - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getI(int n) {
        String i = null;
        if(n >= 0 && n <= BridgeData.currents.length - 1) {
            i = BridgeData.currents[n];
        }
        return i;
    }

    /**
     * getPack - возвращает строковое описание из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getPack(int n) {
        String pack = null;
        if(n >= 0 && n <= BridgeData.packages.length - 1) {
            pack = BridgeData.packages[n];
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
        if(n >= 0 && n <= BridgeData.imageResources.length - 1) {
            preview = BridgeData.imageResources[n];
        }
        return preview;
    }

}
