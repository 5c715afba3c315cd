// Stand-in for an AppLovin internal (renamed into cleaner): told when the event context is gathered.
package cleaner;

public interface EventContextCallback {
    void onReady(EventContext eventContext);
}
