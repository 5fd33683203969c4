package ru.quavavio.electronicsdatabase.database;

import app.data.DiodeSpecTable;

/**
 * Search helpers over the static arrays of DiodeSpecTable. One row index addresses every array.
 */
public final class DatabaseTvs {

    // получаем кол-во в массиве элементов
    public int getNumTotal()
    {
        return DiodeSpecTable.partNames.length;
    }

    // получаем кол-во супрессоров, в имени которых есть искомая строка
    public int getNumByName(String nameSearch)
    {
        // The length is checked before trimming, so a query of only spaces trims to "" and counts
        // every entry. A null query throws NullPointerException.
        int nameLen = nameSearch.length();

        // если длина имени ненулевая - ищем
        if (nameLen > 0)
        {
            nameSearch = nameSearch.trim().toUpperCase(); // убираем пробелы вокруг строки и все буквы в верхний регистр
            int counter = 0;
            for (int i = 0; i < DiodeSpecTable.partNames.length; i++)
                if (DiodeSpecTable.partNames[i].toUpperCase().contains(nameSearch)) counter += 1;

            return counter;
        }

        // иначе возвращаем 0
        else return 0;
    }

    // возвращаем массив, содержащий индексы в БД найденных супрессоров
    public int[] findByName(String nameSearch)
    {
        // The result array is sized by this count, so the loop must keep the same test. Returns
        // null when nothing matches.
        int num = getNumByName(nameSearch);
        nameSearch = nameSearch.trim().toUpperCase(); // убираем пробелы вокруг строки и все буквы в верхний регистр

        // если что-то найдено - заполняем массив
        if (num > 0)
        {
            int[] foundIndexes = new int[num];
            int idfIndexer = 0;

            for (int i = 0; i < DiodeSpecTable.partNames.length; i++)
                if (DiodeSpecTable.partNames[i].toUpperCase().contains(nameSearch))
                    foundIndexes[idfIndexer++] = i;

            return foundIndexes;
        }

        // иначе возвращаем null
        else return null;
    }

    // получаем кол-во супрессоров, удовлетворяющих параметрам
    public int getNumByParams(double u_from, double u_to, double ppm_from, double ppm_to) {
        double uTmp;
        double power;

        int counter = 0;
        // Filters only on utyp and power; the ppm bounds are compared with power. Each utyp and
        // power string must parse as a number or the search throws. Both ranges are inclusive.
        for (int i = 0; i < DiodeSpecTable.partNames.length;i++) {

            uTmp = Double.parseDouble(DiodeSpecTable.nominalVoltages[i]);
            power = Double.parseDouble(DiodeSpecTable.peakPowerWatts[i]);

            // считаем, если мощность и напряжение ограничения в диапазоне
            if (power >= ppm_from && power <= ppm_to && uTmp >= u_from && uTmp <= u_to)
                counter += 1;
        }

        return counter;
    }

    // возвращаем массив, содержащий индексы в БД найденных супрессоров
    public int[] findByParams(double u_from, double u_to, double ppm_from, double ppm_to) {
        // foundIndexes is sized by this count, so the condition in the loop must stay identical to
        // getNumByParams. Returns null, not an empty array, when nothing matches.
        int num = getNumByParams(u_from, u_to, ppm_from, ppm_to);

        if (num > 0)
        {
            int[] foundIndexes = new int[num];
            int idfIndexer = 0;

            double uTmp;
            double power;

            for (int i = 0; i < DiodeSpecTable.partNames.length;i++) {

                uTmp = Double.parseDouble(DiodeSpecTable.nominalVoltages[i]);
                power = Double.parseDouble(DiodeSpecTable.peakPowerWatts[i]);

                // заносим индекс, если мощность и напряжение ограничения в диапазоне
                if (power >= ppm_from && power <= ppm_to && uTmp >= u_from && uTmp <= u_to)
                    foundIndexes[idfIndexer++] = i;
            }

            return foundIndexes;
        }

        return null;
    }

    // получаем имя
    public String getName(int i)
    {
        // Each getter checks against its own array's length; an out-of-range index returns null.
        if (i >= 0 && i <= DiodeSpecTable.partNames.length-1) return DiodeSpecTable.partNames[i];
        else return null;
    }

    // получаем пиковую мощность
    public String getPower(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.peakPowerWatts.length-1) return DiodeSpecTable.peakPowerWatts[i];
        else return null;
    }

    // получаем минимальное напряжение пробоя
    public String getUbrMin(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.minBreakdownVoltage.length-1) return DiodeSpecTable.minBreakdownVoltage[i];
        else return null;
    }

    // получаем максимальное напряжение пробоя
    public String getUbrMax(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.maxBreakdownVoltage.length-1) return DiodeSpecTable.maxBreakdownVoltage[i];
        else return null;
    }

    // получаем максимально допустимое напряжение закрытого состояния
    public String getUrwm(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.standoffVoltage.length-1) return DiodeSpecTable.standoffVoltage[i];
        else return null;
    }

    // возможный максимальный обратный ток утечки
    public String getIr(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.reverseCurrent.length-1) return DiodeSpecTable.reverseCurrent[i];
        else return null;
    }

    // импульсный ток срабатывания ограничения
    public String getIpulse(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.peakPulseCurrent.length-1) return DiodeSpecTable.peakPulseCurrent[i];
        else return null;
    }

    // типичное напряжение ограничения
    public String getUtyp(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.nominalVoltages.length-1) return DiodeSpecTable.nominalVoltages[i];
        else return null;
    }

    // получаем корпус
    public String getPack(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.packageTypes.length-1) return DiodeSpecTable.packageTypes[i];
        else return null;
    }

    // получаем ссылку на изображение предпросмотра
    public int getPreview(int i)
    {
        if (i >= 0 && i <= DiodeSpecTable.imageResIds.length-1) return DiodeSpecTable.imageResIds[i];
        else return 0;
    }
}
