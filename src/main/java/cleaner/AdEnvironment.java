/*
 * Takes the application when built but stores nothing and does nothing.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public class AdEnvironment {
    public AdEnvironment(AMApplication amApplication) {
    }
}
