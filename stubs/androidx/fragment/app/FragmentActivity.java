// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library), built on
// android.app.Activity: it hosts the fragments that pagers show, passes on their lifecycle and
// keeps their saved state in its own across a re-creation.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private static final String FRAGMENTS_TAG = "android:support:fragments";
    private final FragmentManager fragmentManager = new FragmentManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragmentManager.savedStates = savedInstanceState == null ? null : savedInstanceState.getBundle(FRAGMENTS_TAG);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(FRAGMENTS_TAG, fragmentManager.saveAllState());
    }

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    /**
     * Fragments are only resumed and paused here, with no onStart or onStop dispatch, which the
     * library's FragmentActivity does.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.dispatchDestroyView();
        super.onDestroy();
    }
}
