/*
 * Passes only finish and failure on to the wrapped listener, each through the owner
 * DownloadManager so the call is posted to the main thread; start and progress events end here.
 */
package cleaner;

class CompletionDelegatingListener implements DownloadListener {
	final DownloadManager owner;
	final DownloadListener listener;

	CompletionDelegatingListener(DownloadManager owner, DownloadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void onStarted(DownloadEvent event) {
		
	}
	
	@Override
	public void onProgress(DownloadEvent event, int code) {
		
	}
	
	@Override
	public void onFinished(DownloadEvent event) {
		owner.notifyFinished(listener, event, true);
	}
	
	@Override
	public void onFailed(DownloadEvent event, int code) {
		owner.notifyFailed(listener, event, code, true);
	}
}
