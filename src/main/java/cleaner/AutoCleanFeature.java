/*
 * Lists the automatic-clean features; isActive reads each one's switch from the application's
 * AutoCleanSettings.
 */
package cleaner;

import com.tools.cleanmaster.CleanApplication;

/**
 * What the automatic clean may clean on its own; each is switched in AutoCleanSettingActivity.
 */
public enum AutoCleanFeature {
    AUTO_CACHE, AUTO_MEMORY;

    public boolean isActive() {
        return CleanApplication.getInstance().getAutoCleanSettings().isEnabled(this);
    }
}
