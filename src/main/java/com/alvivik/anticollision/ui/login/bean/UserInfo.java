/*
 * Logged-in user's data: id, names, token, head image, a relation flag held as a string, and a
 * direct-login flag. Each HomeLogic request reads getId and getToken. Only headimage, hasRelation
 * and directLogin can be changed after loading.
 */
package com.alvivik.anticollision.ui.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private int id;
    private String userName;
    private String name;
    private String realName;
    private String token;
    private String headimage;
    private String hasRelation;
    private boolean directLogin;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getToken() {
        return token;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getHasRelation() {
        return hasRelation;
    }

    public void setHasRelation(String hasRelation) {
        this.hasRelation = hasRelation;
    }

    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
    }
}
