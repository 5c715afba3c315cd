/*
 * An immutable pair of an availability flag and an info string. Both are fixed at construction and
 * only read afterwards.
 */
package cleaner;

/**
 * Result of the reinstall check: "reinstall" or "new_install", available only when the check
 * could read and write its marker.
 */
public class ReInstallInfo {
    private final boolean available;
    private final String info;

    public ReInstallInfo(boolean available, String info) {
        this.available = available;
        this.info = info;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getInfo() {
        return info;
    }
}
