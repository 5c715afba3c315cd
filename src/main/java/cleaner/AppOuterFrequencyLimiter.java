/*
 * Acts as the app limiter but, when the limit is hit, also logs an "ad"/"request" event that names
 * the scene key.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class AppOuterFrequencyLimiter extends AppFrequencyLimiter {

    public AppOuterFrequencyLimiter(AMApplication application, ADModule module, String sceneKey) {
        super(application, module, sceneKey);
    }

    @Override
    protected void onLimitReached() {
        // The parent's handling runs before the event is logged.
        super.onLimitReached();
        AdDisplayHelper.record(application, "ad", "request",
                application.getString(R.string.GA_record_ad_on_count_limited, sceneKey));
    }

}
