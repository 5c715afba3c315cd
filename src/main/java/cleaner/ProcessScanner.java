/*
 * On construction, reads the context from CleanerServiceLocator, resolves two MainTask providers
 * from ProviderRegistry and starts an empty process list; its list behaviour comes from
 * SynchronizedList.
 */
package cleaner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ProcessScanner extends SynchronizedList<Object> implements ProcessScannerApi {
    private Context mContext = null;

	private boolean mScanning = false;
	private MainTask mCacheProvider = null;
	private MainTask mFileProvider = null;
	private List<ProcessInfo> mProcesses = null;

    public ProcessScanner() {
        mContext = CleanerServiceLocator.getContext();
		initProviders();
    }

	private void initProviders() {
		mCacheProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
		mFileProvider = (MainTask) ProviderRegistry.getInstance().resolve(MainTask.class);
		mProcesses = new ArrayList<ProcessInfo>();
	}
}
