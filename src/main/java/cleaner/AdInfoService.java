/*
 * Service on BaseService, built with the application and the state service, that also keeps a
 * reference to the ad module.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.tools.ad.ADModule;

public class AdInfoService extends BaseService {
    private ADModule adModule;

    public AdInfoService(AMApplication application, IService stateService, ADModule module) {
        super(application, stateService);
        this.adModule = module;
    }
}
