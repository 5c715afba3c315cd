/*
 * Snapshot source whose items are observers, as EventDispatcher uses it.
 */
package cleaner;

public interface Broadcaster extends SnapshotSource<Observer> {
}
