/*
 * Lists publish kinds: none, daily, traffic and collision publishing.
 */
package com.alvivik.anticollision.ui.home.add.publish.logic;

public enum PblishType {
    NONE,
    DAILY_PUBLISH,
    TRAFFIC_PUBLISH,
    COLLISION_PUBLISH
}
