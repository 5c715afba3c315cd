/*
 * Parses the bundled ad config into ListAdUnit objects keyed by scene id. read loads the raw
 * resource as UTF-8 text. For each scene it copies the weight and the per-channel enabled,
 * timeout, retry and scale values into the unit. It then builds one AdSource per source entry,
 * choosing banner or interstitial classes by the scene's format. A missing required key or an
 * unknown network throws JSONException and aborts the whole read.
 */
package cleaner;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the ad config shipped with the app (res/raw/ad_config.json): per scene id its weight, its
 * settings per channel and its network sources, banners for card scenes ("format": "banner") and
 * interstitials for the others.
 */
public class AdConfigReader {

    public static Map<Integer, ListAdUnit> read(Context context) throws IOException, JSONException {
        // The top-level object must have a "scenes" array, or getJSONArray throws JSONException.
        JSONArray scenes = new JSONObject(readRaw(context, R.raw.ad_config)).getJSONArray("scenes");
        Map<Integer, ListAdUnit> units = new HashMap<Integer, ListAdUnit>();
        for (int i = 0; i < scenes.length(); i++) {
            JSONObject scene = scenes.getJSONObject(i);
            int id = scene.getInt("id");
            ListAdUnit unit = new ListAdUnit(id);
            // A scene without a weight gets 1; the double is narrowed to float.
            unit.setWeight((float) scene.optDouble("weight", 1));
            JSONObject channels = scene.getJSONObject("channels");
            // Every channel entry needs all four keys; getBoolean, getInt and getDouble throw when
            // one is missing or can't be converted.
            for (Iterator<String> it = channels.keys(); it.hasNext(); ) {
                String channel = it.next();
                JSONObject settings = channels.getJSONObject(channel);
                unit.putEnabled(channel, settings.getBoolean("enabled"));
                unit.putTimeout(channel, settings.getInt("timeout"));
                unit.putRetry(channel, settings.getInt("retry"));
                unit.putScale(channel, (float) settings.getDouble("scale"));
            }
            // A scene with no format, or any format other than exactly "banner", gets interstitial
            // sources.
            boolean banner = "banner".equals(scene.optString("format"));
            JSONArray sources = scene.getJSONArray("sources");
            ArrayList<AdSource> ads = new ArrayList<AdSource>();
            for (int j = 0; j < sources.length(); j++) {
                JSONObject source = sources.getJSONObject(j);
                // Sources keep their array order in the list passed to setAds.
                ads.add(banner ? createBanner(source) : createInterstitial(source));
            }
            unit.setAds(ads);
            // A duplicate scene id replaces the earlier unit in the map.
            units.put(id, unit);
        }
        return units;
    }

    private static AdSource createBanner(JSONObject source) throws JSONException {
        String network = source.getString("network");
        String id = source.getString("id");
        String size = source.getString("size");
        // Banner networks are "am", "am_new" and "mp"; each gets the id and size strings
        // unchanged.
        if ("am".equals(network)) {
            return new AdMobBannerAd(id, size);
        } else if ("am_new".equals(network)) {
            return new DfpBannerAd(id, size);
        } else if ("mp".equals(network)) {
            return new MoPubBannerAd(id, size);
        }
        // An unrecognised network fails the whole read, not just this source.
        throw new JSONException("unknown banner network " + network);
    }

    private static AdSource createInterstitial(JSONObject source) throws JSONException {
        String network = source.getString("network");
        String id = source.getString("id");
        if ("am".equals(network)) {
            return new AdMobInterstitial(id);
        } else if ("am_new".equals(network)) {
            return new DfpInterstitial(id);
        } else if ("mp".equals(network)) {
            return new MoPubAdUnit(id);
        } else if ("flt".equals(network)) {
            return new FluctAdUnit(id);
        } else if ("mj".equals(network)) {
            return new VjeAd(id);
        } else if ("direct".equals(network)) {
            // Only "direct" sources read a label, and it is optional.
            return new DirectAd(id, source.optString("label"));
        }
        throw new JSONException("unknown interstitial network " + network);
    }

    private static String readRaw(Context context, int id) throws IOException {
        InputStream in = context.getResources().openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when reading or decoding throws.
            in.close();
        }
    }
}
