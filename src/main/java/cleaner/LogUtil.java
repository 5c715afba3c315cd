/*
 * Thin wrapper that logs a warning with android.util.Log.
 */
package cleaner;

import android.util.Log;

public class LogUtil {
	/**
	 * 记录警告消息
	 */
	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}
}
