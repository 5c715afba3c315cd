/*
 * Lifecycle type for sources of items of type T; it adds no methods.
 */
package cleaner;

public interface SnapshotSource<T> extends Lifecycle {
}
