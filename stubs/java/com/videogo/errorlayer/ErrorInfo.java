// Stand-in for the EZVIZ video SDK (com.videogo): a small working replacement of a video device SDK; only the members the app calls.
package com.videogo.errorlayer;

/** Why a play failed; sent as the obj of a player failure message. */
public class ErrorInfo {

    public int errorCode;
    public String moduleCode;
    public String description;
    public String sulution;

    public ErrorInfo(int errorCode, String moduleCode, String description, String sulution) {
        this.errorCode = errorCode;
        this.moduleCode = moduleCode;
        this.description = description;
        this.sulution = sulution;
    }
}
