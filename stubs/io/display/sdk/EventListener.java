// Stand-in for the io.display SDK: the per-placement event callbacks.
package io.display.sdk;

public interface EventListener {
    void on_ready(String placementId);

    void on_failed(String placementId, int error);

    void on_closed(String placementId);

    void on_started(String placementId);

    void on_opened(String placementId);

    void on_completed(String placementId);
}
