/*
 * Both are final statics set when the class is first loaded, so later changes to the default
 * locale are not reflected.
 */
package cleaner;

import java.util.Locale;

/**
 * The language and country the app reports, taken from the default locale when it starts.
 */
public class LocaleConstants {

    public static final String languageKey = Locale.getDefault().getLanguage();

    public static final String countryKey = Locale.getDefault().getCountry();
}
