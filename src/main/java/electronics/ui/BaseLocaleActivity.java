package electronics.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/** Base Activity that wraps context in {@link LocaleHelper} */
public abstract class BaseLocaleActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before the activity builds its resources makes every screen resolve strings in
        // the saved language.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }
}
