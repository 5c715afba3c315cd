/*
 * Wraps one TrashItem for the list; selection lives on the wrapped item, so group and row ticks
 * change the same flag.
 */
package cleaner;

import java.io.File;

/**
 * A row of the trash list: one found item.
 */
public class TrashChildItem {

    public final TrashItem trashInfo;

    public TrashChildItem(TrashItem trashInfo) {
        this.trashInfo = trashInfo;
    }

    /** The app's name for rule finds, the package for caches, else the file name. */
    public String getLabel() {
        // Checked first, so an app find shows its label even when a target is set.
        if (trashInfo instanceof AppTrashItem) {
            return ((AppTrashItem) trashInfo).label;
        }
        if (trashInfo.target != null) {
            return trashInfo.target;
        }
        return new File(trashInfo.path).getName();
    }

    public long getSize() {
        return trashInfo.size;
    }
}
