/*
 * Runs the same reflective banner flow as AdMobBannerAd, but on the library's PublisherAdView and
 * PublisherAdRequest classes, and reports the name "am_new". load creates the view once, applies
 * unit id, size and listener, then sends a default request; destroy releases the view so the next
 * load creates a new one. The size is applied through setAdSizes, which takes an array of AdSize
 * rather than a single value. Reflective failures are wrapped in AdException with the unit id.
 */
package cleaner;

import android.content.Context;
import android.view.View;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 广告请求，通过反射实现
 */

public class DfpBannerAd extends BaseAdAdapter {
    private String adUnitId;
    private String adSize;
    private Object adView;
    /**
     * Handed to the view only inside createAdView, so changing it after the view exists has no
     * effect on that view.
     */
    private Object listener;

    public DfpBannerAd(String adUnitId, String adSize) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.adView = null;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public void destroy() throws AdException {
        if(this.adView == null) {
            return;
        }

        try {
            Class viewClass = this.adView.getClass();
            Method method = viewClass.getMethod("destroy");
            method.invoke(this.adView);
            // Kept when destroy throws, so a later call can retry.
            this.adView = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(this.adUnitId, this.getName(), e.getMessage());
        }
    }

    public void load() throws AdException {
        super.load();

        try {
            this.createAdView();
            Class builderClass = Class.forName("com.google.android.gms.ads.doubleclick.PublisherAdRequest$Builder");
            Constructor builderConstructor = builderClass.getConstructor();
            Object builder = builderConstructor.newInstance();
            Method buildMethod = builderClass.getMethod("build");
            Object request = buildMethod.invoke(builder);
            Class viewClass = this.adView.getClass();
            Method loadAdMethod = viewClass.getMethod("loadAd", request.getClass());
            loadAdMethod.invoke(this.adView, request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(this.adUnitId, this.getName(), e.getMessage());
        }
    }

    public View getView() {
        return (View)this.adView;
    }

    private Object resolveAdSize() throws Exception {
        Class adSizeClass = Class.forName("com.google.android.gms.ads.AdSize");
        // adSize must name a public static field of AdSize, otherwise getField throws and load
        // fails.
        Field sizeField = adSizeClass.getField(this.adSize);
        return sizeField.get(null);
    }

    private void createAdView() throws Exception {
        if(this.adView == null) {
            Class viewClass = Class.forName("com.google.android.gms.ads.doubleclick.PublisherAdView");
            Constructor viewConstructor = viewClass.getConstructor(new Class[]{Context.class});
            this.adView = viewConstructor.newInstance(new Object[]{AMApplication.getInstance()});
            Method setAdUnitId = this.adView.getClass().getDeclaredMethod("setAdUnitId", new Class[]{String.class});
            setAdUnitId.invoke(this.adView, new Object[]{this.adUnitId});
            Object size = this.resolveAdSize();
            Class adSizeClass = Class.forName("com.google.android.gms.ads.AdSize");
            // getMethods lists public methods including inherited ones; every method named
            // setAdSizes is invoked, and if none exists the size is left unset without an error.
            Method[] methods = this.adView.getClass().getMethods();
            int methodCount = methods.length;

            for(int index = 0; index < methodCount; ++index) {
                Method m = methods[index];
                if(m.getName().equals("setAdSizes")) {
                    // A typed one-element AdSize array is needed because an Object[] would not
                    // match the parameter type; wrapping it in new Object[]{arr} passes the array
                    // as the single argument instead of spreading it.
                    Object arr = Array.newInstance(adSizeClass, 1);
                    Array.set(arr, 0, size);
                    m.invoke(this.adView, new Object[]{arr});
                }
            }

            Class adListenerClass = Class.forName("com.google.android.gms.ads.AdListener");
            Method setAdListener = this.adView.getClass().getDeclaredMethod("setAdListener", new Class[]{adListenerClass});
            setAdListener.invoke(this.adView, new Object[]{this.listener});
        }
    }

    public String getName() {
        return "am_new";
    }
}
