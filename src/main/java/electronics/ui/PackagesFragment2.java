/*
 * Shows a bundled HTML page from the app's assets in a WebView with pinch zoom but without
 * on-screen zoom buttons. onCreateView inflates and keeps the root view, onViewCreated finds the
 * WebView in it and loads the page, and onDestroyView tears the WebView down before the view
 * hierarchy goes away.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class PackagesFragment2 extends Fragment {
	private View rootView;
	private WebView webView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.packages_layout_2, null);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// webView is only set in onViewCreated, so this guards the case where the view was created
		// but that step never ran.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// rootView is the view returned by onCreateView, so this lookup depends on onCreateView
		// having run first.
		webView = (WebView) rootView.findViewById(R.id.packages_html_2);
		// Report the network as unavailable to the page
		webView.setNetworkAvailable(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.loadUrl("file:///android_asset/led_packages.html");
		}
}
