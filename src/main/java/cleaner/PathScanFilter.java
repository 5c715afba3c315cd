package cleaner;

import android.content.Context;

public class PathScanFilter implements ScanFilter {

	private String mPath = null;

    private Context mContext = null;

    /**
     * Requires CleanerServiceLocator.init to have run first, or mContext stays null.
     */
    public PathScanFilter() {
        mContext = CleanerServiceLocator.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
