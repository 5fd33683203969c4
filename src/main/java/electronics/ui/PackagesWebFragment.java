/*
 * Shows the local asset page tvs_packages.html in a WebView with pinch zoom and no on-screen zoom
 * buttons; onViewCreated sets it up and loads the page, and onDestroyView destroys it.
 */
package electronics.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ru.quavavio.electronicsdatabase.R;

public class PackagesWebFragment extends Fragment {
	private WebView webView;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_web_packages_view, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The null check covers a view destroyed before onViewCreated ran; the WebView is released
		// before the fragment's view goes.
		if(webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView = (WebView) rootView.findViewById(R.id.wv_packages);
		// Reports the network as unavailable to the page, which is loaded from the app's assets.
		webView.setNetworkAvailable(false);

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		webView.loadUrl("file:///android_asset/tvs_packages.html");
	}
}
