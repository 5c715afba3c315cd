/*
 * Receives the messages that LooperThread's handler does not treat as its stop signal.
 */
package cleaner;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message message);
}
