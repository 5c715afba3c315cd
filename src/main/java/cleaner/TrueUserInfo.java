/*
 * An immutable pair of flags from the true-user check. toString renders them as
 * "sim_ready=true,emulator=false", the form TrueUserManager stores in prefs.
 */
package cleaner;

/**
 * Result of the true-user check: whether the phone has a ready SIM and whether it is an emulator
 * build. Its text form is what the ad-tools prefs keep and the app reports.
 */
public class TrueUserInfo {
    private final boolean simReady;
    private final boolean emulator;

    public TrueUserInfo(boolean simReady, boolean emulator) {
        this.simReady = simReady;
        this.emulator = emulator;
    }

    @Override
    public String toString() {
        return "sim_ready=" + simReady + ",emulator=" + emulator;
    }
}
