/*
 * A Runnable that applies the stored geolocation flag to the given WebSettings only when run() is
 * called, so the change can be deferred.
 */
package cleaner;

import android.webkit.WebSettings;

class GeolocationSetter implements Runnable {
    final Boolean geolocationEnabled;
    final WebSettings settings;

    GeolocationSetter(AdWebView adWebView, WebSettings settings, Boolean geolocationEnabled) {
        this.owner = adWebView;
        this.settings = settings;
        this.geolocationEnabled = geolocationEnabled;
    }

    final AdWebView owner;

    @Override
    public void run() {
        settings.setGeolocationEnabled(this.geolocationEnabled);
    }
}
