package cleaner;

import android.content.Context;

/**
 * Reads its context from CleanerServiceLocator, so construct it only after init. The fields keep their
 * declared defaults.
 */
public class ProcessInfo extends BaseProcessInfo implements ProcessInfoApi {

    private int mUid = 0;
	private int mPriority = 0;
	private String mName = null;
	private int mThreshold = 400;
	private ScanFilter mFilter = null;

    private Context mContext = null;

    public ProcessInfo() {
        mContext = CleanerServiceLocator.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
