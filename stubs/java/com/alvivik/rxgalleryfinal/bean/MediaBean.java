// Stand-in for the maker's gallery library (com.alvivik.rxgalleryfinal), written from the app's calls: a small working replacement; only the members the app calls.
package com.alvivik.rxgalleryfinal.bean;

/** A picked media file: its path and its size in bytes. */
public class MediaBean {

    private final String originalPath;
    private final long length;

    public MediaBean(String originalPath, long length) {
        this.originalPath = originalPath;
        this.length = length;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public long getLength() {
        return length;
    }
}
