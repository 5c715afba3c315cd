/*
 * Drives a Google Mobile Ads rewarded video through reflection, so every SDK class and method is
 * looked up by name at run time. load obtains the rewarded-video instance once, registers a
 * dynamic-proxy listener on it, then builds a default AdRequest and asks the instance to load the
 * configured unit. show calls the instance's show method. The proxy's handler turns each SDK
 * callback into a status update and a call on the MediaAdListener given to setListener. Reflection
 * failures surface as AdException carrying the unit id and the name "am".
 */
package cleaner;

import android.app.Activity;
import android.content.Context;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdMobRewardedAdapter extends AdAdapterBase {

    /**
     * Stays null until the first load; afterwards initAd leaves it as it is.
     */
    private Object rewardedAd;

    private String adUnitId;

    private MediaAdListener listener;

    public AdMobRewardedAdapter(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The argument must be a MediaAdListener or the cast throws ClassCastException; null is
     * accepted and makes every callback a no-op.
     */
    public void setListener(Object arg) {
        this.listener = (MediaAdListener) arg;
    }

    public void show() throws AdException {
        // Before load has created the instance there is nothing to show, so the call returns
        // silently.
        if (rewardedAd == null)
            return;
        try {
            rewardedAd.getClass().getMethod("show").invoke(rewardedAd);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(adUnitId, getName(), e.getMessage());
        }
    }

    @Override
    public void load() throws AdException {
        super.load();

        try {
            // Repeated loads reuse the instance and proxy listener registered on the first call.
            initAd(null);

            Object builder = Class.forName("com.google.android.gms.ads.AdRequest$Builder").getConstructor().newInstance();
            Object request = builder.getClass().getMethod("build").invoke(builder);

            // loadAd is resolved with the request's runtime class as its parameter type, so it
            // matches only if the SDK declares exactly that type; the outcome arrives later
            // through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
            rewardedAd.getClass().getMethod("loadAd", String.class, request.getClass()).invoke(rewardedAd, adUnitId, request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(adUnitId, getName(), e.getMessage());
        }

    }

    @Override
    public String getName() {
        return "am";
    }

    /**
     * Called only with null here, so the context passed is AMApplication.getInstance().
     */
    private void initAd(Activity activity) throws Exception {
        // This guard limits instance creation and listener registration to one time per adapter.
        if (rewardedAd == null) {
            Class<?> mobileAdsClass = Class.forName("com.google.android.gms.ads.MobileAds");
            if (activity == null) {
                rewardedAd = mobileAdsClass.getMethod("getRewardedVideoAdInstance", Context.class).invoke(null, AMApplication.getInstance());
            } else {
                rewardedAd = mobileAdsClass.getMethod("getRewardedVideoAdInstance", Context.class).invoke(null, activity);
            }

            Class<?> listenerClass = Class.forName("com.google.android.gms.ads.reward.RewardedVideoAdListener");
            // getDeclaredMethod searches only the instance's own runtime class, not its
            // superclasses, so the setter must be declared there.
            Method setListener = rewardedAd.getClass().getDeclaredMethod("setRewardedVideoAdListener", listenerClass);

            // The proxy implements the SDK listener interface, and every call on it is routed to
            // RewardedVideoHandler.invoke.
            Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, new RewardedVideoHandler());
            setListener.invoke(rewardedAd, listenerProxy);
        }
    }

    // Forwards the reflected RewardedVideoAdListener callbacks to the listener
    class RewardedVideoHandler implements InvocationHandler {

        private RewardedVideoHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // statusCode is written before the listener runs, so a listener that reads the status
            // sees the new value; the first argument is unboxed as the int error code.
            if (method.getName().equals("onRewardedVideoAdFailedToLoad")) {
                AdMobRewardedAdapter.this.statusCode = 9003;
                int error = (int) args[0];
                if (listener != null) {
                    listener.onAdFailed(AdMobRewardedAdapter.this, error, "");
                }
            } else if (method.getName().equals("onRewardedVideoAdLoaded")) {
                AdMobRewardedAdapter.this.statusCode = 9004;
                if (listener != null) {
                    listener.onAdLoaded(AdMobRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoAdOpened")) {
                if (listener != null) {
                    listener.onAdShown(AdMobRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoAdClosed")) {
                if (listener != null) {
                    listener.onAdClosed(AdMobRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoAdLeftApplication")) {
                if (listener != null) {
                    listener.onAdSkipped(AdMobRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewarded")) {
                if (listener != null) {
                    listener.onAdCompleted(AdMobRewardedAdapter.this);
                }
            } else if (method.getName().equals("onRewardedVideoStarted")) {
                if (listener != null) {
                    listener.onAdClicked(AdMobRewardedAdapter.this);
                }
            }
            // Null is returned for every callback, which suits their void results.
            return null;
        }
    }

}
