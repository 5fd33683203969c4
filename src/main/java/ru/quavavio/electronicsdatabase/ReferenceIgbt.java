/*
 * Provides a tabbed reference screen made of a toolbar, a ViewPager of three fragments and a
 * banner ad. onCreate inflates the layout, shows the title with an up button, fills the pager
 * through setupTabs and binds the TabLayout to it, then loads a banner sized in dp. Feedback, help
 * and favorites actions write their values into the shared SearchSession singleton and then open
 * another activity; home closes this one. The inner adapter keeps fragments and titles in parallel
 * lists whose order sets the tab order.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.ResultsFragment2;
import electronics.ui.PackagesFragment;
import electronics.ui.PartSearchFragment;

import app.data.IgbtLookup;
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

public class ReferenceIgbt extends BaseLocaleActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reference_igbt);
    Toolbar toolbar = (Toolbar) findViewById(R.id.support_toolbar);
    setSupportActionBar(toolbar);

    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    if(actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.title_igbt);
    }

    ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
    // No offscreen limit is set, so ViewPager's default of one page on either side applies.
    setupTabs(viewPager);

    TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
    // Uses the adapter's page titles as tab labels, so the adapter must already be set.
    tabLayout.setupWithViewPager(viewPager);

    BannerAdView adView;
    adView = (BannerAdView) findViewById(R.id.adView);

    final BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
      @Override
      public void onAdLoaded() {
        // This callback may come after the activity has been destroyed, because loading is
        // asynchronous; destroying the banner then stops it from outliving the screen.
        if (isDestroyed() && adView != null) {
          adView.destroy();
        }
      }

      // Errors, clicks, app switches and impressions get no handling here.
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
    // A width of 0, which is usual before layout in onCreate, is replaced by the display width in
    // pixels.
    int adWidth = adView.getWidth();
    if(adWidth == 0)
      adWidth = outMetrics.widthPixels;
    // The width is converted from pixels to dp; for example, 1080 px at density 3.0 gives exactly
    // 360.
    adView.setAdSize(BannerAdSize.stickySize( this, Math.round(adWidth / outMetrics.density)));
    adView.setAdUnitId("YOUR_AD_UNIT_ID");
    AdRequest adRequest = new AdRequest.Builder().build();
    // The listener is set first so the loaded callback is never skipped.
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
    // Whatever the case, control ends at the super call and its return value is used.
    switch (item.getItemId()) {

      case android.R.id.home:
        finish();
        break;
      case R.id.action_feedback:
        // Values are passed to the next activity through the SearchSession singleton, not the
        // Intent, so they are written before starting it.
        SearchSession.getInstance().setFeedbackTopic(3);
        startActivity(new Intent(this, FeedbackActivity.class));
        break;
      case R.id.action_help:
        SearchSession.getInstance().setHelpPage(4);
        startActivity(new Intent(this, HelpViewer.class));
        break;
      case R.id.action_load:
        // A null array triggers the no-favorites toast; any non-null array, including an empty
        // one, goes to the results screen.
        int[] indices = IgbtLookup.getFavoriteIndices();
        if(indices != null){
          SearchSession.getInstance().setResults(indices, 2);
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
    // Call order fixes positions: parts at 0, search at 1, packages at 2.
    ReferenceIgbt.TabPagerAdapter adapter = new ReferenceIgbt.TabPagerAdapter(
        getSupportFragmentManager());
    adapter.addFragment(new ResultsFragment2(),
        getResources().getString(R.string.field_parts));
    adapter.addFragment(new PartSearchFragment(),
        getResources().getString(R.string.title_search_menu));
    adapter.addFragment(new PackagesFragment(),
        getResources().getString(R.string.title_info_menu));

    viewPager.setAdapter(adapter);
  }

  /**
   * Being non-static, the adapter keeps a reference to this activity.
   */
  class TabPagerAdapter extends FragmentPagerAdapter
  {
    /**
     * Parallel raw lists; position i in fragments pairs with position i in titles.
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
      // Gives back the instance built in setupTabs. FragmentPagerAdapter calls this only when its
      // manager has no fragment for the position, so restored fragments are reused after
      // recreation. Bad positions throw IndexOutOfBoundsException.
      return (Fragment) fragments.get(position);
    }

    void addFragment(Fragment fragment, String title)
    {
      // Appends to both lists at once so page and label stay at the same index; add pages before
      // setAdapter.
      fragments.add(fragment);
      titles.add(title);
    }

    @Override
    public int getCount()
    {
      // Valid because addFragment keeps titles the same length as fragments.
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      // The raw element is cast back to the String stored by addFragment.
      return (CharSequence) titles.get(position);
    }
  }

}
