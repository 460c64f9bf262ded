/*
 * Serializable holder of one verify string, read through its getter.
 */
package com.alvivik.anticollision.ui.register.bean;

import java.io.Serializable;

public class VerificateCodeInfo implements Serializable {
    private String verify;

    public String getVerify() {
        return verify;
    }
}
