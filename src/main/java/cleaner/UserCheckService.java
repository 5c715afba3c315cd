/*
 * Holds the two ad-tools user checks as ServiceMethod-tagged methods: loadTrueUser reads the SIM
 * state and build fields, and checkReInstall probes a marker file in external storage. Each
 * returns a value object that the ad-tools managers keep. The service is built by reflection with
 * the application passed in.
 */
package cleaner;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;

import java.io.File;
import java.io.IOException;

/**
 * The ad-tools user checks, which UserCheckTaskLauncher runs off the main thread. Built from
 * services.xml as "adtools_service".
 */
public class UserCheckService implements IService {
    private final AMApplication application;

    public UserCheckService(AMApplication application) {
        this.application = application;
    }

    /**
     * A true user's phone has a ready SIM and is no emulator build.
     */
    @ServiceMethod(id = -907307338L)
    public TrueUserInfo loadTrueUser() {
        TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as no ready SIM.
        boolean simReady = telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        // The phone counts as an emulator when the build fingerprint starts with "generic" or the
        // hardware name contains goldfish or ranchu.
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        return new TrueUserInfo(simReady, emulator);
    }

    /**
     * A marker in shared storage outlives an uninstall, while the app's own data does not: finding
     * it means the app was installed here before. The first install leaves it.
     */
    @ServiceMethod(id = -907307339L)
    public ReInstallInfo checkReInstall() {
        File dir = new File(Environment.getExternalStorageDirectory(), ".adtools");
        // The mkdirs result is ignored; if the folder cannot be made, createNewFile throws
        // IOException and the result is reported as unavailable.
        dir.mkdirs();
        try {
            // createNewFile atomically creates the file and returns false when it already exists.
            // Only the first run on this storage gets true, which maps to new_install; later runs
            // get reinstall.
            boolean created = new File(dir, application.getPackageName()).createNewFile();
            return new ReInstallInfo(true, created ? "new_install" : "reinstall");
        } catch (IOException e) {
            // A storage failure gives an unavailable result with no label. ReInstallManager does
            // not record that as done, so the check runs again on the next start.
            return new ReInstallInfo(false, null);
        }
    }
}
