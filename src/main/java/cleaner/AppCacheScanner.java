/*
 * Builds a scanner that, on construction, reads the context from CleanerServiceLocator and
 * resolves two MainTask providers from ProviderRegistry, keeping both in fields; its list
 * behaviour comes from SynchronizedList.
 */
package cleaner;

import android.content.Context;

public class AppCacheScanner extends SynchronizedList<Object> implements AppCacheScannerApi {
    private Context mContext = null;

	private boolean Flag = false;
	private MainTask mCacheProvider = null;
	private MainTask mFileProvider = null;

    public AppCacheScanner() {
        mContext = CleanerServiceLocator.getContext();
		initProviders();
    }

	/**
	 * Needs CleanerServiceLocator.init first for the context. Both providers resolve the same MainTask
	 * entry.
	 */
	private void initProviders() {
		mCacheProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
		mFileProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
	}
}
