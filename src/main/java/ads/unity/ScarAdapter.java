/*
 * Builds and loads banner, interstitial and rewarded ads from one ad unit id. The constructor
 * wraps the id in an AdUnitSource and an AdRequestFactory, and that same factory goes to the
 * ResultStore and to every ad object the three loading methods create. Each loading method builds
 * its ad from the given context, config and listener plus the inherited d, then hands the load to
 * l_2.a inside a Runnable instead of loading directly.
 */
package ads.unity;

import scarcore.AdLoadListener;
import scarcore.Helpers;

import app.ads.AdRequestFactory;

import scarunit.AdUnitSource;

import scarresult.ResultStore;

import scarads.ScarBannerAd;
import scarads.ScarInterstitialAd;
import scarads.ScarRewardedAd;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;

public class ScarAdapter
        extends k_2
        implements f_2 {

	/**
	 * Created once in the constructor and shared by every ad this adapter builds.
	 */
	private AdRequestFactory requestFactory;

	public ScarAdapter(d_2 handler, String adUnitId) {
		super(handler);
		requestFactory = new AdRequestFactory(new AdUnitSource(adUnitId));
		a = new ResultStore(requestFactory);
	}

	@Override
	public void e(Context context, RelativeLayout bannerContainer, Helpers config, int bannerAdSizeWidth, int bannerAdSizeHeight, g_2 bannerAdListener) {
		final ScarBannerAd banner = new ScarBannerAd(context, bannerContainer, requestFactory, config, bannerAdSizeWidth, bannerAdSizeHeight, this.d, bannerAdListener);
		l_2.a(new Runnable() {			
			@Override
			public void run() {
				// Loaded with no AdLoadListener, so unlike the other two ad kinds a banner is
				// never passed to b.put.
				banner.load(null);
			}
		});
	}

	@Override
	public void f(Context context, Helpers config, h_2 interstitialAdListener) {
		final ScarInterstitialAd is = new ScarInterstitialAd(context, requestFactory, config, this.d, interstitialAdListener);
		l_2.a(new Runnable() {			
			@Override
			public void run() {		
				is.load(new AdLoadListener() {					
					@Override
					public void onAdLoaded() {
						// Runs only after the load succeeds, so b.put only ever receives loaded
						// ads, keyed by config.getKey().
						ScarAdapter.this.b.put(config.getKey(), is);
					}
				});

			}
		});
	}

	@Override
	public void g(Context context, Helpers config, i_2 rewardedAdListener) {
		final ScarRewardedAd rw = new ScarRewardedAd(context, requestFactory, config, this.d, rewardedAdListener);
		l_2.a(new Runnable() {			
			@Override
			public void run() {
				rw.load(new AdLoadListener() {					
					@Override
					public void onAdLoaded() {
						// Same registration as for interstitials: the rewarded ad is passed to
						// b.put under config.getKey() only once its load succeeds.
						ScarAdapter.this.b.put(config.getKey(), rw);
					}
				});

			}
		});
	}
}
