/*
 * Event carrying one URL, which is set only in the constructor.
 */
package com.alvivik.anticollision.ui.download.event;

public class StartDownloadEvent {
    private String url;

    public StartDownloadEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
