package cleaner;

import java.util.List;

/**
 * Passes both results and error codes to the owner, along with the wrapped callback, unchanged.
 */
class ResultCallbackAdapter implements DownloadListener {
    final DownloadManager owner;
    final DownloadListener callback;

    ResultCallbackAdapter(DownloadManager owner, DownloadListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResults(List<DownloadEvent> events) {
        DownloadManager.access$1900(this.owner, this.callback, events);
    }

    @Override
    public void onError(int code) {
        DownloadManager.access$1800(this.owner, this.callback, code);
    }
}
