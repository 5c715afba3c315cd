/*
 * Builds a new OkHttpClient on each call. It applies the proxy from NetworkUtil when there is one,
 * sets connect and read timeouts in milliseconds, and for https URLs installs an SSL socket
 * factory backed by the platform's default X509 trust manager. One overload reads its timeouts and
 * redirect policy from RequestParams; the other takes the timeouts and URL directly.
 */
package cleaner;

import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;

import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientFactory
{
    public static OkHttpClient createClient(AMApplication application, RequestParams params)
    {
        OkHttpClient.Builder o = new OkHttpClient.Builder();
        Proxy localProxy = NetworkUtil.getProxy(application);
        if (localProxy != null) {
            o.proxy(localProxy);
        }
        long timeout;
        // A value of 0 or below falls back to 20000 ms. RequestParams defaults both timeouts to
        // -1, so untouched params get 20 s to connect and 20 s to read.
        if (params.getConnectTimeout() > 0) {
            timeout = params.getConnectTimeout();
        } else {
            timeout = 20000L;
        }
        o.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        if (params.getReadTimeout() > 0) {
            timeout = params.getReadTimeout();
        } else {
            timeout = 20000L;
        }
        o.readTimeout(timeout, TimeUnit.MILLISECONDS);
        // The scheme check uses the base path from params, not the final URL with the relative
        // part and query added.
        applySsl(o, params.getPath());
        o.followSslRedirects(true);
        // Ordinary redirects follow the useHttps flag: when it is false, a 3xx response comes back
        // as it is and doRequest rejects it as a non-200 status.
        o.followRedirects(params.useHttps());
        return o.build();
    }

    /**
     * Timeouts pass through unchanged, including zero or negative values. Unlike the other
     * overload, followRedirects is never called here.
     */
    public static OkHttpClient createClient(AMApplication application, long connectTimeout, long readTimeout, String url)
    {
        OkHttpClient.Builder o = new OkHttpClient.Builder();
        Proxy localProxy = NetworkUtil.getProxy(application);
        if (localProxy != null) {
            o.proxy(localProxy);
        }
        o.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        o.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        applySsl(o, url);
        o.followSslRedirects(true);
        return o.build();
    }

    private static void applySsl(OkHttpClient.Builder builder, String url)
    {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.toLowerCase().startsWith("https:")) {
            return;
        }
        try
        {
            // Use the platform's default certificate validation
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // Uses the first X509TrustManager the factory offers; if there is none, the builder
            // keeps OkHttp's own default SSL setup.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
            if (trustManager == null) {
                return;
            }
            // No key managers are passed, so the client presents no certificate of its own.
            SSLContext localSSLContext = SSLContext.getInstance("TLS");
            localSSLContext.init(null, new TrustManager[] { trustManager }, new SecureRandom());
            builder.sslSocketFactory(localSSLContext.getSocketFactory(), trustManager);
            return;
        }
        catch (GeneralSecurityException e)
        {
            // Security setup failures become an unchecked RuntimeException; in the RequestParams
            // path, executeWithRetry's catch turns it into code 5.
            throw new RuntimeException("Security exception configuring SSL context", e);
        }
    }
}
