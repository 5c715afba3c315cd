package cleaner;

import com.hm.base.android.mob.service.IService;

/**
 * Service type implemented by AdStateService: the client update check.
 */
public interface AdStateApi extends IService {

    ClientUpdateDownloadItem fetchUpdate() throws ApiException;
}
