/*
 * Holds two keys, each decoded through StringCodec once at class initialisation.
 */
package cleaner;

public class AppConstants extends AppConfig {

    public static final String PRIMARY_KEY = StringCodec.decode("53fiu8kn");

    public static final String SECONDARY_KEY = StringCodec.decode("213b321b629d4e5787da252f1081d2a8");

}
