/*
 * Predicate over T; FileRecord.queryAll drops the records for which test returns true.
 */
package cleaner;

public interface Filter<T> {
   boolean test(T value);
}
