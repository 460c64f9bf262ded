/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.alvivik.anticollision.ui.customview.dialog;

public class DialogUtil {
}
