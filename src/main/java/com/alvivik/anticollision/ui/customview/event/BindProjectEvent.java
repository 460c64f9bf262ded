package com.alvivik.anticollision.ui.customview.event;

/**
 * 绑定项目事件
 */
public class BindProjectEvent {

}
