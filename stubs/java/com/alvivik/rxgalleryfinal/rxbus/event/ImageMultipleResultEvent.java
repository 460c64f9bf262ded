// Stand-in for the maker's gallery library (com.alvivik.rxgalleryfinal), written from the app's calls: a small working replacement; only the members the app calls.
package com.alvivik.rxgalleryfinal.rxbus.event;

import com.alvivik.rxgalleryfinal.bean.MediaBean;

import java.util.List;

public class ImageMultipleResultEvent {

    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
