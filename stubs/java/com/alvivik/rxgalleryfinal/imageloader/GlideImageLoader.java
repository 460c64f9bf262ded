// Stand-in for the maker's gallery library (com.alvivik.rxgalleryfinal), written from the app's calls: a small working replacement; only the members the app calls.
package com.alvivik.rxgalleryfinal.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.alvivik.rxgalleryfinal.ui.widget.FixImageView;

/**
 * Shows a local video's frame (or a local picture) in the view; the placeholder stays when no
 * frame can be read.
 */
public class GlideImageLoader {

    public void displayImage(Context context, String path, FixImageView imageView, Drawable defaultDrawable,
                             Bitmap.Config config, boolean resize, boolean isGif, int width, int height,
                             int rotate) {
        imageView.setImageDrawable(defaultDrawable);
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap == null) {
            return;
        }
        if (resize && width > 0 && height > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
        }
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        imageView.setImageBitmap(bitmap);
    }
}
