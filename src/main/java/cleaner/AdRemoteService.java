/*
 * Remote ad requests on UpdateRequest, sent to the inherited base URL as it stands.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public class AdRemoteService extends UpdateRequest implements AdRemoteApi {

    public AdRemoteService(AMApplication amApplication, ConfigProvider configProvider) {
        super(amApplication, configProvider);
    }

    @Override
    protected String getUrl() {
        return baseUrl;
    }
}
