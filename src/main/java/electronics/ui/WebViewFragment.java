/*
 * Shows the bundled asset page mosfet_packages.html in a WebView that allows pinch zoom but shows
 * no on-screen zoom buttons, and destroys that WebView when the fragment's view is torn down.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class WebViewFragment extends Fragment {
    private WebView webView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.webview, null);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewCreated assigned the WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView)rootView.findViewById(R.id.webview_main);

        // This tells the page's JavaScript, through navigator.onLine, that there is no network; it
        // does not stop the local file from loading.
        webView.setNetworkAvailable(false);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.loadUrl("file:///android_asset/mosfet_packages.html");
    }
}
