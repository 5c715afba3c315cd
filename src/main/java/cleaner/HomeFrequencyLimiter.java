/*
 * Daily limiter for the splash, trigger, landing and home entrances, adding no behavior.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class HomeFrequencyLimiter extends DailyFrequencyLimiter {

    public HomeFrequencyLimiter(AMApplication application, ADModule adModule, String sceneKey) {
        super(application, adModule, sceneKey);
    }

}
