/*
 * Static helpers the screen tests import to read texts, drawables and list rows from view trees,
 * open a row's details dialog and set checkboxes. They take ids against any parent view, so one
 * set serves every screen's tabs and dialogs. Each assumes the id exists under that parent and has
 * the expected view type.
 */
package ru.quavavio.electronicsdatabase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Reads what a parts tab and its detail dialog show; ticks search boxes. */
final class ReferenceLists
{
    private ReferenceLists() {}

    static String text(View parent, int id)
    {
        // Casts to TextView, so an id that is missing or belongs to another kind of view makes the
        // test fail with an exception.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the views, joined by spaces. */
    static String texts(View view, int... ids)
    {
        StringBuilder out = new StringBuilder();
        // Spaces go only between items: texts reading Blue and 470 give Blue 470.
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(text(view, id));
        return out.toString();
    }

    /** The drawable resource an image view shows (0 for none). */
    static int image(View parent, int id)
    {
        ImageView view = parent.findViewById(id);
        // Robolectric's shadow records the resource id the drawable was loaded from, which is what
        // tests compare with star_on, star_off and the store images.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The name shown in each row of the list. */
    static String[] names(View page, int list, int name)
    {
        ViewGroup rows = page.findViewById(list);
        String[] names = new String[rows.getChildCount()];
        // One name per child of the container, so the length equals the number of rows on the
        // current page.
        for (int i = 0; i < names.length; i++) names[i] = text(rows.getChildAt(i), name);
        return names;
    }

    static View row(View page, int list, int index)
    {
        return ((ViewGroup) page.findViewById(list)).getChildAt(index);
    }

    /** Taps the name in row {@code index} and returns the dialog's content. */
    static View details(View page, int list, int index, int name)
    {
        row(page, list, index).findViewById(name).performClick();
        // The latest dialog shown anywhere is taken, so the click above must be what opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The decor view lets the dialog's own ids be found with the same helpers.
        return dialog.getWindow().getDecorView();
    }

    static void tick(View page, boolean checked, int... boxes)
    {
        for (int box : boxes) ((CheckBox) page.findViewById(box)).setChecked(checked);
    }
}
