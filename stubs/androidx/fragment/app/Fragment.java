// Stand-in for androidx.fragment.app.Fragment (AndroidX Fragment library). FragmentManager
// attaches it to its activity and calls onCreateView, onViewCreated, onResume, onPause and onDestroyView.
package androidx.fragment.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * When not attached, this throws NullPointerException; the library's Fragment throws
     * IllegalStateException instead.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(activity);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
