/*
 * Shows an HTML page bundled in the app's assets in a WebView, with the network reported as
 * unavailable and pinch zoom allowed but no on-screen zoom buttons.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class PackagesInfoFragment
        extends Fragment {

	private View rootView;
	private WebView webView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.packages_info_screen, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// webView is set only in onViewCreated, so it can be null here; its children are removed
		// and it is destroyed before the fragment's view goes away.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootView comes from onCreateView, which the framework calls before this method.
		webView = (WebView) rootView.findViewById(R.id.packages_info_webview);
		webView.setNetworkAvailable(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
	    webView.loadUrl("file:///android_asset/scr_packages.html");
	}
}
