/*
 * Serializable base type; each subclass supplies a name through getObjectName.
 */
package com.alvivik.anticollision.base;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {

    public abstract String getObjectName();
}
