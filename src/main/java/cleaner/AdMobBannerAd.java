/*
 * Wraps a banner from the Google Mobile Ads library without compiling against it: every class and
 * method is found by name through reflection. load creates the AdView on first use, then builds a
 * default AdRequest and passes it to loadAd; destroy releases the view and clears the field, so
 * the next load builds a fresh one. The listener is handed to the view only when the view is
 * created, so it must be set before the first load. Reflective failures come back as an
 * AdException carrying the unit id and the name "am".
 */
package cleaner;

import android.content.Context;
import android.view.View;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 广告请求，通过反射实现
 */

public class AdMobBannerAd extends BaseAdAdapter {
    private String adUnitId;
    private String adSize;
    /**
     * Null before the first load and after a successful destroy; getView casts it to View, so it
     * returns null in those states.
     */
    private Object adView;
    /**
     * Passed to setAdListener as is, so it must be null or an instance of the library's AdListener
     * class, otherwise invoke throws IllegalArgumentException and load fails.
     */
    private Object listener;

    public AdMobBannerAd(String adUnitId, String adSize) {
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
            // Cleared only after destroy succeeds; if the call throws, the reference is kept and a
            // later destroy can retry.
            this.adView = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(this.adUnitId, this.getName(), e.getMessage());
        }
    }

    public void load() throws AdException {
        // Sets statusCode to 9001 before any work, so it stays 9001 even when the steps below
        // throw.
        super.load();

        try {
            this.createAdView();
            Class builderClass = Class.forName("com.google.android.gms.ads.AdRequest$Builder");
            Constructor builderConstructor = builderClass.getConstructor();
            Object builder = builderConstructor.newInstance();
            Method buildMethod = builderClass.getMethod("build");
            Object request = buildMethod.invoke(builder);
            Class viewClass = this.adView.getClass();
            // getMethod matches parameter types exactly, so the lookup uses the request's runtime
            // class.
            Method loadAd = viewClass.getMethod("loadAd", request.getClass());
            loadAd.invoke(this.adView, request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(this.adUnitId, this.getName(), e.getMessage());
        }
    }

    public String getMediationAdapterName() throws Exception {
        // Returns "error" when no view exists yet, and "admob" when the view reports no adapter
        // class name.
        if(this.adView == null) {
            return "error";
        } else {
            try {
                Class adViewClass = this.adView.getClass();
                Method method = adViewClass.getMethod("getMediationAdapterClassName");
                Object o = method.invoke(this.adView);
                return o != null?(String)o:"admob";
            } catch (Exception e) {
                e.printStackTrace();
                throw new AdException(this.adUnitId, this.getName(), e.getMessage());
            }
        }
    }

    public View getView() {
        return (View)this.adView;
    }

    private Object resolveAdSize() throws Exception {
        Class adSizeClass = Class.forName("com.google.android.gms.ads.AdSize");
        // adSize must be the name of a public static field of AdSize, such as BANNER; any other
        // string makes getField throw and load fail.
        Field sizeField = adSizeClass.getField(this.adSize);
        return sizeField.get(null);
    }

    private void createAdView() throws Exception {
        if(this.adView == null) {
            Class viewClass = Class.forName("com.google.android.gms.ads.AdView");
            Constructor viewConstructor = viewClass.getConstructor(new Class[]{Context.class});
            this.adView = viewConstructor.newInstance(new Object[]{AMApplication.getInstance()});
            Method setAdUnitId = this.adView.getClass().getDeclaredMethod("setAdUnitId", new Class[]{String.class});
            setAdUnitId.invoke(this.adView, new Object[]{this.adUnitId});
            Object size = this.resolveAdSize();
            Method setAdSize = this.adView.getClass().getDeclaredMethod("setAdSize", new Class[]{size.getClass()});
            setAdSize.invoke(this.adView, new Object[]{size});
            Class adListenerClass = Class.forName("com.google.android.gms.ads.AdListener");
            Method setListener = this.adView.getClass().getDeclaredMethod("setAdListener", new Class[]{adListenerClass});
            setListener.invoke(this.adView, new Object[]{this.listener});
        }
    }

    public String getName() {
        return "am";
    }
}
