/*
 * A process-wide singleton over the system NotificationManager. update posts one notification per
 * type id, titled with the formatted trash size; its body and its action button open MainActivity
 * with different "from" values. A size of zero or less removes notifications instead.
 */
package cleaner;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tools.cleanmaster.ui.activity.MainActivity;

/**
 * The trash notification: how much trash the last scan found, opening the home screen with
 * "extra.cleanmaster.from" 3 (the notification) or 4 (its clean button).
 */
public class TrashNotificationManager {

    private static final String CHANNEL_ID = "trash";
    /**
     * Created once from the application context, so it keeps no activity alive.
     */
    private static TrashNotificationManager instance;

    private final NotificationManager manager;

    private TrashNotificationManager(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized TrashNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrashNotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts the notification of this kind (its id) for the trash size, or clears the trash
     * notifications when there is none.
     */
    public void update(Context context, int type, long size) {
        if (size <= 0) {
            clearNotification();
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26; creating a channel that already exists does not
            // reset the user's settings for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.trash_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The size text has no space, e.g. 1536 bytes shows as 1.5KB; auto-cancel dismisses the
        // notification when its body is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.trash_notification_icon)
                .setContentTitle(context.getString(R.string.trash_notification_title, SizeFormatter.format(size)))
                .setContentText(context.getString(R.string.trash_notification_text))
                .setContentIntent(openHome(context, 3))
                .addAction(0, context.getString(R.string.cleanmaster_notification_button), openHome(context, 4))
                .setAutoCancel(true);
        // Posting again with the same type replaces the earlier notification of that type.
        manager.notify(type, builder.build());
    }

    public void clearNotification() {
        // cancelAll removes every notification this app has posted, not just one type.
        manager.cancelAll();
    }

    private static PendingIntent openHome(Context context, int from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra.cleanmaster.from", from);
        // SINGLE_TOP hands the intent to a MainActivity already on top instead of stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The request code is the from value, so the body and button intents stay distinct; with a
        // single code, FLAG_UPDATE_CURRENT would make both carry the later extra. FLAG_IMMUTABLE
        // keeps the intent from being changed when it is sent.
        return PendingIntent.getActivity(context, from, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
