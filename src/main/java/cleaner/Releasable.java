/*
 * Abstract base for objects that free their resources through a single release call.
 */
package cleaner;

public abstract class Releasable {

    public abstract void release();
}
