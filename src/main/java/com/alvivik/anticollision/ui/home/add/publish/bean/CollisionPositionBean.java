/*
 * Spinner entry for a collision position: getId gives an int id, and getObjectName returns zh as
 * the entry's name.
 */
package com.alvivik.anticollision.ui.home.add.publish.bean;

import com.alvivik.anticollision.ui.customview.spinner.SpinnerBean;

public class CollisionPositionBean extends SpinnerBean {
    private int id;
    private String zh;

    public int getId() {
        return id;
    }

    @Override
    public String getObjectName() {
        return zh;
    }
}
