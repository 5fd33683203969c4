/*
 * It detects the policy detour only by MainActivity finishing while an Intent is pending. It hands
 * that Intent to PrivacyPolicy, and then the Intent PrivacyPolicy starts to a second MainActivity.
 * Nothing is asserted, so the test passes whatever the screens show; its only output is the
 * printed text.
 */
package ru.quavavio.electronicsdatabase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=StartApp` (README).
 * It launches MainActivity as the launcher does and prints what the screen shows. On a fresh
 * install that is the policy screen; the box is then ticked and OK pressed, as a person would,
 * and the main screen is printed. Surefire's default includes leave this class out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Both checks must hold: a MainActivity that finishes without starting anything, or that
        // starts something but stays, is printed as the main screen.
        if (main.isFinishing() && next != null)
        {
            Activity policy = Robolectric.buildActivity(PrivacyPolicy.class, next).setup().get();
            print(policy);
            click(policy.findViewById(R.id.checkBox));
            click(policy.findViewById(R.id.button_ok));
            System.out.println("(box ticked, OK pressed)\n");
            // MainActivity is built with the Intent the policy screen started, whatever component
            // that Intent names.
            main = Robolectric.buildActivity(MainActivity.class, shadowOf(policy).getNextStartedActivity())
                    .setup().get();
        }
        print(main);
    }

    private static void click(View view)
    {
        // A CheckBox is set with setChecked rather than clicked, because performClick toggles it
        // and would untick a box that is already ticked.
        if (view instanceof CheckBox)
        {
            ((CheckBox) view).setChecked(true);
        }
        else
        {
            view.performClick();
        }
    }

    private static void print(Activity activity)
    {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(activity.getClass().getSimpleName()).append(": ")
                .append(activity.getTitle()).append('\n');
        // Starts at the decor view, so texts outside the content view, such as an action bar
        // title, are printed too.
        texts(activity.getWindow().getDecorView(), out);
        // The options menu may be null before it has been built; a null or empty menu prints no
        // menu line.
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu != null && menu.size() > 0)
        {
            out.append("menu:");
            for (int i = 0; i < menu.size(); i++)
            {
                // Titles are joined as "menu: A | B | C".
                out.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
            }
            out.append('\n');
        }
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out)
    {
        // A hidden view cuts off its whole subtree, even children that are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            out.append("  [").append(((TextView) view).getText()).append("]");
            // A disabled view prints as, for example, "[OK] (disabled)".
            out.append(view.isEnabled() ? "" : " (disabled)").append('\n');
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
