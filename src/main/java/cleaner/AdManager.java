/*
 * Process-wide ad manager, created lazily. start reads the ad config once through AdConfigReader
 * and resolves each unit's settings for the current channel. getAdUnit calls start itself, so
 * callers need no particular order. refresh switches ads on or off and re-resolves the settings,
 * release destroys every unit's ads, and the user and reinstall checks are read from the ad-tools
 * module.
 */
package cleaner;

import com.hm.adtools.AdToolsModule;
import com.hm.adtools.TrueUserManager;
import com.hm.base.android.mob.AMApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad manager: the install channel that picks the ad settings, the ad-tools user checks, and
 * the ad units of the ad config.
 */
public class AdManager {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile AdManager instance;

    private volatile String channel = "organic";

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /** "organic" until the install attribution names a campaign channel; never null. */
    public String getChannel() {
        return channel;
    }

    /**
     * A new channel does not reach the units until refresh runs or start runs for the first time.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    private Map<Integer, ListAdUnit> adUnits;

    private volatile boolean enabled = true;

    /**
     * Reads the ad config shipped with the app, once, and resolves its settings for the channel.
     */
    public synchronized void start() {
        if (adUnits != null) {
            return;
        }
        try {
            // A failed read leaves an empty map rather than null, so start is not retried and
            // every getAdUnit returns null.
            adUnits = AdConfigReader.read(AMApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
            adUnits = new HashMap<Integer, ListAdUnit>();
        }
        // Reuses the stored enabled flag, which refresh may have set before the config was loaded.
        refresh(enabled);
    }

    /**
     * The ad unit config of a scene id; null for an id the config lacks, or while ads are off.
     */
    public ListAdUnit getAdUnit(int sceneId) {
        start();
        // start is synchronized, so this call waits while another thread is loading the config.
        return enabled ? adUnits.get(sceneId) : null;
    }

    /**
     * Resolves every unit's settings for the current channel; while not enabled no unit is given.
     */
    public synchronized void refresh(boolean enabled) {
        // The flag is stored first, so a call made before start still takes effect when start
        // runs.
        this.enabled = enabled;
        if (adUnits == null) {
            return;
        }
        for (ListAdUnit unit : adUnits.values()) {
            unit.loadSettings(channel);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Destroys the loaded ads when the app exits.
     */
    public synchronized void release() {
        if (adUnits == null) {
            return;
        }
        for (ListAdUnit unit : adUnits.values()) {
            try {
                // Each unit's failure is caught on its own, so one failing unit does not stop the
                // rest from being destroyed.
                unit.destroyAll();
            } catch (AdException e) {
                e.printStackTrace();
            }
        }
    }

    /** No ad network here waits for the phone-state permission alone. */
    public void onPhoneStatePermissionGranted() {
    }

    /** No ad network here waits for the storage permission alone. */
    public void onStoragePermissionGranted() {
    }

    /** With both permissions the ads start, if they have not already. */
    public void onAllPermissionsGranted() {
        start();
    }

    /** The ad-tools module, which runs the user checks and keeps their results. */
    private AdToolsModule getAdTools() {
        // Looked up by name on every call; nothing here caches it.
        return (AdToolsModule) AMApplication.getInstance().getModule("adtools_module");
    }

    /** Whether the true-user info was already reported. */
    public TrueUserManager getTrueUserState() {
        return getAdTools().getTrueUserManager();
    }

    public String getTrueUserInfo() {
        return getAdTools().getTrueUserManager().getInfo();
    }

    public ReInstallInfo getReInstallInfo() {
        return getAdTools().getReInstallManager().getInfo();
    }
}
