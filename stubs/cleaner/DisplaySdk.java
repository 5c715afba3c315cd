// Stand-in for the io.display SDK controller (the app names it cleaner.DisplaySdk): its placements are what the host puts in `ads`; init readies them at once and reports each through the event listener.
package cleaner;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.display.sdk.EventListener;
import io.display.sdk.NativeAdOnReadyListener;
import io.display.sdk.ads.supers.NativeAd;

public class DisplaySdk {

    /** SDK error code sent with on_failed when a placement has no ad. */
    public static final int ERROR_NO_FILL = 1;

    private static final DisplaySdk INSTANCE = new DisplaySdk();

    /** Placements by id, as the io.display server would give them for the app. */
    public final Map<String, Placement> ads = new HashMap<String, Placement>();

    private final Map<String, NativeAdOnReadyListener> nativeListeners = new HashMap<String, NativeAdOnReadyListener>();

    private final Set<String> cachedNative = new HashSet<String>();

    private EventListener eventListener;
    private Context context;
    private boolean ready;

    public static DisplaySdk getInstance() {
        return INSTANCE;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean isReady() {
        return ready;
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context, String appId) {
        this.context = context;
        ready = true;
        for (Map.Entry<String, Placement> entry : ads.entrySet()) {
            String id = entry.getKey();
            if (!entry.getValue().hasAd()) {
                eventListener.on_failed(id, ERROR_NO_FILL);
                continue;
            }
            eventListener.on_ready(id);
            NativeAdOnReadyListener nativeListener = nativeListeners.get(id);
            if (nativeListener != null && cachedNative.contains(id) && entry.getValue().nativeAd != null) {
                nativeListener.on_ready(id);
            }
        }
    }

    /** Plays the placement's ad: opened, started, completed, closed. */
    public void showAd(Context context, String placementId) {
        Placement placement = ads.get(placementId);
        if (placement == null || !placement.hasAd()) {
            eventListener.on_failed(placementId, ERROR_NO_FILL);
            return;
        }
        placement.filled = false;
        eventListener.on_opened(placementId);
        eventListener.on_started(placementId);
        eventListener.on_completed(placementId);
        eventListener.on_closed(placementId);
    }

    public NativeAd getNativeAd(String placementId) {
        Placement placement = ads.get(placementId);
        return placement == null ? null : placement.nativeAd;
    }

    public void setNativeAdCaching(String placementId, boolean caching) {
        if (caching) {
            cachedNative.add(placementId);
        } else {
            cachedNative.remove(placementId);
        }
    }

    public void setNativeAdOnReadyListener(String placementId, NativeAdOnReadyListener listener) {
        nativeListeners.put(placementId, listener);
    }

    /** One placement: whether it holds an ad to show, and its native ad if it is a native one. */
    public static class Placement {
        boolean filled;
        final NativeAd nativeAd;

        public Placement(boolean filled, NativeAd nativeAd) {
            this.filled = filled;
            this.nativeAd = nativeAd;
        }

        public boolean hasAd() {
            return filled;
        }
    }
}
