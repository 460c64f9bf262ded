/*
 * Serializable role with an int id and a roleName, exposed through getters only.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import java.io.Serializable;

public class RoleBean implements Serializable {
    private int id;
    private String roleName;

    public int getId() {
        return id;
    }

    public String getRoleName() {
        return roleName;
    }
}
