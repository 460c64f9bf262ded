/*
 * Date helpers that read the current time from an HTTP response's Date header, shift dates by
 * whole days through Calendar, and format dates with SimpleDateFormat in Locale.CHINA. The
 * single-argument and no-argument format overloads delegate to the two-argument form with the
 * pattern yyyy-MM-dd HH:mm:ss. The network and formatting methods log failures through AppLog and
 * return null.
 */
package com.alvivik.anticollision.util;

import com.alvivik.anticollision.log.AppLog;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtil {

    private static final String TAG = "DateUtil";

    /**
     * 日期格式，年月日
     */
    public static final String DATE_FORMATE_SIMPLE = "yyyy-MM-dd";

    public static final String DATE_FORMATE_CN = "yyyy年MM月dd日";

    public static final String TIME_FORMATE = "HH:mm:ss";


    /**
     * 从网络获取当前时间，并转换为date格式，失败时返回null
     */
    public static Date getCurNetDate() {
        // Sets the process-wide default time zone on every call, which affects every later
        // Calendar and SimpleDateFormat that uses the default, not just this method.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        URLConnection uc = null;
        Date date = null;
        try {
            //设置URL
            URL url = new URL("http://www.baidu.com");
            //试图连接
            uc = url.openConnection();
            uc.connect();
            // 取得网站日期时间
            long ld = uc.getDate();
            // URLConnection.getDate returns 0 when the response has no Date header, giving the
            // epoch instead of null.
            date = new Date(ld);
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return date;
    }

    /**
     * 获取当前系统时间
     * */
    public static Date getCurSystemDate() {
        return new Date();
    }

    /**
     * 获取给定时间偏移若干天后的时间，days为负数时向前偏移
     *
     * @param date 给定时间
     * @param days 偏移天数
     */
    public static Date getDateGivenOffset(Date date, int days) {
        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Calendar.add carries over month and year boundaries, so the last day of a month plus 1
        // gives the first day of the next month.
        cd.add(Calendar.DATE, days);
        return cd.getTime();
    }

    public static String getDateStringGiven(Date date, String simpleDateFormat) {
        try {
            // An invalid pattern throws here, and a null date throws in format. Both cases end in
            // the catch and return null.
            SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat, Locale.CHINA);
            String dateStr = sdf.format(date);
            return dateStr;
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return null;
    }

    public static String getDateStringGiven(String simpleDateFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(simpleDateFormat, Locale.CHINA);
            String dateStr = sdf.format(getCurSystemDate());
            return dateStr;
        } catch (Exception e) {
            AppLog.e(TAG, e.toString());
        }
        return null;
    }

    public static String getDateStringGiven(Date date) {
        // A null date goes through the same catch and comes back as null.
        return  getDateStringGiven(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateStringGiven() {
        return getDateStringGiven(getCurSystemDate(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 判断d2是否晚于d1前一天的时间
     */
    public static boolean compareData(Date d1, Date d2) {

        Calendar cd = Calendar.getInstance();
        cd.setTime(d1);
        cd.add(Calendar.DATE, -1);
        long d3 = cd.getTime().getTime();
        // Returns true only when d2 is strictly later than d1 minus one day. For example, d2
        // exactly 24 calendar hours before d1 gives equal times and returns false, while any d2
        // later than d1 returns true.
        if (d3 < d2.getTime()) {
            return true;
        } else if (d1.getTime() >= d2.getTime()) {
            return false;
        }
        return false;
    }
}
