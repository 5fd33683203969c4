/*
 * Builds the Zener-diode reference screen: a toolbar with an up button, a ViewPager of three tab
 * fragments bound to a TabLayout, and a sticky banner ad sized to the screen width. The menu
 * actions pass nothing through the Intent; each first stores a value on the shared SearchSession
 * singleton (feedback topic, help page, or result indices with their mode) and only then starts
 * the target activity. Tab order and titles come from the order of addFragment calls in setupTabs.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.AltPartListFragment;
import electronics.ui.SearchByValueFragment;
import electronics.ui.ZenerInfoFragment;

import app.data.ZenerDatabase;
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

/**
 * Reference screen of Zener diodes with three tabs: parts, search and info. Its menu loads the
 * Zener favourites (results mode 5), opens help page 7 or the feedback form.
 */
public class ReferenceZener extends BaseLocaleActivity
{

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reference_zener);
    Toolbar toolbar = (Toolbar) findViewById(R.id.support_toolbar);
    setSupportActionBar(toolbar);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_zener);
    }

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    // ViewPager raises any limit below 1 to 1, so one neighbouring page is still kept alive on
    // each side.
    viewPager.setOffscreenPageLimit(0);
    // The adapter must be on the pager before setupWithViewPager, which builds the tabs from the
    // adapter's page titles.
    setupTabs(viewPager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);

    final BannerAdView adView = (BannerAdView) findViewById(R.id.adView);

    final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
      @Override
      public void onAdLoaded() {
        // The ad can finish loading after the activity is gone; destroying the view then releases
        // it.
        if (isDestroyed() && adView != null) {
          adView.destroy();
        }
      }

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
    // In onCreate the view has not been laid out yet, so its width is normally 0 and the screen
    // width in pixels is used instead. stickySize takes dp: 1080 px at density 2.75 gives
    // Math.round(392.7) = 393.
    int adWidth = adView.getWidth();
    if(adWidth == 0)
      adWidth = outMetrics.widthPixels;
    adView.setAdSize(BannerAdSize.stickySize( this, Math.round(adWidth / outMetrics.density)));
    adView.setAdUnitId("YOUR_AD_UNIT_ID");
    AdRequest adRequest = new AdRequest.Builder().build();
    // The listener is attached before loadAd so the load callbacks reach it.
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
    // Every branch, handled or not, ends at super.onOptionsItemSelected, whose result is what gets
    // returned.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_feedback:
        SearchSession.getInstance().setFeedbackTopic(10);
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.action_help:
        SearchSession.getInstance().setHelpPage(7);
        startActivity(new Intent(this, HelpViewer.class));
        break;
      case R.id.action_load:
        // null means no Zener favorites are stored, so the results screen is not opened and a
        // toast says so instead.
        int[] indices = ZenerDatabase.getFavorites();
        if(indices != null){
          SearchSession.getInstance().setResults(indices, 5);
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
    // The order of these calls fixes the tab positions: 0 is the parts list, 1 search, 2 info.
    ReferenceZener.TabPagerAdapter adapter = new ReferenceZener.TabPagerAdapter(
        getSupportFragmentManager());
    adapter.addFragment(new AltPartListFragment(),
        getResources().getString(R.string.field_parts));
    adapter.addFragment(new SearchByValueFragment(),
        getResources().getString(R.string.title_search_menu));
    adapter.addFragment(new ZenerInfoFragment(),
        getResources().getString(R.string.title_info_menu));

    viewPager.setAdapter(adapter);
  }

  /**
   * Keeps fragments and titles in two raw lists filled in step by addFragment, so position i of
   * one matches position i of the other. The casts in getItem and getPageTitle rely on only
   * Fragments and Strings ever being added.
   */
  class TabPagerAdapter extends FragmentPagerAdapter
  {
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    TabPagerAdapter(FragmentManager fm)
    {
      super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
      return (Fragment) fragments.get(position);
    }

    void addFragment(Fragment fragment, String title)
    {
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount()
    {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      return (CharSequence) titles.get(position);
    }
  }

}
