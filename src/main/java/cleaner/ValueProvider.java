/*
 * Creates ValueSeries and declares Evaluator, which maps an input and fraction to a value.
 */
package cleaner;

public interface ValueProvider<K, A> {

    public interface Evaluator<V> {

        public V evaluate(Object input, float fraction);
    }

    public ValueSeries<K, A> createSeries();

}
