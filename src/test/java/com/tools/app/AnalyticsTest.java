/*
 * Sends two EventData messages through the application's message bus, one with a value and one
 * without, then waits until the second has been recorded before checking both. NetTestRule
 * supplies the recorded analytics events, looked up by their action, and the polling helper that
 * waits for them.
 */
package com.tools.app;

import android.os.Message;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.thinkingabout.memoryclean.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cleaner.EventData;
import cleaner.NetTestRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Every EventData that reaches the application is logged to analytics, with its value when it
 * has one.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public final NetTestRule net = new NetTestRule();

    @Test
    public void eventDataIsLoggedWithItsValueWhenItHasOne() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        Message record = Message.obtain();
        record.what = R.id.msg_ad_ga_record;
        record.obj = new EventData("ad", "show", "home_banner", 3);
        app.sendMessage(record);
        Message other = Message.obtain();
        other.what = R.id.msg_show_first_page_scan;
        other.obj = new EventData("home", "scan", "first_page");
        app.sendMessage(other);
        // The messages are handled asynchronously, so the test polls. Reading "show" only after
        // "scan", which was sent second, is recorded relies on the two messages being handled in
        // the order they were sent.
        NetTestRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NetTestRule.event("scan") != null;
            }
        });

        FirebaseAnalytics.Event shown = NetTestRule.event("show");
        // The event name is the EventData label ("home_banner"), the category goes under
        // "categoryId", and the value 3 is stored as a long under "value".
        assertEquals("home_banner", shown.name);
        assertEquals("ad", shown.params.getString("categoryId"));
        assertEquals(3L, shown.params.getLong("value"));
        // An EventData built without a value leaves out the "value" key entirely rather than
        // storing zero.
        assertFalse(NetTestRule.event("scan").params.containsKey("value"));
    }
}
