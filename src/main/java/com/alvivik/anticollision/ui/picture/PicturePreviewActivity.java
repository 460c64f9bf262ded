/*
 * Full-screen pager that previews a list of image addresses and opens at a chosen index.
 * actionStart puts the list and the index into the intent, and init reads them back and installs a
 * ScalePagerAdapter. The adapter builds one zoomable PhotoView per page and loads it with Picasso.
 * Addresses starting with http are loaded as strings and all others are parsed as a Uri. Tapping a
 * photo closes the screen.
 */
package com.alvivik.anticollision.ui.picture;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览页
 */
public class PicturePreviewActivity extends BaseActivity {
    public static final String PREVIEW_IMG_URL = "preview_img_url";
    public static final String PREVIEW_POSITION = "position";
    @BindView(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * The index to open on, which is 0 when the intent carries none.
     */
    int positon;
    List<String> imgs;
    String path;

    @Override
    public int getLayoutID() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public void init() {

        positon = getIntent().getIntExtra(PREVIEW_POSITION, 0);
        // The list comes back as whatever actionStart put in, and the cast is unchecked.
        imgs = (List<String>) getIntent().getSerializableExtra(PREVIEW_IMG_URL);
        ScalePagerAdapter scalePagerAdapter = new ScalePagerAdapter();
        viewpager.setAdapter(scalePagerAdapter);
        // This is set after the adapter, because the pager can only move to a page its adapter
        // provides.
        viewpager.setCurrentItem(positon);
    }

    public static void actionStart(Context context, List<String> imgs, int position) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        // The list must implement Serializable, as ArrayList does, or this cast throws
        // ClassCastException.
        intent.putExtra(PREVIEW_IMG_URL, (Serializable) imgs);
        intent.putExtra(PREVIEW_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }

    @Override
    protected void afterReloginAction(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class ScalePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // There is one page per address.
            return imgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match a page
            // to its key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            PhotoView imageView = new PhotoView(PicturePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(getResources().getColor(R.color.black));

            String str = imgs.get(position);
            // An empty address leaves the page black, with no image and no placeholder.
            if (!TextUtils.isEmpty(str)) {
                // The first four characters choose how Picasso is given the address. An http
                // address is passed as a string, and anything else is first parsed into a Uri.
                if (str.substring(0, 4).equals("http")) {
                    Picasso.with(PicturePreviewActivity.this).
                            load(str)
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(imageView);
                } else {
                    Picasso.with(PicturePreviewActivity.this).
                            load(Uri.parse(str))
                            .placeholder(R.drawable.icon_default)
                            .error(R.drawable.icon_default)
                            .into(imageView);
                }
            }
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    finish();
                    // The zoomin and zoomout animations replace the default exit transition.
                    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                }
            });

            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are created as PhotoViews in instantiateItem, so the key passed back is that
            // view and is removed from the container.
            if (object instanceof PhotoView) {
                container.removeView((PhotoView) object);
            }
        }
    }
}
