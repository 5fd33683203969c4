// Stand-in for androidx.viewpager.widget.ViewPager (AndroidX ViewPager library), built on
// android.widget.FrameLayout: it shows the current page's view and hides the others. A page is
// made the first time it is shown and then kept.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private View[] pages;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        pages = new View[adapter == null ? 0 : adapter.getCount()];
        currentItem = 0;
        // Only page 0 is made here; the library's ViewPager also makes its neighbours within the
        // offscreen limit, which defaults to 1.
        if (pages.length > 0) setCurrentItem(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (pages == null || pages.length == 0) return;
        currentItem = Math.max(0, Math.min(item, pages.length - 1));
        if (pages[currentItem] == null) pages[currentItem] = (View) adapter.instantiateItem(this, currentItem);
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) pages[i].setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }

    /** Pages are kept once made, so the limit changes nothing here. */
    public void setOffscreenPageLimit(int limit) {
    }
}
