/*
 * Pairs an id and a key for one slot source; getName returns "da", the same name SwipeAdSpec and
 * WeatherAdSpec return.
 */
package cleaner;

/**
 * SlotSpec 每个配置对应一个slot
 */

public class SlotSpec extends AdSource {
    private String id;
    private String key;

    public SlotSpec(String id, String key) {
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
