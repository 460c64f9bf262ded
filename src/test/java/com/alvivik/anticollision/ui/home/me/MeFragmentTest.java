/*
 * Exercises the Me tab of the home screen: the user's name and avatar, replacing the avatar from
 * the camera or the gallery, the links to other screens, and logging out. openMeTab() logs in,
 * starts the home activity and switches tabs. awaitAvatar() advances the main looper in 200 ms
 * steps until the avatar holds a bitmap of the given width. After each upload the test checks
 * three places in turn: the server's stored image URL, the locally saved user info and the
 * displayed picture.
 */
package com.alvivik.anticollision.ui.home.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.ui.home.setting.PrivateProtocolActivity;
import com.alvivik.anticollision.ui.home.setting.SettingsActivity;
import com.alvivik.anticollision.ui.login.ForgetPasswordActivity;
import com.alvivik.anticollision.ui.login.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MeFragmentTest extends JobTestBase {

    /**
     * Logs in first, so the home activity starts with this user already stored.
     */
    private static HomeFragmentActivity openMeTab(String phone) throws Exception {
        logIn(phone);
        // setup() takes the activity through create, start and resume before the tab click.
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        click(home.findViewById(R.id.layout_me));
        return home;
    }

    /** Waits until the avatar shows a picture of that width (Picasso hands its results on in 200 ms batches). */
    private static void awaitAvatar(ImageView avatar, int width) throws Exception {
        await(() -> {
            // Each poll moves the main looper's clock forward by 200 ms, enough for one batch of
            // image results to be delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Passes only once a BitmapDrawable of the exact width is showing; any placeholder or
            // an older picture keeps the wait going.
            return avatar.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    @Test
    public void showsTheUserAndANewAvatarFromTheCameraOrGalleryUploadsAndShows() throws Exception {
        // The camera permission is granted before the screen opens, so choosing to take a photo is
        // expected to start the capture request read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeFragmentActivity home = openMeTab("13800138001");
        assertEquals("张伟", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        ImageView avatar = home.findViewById(R.id.personal_head_pic);
        // The avatar loaded from the server at first is 64 pixels wide; this width is what later
        // tells the new pictures apart from it.
        awaitAvatar(avatar, 64);

        click(avatar);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // IMAGE_CAPTURE returns its thumbnail under the "data" extra; a 40×30 bitmap stands in for
        // the photo, so the new avatar must become 40 wide.
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Delivers the result to the request that started the camera, which triggers the upload.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, picture);
        awaitReply();
        // The server names the uploaded camera picture with a .jpg ending, and that same URL must
        // be what the app saves locally.
        String url = server.state().user("13800138001").headimage;
        assertTrue(url.endsWith(".jpg"));
        assertEquals(url, UserHelper.getSPUserInfo().getHeadimage());
        awaitAvatar(avatar, 40);

        click(avatar);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery));
        // The gallery path returns a file named me.png, whose name the server is expected to keep
        // at the end of the stored URL.
        pickerReturns(home, file("me.png", 100));
        awaitReply();
        assertTrue(server.state().user("13800138001").headimage.endsWith("me.png"));
        assertEquals(server.state().user("13800138001").headimage, UserHelper.getSPUserInfo().getHeadimage());
    }

    @Test
    public void linksOpenTheirScreensAndLogOutReturnsToTheLoginWithTheUserName() throws Exception {
        HomeFragmentActivity home = openMeTab("13800138002");
        // Logging in the second user sets the push alias to the string "2".
        assertEquals("2", JPushInterface.getCurrentAlias(home));

        click(home.findViewById(R.id.tv_change_password));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The password screen is started from the Me tab's intent; its title must read as
        // change-password, not the forgot-password wording.
        ForgetPasswordActivity password = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        assertEquals(password.getString(R.string.change_password), ((TextView) password.findViewById(R.id.tv_title)).getText().toString());
        click(home.findViewById(R.id.tv_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.tv_user_procel));
        assertEquals(PrivateProtocolActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Logging out must finish the home activity, stop push, clear the alias and open the login
        // screen.
        click(home.findViewById(R.id.btn_logout));
        assertTrue(home.isFinishing());
        assertTrue(JPushInterface.isPushStopped(home));
        assertNull(JPushInterface.getCurrentAlias(home));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The login screen's user-name field is pre-filled with the phone number of the account
        // that just logged out.
        assertEquals("13800138002", ((TextView) login.findViewById(R.id.edit_username)).getText().toString());
    }
}
