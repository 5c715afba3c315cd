/*
 * Tests the static rules that SceneReporter, SceneType, RunningAppScanner and BatteryEstimator
 * apply to Robolectric's settings, preferences, package manager and activity manager.
 * SceneReporter keeps a mark per function in the "function_state" preferences, with a timestamp. A
 * function is normal only while its mark is fresh. Reporting a handled scene sets the mark of the
 * function that scene maps to.
 */
package cleaner;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules under the function pages and the landing page: when a home function counts as
 * normal, which function a handled scene optimizes, which apps count as running, and the battery
 * time estimate.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void functionIsNormalOnlyForAWhileAfterItsNormalStateIsMarked() {
        // Nothing has been marked yet in a fresh test, so the function is not normal.
        assertFalse(SceneReporter.isFunctionNormal(app, FunctionItem.BATTERY));
        SceneReporter.markFunctionState(app, FunctionItem.BATTERY);
        // either state of a function asks about the same function
        assertTrue(SceneReporter.isFunctionNormal(app, FunctionItem.BATTERYOVER));
        // A battery mark does not make the CPU cool; marks are kept per function.
        assertFalse(SceneReporter.isCpuCool(app));
        SceneReporter.markFunctionState(app, FunctionItem.BATTERYOVER);
        // Marking the over state of the same function replaces the mark, so the function is no
        // longer normal.
        assertFalse(SceneReporter.isFunctionNormal(app, FunctionItem.BATTERY));

        SceneReporter.markFunctionState(app, FunctionItem.CPUCOOL);
        assertTrue(SceneReporter.isCpuCool(app));
        // The stored CPUCOOL_time is set to 1 ms past NORMAL_DURATION ago, which is the first
        // moment the mark counts as expired.
        app.getSharedPreferences("function_state", Context.MODE_PRIVATE).edit()
                .putLong("CPUCOOL_time", System.currentTimeMillis() - SceneReporter.NORMAL_DURATION - 1)
                .apply();
        assertFalse(SceneReporter.isCpuCool(app));
    }

    @Test
    public void handledSceneMarksItsFunctionNormal() {
        SceneReporter.report(app, SceneType.BAT_SHARPDEC);
        assertTrue(SceneReporter.isFunctionNormal(app, FunctionItem.BATTERY));
        assertFalse(SceneReporter.isCpuCool(app));
        SceneReporter.report(app, SceneType.BG_CPU_OVERLOAD);
        assertTrue(SceneReporter.isCpuCool(app));
        // A CPU overload scene marks only the CPU function and leaves the booster alone.
        assertFalse(SceneReporter.isFunctionNormal(app, FunctionItem.BOOSTER));
        SceneReporter.report(app, SceneType.NETFRQ_SCREENOFF);
        // A screen-off network scene marks the booster, read here through its over state.
        assertTrue(SceneReporter.isFunctionNormal(app, FunctionItem.BOOSTEROVER));
        assertEquals(SceneType.BG_MEM_OVERLOAD, SceneType.fromName("BG_MEM_OVERLOAD"));
        // An unknown name gives null rather than an exception.
        assertNull(SceneType.fromName("CPU_HOT"));
    }

    @Test
    public void scanListsEachRunningPackageOnceLeavingOutThisAppAndSystemApps() {
        install("com.example.chat", 0);
        install("com.android.phone", ApplicationInfo.FLAG_SYSTEM);
        // Five processes: two of the chat app, one of a system app, one of this app, and one whose
        // package is not installed.
        List<ActivityManager.RunningAppProcessInfo> processes = Arrays.asList(
                process("com.example.chat", 11), process("com.example.chat:push", 12, "com.example.chat"),
                process("com.android.phone", 13), process(app.getPackageName(), 14),
                process("com.example.gone", 15));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

        List<RunningAppInfo> apps = RunningAppScanner.scan(app, true);
        // Only the chat app is left once this app, the system app and the package that is not
        // installed are dropped.
        assertEquals(1, apps.size());
        assertEquals("com.example.chat", apps.get(0).packageName);
        // The :push process is grouped under its owning package, and the pids keep the order of
        // the process list.
        assertEquals(Arrays.asList(11, 12), apps.get(0).pids);
        // With false the scan lists two packages, so the flag decides about exactly one of the
        // packages left out above.
        assertEquals(2, RunningAppScanner.scan(app, false).size());
    }

    @Test
    public void batteryEstimateGrowsWithBrightnessAndScreenTimeout() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 75000);
        // Full brightness with a 75 s timeout is expected to give 63 minutes.
        assertEquals(60 + 3, BatteryEstimator.estimateMinutes(app.getContentResolver()));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30 * 60000);
        // Zero brightness with a 30 minute timeout is expected to give 30 minutes.
        assertEquals(30, BatteryEstimator.estimateMinutes(app.getContentResolver()));
    }

    /**
     * Registers a package and its ApplicationInfo with the given flags, such as FLAG_SYSTEM, so
     * the scanner can see them.
     */
    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid, String... pkgs) {
        // With no package list given, the process name is used as its only package; ":push"
        // processes must name their owner explicitly.
        return new ActivityManager.RunningAppProcessInfo(name, pid, pkgs.length > 0 ? pkgs : new String[]{name});
    }
}
