/*
 * Abstract base for HTTP calls made through OkHttp. A subclass supplies the base path through
 * getUrl, and executeWithRetry resolves the path, may add debug query parameters, checks for a
 * host and then calls doRequest. doRequest builds a client from HttpClientFactory, appends the
 * relative url and query parameters, and sends a POST when there is a body or a GET when there is
 * none, with headers from the overridable addHeaders hook. executeWithRetry sends the request
 * once, and every failure leaves it as an ApiException.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ApiRequest
{
    private String cachedUrl;
    protected final String baseUrl;
    protected AMApplication application;
    /**
     * doRequest compresses a body only when it is longer than this many bytes: a 21504-byte body
     * goes out raw, while a 21505-byte body is gzipped if the params allow gzip.
     */
    private static final int GZIP_THRESHOLD = 21504;
    
    public ApiRequest(AMApplication application, String baseUrl) {
        this.application = application;
        this.baseUrl = baseUrl;
    }
    
    /**
     * Builds the default header map that addHeaders copies onto each request. clientsinformation
     * joins four key=value pairs with '&' and turns a null id into an empty string, so a session
     * id abc with no device ids gives sessionid=abc&mac=&device=&imsi=. Headers from requestParams
     * are copied last, so they replace defaults of the same name; requestParams itself may be
     * null.
     */
    public static Map<String, String> buildHeaders(final AMApplication application, final RequestParams requestParams) {
        final Map<String, String> map = new HashMap<>();
        // Asks the server to close the connection after the response instead of keeping it alive.
        map.put("Connection", "close");
        final DeviceConfig deviceConfig = application.getDeviceConfig();
        application.getMobConfig();
        final StringBuffer clientInfo = new StringBuffer().append("sessionid=");
        String sessionId = application.getSessionId();
        if (sessionId == null) {
            sessionId = "";
        }
        clientInfo.append(sessionId).append("&");
        final StringBuilder macEntry = new StringBuilder().append("mac=");
        String mac;
        if (deviceConfig.getMac() == null) {
            mac = "";
        }
        else {
            mac = deviceConfig.getMac();
        }
        clientInfo.append(macEntry.append(mac).toString()).append("&");
        final StringBuilder deviceEntry = new StringBuilder().append("device=");
        String imei;
        if (deviceConfig.getImei() == null) {
            imei = "";
        }
        else {
            imei = deviceConfig.getImei();
        }
        clientInfo.append(deviceEntry.append(imei).toString()).append("&");
        final StringBuilder simEntry = new StringBuilder().append("imsi=");
        String simId;
        if (deviceConfig.getSimId() == null) {
            simId = "";
        }
        else {
            simId = deviceConfig.getSimId();
        }
        map.put("clientsinformation", clientInfo.append(simEntry.append(simId).toString()).toString());
        map.put("Accept-Encoding", "gzip");
        map.put("model", deviceConfig.getModel());
        map.put("nettype", NetworkUtil.getExtraInfo(application));
        map.put("netcode", String.valueOf(NetworkUtil.getNetworkClass(application)));
        map.put("clientvname", deviceConfig.getVersion());
        map.put("clientvcode", String.valueOf(deviceConfig.getVersionCode()));
        map.put("resolution", deviceConfig.getResolution());
        map.put("density", deviceConfig.getDensity());
        map.put("sdkversion", deviceConfig.getSdkVersion());
        map.put("abi", deviceConfig.getAbi());
        if (requestParams != null && requestParams.getHeaders() != null && requestParams.getHeaders().size() > 0) {
            map.putAll(requestParams.getHeaders());
        }
        return map;
    }
    
    /**
     * Sends params once and returns the body bytes. When params has no path, the subclass URL from
     * getUrl is written back into params, so a params object that is reused keeps that path.
     */
    protected final byte[] executeWithRetry(RequestParams params) throws ApiException {
        try {
            /*
             * Lookup request URL
             */
            String url;
            if (params.getPath() == null) {
                url = this.getUrl();
                params.setPath(url);
            } else {
                url = params.getPath();
            }
            /*
             * Add request parameters
             */
            if (this.application.getMobConfig() != null && this.application.getMobConfig().isDebugEnabled()) {
                // In debug mode the query parameters are replaced, not merged: any map already on
                // params is dropped in favour of id (only when signing) and st, the current time
                // in milliseconds.
                Map<String, String> map = new HashMap<>();
                if (params.useSign()) {
                    map.put("id", this.application.getMobConfig().getProductId());
                }
                map.put("st", String.valueOf(System.currentTimeMillis()));
                params.setParams(map);
            }
            /*
             * Fail fast if the URL is missing a host
             */
            URI normalized = new URI(url);
            // A malformed URL makes the URI constructor throw URISyntaxException, which the catch
            // maps to code 5; a relative string such as api/v1 parses but has no host, so it is
            // rejected here with the same code.
            if (normalized.getHost() == null) {
                throw new ApiException(5, "requested URL has no domain, urlStrl: " + url);
            }
            return doRequest(params);
        } catch (Exception e) {
            e.printStackTrace();
            // Mapping order: an ApiException passes through, an ApiException that is the direct
            // cause is unwrapped, a SocketException becomes code 20 and anything else becomes code
            // 5 with the original as its cause. A SocketTimeoutException is not a SocketException,
            // so a timeout gets code 5.
            if (e instanceof ApiException)
                throw (ApiException) e;
            else if (e.getCause() instanceof ApiException) {
                throw (ApiException) e.getCause();
            } else if (e instanceof SocketException) {
                throw new ApiException(20, "network error, please check network:" + e.toString(), e);
            } else {
                throw new ApiException(5, "operate error:" + e.toString(), e);
            }
        }
    }

    /**
     * Returns the body bytes. Exceptions, including the ApiException for a non-200 status, are
     * logged here and rethrown for executeWithRetry to map.
     */
    final byte[] doRequest(RequestParams params) throws Exception {
        byte[] result = null;
        Response response = null;

        try {
            // 准备 HTTP client 和请求参数
            OkHttpClient client = HttpClientFactory.createClient(this.application, params);

            String requestUrl = params.getUrl();
            String fullUrl = params.getPath() + (StringUtil.isEmpty(requestUrl) ? "" : requestUrl);

            final String finalUrl;
            // Query parameters are applied only when a map has been set; a null map leaves the URL
            // as it is.
            if (params.getParams() != null) {
                finalUrl = UrlUtil.buildUrl(fullUrl, params.getParams());
            } else {
                finalUrl = fullUrl;
            }

            // 构造请求
            Request.Builder builder = new Request.Builder();
            builder.url(finalUrl);

            // 处理请求 body
            if (params.getBody() != null) {
                byte[] body = params.getBody();
                // Both conditions must hold: gzip must be allowed on params and the body must be
                // longer than GZIP_THRESHOLD.
                final boolean gzip = params.useGzip() && body.length > GZIP_THRESHOLD; // 根据实际情况开启gzip
                if (gzip) {
                    byte[] compressedBody = gzipCompress(body);
                    // gzipCompress returns null on failure, and then the original body goes out
                    // uncompressed and without the gzip headers.
                    if (compressedBody == null) {
                        body = params.getBody();
                    } else {
                        body = compressedBody;
                        builder.addHeader("Content-Type", "application/octet-stream");
                        builder.addHeader("post-gzip", "gzip");
                    }
                }
                builder.method("POST", RequestBody.create(MediaType.parse("application/octet-stream"), body));
            } else {
                // With no body the request is a GET, and OkHttp accepts a null body for this
                // method.
                builder.method("GET", null);
            }

            // 添加请求头
            addHeaders(builder, params);
            // 发送请求
            response = client.newCall(builder.build()).execute();
            // 检查状态码
            final int code = response.code();
            // Any status other than 200 is an error that records the status as httpCode; this
            // includes other 2xx codes and any redirect the client did not follow.
            if (code != 200) {
                throw new ApiException(5, code, "operate httpcode error:" + code);
            }
            // The body is read in full here, before the finally block closes the response.
            result = response.body().bytes();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the response releases the connection; an exception from close is dropped so
            // that it cannot hide the result or the original exception.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Returns a gzip copy of data, or null on any failure. finish writes the gzip trailer, so the
     * buffer is read only after it.
     */
    private byte[] gzipCompress(byte[] data) {
        byte[] result = null;

        GZIPOutputStream gout = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gout = new GZIPOutputStream(baos);
            gout.write(data);
            gout.flush();
            gout.finish();
            result = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gout != null) {
                try {
                    gout.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Default header hook: each entry of buildHeaders is added with addHeader, which appends a
     * value rather than replacing one. UpdateRequest overrides this method without calling it.
     */
    protected void addHeaders(Request.Builder builder, RequestParams params) {
        Map<String, String> headers = buildHeaders(this.application, params);

        Set<Entry<String, String>> entrySet = headers.entrySet();
        for (Entry<String, String> entry : entrySet) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Supplies the base path used when params has no path of its own; executeWithRetry calls it.
     */
    protected abstract String getUrl();
}
