/*
 * Update-check request: fetchUpdate builds params from the ConfigProvider, sends them through
 * executeWithRetry and parses the reply with a new UpdateResponseParser. It replaces the default
 * header hook, so none of buildHeaders' device headers are sent; it adds only one header, holding
 * either encrypted header JSON or JSON built from the query parameters and token.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

import okhttp3.Request;

public abstract class UpdateRequest extends ApiRequest
{
    public static final String UPDATE_TAG = "abo";
    private ConfigProvider configProvider;

    public UpdateRequest(AMApplication application, ConfigProvider configProvider)
    {
        // The base URL of the app's servers is a setting.
        super(application, application.getString(R.string.app_server_url));
        this.configProvider = configProvider;
    }

    public ClientUpdateDownloadItem fetchUpdate()
            throws ApiException
    {
        byte[] bytes = executeWithRetry(this.configProvider.buildRequest());
        UpdateResponseParser parser = new UpdateResponseParser();
        parser.handle(bytes);
        // Returns null when the reply has no result or no result.update, because the parser
        // creates the item only when both exist.
        return parser.getUpdateInfo();
    }

    @Override
    protected void addHeaders(Request.Builder builder, RequestParams params)
    {
        ParamsBuilder paramsBuilder = new ParamsBuilder(application);
        String token;
        // The token is empty only when there is no MobConfig; a MobConfig whose token is null
        // passes null on.
        if (application.getMobConfig() == null) {
            token = "";
        } else {
            token = application.getMobConfig().getToken();
        }
        if (params.isEncrypted())
        {
            try
            {
                // The encrypted payload is the params header map, which getHeaders creates empty
                // if none was set.
                String json = paramsBuilder.toJson(params.getHeaders());
                String encrypted = DesUtil.encrypt(token, json);
                builder.addHeader("data", encrypted);
            }
            catch (Exception e)
            {
                // If encryption fails, the exception is printed and the request goes out without
                // the data header.
                e.printStackTrace();
            }
        }
        else
        {
            final String header = paramsBuilder.toSignedJson(params.getParams(), token);
            MobConfig mobConfig = application.getMobConfig();

            String signedHeader;
            if (mobConfig != null && mobConfig.isEnabled()) {
                signedHeader = SignUtils.sign(header, KeyUtils.getKey(application));
            } else {
                signedHeader = header;
            }

            // The header name is MobConfig's product id, not a fixed string, so
            // without a MobConfig the request goes out without it.
            if (mobConfig != null) {
                builder.addHeader(mobConfig.getProductId(), signedHeader);
            }
        }
    }
}
