/*
 * Shows a tabbed reference screen made of a toolbar, a three-page ViewPager and a banner ad.
 * onCreate inflates the layout, sets the titled up-enabled action bar, fills the pager through
 * setupTabs and binds the TabLayout to it before requesting the banner. Feedback, help and
 * favorites menu items store their values in the shared SearchSession singleton and then start
 * FeedbackActivity, HelpViewer or SearchResults. The inner TabPagerAdapter pairs each fragment
 * with a title by list position, so tabs appear in the order they were added.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.PartListFragment2;
import electronics.ui.BridgePackagesFragment;
import electronics.ui.RangeSearchFragment2;

import app.data.BridgeLookup;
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

public class ReferenceBridge extends BaseLocaleActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reference_bridge);
    Toolbar toolbar = (Toolbar) findViewById(R.id.support_toolbar);
    setSupportActionBar(toolbar);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_bridge);
    }

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    // No offscreen limit is set, so ViewPager keeps its default of one page on each side.
    setupTabs(viewPager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    // Builds the tabs from the adapter's page titles, so this must come after setupTabs.
    tabLayout.setupWithViewPager(viewPager);

    BannerAdView adView;
    adView = (BannerAdView) findViewById(R.id.adView);

    final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
      @Override
      public void onAdLoaded() {
        // This can fire after the activity has been destroyed because loading is asynchronous;
        // destroying the banner then keeps it from outliving the screen.
        if (isDestroyed() && adView != null) {
          adView.destroy();
        }
      }

      // The other callbacks are left empty, so failures, clicks and impressions have no effect
      // here.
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
    // Before layout, getWidth returns 0, and the full display width in pixels stands in.
    int adWidth = adView.getWidth();
    if(adWidth == 0)
      adWidth = outMetrics.widthPixels;
    // The pixel width is converted to dp for stickySize; for example, 720 px at density 2.0 gives
    // 360.
    adView.setAdSize(BannerAdSize.stickySize( this, Math.round(adWidth / outMetrics.density)));
    adView.setAdUnitId("YOUR_AD_UNIT_ID");
    AdRequest adRequest = new AdRequest.Builder().build();
    // Registered before loadAd, so every load event reaches the listener.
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
    // Every path, handled or not, ends in the super call, whose result is returned.
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      case R.id.action_feedback:
        // The values are stored in SearchSession before each start instead of being passed in the
        // Intent.
        SearchSession.getInstance().setFeedbackTopic(1);
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.action_help:
        SearchSession.getInstance().setHelpPage(9);
        startActivity(new Intent(this, HelpViewer.class));
        break;
      case R.id.action_load:
        // A null result means there are no favorites and shows a long toast; a non-null array,
        // even an empty one, opens SearchResults.
        int[] indices = BridgeLookup.getFavoriteIndices();
        if(indices != null){
          SearchSession.getInstance().setResults(indices, 6);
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
    // Order of the addFragment calls fixes the tab positions: parts 0, range search 1, packages
    // info 2.
    ReferenceBridge.TabPagerAdapter adapter = new ReferenceBridge.TabPagerAdapter(
        getSupportFragmentManager());
    adapter.addFragment(new PartListFragment2(),
        getResources().getString(R.string.field_parts));
    adapter.addFragment(new RangeSearchFragment2(),
        getResources().getString(R.string.title_search_menu));
    adapter.addFragment(new BridgePackagesFragment(),
        getResources().getString(R.string.title_info_menu));

    viewPager.setAdapter(adapter);
  }

  /**
   * An inner, non-static class that holds a reference to this activity.
   */
  class TabPagerAdapter extends FragmentPagerAdapter
  {
    /**
     * Kept as parallel raw lists; position i indexes both.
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
      // Hands back the instance created in setupTabs. FragmentPagerAdapter asks for it only when
      // its manager holds no fragment at that position. A bad position throws
      // IndexOutOfBoundsException.
      return (Fragment) fragments.get(position);
    }

    void addFragment(Fragment fragment, String title)
    {
      // Appending to both lists together is what keeps titles aligned with pages; any additions
      // belong before setAdapter.
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount()
    {
      // Relies on both lists having the same length, which addFragment guarantees.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // The raw list returns Object, so the stored title is cast back.
      return (CharSequence) titles.get(position);
    }
  }

}
