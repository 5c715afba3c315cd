package cleaner;

import android.content.Context;

public class SizeScanFilter implements ScanFilter {

	private int mMinSize = 0;

    private Context mContext = null;

    /**
     * Requires ModuleRegistry2.init to have run first, or mContext stays null.
     */
    public SizeScanFilter() {
        mContext = ModuleRegistry2.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
