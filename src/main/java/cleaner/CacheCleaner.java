package cleaner;

import android.content.Context;

public class CacheCleaner extends SynchronizedList<Object> implements CacheCleanerApi {

	private Context mContext = null;
	private MainTask mProvider = null;

    /**
     * Needs ModuleRegistry2.init to have run first; otherwise mContext is null.
     */
    public CacheCleaner() {
		mContext = ModuleRegistry2.getContext();
		loadProvider();

    }

	private void loadProvider() {
		mProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
	}
}
