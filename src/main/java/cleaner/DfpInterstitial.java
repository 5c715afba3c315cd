/*
 * Drives one interstitial of the doubleclick publisher classes of the com.google.android.gms.ads
 * SDK through reflection, following the same flow as AdMobInterstitial. load() creates a
 * PublisherInterstitialAd once for the application instance and the unit id, then loads it with a
 * default PublisherAdRequest. show() and isLoaded() call through to that object. SDK events go to
 * a listener from setAdListener, or else to this unit's GoogleAdListener. Reflective failures are
 * printed and rethrown as AdException with the unit id and the name "am_new".
 */
package cleaner;

import android.content.Context;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DfpInterstitial extends AdUnit {
    /**
     * Optional listener handed to the SDK as is; it is read only when the interstitial is first
     * created, so set it before the first load().
     */
    private Object adListener;

    private final GoogleAdListener events = new GoogleAdListener(this);

    private String adUnitId;

    /**
     * The SDK interstitial; null until the first load() creates it.
     */
    private Object interstitial;

    public DfpInterstitial(String adUnitId) {
        this.adUnitId = adUnitId;
        this.interstitial = null;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(Object listener) {
        this.adListener = listener;
    }

    @Override
    public String getName() {
        // This name goes into every AdException this unit throws.
        return "am_new";
    }


    public boolean isLoaded() throws AdException {
        // With no SDK object before load(), the ad counts as not loaded rather than raising an
        // error.
        if (interstitial == null) {
            return false;
        }

        try {
            Method mtd = interstitial.getClass().getMethod("isLoaded");
            return (Boolean) mtd.invoke(interstitial);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    /**
     * Heard through the SDK listener that load() sets when no AdListener was given.
     */
    @Override
    public void setAdEventListener(AdUnitListener listener) {
        events.setUnitListener(listener);
    }

    @Override
    public void load() throws AdException {
        // Sets statusCode to 9001 before the SDK work that may throw.
        super.load();

        try {
            createInterstitial();

            Class builderClass = Class.forName("com.google.android.gms.ads.doubleclick.PublisherAdRequest$Builder");
            Constructor ctorReq = builderClass.getConstructor();
            Object requestBuilder = ctorReq.newInstance();
            Method mtd = requestBuilder.getClass().getMethod("build");
            Object request = mtd.invoke(requestBuilder);

            mtd = interstitial.getClass().getMethod("loadAd", request.getClass());
            mtd.invoke(interstitial, request);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    public void show() throws AdException {
        // A silent no-op when load() has never run.
        if (interstitial == null) {
            return;
        }

        try {
            Method mtd = interstitial.getClass().getMethod("show");
            mtd.invoke(interstitial);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    @Override
    public void destroy() throws AdException {
    }

    private void createInterstitial() throws Exception {
        // Created once; later loads reuse it, together with the listener chosen here.
        if (interstitial == null) {
            Class interstitialClass = Class.forName("com.google.android.gms.ads.doubleclick.PublisherInterstitialAd");
            Constructor ctor = interstitialClass.getConstructor(Context.class);
            interstitial = ctor.newInstance(AMApplication.getInstance());

            Method method = interstitial.getClass().getDeclaredMethod("setAdUnitId", String.class);
            method.invoke(interstitial, adUnitId);

            Class adListenerClass = Class.forName("com.google.android.gms.ads.AdListener");
            method = interstitial.getClass().getDeclaredMethod("setAdListener", new Class[]{adListenerClass});
            // An explicit adListener takes precedence over the events fallback, and the choice
            // cannot change after this point.
            method.invoke(interstitial, adListener != null ? adListener : events);
        }
    }
}
