/*
 * Each test starts a local referrer server through NetTestRule with a signing key, fires the
 * store's INSTALL_REFERRER broadcast, and then polls the app's prefs or task state. An accepted
 * submission shows up as the stored referrer becoming empty. A rejected one leaves the referrer
 * stored and the submit task's status at 2. After that, a server with the app's key plus an
 * explicit submit message completes the submission.
 */
package com.tools.app;

import android.Manifest;
import android.content.Intent;

import com.thinkingabout.memoryclean.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cleaner.KeyUtils;
import cleaner.LocalAppServer;
import cleaner.NetTestRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The install referrer goes from the broadcast through the app's message bus, prefs and task
 * pipeline to the referrer server; only an accepted submission clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerSubmissionTest {

    private static final String REFERRER = "utm_source=store&utm_campaign=53fiu8kn_fb";

    @Rule
    public final NetTestRule net = new NetTestRule();

    private AppApplication app;

    @Before
    public void setUp() {
        app = (AppApplication) RuntimeEnvironment.getApplication();
        // The phone-state permission is granted here, whereas the default start runs without it
        // and leaves the device config with no IMEI.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void installReferrerIsSubmittedSignedAndThenCleared() throws Exception {
        // The server holds the key KeyUtils derives for this app, so the app's signature verifies
        // against it.
        final LocalAppServer server = net.startServer(KeyUtils.getKey(app));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", REFERRER));

        NetTestRule.waitFor(referrerCleared());
        // The server's first referrer is exactly the broadcast extra, and the request's "pid"
        // field carries the app's product id string.
        assertEquals(REFERRER, server.getReferrers().get(0));
        assertEquals(app.getString(R.string.app_product_id), server.getRequests().get(0).get("pid"));
        // The referrer is also logged as an analytics event named with the whole referrer string.
        assertEquals(REFERRER, NetTestRule.event("referrer").name);
    }

    @Test
    public void rejectedReferrerStaysStoredAndIsResentOnRequest() throws Exception {
        // A server holding another key rejects the signature: code 401 in the envelope.
        net.startServer("another-key");
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", REFERRER));
        NetTestRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The prefs check below means something only after the rejected attempt has ended,
                // so the test first waits for the submit-referrer task mark to report status 2.
                return app.getTaskMarkFactory().createSubmitReferrerMark().getTaskStatus() == 2;
            }
        });
        assertEquals(REFERRER, app.getPrefs().getReferrer());

        // A server now holding the app's own key accepts the resend.
        LocalAppServer server = net.startServer(KeyUtils.getKey(app));
        // No second broadcast is sent: this message alone resubmits the referrer kept in prefs.
        app.sendEmptyMessage(R.id.msg_app_submit_referrer);
        NetTestRule.waitFor(referrerCleared());
        assertEquals(REFERRER, server.getReferrers().get(0));
    }

    /**
     * "Cleared" means getReferrer() returns an empty string, not null, and only an accepted
     * submission empties it.
     */
    private Callable<Boolean> referrerCleared() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getPrefs().getReferrer().isEmpty();
            }
        };
    }
}
