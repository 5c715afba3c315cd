/*
 * Calls the AppsFlyer callbacks directly with map data, then reads what the app's listener left
 * behind in three places: the "app_config_pref" preferences, AdManager's channel and NetTestRule's
 * recorded events. Conversion data is stored as the map's toString(), and open attribution is
 * stored as key:value text.
 */
package com.tools.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cleaner.AdManager;
import cleaner.NetTestRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The AppsFlyer listener the app registers at start: conversion data names the channel and is
 * kept, open attribution is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallAttributionTest {

    @Rule
    public final NetTestRule net = new NetTestRule();

    @Test
    public void campaignConversionReplacesOrganicChannelOnce() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("app_config_pref", Context.MODE_PRIVATE);
        Map<String, String> data = new HashMap<String, String>();
        data.put("is_first_launch", "true");
        data.put("campaign", "53fiu8kn_fb_01");

        // The assertions that follow do not wait, so they rely on the listener running within this
        // call.
        AppsFlyerLib.getInstance().deliverConversionData(data);
        // The campaign "53fiu8kn_fb_01" yields the channel "fb", the segment between its two
        // underscores.
        assertEquals("fb", AdManager.getInstance().getChannel());
        // Only the map's toString() is kept, so the expected value is built from the same HashMap
        // with the same entry order.
        assertEquals(data.toString(), prefs.getString("key_af_install_data", null));
        assertNotNull(NetTestRule.event("af_install"));

        // A channel taken from a campaign is not replaced again.
        data.put("campaign", "53fiu8kn_gg_02");
        AppsFlyerLib.getInstance().deliverConversionData(data);
        assertEquals("fb", AdManager.getInstance().getChannel());

        Map<String, String> open = new HashMap<String, String>();
        open.put("af_dp", "memoryclean://clean");
        AppsFlyerLib.getInstance().deliverAppOpenAttribution(open);
        assertEquals("af_dp:memoryclean://clean", prefs.getString("key_af_open_data", null));
    }
}
