/*
 * Orders popup items by name length, longest first, so the first element of a TreeSet built with
 * it has the longest name.
 */
package com.alvivik.anticollision.ui.customview.popupview;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Item视图对象比较类
 */
public class PopupItemDataComparator implements Comparator<PopupItemBean>, Serializable {
    private static final long serialVersionUID = 1008919493488200276L;

    @Override
    public int compare(PopupItemBean o1, PopupItemBean o2) {
        if (o1 == null || o2 == null) {
            return 1;
        }
        if (o1.getObjectName().length() > o2.getObjectName().length()) {
            return -1;
        }
        // Equal lengths compare as equal, so a TreeSet keeps only the first-added item of each
        // length.
        if (o1.getObjectName().length() == o2.getObjectName().length()) {
            return 0;
        }
        return 1;
    }
}
