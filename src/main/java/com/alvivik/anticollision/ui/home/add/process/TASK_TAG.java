/*
 * Maps the three task kinds to the string codes used in list requests and in each TaskItem's type.
 */
package com.alvivik.anticollision.ui.home.add.process;

import java.io.Serializable;

public enum TASK_TAG implements Serializable {
    PROCESS_DAILY_TASK("1"), PROCESS_TRAFFIC_TASK("2"), PROCESS_COLLISION_TASK("3");

    private String value;

    private TASK_TAG(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Searches the values in order: getTaskTag("2") returns PROCESS_TRAFFIC_TASK, and an unknown
     * or null code returns null.
     */
    public static TASK_TAG getTaskTag(String value) {
        for (TASK_TAG taskTag : TASK_TAG.values()) {
            if (taskTag.value.equals(value)) {
                return taskTag;
            }
        }
        return null;
    }
}
