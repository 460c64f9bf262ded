/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.alvivik.anticollision.ui.home.add.publish.bean;

import java.io.Serializable;

public class AlarmBean implements Serializable {
}
