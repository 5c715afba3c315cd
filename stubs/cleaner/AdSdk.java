// Stand-in for the AppLovin SDK (the app's copies call it AdSdk): its logger and postback queues; postbacks are only logged.
package cleaner;

import android.util.Log;

public class AdSdk {

    private final Logger logger = new Logger();
    private final PostbackService postbackService = new PostbackService();
    private final PostbackManager postbackManager = new PostbackManager();

    public Logger getLogger() {
        return logger;
    }

    public PostbackService getPostbackService() {
        return postbackService;
    }

    public PostbackManager getPostbackManager() {
        return postbackManager;
    }

    /** Logs under the given tag. */
    public static class Logger {
        public void log(String tag, String message) {
            Log.d(tag, message);
        }

        public void error(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }
    }

    /** Sends a postback at once. */
    public class PostbackService {
        public void dispatch(String url, String name, boolean followRedirects, String fallbackUrl) {
            logger.log("PostbackService", name + " -> " + url);
        }
    }

    /** Queues a postback. */
    public class PostbackManager {
        public void enqueue(String url, String name, String fallbackUrl, Object callback) {
            logger.log("PostbackManager", name + " -> " + url);
        }
    }
}
