/*
 * Carries one int, command_centerId, readable through its getter and 0 if never set.
 */
package com.alvivik.anticollision.ui.home.warning.detail;

import java.io.Serializable;

public class SendGroupCenterBean implements Serializable {
    private int command_centerId;

    public int getCommand_centerId() {
        return command_centerId;
    }
}
