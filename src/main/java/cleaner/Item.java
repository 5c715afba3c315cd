package cleaner;

/**
 * Marker interface without methods.
 */
public interface Item {
}
