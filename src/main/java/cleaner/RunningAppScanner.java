/*
 * Groups the system's running processes by package. The code walks each process's package list,
 * looks up each package's details once, and adds the process id to that package's entry. The
 * LinkedHashMap keeps packages in first-seen order and merges duplicates, and its values are
 * copied into a new list.
 */
package cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps that have processes running, other than this app.
 */
public class RunningAppScanner {

    /**
     * One entry per package, in the order the system lists the processes. With skipSystem, system
     * apps are left out; so are packages that are no longer installed.
     */
    public static ArrayList<RunningAppInfo> scan(Context context, boolean skipSystem) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, RunningAppInfo> apps = new LinkedHashMap<String, RunningAppInfo>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and the result is then an empty list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    // This app's own package is skipped wherever it appears.
                    if (pkg.equals(context.getPackageName())) {
                        continue;
                    }
                    RunningAppInfo app = apps.get(pkg);
                    if (app == null) {
                        ApplicationInfo info;
                        try {
                            info = pm.getApplicationInfo(pkg, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                        if (skipSystem && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        app = new RunningAppInfo(pkg, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm));
                        apps.put(pkg, app);
                    }
                    // For example, pids 100 and 205 that both list one package give a single entry
                    // with pids [100, 205].
                    app.pids.add(process.pid);
                }
            }
        }
        return new ArrayList<RunningAppInfo>(apps.values());
    }
}
