/*
 * Wraps a listener so that results and errors go through the owning DownloadManager, which gets
 * the wrapped listener along with each list of events or error code.
 */
package cleaner;

import java.util.List;

class ResultCallbackAdapter implements DownloadListener {
    final DownloadManager owner;
    final DownloadListener callback;

    ResultCallbackAdapter(DownloadManager owner, DownloadListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResults(List<DownloadEvent> events) {
        this.owner.deliverResults(this.callback, events);
    }

    @Override
    public void onError(int code) {
        this.owner.deliverError(this.callback, code);
    }
}
