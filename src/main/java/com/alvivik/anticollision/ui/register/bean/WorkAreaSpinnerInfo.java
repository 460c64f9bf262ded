/*
 * Serializable class with no fields or methods of its own.
 */
package com.alvivik.anticollision.ui.register.bean;

import java.io.Serializable;

public class WorkAreaSpinnerInfo implements Serializable {
}
