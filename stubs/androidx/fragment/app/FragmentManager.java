// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment library): keeps the
// fragments whose views a pager has put on screen and runs their lifecycle calls.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<>();
    boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Attaches the fragment, creates its view inside the container and brings it to the host's state. */
    View addView(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        fragments.add(fragment);
        if (resumed) fragment.onResume();
        return view;
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : fragments) fragment.onResume();
    }

    void dispatchDestroyView() {
        for (Fragment fragment : fragments) fragment.onDestroyView();
        fragments.clear();
    }
}
