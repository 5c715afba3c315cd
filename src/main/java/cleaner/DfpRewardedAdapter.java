/*
 * Wraps one rewarded video ad object that is obtained and driven entirely through reflection. load
 * creates that object on first use, registers a dynamic proxy as its listener, then builds an ad
 * request and calls loadAd; show works only after that. The proxy's handler turns each callback
 * name into a status code or a MediaAdListener call, reading the listener field at the moment of
 * the callback.
 */
package cleaner;

import android.app.Activity;
import android.content.Context;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Drives a rewarded video only through reflection on the Google Mobile Ads classes. If those
 * classes are absent, load throws AdException instead of a linkage error.
 */
public class DfpRewardedAdapter extends AdAdapterBase {

    /**
     * Null until the first load; after that, the one ad instance that every later load and show
     * reuses.
     */
    private Object rewardedAd;

    private String adUnitId;

    /**
     * Read anew by each callback; while it is null, callbacks reach no one.
     */
    private MediaAdListener listener;

    public DfpRewardedAdapter(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Throws ClassCastException unless arg is a MediaAdListener. The field is read at each
     * callback, so setting it after load still takes effect.
     */
    public void setListener(Object arg) {
        this.listener = (MediaAdListener) arg;
    }

    /**
     * Silently does nothing until load has created the ad. Reflection failures come back as
     * AdException with the unit id and name.
     */
    public void show() throws AdException {
        if (rewardedAd == null)
            return;
        try {
            // Looks up a public no-argument show on the ad object's runtime class; any failure,
            // including one from show itself, becomes AdException.
            rewardedAd.getClass().getMethod("show").invoke(rewardedAd);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(adUnitId, getName(), e.getMessage());
        }
    }

    @Override
    public void load() throws AdException {
        // Runs before any reflection, so it takes effect even when the reflection below fails.
        super.load();

        try {
            // Only the first load creates the ad and registers the proxy; later loads reuse that
            // instance.
            initAd(null);

            // The builder is made through its public no-argument constructor and built with no
            // further options.
            Object builder = Class.forName("com.google.android.gms.ads.AdRequest$Builder").getConstructor().newInstance();
            Object request = builder.getClass().getMethod("build").invoke(builder);

            // loadAd is looked up using the request's runtime class, so that exact signature must
            // exist.
            rewardedAd.getClass().getMethod("loadAd", String.class, request.getClass()).invoke(rewardedAd, adUnitId, request);
        } catch (Exception e) {
            // Any reflective failure, including one thrown inside the ad library, is rethrown as
            // AdException; a failure inside an invoked method arrives as
            // InvocationTargetException, whose own message is usually null.
            e.printStackTrace();
            throw new AdException(adUnitId, getName(), e.getMessage());
        }

    }

    @Override
    public String getName() {
        return "am_new";
    }

    /**
     * load always passes null, so AMApplication.getInstance() is the context handed to
     * getRewardedVideoAdInstance.
     */
    private void initAd(Activity activity) throws Exception {
        if (rewardedAd == null) {
            // Resolved by name at runtime, so the ad library is needed only when an ad is created.
            Class<?> mobileAdsClass = Class.forName("com.google.android.gms.ads.MobileAds");
            if (activity == null) {
                rewardedAd = mobileAdsClass.getMethod("getRewardedVideoAdInstance", Context.class).invoke(null, AMApplication.getInstance());
            } else {
                rewardedAd = mobileAdsClass.getMethod("getRewardedVideoAdInstance", Context.class).invoke(null, activity);
            }

            Class<?> listenerClass = Class.forName("com.google.android.gms.ads.reward.RewardedVideoAdListener");
            // getDeclaredMethod sees only methods declared on the concrete class, not inherited
            // ones.
            Method setListener = rewardedAd.getClass().getDeclaredMethod("setRewardedVideoAdListener", listenerClass);

            // Builds the listener interface at runtime, so every callback reaches
            // RewardedVideoHandler.
            Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, new RewardedVideoHandler());
            // Registration happens once, inside the null check, so a second load adds no further
            // listener.
            setListener.invoke(rewardedAd, listenerProxy);
        }
    }

    // Forwards the reflected RewardedVideoAdListener callbacks to the listener
    class RewardedVideoHandler implements InvocationHandler {

        /**
         * Private constructor; in this code only initAd creates a handler, one per ad instance.
         */
        private RewardedVideoHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // statusCode changes even with no listener; each listener call is guarded against
            // null.
            if (method.getName().equals("onRewardedVideoAdFailedToLoad")) {
                // The failure and loaded callbacks set statusCode before notifying, so a listener
                // that reads the status sees the new value.
                DfpRewardedAdapter.this.statusCode = 9003;
                // The first argument is unboxed as the int error code.
                int error = (int) args[0];
                if (listener != null) {
                    listener.onAdFailed(DfpRewardedAdapter.this, error, "");
                }
            } else if (method.getName().equals("onRewardedVideoAdLoaded")) {
                DfpRewardedAdapter.this.statusCode = 9004;
                if (listener != null) {
                    listener.onAdLoaded(DfpRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoAdOpened")) {
                if (listener != null) {
                    listener.onAdShown(DfpRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoAdClosed")) {
                if (listener != null) {
                    listener.onAdClosed(DfpRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoAdLeftApplication")) {
                // Leaving the application is reported as onAdSkipped.
                if (listener != null) {
                    listener.onAdSkipped(DfpRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewarded")) {
                // The reward callback is reported as onAdCompleted.
                if (listener != null) {
                    listener.onAdCompleted(DfpRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoStarted")) {
                // Video start is reported as onAdClicked.
                if (listener != null) {
                    listener.onAdClicked(DfpRewardedAdapter.this);
                }
            }
            // The listener methods are void, so null is returned; unmatched callback names are
            // ignored.
            return null;
        }
    }

}
