/*
 * Numeric helpers for the search screens: counting pages, reading a typed number, and reading the
 * two thumbs of a range slider.
 */
package electronics.ui;

import android.widget.EditText;

import com.google.android.material.slider.RangeSlider;

import java.util.List;

abstract class SliderUtils {

    /** Integer division of <code>a</code> by <code>b</code>, rounded up */
    static int ceilDiv(int a, int b) {
        // a / b is truncating integer division, and one is added when a remainder is left. For
        // example, 65 and 30 give 2, then 65 > 60 gives 3; 60 and 30 stay 2. A b of 0 throws.
        int absQuot = Math.round(a / b);
        return a > b * absQuot ? ++absQuot : absQuot;
    }

    static double parseNumber(EditText edittext) {
        final String regExp = "\\d+(\\.\\d+)?";
        final String value = edittext.getText().toString();
        // Only plain unsigned decimals match: "12.5" parses, while "", "-3" or ".5" give 0.0.
        return value.matches(regExp) ? Double.parseDouble(value) : 0.0;
    }

    static double upperValue(RangeSlider slider) {
        if (slider != null) {
            final List<Float> values = slider.getValues();
            // A null slider, or one without exactly two thumbs, gives 0.0.
            if (values.size() == 2) return values.get(1).doubleValue();
        }
        return 0.0;
    }

    static double lowerValue(RangeSlider slider) {
        if (slider != null) {
            final List<Float> values = slider.getValues();
            if (values.size() == 2) return values.get(0).doubleValue();
        }
        return 0.0;
    }
}
