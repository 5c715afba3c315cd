/*
 * Thread-safe holder of the TrashItems one scan found. Items are added package-privately while
 * scanning, and sizes are summed on each call rather than stored.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Everything one scan found.
 */
public class TrashScanResult {

    /**
     * Copy-on-write, so readers can iterate while a scan still adds items; getItems hands out this
     * live list, not a copy.
     */
    private final List<TrashItem> items = new CopyOnWriteArrayList<>();

    void add(TrashItem item) {
        items.add(item);
    }

    public List<TrashItem> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public long getTrashSize() {
        long size = 0;
        for (TrashItem item : items) {
            size += item.size;
        }
        return size;
    }

    /** Drops the items a clean has removed. */
    public void removeCleanedItems() {
        List<TrashItem> cleaned = new ArrayList<>();
        for (TrashItem item : items) {
            if (item.cleaned) {
                cleaned.add(item);
            }
        }
        // Cleaned items are gathered first and removed in one call, because each write copies the
        // whole backing array.
        items.removeAll(cleaned);
    }
}
