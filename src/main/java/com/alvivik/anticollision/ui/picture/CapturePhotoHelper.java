/*
 * Starts a picture pick through the TakePhoto library: compression is switched on first when
 * asked, then source 1 opens the camera writing to a new timestamped .jpg under anticollision on
 * external storage, and any other value opens the gallery for up to limit images.
 */
package com.alvivik.anticollision.ui.picture;

import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;

import java.io.File;

/**
 * 拍照、从相册选图
 */
public class CapturePhotoHelper {

    /**
     * @param source 1 拍照，0 相册
     * @param limit  相册最多可选张数
     */
    public void onClick(TakePhoto takePhoto, boolean isCompress, int source, int limit, boolean isCrop) {
        if (isCompress) {
            takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create(), false);
        }
        if (source == 1) {
            File file = new File(Environment.getExternalStorageDirectory(), "/anticollision/" + System.currentTimeMillis() + ".jpg");
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else {
            takePhoto.onPickMultiple(limit);
        }
    }
}
