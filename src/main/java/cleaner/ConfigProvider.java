/*
 * Builds the update-check request: the relative url cfg/getLatestApp/v1 with the device's version
 * code as the versioncode query parameter. The path stays null, so executeWithRetry fills it in
 * from getUrl.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

import java.util.HashMap;

public abstract class ConfigProvider
{
    public RequestParams buildRequest()
            throws ApiException
    {
        DeviceConfig deviceConfig = AMApplication.getInstance().getDeviceConfig();
        HashMap<String, String> params = new HashMap<>();
        params.put("versioncode", String.valueOf(deviceConfig.getVersionCode()));

        RequestParams requestParams = new RequestParams();
        requestParams.setParams(params);
        requestParams.setUrl("cfg/getLatestApp/v1");
        return requestParams;

    }
}
