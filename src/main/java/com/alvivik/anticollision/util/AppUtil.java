/*
 * Static helpers for short toasts, blank checks, a hex MD5, screen and system bar sizes, the app's
 * version and the top activity's class name. Bar heights come from the platform's dimen resources,
 * looked up by name. Both version getters share one PackageInfo fetch, and each maps a failed
 * fetch to a default.
 */
package com.alvivik.anticollision.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alvivik.anticollision.AntiCollisionApplication;


import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtil {

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only text counts as empty, so "  " gives true; null returns true before trim
        // is reached.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 或 toString() 为空白时为 true
     */
    public static boolean isNull(Object obj) {
        // Goes through toString, so an object that prints as blank also counts as null.
        return obj == null || isEmpty(obj.toString());
    }

    /**
     * 32位小写 MD5
     */
    public static String MD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps each byte to 0..255, so -1 becomes 255 and prints as ff; two
                // digits per byte turn the 16-byte digest into 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this branch is not expected to
            // run; the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimensionPixelSize(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimensionPixelSize(context, "navigation_bar_height");
    }

    private static int getDimensionPixelSize(Context context, String name) {
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 when the resource is absent, so a missing bar reads as 0 pixels.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getLocalVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前栈顶界面的完整类名
     */
    public static String getRunningActivityName() {
        ActivityManager manager = (ActivityManager) AntiCollisionApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Only the top task is requested; an empty list yields an empty name.
        return tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
    }
}
