/*
 * Listener wrapper that passes download events and progress to a delegate listener and drops them
 * when the delegate is null; it also keeps a reference to the owning DownloadManager.
 */
package cleaner;

import java.util.List;

/**
* [DownloadListener proxy class used internally]
*
*/
class ForwardingCallback implements DownloadListener {

    final DownloadManager mOwner;
    final DownloadListener mDelegate;

    ForwardingCallback(DownloadManager owner, DownloadListener listener) {
        mOwner = owner;
        mDelegate = listener;
    }

    @Override
    public void onEvents(List<DownloadEvent> events) {
        if (mDelegate != null) {
            mDelegate.onEvents(events);
        }
    }

    @Override
    public void onProgress(int percent) {
        if (mDelegate != null) {
            mDelegate.onProgress(percent);
        }
    }
}
