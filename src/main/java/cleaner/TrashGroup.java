/*
 * Subclasses supply the title string resource. The item list is mutable and filled through
 * getChildren, and size and selection are worked out from it on every call.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled section of the trash list.
 */
public abstract class TrashGroup {

    private final List<TrashChildItem> children = new ArrayList<>();

    public List<TrashChildItem> getChildren() {
        return children;
    }

    public abstract int getTitleId();

    public long getSize() {
        long size = 0;
        for (TrashChildItem child : children) {
            size += child.getSize();
        }
        return size;
    }

    /** True when every item of the group is selected. */
    public boolean isSelected() {
        // An empty group counts as selected.
        for (TrashChildItem child : children) {
            if (!child.trashInfo.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes every item's flag; the items tell no one, so the caller refreshes the list.
     */
    public void setSelected(boolean selected) {
        for (TrashChildItem child : children) {
            child.trashInfo.selected = selected;
        }
    }
}
