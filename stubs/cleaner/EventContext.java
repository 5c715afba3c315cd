// Stand-in for an AppLovin internal (renamed into cleaner): the device and app values sent with a tracked event.
package cleaner;

import java.util.HashMap;
import java.util.Map;

public class EventContext {
    final Map<String, String> params = new HashMap<String, String>();
}
