/*
 * Service type of the remote ad service, adding nothing to IService.
 */
package cleaner;

import com.hm.base.android.mob.service.IService;

public interface AdRemoteApi extends IService {
}
