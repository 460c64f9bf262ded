/*
 * Popup entry for a work area: getId gives the id, and the name is reachable only through
 * getObjectName.
 */
package com.alvivik.anticollision.ui.home.home.bean;

import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;

public class WorkAreaPopupInfo extends PopupItemBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    @Override
    public String getObjectName() {
        return name;
    }
}
