/*
 * Builds a tabbed reference screen: a toolbar, a four-page ViewPager and a banner ad. onCreate
 * inflates the layout, sets the action bar title with an up button, fills the pager through
 * setupTabs, links the TabLayout to it and loads a width-fitted banner. The menu comes from its
 * own resource; help, feedback and favorites items write their values into the shared
 * SearchSession singleton before starting HelpViewer, FeedbackActivity or SearchResults, while
 * home finishes the activity. TabPagerAdapter pairs fragments with titles by list index, so adding
 * a page is one more addFragment call.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.PagedResultsFragment;
import electronics.ui.WavelengthFragment;
import electronics.ui.PackagesFragment2;
import electronics.ui.SearchFragment2;

import app.data.LedFavoritesStore;
import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.annotation.SuppressLint;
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

public class ReferenceLed extends BaseLocaleActivity
{

  /**
   * Silences lint's view-cast warning for the findViewById casts below.
   */
  @SuppressLint("WrongViewCast")
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reference_led);
    Toolbar toolbar = (Toolbar) findViewById(R.id.support_toolbar);
    setSupportActionBar(toolbar);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_led);
    }

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    // No offscreen limit is set, so ViewPager keeps one neighbouring page alive on each side by
    // default.
    setupTabs(viewPager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    // Builds the tabs from the adapter's titles, so it must come after setupTabs.
    tabLayout.setupWithViewPager(viewPager);

    BannerAdView adView;
    adView = (BannerAdView) findViewById(R.id.adView);

    final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
      @Override
      public void onAdLoaded() {
        // The ad loads asynchronously and may finish after the activity is destroyed; the banner
        // is destroyed then so it is not kept for a dead screen.
        if (isDestroyed() && adView != null) {
          adView.destroy();
        }
      }

      // The remaining callbacks do nothing, so failed loads, clicks and impressions are ignored.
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
    // getWidth is usually 0 before the first layout, and the screen width in pixels is used in
    // that case.
    int adWidth = adView.getWidth();
    if(adWidth == 0)
      adWidth = outMetrics.widthPixels;
    // stickySize takes dp, so pixels are divided by density; for example, 1080 px at density 2.625
    // gives 411.43, which rounds to 411.
    adView.setAdSize(BannerAdSize.stickySize( this, Math.round(adWidth / outMetrics.density)));
    adView.setAdUnitId("YOUR_AD_UNIT_ID");
    AdRequest adRequest = new AdRequest.Builder().build();
    // Attached before loadAd so the loaded callback is never missed.
    adView.setBannerAdEventListener(bannerAdEventListener);
    adView.loadAd(adRequest);

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {

    // Inflates its own menu resource rather than the one shared by the other reference screens,
    // but it handles the same item ids.
    getMenuInflater().inflate(R.menu.menu_led, menu);

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Handled items still fall through to the super call, and its result is returned.
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      case R.id.action_help:
        // The page and topic numbers reach the next activity only through the SearchSession
        // singleton, so they are set before startActivity.
        SearchSession.getInstance().setHelpPage(10);
        startActivity(new Intent(this, HelpViewer.class));
        break;
      case R.id.action_feedback:
        SearchSession.getInstance().setFeedbackTopic(4);
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.action_load:
        // Favorites come from LedFavoritesStore; null shows the no-favorites toast, and any
        // non-null array, even an empty one, opens SearchResults.
        int[] indices = LedFavoritesStore.selectedIndices();
        if(indices != null){
          SearchSession.getInstance().setResults(indices, 9);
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
    // Four pages, in this order: parts 0, search 1, packages 2 and wavelength 3.
    ReferenceLed.TabPagerAdapter adapter = new ReferenceLed.TabPagerAdapter(
        getSupportFragmentManager());
    adapter.addFragment(new PagedResultsFragment(),
        getResources().getString(R.string.field_parts));
    adapter.addFragment(new SearchFragment2(),
        getResources().getString(R.string.title_search_menu));
    adapter.addFragment(new PackagesFragment2(),
        getResources().getString(R.string.title_info_menu));
    adapter.addFragment(new WavelengthFragment(),
        getResources().getString(R.string.title_wavelength_menu));

    viewPager.setAdapter(adapter);
  }

  /**
   * Non-static inner class, so the adapter holds a reference to its activity.
   */
  class TabPagerAdapter extends FragmentPagerAdapter
  {
    /**
     * Parallel raw lists: the page at index i is labelled by the title at index i.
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
      // Returns the instance built in setupTabs. FragmentPagerAdapter calls this only when its
      // manager has no fragment for the position, so after recreation the restored fragments are
      // used. Positions outside 0 to 3 throw IndexOutOfBoundsException.
      return (Fragment) fragments.get(position);
    }

    void addFragment(Fragment fragment, String title)
    {
      // Adding to both lists together keeps labels aligned with pages. Pages added after
      // setAdapter would also need notifyDataSetChanged.
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount()
    {
      // Equals the title count because addFragment is the only place either list grows.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // Casts the raw list element back to the String title it was stored as.
      return (CharSequence) titles.get(position);
    }
  }

}
