/*
 * Writes real files under external storage, then opens the media screens and checks their lists
 * and the picture viewer. storageFile() prepares each path, waitForList() polls until a list holds
 * the expected number of rows because the screens fill their lists after setup() returns, and
 * row() reads a row's two lines as "text1 | text2". NATIVE graphics mode makes Bitmap compress and
 * decode for real, so the PNG written here can be decoded and plain text cannot.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.ui.view.photo.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import cleaner.NetTestRule;
import cleaner.SizeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media screens the phone-media card opens: image folders, picture viewer, video and
 * large-file lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaScreensTest {

    /** The media scan manager outlives the per-test application: forget the last test's scan. */
    private static File storageFile(String name) {
        // Resolves name under external storage and creates any missing parent folders, leaving the
        // file itself for the caller to write; mkdirs does nothing for folders that already exist.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * Polls through NetTestRule.waitFor until the list holds exactly count rows; a list that
     * passes count without stopping on it never matches.
     */
    private static ListView waitForList(final android.app.Activity activity, final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.media_file_list);
        NetTestRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    /** The two lines of a list row. */
    private static String row(ListView list, int position) {
        // Builds a fresh view from the adapter, so the text comes from the data at position and
        // not from what the list has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " | "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void imageFoldersListTheirPicturesAndOpenTheTappedOne() throws Exception {
        File picture = storageFile("DCIM/Camera/photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A real 40x30 PNG, so the viewer can decode it; its size on disk is only known
        // afterwards, through picture.length().
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // setLength makes a.jpg and b.jpg 1000 and 2000 bytes with no image data, so the Shots
        // folder totals 3000.
        new RandomAccessFile(storageFile("Pictures/Shots/a.jpg"), "rw").setLength(1000);
        new RandomAccessFile(storageFile("Pictures/Shots/b.jpg"), "rw").setLength(2000);
        ImageBucketActivity activity = Robolectric.buildActivity(ImageBucketActivity.class).setup().get();
        ListView list = waitForList(activity, 2);
        List<String> rows = Arrays.asList(row(list, 0), row(list, 1));
        // Folder order is not asserted, only that each folder row is present.
        assertTrue(rows.toString(), rows.contains("Camera | 1 images, " + SizeFormatter.format(picture.length())));
        assertTrue(rows.toString(), rows.contains("Shots | 2 images, " + SizeFormatter.format(3000)));

        // Tapping a folder switches the same list over to that folder's files, whose order is left
        // open by the set comparison.
        list.performItemClick(null, rows.indexOf("Shots | 2 images, " + SizeFormatter.format(3000)), 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(new HashSet<String>(Arrays.asList("a.jpg | " + SizeFormatter.format(1000), "b.jpg | " + SizeFormatter.format(2000))),
                new HashSet<String>(Arrays.asList(row(list, 0), row(list, 1))));
        // Back returns the same list to the folders, in the same order as before.
        activity.onBackPressed();
        assertEquals(rows, Arrays.asList(row(list, 0), row(list, 1)));
        list.performItemClick(null, rows.indexOf("Camera | 1 images, " + SizeFormatter.format(picture.length())), 0);
        // Row 0 is the Camera folder's only picture, and tapping it starts the viewer.
        list.performItemClick(null, 0, 0);

        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(picture.getAbsolutePath(), show.getStringExtra("path"));
        // The viewer is built from the captured intent, so the path extra reaches it as
        // MediaShowActivity reads it.
        MediaShowActivity viewer = Robolectric.buildActivity(MediaShowActivity.class, show).setup().get();
        assertNotNull(((PhotoView) viewer.findViewById(R.id.show_image)).getDrawable());
        assertEquals(View.GONE, viewer.findViewById(R.id.lin_broken).getVisibility());
    }

    @Test
    public void undecodablePictureShowsTheBrokenRow() throws Exception {
        File bad = storageFile("bad.jpg");
        FileOutputStream out = new FileOutputStream(bad);
        // Text bytes under a .jpg name fail to decode, so the viewer shows no drawable and shows
        // the broken row instead.
        out.write("not an image".getBytes());
        out.close();
        Intent show = new Intent().putExtra("path", bad.getAbsolutePath());
        MediaShowActivity viewer = Robolectric.buildActivity(MediaShowActivity.class, show).setup().get();

        assertNull(((PhotoView) viewer.findViewById(R.id.show_image)).getDrawable());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.lin_broken).getVisibility());
    }

    @Test
    public void videoAndLargeFileListsShowTheirType() throws Exception {
        // An empty .mp4 is enough to appear in the video list, which the type 1 extra selects.
        new FileOutputStream(storageFile("Movies/clip.mp4")).close();
        RandomAccessFile backup = new RandomAccessFile(storageFile("Download/backup.zip"), "rw");
        // 20L << 20 is 20 × 1048576 bytes; the type 2 list then holds exactly this file, and the
        // type 1 list does not hold it.
        backup.setLength(20L << 20);
        backup.close();

        Intent videos = new Intent().putExtra("type", 1);
        ListView list = waitForList(Robolectric.buildActivity(VideoLargeFileActivity.class, videos).setup().get(), 1);
        assertEquals("clip.mp4", ((File) list.getAdapter().getItem(0)).getName());
        Intent large = new Intent().putExtra("type", 2);
        list = waitForList(Robolectric.buildActivity(VideoLargeFileActivity.class, large).setup().get(), 1);
        assertEquals("backup.zip", ((File) list.getAdapter().getItem(0)).getName());
    }
}
