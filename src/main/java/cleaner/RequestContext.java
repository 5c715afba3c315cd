/*
 * Takes the application's storage paths, module base, device config and mob config once, at
 * construction, and forwards fetchUpdate to its owning UpdateRequest. Only the references are
 * kept, so if the application later returns new objects, this context does not see them.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public class RequestContext
{
    public static final String CONTEXT_TAG = "abp";
    protected UpdateRequest owner;
    protected AMApplication application;
    protected StoragePaths storage;
    protected ModuleBase serverConfig;
    protected DeviceConfig deviceConfig;
    protected MobConfig mobConfig;

    public RequestContext(UpdateRequest owner, AMApplication application)
    {
        this.owner = owner;
        this.application = application;
        this.storage = this.application.getStoragePaths();
        this.serverConfig = this.application.getModuleBase();
        this.deviceConfig = this.application.getDeviceConfig();
        this.mobConfig = this.application.getMobConfig();
    }

    public ClientUpdateDownloadItem fetchUpdate()
            throws ApiException
    {
        // Delegates entirely, so any ApiException from the request or from parsing reaches the
        // caller unchanged.
        return this.owner.fetchUpdate();
    }
}
