/*
 * Spinner entry for a unit type: the spinner shows name through getObjectName, and getId returns
 * the matching id.
 */
package com.alvivik.anticollision.ui.register.bean;

import com.alvivik.anticollision.ui.customview.spinner.SpinnerBean;

public class UnitTypeInfo extends SpinnerBean {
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
