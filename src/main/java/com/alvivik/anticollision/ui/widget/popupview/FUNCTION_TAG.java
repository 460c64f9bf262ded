/*
 * Lists the function entries; FunctionAdapter picks the constant whose ordinal equals the row
 * position.
 */
package com.alvivik.anticollision.ui.widget.popupview;

/**
 * 功能模块的tag
 */
public enum FUNCTION_TAG {
    FUNCTION_SENSOR,
    FUNCTION_RECORD,
    FUNCTION_PUBLISH,
    FUNCTION_PROCESS,
    FUNCTION_MONITOR,
    FUNCTION_VIDEO;
}
