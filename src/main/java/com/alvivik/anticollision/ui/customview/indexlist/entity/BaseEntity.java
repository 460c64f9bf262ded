package com.alvivik.anticollision.ui.customview.indexlist.entity;

/**
 * An item of an index list: its index letter is taken from the first character of getIndexField().
 */
public interface BaseEntity {
    String getIndexField();
}
