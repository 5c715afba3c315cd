package cleaner;

import com.tools.cleanmaster.CleanApplication;

public class AppConfig {

    public static String packageName;

    /**
     * Stays 1 until init runs.
     */
    public static int processorCount = 1;

    /**
     * Fills in the processor count, the package name and the actions named after it from the
     * running application.
     */
    public static void init(CleanApplication application) {
        processorCount = Runtime.getRuntime().availableProcessors();
        packageName = application.getPackageName();
        ACTION_PKG_CHANGE = packageName + ".action.PKG_CHANGE";
        ACTION_SWIPE = packageName + ".action.swipe";
        ACTION_AUTOCLEAN = packageName + ".action.autoclean";
    }

    public static String ACTION_PKG_CHANGE;

    public static String ACTION_SWIPE;

    public static String ACTION_AUTOCLEAN;

}
