/*
 * Mutable description of one request: base path, relative url, query parameters, optional body,
 * extra headers, timeouts, and flags for redirects, gzip, signing and encryption. ApiRequest and
 * HttpClientFactory read it, and executeWithRetry writes the path back when it was null.
 */
package cleaner;

import java.util.HashMap;
import java.util.Map;

public class RequestParams
{
    /**
     * -1 means unset; HttpClientFactory treats any value of 0 or below as 20000 ms.
     */
    private int connectTimeout = -1;
    private int readTimeout = -1;
    /**
     * HttpClientFactory uses this flag only as the followRedirects setting.
     */
    private boolean useHttps = true;
    /**
     * useGzip, useSign and encrypted have no setters in this class, so they keep these defaults:
     * gzip allowed, signing on and encryption off.
     */
    private boolean useGzip = true;
    private boolean useSign = true;
    private boolean encrypted = false;

    private String url;
    private Map<String, String> params;
    /**
     * A null body makes doRequest send a GET; any non-null body, even an empty one, makes it send
     * a POST.
     */
    private byte[] body;
    private Map<String, String> headers;
    private String path;

    public String getUrl()
    {
        return this.url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public byte[] getBody()
    {
        return this.body;
    }

    /**
     * Creates the map on first use, so it never returns null and callers can add to it directly;
     * buildHeaders copies its entries over the defaults.
     */
    public Map<String, String> getHeaders()
    {
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        return this.headers;
    }

    public boolean isEncrypted()
    {
        return this.encrypted;
    }

    public String getPath()
    {
        return this.path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public int getConnectTimeout()
    {
        return this.connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout)
    {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout()
    {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout)
    {
        this.readTimeout = readTimeout;
    }

    public boolean useHttps()
    {
        return this.useHttps;
    }

    public void setUseHttps(boolean useHttps)
    {
        this.useHttps = useHttps;
    }

    public boolean useGzip()
    {
        return this.useGzip;
    }

    public Map<String, String> getParams()
    {
        return this.params;
    }

    public void setParams(Map<String, String> params)
    {
        this.params = params;
    }

    public boolean useSign()
    {
        return this.useSign;
    }
}
