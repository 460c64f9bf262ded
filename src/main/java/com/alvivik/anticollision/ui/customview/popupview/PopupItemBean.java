/*
 * Adds a selected flag to BaseBean. It defaults to false and changes only through setSelect.
 */
package com.alvivik.anticollision.ui.customview.popupview;

import com.alvivik.anticollision.base.BaseBean;

public abstract class PopupItemBean extends BaseBean {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
