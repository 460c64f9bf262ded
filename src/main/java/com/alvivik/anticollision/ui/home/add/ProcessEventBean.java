/*
 * Serializable holder of three int counts: totalCount, monthCount and untreateCount. Each reads 0
 * when never set.
 */
package com.alvivik.anticollision.ui.home.add;

import java.io.Serializable;

public class ProcessEventBean implements Serializable {
    private int totalCount;
    private int monthCount;
    private int untreateCount;

    public int getTotalCount() {
        return totalCount;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public int getUntreateCount() {
        return untreateCount;
    }
}
