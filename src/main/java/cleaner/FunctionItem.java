/*
 * Six tiles in normal and OVER pairs; normal() maps an OVER value to its base, so CPUOVER gives
 * CPUCOOL, and a normal value returns itself.
 */
package cleaner;

/**
 * The home panel's function tiles, each in its normal and its over (needs optimizing) state.
 */
public enum FunctionItem {
    BATTERY, BATTERYOVER, CPUCOOL, CPUOVER, BOOSTER, BOOSTEROVER;

    /** The normal state of this item's function. */
    public FunctionItem normal() {
        switch (this) {
            case BATTERYOVER:
                return BATTERY;
            case CPUOVER:
                return CPUCOOL;
            case BOOSTEROVER:
                return BOOSTER;
            default:
                return this;
        }
    }
}
