/*
 * Returns the current process id from android.os.Process.
 */
package cleaner;

public class ProcessUtils {
    public static int getMyPid() {
        return android.os.Process.myPid();
    }
}
