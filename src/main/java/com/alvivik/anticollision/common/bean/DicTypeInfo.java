/*
 * A popup item holding dic_key and dic_value. getObjectName returns dic_value, and the selected
 * state comes from PopupItemBean.
 */
package com.alvivik.anticollision.common.bean;

import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;

public class DicTypeInfo extends PopupItemBean {
    private String dic_key;
    private String dic_value;

    public String getDic_key() {
        return dic_key;
    }

    @Override
    public String getObjectName() {
        return dic_value;
    }
}
