/*
 * Builds a tabbed reference screen with a toolbar, a three-page ViewPager and a banner ad.
 * onCreate inflates the layout, sets the action bar title with an up button, fills the pager
 * through setupTabs, links the TabLayout to it, and then sizes and loads the banner. Menu items
 * either close the screen or write a topic, page or result set into the shared SearchSession
 * singleton before starting the feedback, help or results activity. The inner TabPagerAdapter
 * keeps parallel lists of fragments and titles, so tab order is the order of the addFragment
 * calls.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.ResultsListFragment;
import electronics.ui.BipolarInfoFragment;
import electronics.ui.SearchByParametersFragment;

import app.data.CategoryZeroRows;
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

public class ReferenceBipolar extends BaseLocaleActivity
{

  /**
   * Suppresses lint's view-cast check on the findViewById casts that follow.
   */
  @SuppressLint("WrongViewCast")
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reference_bipolar);
    Toolbar toolbar = (Toolbar) findViewById(R.id.support_toolbar);
    setSupportActionBar(toolbar);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_bipolar);
    }

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    // ViewPager raises any limit below 1 to its default of 1, so this call still keeps one page on
    // each side of the current one alive.
    viewPager.setOffscreenPageLimit(0);
    // The adapter must be in place before setupWithViewPager, which reads the tab labels from it.
    setupTabs(viewPager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    // Creates one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
    // swiping in step.
    tabLayout.setupWithViewPager(viewPager);

    BannerAdView adView;
    adView = (BannerAdView) findViewById(R.id.adView);

    final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
      @Override
      public void onAdLoaded() {
        // The load finishes asynchronously and may arrive after the activity is destroyed, so the
        // banner is destroyed then rather than kept for a finished screen.
        if (isDestroyed() && adView != null) {
          adView.destroy();
        }
      }

      // Failures, clicks, leaving and returning, and impressions are all ignored; no retry is made
      // after a failed load.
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
    // In onCreate the view has usually not been laid out, so getWidth returns 0 and the full
    // screen width in pixels is used instead.
    int adWidth = adView.getWidth();
    if(adWidth == 0)
      adWidth = outMetrics.widthPixels;
    // stickySize expects dp, so pixels are divided by density; for example, 1080 px at density
    // 2.75 gives 392.73, which rounds to 393.
    adView.setAdSize(BannerAdSize.stickySize( this, Math.round(adWidth / outMetrics.density)));
    adView.setAdUnitId("YOUR_AD_UNIT_ID");
    AdRequest adRequest = new AdRequest.Builder().build();
    // The listener is attached before loadAd, so the loaded callback cannot be missed.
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
    // Handled items still reach the super call at the end, and its result is what gets returned.
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      case R.id.action_feedback:
        // The topic and page numbers travel through the SearchSession singleton rather than
        // through Intent extras, so they are set before startActivity.
        SearchSession.getInstance().setFeedbackTopic(0);
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.action_help:
        SearchSession.getInstance().setHelpPage(0);
        startActivity(new Intent(this, HelpViewer.class));
        break;
      case R.id.action_load:
        // Only a null array shows the no-favorites toast; an empty array still opens the results
        // screen.
        int[] indices = CategoryZeroRows.getFavoriteIndices();
        if(indices != null){
          SearchSession.getInstance().setResults(indices, 0);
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
    // Pages are added in display order: the parts list at 0, parameter search at 1 and info at 2.
    ReferenceBipolar.TabPagerAdapter adapter = new ReferenceBipolar.TabPagerAdapter(
        getSupportFragmentManager());
    adapter.addFragment(new ResultsListFragment(),
        getResources().getString(R.string.field_parts));
    adapter.addFragment(new SearchByParametersFragment(),
        getResources().getString(R.string.title_search_menu));
    adapter.addFragment(new BipolarInfoFragment(),
        getResources().getString(R.string.title_info_menu));

    viewPager.setAdapter(adapter);
  }

  /**
   * A non-static inner class, so each adapter holds a reference to its activity.
   */
  class TabPagerAdapter extends FragmentPagerAdapter
  {
    /**
     * Parallel raw lists: the fragment at index i is labelled by the title at index i.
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
      // Returns the instance made in setupTabs. FragmentPagerAdapter calls this only when its
      // manager has no fragment for the position, so after recreation the restored fragments are
      // used instead. An out-of-range position throws IndexOutOfBoundsException.
      return (Fragment) fragments.get(position);
    }

    void addFragment(Fragment fragment, String title)
    {
      // Both lists grow together, which keeps the indices aligned. If a page is added after
      // setAdapter without notifyDataSetChanged, the pager falls out of step.
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount()
    {
      // The count comes from fragments alone and matches titles only while addFragment is the only
      // writer.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // The cast is back from the raw list; the stored values are the String titles.
      return (CharSequence) titles.get(position);
    }
  }

}
