package ru.quavavio.electronicsdatabase;

import electronics.ui.LocaleHelper;
import electronics.ui.SearchSession;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class BaseApplication extends Application
{
    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The primary locale's language is stored in SearchSession before the context is wrapped.
        // API 24 and later expose a locale list, while older releases expose a single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            SearchSession.getInstance().setSystemLanguage(newBase.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        else
        {
            SearchSession.getInstance().setSystemLanguage(newBase.getResources().getConfiguration().locale.getLanguage());
        }
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The favourites files' folder, also when the system restores a category screen into a new
        // process without the main screen.
        SearchSession.getInstance().setFavoritesDir(getFilesDir().getPath());
    }
}
