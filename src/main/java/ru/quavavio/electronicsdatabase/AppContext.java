/*
 * Keeps app-wide state on the Application object: a selected index, a count, a position and a
 * private copy of an int array, which setData replaces together with the position.
 */
package ru.quavavio.electronicsdatabase;

import android.app.Application;

public class AppContext extends Application {
    private int selectedIndex;
    private int count;
    private int position;

    private int[] data;
    public static String tag;

    public void setData(int[] data, int position) {
        // Cleared first so a null or empty argument leaves no array, and getDataCount then returns
        // 0.
        this.data = null;
        this.position = position;

        if ((data != null) && (data.length > 0)) {
            // Copied element by element, so later changes to the caller's array don't reach the
            // stored one.
            this.data = new int[data.length];
            for (int i = 0; i < data.length; i++) this.data[i] = data[i];
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public int getCount() {
        return this.count;
    }

    public int getDataAt(int index) {
        int value = 0;
        // Returns 0 when no array is stored.
        if (this.data != null) value = this.data[index];

        return value;
    }

    public int getDataCount() {
        int count = 0;
        if (this.data != null) count = this.data.length;

        return count;
    }

    public int getPosition() {
        return position;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
