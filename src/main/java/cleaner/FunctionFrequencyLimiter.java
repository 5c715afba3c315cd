/*
 * Daily limiter for the function boost, power and cool entrances, adding no behavior.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class FunctionFrequencyLimiter extends DailyFrequencyLimiter {
	public FunctionFrequencyLimiter(AMApplication application, ADModule adModule, String sceneKey) {
		super(application, adModule, sceneKey);
	}
}
