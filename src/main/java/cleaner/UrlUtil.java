/*
 * Appends URL-encoded query parameters to a URL, dropping entries whose encoded value is empty,
 * and joins them with "?" or "&" depending on whether the URL already has a query.
 */
package cleaner;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlUtil {
	public static String buildUrl(String url, Map<String, String> params)
			throws Exception {
		if (params == null || params.isEmpty())
			return url;
		Iterator<String> iterator = params.keySet().iterator();
		StringBuffer stringBuffer = new StringBuffer("");
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = params.get(key);
			// Encoding happens before the emptiness test, so only values that were empty to begin
			// with are dropped.
			value = URLEncoder.encode(value, "utf-8");
			if (!TextUtils.isEmpty(value)) {
				stringBuffer.append("&").append(key).append("=").append(value);
			}
		}
		String paramStr = stringBuffer.toString();
		if (TextUtils.isEmpty(paramStr)) {
			return url;
		}
		// For example, "/p" with {a=1} gives "/p?a=1", while "/p?x=2" gives "/p?x=2&a=1".
		// Parameter order follows the map's iteration order.
		if (url.contains("?")) {
			return url + stringBuffer.toString();
		} else {
			if (paramStr.startsWith("&")) {
				stringBuffer = stringBuffer.deleteCharAt(0);
			}
			return url + "?" + stringBuffer.toString();
		}
	}
}
