package cleaner;

import com.hm.base.android.mob.service.IService;

/**
 * Service type implemented by AdStateService; it adds nothing to IService.
 */
public interface AdStateApi extends IService {
}
