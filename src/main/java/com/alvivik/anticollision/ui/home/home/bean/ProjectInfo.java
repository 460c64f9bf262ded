/*
 * Popup entry for a project. getName and getObjectName both return name, so the popup label and
 * direct reads always agree.
 */
package com.alvivik.anticollision.ui.home.home.bean;

import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;

public class ProjectInfo extends PopupItemBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getObjectName() {
        return name;
    }
}
