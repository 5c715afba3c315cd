package cleaner;

import android.content.Context;

public class SizeScanFilter implements ScanFilter {

	private int mMinSize = 0;

    private Context mContext = null;

    /**
     * Requires CleanerServiceLocator.init to have run first, or mContext stays null.
     */
    public SizeScanFilter() {
        mContext = CleanerServiceLocator.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
