/*
 * Checks how the app routes Message objects. A message passed to dispatchMessage is handled at
 * once, and a consumed one ends with msg_mob_message_end in arg1 without reaching any module.
 * Messages sent with sendMessage wait on the main looper, and only once it idles do they reach
 * both the HandlerModule subclasses and the live MainActivity. A recording module and a started
 * activity stand in for the two kinds of receiver.
 */
package com.hm.base.android.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.app.AppApplication;
import com.tools.cleanmaster.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cleaner.EventData;
import cleaner.HandlerModule;

@RunWith(RobolectricTestRunner.class)
public class MessageBusTest {

    /** A module that only notes what reaches it. */
    static class RecordingModule extends HandlerModule {
        /**
         * The what code of each message that reaches processMessage, in the order they arrive.
         */
        final List<Integer> seen = new ArrayList<Integer>();

        RecordingModule(AMApplication app) {
            super(app, "recording");
        }

        @Override
        protected void onPreInit() {
        }

        @Override
        protected void onInit() {
        }

        @Override
        protected void onPostInit() {
        }

        @Override
        public void release() {
        }

        @Override
        protected void processMessage(Message message) {
            seen.add(message.what);
        }
    }

    @Test
    public void consumedMessageStopsAtTheAppOthersReachModulesAndActivities() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        RecordingModule module = new RecordingModule(app);
        // init runs before any message goes out; the module is expected to see later sent messages
        // but not the consumed one.
        module.init();
        // The activity must be set up and resumed, since it shows the fake path in its scanning
        // text.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Message record = Message.obtain();
        record.what = R.id.msg_ad_ga_record;
        record.obj = new EventData("ad", "show", "home_trash");
        // dispatchMessage handles the message on this thread, so arg1 can be read right after.
        app.dispatchMessage(record);
        assertEquals(R.id.msg_mob_message_end, record.arg1);
        // A consumed message goes no further than the app, so the module sees none of it.
        assertTrue(module.seen.isEmpty());

        app.sendEmptyMessage(R.id.msg_cleaner_develop_mode_enable);
        Message path = Message.obtain();
        path.what = R.id.msg_cleaner_home_fake_path;
        path.obj = "/sdcard/DCIM/.thumbnails";
        app.sendMessage(path);
        // Sent messages are only queued, so debug mode is still off until the looper runs.
        assertFalse(app.getPrefs().isDebugEnabled());
        // Draining the main looper delivers both queued messages to the app, the module and the
        // activity, in send order.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.getPrefs().isDebugEnabled());
        assertTrue(module.seen.contains(R.id.msg_cleaner_develop_mode_enable));
        assertTrue(module.seen.contains(R.id.msg_cleaner_home_fake_path));
        TextView scanning = activity.findViewById(R.id.trash_scanning_content);
        // The activity puts the path from the message after the "Scanning: " prefix.
        assertEquals("Scanning: /sdcard/DCIM/.thumbnails", scanning.getText().toString());
    }
}
