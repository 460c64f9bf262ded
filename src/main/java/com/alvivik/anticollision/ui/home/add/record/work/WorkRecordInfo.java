/*
 * Read-only row in a work record list, with id, creation time and theme.
 */
package com.alvivik.anticollision.ui.home.add.record.work;

import com.alvivik.anticollision.base.BaseWithEmptyBean;

public class WorkRecordInfo extends BaseWithEmptyBean {
    private int id;
    /**
     * type is a plain int code, and its meanings are not defined here.
     */
    private int type;
    private String createtime;
    private String theme;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTheme() {
        return theme;
    }
}
