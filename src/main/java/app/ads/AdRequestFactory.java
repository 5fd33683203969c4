/*
 * Builds AdMob ad requests. Both request kinds start from createBuilder, so each request carries
 * the request agent and the AdMob network extras bundle from the AdServiceConfig given to the
 * constructor.
 */
package app.ads;

import app.adconfig.AdServiceConfig;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    private AdServiceConfig config;

    public AdRequestFactory(AdServiceConfig serviceConfig){
        config = serviceConfig;
    }

    public AdRequest buildRequest() {
        AdRequest.Builder builder = createBuilder();

        return builder.build();
    }

    public AdRequest buildSearchRequest(String searchString) {

        // An empty query falls back to the plain request with no ad string, and a null query
        // throws at isEmpty.
        if (searchString.isEmpty()) {
            return buildRequest();
        }

        AdRequest.Builder builder = createBuilder();

        return builder.setAdString(searchString).build();
    }

    public AdRequest.Builder createBuilder() {
        return
                new AdRequest.Builder()
                .setRequestAgent(config.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, config.getExtras());
    }
}
