// Stand-in for the TakePhoto library (com.jph.takephoto): a small working replacement; only the members the app calls.
package com.jph.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts Android's camera (ACTION_IMAGE_CAPTURE) or gallery (ACTION_GET_CONTENT) from a headless
 * fragment added to the activity, so the result comes back without the activity forwarding it.
 * The camera writes to the capture file through the app's FileProvider (an authority ending in
 * "fileprovider" whose paths cover the file); without one, the small picture the camera returns
 * is saved there. Picked content:// Uris give their path through the _data column, or are copied
 * to the cache.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final String FRAGMENT_TAG = "takephoto_result";
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final int REQUEST_CAMERA_PERMISSION = 1003;

    private final FragmentActivity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private String capturePath;
    private int limit = 1;
    private int fileCount;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = (FragmentActivity) activity;
        this.listener = listener;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored: the library shows a progress dialog while it compresses,
        // this stub shows none and compresses inside onResult before the listener is called.
        this.compressConfig = config;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        File file = new File(outPutUri.getPath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        capturePath = file.getAbsolutePath();
        // A declared but not granted CAMERA permission makes the camera intent fail: ask first.
        if (isDeclared(Manifest.permission.CAMERA) && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fragment().requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startCapture();
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The system picker is asked only whether more than one picture may be chosen, so limit 1
        // gives a single pick and any larger limit allows an unlimited selection.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, REQUEST_PICK);
    }

    private void startCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = providerUri(new File(capturePath));
        // Without a provider for the file the camera returns a small picture, saved in onResult.
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            fragment().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有可用的应用");
        }
    }

    /** A content Uri for the file from the app's FileProvider, or null when none covers it. */
    private Uri providerUri(File file) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.authority != null && provider.authority.endsWith("fileprovider")) {
                        return FileProvider.getUriForFile(activity, provider.authority, file);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            // not shareable through a provider
        }
        return null;
    }

    private boolean isDeclared(String permission) {
        try {
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private ResultFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.owner = this;
        return fragment;
    }

    void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAPTURE) {
            if (capturePath != null && new File(capturePath).length() == 0 && data != null
                    && data.getParcelableExtra("data") instanceof Bitmap) {
                savePicture((Bitmap) data.getParcelableExtra("data"), capturePath);
            }
            if (capturePath != null && new File(capturePath).length() > 0) {
                paths.add(capturePath);
            }
        } else if (data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = pathOf(uri);
                // Unlike the library's own album screen, which stops the selection at the limit,
                // the system picker can return more, so the pictures past limit are dropped here
                // in the order the picker returned them; with limit 3 and five chosen, the last
                // two are lost.
                if (path != null && paths.size() < limit) {
                    paths.add(path);
                }
            }
        }
        ArrayList<TImage> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new TImage(path, compressConfig == null ? null : compress(path)));
        }
        if (images.isEmpty()) {
            listener.takeFail(new TResult(images), "没有获取到图片");
        } else {
            listener.takeSuccess(new TResult(images));
        }
    }

    void onCameraPermission(boolean granted) {
        if (granted) {
            startCapture();
        } else {
            listener.takeFail(new TResult(new ArrayList<TImage>()), "没有相机权限");
        }
    }

    private void savePicture(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // nothing saved: the take fails below
        }
    }

    private String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = activity.getContentResolver();
        try {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst() && column >= 0 && !cursor.isNull(column)) {
                        return cursor.getString(column);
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
            File file = newCacheFile("pick_");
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

    /** Scales the longer side to maxPixel and lowers the JPEG quality to fit maxSize. */
    private String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0 || (new File(path).length() <= compressConfig.getMaxSize()
                && longer <= compressConfig.getMaxPixel())) {
            return path;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longer / options.inSampleSize > compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > compressConfig.getMaxSize() && quality > 10);
        try {
            File file = newCacheFile("compress_");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bytes.writeTo(out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    private File newCacheFile(String prefix) {
        File cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File dir = new File(cache, "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + "_" + (fileCount++) + ".jpg");
    }

    /** Receives the camera, gallery and permission answers for TakePhotoImpl. */
    public static class ResultFragment extends Fragment {
        TakePhotoImpl owner;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (owner != null && (requestCode == REQUEST_CAPTURE || requestCode == REQUEST_PICK)) {
                owner.onResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (owner != null && requestCode == REQUEST_CAMERA_PERMISSION) {
                owner.onCameraPermission(grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
