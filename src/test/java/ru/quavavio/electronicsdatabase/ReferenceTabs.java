/*
 * Helpers that act on a reference screen like a user and then report what Robolectric recorded.
 * open() reaches a screen through its tile on the main screen, and tab() returns whichever pager
 * page is visible. click(), menu() and started() hand back the toast or started intent an action
 * left, or null when there was none.
 */
package ru.quavavio.electronicsdatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.slider.RangeSlider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives a reference screen the way a person does: tile on the main screen, tabs, fields, buttons. */
final class ReferenceTabs
{
    private ReferenceTabs() {}

    /** Taps the category's tile on the main screen and starts the screen it asks for. */
    static <T extends Activity> ActivityController<T> open(int tile, Class<T> screen)
    {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops anything MainActivity started during setup, so the next intent read is the one the
        // tile sent.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(tile).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails fast if the tile targets a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the tile's own intent so any extras it carries reach the screen.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps tab {@code index} and returns the page the pager then shows. */
    static View tab(Activity screen, int pager, int index)
    {
        ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(index).performClick();
        // The visible child is taken as the selected page. Hidden pages are skipped, and if none
        // is visible the method throws.
        ViewGroup pages = screen.findViewById(pager);
        for (int i = 0; i < pages.getChildCount(); i++)
        {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) return pages.getChildAt(i);
        }
        throw new AssertionError("no page shown");
    }

    static void type(View page, int field, String text)
    {
        ((EditText) page.findViewById(field)).setText(text);
    }

    static void slide(View page, int slider, float from, float to)
    {
        ((RangeSlider) page.findViewById(slider)).setValues(from, to);
    }

    /** Clicks the view and returns the toast it shows, or null. */
    static String click(View page, int button)
    {
        // Clearing earlier toasts first means a null result shows this click produced none, rather
        // than a stale toast being missed.
        ShadowToast.reset();
        page.findViewById(button).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the screen the activity started last, or null. */
    static String started(Activity screen)
    {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call after one start
        // gives null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static String menu(Activity screen, int item)
    {
        // Same reset as click(), so the returned text belongs to this menu item alone.
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(item);
        return ShadowToast.getTextOfLatestToast();
    }
}
