/*
 * Read-only group entry with an int id and a name, built on BaseWithEmptyBean.
 */
package com.alvivik.anticollision.ui.home.contact.group;

import com.alvivik.anticollision.base.BaseWithEmptyBean;

public class GroupCenterBean extends BaseWithEmptyBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
