/*
 * Checks the settings screen's update check in both directions and the terms screen's two tabs.
 * With the server offering a newer version, the update dialog shows the version's description and
 * its confirm button opens DownloadActivity carrying the VersionBean. Lowering the server's
 * version code to 1 makes a fresh settings screen answer with an "already the latest" toast
 * instead. The terms screen loads bundled HTML assets into a WebView, switching the page with the
 * selected tab.
 */
package com.alvivik.anticollision.ui.home.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.common.bean.VersionBean;
import com.alvivik.anticollision.ui.download.DownloadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class SettingsActivityTest extends JobTestBase {

    @Test
    public void olderVersionOffersTheUpdateAndLatestSaysSo() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        click(activity.findViewById(R.id.tv_check_update));
        // The dialog appears only after the version request returns, so the test polls until it is
        // showing and has its message view.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The server's description holds literal backslash-n pairs; the dialog must show them as
        // real line breaks.
        assertEquals(server.state().version.description.replace("\\n", "\n"),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        click(dialog.findViewById(R.id.confirm_btn));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
        // The download screen receives the whole VersionBean under the "version" key, and its URL
        // points at an .apk.
        assertTrue(((VersionBean) next.getSerializableExtra("version")).getUrl().endsWith(".apk"));

        // A new activity is built after the server change, so its check sees version code 1 rather
        // than the newer code.
        server.state().version.code = 1;
        SettingsActivity latest = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(latest.findViewById(R.id.tv_check_update));
        awaitToast("已是最新版本");
    }

    @Test
    public void termsTabsLoadTheirPages() throws Exception {
        PrivateProtocolActivity activity = Robolectric.buildActivity(PrivateProtocolActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        // The privacy page is loaded first, without any tab being touched.
        assertEquals("file:///android_asset/隐私条款.html", shadowOf(webView).getLastLoadedUrl());
        // Opening both assets proves the files exist; open() throws IOException when an asset is
        // absent.
        activity.getAssets().open("隐私条款.html").close();
        activity.getAssets().open("用户协议.html").close();
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        tabs.getTabAt(1).select();
        assertEquals("file:///android_asset/用户协议.html", shadowOf(webView).getLastLoadedUrl());
        // Going back to the first tab loads the privacy page again instead of keeping the
        // agreement page.
        tabs.getTabAt(0).select();
        assertEquals("file:///android_asset/隐私条款.html", shadowOf(webView).getLastLoadedUrl());
    }
}
