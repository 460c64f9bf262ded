/*
 * One contact's real name, phone, role name and head image. It is serializable and, through
 * BaseEntity, can be placed in the index list.
 */
package com.alvivik.anticollision.ui.home.contact.contact.detail;

import com.alvivik.anticollision.ui.customview.indexlist.entity.BaseEntity;

import java.io.Serializable;

public class ContactBean implements Serializable, BaseEntity {
    /**
     * realName backs both getRealName and getIndexField, so both always return the same value.
     */
    private String realName;
    private String phone;
    private String roleName;
    private String headimage;

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getHeadimage() {
        return headimage;
    }

    /**
     * Members are indexed by their real name.
     */
    @Override
    public String getIndexField() {
        return realName;
    }
}
