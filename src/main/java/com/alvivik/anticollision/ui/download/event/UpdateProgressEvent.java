/*
 * Carries a status, a progress value and an optional filePath. The two-argument constructor leaves
 * filePath null, so only the three-argument form supplies the path that the done status expects.
 */
package com.alvivik.anticollision.ui.download.event;

/**
 * status: 0 done (filePath set), 1 in progress, 2 failed.
 */
public class UpdateProgressEvent {
    private int status;
    private int progress;
    private String filePath;

    public UpdateProgressEvent(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public UpdateProgressEvent(int status, int progress, String filePath) {
        this(status, progress);
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getFilePath() {
        return filePath;
    }
}
