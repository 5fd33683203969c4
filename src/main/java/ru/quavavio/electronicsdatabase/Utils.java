/*
 * Static helpers for reading numbers from input fields and counting pages.
 */
package ru.quavavio.electronicsdatabase;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Utils {

    /**
     * Accepts only digits with an optional dot and fraction: "12.5" gives 12.5, while "", "-3",
     * "5." or "1,5" give 0.
     */
    static double getDoubleFromEditText(EditText editText) {
        String inputText = editText.getText().toString();
        Pattern p = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher m = p.matcher(inputText);
        if (m.matches()) {
            return Double.parseDouble(inputText);
        } else {
            return 0;
        }
    }

    /* Формула расчёта номера последней страницы */
    static int calcLastPageNum(int itemsTotal, int itemsPerPage) {
        // Integer division truncates before rounding, so the check below adds a page for any
        // remainder: 65 items at 30 per page give 2, then 3; 60 give 2; 0 give 0.
        int result = Math.round(itemsTotal / itemsPerPage);
        if (itemsTotal > (itemsPerPage * result))
            result++;
        return result;
    }

}
