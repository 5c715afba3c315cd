package cleaner;

/**
 * A series of values keyed by K over A, made by a ValueProvider.
 */
public interface ValueSeries<K, A> {
}
