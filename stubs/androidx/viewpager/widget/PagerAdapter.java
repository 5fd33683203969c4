// Stand-in for androidx.viewpager.widget.PagerAdapter (AndroidX ViewPager library).
package androidx.viewpager.widget;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /** Adds page {@code position} to the container and returns its view. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
