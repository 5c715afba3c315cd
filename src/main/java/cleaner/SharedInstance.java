package cleaner;

/**
 * Marks a module API whose implementation ServiceLocator creates once and then shares.
 */
public interface SharedInstance {
}
