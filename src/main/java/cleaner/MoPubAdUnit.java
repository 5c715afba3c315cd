/*
 * Wraps a com.mopub interstitial through reflection. load() creates the SDK object once, applies
 * any keywords, registers a dynamic proxy of the SDK's InterstitialAdListener and then asks the
 * SDK to load. Outcomes arrive later through MoPubHandler, which updates statusCode and forwards
 * each event to the AdUnitListener. show() and destroy() call through to the same object, and
 * destroy() clears it so the next load() builds a new one. Reflective failures are rethrown as
 * AdException with the unit id and the name "mp".
 */
package cleaner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MoPubAdUnit extends AdUnit {
    /**
     * The SDK interstitial; null before the first load() and after destroy().
     */
    private Object mopubAd;
    private AdUnitListener listener;
    /**
     * Read only when the SDK object is created, so the values present at that moment are the ones
     * the SDK receives.
     */
    private String keywords;
    private String userDataKeywords;

    private String adUnitId;

    public MoPubAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getName() {
        return "mp";
    }

    @Override
    public void setAdEventListener(AdUnitListener listener) {
        this.listener = listener;
    }

    public void show() throws AdException {
        try {
            // Before load(), mopubAd is null, and the resulting exception is rethrown as
            // AdException.
            Method show = mopubAd.getClass().getMethod("show");
            show.invoke(mopubAd);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    @Override
    public void destroy() throws AdException {
        if (mopubAd == null) {
            return;
        }

        try {
            Method method = mopubAd.getClass().getMethod("destroy");
            method.invoke(mopubAd);
            // Cleared only after the SDK destroy succeeds.
            mopubAd = null;
        } catch (Exception ex) {
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    @Override
    public void load() throws AdException {
        // statusCode is 9001 from here and stays so until a callback sets 9003 or 9004.
        super.load();

        try {
            // Passing null makes the application instance the SDK context.
            createInterstitial(null);
            Method load = mopubAd.getClass().getMethod("load");
            // load() returns before the result is known; the outcome comes later through
            // MoPubHandler.
            load.invoke(mopubAd);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(adUnitId, getName(), ex.getMessage());
        }
    }

    private void createInterstitial(Activity activity) throws Exception {
        if (mopubAd == null) {
            Class interstitialClass = Class.forName("com.mopub.mobileads.MoPubInterstitial");
            Constructor ctor = interstitialClass.getConstructor(Context.class, String.class);
            if (activity == null) {
                mopubAd = ctor.newInstance(AMApplication.getInstance(), adUnitId);
            } else {
                mopubAd = ctor.newInstance(activity, adUnitId);
            }

            // TextUtils.isEmpty treats null and "" alike, so unset keywords are never sent to the
            // SDK.
            if (!TextUtils.isEmpty(keywords)) {
                Method setKeywords = mopubAd.getClass().getDeclaredMethod("setKeywords", String.class);
                setKeywords.invoke(mopubAd, keywords);
            }

            if (!TextUtils.isEmpty(userDataKeywords)) {
                Method setUserDataKeywords = mopubAd.getClass().getDeclaredMethod("setUserDataKeywords", String.class);
                setUserDataKeywords.invoke(mopubAd, userDataKeywords);
            }

            Class callbackClass = Class.forName("com.mopub.mobileads.MoPubInterstitial$InterstitialAdListener");
            Method setInterstitialAdListener = mopubAd.getClass().getDeclaredMethod("setInterstitialAdListener", callbackClass);
            // The proxy implements the SDK listener interface without compile-time linkage, and
            // every call on it lands in MoPubHandler.
            Object callback = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, new MoPubHandler());
            setInterstitialAdListener.invoke(mopubAd, callback);
        }
    }


    class MoPubHandler implements InvocationHandler {
        private MoPubHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The error code is the second argument. Its toString text becomes the detail, and the
            // reason passed on is -1 in this branch.
            if (method.getName().equals("onInterstitialFailed")) {
                statusCode = 9003;
                Object errorCode = args[1];
                String detail = errorCode.toString();
                if (listener != null) {
                    listener.onAdFailed(MoPubAdUnit.this, -1, detail);
                }
            } else if (method.getName().equals("onInterstitialLoaded")) {
                statusCode = 9004;
                if (listener != null) {
                    listener.onAdLoaded(MoPubAdUnit.this);
                }
            } else if (method.getName().equals("onInterstitialClicked")) {
                if (listener != null) {
                    listener.onAdClicked(MoPubAdUnit.this);
                }
            } else if (method.getName().equals("onInterstitialDismissed")) {
                if (listener != null) {
                    listener.onAdClosed(MoPubAdUnit.this);
                }
            } else if (method.getName().equals("onInterstitialShown")) {
                if (listener != null) {
                    listener.onAdShown(MoPubAdUnit.this);
                }
            }
            // Callback methods not matched above are ignored and return null.
            return null;
        }
    }

}
