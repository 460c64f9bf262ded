// Stand-in for the maker's gallery library (com.alvivik.rxgalleryfinal), written from the app's calls: a small working replacement; only the members the app calls.
package com.alvivik.rxgalleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alvivik.rxgalleryfinal.bean.MediaBean;
import com.alvivik.rxgalleryfinal.rxbus.RxBusResultDisposable;
import com.alvivik.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens Android's picker (ACTION_GET_CONTENT) for videos (type 702) or pictures, from a headless
 * fragment added to the activity, and hands the picked files (path, size) to the result receiver.
 * A content:// Uri gives its path through the _data column, or is copied to the cache.
 */
public class RxGalleryFinalApi {

    public static final int TYPE_VIDEO = 702;
    public static final int MODE_MULTI = 2;

    private static final String FRAGMENT_TAG = "rxgalleryfinal_result";
    private static final int REQUEST_PICK = 1101;

    private final FragmentActivity activity;
    private int type;
    private int mode;
    private int max = 1;
    private RxBusResultDisposable<ImageMultipleResultEvent> multipleResult;

    private RxGalleryFinalApi(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public static RxGalleryFinalApi getInstance(Activity activity) {
        return new RxGalleryFinalApi(activity);
    }

    /** type 702 picks videos, others pictures; mode 2 picks several, at most max. */
    public RxGalleryFinalApi setType(int type, int mode, int max) {
        this.type = type;
        this.mode = mode;
        this.max = max;
        return this;
    }

    public RxGalleryFinalApi setVDMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> result) {
        this.multipleResult = result;
        return this;
    }

    public RxGalleryFinalApi open() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type == TYPE_VIDEO ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == MODE_MULTI && max > 1);
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.owner = this;
        try {
            fragment.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    void onResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || multipleResult == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<MediaBean> result = new ArrayList<>();
        for (Uri uri : uris) {
            String path = pathOf(uri);
            if (path != null && result.size() < Math.max(max, 1)) {
                result.add(new MediaBean(path, new File(path).length()));
            }
        }
        multipleResult.onNext(new ImageMultipleResultEvent(result));
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = activity.getContentResolver();
        String name = null;
        try {
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                        if (data >= 0 && !cursor.isNull(data)) {
                            return cursor.getString(data);
                        }
                        int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (display >= 0) {
                            name = cursor.getString(display);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // no path column: copy the content below
        }
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            File dir = new File(cache, "rxgalleryfinal");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + (name != null ? name : uri.getLastPathSegment()));
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Receives the picker's answer for RxGalleryFinalApi. */
    public static class ResultFragment extends Fragment {
        RxGalleryFinalApi owner;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (owner != null && requestCode == REQUEST_PICK) {
                owner.onResult(resultCode, data);
            }
        }
    }
}
