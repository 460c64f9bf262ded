/*
 * Shows each banner slide in its ImageView through Picasso, treating the slide path as a drawable
 * resource id.
 */
package com.alvivik.anticollision.ui.home.add;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载器
 *
 */

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be an Integer, as initBanner in FunctionFragment supplies; any other type
        // throws ClassCastException here.
        Picasso.with(context).load((Integer) path).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return super.createImageView(context);
    }
}
