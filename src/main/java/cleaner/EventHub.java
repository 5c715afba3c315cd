/*
 * Fans the display SDK's callbacks out by placement id: the SDK holds the single shared instance,
 * and each callback looks up whichever listener is registered under the event's placement at that
 * moment. Events for a placement with no listener are dropped, so unregistering stops delivery at
 * once.
 */
package cleaner;

import java.util.HashMap;
import java.util.Map;

import io.display.sdk.EventListener;

/**
 * The one listener the display SDK holds; hands each event to the adapter registered for its
 * placement.
 */
public class EventHub implements EventListener {

    /**
     * Created when the class loads, so every caller shares one map of listeners.
     */
    private static final EventHub INSTANCE = new EventHub();

    private final Map<String, EventListener> listeners = new HashMap<String, EventListener>();

    public static EventHub getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener, String placementId) {
        // One listener per placement: registering again under the same id replaces the earlier
        // listener.
        listeners.put(placementId, listener);
    }

    public void unregister(String placementId) {
        // Removing an id that was never registered does nothing.
        listeners.remove(placementId);
    }

    @Override
    public void on_ready(String placementId) {
        EventListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.on_ready(placementId);
        }
    }

    @Override
    public void on_failed(String placementId, int error) {
        EventListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.on_failed(placementId, error);
        }
    }

    @Override
    public void on_closed(String placementId) {
        EventListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.on_closed(placementId);
        }
    }

    @Override
    public void on_started(String placementId) {
        EventListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.on_started(placementId);
        }
    }

    @Override
    public void on_opened(String placementId) {
        EventListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.on_opened(placementId);
        }
    }

    @Override
    public void on_completed(String placementId) {
        EventListener listener = listeners.get(placementId);
        if (listener != null) {
            listener.on_completed(placementId);
        }
    }
}
