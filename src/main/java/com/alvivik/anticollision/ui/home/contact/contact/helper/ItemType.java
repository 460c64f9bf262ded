/*
 * Int view-type codes that tell group, content, index, index-header and index-footer rows apart.
 */
package com.alvivik.anticollision.ui.home.contact.contact.helper;

public class ItemType {
    public static final int ITEM_TYPE_CONTENT = 1000000;
    public static final int ITEM_TYPE_INDEX = 2000000;

    public static final int ITEM_TYPE_GROUP = 3000000;
    public static final int ITEM_TYPE_INDEX_HEADER = 4000000;
    public static final int ITEM_TYPE_INDEX_FOOTER = 5000000;
}
