/*
 * Wraps an ad SDK reached only through reflection and keyed by a numeric slot id. load() creates
 * the SDK object once, using the application instance and the id parsed as an int. It then
 * registers a dynamic proxy of the SDK callback interface and calls the SDK's load. VjeHandler
 * later maps the SDK's callbacks to statusCode updates and AdUnitListener calls. destroy() does
 * nothing, so the SDK object lives as long as the unit.
 */
package cleaner;

import android.content.Context;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class VjeAd extends AdUnit {
    private String slotId;

    private Object ad;
    private AdUnitListener listener;
    /**
     * Set to true by the onReceive callback.
     */
    private boolean rewarded;

    public VjeAd(String adUnitId) {
        this.slotId = adUnitId;
        rewarded = false;
    }

    @Override
    public String getAdUnitId() {
        return slotId;
    }

    @Override
    public String getName() {
        return "mj";
    }

    @Override
    public void setAdEventListener(AdUnitListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() throws AdException {
        super.load();

        try {
            createAd();

            Method load = ad.getClass().getMethod("load");
            load.invoke(ad);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AdException(slotId, getName(), ex.getMessage());
        }
    }

    @Override
    public void destroy() throws AdException {
    }

    private void createAd() throws Exception {
        if (ad == null) {
            Class adClass = Class.forName("com.vje.ra.Km");
            Constructor ctor = adClass.getConstructor(Context.class, int.class);
            // A slot id that is not an integer, such as "abc", throws NumberFormatException here,
            // and load() rethrows it as AdException.
            ad = ctor.newInstance(AMApplication.getInstance(), Integer.parseInt(slotId));

            Class callbackClass = Class.forName("com.vje.lsa.ll.Qbjyd");

            // setListener is looked up with an Object parameter, so the proxy is passed without a
            // typed lookup.
            Method setCallback = ad.getClass().getDeclaredMethod("setListener", Object.class);
            Object callback = Proxy.newProxyInstance(callbackClass.getClassLoader(), new Class<?>[]{callbackClass}, new VjeHandler());
            setCallback.invoke(ad, callback);
        }
    }

    class VjeHandler implements InvocationHandler {
        private VjeHandler() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // onNoAs carries an integer error code as its first argument, and the detail passed on
            // is empty.
            if (method.getName().equals("onNoAs")) {
                statusCode = 9003;
                int errorCode = (Integer) args[0];

                if (listener != null) {
                    listener.onAdFailed(VjeAd.this, errorCode, "");
                }
            } else if (method.getName().equals("onReceive")) {
                // onReceive is the success signal: it sets status 9004, sets rewarded, then calls
                // onAdLoaded.
                statusCode = 9004;
                rewarded = true;

                if (listener != null) {
                    listener.onAdLoaded(VjeAd.this);
                }
            } else if (method.getName().equals("onClicked")) {
                if (listener != null) {
                    listener.onAdClicked(VjeAd.this);
                }
            } else if (method.getName().equals("onClosed")) {
                if (listener != null) {
                    listener.onAdClosed(VjeAd.this);
                }
            } else if (method.getName().equals("onExposure")) {
                // onExposure is reported as onAdShown.
                if (listener != null) {
                    listener.onAdShown(VjeAd.this);
                }
            }

            // Any other callback is ignored and returns null.
            return null;
        }
    }
}
