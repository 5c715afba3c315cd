/*
 * Pairs an id and a key for one swipe source; SwipeAdUnit.init reads only the first spec's id and
 * parses it as an int.
 */
package cleaner;

/**
 * SwipeAdSpec 每个配置对应一个swipe
 */

public class SwipeAdSpec extends AdSource {
    private String id;
    private String key;

    public SwipeAdSpec(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return this.id;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public String getName() {
        return "da";
    }
}
