/*
 * Limiter for the deferred app entrances, behaving as AppFrequencyLimiter under its own scene key.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class DeferredAppFrequencyLimiter extends AppFrequencyLimiter {

    public DeferredAppFrequencyLimiter(AMApplication application, ADModule adModule, String sceneKey) {
        super(application, adModule, sceneKey);
    }

}
