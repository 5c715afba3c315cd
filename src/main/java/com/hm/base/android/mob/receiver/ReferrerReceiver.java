/*
 * Forwards the broadcast's referrer extra onto the application's message bus for delivery on the
 * main thread.
 */
package com.hm.base.android.mob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.thinkingabout.memoryclean.R;

/**
 * Receives the install-referrer broadcast and posts its referrer text to the application as
 * msg_receive_referrer_url.
 */
public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // Skipped when the intent has no referrer extra or the application instance is not set
        // yet, so neither a null referrer nor a null application is used.
        if (referrer != null && AMApplication.getInstance() != null) {
            Message msg = new Message();
            msg.what = R.id.msg_receive_referrer_url;
            msg.obj = referrer;
            AMApplication.getInstance().sendMessage(msg);
        }
    }
}
