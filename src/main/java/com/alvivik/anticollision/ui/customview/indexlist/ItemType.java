package com.alvivik.anticollision.ui.customview.indexlist;

/**
 * Each code is a distinct multiple of one million, so the four list item kinds never share a
 * value.
 */
public class ItemType {
    /**
     * item type
     */
    //内容
    public static final int ITEM_TYPE_CONTENT = 1000000;
    //index
    public static final int ITEM_TYPE_INDEX = 2000000;
    //index - header
    public static final int ITEM_TYPE_INDEX_HEADER = 3000000;
    //index - footer
    public static final int ITEM_TYPE_INDEX_FOOTER = 4000000;
}
