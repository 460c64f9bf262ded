/*
 * Walks an unbound user through binding. InputProjectActivity takes a project code through a
 * hidden field, then CompleteProjectActivity picks unit type, unit and department from spinners
 * and submits. Both screens are checked for their validation toasts. The result is confirmed three
 * ways: home is started, the stored user has hasRelation 1, and a fresh server login reply says
 * the same.
 */
package com.alvivik.anticollision.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.store.UserHelper;
import com.alvivik.anticollision.ui.home.HomeFragmentActivity;
import com.alvivik.anticollision.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BindProjectTest extends JobTestBase {

    @Test
    public void projectCodeThenUnitAndDepartmentBindTheUser() throws Exception {
        // Uses 13800138003, the account the login tests route to project binding because it has no
        // project.
        logIn("13800138003");
        final InputProjectActivity input = Robolectric.buildActivity(InputProjectActivity.class,
                new Intent().putExtra("first_bind_project_jump", true)).setup().get();
        // Three digits are too few for a project code, so next step only shows the prompt toast.
        type(input.getWindow().getDecorView(), R.id.edit_hide, "123");
        click(input.findViewById(R.id.btn_next_step));
        assertEquals("请输入项目号", ShadowToast.getTextOfLatestToast());

        type(input.getWindow().getDecorView(), R.id.edit_hide, "12345");
        // Digits typed into the hidden edit appear one per box. With 12345, the fifth box shows 5.
        assertEquals("5", ((TextView) input.findViewById(R.id.tv_project_five)).getText().toString());
        click(input.findViewById(R.id.btn_next_step));
        // Checking the code involves the server, so the test waits for a started activity. peek
        // leaves that Intent in place for getNextStartedActivity.
        await(() -> shadowOf(input).peekNextStartedActivity() != null);
        Intent next = shadowOf(input).getNextStartedActivity();
        assertEquals(CompleteProjectActivity.class.getName(), next.getComponent().getClassName());

        final CompleteProjectActivity complete = Robolectric.buildActivity(CompleteProjectActivity.class, next).setup().get();
        // The test server's project 1 is the one code 12345 resolves to here, and its name fills
        // the title.
        assertEquals(server.state().project(1).name, ((TextView) complete.findViewById(R.id.tv_project_name)).getText().toString());
        click(complete.findViewById(R.id.btn_next_step));
        // With no spinner chosen, the unit type check is the one that fails first.
        assertEquals("单位类型不能为空", ShadowToast.getTextOfLatestToast());
        // Chooses index 0 in each spinner in turn: unit type, unit, then department.
        pick(complete.findViewById(R.id.spinner_unit_type), 0);
        pick(complete.findViewById(R.id.spinner_unit), 0);
        pick(complete.findViewById(R.id.spinner_department), 0);
        click(complete.findViewById(R.id.btn_next_step));
        awaitToast("绑定成功");
        assertEquals(HomeFragmentActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        // A successful bind also finishes the earlier InputProjectActivity, not only this screen.
        assertTrue(input.isFinishing());
        assertEquals("1", UserHelper.getSPUserInfo().getHasRelation());
        // A new login reply carrying hasRelation 1 shows the binding is stored on the server, not
        // only on the device.
        assertTrue(serverGet("appLogin.do?userName=13800138003&passWord=" + AppUtil.MD5("123456")).contains("\"hasRelation\":\"1\""));
    }
}
