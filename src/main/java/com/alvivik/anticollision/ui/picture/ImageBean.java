/*
 * Holds one grid entry for the picture and video adapters. imgUrl is the server address and
 * localVideoUrl is a video's file path. isShowPic tells a real item (true) from the add slot
 * (false). The no-argument constructor leaves both strings null and the flag false.
 */
package com.alvivik.anticollision.ui.picture;

import com.alvivik.anticollision.base.BaseBean;

public class ImageBean extends BaseBean {
    private String imgUrl;
    private String localVideoUrl;
    private boolean isShowPic;
    public ImageBean() {
    }
    public ImageBean(String imgUrl,boolean isShowPic){
        this.imgUrl = imgUrl;
        this.isShowPic = isShowPic;
    }
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isShowPic() {
        return isShowPic;
    }

    public void setShowPic(boolean showPic) {
        isShowPic = showPic;
    }


    @Override
    public String getObjectName() {
        return null;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public void setLocalVideoUrl(String localVideoUrl) {
        this.localVideoUrl = localVideoUrl;
    }
}
