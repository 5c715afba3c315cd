/*
 * Immutable holder of one analytics event's category, action, label and numeric value, each set
 * once by a constructor.
 */
package cleaner;

/**
 * One analytics event carried to the application in a message's obj. A negative value means the
 * event has none.
 */
public class EventData {

    private final String category;
    private final String action;
    private final String label;
    private final long value;

    public EventData(String category, String action, String label) {
        // Passes -1, so events built without a value read as having none.
        this(category, action, label, -1);
    }

    public EventData(String category, String action, String label, long value) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

    public String getLabel() {
        return label;
    }

    public long getValue() {
        return value;
    }
}
