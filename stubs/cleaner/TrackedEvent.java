// Stand-in for an AppLovin internal (renamed into cleaner): a named event to track.
package cleaner;

public class TrackedEvent {

    private final String name;

    public TrackedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
