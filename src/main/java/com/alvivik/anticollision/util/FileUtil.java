/*
 * Turns local file paths into multipart upload parts, and writes text into a prefix.log file under
 * a folder, creating the folder when it is absent.
 */
package com.alvivik.anticollision.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUtil {

    /**
     * 文件转为上传的表单
     */
    public static List<MultipartBody.Part> setMultipartBody(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Every part has the field name file, a generic binary type and the file's own name as
            // filename.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        return parts;
    }

    /**
     * 写入文件 dir/prefix.log
     */
    public static void writeFile(String prefix, String content, String dir, boolean append) {
        File folder = new File(dir);
        // If the folder is missing and cannot be created, nothing is written and no error is
        // reported.
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder, prefix + ".log"), append)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
