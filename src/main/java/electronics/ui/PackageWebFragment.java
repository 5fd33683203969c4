/*
 * Shows an HTML page from the app's assets in a WebView with pinch zoom and no on-screen zoom
 * buttons, loading it in onViewCreated and destroying the WebView in onDestroyView.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class PackageWebFragment extends Fragment {

    private View root;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        root = inflater.inflate(R.layout.triac_packages, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // root is the view inflated in onCreateView, the same view passed in here.
        webView = (WebView)root.findViewById(R.id.webView);

        // report the network as unavailable to the page
        webView.setNetworkAvailable(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        // load page from local assets
        webView.loadUrl("file:///android_asset/triac_packages.html");
    }

    @Override
    public void onDestroyView() {
        // Skipped when onViewCreated never ran; the WebView is destroyed before the parent's
        // teardown.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }


}
