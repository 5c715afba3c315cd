/*
 * Sets the shadow ConnectivityManager's active network to a disconnected Wi-Fi and then to a
 * connected one. After each change it sends the connectivity broadcast and idles the main looper
 * so the receiver runs, and NetworkUtil.isConnected() must follow the change. The disconnected
 * step comes first, so the connected result shows the receiver updated the state rather than a
 * default being returned.
 */
package com.tools.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cleaner.NetTestRule;
import cleaner.NetworkUtil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A connectivity change broadcast makes the receiver re-check the network state.
 */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Rule
    public final NetTestRule net = new NetTestRule();

    @Test
    public void connectivityChangeRechecksTheNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The ShadowNetworkInfo.newInstance arguments are the detailed state, network type,
        // subtype 0, availability, and state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetworkUtil.isConnected());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkUtil.isConnected());
    }
}
