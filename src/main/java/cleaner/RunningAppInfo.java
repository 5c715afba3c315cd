/*
 * A plain data holder for one running app, filled by RunningAppScanner.
 */
package cleaner;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An app with processes running: its package, label, icon and process ids.
 */
public class RunningAppInfo {

    public String packageName;

    public String label;

    public Drawable icon;

    /**
     * Starts empty. One pid is added for each running process that lists the package, so one app
     * can have several pids.
     */
    public List<Integer> pids = new ArrayList<Integer>();

    public RunningAppInfo(String packageName, String label, Drawable icon) {
        this.packageName = packageName;
        this.label = label;
        this.icon = icon;
    }
}
