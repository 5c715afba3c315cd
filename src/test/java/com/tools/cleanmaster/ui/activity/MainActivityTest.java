/*
 * Drives MainActivity under Robolectric against the trash that TrashFixture lays out before every
 * test, then checks the result list, the bottom button, the files left on disk, the totals in
 * CleanPrefs and the posted notifications. Most tests start from scanned(), which builds the
 * activity and waits until the result list is visible, the sign that the scan on open has ended.
 * adapter() reads the groups back from that list, and untickApk() drops the APK so the selection
 * falls from 10000 to 7000 bytes. The clean and stop tests call draw() so the circle's sweep can
 * progress, then idle the main looper so the work it posts runs.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.ui.view.circle.TrashGreatCircleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cleaner.CleanPrefs;
import cleaner.SizeFormatter;
import cleaner.TrashChildItem;
import cleaner.TrashFixture;
import cleaner.TrashGroup;
import cleaner.TrashListAdapter;
import cleaner.TrashNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: scan on open, selection, clean, stop and back, the replayed scan and the trash
 * notification, with trash laid out by TrashFixture (10000 bytes in four items).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application and external storage root of the current run; the scan test gives its paths
     * relative to root.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Runs before every test, so each one starts from the same trash files and stored state.
     */
    @Before
    public void setUp() throws Exception {
        TrashFixture.setUp();
    }

    /**
     * Builds, starts and shows a new MainActivity, then runs the looper until the result list
     * turns visible; callers rely on the scan having finished when this returns.
     */
    private MainActivity scanned() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View list = activity.findViewById(R.id.list);
        TrashFixture.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The cast holds only as long as MainActivity gives its list a TrashListAdapter.
     */
    private static TrashListAdapter adapter(MainActivity activity) {
        return (TrashListAdapter) ((ExpandableListView) activity.findViewById(R.id.list)).getExpandableListAdapter();
    }

    /** Unticks the APK file (first group, first row) and returns its row. */
    private static View untickApk(MainActivity activity) {
        // Asks the adapter for group 0, child 0 with no view to recycle, then clicks the checkbox;
        // the button then counts 7000 of 10000 bytes, so the APK is 3000.
        View row = adapter(activity).getChildView(0, 0, false, null, (ExpandableListView) activity.findViewById(R.id.list));
        ((CheckBox) row.findViewById(R.id.trash_child_check)).performClick();
        return row;
    }

    /** Draws the circle frame by frame, as the screen would. */
    private static void draw(MainActivity activity, int frames) {
        TrashGreatCircleView circle = activity.findViewById(R.id.trash_clean_view);
        // The bitmap takes the circle's laid-out size, so the circle must be measured first:
        // createBitmap rejects a zero width or height, which is why callers idle the looper before
        // drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < frames; frame++) {
            circle.draw(canvas);
        }
    }

    /**
     * Counts the notifications the shadowed NotificationManager currently holds.
     */
    private static int notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void scanOnOpenListsTheTrashGroupsAndPostsTheNotification() throws Exception {
        MainActivity activity = scanned();
        List<String> found = new ArrayList<>();
        for (TrashGroup group : adapter(activity).getGroups()) {
            for (TrashChildItem child : group.getChildren()) {
                // Cuts off root's path and the separator after it, so the list holds group class
                // and relative path in group-then-child order, and the group order is asserted
                // too.
                found.add(group.getClass().getSimpleName() + " " + child.trashInfo.path.substring(root.getPath().length() + 1));
            }
        }
        assertEquals(Arrays.asList("ApkTrashGroup Download/old.apk", "ResidualTrashGroup DemoPlayer/logs",
                "FoldedTrashGroup DemoGallery/thumbs", "CollapsedTrashGroup Android/data/com.demo.gallery/cache"), found);
        // With everything selected after the scan, the button shows the notification_button text
        // and is enabled.
        Button button = activity.findViewById(R.id.bottom_button);
        assertEquals(activity.getString(R.string.cleanmaster_notification_button), button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(1, notifications(app));
    }

    @Test
    public void tickingUpdatesTheButtonAndTappingShowsTheDetails() throws Exception {
        MainActivity activity = scanned();
        View row = untickApk(activity);
        Button button = activity.findViewById(R.id.bottom_button);
        // 10000 bytes minus the APK's 3000 leaves 7000, formatted the way the button shows sizes.
        assertEquals(activity.getString(R.string.trash_clean_oneshot, SizeFormatter.format(7000)), button.getText().toString());

        // Clicking the row rather than its checkbox opens the details dialog, which names the
        // file's path.
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String path = ((TextView) dialog.findViewById(R.id.message_path)).getText().toString();
        assertTrue(path, path.endsWith("Download/old.apk"));
    }

    @Test
    public void cleanDeletesTheSelectedTrashAndCountsItOnce() throws Exception {
        final MainActivity activity = scanned();
        untickApk(activity);
        // The button now cleans the three items still selected.
        activity.findViewById(R.id.bottom_button).performClick();
        // the cache is the last selected item that the clean thread empties
        final File cache = new File(root, "Android/data/com.demo.gallery/cache");
        // The clean runs off the main thread, so the test waits on the cache emptying; the cache
        // folder stays and only its contents go.
        TrashFixture.idleUntil(() -> cache.list().length == 0);
        // The unticked APK and Music/song.mp3, which is in no group, must both survive the clean.
        assertTrue(new File(root, "Download/old.apk").exists());
        assertFalse(new File(root, "DemoPlayer/logs").exists());
        assertFalse(new File(root, "DemoGallery/thumbs").exists());
        assertEquals(0, cache.list().length);
        assertTrue(new File(root, "Music/song.mp3").exists());

        // the circle sweeps the ring away, regrows and ends the clean; later redraws add nothing
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 600 frames carry the sweep to its end, and the 3-second idle runs what it posts; the
        // total must be exactly 7000, so finishing the clean twice would show 14000.
        draw(activity, 600);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(7000, CleanPrefs.getTotalCleanedSize(app));
    }

    @Test
    public void backWhileCleaningAsksToStopAndOkFinishesTheClean() throws Exception {
        MainActivity activity = scanned();
        activity.findViewById(R.id.bottom_button).performClick();
        // the circle is laid out and sweeping
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Back during the clean opens the stop dialog instead of leaving the screen.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.trash_clean_stopped_dialog_title),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        // OK ends the clean at once; with nothing unticked, all 10000 bytes are counted.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(10000, CleanPrefs.getTotalCleanedSize(app));
        // the sped-up sweep then ends without finishing the clean again
        draw(activity, 600);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Still 10000 and not 20000 after the remaining frames and idle.
        assertEquals(10000, CleanPrefs.getTotalCleanedSize(app));
    }

    @Test
    public void anUpwardDragStartedOnTheListMovesItWithTheFinger() throws Exception {
        MainActivity activity = scanned();
        // Idles a second so work still queued after the scan has run before the list's top is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View layout = activity.findViewById(R.id.trash_clean_layout);
        View list = activity.findViewById(R.id.list);
        // 20 px below the list's top edge, so the touch starts on the list.
        int y = list.getTop() + 20;
        // the list was dragged part of the way up before
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) list.getLayoutParams();
        // A top margin of 140 puts the list part way up, as an earlier drag would leave it.
        params.topMargin = 140;
        list.setLayoutParams(params);
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        // the layout takes the drag over from the list, then follows it
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, y - 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, y - 60, 0));
        // The first move of 50 px hands the gesture to the layout; after the second move the
        // margin has followed the full 60 px from the down point, 140 - 60 = 80, so the distance
        // is measured from ACTION_DOWN and not from the takeover.
        assertEquals(140 - 60, params.topMargin);
    }

    @Test
    public void backFromAFinishedScanShowsTheHomePanelWhoseTilesOpenFunctionsAndButtonListsTheTrash() throws Exception {
        MainActivity activity = scanned();
        // Back after a scan with nothing cleaned shows the home panel, hides the button and
        // records all 10000 bytes as remaining.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_page_scan).getVisibility());
        assertFalse(activity.findViewById(R.id.bottom_button).isShown());
        assertEquals(10000, CleanPrefs.getRemainingTrashSize(app));
        // The CPU tile opens FunctionPageGuideActivity carrying an item_extea extra.
        activity.findViewById(R.id.function_item_cpu).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionPageGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("item_extea"));

        // nothing was cleaned: the panel's button lists all the trash again
        activity.findViewById(R.id.home_scan_button).performClick();
        final View list = activity.findViewById(R.id.list);
        // isShown also needs every parent visible, so this waits until the panel has given way to
        // the list.
        TrashFixture.idleUntil(list::isShown);
        assertEquals(4, adapter(activity).getGroups().size());
        assertTrue(activity.findViewById(R.id.bottom_button).isShown());
    }

    @Test
    public void reopeningAfterAScanWithoutACleanScansAgain() throws Exception {
        scanned();
        // No clean time was stored by the first scan, so the second activity scans again and its
        // list turns visible.
        assertEquals(View.VISIBLE, scanned().findViewById(R.id.list).getVisibility());
    }

    @Test
    public void reopeningWithinTwoMinutesOfACleanReplaysTheScan() throws Exception {
        // A last-clean time of now falls within the replay window, so the new activity replays the
        // scan instead of running one.
        CleanPrefs.setLastCleanTime(app, System.currentTimeMillis());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        String shown = ((TextView) activity.findViewById(R.id.trash_scanning_content)).getText().toString();
        // After 300 ms of looper time the scanning text already shows paths under the storage
        // root.
        assertTrue(shown, shown.contains(root.getPath()));

        // 200 frames carry the replay through to the perfect card.
        draw(activity, 200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lp_loading_card_perfect_rl).getVisibility());
    }

    @Test
    public void openingFromTheNotificationClearsIt() {
        // Posts one trash notification so there is something to clear.
        TrashNotificationManager.getInstance(app).update(app, 2, 5000);
        assertEquals(1, notifications(app));
        // Only create() runs: the extra.cleanmaster.from value of 3 is enough for onCreate to
        // cancel the notification.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("extra.cleanmaster.from", 3)).create();
        assertEquals(0, notifications(app));
    }
}
