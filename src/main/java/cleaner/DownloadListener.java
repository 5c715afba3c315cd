/*
 * Collects every download callback as an empty default method, so an implementation overrides only
 * the ones it takes part in. onProgress is overloaded: one form carries only the progress, the
 * other also its event.
 */
package cleaner;

import java.util.List;

/**
 * Callbacks of a download; each listener overrides the ones it takes part in.
 */
public interface DownloadListener {

    default void onEvents(List<DownloadEvent> events) {
    }

    default void onProgress(int progress) {
    }

    default void onStarted(DownloadEvent event) {
    }

    default void onProgress(DownloadEvent event, int progress) {
    }

    default void onFinished(DownloadEvent event) {
    }

    default void onFailed(DownloadEvent event, int code) {
    }

    default void onResults(List<DownloadEvent> events) {
    }

    default void onError(int code) {
    }
}
