/*
 * Adds nothing to DailyFrequencyLimiter; the constructor passes the application, module and scene
 * key straight through.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class AppFrequencyLimiter extends DailyFrequencyLimiter {

    public AppFrequencyLimiter(AMApplication application, ADModule module, String sceneKey) {
        super(application, module, sceneKey);
    }

}
