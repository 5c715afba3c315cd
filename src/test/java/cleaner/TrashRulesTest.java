/*
 * Reads the trash rules database and runs the scan manager over the files laid out by
 * TrashFixture. queryCleanItems takes hashes of top-level folder names and of installed package
 * names and splits the matching rules into app junk and leftover files. It returns null when no
 * folder matches. Because of the shared hashing, folder names must go through PathHasher.hash
 * exactly as the scan does.
 */
package cleaner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trash rules database as shipped in assets/TRASH_DB, and the scan engine that reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrashRulesTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with the fixture's files and the installed gallery package.
        TrashFixture.setUp();
    }

    @Test
    public void installedAppsGetTheirJunkAndOthersLeaveLeftovers() {
        TrashDatabase db = TrashDatabase.getInstance();
        // The first list holds folder hashes, the second installed package hashes; the last
        // argument is passed through as given.
        ScanResult rules = db.queryCleanItems(
                Arrays.asList(PathHasher.hash("DemoGallery"), PathHasher.hash("DemoPlayer")),
                Arrays.asList(PathHasher.hash("com.demo.gallery")), 2);
        List<String> junk = new ArrayList<>();
        for (ItemRecord entry : rules.apps) {
            junk.add(entry.path + " " + entry.name + " " + entry.label);
        }
        // Both of the gallery's junk rules come back, in this order, each with its path, app name
        // and label.
        assertEquals(Arrays.asList("/DemoGallery/thumbs Demo Gallery Thumbnails",
                "/DemoGallery/temp Demo Gallery Temporary files"), junk);
        // the gallery's own folder rules are dropped as leftovers because it is installed
        assertEquals(1, rules.files.size());
        assertEquals("/DemoPlayer/logs", rules.files.get(0).path);
        assertEquals("Demo Player", rules.files.get(0).name);

        // The category names and last scan time below are the values stored in the shipped
        // database.
        assertEquals(Arrays.asList("DCIM", "Pictures"), Arrays.asList(db.getCategoryNames()));
        assertEquals(1500000000000L, db.getLastScanTime());
    }

    @Test
    public void foldersOfNoKnownTopFolderMatchNoRule() {
        // Music matches no rule, so the result is null and not an empty ScanResult.
        assertEquals(null, TrashDatabase.getInstance().queryCleanItems(
                Arrays.asList(PathHasher.hash("Music")), Arrays.asList(PathHasher.hash("com.demo.gallery")), 2));
        // an empty last folder name adds nothing to the list
        assertEquals(" (\"a\") ", TrashDatabase.buildInClause(Arrays.asList("a", "")));
    }

    @Test
    public void aRuleUpdateThatFailsToSaveKeepsTheStoredRule() {
        RawResult.RawPath owner = new RawResult.RawPath();
        owner.path = "com.demo.gallery";
        RawResult update = new RawResult();
        update.id = "101";
        update.path = "/DemoGallery/thumbs";
        // The owner is listed by package name, so the update targets the gallery's thumbs rule.
        update.paths = Arrays.asList(owner);
        update.userMode = 1;
        update.modeName = "common";
        update.fileUsageType = -1;
        // no app name: the app row cannot be looked up, so the save fails
        TrashDatabase db = TrashDatabase.getInstance();
        // The update is dispatched with no first argument and with 11, and the save fails inside
        // the call without throwing.
        db.dispatchScanAction(null, Arrays.asList(update), 11);
        // Both stored gallery rules are still there after the failed save.
        assertEquals(2, db.queryCleanItems(Arrays.asList(PathHasher.hash("DemoGallery")),
                Arrays.asList(PathHasher.hash("com.demo.gallery")), 2).apps.size());
    }

    @Test
    public void cancelledScanStillEndsInScanComplete() throws Exception {
        final int[] completed = {0};
        // startScan returns the task at once; the listener is called on later looper steps.
        ScanTask task = TrashScanManager.getInstance().startScan(new TrashScanListener() {
            @Override
            public void onScanProgress(String path, int progress, long size) {
            }

            @Override
            public void onScanComplete() {
                completed[0]++;
            }

            @Override
            public void onRescanRequested() {
            }

            @Override
            public void onTrashCategoryUpdate(TrashType category, long trashSize) {
            }
        }, false, false);
        // The scan is cancelled straight away, before the looper has run any of its work.
        task.cancel(true);
        TrashFixture.idleUntil(() -> completed[0] > 0);
        // onScanComplete fires exactly once even after a cancel, so listeners can count on one end
        // signal.
        assertEquals(1, completed[0]);
        assertTrue(task.isFinished());
    }
}
