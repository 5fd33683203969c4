/*
 * Shows a bundled local HTML page in a WebView with pinch zoom on and the on-screen zoom buttons
 * hidden. The WebView is set up after the view exists and destroyed when the view goes away.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class DiodePackagesFragment extends Fragment {

    private WebView webView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_webview_only,null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // webView is only set in onViewCreated, so it can still be null here and teardown is then
        // skipped.
        if(webView!=null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = rootView.findViewById(R.id.fragment_webview_only);
        // The page's scripts see the network as offline.
        webView.setNetworkAvailable(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl("file:///android_asset/diode_packages.html");
    }
}
