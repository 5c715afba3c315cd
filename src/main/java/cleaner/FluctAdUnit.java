/*
 * Wraps a jp.fluct interstitial through reflection. load() creates the SDK object once, bound to
 * the application instance and the unit id, and registers a dynamic proxy of the SDK Callback
 * interface. The proxy's FluctHandler turns SDK events into AdUnitListener calls. load() sets
 * statusCode to 9004 and reports onAdLoaded straight away, before anything is displayed, so SDK
 * errors only arrive later through onError. destroy() releases the SDK object, so the next load()
 * builds a new one.
 */
package cleaner;

import android.content.Context;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class FluctAdUnit extends AdUnit {
    /**
     * The SDK interstitial; null before the first load() and again after destroy().
     */
    private Object ad;
    private AdUnitListener listener;

    private String adUnitId;

    public FluctAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getName() {
        return "flt";
    }

    @Override
    public void setAdEventListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public void show() throws AdException {
        try {
            // Called before load(), the null ad makes this fail, and the error surfaces as
            // AdException.
            Method show = ad.getClass().getMethod("showInterstitialAd");
            show.invoke(ad);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    @Override
    public void destroy() throws AdException {
        if (ad == null) {
            return;
        }

        try {
            Method destroy = ad.getClass().getMethod("destroy");
            destroy.invoke(ad);
            // Cleared only after the SDK destroy succeeds, so a failed call keeps the object.
            ad = null;
        } catch (Exception ex) {
            // No stack trace is printed on this path.
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    @Override
    public void load() throws AdException {
        super.load();

        try {
            createInterstitial();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }

        // Reached only when creation succeeded; the exception path above skips both this status
        // and the loaded callback.
        statusCode = 9004;

        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    private void createInterstitial() throws Exception {
        if (ad == null) {
            Class interstitialClass = Class.forName("jp.fluct.fluctsdk.FluctInterstitial");
            Constructor ctor = interstitialClass.getConstructor(Context.class, String.class);
            ad = ctor.newInstance(AMApplication.getInstance(), adUnitId);

            Class callbackClass = Class.forName("jp.fluct.fluctsdk.FluctInterstitial$Callback");

            Method setCallback = ad.getClass().getDeclaredMethod("setCallback", callbackClass);
            // The proxy implements the SDK's Callback interface without compiling against it, and
            // every call on it lands in FluctHandler.
            Object callback = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, new FluctHandler());
            setCallback.invoke(ad, callback);
        }
    }


    class FluctHandler implements InvocationHandler {
        private FluctHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // onError's first argument is an error info object. The ordinal of its getType enum
            // becomes the reason, for example the third constant gives 2, and getDescription
            // becomes the detail.
            if (method.getName().equals("onError")) {
                statusCode = 9003;
                Object info = args[0];
                Method getType = info.getClass().getMethod("getType");
                Enum type = (Enum) getType.invoke(info);
                Method getDescription = info.getClass().getMethod("getDescription");
                String detail = (String) getDescription.invoke(info);

                if (listener != null) {
                    listener.onAdFailed(FluctAdUnit.this, type.ordinal(), detail);
                }
            } else if (method.getName().equals("onTap")) {
                if (listener != null) {
                    listener.onAdClicked(FluctAdUnit.this);
                }
            } else if (method.getName().equals("onClose")) {
                if (listener != null) {
                    listener.onAdClosed(FluctAdUnit.this);
                }
            } else if (method.getName().equals("onDisplayDone")) {
                if (listener != null) {
                    listener.onAdShown(FluctAdUnit.this);
                }
            }

            // Callback methods not matched above are ignored and return null.
            return null;
        }
    }
}
