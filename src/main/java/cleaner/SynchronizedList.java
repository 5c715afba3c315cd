/*
 * Keeps items in a list guarded by the list's own monitor; snapshot returns a fresh copy, so
 * callers can iterate while others change the list.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

public abstract class SynchronizedList<T> implements SnapshotSource<T> {
    protected List<T> items = new ArrayList<>();

    protected List<T> snapshot() {
        synchronized (this.items) {
            return new ArrayList(this.items);
        }
    }
}
