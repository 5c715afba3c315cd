package cleaner;

import android.content.Context;

public class BaseProcessInfo implements ProcessFilter {

	private String mName = null;

    private Context mContext = null;

    /**
     * Requires ModuleRegistry2.init to have run first, or mContext stays null.
     */
    public BaseProcessInfo() {
        mContext = ModuleRegistry2.getContext();
        initDefaults();
    }

    private void initDefaults() {
	}
}
