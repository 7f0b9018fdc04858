/*
 * Handles broadcasts from the JPush SDK and acts only when the user opens a notification. For that
 * action the extra payload is parsed as JSON into a push message, whose data goes to the jump
 * helper to open a screen. Other recognized actions end without effect, and unrecognized ones are
 * logged as unhandled.
 */
package com.prilevex.shurong.kit.jiguang;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prilevex.shurong.kit.utils.GsonUtils;
import com.prilevex.shurong.kit.utils.JumpUtils;
import com.prilevex.shurong.model.PushMessageEntity;

import cn.jpush.android.api.JPushInterface;
import unnamed.Logger;

public class MyJPushReceiver extends BroadcastReceiver {

    private static String TAG = "pushreceiver";

    private NotificationManager nm;


    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras returns null for an intent without extras, and the branches below call
        // getString on the bundle without checking.
        Bundle bundle = intent.getExtras();
        Logger.log(TAG, "onReceive - " + intent.getAction());
        // Registration, custom messages and received notifications are matched only so they skip
        // the unhandled log; none of them leads to navigation.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String data = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The extra must be JSON that matches PushMessageEntity; one that is missing, is not
            // such JSON or has no data opens nothing. jumpNative gets null as its third argument.
            PushMessageEntity message = GsonUtils.fromJson(data,PushMessageEntity.class);
            if (message != null && message.getData() != null) {
                JumpUtils.getInstance().jumpNative(context,message.getData(),null);
            }
        }else {
            Logger.log(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
