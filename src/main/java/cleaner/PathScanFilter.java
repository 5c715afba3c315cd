package cleaner;

import android.content.Context;

public class PathScanFilter implements ScanFilter {

	private String mPath = null;

    private Context mContext = null;

    /**
     * Requires ModuleRegistry2.init to have run first, or mContext stays null.
     */
    public PathScanFilter() {
        mContext = ModuleRegistry2.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
