/*
 * Adapter that passes each download callback back to its DownloadManager along with the wrapped
 * listener, so the manager decides how that listener gets events and progress.
 */
package cleaner;

import java.util.List;

class DelegatingListener implements DownloadListener {

    final DownloadManager owner;
    final DownloadListener listener;

    DelegatingListener(DownloadManager downloadManager, DownloadListener listener) {
        owner = downloadManager;
        this.listener = listener;
    }

    @Override
    public void onEvents(final List<DownloadEvent> events) {
        owner.dispatchEvents(events, listener);
    }

    @Override
    public void onProgress(final int progress) {
        owner.dispatchProgress(listener, progress);
    }

}
