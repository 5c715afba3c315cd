/*
 * Collects device, product and session fields from the application into a string map at
 * construction time. It then serialises them to JSON in one of two ways: with a signature over
 * those fields plus caller data, or with caller data merged in URL-encoded. The map persists
 * between calls, so one builder can be serialised repeatedly; its timestamp is fixed when the
 * builder is built.
 */
package cleaner;

import android.text.TextUtils;

import com.hm.base.android.mob.AMApplication;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.json.JSONObject;

public class ParamsBuilder {

	/**
	 * Holds only non-empty values, because putIfNotEmpty never stores null or "".
	 */
	private HashMap<String, String> params = new HashMap<>();

	public ParamsBuilder(AMApplication application) {
		addDeviceParams(application);
	}

	private void addDeviceParams(AMApplication application) {
		DeviceConfig config = application.getDeviceConfig();
		MobConfig mobConfig = application.getMobConfig();
		putIfNotEmpty("sv", config.getVersion());
		putIfNotEmpty("imei", config.getImei());
		putIfNotEmpty("osv", config.getFirmware());
		putIfNotEmpty("dm", config.getModel());
		putIfNotEmpty("rslt", config.getResolution());
		putIfNotEmpty("cpu", config.getAbi());
		putIfNotEmpty("adid", config.getGoogleAdvertId());
		putIfNotEmpty("devid", config.getAndroidId());
		// String.valueOf never yields an empty string, so vc, nt, ts and tz are always present,
		// even for a 0 or -1 value. gid is also always present whenever mobConfig exists.
		putIfNotEmpty("vc", String.valueOf(config.getVersionCode()));
		putIfNotEmpty("brand",config.getBrand());
		putIfNotEmpty("carrier",config.getCarrier());
		if (mobConfig != null) {
			putIfNotEmpty("pid", mobConfig.getProductId());
			putIfNotEmpty("chl", mobConfig.getChannel());
			putIfNotEmpty("orginchl", mobConfig.getOriginChannel());
			putIfNotEmpty("fuid", mobConfig.getSessionParam());
			putIfNotEmpty("lan", mobConfig.getLanguage());
			putIfNotEmpty("gid", String.valueOf(mobConfig.getLastUpdateTime()));
		}

		// This call refreshes NetworkUtil's cached state; a disconnected device gives "-1".
		putIfNotEmpty("nt", String.valueOf(NetworkUtil.getNetworkType(application)));

		putIfNotEmpty("ts", String.valueOf(System.currentTimeMillis()));
		putIfNotEmpty("tz", String.valueOf(config.getTimeZoneOffset()));
		putIfNotEmpty("mt", "4");

		if (!TextUtils.isEmpty(application.getSessionId())) {
			putIfNotEmpty("sid", application.getSessionId());
		}
		if (mobConfig != null) {
			putIfNotEmpty("cc", mobConfig.getCountry());
			putIfNotEmpty("lan1", mobConfig.getLocale());
			putIfNotEmpty("proj", mobConfig.getProject());
		}
	}

	private void putIfNotEmpty(String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}

	public String toSignedJson(Map<String, String> data, String secretKey) {
		// A sign left by an earlier call is not signed again.
		params.remove("sign");
		// The sign covers both maps, but data is not written into the JSON itself; it contributes
		// only through the sign.
		String sign = signParams(data, params, secretKey);
		params.put("sign", sign);
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			for (String key : params.keySet()) {
				jsonObject.put(key, params.get(key));
			}
			json = jsonObject.toString();
		} catch (Exception e) {
		}
		// If building the JSON throws, the empty string is returned.
		return json;
	}

	public String toJson(Map<String, String> data) {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			for (String key : params.keySet()) {
				jsonObject.put(key, params.get(key));
			}
			if (data != null) {
				for (String key : data.keySet()) {
					// Caller values are URL-encoded and overwrite device fields that share a key;
					// any exception while encoding makes the whole result "".
					jsonObject.put(key, URLEncoder.encode(data.get(key), "UTF-8"));
				}
			}
			json = jsonObject.toString();
		} catch (Exception e) {
		}
		return json;
	}

	// Signs the key-sorted "key=value&" pairs (properties win over data) followed by "key=<secretKey>".
	public String signParams(Map<String, String> data, Map<String, String> properties, String secretKey) {
		StringBuffer strSign = new StringBuffer();
		// Keys are ordered by plain String.compareTo, so "adid" precedes "brand" and uppercase
		// keys sort before lowercase ones.
		TreeMap<String, String> treeMap = new TreeMap(new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
		treeMap.putAll(properties);
		if (data != null && !data.isEmpty()) {
				treeMap.putAll(data);
		}

		// Putting properties again after data is what lets them override a data entry with the
		// same key.
		treeMap.putAll(properties);

		Iterator<Entry<String, String>> iterator = treeMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			String key = entry.getKey();
			String value = entry.getValue();
			// Empty values are skipped entirely, key included.
			if (StringUtil.isEmpty(value)) {
				continue;
			}
			strSign.append(key).append("=").append(value).append("&");
		}
		// For example, {a=1, b=""} with secret s produces "a=1&key=s" as the string passed to
		// SignUtil.sign.
		strSign.append("key").append("=").append(secretKey);
		return SignUtil.sign(strSign.toString());
	}
}
