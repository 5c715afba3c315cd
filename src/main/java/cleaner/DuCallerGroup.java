/*
 * Holds DuCallerAd units for an AdUnitConfig and initialises their SDK through reflection.
 * initSdk(ctx) builds a JSON payload from the units and passes it, with the context, to the static
 * DuCallerSDKHelper.init. Any failure is printed and rethrown as an AdException with a fixed
 * description.
 */
package cleaner;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuCallerGroup extends AdUnitConfig {
    private List<DuCallerAd> ads;

    public DuCallerGroup(long expireSeconds) {
        super(expireSeconds);
    }

    public void setAds(List<DuCallerAd> ads) {
        this.ads = ads;
    }

    @Override
    public List<AdSource> getAds() {
        List<AdSource> adSources = new ArrayList<AdSource>();
        adSources.addAll(ads);
        return adSources;
    }

    /**
     * Only units named "da" are included. Each becomes an object with its pid, plus a one-element
     * fbids array when its fb id is non-empty, and all of them sit under the key "ducaller". With
     * no matching units the payload is {}.
     */
    private String buildPayload() throws JSONException {
        JSONObject jsonDoc = new JSONObject();
        JSONArray ducallerArray = new JSONArray();
        for (AdSource nAd : ads) {
            if (nAd.getName().equals("da") && nAd instanceof DuCallerAd) {
                DuCallerAd nDuCallerAd = (DuCallerAd) nAd;
                JSONObject item = new JSONObject();
                item.put("pid", nDuCallerAd.getAdUnitId());
                if (!TextUtils.isEmpty(nDuCallerAd.getFbId())) {
                    JSONArray fbidArray = new JSONArray();
                    fbidArray.put(nDuCallerAd.getFbId());
                    item.put("fbids", fbidArray);
                }
                ducallerArray.put(item);
            }
        }
        if (ducallerArray.length() > 0) {
            jsonDoc.put("ducaller", ducallerArray);
        }
        return jsonDoc.toString();
    }

    public void initSdk(Context ctx) throws AdException {
        // The first unit only supplies the name for the exception; the payload covers every unit.
        DuCallerAd nDuCallerAd = ads.get(0);

        try {
            Class helperClass = Class.forName("com.ducaller.fsdk.main.DuCallerSDKHelper");
            Method init = helperClass.getMethod("init", Context.class, String.class);
            // The receiver is null because init is invoked as a static method.
            init.invoke(null, ctx, buildPayload());
        } catch (Exception ex) {
            ex.printStackTrace();
            AdException err = new AdException(String.valueOf(lifetime), nDuCallerAd.getName(), ex.getMessage());
            err.setDescription("DuCallerSDKHelper init fail");
            throw err;
        }
    }
}
