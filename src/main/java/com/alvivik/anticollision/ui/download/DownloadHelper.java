/*
 * Downloads a URL asynchronously with one shared OkHttpClient and writes the body to a file under
 * a folder on external storage, named after the last path segment of the URL. Progress, success
 * and failure reach OnDownloadListener on OkHttp's callback thread, not the main thread.
 */
package com.alvivik.anticollision.ui.download;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.alvivik.anticollision.log.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {
    private final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Single instance, created lazily in get without synchronization.
     */
    private static DownloadHelper downloadHelper;

    public static DownloadHelper get(){
        if (downloadHelper == null){
            downloadHelper = new DownloadHelper();
        }
        return downloadHelper;

    }

    private DownloadHelper(){

    }

    public void download(String url, final String dir, final OnDownloadListener listener){
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream inputStream = null;
                byte[] bytes = new byte[2048];
                int len;
                FileOutputStream outputStream = null;
                // Resolved before the try, so an IOException here leaves onResponse without any
                // listener call.
                String destFileDir = isExistDir(dir);
                try {
                    inputStream = response.body().byteStream();
                    // A non-2xx status goes to the generic catch below and is reported as a
                    // failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when unknown; then no progress is reported, only success
                    // or failure.
                    long total = response.body().contentLength();
                    File file = new File(destFileDir, getNameFromUrl(url));
                    outputStream = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = inputStream.read(bytes)) != -1){
                        outputStream.write(bytes, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Float math before scaling, e.g. 512 of 2048 bytes gives 0.25 * 100 =
                            // 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onDownloading(progress);
                        }
                    }
                    outputStream.flush();
                    listener.onDownloadSuccess(file);
                } catch (RuntimeException e){
                    AppLog.e(e.toString());
                } catch (Exception e){
                    listener.onDownloadFailed();
                }finally {
                    // Each stream is closed on its own and close errors are ignored, so one
                    // failing close does not skip the other.
                    try {
                        if (inputStream != null){
                            inputStream.close();
                        }
                    } catch (IOException e){
                    }
                    try {
                        if (null != outputStream){
                            outputStream.close();
                        }
                    } catch (IOException e){
                    }
                }

            }
        });
    }
    /**
     * Builds the folder under the external storage root; mkdirs returns false when it already
     * exists, and then createNewFile is tried and only its result logged.
     */
    private String isExistDir(String dir) throws IOException {
        File externalFilesDir = new File(Environment.getExternalStorageDirectory(), dir);
        if (!externalFilesDir.mkdirs()){
            AppLog.d("the result of create file is " + externalFilesDir.createNewFile());
        }
        return externalFilesDir.getAbsolutePath();
    }

    @NonNull
    public static String getNameFromUrl(String url){
        if (url != null){
            return url.substring(url.lastIndexOf("/") + 1);
        }else {
            return "";
        }
    }

    public interface OnDownloadListener{
        void onDownloadSuccess(File file);
        void onDownloading(int progress);
        void onDownloadFailed();

    }

}
