// Stand-in for the TakePhoto library (com.jph.takephoto): a small working replacement; only the members the app calls.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

/**
 * Takes a photo with the camera or picks photos from the gallery and hands the files to a
 * TakeResultListener.
 */
public interface TakePhoto {

    /** Opens the camera; the photo is written to outPutUri, a file:// Uri. */
    void onPickFromCapture(Uri outPutUri);

    /** Opens the gallery; at most limit pictures are returned. */
    void onPickMultiple(int limit);

    /** Compresses every returned picture with config; the progress dialog is not shown. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
