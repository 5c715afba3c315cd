// Stand-in for the DuCaller SDK: init reads the placements of its JSON config and keeps them.
package com.ducaller.fsdk.main;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuCallerSDKHelper {
    private static JSONArray placements = new JSONArray();

    public static void init(Context context, String config) throws JSONException {
        placements = new JSONObject(config).optJSONArray("ducaller");
    }
}
