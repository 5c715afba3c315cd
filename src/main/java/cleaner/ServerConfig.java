/*
 * Abstract module config tied to an application type; construction just passes the application on
 * to ModuleBase.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

/**
 * The module config of an application: what {@link AMApplication#getModuleBase()} hands out.
 */
public abstract class ServerConfig<A extends AMApplication> extends ModuleBase<A> {

    public ServerConfig(A app) {
        super(app);
    }
}
