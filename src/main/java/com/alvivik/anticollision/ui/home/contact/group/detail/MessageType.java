/*
 * Message kinds whose ordinals are sent and compared as type codes.
 */
package com.alvivik.anticollision.ui.home.contact.group.detail;

public enum MessageType {
    TYPE_NONE,
    TYPE_PICTURE,
    TYPE_VIDEO,
    TYPE_VIOCE,
    TYPE_LINK
}
