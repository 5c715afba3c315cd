/*
 * Loads the native proxy library, but only on armeabi-v7a devices. loadNativeLibrary first tries
 * the system loader; if that fails, extractAndLoad copies libefficientcoreproxy.so and
 * libefficientcore.so out of the app's own APK from lib/<abi>/ into <filesDir>/lib and then loads
 * the proxy by absolute path. Each path helper returns null on a null context or empty name, and
 * the result code tells the caller which route succeeded.
 */
package cleaner;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    /**
     * Results of loadNativeLibrary: ERROR for a different ABI, a null context or both routes
     * failing; LOAD_BY_DEFAULT when System.loadLibrary works; LOAD_BY_SELF after extraction.
     */
    public static final int ERROR = 0;
    public static final int LOAD_BY_DEFAULT = 1;
    public static final int LOAD_BY_SELF = 2;

    public static String getFilesDirPath(Context context) {

        if (context == null) {
            return null;
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getLibDirPath(Context context) {
        if (context == null) {
            return null;
        }
        String filesDir = getFilesDirPath(context);
        return TextUtils.isEmpty(filesDir) ? null : filesDir + "/lib";
    }

    public static String getLibFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String libDir = getLibDirPath(context);
        return TextUtils.isEmpty(libDir) ? null : libDir + "/" + fileName;
    }

    /**
     * Directory of the libraries inside the APK, such as lib/armeabi-v7a; an empty ABI string
     * falls back to lib/armeabi.
     */
    private static String getAbiLibDir(Context context) {
        if (context == null) {
            return null;
        }
        String abi = CpuAbi.getCpuAbi();
        if (TextUtils.isEmpty(abi)) {
            return "lib/armeabi";
        } else {
            return "lib/" + abi;
        }
    }

    private static String getAbiLibFilePath(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String abiDir = getAbiLibDir(context);
        return TextUtils.isEmpty(abiDir) ? null : abiDir + "/" + fileName;
    }

    public static int loadNativeLibrary(Context context) {
        // Check ABI
        if (!CpuAbi.getCpuAbi().equals(CpuAbi.ABI_ARMEABI_V7A)) {
            return ERROR;
        }

        // Check context
        if (context == null) {
            return ERROR;
        }

        try {
            // System.loadLibrary maps the name to libefficientcoreproxy.so in the app's installed
            // native library directory; an UnsatisfiedLinkError falls through to extraction.
            System.loadLibrary("efficientcoreproxy");
            return LOAD_BY_DEFAULT;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

        if (extractAndLoad(context)) {
            return LOAD_BY_SELF;
        }

        return ERROR;
    }

    private static boolean extractAndLoad(Context context) {
        if (context == null) {
            return false;
        }

        if (!extractLibs(context)) {
            return false;
        }

        if (!loadLibrary(context)) {
            return false;
        }

        return true;
    }

    private static boolean extractLibs(Context context) {
        if (context == null) {
            return false;
        }

        // The context must be the Application object; any other Context type throws
        // ClassCastException, which the catch below turns into false. getPackageResourcePath names
        // the APK, which is opened as a zip.
        try (ZipFile zipFile = new ZipFile(new File(((Application) context).getPackageResourcePath()))) {

            String[] libs = new String[]{
                    "libefficientcoreproxy.so",
                    "libefficientcore.so"
            };

            File libDir = new File(getLibDirPath(context));
            // mkdir creates only the final lib level inside the existing files dir; its result is
            // ignored, since the directory may already be there.
            libDir.mkdir();

            byte[] buffer = new byte[CpuAbi.BUFFER_SIZE];
            for (String lib : libs) {
                File libFile = new File(getLibFilePath(context, lib));

                // Remove old lib file if DATA LENGTH not matched
                ZipEntry entry = zipFile.getEntry(getAbiLibFilePath(context, lib));
                // A library missing from the APK for this ABI is skipped, and extraction still
                // reports success.
                if (entry != null) {
                    if (libFile.exists()) {
                        // An existing file is kept only when its length equals the entry's
                        // uncompressed size; otherwise it is deleted and written again.
                        if (libFile.length() == entry.getSize()) {
                            continue;
                        } else {
                            libFile.delete();
                        }
                    }

                    // Extract file
                    FileOutputStream fout = new FileOutputStream(libFile);
                    InputStream is = zipFile.getInputStream(entry);
                    // Copies in BUFFER_SIZE chunks until read returns -1 at end of stream.
                    while (true) {
                        int count = is.read(buffer);
                        if (count > 0) {
                            fout.write(buffer, 0, count);
                        } else {
                            break;
                        }
                    }

                    // Close the streams
                    is.close();
                    // After closing, chmod 744 runs in a shell and waitFor blocks until it ends,
                    // so the permission is in place before loadLibrary.
                    fout.close();

                    // Change file mod
                    Runtime.getRuntime().exec("chmod 744 " + getLibFilePath(context, lib)).waitFor();
                }
            }
        } catch (Exception e) {
            // Any I/O, zip, cast or process error ends the whole extraction with false.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Loads only the proxy, by absolute path from the extracted directory; a link failure returns
     * false, so loadNativeLibrary reports ERROR.
     */
    private static boolean loadLibrary(Context context) {
        if (context == null) {
            return false;
        }

        try {
            System.load(getLibFilePath(context, "libefficientcoreproxy.so"));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
