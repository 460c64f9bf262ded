/*
 * Bitmap helpers: one grabs a video frame and returns null on failure, and one rotates a bitmap
 * about its center.
 */
package com.alvivik.anticollision.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class VideoUtil {

    /**
     * 取视频（本地路径或网络地址）的第一帧，取不到返回 null
     */
    public static Bitmap createBitmapFromVideoPath(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload that takes a header map also accepts network addresses; a bad source
            // throws a runtime exception, which is caught below.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按角度旋转图片
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // Filtering is on, and the output is sized to the rotated bounds, so a 90-degree turn
        // makes 640x480 into 480x640.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
