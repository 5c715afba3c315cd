/*
 * Abstract service base that only passes the application and service to AbstractAppService's
 * constructor and adds nothing of its own.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;

public abstract class BaseService
        extends AbstractAppService
{
    public BaseService(AMApplication application, IService service)
    {
        super(application, service);
    }
}
