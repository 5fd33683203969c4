/*
 * Runs under Robolectric so LocaleHelper gets a real application Context and preferences. wrap
 * returns the same context while no language is saved. After saveLanguage it returns a context
 * whose first locale is the saved one. After resetLanguage it passes the context through again and
 * sets the JVM default locale to the language held in SearchSession.
 */
package electronics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest
{
    /**
     * One application context is used for every step, so the saved language carries from one call
     * to the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedLanguageAppliesUntilReset()
    {
        // Nothing saved: the context passes through unchanged.
        assertSame(context, LocaleHelper.wrap(context));

        LocaleHelper.saveLanguage(context, "ru");
        Context wrapped = LocaleHelper.wrap(context);
        // The wrapped context's configuration lists the saved language first.
        assertEquals("ru", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Reset turns the saved language off and goes back to the language BaseApplication kept.
        SearchSession.getInstance().setSystemLanguage("en");
        // The SearchSession language must be set before the reset, because the reset applies it as
        // the default locale.
        LocaleHelper.resetLanguage(context);
        assertSame(context, LocaleHelper.wrap(context));
        // The reset changes the default Locale for the whole process, not just the context.
        assertEquals("en", Locale.getDefault().getLanguage());
    }
}
