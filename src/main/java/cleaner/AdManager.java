package cleaner;

/**
 * The ad manager: the install channel that picks the ad settings, the ad-tools user checks, and
 * the ad units of the ad config.
 */
public class AdManager {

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

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
