/*
 * Serializable holder of one headImage string, with only a getter.
 */
package com.alvivik.anticollision.common.bean;

import java.io.Serializable;

public class HeadImgBean implements Serializable {
    private String headImage;

    public String getHeadImage() {
        return headImage;
    }
}
