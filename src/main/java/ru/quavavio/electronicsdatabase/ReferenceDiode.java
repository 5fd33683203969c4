/*
 * Sets up a tabbed reference screen with a toolbar, a three-page ViewPager and a banner ad.
 * onCreate inflates the layout, titles the action bar with an up button, fills the pager through
 * setupTabs and attaches the TabLayout to it, then requests a banner sized to the available width.
 * Menu items finish the screen or put a topic, page or favorites result set into the shared
 * SearchSession singleton before starting the matching activity. TabPagerAdapter holds fragments
 * and titles in parallel lists indexed by page position.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.PartDetailListFragment;
import electronics.ui.DiodePackagesFragment;
import electronics.ui.IgbtSearchFragment;

import app.data.DiodeLookup;
import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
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

public class ReferenceDiode extends BaseLocaleActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reference_diode);
    Toolbar toolbar = (Toolbar) findViewById(R.id.support_toolbar);
    setSupportActionBar(toolbar);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_diode);
    }

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    // Keeps ViewPager's default offscreen limit of one neighbouring page per side.
    setupTabs(viewPager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    // Reads the page titles from the adapter, so it has to follow setupTabs.
    tabLayout.setupWithViewPager(viewPager);

    BannerAdView adView;
    adView = (BannerAdView) findViewById(R.id.adView);

    final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
      @Override
      public void onAdLoaded() {
        // Loading is asynchronous and can complete after the activity is destroyed, so the banner
        // is destroyed at that point rather than left with a finished screen.
        if (isDestroyed() && adView != null) {
          adView.destroy();
        }
      }

      // Failure, click, navigation and impression events are all ignored, and nothing retries a
      // failed load.
      @Override
      public void onAdFailedToLoad(final AdRequestError error) {

      }

      @Override
      public void onAdClicked() {

      }

      @Override
      public void onLeftApplication() {

      }

      @Override
      public void onReturnedToApplication() {

      }

      @Override
      public void onImpression(final ImpressionData impressionData) {

      }
    };

    DisplayMetrics outMetrics = getResources().getDisplayMetrics();
    // The view is normally unmeasured during onCreate, so a width of 0 falls back to the screen
    // width in pixels.
    int adWidth = adView.getWidth();
    if(adWidth == 0)
      adWidth = outMetrics.widthPixels;
    // Pixels are divided by density to get dp and then rounded; for example, 1440 px at density
    // 3.5 gives 411.43, which rounds to 411.
    adView.setAdSize(BannerAdSize.stickySize( this, Math.round(adWidth / outMetrics.density)));
    adView.setAdUnitId("YOUR_AD_UNIT_ID");
    AdRequest adRequest = new AdRequest.Builder().build();
    // The listener is set before loading, so no early load event can be missed.
    adView.setBannerAdEventListener(bannerAdEventListener);
    adView.loadAd(adRequest);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {

    getMenuInflater().inflate(R.menu.menu_database, menu);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Handled cases break out to the super call, so the method always returns super's result.
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      case R.id.action_feedback:
        // The topic and page numbers reach the next screen through the SearchSession singleton, so
        // they are written before startActivity.
        SearchSession.getInstance().setFeedbackTopic(2);
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.action_help:
        SearchSession.getInstance().setHelpPage(2);
        startActivity(new Intent(this, HelpViewer.class));
        break;
      case R.id.action_load:
        // The toast appears only for null; an empty but non-null array still goes to
        // SearchResults.
        int[] indices = DiodeLookup.getFavoriteIndices();
        if(indices != null){
          SearchSession.getInstance().setResults(indices, 3);
          startActivity(new Intent(this, SearchResults.class));
        }
        else
          Toast.makeText(this, this.getResources().
              getString(R.string.no_favorites), Toast.LENGTH_LONG).show();
        break;
      default:

    }

    return super.onOptionsItemSelected(item);
  }

  private void setupTabs(ViewPager viewPager)
  {
    // Tab positions follow the order of the calls: parts list 0, search 1, packages info 2.
    ReferenceDiode.TabPagerAdapter adapter = new ReferenceDiode.TabPagerAdapter(
        getSupportFragmentManager());
    adapter.addFragment(new PartDetailListFragment(),
        getResources().getString(R.string.field_parts));
    adapter.addFragment(new IgbtSearchFragment(),
        getResources().getString(R.string.title_search_menu));
    adapter.addFragment(new DiodePackagesFragment(),
        getResources().getString(R.string.title_info_menu));

    viewPager.setAdapter(adapter);
  }

  /**
   * Non-static inner class; each adapter keeps a reference to the enclosing activity.
   */
  class TabPagerAdapter extends FragmentPagerAdapter
  {
    /**
     * Two raw lists kept in parallel, one holding pages and one holding their tab labels.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    TabPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
      // Returns the same instance built in setupTabs. FragmentPagerAdapter only calls this when
      // its manager lacks a fragment for the position, so restored fragments win after recreation.
      // An out-of-range position throws IndexOutOfBoundsException.
      return (Fragment) fragments.get(position);
    }

    void addFragment(Fragment fragment, String title)
    {
      // Appending both together keeps index i meaning the same page in both lists. Additions after
      // setAdapter would need notifyDataSetChanged.
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount()
    {
      // Counts pages from fragments only, which equals titles' size because addFragment appends to
      // both.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // Casts the raw list element back to the String title it was added as.
      return (CharSequence) titles.get(position);
    }
  }

}
