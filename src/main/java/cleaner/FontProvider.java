/*
 * Caches the three FontManager typefaces in static fields, fetching each lazily through the
 * application instance on its first request.
 */
package cleaner;

import android.content.Context;
import android.graphics.Typeface;

import com.hm.base.android.mob.AMApplication;

/**
 * Typeface
 */
public class FontProvider {

    private static Typeface regularFont;

    private static Typeface boldFont;

    private static Typeface mediumFont;

    /**
     * @param type 0-medium  1-regular  2-bold  default-medium
     */
    public static Typeface getFont(int type) {
        Typeface font;
        switch (type) {
            case 0:
                // A null from FontManager (a non-English locale) is not cached, so the fetch is
                // retried on later calls. Once a font is stored, it keeps being returned even if
                // the locale changes.
                if (mediumFont == null) {
                    mediumFont = FontManager.getInstance(AMApplication.getInstance()).getMediumFont();
                }
                font = mediumFont;
                break;
            case 1:
                if (regularFont == null) {
                    regularFont = FontManager.getInstance(AMApplication.getInstance()).getRegularFont();
                }
                font = regularFont;
                break;
            case 2:
                if (boldFont == null) {
                    boldFont = FontManager.getInstance(AMApplication.getInstance()).getBoldFont();
                }
                font = boldFont;
                break;
            default:
                // Unknown types share the medium cache, so getFont(7) and getFont(0) return the
                // same object.
                if (mediumFont == null) {
                    mediumFont = FontManager.getInstance(AMApplication.getInstance()).getMediumFont();
                }
                font = mediumFont;
                break;
        }
        return font;
    }

    /**
     * Makes the same test as FontManager's, but against the given context rather than the stored
     * one.
     */
    public static boolean isEnglishLocale(Context context) {
        try {
            return context.getResources().getConfiguration().locale.toString().startsWith("en");
        } catch (Exception e) {
            return false;
        }
    }
}
