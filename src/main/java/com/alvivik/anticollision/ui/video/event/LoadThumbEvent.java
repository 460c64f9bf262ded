/*
 * Event class with no fields; its instances carry no data.
 */
package com.alvivik.anticollision.ui.video.event;

public class LoadThumbEvent {
}
