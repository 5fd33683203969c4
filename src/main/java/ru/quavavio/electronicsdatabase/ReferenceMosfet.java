/*
 * Shows a reference screen with a toolbar, three swipeable tabs and a bottom banner ad, and
 * forwards options-menu choices to other activities. onCreate inflates activity_reference_mosfet,
 * installs the toolbar with an up arrow, fills MosfetTabAdapter through setupViewPager, binds the
 * TabLayout to the pager, then sizes and loads the banner. Menu actions write favorite indices and
 * the fixed numbers 1, 1 and 6 into the SearchSession instance before starting SearchResults,
 * HelpViewer or FeedbackActivity with bare Intents.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.SearchFragment;
import electronics.ui.PartListFragment3;
import electronics.ui.WebViewFragment;

import app.data.CategoryOneRows;

import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;
import java.util.List;

public class ReferenceMosfet extends BaseLocaleActivity {

    /**
     * The adapter is filled completely before setAdapter because ViewPager samples getCount at
     * that moment. Pages added afterwards would need notifyDataSetChanged to stay in step.
     */
    private void setupViewPager(ViewPager viewPager) {
        MosfetTabAdapter adapter = new MosfetTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new PartListFragment3(), getResources().getString(R.string.tab_list));
        adapter.addFragment(new SearchFragment(), getResources().getString(R.string.tab_search));
        adapter.addFragment(new WebViewFragment(), getResources().getString(R.string.tab_packages));
        viewPager.setAdapter(adapter);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference_mosfet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.title_mosfet);
        }

        ViewPager viewPager = findViewById(R.id.viewpagertab);
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs are generated from the adapter's pages and getPageTitle labels, which is why this
        // call follows setupViewPager.
        tabLayout.setupWithViewPager(viewPager);

        final BannerAdView adView = findViewById(R.id.AdView);
        BannerAdEventListener adEventListener = new BannerAdEventListener() {

            @Override
            public void onAdLoaded() {
                // A banner that finishes loading after the activity is destroyed is released
                // immediately rather than kept.
                if (isDestroyed() && adView != null) adView.destroy();
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError adRequestError) {
                // Вызывается при ошибке загрузки рекламы
            }

            @Override
            public void onAdClicked() {
                // Вызывается при нажатии на рекламное объявление
            }

            @Override
            public void onLeftApplication() {
                // Вызывается, когда пользователь покидает приложение
            }

            @Override
            public void onReturnedToApplication() {
                // Вызывается, когда пользователь возвращается в приложение
            }

            @Override
            public void onImpression(final ImpressionData impressionData) {
                // Вызывается, когда показан баннер
            }
        };
        int adWidthPx = adView.getWidth();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // getWidth is still 0 in onCreate because no layout pass has run, so the display width
        // stands in. For example, 720 px at density 2.0 gives 720 / 2.0 = 360.0, rounded to 360
        // dp, which is the unit stickySize expects.
        if (adWidthPx == 0) adWidthPx = displayMetrics.widthPixels;
        int adWidthDp = Math.round(adWidthPx / displayMetrics.density);
        adView.setAdSize(BannerAdSize.stickySize(this, adWidthDp));
        adView.setAdUnitId("R-M-XXXXXXXX-8");
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is registered ahead of loadAd so that the load callbacks reach it.
        adView.setBannerAdEventListener(adEventListener);
        adView.loadAd(adRequest);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_reference, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each branch breaks out to the superclass call at the end, so the method's result in
        // every case is the superclass result, including for items handled here.
        switch (item.getItemId()) {
            case R.id.show_list:
                int[] indices = CategoryOneRows.getFavoriteIndices();
                // Only a null result from CategoryOneRows means "no favorites" and triggers the
                // long favorites_none toast. A non-null array, even an empty one, is stored with
                // the number 1 and SearchResults opens.
                if (indices != null) {
                    SearchSession.getInstance().setResults(indices, 1);
                    intent = new Intent(ReferenceMosfet.this, SearchResults.class);
                    startActivity(intent);
                    break;
                }
                Toast.makeText(ReferenceMosfet.this, getResources().getString(R.string.favorites_none), Toast.LENGTH_LONG).show();
                break;
            case R.id.item_help:
                // The Intent carries no extras, so the help number travels through the shared
                // session instead.
                SearchSession.getInstance().setHelpPage(1);
                intent = new Intent(ReferenceMosfet.this, HelpViewer.class);
                startActivity(intent);
                break;
            case R.id.item_feedback:
                SearchSession.getInstance().setFeedbackTopic(6);
                intent = new Intent(ReferenceMosfet.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The adapter stores fragments and titles in two parallel raw lists that only addFragment
     * writes, appending to both at once, so a position indexes the same page in each. getCount
     * follows the fragment list. An out-of-range position throws IndexOutOfBoundsException.
     */
    class MosfetTabAdapter extends FragmentPagerAdapter {
        private final List fragments = new ArrayList();
        private final List titles = new ArrayList();

        MosfetTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) titles.get(position);
        }
    }
}
