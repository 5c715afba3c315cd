/*
 * Caches the device's connectivity in static fields that refresh rewrites from the active
 * NetworkInfo. getProxy, isWifi, checkConnected and getNetworkType refresh first, while
 * isConnected, getNetworkClass and getExtraInfo only read whatever the last refresh left. Mobile
 * links are bucketed by radio generation into the codes from classifyNetwork, and WAP-style access
 * points get a fixed HTTP proxy.
 */
package cleaner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.hm.base.android.mob.AMApplication;

import java.net.InetSocketAddress;
import java.net.Proxy;

public class NetworkUtil {
	public static final String TAG = "acr";
	private static String subtypeName;
	private static String extraInfo;
	private static boolean connected;
	/**
	 * -1 means no connection, or no refresh has run yet.
	 */
	private static int networkType = -1;

	public static void refresh(NetworkInfo networkInfo, Context context) {
		if (networkInfo == null) {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				networkInfo = connectivityManager.getActiveNetworkInfo();
			}
		}

		// A null info, from no active network or no ConnectivityManager, counts as disconnected
		// and clears every cached field.
		if (networkInfo == null || networkInfo.getState() == NetworkInfo.State.DISCONNECTED) {
			connected = false;
			networkType = -1;
			subtypeName = null;
			extraInfo = null;
		} else if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
			// Only the CONNECTED state reaches here. Other states, such as CONNECTING, match
			// neither branch and leave the previous values untouched.
			connected = true;
			networkType = classifyNetwork(context, networkInfo.getType());
			subtypeName = networkInfo.getSubtypeName();
			extraInfo = networkInfo.getExtraInfo();
			// When the network supplies no extra info, the type name is used, so the proxy check
			// still has a string to test.
			if (extraInfo == null)
				extraInfo = networkInfo.getTypeName();
		}
	}

	public static Proxy getProxy(AMApplication application) {
		Proxy proxy = null;
		refresh(null, application);
		// No proxy is returned unless the application allows networking and a connection with
		// extra info exists.
		if (application.isNetworkEnabled() && connected && extraInfo != null) {
			// The ctwap test ignores case and runs first. The plain wap test that follows is
			// case-sensitive.
			if (extraInfo.toLowerCase().contains("ctwap")) {
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						"10.0.0.200", 80));
			} else if (extraInfo.contains("wap")) {
				proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
						"10.0.0.172", 80));
			}
		}
		return proxy;
	}

	public static boolean isWifi(AMApplication application) {
		refresh(null, application);
		// Wi-Fi corresponds to code 10 from classifyNetwork.
		return application.isNetworkEnabled() && connected
				&& networkType == 10;
	}

	public static boolean checkConnected(Context context) {
		refresh(null, context);
		return connected;
	}

	public static boolean isConnected() {
		return connected;
	}

	public static int getNetworkType(AMApplication application) {
		refresh(null, application);
		return networkType;
	}

	public static int getNetworkClass(AMApplication application) {
		return networkType;
	}

	public static String getExtraInfo(AMApplication application) {
		return extraInfo;
	}

	// 10 = wifi, 50 = 2G, 60 = 3G, 70 = LTE, 0 = other
	private static int classifyNetwork(Context context,int networkType) {
		
		if (networkType == ConnectivityManager.TYPE_WIFI) {
			return 10;
		}else if (networkType == ConnectivityManager.TYPE_MOBILE) {
			// For a mobile link the code comes from the telephony radio type; for example,
			// NETWORK_TYPE_HSPA yields 60.
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager == null) {
				return 0;
			}
			switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return 50;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					return 60;
				case TelephonyManager.NETWORK_TYPE_LTE:
					return 70;
				// Unknown radios, and any radio type not listed, fall through to 0.
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					
				default:
					return 0;
			}
		}
		// Network types other than Wi-Fi and mobile, such as ethernet, also yield 0.
		return 0;
	}
}
