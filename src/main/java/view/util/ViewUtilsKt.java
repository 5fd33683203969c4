/*
 * Static view helpers: factories that wrap an initial value and a Callback into
 * ObservableViewProperty or VetoableViewProperty, and helpers that test or build View.MeasureSpec
 * values. The constants 1073741824, Integer.MIN_VALUE and 0 are the EXACTLY, AT_MOST and
 * UNSPECIFIED modes.
 */
package view.util;

import android.view.View;

import functions.Callback;

public abstract class ViewUtilsKt {

    public static final kotlin.properties.c_2 observable(Object initialValue, Callback onChange) {
        return new ObservableViewProperty(initialValue, onChange);
    }

    /**
     * Default-argument form: when mask has the 2 bit set, onChange is replaced by null; obj is
     * never read.
     */
    public static kotlin.properties.c_2 observable$default(Object initialValue, Callback onChange, int mask, Object obj) {
        if ((mask & 2) != 0) {
            onChange = null;
        }
        return observable(initialValue, onChange);
    }

    public static final kotlin.properties.c_2 vetoable(Object initialValue, Callback onChange) {
        return new VetoableViewProperty(initialValue, onChange);
    }

    /**
     * Same default handling as observable$default, ending in a vetoable property.
     */
    public static kotlin.properties.c_2 vetoable$default(Object initialValue, Callback onChange, int mask, Object obj) {
        if ((mask & 2) != 0) {
            onChange = null;
        }
        return vetoable(initialValue, onChange);
    }

    public static final boolean isExactlyMeasured(int $this$isExactlyMeasured) {
        return View.MeasureSpec.getMode($this$isExactlyMeasured) == 1073741824;
    }

    public static final boolean isUnspecifiedMeasured(int $this$isUnspecifiedMeasured) {
        return View.MeasureSpec.getMode($this$isUnspecifiedMeasured) == 0;
    }

    /**
     * The size becomes the upper limit, e.g. 200 gives an AT_MOST spec of size 200.
     */
    public static final int makeAtMostSpec(int $this$makeAtMostSpec) {
        return View.MeasureSpec.makeMeasureSpec($this$makeAtMostSpec, Integer.MIN_VALUE);
    }

    public static final int makeExactlySpec(int $this$makeExactlySpec) {
        return View.MeasureSpec.makeMeasureSpec($this$makeExactlySpec, 1073741824);
    }

    /**
     * Size 0 with the UNSPECIFIED mode.
     */
    public static final int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, 0);
    }
}
