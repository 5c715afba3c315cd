// Stand-in for the io.display SDK: told when a cached native ad of a placement is ready.
package io.display.sdk;

public interface NativeAdOnReadyListener {
    void on_ready(String placementId);
}
