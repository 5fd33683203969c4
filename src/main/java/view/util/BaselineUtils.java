/*
 * Gives the first and last baseline of a d_2 view as floats; each public method forwards to a
 * private helper that returns the view's d() or i() value.
 */
package view.util;

public abstract class BaselineUtils {

    public static final float firstBaseline(com.yandex.div.internal.widget.d_2 view) {
        return readFirstBaseline(view);
    }

    public static final float lastBaseline(com.yandex.div.internal.widget.d_2 view) {
        return readLastBaseline(view);
    }

    private static final float readFirstBaseline(com.yandex.div.internal.widget.d_2 view) {
        return view.d();
    }

    private static final float readLastBaseline(com.yandex.div.internal.widget.d_2 view) {
        return view.i();
    }
}
