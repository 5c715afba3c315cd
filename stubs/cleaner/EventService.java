// Stand-in for AppLovin's event service (EventTrackingCallback's owner; not the app's EventTracker): builds the tracking URLs for the given endpoints.
package cleaner;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class EventService {

    final AdSdk sdk;
    private final String endpoint;
    private final String standardEndpoint;

    public EventService(AdSdk sdk, String endpoint, String standardEndpoint) {
        this.sdk = sdk;
        this.endpoint = endpoint;
        this.standardEndpoint = standardEndpoint;
    }

    static HashMap<String, String> buildParams(EventService service, TrackedEvent event, EventContext context) {
        HashMap<String, String> params = new HashMap<String, String>(context.params);
        params.put("event", event.getName());
        return params;
    }

    Uri buildUrl(String base, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(base).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    String getEndpoint() {
        return endpoint;
    }

    String getStandardEndpoint() {
        return standardEndpoint;
    }
}
