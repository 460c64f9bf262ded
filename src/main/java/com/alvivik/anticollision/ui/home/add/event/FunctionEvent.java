/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.alvivik.anticollision.ui.home.add.event;

public class FunctionEvent {
}
