/*
 * Shows a bundled HTML page of packages in a WebView. onCreateView inflates and keeps the root
 * view, onViewCreated finds the WebView in it and loads the asset, and onDestroyView releases the
 * WebView when the view goes away.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class PackagesFragment extends Fragment {

    private WebView webView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle state)
    {
        rootView = layoutInflater.inflate(R.layout.fragment_packages, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        // This is skipped when onViewCreated never assigned the WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        webView = rootView.findViewById(R.id.webView);
        // Page scripts are told the network is unavailable. Pinch zoom works, while the on-screen
        // zoom buttons stay hidden.
        webView.setNetworkAvailable(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl("file:///android_asset/igbt_packages.html");

    }
}
