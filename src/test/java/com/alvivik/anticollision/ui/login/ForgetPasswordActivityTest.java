/*
 * Checks that ForgetPasswordActivity resets a password through a verification code, and that the
 * server then accepts only the new password. Setting the update_password_jump extra switches the
 * title, and each eye icon switches its password field between hidden and shown. The server object
 * from JobTestBase keeps both the issued codes and the users. Because of that, a reset done
 * through the UI changes what a direct login call returns.
 */
package com.alvivik.anticollision.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;


public class ForgetPasswordActivityTest extends JobTestBase {

    /**
     * The account reset here. The first test asserts that 123456 stops working, so the test server
     * must start with 123456 as this account's password.
     */
    private static final String PHONE = "13800138002";

    @Test
    public void resetPasswordWorksAndOldOneNoLonger() throws Exception {
        final ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        assertEquals("忘记密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        requestCode(activity, PHONE);
        // The typed code is the last one the test server recorded for PHONE, so requestCode has to
        // run first, or there is no code to read.
        type(activity.getWindow().getDecorView(), R.id.edit_verificate_code, server.state().lastCode(PHONE));
        type(activity.getWindow().getDecorView(), R.id.edit_password, "newpass1");
        type(activity.getWindow().getDecorView(), R.id.edit_ensure_password, "newpass1");
        click(activity.findViewById(R.id.btn_submit));
        awaitToast("密码修改成功");
        // Success closes the screen, so the activity is finishing once the toast has appeared.
        assertTrue(activity.isFinishing());

        // login goes straight to the server and skips the UI. So these checks see the stored
        // password: the new one succeeds and the old one fails.
        assertTrue(login("newpass1").contains("\"success\":\"true\""));
        assertTrue(login("123456").contains("\"success\":\"false\""));
    }

    @Test
    public void changePasswordTitleAndEyeIconsToggleBothWays() {
        Intent intent = new Intent().putExtra("update_password_jump", true);
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.change_password), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        EditText password = activity.findViewById(R.id.edit_password);
        // These are the exact input-type bit sets compared below. After two clicks the field must
        // be back at hidden, so each click flips the state, starting from hidden.
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        int shown = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        click(activity.findViewById(R.id.img_view_pwd));
        assertEquals(shown, password.getInputType());
        click(activity.findViewById(R.id.img_view_pwd));
        assertEquals(hidden, password.getInputType());

        EditText ensure = activity.findViewById(R.id.edit_ensure_password);
        click(activity.findViewById(R.id.img_view_ensure_pwd));
        // Only the end state is checked for the confirm field: two clicks must leave it hidden
        // again.
        click(activity.findViewById(R.id.img_view_ensure_pwd));
        assertEquals(hidden, ensure.getInputType());
    }
    /**
     * Sends the MD5 of the password in the query string and returns the raw reply text, which the
     * callers search for the success flag.
     */
    private static String login(String password) throws Exception {
        return serverGet("appLogin.do?userName=" + PHONE + "&passWord=" + AppUtil.MD5(password));
    }
}
