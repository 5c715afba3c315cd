package cleaner;

import com.tools.cleanmaster.CleanApplication;

public class AppConfig {

    public static String packageName;

    /**
     * Stays 1 until init runs.
     */
    public static int processorCount = 1;

    /**
     * Fills in the processor count and package name from the running application.
     */
    public static void init(CleanApplication application) {
        processorCount = Runtime.getRuntime().availableProcessors();
        packageName = application.getPackageName();
    }

    public static final String ACTION_PKG_CHANGE = packageName + ".action.PKG_CHANGE";

    public static final String ACTION_SWIPE = packageName + ".action.swipe";

    public static final String ACTION_AUTOCLEAN = packageName + ".action.autoclean";

}
