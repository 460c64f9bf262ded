/*
 * Serializable holder of the updateFlag, description and url strings. Only getters are declared,
 * so nothing in this class sets them.
 */
package com.alvivik.anticollision.common.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {
    private String updateFlag;
    private String description;
    private String url;

    public String getUpdateFlag() {
        return updateFlag;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
