/*
 * Builds one comma-separated string from ImageBean entries. It keeps only entries whose
 * isShowPic() is true and whose getImgUrl() is not empty by AppUtil.isEmpty.
 */
package com.alvivik.anticollision.helper;

import com.alvivik.anticollision.ui.picture.ImageBean;
import com.alvivik.anticollision.util.AppUtil;

import java.util.List;

public class StringHelper {

    /**
     * 把已上传的图片、视频地址用逗号拼接，跳过添加按钮和还没有地址的项
     */
    public static String generateUploadUrl(List<ImageBean> imageBeanList) {
        StringBuilder builder = new StringBuilder();
        for (ImageBean imageBean : imageBeanList) {
            if (imageBean.isShowPic() && !AppUtil.isEmpty(imageBean.getImgUrl())) {
                // A comma goes only between kept URLs, so URLs a and b give "a,b". An empty or
                // fully skipped list gives an empty string.
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(imageBean.getImgUrl());
            }
        }
        return builder.toString();
    }
}
