/*
 * Serializable holder of one urlStr string, with only a getter.
 */
package com.alvivik.anticollision.common.bean;

import java.io.Serializable;

public class ReturnFileBean implements Serializable {
    private String urlStr;

    public String getUrlStr() {
        return urlStr;
    }
}
