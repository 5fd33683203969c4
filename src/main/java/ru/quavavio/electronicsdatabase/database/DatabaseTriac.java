/*
 * Looks up triacs held in the parallel static arrays of TriacData, where one row index addresses
 * the same part in every array. Each search runs as two passes over the rows. The getNumBy… method
 * counts the matches, and the matching findBy… method uses that count to size its result before a
 * second pass fills it with row indexes. Both passes must apply the same test, or the fill would
 * overrun the array or leave zeros at its end. The getters read one column at a validated index.
 */
package ru.quavavio.electronicsdatabase.database;

import app.data.TriacData;

/**
 * Search helpers over the static arrays of TriacData. A row index points to the same triac in
 * name, u, i, igt, pack and preview.
 */
public final class DatabaseTriac {

    // получаем кол-во в массиве элементов
    public int getNumTotal()
    {
        // The total comes from the names array alone, so it assumes every other column has the
        // same length.
        return TriacData.names.length;
    }

    // получаем кол-во симисторов, в имени которых есть искомая строка
    public int getNumByName(String nameSearch)
    {
        // Length is checked before trimming, so a whitespace-only query such as "  " passes this
        // test, trims to "", and matches every name because contains("") is always true; a null
        // query throws here.
        int nameLen = nameSearch.length();

        // если длина имени ненулевая - ищем
        if (nameLen > 0)
        {
            // Both sides are upper-cased, so the match ignores case: " bt " becomes "BT" and
            // counts any name containing "bt" or "BT".
            nameSearch = nameSearch.trim().toUpperCase(); // убираем пробелы вокруг строки и все буквы в верхний регистр
            int counter = 0;
            for (int i = 0; i < TriacData.names.length; i++)
                if (TriacData.names[i].toUpperCase().contains(nameSearch)) counter += 1;

            return counter;
        }

        // иначе возвращаем 0
        else return 0;
    }

    // возвращаем массив, содержащий индексы в БД найденных симисторов
    public int[] findByName(String nameSearch)
    {
        // Trimming in getNumByName changed only its own copy of the string, so the query is
        // normalised again here to keep this fill pass's test identical to the counting pass.
        int num = getNumByName(nameSearch);
        nameSearch = nameSearch.trim().toUpperCase(); // убираем пробелы вокруг строки и все буквы в верхний регистр

        // если что-то найдено - заполняем массив
        if (num > 0)
        {
            // The array is exactly num long, and each match fills the next slot in ascending row
            // order.
            int[] foundIndexes = new int[num];
            int idfIndexer = 0;

            for (int i = 0; i < TriacData.names.length; i++)
                if (TriacData.names[i].toUpperCase().contains(nameSearch))
                    foundIndexes[idfIndexer++] = i;

            return foundIndexes;
        }

        // иначе возвращаем null
        else return null;
    }

    // получаем кол-во симисторов, удовлетворяющих параметрам
    public int getNumByParams(double uMin, double uMax, double iMin, double iMax, double igtMin, double igtMax,
                              boolean packTo252Dpak, boolean packTo263D2pak, boolean packSot82, boolean packSot223,
                              boolean packTo92, boolean packTo126, boolean packTo220, boolean packTop3, boolean packOthers) {
        double uTmp;
        double iTmp;
        double igtTmp;

        int counter = 0;
        // Each row's text values are parsed on every call, so a non-numeric entry in any row makes
        // the whole search throw NumberFormatException.
        for (int i = 0; i < TriacData.names.length;i++) {

            uTmp = Double.parseDouble(TriacData.voltages[i]);
            iTmp = Double.parseDouble(TriacData.currents[i]);
            igtTmp = Double.parseDouble(TriacData.gateCurrents[i]);

            // считаем, если напряжение и токи в диапазоне и корпус выбран
            if (uTmp >= uMin && uTmp <= uMax && iTmp >= iMin && iTmp <= iMax && igtTmp >= igtMin && igtTmp <= igtMax
                    && (packTo252Dpak && TriacData.packages[i].equals("TO-252") || packTo252Dpak && TriacData.packages[i].equals("D-PAK")
                    || packTo263D2pak && TriacData.packages[i].equals("TO-263") || packTo263D2pak && TriacData.packages[i].equals("D2-PAK")
                    || packSot82 && TriacData.packages[i].equals("SOT-82") || packSot223 && TriacData.packages[i].equals("SOT-223")
                    || packTo92 && TriacData.packages[i].contains("TO-92") || packTo126 && TriacData.packages[i].contains("TO-126")
                    || packTo220 && TriacData.packages[i].contains("TO-220") || packTop3 && TriacData.packages[i].equals("TOP-3")
                    || packOthers && !TriacData.packages[i].equals("TO-252") && !TriacData.packages[i].equals("D-PAK")
                    && !TriacData.packages[i].equals("TO-263") && !TriacData.packages[i].equals("D2-PAK")
                    && !TriacData.packages[i].equals("SOT-82") && !TriacData.packages[i].equals("SOT-223")
                    && !TriacData.packages[i].contains("TO-92") && !TriacData.packages[i].contains("TO-126")
                    && !TriacData.packages[i].contains("TO-220") && !TriacData.packages[i].equals("TOP-3")))
            {
                counter += 1;
            }
        }

        return counter;
    }

    // возвращаем массив, содержащий индексы в БД найденных симисторов
    public int[] findByParams(double uMin, double uMax, double iMin, double iMax, double igtMin, double igtMax,
                              boolean packTo252Dpak, boolean packTo263D2pak, boolean packSot82, boolean packSot223,
                              boolean packTo92, boolean packTo126, boolean packTo220, boolean packTop3, boolean packOthers) {
        // The count sizes the result array, so the tests below must stay in step with
        // getNumByParams.
        int num = getNumByParams(uMin, uMax, iMin, iMax, igtMin, igtMax, packTo252Dpak, packTo263D2pak, packSot82, packSot223,
                packTo92, packTo126, packTo220, packTop3, packOthers);

        if (num > 0)
        {
            int[] foundIndexes = new int[num];
            int idfIndexer = 0;

            double uTmp;
            double iTmp;
            double igtTmp;

            for (int i = 0; i < TriacData.names.length;i++) {

                uTmp = Double.parseDouble(TriacData.voltages[i]);
                iTmp = Double.parseDouble(TriacData.currents[i]);
                igtTmp = Double.parseDouble(TriacData.gateCurrents[i]);

                // заносим индекс, если напряжение и токи в диапазоне и корпус выбран
                if (uTmp >= uMin && uTmp <= uMax && iTmp >= iMin && iTmp <= iMax && igtTmp >= igtMin && igtTmp <= igtMax)
                {
                    // Here the package test is split into the named-package branch and the
                    // packOthers branch. These two branches are mutually exclusive, so a row is
                    // stored at most once, just as it is counted once.
                    if ((packTo252Dpak && TriacData.packages[i].equals("TO-252") || packTo252Dpak && TriacData.packages[i].equals("D-PAK")
                            || packTo263D2pak && TriacData.packages[i].equals("TO-263") || packTo263D2pak && TriacData.packages[i].equals("D2-PAK")
                            || packSot82 && TriacData.packages[i].equals("SOT-82") || packSot223 && TriacData.packages[i].equals("SOT-223")
                            || packTo92 && TriacData.packages[i].contains("TO-92") || packTo126 && TriacData.packages[i].contains("TO-126")
                            || packTo220 && TriacData.packages[i].contains("TO-220") || packTop3 && TriacData.packages[i].equals("TOP-3")))
                    {
                        foundIndexes[idfIndexer++] = i;
                    }
                    else if (packOthers && !TriacData.packages[i].equals("TO-252") && !TriacData.packages[i].equals("D-PAK")
                            && !TriacData.packages[i].equals("TO-263") && !TriacData.packages[i].equals("D2-PAK")
                            && !TriacData.packages[i].equals("SOT-82") && !TriacData.packages[i].equals("SOT-223")
                            && ! TriacData.packages[i].contains("TO-92") && !TriacData.packages[i].contains("TO-126")
                            && !TriacData.packages[i].contains("TO-220") && !TriacData.packages[i].equals("TOP-3"))
                    {
                        foundIndexes[idfIndexer++] = i;
                    }
                }
            }

            return foundIndexes;
        }

        // When nothing matches, the result is null, not an empty array, so callers must check for
        // null.
        return null;
    }

    // получаем имя
    public String getName(int i)
    {
        // Every getter checks the index against the length of its own array and returns null when
        // the index is out of range, not throwing.
        if (i >= 0 && i <= TriacData.names.length-1) return TriacData.names[i];
        else return null;
    }

    // получаем возможное максимальное напряжение закрытого состояния
    public String getU(int i)
    {
        if (i >= 0 && i <= TriacData.voltages.length-1) return TriacData.voltages[i];
        else return null;
    }

    // получаем максимальный ток
    public String getI(int i)
    {
        if (i >= 0 && i <= TriacData.currents.length-1) return TriacData.currents[i];
        else return null;
    }

    // получаем отпирающий ток управляющего электрода
    public String getIgt(int i)
    {
        if (i >= 0 && i <= TriacData.gateCurrents.length-1) return TriacData.gateCurrents[i];
        else return null;
    }

    // получаем корпус
    public String getPack(int i)
    {
        if (i >= 0 && i <= TriacData.packages.length-1) return TriacData.packages[i];
        else return null;
    }

    // получаем ссылку на изображение предпросмотра
    public int getPreview(int i)
    {
        // When the index is out of range this returns 0, since an int cannot be null.
        if (i >= 0 && i <= TriacData.imageResources.length-1) return TriacData.imageResources[i];
        else return 0;
    }
}
