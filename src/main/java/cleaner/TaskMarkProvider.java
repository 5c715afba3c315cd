/*
 * Hands out one shared mark object per task type from the inherited taskMarks map. Each mark is
 * created on its first request and is keyed by its simple class name.
 */
package cleaner;

import com.hm.adtools.task.mark.LoadTrueUserTaskMark;
import com.hm.adtools.task.mark.ReInstallCheckTaskMark;

public class TaskMarkProvider extends TaskMarkStoreBase {
    public LoadTrueUserTaskMark getLoadTrueUserMark() {
        String key = LoadTrueUserTaskMark.class.getSimpleName();
        LoadTrueUserTaskMark tm = (LoadTrueUserTaskMark) taskMarks.get(key);
        // Repeated calls return the same instance, which lets a launcher see whether that task is
        // still running.
        if (tm == null) {
            tm = new LoadTrueUserTaskMark();
            taskMarks.put(key, tm);
        }
        return tm;
    }
    public ReInstallCheckTaskMark getReInstallCheckMark() {
        String key = ReInstallCheckTaskMark.class.getSimpleName();
        ReInstallCheckTaskMark tm = (ReInstallCheckTaskMark) taskMarks.get(key);
        if (tm == null) {
            tm = new ReInstallCheckTaskMark();
            taskMarks.put(key, tm);
        }
        return tm;
    }
}
