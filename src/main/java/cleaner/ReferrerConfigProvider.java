/*
 * Builds the referrer submission request: the relative path "api/cpc", with the signed referrer
 * and its timestamp as a decimal string under "rts".
 */
package cleaner;

import java.util.HashMap;
import java.util.Map;

public class ReferrerConfigProvider extends ConfigProvider {

    public RequestParams buildRequest(String signedReferrer, long referrerTimestamp) {
        Map<String, String> params = new HashMap<>();
        params.put("referrer", signedReferrer);
        params.put("rts", String.valueOf(referrerTimestamp));

        RequestParams r = new RequestParams();
        r.setUrl("api/cpc");
        r.setParams(params);
        return r;
    }
}
