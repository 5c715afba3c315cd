/*
 * Checks the analytics events the ad-tools module logs after app start. The reinstall check and
 * the true-user check run on their own after start. The tests poll the logged Firebase events
 * through NetTestRule until the events appear, then compare the event names. A marker file named
 * after the package in the .adtools folder of shared storage turns the reinstall result from
 * new_install into reinstall.
 */
package com.hm.adtools;

import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import cleaner.AdManager;
import cleaner.NetTestRule;

import static org.junit.Assert.assertEquals;

/**
 * The ad-tools module runs its user checks once the app has started; the app reports their
 * results to analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class AdToolsModuleTest {

    @Rule
    public final NetTestRule net = new NetTestRule();

    @Test
    public void checksRunAtStartAndAreReported() throws Exception {
        NetTestRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NetTestRule.event("reinstall_check_info") != null && NetTestRule.event("trueUserInfo") != null;
            }
        });
        // Shared storage has no marker from an earlier install, so the check reports new_install.
        assertEquals("new_install", NetTestRule.event("reinstall_check_info").name);
        // The logged name must match what AdManager reports for the same check.
        assertEquals(AdManager.getInstance().getTrueUserInfo(), NetTestRule.event("trueUserInfo").name);
    }

    @Test
    public void markerOfAnEarlierInstallMeansReinstall() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".adtools");
        dir.mkdirs();
        // The marker is an empty file; its name, not its content, is what counts.
        new File(dir, RuntimeEnvironment.getApplication().getPackageName()).createNewFile();
        NetTestRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NetTestRule.event("reinstall_check_info") != null;
            }
        });
        assertEquals("reinstall", NetTestRule.event("reinstall_check_info").name);
    }
}
