/*
 * Applies a language chosen in the app instead of the system one. It stores the language code and
 * an on/off flag in private shared preferences and builds a resource context for that locale.
 * saveLanguage turns the flag on and resetLanguage turns it off. wrap, called when an activity
 * attaches its base context, swaps the context only while the flag is set.
 */
package electronics.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A helper class for setting a
 * user-defined language of resources.
 */

public abstract class LocaleHelper {

    private static final String SPREFS_NAME = "app_prefs";
    private static final String SPKEY_LANGUAGE = "selected_language";
    private static final String USE_NON_SYSTEM_LANGUAGE = "use_non_system_language";

    private static String getSavedLanguage(Context context, String defaultLanguage) {
        return context.getSharedPreferences(SPREFS_NAME, Context.MODE_PRIVATE).getString(SPKEY_LANGUAGE,  defaultLanguage);
    }

    public static Context wrap(Context context) {
        Context newContext;
        if (isCustomLanguageEnabled(context)) {
            // The current default language is the fallback when the flag is set but no code was
            // saved.
            final String language = getSavedLanguage(context, Locale.getDefault().getLanguage());
            newContext = updateLocale(context, language);
        } else {
            newContext = context;
        }
        return newContext;
    }

    public static void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(SPKEY_LANGUAGE, language);
        editor.putBoolean(USE_NON_SYSTEM_LANGUAGE, true);
        editor.apply();
        // The returned context is dropped here, but the new default locale set inside stays.
        // Activities attached later read the saved code through wrap.
        updateLocale(context, language);
    }

    public static void resetLanguage(Context context) {
        context.getSharedPreferences(SPREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(USE_NON_SYSTEM_LANGUAGE, false).apply();
        final String systemLanguage = SearchSession.getInstance().getSystemLanguage();
        // Null when SearchSession holds no system language; then only the flag changes.
        if (systemLanguage != null) updateLocale(context, systemLanguage);
    }

    private static Boolean isCustomLanguageEnabled(Context context) {
        return context.getSharedPreferences(SPREFS_NAME, Context.MODE_PRIVATE).getBoolean(USE_NON_SYSTEM_LANGUAGE, false);
    }

    private static Context updateLocale(Context mContext, String lang) {

        final Locale locale = new Locale(lang);
        // This changes the default locale for the whole process, not only for this context.
        Locale.setDefault(locale);

        final Configuration configuration = mContext.getResources().getConfiguration();
        configuration.setLocale(locale);

        return mContext.createConfigurationContext(configuration);
    }
}
