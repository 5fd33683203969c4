// Stand-in for androidx.fragment.app.FragmentPagerAdapter (AndroidX Fragment library): each page
// is the view of the fragment that getItem returns, attached through the FragmentManager under a
// tag made of the pager's id and the page's position.
package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getItem runs every time, whereas the library reuses a fragment already under this tag.
        return fragmentManager.addView(getItem(position), container, "android:switcher:" + container.getId() + ":" + position);
    }
}
