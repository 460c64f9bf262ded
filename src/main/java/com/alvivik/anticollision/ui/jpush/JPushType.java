/*
 * Integer codes carried in a push's "type" field. JPushReceiver switches on them to choose which
 * event to post and which screen to open.
 */
package com.alvivik.anticollision.ui.jpush;

public class JPushType {
    //日常巡检
    public static final int NOTIFY_DAILY_TASK = 1;
    //交通组织
    public static final int NOTIFY_TRAFFIC_TASK = 2;
    //防碰撞
    public static final int NOTIFY_COLLISION_TASK = 3;
    //预警记录
    public static final int NOTIFY_WARNING_RECORD = 4;
    //消息（群组聊天）
    public static final int NOTIFY_SEND_MESSAGE = 5;

}
