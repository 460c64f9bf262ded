// Stand-in for the EZVIZ video SDK (com.videogo): a small working replacement of a video device SDK; only the members the app calls.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;

import java.util.Calendar;

/**
 * Plays a camera's recordings into a surface. It draws no frames; it reports to the handler set
 * on it: a playback start sends MSG_PLAYBACK_SUCCESS then MSG_VIDEO_SIZE_CHANGED (obj "1280:720")
 * when the camera has recordings in the range, else MSG_PLAYBACK_FAIL with an ErrorInfo.
 */
public class EZPlayer {

    public static final int MSG_VIDEO_SIZE_CHANGED = 134;
    public static final int MSG_PLAYBACK_SUCCESS = 205;
    public static final int MSG_PLAYBACK_FAIL = 206;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private boolean playing;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        String failure = null;
        try {
            sdk.checkAccessToken();
            if (surfaceHolder == null) {
                failure = "no surface";
            } else if (EZOpenSDK.recordFiles(deviceSerial, cameraNo, startTime, stopTime).isEmpty()) {
                failure = "no recording in this time range";
            }
        } catch (BaseException e) {
            failure = e.getMessage();
        }
        if (failure != null) {
            send(MSG_PLAYBACK_FAIL, new ErrorInfo(MSG_PLAYBACK_FAIL, "playback", failure, ""));
            return false;
        }
        playing = true;
        send(MSG_PLAYBACK_SUCCESS, null);
        send(MSG_VIDEO_SIZE_CHANGED, "1280:720");
        return true;
    }

    public boolean resumePlayback() {
        return playing;
    }

    public boolean stopPlayback() {
        playing = false;
        return true;
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
