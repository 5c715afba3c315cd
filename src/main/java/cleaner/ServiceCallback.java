/*
 * Contract a service uses to pass on an incoming intent with its start index and to report its
 * exit.
 */
package cleaner;

import android.content.Intent;

public interface ServiceCallback {
    void handleServiceRequest(Intent intent, int startIndex);
    void handleServiceExit();
}
