// Stand-in for PhotoView (uk.co.senab.photoview): a small working replacement; only the members the app calls.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms by pinching (1x to 3x) or double tapping (1x/2x) and pans while zoomed,
 * by scaling and moving the view itself. A single tap (or performClick) reports a photo tap.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
    private float tapX = 0.5f;
    private float tapY = 0.5f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                tapX = getWidth() > 0 ? e.getX() / getWidth() : 0.5f;
                tapY = getHeight() > 0 ? e.getY() / getHeight() : 0.5f;
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setPivotX(e.getX());
                setPivotY(e.getY());
                setZoom(getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScaleX() <= 1f) {
                    return false;
                }
                setTranslationX(getTranslationX() - distanceX);
                setTranslationY(getTranslationY() - distanceY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setZoom(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
    }

    private void setZoom(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onPhotoTapListener != null) {
            onPhotoTapListener.onPhotoTap(this, tapX, tapY);
        }
        tapX = 0.5f;
        tapY = 0.5f;
        return true;
    }
}
