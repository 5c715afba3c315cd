/*
 * Drives a MoPub banner through reflection: the banner view comes from an inflated layout rather
 * than a constructor, and its callbacks arrive through a dynamic proxy instead of a compiled
 * listener class. load creates and configures the banner once, then calls loadAd; destroy releases
 * it and clears both the banner and its container. Callback results are recorded in statusCode and
 * forwarded to an AdEventListener. Failures in load and destroy are rethrown as AdException with
 * the unit id and the name "mp".
 */
package cleaner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 广告请求，通过反射实现
 */

public class MoPubBannerAd extends BaseAdAdapter {
    private String adUnitId;
    private String keywords;
    private String userKeywords;
    private Object bannerView;
    /**
     * Set only from a non-null argument, so passing null to setListener keeps the previous
     * listener.
     */
    private AdEventListener listener;
    /**
     * Root of the inflated layout; getView returns it, not the banner itself, and it is null until
     * the first load.
     */
    private View view;
    private int width;
    private int height;
    /**
     * Remembered so it can be applied when the banner is created; before that, setAutorefresh only
     * records it, and reflective failures there are ignored.
     */
    private boolean autorefresh;

    public MoPubBannerAd(String adUnitId, String adSize) {
        this.adUnitId = adUnitId;
        this.autorefresh = false;
        if(!TextUtils.isEmpty(adSize)) {
            // Example: "320x50" splits into 320 and 50; "320X50" has no lowercase x, yields one
            // part and leaves both at 0, so no resizing happens; non-numeric parts throw
            // NumberFormatException from the constructor.
            String[] array = adSize.split("x");
            if(array != null && array.length >= 2) {
                this.width = Integer.parseInt(array[0]);
                this.height = Integer.parseInt(array[1]);
            }
        }

    }

    public void setListener(Object listener) {
        if(listener != null) {
            this.listener = (AdEventListener)listener;
        }

    }

    public View getView() {
        return this.view;
    }

    public void load() throws AdException {
        super.load();

        try {
            this.createBanner();
            Class bannerClass = this.bannerView.getClass();
            Method loadAd = bannerClass.getMethod("loadAd");
            loadAd.invoke(this.bannerView);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AdException(this.adUnitId, this.getName(), e.getMessage());
        }
    }

    public void destroy() throws AdException {
        if(this.bannerView == null) {
            return;
        }

        try {
            Class bannerClass = this.bannerView.getClass();
            Method destroyMethod = bannerClass.getMethod("destroy");
            destroyMethod.invoke(this.bannerView);
            this.bannerView = null;
            this.view = null;
        } catch (Exception e) {
            throw new AdException(this.adUnitId, this.getName(), e.getMessage());
        }
    }

    public void setAutorefresh(boolean autorefresh) {
        this.autorefresh = autorefresh;
        if(this.bannerView == null) {
            return;
        }

        try {
            Class bannerClass = this.bannerView.getClass();
            Method setAutorefreshEnabled = bannerClass.getMethod("setAutorefreshEnabled", new Class[]{Boolean.TYPE});
            setAutorefreshEnabled.invoke(this.bannerView, new Object[]{Boolean.valueOf(autorefresh)});
        } catch (Exception ignored) {
            ;
        }

    }

    private void createBanner() throws Exception {
        if(this.bannerView == null) {
            // Inflated with no parent, so the top view gets no layout params of its own; the
            // banner inside gets its params from its parent in the layout.
            this.view = LayoutInflater.from(AMApplication.getInstance()).inflate(R.layout.mp_banner_layout, null);
            this.bannerView = this.view.findViewById(R.id.ad_mopub_banner_view);
            // Runs after bannerView is set, so the stored flag now reaches the new view.
            this.setAutorefresh(this.autorefresh);
            if(this.width > 0 && this.height > 0) {
                // The cast requires the banner's parent in the layout to be a FrameLayout; width
                // and height are taken as dp and converted with ScreenSize.dpToPx.
                FrameLayout.LayoutParams bannerParams = (FrameLayout.LayoutParams)((View)this.bannerView).getLayoutParams();
                bannerParams.width = ScreenSize.dpToPx(AMApplication.getInstance(), this.width);
                bannerParams.height = ScreenSize.dpToPx(AMApplication.getInstance(), this.height);
            }

            Method setAdUnitId = this.bannerView.getClass().getDeclaredMethod("setAdUnitId", new Class[]{String.class});
            setAdUnitId.invoke(this.bannerView, new Object[]{this.adUnitId});
            Method set;
            if(!TextUtils.isEmpty(this.keywords)) {
                set = this.bannerView.getClass().getDeclaredMethod("setKeywords", new Class[]{String.class});
                set.invoke(this.bannerView, new Object[]{this.keywords});
            }
            if(!TextUtils.isEmpty(this.userKeywords)) {
                set = this.bannerView.getClass().getDeclaredMethod("setUserDataKeywords", new Class[]{String.class});
                set.invoke(this.bannerView, new Object[]{this.userKeywords});
            }
            // The listener interface is loaded by name and implemented by a Proxy whose handler
            // receives every callback, so no MoPub type is needed at compile time.
            Class listenerClass = Class.forName("com.mopub.mobileads.MoPubView$BannerAdListener");
            Method setListener = this.bannerView.getClass().getDeclaredMethod("setBannerAdListener", new Class[]{listenerClass});
            BannerAdListenerHandler handler = new BannerAdListenerHandler();
            ClassLoader loader = listenerClass.getClassLoader();
            Object listener = Proxy.newProxyInstance(loader, new Class[]{listenerClass}, handler);
            setListener.invoke(this.bannerView, new Object[]{listener});
        }
    }

    public String getName() {
        return "mp";
    }

    class BannerAdListenerHandler implements InvocationHandler {
        private BannerAdListenerHandler() {
        }

        /**
         * Unmatched callbacks just return null; a failure sets statusCode to 9003 and passes the
         * second argument's text with code -1, a load sets 9004, and a click is reported to the
         * listener as onAdShown.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String message;
            int errorCode;
            if(method.getName().equals("onBannerFailed")) {
                MoPubBannerAd.this.statusCode = 9003;
                message = args[1].toString();
                errorCode = -1;
                if(MoPubBannerAd.this.listener != null) {
                    MoPubBannerAd.this.listener.onAdFailed(MoPubBannerAd.this, errorCode, message);
                }
            } else if(method.getName().equals("onBannerLoaded")) {
                MoPubBannerAd.this.statusCode = 9004;
                if(MoPubBannerAd.this.listener != null) {
                    MoPubBannerAd.this.listener.onAdLoaded(MoPubBannerAd.this);
                }
            } else if(method.getName().equals("onBannerClicked") && MoPubBannerAd.this.listener != null) {
                MoPubBannerAd.this.listener.onAdShown(MoPubBannerAd.this);
            }

            return null;
        }
    }
}
