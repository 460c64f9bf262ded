/*
 * Mutable list entry holding an id, an int itemType, the name to show and an int picResId. Every
 * field has a setter, so entries can be built and changed in code rather than only read.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import com.alvivik.anticollision.base.BaseWithEmptyBean;

public class GroupItemBean extends BaseWithEmptyBean {
    private int id;
    private int itemType;
    private String showName;
    private int picResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }
}
