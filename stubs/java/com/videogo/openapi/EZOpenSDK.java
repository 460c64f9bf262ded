// Stand-in for the EZVIZ video SDK (com.videogo): a small working replacement of a video device SDK; only the members the app calls.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry of the video SDK. The devices and their recordings are not reached over a network: they
 * are the ones given to setDeviceRecordFiles (a member of this stand-in only, for the app's
 * set-up or a test). Calls other than getInstance and initLib need an access token.
 */
public class EZOpenSDK {

    public static final int ERROR_NO_ACCESS_TOKEN = 400001;

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static final Map<String, List<EZDeviceRecordFile>> RECORD_FILES = new HashMap<>();

    private String appKey;
    private String accessToken;

    public static boolean initLib(Application application, String appKey) {
        INSTANCE.appKey = appKey;
        return true;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the recordings kept on a device's camera (replaces any given before). */
    public static void setDeviceRecordFiles(String deviceSerial, int cameraNo, List<EZDeviceRecordFile> files) {
        synchronized (RECORD_FILES) {
            RECORD_FILES.put(deviceSerial + "#" + cameraNo, new ArrayList<>(files));
        }
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The recordings of the camera that overlap [startTime, stopTime]; empty for an unknown camera. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime,
                                                               Calendar stopTime) throws BaseException {
        checkAccessToken();
        return recordFiles(deviceSerial, cameraNo, startTime, stopTime);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** Frees a player made by createPlayer; it holds nothing here, so this only stops it. */
    public void releasePlayer(EZPlayer player) {
        player.stopPlayback();
    }

    void checkAccessToken() throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("no access token", ERROR_NO_ACCESS_TOKEN);
        }
    }

    static List<EZDeviceRecordFile> recordFiles(String deviceSerial, int cameraNo, Calendar startTime, Calendar stopTime) {
        List<EZDeviceRecordFile> found = new ArrayList<>();
        synchronized (RECORD_FILES) {
            List<EZDeviceRecordFile> files = RECORD_FILES.get(deviceSerial + "#" + cameraNo);
            if (files != null) {
                for (EZDeviceRecordFile file : files) {
                    if (file.getStartTime().before(stopTime) && file.getStopTime().after(startTime)) {
                        found.add(file);
                    }
                }
            }
        }
        return found;
    }
}
