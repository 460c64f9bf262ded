/*
 * Passes straight to DimenUtil.dip2px, so the rounding matches it exactly.
 */
package com.alvivik.anticollision.util;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return DimenUtil.dip2px(context, dpValue);
    }
}
