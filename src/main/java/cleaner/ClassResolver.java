/*
 * Looks up a Lifecycle object for a given class.
 */
package cleaner;

public interface ClassResolver {
    Lifecycle resolve(Class<?> type);
}
