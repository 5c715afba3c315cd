/*
 * Adds nothing to the base limiter; its daily window and cap come from AbstractFrequencyLimiter.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public abstract class DailyFrequencyLimiter extends AbstractFrequencyLimiter {
	public DailyFrequencyLimiter(AMApplication application, ADModule adModule, String sceneKey) {
		super(application, adModule, sceneKey);
	}
}
