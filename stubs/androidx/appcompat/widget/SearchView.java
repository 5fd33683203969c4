// Stand-in for androidx.appcompat.widget.SearchView (AndroidX AppCompat library): the framework's
// android.widget.SearchView with the library's listener type.
package androidx.appcompat.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** The menu inflater makes an android:actionViewClass with this constructor. */
    public SearchView(Context context) {
        super(context);
    }

    /**
     * Null is wrapped and throws at the next query event; AppCompat takes null as no listener.
     */
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        setOnQueryTextListener(new android.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return listener.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return listener.onQueryTextChange(newText);
            }
        });
    }
}
