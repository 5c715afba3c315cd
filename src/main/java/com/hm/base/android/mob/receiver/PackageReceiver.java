/*
 * Turns each package broadcast into a bus message through the application's sendMessage, so
 * modules and activities receive it on the main thread.
 */
package com.hm.base.android.mob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.hm.base.android.mob.AMApplication;

import com.thinkingabout.memoryclean.R;
import cleaner.AppInfo;

/**
 * Posts each package added or removed to the app as msg_ad_smart_monitor_app_info, with an
 * AppInfo whose path is the broadcast action.
 */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The package name is the scheme-specific part of the package: URI in the intent data; it
        // is null when the intent has no data.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        // Message.obtain takes a message from the system pool rather than allocating a new one.
        Message msg = Message.obtain();
        msg.what = R.id.msg_ad_smart_monitor_app_info;
        msg.obj = new AppInfo(packageName, intent.getAction());
        AMApplication.getInstance().sendMessage(msg);
    }
}
