/*
 * Adds nothing to TaskMarkStoreBase; the service locator builds it with no arguments.
 */
package cleaner;

public class AdIdleService extends TaskMarkStoreBase {
}
