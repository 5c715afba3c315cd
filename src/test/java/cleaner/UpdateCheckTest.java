/*
 * Checks AdStateService.fetchUpdate against LocalAppServer: it returns null when the server has no
 * newer build, returns the download item once a newer version code is published, and throws
 * ApiException when nothing answers.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The client update check asks the update server for the latest build and offers it only when
 * it is newer than the running one.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public final NetTestRule net = new NetTestRule();

    @Test
    public void updateServerOffersOnlyANewerBuild() throws Exception {
        AMApplication app = AMApplication.getInstance();
        // The server checks signatures with the same key the app gets from KeyUtils, so requests
        // pass verification.
        LocalAppServer server = net.startServer(KeyUtils.getKey(app));
        AdStateApi state = new AdStateService(new AdRemoteService(app, new AdLocalService()), app, null);
        // No build has been published yet, so there is no update.
        assertNull(state.fetchUpdate());

        String apk = app.getString(R.string.app_server_url) + "apk/memoryclean-2.apk";
        // A version code one above the running build makes this build count as newer.
        server.publishApp(app.getDeviceConfig().getVersionCode() + 1, "2.0", apk, "Faster scans");
        ClientUpdateDownloadItem update = state.fetchUpdate();
        assertEquals(apk, update.getRemotePath());
        // Each fetchUpdate sends one request, so two checks leave two requests.
        assertEquals(2, server.getRequests().size());
    }

    @Test
    public void updateCheckWithTheServerDownIsANetworkError() {
        AMApplication app = AMApplication.getInstance();
        // The rule starts no server in this test, so the app's server URL has nothing behind it.
        AdStateApi state = new AdStateService(new AdRemoteService(app, new AdLocalService()), app, null);
        try {
            state.fetchUpdate();
            fail("no update without a server");
        } catch (ApiException e) {
            // This exception code is the one expected when the server cannot be reached.
            assertEquals(20, e.getExCode());
        }
    }
}
