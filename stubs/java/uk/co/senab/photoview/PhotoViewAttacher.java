// Stand-in for PhotoView (uk.co.senab.photoview): a small working replacement; only the members the app calls.
package uk.co.senab.photoview;

import android.view.View;

/** Holds the tap listener type used with PhotoView. */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are the tap's fractions (0..1) of the view's width and height. */
        void onPhotoTap(View view, float x, float y);
    }
}
