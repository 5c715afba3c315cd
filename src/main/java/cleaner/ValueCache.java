/*
 * Memoizes compute results per key in a map while cacheEnabled is true; otherwise lookup
 * recomputes on every call.
 */
package cleaner;

import java.util.Map;

public class ValueCache {
    private Map<String, String> cache;
    private boolean cacheEnabled;

    public final String lookup(String key) {
        if (cacheEnabled && cache.containsKey(key)) {
            return cache.get(key);
        }
        String tmp = compute(key);
        if (cacheEnabled)
            cache.put(key, tmp);
        return tmp;
    }

    /**
     * Identity by default; because lookup is final, overriding this is the only way to change
     * results.
     */
    public String compute(String key) {
        return key;
    }
}
