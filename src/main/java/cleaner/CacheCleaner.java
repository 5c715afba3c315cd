package cleaner;

import android.content.Context;

public class CacheCleaner extends SynchronizedList<Object> implements CacheCleanerApi {

	private Context mContext = null;
	private MainTask mProvider = null;

    /**
     * Needs CleanerServiceLocator.init to have run first; otherwise mContext is null.
     */
    public CacheCleaner() {
		mContext = CleanerServiceLocator.getContext();
		loadProvider();

    }

	private void loadProvider() {
		mProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
	}
}
