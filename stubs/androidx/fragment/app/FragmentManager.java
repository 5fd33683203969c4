// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library): keeps the
// fragments whose views a pager has put on screen, runs their lifecycle calls, and saves each one's
// state under its pager page so that the page's fragment gets it back after a re-creation.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    /** The states saved by the previous instance of the activity, by tag; null on a first start. */
    Bundle savedStates;
    boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Attaches the fragment under the tag, creates its view inside the container with the state
     * saved under that tag, if any, and brings it to the host's state.
     */
    View addView(Fragment fragment, ViewGroup container, String tag) {
        fragment.activity = activity;
        // A fresh fragment from getItem gets the state saved under its tag, whereas the library
        // re-creates the saved fragment itself from its class and arguments.
        Bundle state = savedStates == null ? null : savedStates.getBundle(tag);
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, state);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, state);
        }
        fragments.add(fragment);
        tags.add(tag);
        if (resumed) fragment.onResume();
        return view;
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : fragments) fragment.onResume();
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : fragments) fragment.onPause();
    }

    /** Each attached fragment's state by its tag, over the states not yet handed back. */
    Bundle saveAllState() {
        Bundle all = savedStates == null ? new Bundle() : new Bundle(savedStates);
        for (int i = 0; i < fragments.size(); i++) {
            Bundle state = new Bundle();
            fragments.get(i).onSaveInstanceState(state);
            all.putBundle(tags.get(i), state);
        }
        return all;
    }

    void dispatchDestroyView() {
        // Only onDestroyView runs here; the library goes on to call onDestroy and onDetach.
        for (Fragment fragment : fragments) fragment.onDestroyView();
        fragments.clear();
        tags.clear();
    }
}
