/*
 * Shared constants for logging, network error codes, preference and extra keys, activity request
 * and result codes, push types, paging and video settings.
 */
package com.alvivik.anticollision.config;

import com.alvivik.anticollision.log.AppLog;

public class Constants {
    /**
     * log打印标签 开发阶段方便过滤
     */
    public static final String TAG = "AntiCollision";

    /**
     * 设置log等级: 1 v2 d3 i4 w5 e6 s
     */
    public static final int DEBUGLEVEL = AppLog.LEVEL_ALL;
    /**
     * log信息输出文件名
     */
    public static final String LogFileDir = "/AntiCollision";

    /**
     * 提交版本到服务器的标签
     */
    public static final int VERSION_UPDATE_CLIENT = 1;

    /**
     * 请求服务器错误
     */
    public static final int RESPONSE_CODE_GET_RESULT_ERROR = 333333;//请求服务器错误
    /**
     * The 2000x codes tell transport failures apart by cause, separately from the server-error
     * code 333333 and the no-network code 44444. Any new code must avoid those values.
     */
    public static final int RESPONSE_CODE_UNKNOW_HOST = 20001;      //未知host
    public static final int RESPONSE_CODE_SOCKET_EXCEPTION = 20002; //soket异常
    public static final int RESPONSE_CODE_SOCKET_TIME_OUT = 20003;  //soket超时
    public static final int RESPONSE_CODE_UNKNOW_ERROR = 20004;     //未知错误

    public static final int NETWORK_IS_UNAVAILABLE = 44444;         //网络不可用

    /**
     * The preference keys below are plain strings, so a typo in one silently reads or writes a
     * different entry.
     */
    public static final String SHAREPREFERENCE_CONFIG_NAME = "anti_collision_settings";
    /**
     * This one is not final, unlike its neighbours, so any code can reassign it at runtime.
     */
    public static String SP_IS_READ_PRIVACY_POLICY = "crash_user_agreement_privacy_policy";

    public static final String CONFIG_USER_INFO = "config_user_info";

    /**
     * Each of these keys must stay unique, because two equal strings would overwrite each other
     * wherever they share a bundle or preference file.
     */
    public static final String IS_FIRST_INSTALL = "is_first_install";
    public static final String CUR_DEPT_ALL_USER_JUMP = "cur_dept_all_user_jump";
    public static final String BIND_PROJECT_INFO = "bind_project_info";
    public static final String WARNING_RECORD_DETAIL_JUMP = "warning_record_detail_jump";
    public static final String WARNING_RECORD_IS_PROCESSED_JUMP = "warning_record_is_processed_jump";
    public static final String PROCESS_EVENT_DETAIL_JUMP = "process_event_detail_jump";
    public static final String COLLISION_RECORD_DETAIL_JUMP = "collision_record_detail_jump";
    public static final String WORK_RECORD_DETAIL_TITLE = "work_record_detail_title";
    public static final String WARNING_RECORD_PUSH_DOWN_JUMP = "warning_record_push_down_jump";
    public static final String GROUP_CENTER_DETAIL_JUMP = "group_center_detail_jump";
    public static final String CHAT_MESSAGE_BROADCAST = "message_broadcast";
    public static final String FIRST_BIND_PROJECT_JUMP = "first_bind_project_jump";
    public static final String UPDATE_PASSWORD_JUMP = "update_password_jump";

    public static final String WORK_RECORD_DETAIL_JUMP = "work_record_detail_jump";

    /**
     * The hex values 0x1001 to 0x1006 are 4097 to 4102. PROCESS_EVENT_REQUEST_CODE (4099) is
     * followed by three result codes, 4100, 4101 and 4102, one for each process type.
     */
    public final static int HANDLE_WARNING_RECORD_REQUEST_CODE = 0x1001;
    public final static int HANDLE_WARNING_RECORD_RESULT_CODE = 0x1002;
    public final static int PROCESS_EVENT_REQUEST_CODE = 0x1003;
    public final static int PROCESS_DAILY_RESULT_CODE = 0x1004;
    public final static int PROCESS_TRAFFIC_RESULT_CODE = 0x1005;
    public final static int PROCESS_COLLISION_RESULT_CODE = 0x1006;

    /**
     * Response code 1002 marks an invalid token.
     */
    public final static int CODE_1002_INVALID_TOKEN = 1002;    //无效token

    /**
     * The binding states are the strings "1" and "2", so they must be compared with equals, not
     * ==.
     */
    public final static String HAS_RELATION_BIND = "1";    //已绑定
    public final static String HAS_RELATION_UNBIND = "2";    //未绑定


    /**
     * Push types are the integers 1 to 5; a value outside that range matches none of these
     * constants.
     */
    public final static int PUSH_TYPE_DAILY = 1;        //日常型
    public final static int PUSH_TYPE_TRAFFIC = 2;      //交通型
    public final static int PUSH_TYPE_COLLISION = 3;    //碰撞
    public final static int PUSH_TYPE_WARNING = 4;      //预警
    public final static int PUSH_TYPE_MESSAGE = 5;      //消息


    /**
     * PAGE_SIZE_MAX is Integer.MAX_VALUE (2147483647). Multiplying it by any page number above 1
     * overflows int, for example 2 × 2147483647 wraps to -2.
     */
    public final static int PAGE_SIZE = 10;
    public final static int PAGE_SIZE_MIDDLE = 15;
    public final static int PAGE_SIZE_MAX = Integer.MAX_VALUE;

    /**
     * Table types reuse the strings "1" and "2", the same values as the binding states, so the two
     * sets cannot be told apart by value alone.
     */
    public final static String TABLE_TYPE_PROJECT = "1";
    public final static String TABLE_TYPE_WORK_AREA = "2";

    /**
     * 海康appKey
     */
    public final static String EZVIZ_APP_KEY = "YOUR_EZVIZ_APP_KEY";
    /**
     * 微融聚视频地址参数，固定部分
     */
    public final static String WRJ_URL = "https://3qk.easyvaas.com/show/embed/index?vid=BnlWYsk0De61sDla&embedtype=3&phone=&name=";



}
