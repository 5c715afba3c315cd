/*
 * Submits an install referrer to the server. The referrer is signed with the app key and sent with
 * its timestamp through the retrying request path. ReferrerResponseHandler then reduces the reply
 * to 1 or 0.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public class ReferrerUpdateRequest extends UpdateRequest {

    private ReferrerConfigProvider configProvider;

    public ReferrerUpdateRequest(AMApplication application, ReferrerConfigProvider configProvider) {
        super(application, configProvider);
        this.configProvider = configProvider;
    }

    public int submitReferrer(String referrer, long referrerTimestamp) throws ApiException {
        // Only the signed referrer is sent; the raw value never enters the parameters.
        String signedReferrer = SignUtils.sign(referrer, KeyUtils.getKey(application));
        RequestParams params = configProvider.buildRequest(signedReferrer, referrerTimestamp);
        byte[] resp = executeWithRetry(params);

        ReferrerResponseHandler responseHandler = new ReferrerResponseHandler();
        responseHandler.handle(resp);

        return responseHandler.getResult();
    }

    @Override
    protected String getUrl() {
        // The servers' base URL; buildRequest adds the referrer path.
        return baseUrl;
    }
}
