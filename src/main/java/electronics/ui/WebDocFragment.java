/*
 * Shows an HTML page bundled in the app assets in a WebView with pinch zoom, and tears the WebView
 * down when the fragment's view goes away.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

/**
 * fragment showing the bundled package reference page
 */

public class WebDocFragment extends Fragment {

    private WebView webView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_web_view, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Child views are removed and the WebView destroyed before super runs; the field still
        // points at the destroyed view afterwards.
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.webView = rootView.findViewById(R.id.web_content_view);
        // Tells the page's scripts the network is unavailable; the content is a local asset.
        this.webView.setNetworkAvailable(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        // Keeps the pinch zoom enabled above but hides the on-screen zoom buttons.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.loadUrl("file:///android_asset/linreg_packages.html");
    }
}
