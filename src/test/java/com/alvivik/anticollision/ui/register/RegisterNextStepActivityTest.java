/*
 * Tests RegisterNextStepActivity's form. A full, valid submission creates the user on the test
 * server, and the new password then works for login. Each validation check shows its own toast,
 * one at a time. The verification code comes from the server's record of the last code for the
 * phone, so requestCode must come before the code is typed.
 */
package com.alvivik.anticollision.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class RegisterNextStepActivityTest extends JobTestBase {

    /**
     * A number meant to be absent from the test server at the start, so registering can create it.
     */
    private static final String PHONE = "13900139000";

    @Test
    public void registersUserWhoCanThenLogIn() throws Exception {
        final RegisterNextStepActivity activity = Robolectric.buildActivity(RegisterNextStepActivity.class).setup().get();
        requestCode(activity, PHONE);
        String code = server.state().lastCode(PHONE);
        // Fails here if requestCode produced no code, rather than later with a less clear toast.
        assertNotNull(code);

        type(activity.getWindow().getDecorView(), R.id.edit_verificate_code, code);
        type(activity.getWindow().getDecorView(), R.id.edit_password, "abc123");
        type(activity.getWindow().getDecorView(), R.id.edit_ensure_password, "abc123");
        type(activity.getWindow().getDecorView(), R.id.edit_real_name, "陈晨");
        click(activity.findViewById(R.id.btn_next_step));
        awaitToast(activity.getString(R.string.next_step_register_success));
        assertTrue(activity.isFinishing());

        // The real name typed into the form is stored on the server's user record.
        assertEquals("陈晨", server.state().user(PHONE).realName);
        String reply = serverGet("appLogin.do?userName=" + PHONE + "&passWord=" + AppUtil.MD5("abc123"));
        // The reply text is the failure message, so the server's answer shows if login fails.
        assertTrue(reply, reply.contains("\"success\":\"true\""));
    }

    @Test
    public void checksShowTheirMessages() throws Exception {
        final RegisterNextStepActivity activity = Robolectric.buildActivity(RegisterNextStepActivity.class).setup().get();
        // With every field empty, the phone check fires first.
        click(activity.findViewById(R.id.btn_next_step));
        assertEquals("请填入手机号", ShadowToast.getTextOfLatestToast());

        // A second number keeps this test's user apart from the one the first test registers.
        requestCode(activity, "13900139001");
        // Picks a code sure to differ from the issued one. If lastCode is 000000 it types 111111;
        // otherwise it types 000000.
        type(activity.getWindow().getDecorView(), R.id.edit_verificate_code, "000000".equals(server.state().lastCode("13900139001")) ? "111111" : "000000");
        type(activity.getWindow().getDecorView(), R.id.edit_password, "abc123");
        // The passwords differ on purpose. The code check runs before the match check, so the
        // first toast is about the code.
        type(activity.getWindow().getDecorView(), R.id.edit_ensure_password, "abc124");
        type(activity.getWindow().getDecorView(), R.id.edit_real_name, "陈晨");
        click(activity.findViewById(R.id.btn_next_step));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        // With the right code in place, the next failing check is the password match.
        type(activity.getWindow().getDecorView(), R.id.edit_verificate_code, server.state().lastCode("13900139001"));
        click(activity.findViewById(R.id.btn_next_step));
        assertEquals("两次密码不同，请确认", ShadowToast.getTextOfLatestToast());
        // No check passed, so no user exists on the server for this number.
        assertEquals(null, server.state().user("13900139001"));
    }
}
