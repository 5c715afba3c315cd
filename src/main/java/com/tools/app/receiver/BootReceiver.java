/*
 * Broadcast receiver that, on each connectivity change, asks NetworkUtil to recheck the connection
 * and keeps the type of the active network in an instance field.
 */
package com.tools.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cleaner.NetworkUtil;

import com.hm.base.android.mob.AMApplication;
import com.tools.app.AppApplication;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Last seen network type; it changes only when the application instance exists and the active
     * network has a different type.
     */
    private int lastNetworkType = -49;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();   // 获取到广播的Action；
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {   //检查是否是网络状态改变
            // Runs before the active network is read, on every connectivity broadcast.
            NetworkUtil.checkConnected(AMApplication.getInstance());
            ConnectivityManager conmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conmgr.getActiveNetworkInfo();
            AppApplication app = (AppApplication) AMApplication.getInstance();
            // A null active network, meaning there is no connection, leaves the stored type
            // unchanged.
            if (app != null && networkInfo != null && lastNetworkType != networkInfo.getType()) {
                lastNetworkType = networkInfo.getType();
            }
            if ((networkInfo != null) && networkInfo.isAvailable()) {
                if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    networkInfo.getType();
                }
            }
        } else {
            intent.getAction().equals("com.swipe.CLOSE_EMPTY");
        }
    }
}
