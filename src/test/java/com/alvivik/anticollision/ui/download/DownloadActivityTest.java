/*
 * Drives the download screen under Robolectric against the test server from JobTestBase. start
 * fetches a version record from the server and launches the activity with it as the "version"
 * extra. answer replies to the storage permission request the activity makes while starting, and
 * downloaded combines the two with a grant. The tests cover a refused permission, a download that
 * ends in an install intent, an error reply instead of a package, the unknown-sources settings
 * round trip, and cancelling with back. One test changes the version's file name in shared server
 * state and restores it in a finally block.
 */
package com.alvivik.anticollision.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.common.bean.VersionBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

public class DownloadActivityTest extends JobTestBase {

    /**
     * The two storage permissions are granted on the application shadow as well as answered in the
     * callback, so the grant also holds for any later permission check the activity makes.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * setup() runs the lifecycle through resume, and the storage permission request must already
     * have been made by then, because answer reads the last requested permission.
     */
    private DownloadActivity start() throws Exception {
        String reply = serverGet("appTask/versionUpload.do?client=1&code=1");
        // Parsing to a Map and serialising only the obj member back to JSON text leaves just the
        // version object for Gson to bind to VersionBean, without the rest of the reply.
        String obj = new Gson().toJsonTree(new Gson().fromJson(reply, java.util.Map.class).get("obj")).toString();
        Intent intent = new Intent().putExtra("version", new Gson().fromJson(obj, VersionBean.class));
        return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
    }

    /**
     * Answers the latest request with the same result for both entries; the length check keeps the
     * two-element result array in step with the two permissions asked.
     */
    private static void answer(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    @Test
    public void refusedPermissionSaysSoAndCloses() throws Exception {
        DownloadActivity activity = start();
        // The update text is the server description with literal backslash-n sequences turned into
        // real line breaks.
        assertEquals(server.state().version.description.replace("\\n", "\n"),
                ((TextView) activity.findViewById(R.id.tv_update)).getText().toString());
        // A denial must show the hint to enable file permission in settings and close the screen.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("请到系统设置中打开读取文件权限，否则更新功能不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionDownloadsAndInstalls() throws Exception {
        // With install permission already allowed, the flow goes straight from the finished
        // download to the install intent instead of the settings dialog.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        final DownloadActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // The download runs off the main thread; await polls until the activity is finishing,
        // which marks the end of the download and install step.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        // The success toast holds the saved path after a fixed prefix; removing the prefix gives
        // the file, which must not be empty.
        String path = ShadowToast.getTextOfLatestToast().replace("文件下载到：", "");
        assertTrue(new File(path).length() > 0);
        // The install intent must open the package through the app's FileProvider authority with
        // the APK MIME type.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.alvivik.anticollision.app.fileprovider", install.getData().getAuthority());
    }

    /**
     * Starts the screen and grants storage, which begins the download; callers then wait for the
     * outcome themselves.
     */
    private DownloadActivity downloaded() throws Exception {
        final DownloadActivity activity = start();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        return activity;
    }

    @Test
    public void errorStatusIsAFailedDownloadNotAPackage() throws Exception {
        // The version's file name is shared server state, so it is saved here and put back in
        // finally so later tests see the real package.
        String file = server.state().version.file;
        // The server has no file by this name and answers with an error status; the screen must
        // report a failed download rather than treat the reply as a package.
        server.state().version.file = "missing.apk";
        try {
            DownloadActivity activity = downloaded();
            await(activity::isFinishing);
            assertEquals("下载失败，请重新下载", ShadowToast.getTextOfLatestToast());
        } finally {
            server.state().version.file = file;
        }
    }

    @Test
    public void installStartsWhenSettingsGrantTheRightThoughTheyAnswerCancelled() throws Exception {
        // With install permission off, the screen shows a dialog after the download, and its
        // confirm button opens the unknown-sources settings for a result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        DownloadActivity activity = downloaded();
        await(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        // The permission is turned on before the result arrives, yet the result code is
        // RESULT_CANCELED; the screen must check the permission itself rather than the code, then
        // start the install and finish.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingCancelClosesTheScreen() throws Exception {
        DownloadActivity activity = start();
        // Back before any download opens a confirm dialog; confirming it must finish the activity.
        activity.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue(activity.isFinishing());
    }
}
