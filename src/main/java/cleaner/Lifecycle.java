package cleaner;

/**
 * Marks a type that the service locators may build and hand out.
 */
public interface Lifecycle {
}
