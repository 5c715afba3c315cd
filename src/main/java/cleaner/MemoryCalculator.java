/*
 * Adds up the proportional set size (PSS) of running apps' processes, making one ActivityManager
 * memory query per app.
 */
package cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

/**
 * Memory held by running apps.
 */
public class MemoryCalculator {

    /** Total PSS of all the apps' processes, in bytes. */
    public static long calculate(Context context, List<RunningAppInfo> apps) {
        long total = 0;
        for (RunningAppInfo app : apps) {
            total += calculate(context, app);
        }
        return total;
    }

    /** Total PSS of one app's processes, in bytes. */
    public static long calculate(Context context, RunningAppInfo app) {
        // An app with no processes adds 0 without a system call.
        if (app.pids.isEmpty()) {
            return 0;
        }
        int[] pids = new int[app.pids.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = app.pids.get(i);
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long total = 0;
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
        if (infos != null) {
            for (Debug.MemoryInfo info : infos) {
                // getTotalPss is in kilobytes, hence the 1024; the long literal keeps the product
                // out of int range, e.g. 3,000,000 KB gives 3,072,000,000 bytes, more than an int
                // can hold.
                total += info.getTotalPss() * 1024L;
            }
        }
        return total;
    }
}
