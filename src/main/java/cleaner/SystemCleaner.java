package cleaner;

import android.content.Context;

public class SystemCleaner extends SynchronizedList<Object> implements SystemCleanerApi {
    private Context mContext = null;

	private boolean mScanning = false;
	private MainTask mCacheProvider = null;
	private MainTask mFileProvider = null;

	private CacheCleanerApi mCacheScanner = null;
	private JunkScannerApi mJunkScanner = null;
	private ProcessScannerApi mProcessScanner = null;

    public SystemCleaner() {

        mContext = CleanerServiceLocator.getContext();
		initServices();
    }

	/**
	 * Both providers resolve the same MainTask entry at the default index. The scanner APIs extend
	 * SharedInstance, so these lookups return the shared instances. Nested resolution runs other
	 * constructors, so CleanerServiceLocator.init must come first.
	 */
	private void initServices() {
		mCacheProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
		mFileProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);

		mCacheScanner = (CacheCleanerApi)CleanerServiceLocator.getInstance().resolve(CacheCleanerApi.class);
		mJunkScanner = (JunkScannerApi)CleanerServiceLocator.getInstance().resolve(JunkScannerApi.class);
		mProcessScanner = (ProcessScannerApi)CleanerServiceLocator.getInstance().resolve(ProcessScannerApi.class);
	}


}
