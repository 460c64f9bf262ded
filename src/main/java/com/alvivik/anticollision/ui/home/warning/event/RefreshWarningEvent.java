/*
 * Empty event that the push receiver posts on EventBus when a warning-record notification arrives.
 */
package com.alvivik.anticollision.ui.home.warning.event;

/**
 * 刷新预警通知
 */
public class RefreshWarningEvent {
    public RefreshWarningEvent() {
    }
}
