// Stand-in for the maker's gallery library (com.alvivik.rxgalleryfinal), written from the app's calls: a small working replacement; only the members the app calls.
package com.alvivik.rxgalleryfinal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixImageView extends ImageView {

    public FixImageView(Context context) {
        super(context);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
