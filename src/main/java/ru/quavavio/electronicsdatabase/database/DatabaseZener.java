package ru.quavavio.electronicsdatabase.database;

import app.data.ZenerData;

/**
 * Search helpers over the static arrays of ZenerData. One row index addresses every array.
 */
public final class DatabaseZener {

    // получаем кол-во в массиве элементов
    public int getNumTotal()
    {
        return ZenerData.names.length;
    }

    // получаем кол-во стабилитронов, в имени которых есть искомая строка
    public int getNumByName(String nameSearch)
    {
        // The length is checked before trimming, so a query of only spaces trims to "" and counts
        // every entry. A null query throws.
        int nameLen = nameSearch.length();

        // если длина имени ненулевая - ищем
        if (nameLen > 0)
        {
            nameSearch = nameSearch.trim().toUpperCase(); // убираем пробелы вокруг строки и все буквы в верхний регистр
            int counter = 0;
            for (int i = 0; i < ZenerData.names.length; i++)
                if (ZenerData.names[i].toUpperCase().contains(nameSearch)) counter += 1;

            return counter;
        }

        // иначе возвращаем 0
        else return 0;
    }

    // возвращаем массив, содержащий индексы в БД найденных стабилитронов
    public int[] findByName(String nameSearch)
    {
        // The result array is sized by this count; the loop must use the same test. Returns null
        // when nothing matches.
        int num = getNumByName(nameSearch);
        nameSearch = nameSearch.trim().toUpperCase(); // убираем пробелы вокруг строки и все буквы в верхний регистр

        // если что-то найдено - заполняем массив
        if (num > 0)
        {
            int[] foundIndexes = new int[num];
            int idfIndexer = 0;

            for (int i = 0; i < ZenerData.names.length; i++)
                if (ZenerData.names[i].toUpperCase().contains(nameSearch))
                    foundIndexes[idfIndexer++] = i;

            return foundIndexes;
        }

        // иначе возвращаем null
        else return null;
    }

    // получаем кол-во определенных стабилитронов с одинаковыми параметрами
    public int getNumByParams(double u_from, double u_to, double p_from, double p_to)
    {
        double uTmp;
        double pTmp;

        int counter = 0;
        // Every unom and pmax string must parse as a number or the search throws. Both ranges are
        // inclusive.
        for (int i = 0; i < ZenerData.names.length; i++)
        {
            // переводим строки в double
            uTmp = Double.parseDouble(ZenerData.voltages[i]);
            pTmp = Double.parseDouble(ZenerData.powers[i]);

            // заносим в копилку
            if (uTmp >= u_from && uTmp <= u_to && pTmp >= p_from && pTmp <= p_to) counter += 1;
        }
        return counter;
    }

    // возвращаем массив с индексами найденых стабилитронов
    public int[] findByParams(double u_from, double u_to, double p_from, double p_to)
    {
        // получаем кол-во выходных данных
        int outputLen = getNumByParams(u_from, u_to, p_from, p_to);

        // The array is sized by getNumByParams, so the test below must stay identical to it.
        if (outputLen > 0)
        {
            int[] foundIndexes = new int[outputLen];
            int idfIndexer = 0;

            double uTmp;
            double pTmp;

            for (int i = 0; i < ZenerData.names.length; i++)
            {
                // переводим строки в double
                uTmp = Double.parseDouble(ZenerData.voltages[i]);
                pTmp = Double.parseDouble(ZenerData.powers[i]);

                // заносим в копилку
                if (uTmp >= u_from && uTmp <= u_to && pTmp >= p_from && pTmp <= p_to)
                    foundIndexes[idfIndexer++] = i;
            }

            return foundIndexes;
        }

        else
        {
            return null;
        }
    }

    // получаем имя
    public String getName(int i)
    {
        if (i >= 0 && i <= ZenerData.names.length-1) return ZenerData.names[i];
        else return null;
    }

    // получаем номинальное напряжение
    public String getUnom(int i)
    {
        if (i >= 0 && i <= ZenerData.voltages.length-1) return ZenerData.voltages[i];
        else return null;
    }

    // получаем максимальную мощность рассеяния
    public String getPmax(int i)
    {
        if (i >= 0 && i <= ZenerData.powers.length-1) return ZenerData.powers[i];
        else return null;
    }

    // получаем корпус
    public String getPack(int i)
    {
        if (i >= 0 && i <= ZenerData.packages.length-1) return ZenerData.packages[i];
        else return null;
    }

    // получаем примечание
    public char getNote(int i)
    {
        // The return type is char, so an out-of-range index gives the char 0, not null.
        if (i >= 0 && i <= ZenerData.grades.length-1) return ZenerData.grades[i];
        else return 0;
    }

    // получаем ссылку на изображение предпросмотра
    public int getPreview(int i)
    {
        if (i >= 0 && i <= ZenerData.imageResources.length-1) return ZenerData.imageResources[i];
        else return 0;
    }
}
