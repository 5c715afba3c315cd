/*
 * Loads the regular, medium and bold typefaces from the app's assets in a lazily created
 * singleton. It hands them out only while the device locale starts with "en". In any other locale,
 * or if the locale can't be read, each getter returns null so that callers fall back to the
 * default font.
 */
package cleaner;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager {

    private static FontManager instance;

    private Context context;

    private Typeface regularFont;

    private Typeface mediumFont;

    private Typeface boldFont;

    private FontManager(Context context) {
        this.context = context;
        // All three fonts are read eagerly here, so the first getInstance call pays for every
        // asset load.
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/regular.ttf");
        mediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/medium.ttf");
        boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/bold.ttf");
    }

    /**
     * Only the first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static FontManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager(context);
                }
            }
        }
        return instance;
    }

    public Typeface getRegularFont() {
        if (isEnglishLocale()) {
            return regularFont;
        } else {
            return null;
        }
    }

    public Typeface getMediumFont() {
        if (isEnglishLocale()) {
            return mediumFont;
        } else {
            return null;
        }
    }

    public Typeface getBoldFont() {
        if (isEnglishLocale()) {
            return boldFont;
        } else {
            return null;
        }
    }

    public boolean isEnglishLocale() {
        try {
            // Checked on every getter call, so a locale change takes effect without rebuilding the
            // singleton.
            return context.getResources().getConfiguration().locale.toString().startsWith("en");
        } catch (Exception e) {
            return false;
        }
    }
}
