/*
 * Bean whose flag marks it as the adapter's empty-list placeholder; its object name is always
 * null.
 */
package com.alvivik.anticollision.base;

public class BaseWithEmptyBean extends BaseBean {

    private boolean isShowEmpty;

    public boolean isShowEmpty() {
        return isShowEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        isShowEmpty = showEmpty;
    }

    @Override
    public String getObjectName() {
        return null;
    }
}
