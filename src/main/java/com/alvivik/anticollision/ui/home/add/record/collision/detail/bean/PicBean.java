/*
 * Serializable holder of a single url string, read through getUrl.
 */
package com.alvivik.anticollision.ui.home.add.record.collision.detail.bean;

import java.io.Serializable;

public class PicBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
