/*
 * Holds ABI name constants and a copy-buffer size shared with NativeLibLoader, and reports the
 * device's primary ABI from the deprecated Build.CPU_ABI.
 */
package cleaner;

import android.os.Build;

public class CpuAbi {
    public static int BUFFER_SIZE = 1024;
    public static String ABI_ARMEABI = "armeabi";
    public static String ABI_ARMEABI_V7A = "armeabi-v7a";
    public static String ABI_X86 = "x86";
    public static String ABI_ARM64_V8A = "arm64-v8a";

    @SuppressWarnings("deprecation")
    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

}
