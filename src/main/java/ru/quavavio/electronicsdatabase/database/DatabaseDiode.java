package ru.quavavio.electronicsdatabase.database;

import app.data.DiodeData;

/**
 * DatabaseDiode.java
 * Класс для работы с диодами
 */

public final class DatabaseDiode {

    /**
     * getNumTotal - возвращает кол-во всех элементов в массиве
     * @return int
     */
    public int getNumTotal() {
        // The count comes from the name array. The searches read u and i at the same index, and
        // the getters read type, ufwd, trr, dual, pack and preview, so all of them must keep the
        // same row order.
        return DiodeData.names.length;
    }

    /**
     * getNumByName - возвращает кол-во элементов в массиве, удовлетворяющих строке поиска
     * @param s - строка поиска
     * @return int
     */
    public int getNumByName(String s) {
        int numByName = 0;
        // A query of only spaces passes this check and then matches every entry, since the trimmed
        // empty string is contained in every name. A null query throws NullPointerException.
        if(s.length() > 0) {
            for (int i = 0; i < DiodeData.names.length; i++) {
                String name = s.trim();
                name = name.toUpperCase();
                String array_name = DiodeData.names[i].toUpperCase();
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
            for (int i = 0; i < DiodeData.names.length; i++) {
                String array_name = DiodeData.names[i].toUpperCase(); //переводим в верхний регистр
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
     * данный метод работает с параметризованным поиском диодов
     * @param dUMin - минимальное значение
     * @param dUMax - максимальное значение
     * @param dIMin - минимальное значение
     * @param dIMax - максимальное значение
     * @return int
     */
    public int getNumByParams(double dUMin, double dUMax, double dIMin, double dIMax) {
        int numByParams = 0;
        for (int i = 0; i < DiodeData.names.length; i++) {
            // u and i are compared with their sign, and both ranges include their ends. A minimum
            // above its maximum matches nothing. An entry that is not a number throws
            // NumberFormatException and ends the search.
            double dArrayUTmp = Double.parseDouble(DiodeData.voltages[i]);
            double dArrayITmp = Double.parseDouble(DiodeData.currents[i]);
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
            for (int i = 0; i < DiodeData.names.length; i++) {
                double dArrayUTmp = Double.parseDouble(DiodeData.voltages[i]);
                double dArrayITmp = Double.parseDouble(DiodeData.currents[i]);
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
        // An index out of range gives null instead of an exception.
        if(n >= 0 && n <= DiodeData.names.length - 1) {
            name = DiodeData.names[n];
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
        if(n >= 0 && n <= DiodeData.types.length - 1) {
            type = DiodeData.types[n];
        }
        return type;
    }

    /**
     * getU - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getU(int n) {
        String u = null;
        if(n >= 0 && n <= DiodeData.voltages.length - 1) {
            u = DiodeData.voltages[n];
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
        if(n >= 0 && n <= DiodeData.currents.length - 1) {
            i = DiodeData.currents[n];
        }
        return i;
    }

    /**
     * getUfwd - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getUfwd(int n) {
        String ufwd = null;
        if(n >= 0 && n <= DiodeData.forwardVoltages.length - 1) {
            ufwd = DiodeData.forwardVoltages[n];
        }
        return ufwd;
    }

    /**
     * getTrr - возвращает строковое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getTrr(int n) {
        String trr = null;
        if(n >= 0 && n <= DiodeData.recoveryTimes.length - 1) {
            trr = DiodeData.recoveryTimes[n];
        }
        return trr;
    }

    /**
     * getDual - возвращает логическое значение из массива по индексу
     * @param n - номер элемента в массиве
     * @return boolean
     */
    public boolean getDual(int n) {
        boolean dual = false;
        // An index out of range gives false, the same as a stored false.
        if(n >= 0 && n <= DiodeData.dual.length - 1) {
            dual = DiodeData.dual[n];
        }
        return dual;
    }

    /**
     * getPack - возвращает строковое описание из массива по индексу
     * @param n - номер элемента в массиве
     * @return String
     */
    public String getPack(int n) {
        String pack = null;
        if(n >= 0 && n <= DiodeData.packages.length - 1) {
            pack = DiodeData.packages[n];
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
        // An index out of range gives 0, the same as a stored 0.
        if(n >= 0 && n <= DiodeData.imageResources.length - 1) {
            preview = DiodeData.imageResources[n];
        }
        return preview;
    }

}
