// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX Fragment library), built on
// android.app.Activity: it hosts the fragments that pagers show and passes on their lifecycle.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragmentManager.resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.dispatchDestroyView();
        super.onDestroy();
    }
}
