/*
 * Delegates to AppUtil.getNavigationBarHeight, which returns 0 if the resource is absent.
 */
package com.alvivik.anticollision.util;

import android.content.Context;

public class UIUtil {

    public static int getNavigationBarHeight(Context context) {
        return AppUtil.getNavigationBarHeight(context);
    }
}
