// Stand-in for the TakePhoto library (com.jph.takephoto): a small working replacement; only the members the app calls.
package com.jph.takephoto.model;

/** One picture: the file taken or picked, and its compressed copy (null without compression). */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
