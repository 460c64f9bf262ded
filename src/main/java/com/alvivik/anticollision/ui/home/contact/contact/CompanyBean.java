/*
 * Serializable company entry with id, name and a list of RoleBean roles. RoleBean is also
 * Serializable, so a company and its roles serialize together.
 */
package com.alvivik.anticollision.ui.home.contact.contact;

import java.io.Serializable;
import java.util.List;

public class CompanyBean implements Serializable {
    private int id;
    private String name;
    private List<RoleBean> roleList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RoleBean> getRoleList() {
        return roleList;
    }
}
