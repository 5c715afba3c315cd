/*
 * Tracks whether the app has a resumed activity, and looks up an installed package's label, icon
 * and APK file size through PackageManager. registerLifecycle must run with the Application before
 * isInForeground means anything. It keeps a shared counter that rises on each resume and falls on
 * each pause, skipping activities whose class name contains "AppOuterActivity". Each lookup
 * returns a fallback instead of throwing when the package isn't installed.
 */
package cleaner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class PackageInfoUtil {

    /**
     * Holds resumes minus pauses of the counted activities; a value above zero means a counted
     * activity is in front.
     */
    private static AtomicInteger resumedCount = new AtomicInteger(0);

    public static void registerLifecycle(Context context) {
        if (Build.VERSION.SDK_INT >= 14) {
            // Any non-Application context is ignored, which leaves the counter at zero so that
            // isInForeground stays false.
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (!activity.getComponentName().getClassName().contains("AppOuterActivity")) {
                            resumedCount.incrementAndGet();
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (!activity.getComponentName().getClassName().contains("AppOuterActivity")) {
                            resumedCount.decrementAndGet();
                        }
                    }
                });
            }
        }
    }

    public static boolean isInForeground() {
        if (Build.VERSION.SDK_INT >= 14) {
            return resumedCount.get() > 0;
        }
        return false;
    }

    public static String getAppName(Context context, String pkgName) {
        String appName = null;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            appName = String.valueOf(pm.getApplicationLabel(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null if the package isn't installed; the exception is only printed.
        return appName;
    }


    /**
     * 获取已安装的app图标
     *
     * @param context 上下文
     * @param pkgName 包名
     * @return app图标
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        Drawable appIcon = null;
        PackageManager pm = context.getPackageManager();
        try {
            appIcon = pm.getApplicationInfo(pkgName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null if the package isn't found.
        return appIcon;
    }


    /**
     * 获取应用程序安装包的大小
     *
     * @return 应用程序安装包的大小 单位 byte
     */
    public static long getApkSize(Context context, String pkgName) {
        // Stays 0 when the package isn't found; File.length also gives 0 for a missing file.
        long size = 0;
        PackageManager mPackageManager = context.getPackageManager();
        try {
            ApplicationInfo info = mPackageManager.getApplicationInfo(pkgName, 0);
            final File apkFile = new File(info.sourceDir);
            size = apkFile.length();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return size;
    }
}
