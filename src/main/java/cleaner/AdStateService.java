/*
 * State service on RequestContext, given the remote service and the application; it also keeps its
 * own reference to the remote service and to the ad module.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class AdStateService extends RequestContext implements AdStateApi {
    private AdRemoteService remoteService;
    protected ADModule adModule;

    public AdStateService(AdRemoteService remoteService, AMApplication amApplication, ADModule module) {
        super(remoteService, amApplication);
        this.remoteService = remoteService;
        this.adModule = module;
    }
}
