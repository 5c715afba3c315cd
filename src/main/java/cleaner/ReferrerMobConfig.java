package cleaner;

/**
 * Plain MobConfig with no settings of its own.
 */
public class ReferrerMobConfig extends MobConfig {

    public ReferrerMobConfig() {
    }
}
