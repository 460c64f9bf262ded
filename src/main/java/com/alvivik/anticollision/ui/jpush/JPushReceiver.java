/*
 * Receives JPush broadcasts, logs each one with its extras, and acts on two of them. When a
 * notification arrives, it parses the "type" from the extra JSON and posts an EventBus event or a
 * local chat broadcast. When the user opens a notification, it clears the tray and starts the
 * detail screen for that type, passing the "id" from the JSON. Registration, custom-message,
 * rich-push and connection-change broadcasts are only logged. Exceptions raised while handling are
 * caught in onReceive and logged.
 */
package com.alvivik.anticollision.ui.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alvivik.anticollision.config.Constants;
import com.alvivik.anticollision.log.AppLog;
import com.alvivik.anticollision.ui.home.add.event.FunctionEvent;
import com.alvivik.anticollision.ui.home.add.process.detail.CollisionProcessActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.DailyProcessActivity;
import com.alvivik.anticollision.ui.home.add.process.detail.TrafficProcessActivity;
import com.alvivik.anticollision.ui.home.contact.group.detail.GroupCenterActivity;
import com.alvivik.anticollision.ui.home.warning.detail.WarningDetailActivity;
import com.alvivik.anticollision.ui.home.warning.event.RefreshWarningEvent;
import com.alvivik.anticollision.util.AppUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */

public class JPushReceiver extends BroadcastReceiver {
    //类名
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // If the intent has no extras, bundle is null and its first use throws; the catch at
            // the end logs this and nothing else runs.
            Bundle bundle = intent.getExtras();
            // printBundle walks every key before any branch runs, so a bundle problem there skips
            // the handling as well.
            AppLog.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            //注册成功
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                //注册id
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                AppLog.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//接收消息
                AppLog.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//接收通知
                AppLog.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
                //刷新UI
                refreshUI(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                AppLog.d(TAG, "[JPushReceiver] 用户点击打开了通知");
                //清除所有通知
                JPushInterface.clearAllNotifications(context);
                //跳转
                handlePushBundle(context, bundle);

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                AppLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                AppLog.w("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                AppLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Catches errors from the helpers too, so a bad push ends the broadcast with only a
            // log line.
            AppLog.e(e.toString());
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key and reads the known keys with their real types: the notification
        // id as an int and the connection change as a boolean.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // A missing or empty extra is logged and skipped rather than parsed.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    AppLog.d(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON field becomes its own line labeled with the outer extra key,
                        // so an extra of {"type":4,"id":7} adds two lines.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra is logged and skipped, and the loop still prints the
                    // remaining keys.
                    AppLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys are read as strings; a value that is not a String prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //刷新UI
    private void refreshUI(Context context, Bundle bundle) {
        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            // optInt yields 0 when "type" is absent or not numeric. No case matches 0, so such a
            // push falls to default and does nothing.
            int type = json.optInt("type");
            switch (type) {
                case JPushType.NOTIFY_DAILY_TASK:
                case JPushType.NOTIFY_TRAFFIC_TASK:
                case JPushType.NOTIFY_COLLISION_TASK:
                    // Daily, traffic and collision-task notifications all post FunctionEvent; only
                    // warning-record notifications post RefreshWarningEvent.
                    EventBus.getDefault().post(new FunctionEvent());
                    break;
                case JPushType.NOTIFY_WARNING_RECORD:
                    EventBus.getDefault().post(new RefreshWarningEvent());
                    break;
                case JPushType.NOTIFY_SEND_MESSAGE:
                    // A chat push has an effect only when the group center is the running
                    // activity; it then gets a local broadcast instead of an EventBus event.
                    if (AppUtil.getRunningActivityName().equals(GroupCenterActivity.class.getName())) {
                        BroadcastManager.getInstance(context).sendBroadcast(Constants.CHAT_MESSAGE_BROADCAST);
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            AppLog.e(TAG, "Get message extra JSON error!");
        }
    }

    //处理推送消息，跳转到指定页面
    private void handlePushBundle(Context context, Bundle bundle) {
        try {
            JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            int type = json.optInt("type");
            // id also defaults to 0 when it is absent, and that 0 is passed on to the screen
            // unchanged.
            int id = json.optInt("id");
            switch (type) {
                case JPushType.NOTIFY_DAILY_TASK://日常巡检
                    Intent dailyIntent = new Intent(context, DailyProcessActivity.class);
                    // The three process screens share the PROCESS_EVENT_DETAIL_JUMP extra key; the
                    // warning and group screens each use their own key.
                    dailyIntent.putExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, id);
                    dailyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The second setFlags replaces the first. NEW_TASK is needed to start an
                    // activity from a receiver's context, and CLEAR_TOP reuses an existing
                    // instance by removing the activities above it.
                    dailyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(dailyIntent);
                    break;
                case JPushType.NOTIFY_TRAFFIC_TASK://交通组织
                    Intent trafficIntent = new Intent(context, TrafficProcessActivity.class);
                    trafficIntent.putExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, id);
                    trafficIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    trafficIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(trafficIntent);
                    break;
                case JPushType.NOTIFY_COLLISION_TASK://防碰撞
                    Intent collisionIntent = new Intent(context, CollisionProcessActivity.class);
                    collisionIntent.putExtra(Constants.PROCESS_EVENT_DETAIL_JUMP, id);
                    collisionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    collisionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(collisionIntent);
                    break;
                case JPushType.NOTIFY_WARNING_RECORD://预警记录
                    Intent warningIntent = new Intent(context, WarningDetailActivity.class);
                    // The warning screen reads its id from WARNING_RECORD_DETAIL_JUMP.
                    warningIntent.putExtra(Constants.WARNING_RECORD_DETAIL_JUMP, id);
                    warningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    warningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(warningIntent);
                    break;
                case JPushType.NOTIFY_SEND_MESSAGE://回复信息
                    // Returns without opening the group center when it is already on top.
                    if (AppUtil.getRunningActivityName().equals(GroupCenterActivity.class.getName())) {
                        return;
                    }
                    Intent groupCenterIntent = new Intent(context, GroupCenterActivity.class);
                    // The group center reads its id from GROUP_CENTER_DETAIL_JUMP.
                    groupCenterIntent.putExtra(Constants.GROUP_CENTER_DETAIL_JUMP, id);
                    groupCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    groupCenterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(groupCenterIntent);
                    break;
                // Unknown types are ignored, so opening such a notification only clears the tray.
                default:
                    break;

            }
        } catch (JSONException e) {
            AppLog.e(TAG, "Get message extra JSON error!");
        }
    }
}
