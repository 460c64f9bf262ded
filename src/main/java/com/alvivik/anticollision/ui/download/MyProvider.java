/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.alvivik.anticollision.ui.download;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
