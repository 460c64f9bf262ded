/*
 * Holds one function entry's display name and the drawable resource id of its picture, both read
 * by FunctionAdapter when it binds a row.
 */
package com.alvivik.anticollision.ui.widget.popupview;

import com.alvivik.anticollision.base.BaseBean;

/**
 * 功能item
 */
public class FunctionItem extends BaseBean {

    private String functionName;
    /**
     * Drawable resource id, passed to getDrawable when the row is bound.
     */
    private int functionPic;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionPic() {
        return functionPic;
    }

    public void setFunctionPic(int functionPic) {
        this.functionPic = functionPic;
    }

    /**
     * Always returns null for this bean.
     */
    @Override
    public String getObjectName() {
        return null;
    }


}
