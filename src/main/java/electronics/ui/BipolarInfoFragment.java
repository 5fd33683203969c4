/*
 * Shows a bundled HTML page from the app assets in a WebView, with pinch zoom on and the on-screen
 * zoom buttons hidden. The WebView is set up once the view exists and is destroyed when the view
 * is torn down.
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
 * Shows the local page about Bipolar transistors packages / schemes and
 * pinouts
 */

public class BipolarInfoFragment extends Fragment {

    private View mView;
    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.simple_layout, null);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mView is the layout that onCreateView returned, so it is the same view that is passed in
        // here.
        mWebView = mView.findViewById(R.id.webkit);
        mWebView.setNetworkAvailable(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.loadUrl("file:///android_asset/bipolar_packages.html");
    }

    @Override
    public void onDestroyView() {
        // Null when onViewCreated never ran for this view.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
