/*
 * Builds the grouped view of a scan: from walks the result once, routes each TrashItem by category
 * into one of four groups, then keeps only the non-empty groups in a fixed order. Totals are
 * computed on every call from the groups' current children, so the selected size follows later
 * changes to each item's selected flag.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan result sorted into the list's groups: APKs, leftovers, app junk, caches (empty groups
 * left out).
 */
public class TrashScanSummary {

    private final List<TrashGroup> groups = new ArrayList<>();

    /** Null when the result holds nothing. */
    public static TrashScanSummary from(TrashScanResult result) {
        if (result == null || result.isEmpty()) {
            return null;
        }
        TrashGroup apks = new ApkTrashGroup();
        TrashGroup residuals = new ResidualTrashGroup();
        TrashGroup appTrash = new FoldedTrashGroup();
        TrashGroup caches = new CollapsedTrashGroup();
        for (TrashItem item : result.getItems()) {
            switch (item.category) {
                case APK_FILE:
                    // APK and residual items are cast to their subtypes, so an item with one of
                    // these categories but another class throws ClassCastException.
                    apks.getChildren().add(new ApkTrashGroup.ApkItem((ApkTrashItem) item));
                    break;
                case RESIDUAL_FILE:
                    residuals.getChildren().add(new ResidualTrashGroup.ResidualItem((AppTrashItem) item));
                    break;
                case APP_TRASH_FILE:
                    appTrash.getChildren().add(new CacheChildItem(item));
                    break;
                // APP_CACHE, and any category not named above, lands in the cache group.
                default:
                    caches.getChildren().add(new CacheChildItem(item));
                    break;
            }
        }
        TrashScanSummary summary = new TrashScanSummary();
        // The array fixes the display order: APKs, residuals, app junk, caches. For example, a
        // result holding only cache items yields a summary with one group.
        for (TrashGroup group : new TrashGroup[]{apks, residuals, appTrash, caches}) {
            if (!group.getChildren().isEmpty()) {
                summary.groups.add(group);
            }
        }
        return summary;
    }

    public List<TrashGroup> getGroups() {
        return groups;
    }

    public long getTotalSize() {
        long size = 0;
        for (TrashGroup group : groups) {
            size += group.getSize();
        }
        return size;
    }

    public long getSelectedSize() {
        long size = 0;
        for (TrashGroup group : groups) {
            for (TrashChildItem child : group.getChildren()) {
                // Counts a child only when its item is selected, whereas getTotalSize adds up each
                // group's own size.
                if (child.trashInfo.selected) {
                    size += child.getSize();
                }
            }
        }
        return size;
    }
}
