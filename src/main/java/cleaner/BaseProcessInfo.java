package cleaner;

import android.content.Context;

public class BaseProcessInfo implements ProcessFilter {

	private String mName = null;

    private Context mContext = null;

    /**
     * Requires CleanerServiceLocator.init to have run first, or mContext stays null.
     */
    public BaseProcessInfo() {
        mContext = CleanerServiceLocator.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
