/*
 * Closes without letting a close error escape, so it can run in finally blocks without replacing
 * an earlier outcome.
 */
package cleaner;

import java.io.Closeable;

public class IoUtil {

    /** Closes, ignoring null and any error. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
