package cleaner;

/**
 * Options an AdAdapter is configured with.
 */
public interface AdOptions {
}
