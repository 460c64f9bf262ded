/*
 * Tests the member list of one department. open builds the screen from an intent that holds a
 * GroupItemBean with only its id set. The list is the first child of an IndexStickyView, and rows
 * are built by calling the adapter directly rather than read from laid-out views. tapAMember edits
 * two users in the server state, waits for letter headers and members, checks their order, and
 * taps one member. The tests then answer the CALL_PHONE request raised by that tap and look for a
 * dial intent or a toast. A department with no members shows the empty view instead.
 */
package com.alvivik.anticollision.ui.home.contact.contact.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.ui.customview.indexlist.IndexStickyView;
import com.alvivik.anticollision.ui.home.contact.contact.GroupItemBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class ContactListActivityTest extends JobTestBase {

    @Before
    public void logInFirstUser() throws Exception {
        logIn("13800138001");
    }

    private static ContactListActivity open(int departmentId) {
        GroupItemBean department = new GroupItemBean();
        department.setId(departmentId);
        Intent intent = new Intent().putExtra("cur_dept_all_user_jump", department);
        // setup runs create, start and resume, so the screen's load has begun by the time this
        // returns.
        return Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(ContactListActivity activity) {
        // This relies on the RecyclerView being child 0 of the sticky view.
        return (RecyclerView) ((IndexStickyView) activity.findViewById(R.id.contact_group_sticky_view)).getChildAt(0);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creating and binding a holder directly works for any position, laid out or not. Each
        // call makes a fresh view, so every check below binds its row again.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the 工程部 list with 张伟, 李娜 and 王强 in it and taps 李娜. */
    private static ContactListActivity tapAMember() throws Exception {
        // These server edits happen before open, so the first load already sees them.
        server.state().userById(2).roleId = 3;
        server.state().userById(3).roleId = 3;
        final ContactListActivity activity = open(3);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Six items: the headers L, W and Z, each followed by one member, in letter order.
                return list(activity).getAdapter().getItemCount() == 6;
            }
        });
        RecyclerView list = list(activity);
        // A header takes the position just before its members: position 0 holds the letter and
        // position 1 the first member.
        assertEquals("L", text(row(list, 0), R.id.tv_index));
        assertEquals("李娜", text(row(list, 1), R.id.tv_name));
        assertEquals("13800138002", text(row(list, 1), R.id.tv_mobile));
        // The role field shows the department's name.
        assertEquals("工程部", text(row(list, 1), R.id.tv_role));
        assertEquals("W", text(row(list, 2), R.id.tv_index));
        assertEquals("王强", text(row(list, 3), R.id.tv_name));
        assertEquals("Z", text(row(list, 4), R.id.tv_index));
        assertEquals("张伟", text(row(list, 5), R.id.tv_name));
        // The click goes to the inner layout view, not to itemView, and it leads to the permission
        // request that answer reads.
        click(row(list, 1).findViewById(R.id.layout));
        return activity;
    }

    private static void answer(ContactListActivity activity, int result) {
        // If the tap requested no permission, request is null and this helper fails.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The result is fed back with the activity's own request code, so the screen handles it
        // like the system's reply.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    /** The dial intent the screen started, if any. */
    private static Intent startedDial(ContactListActivity activity) {
        // Drains started activities in order and skips any that are not ACTION_DIAL; it returns
        // null once the queue is empty.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (Intent.ACTION_DIAL.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void membersShowUnderTheirLettersAndAGrantedCallDials() throws Exception {
        ContactListActivity activity = tapAMember();
        // The grant is also recorded on the application, so a later check of the permission agrees
        // with the granted result.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        Intent dial = startedDial(activity);
        // The dial number is the mobile shown in row 1 for the tapped member.
        assertEquals("tel:13800138002", dial.getData().toString());
    }

    @Test
    public void deniedCallSaysSo() throws Exception {
        ContactListActivity activity = tapAMember();
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("权限被阻止", ShadowToast.getTextOfLatestToast());
        // Null shows that the denied request led to no dial.
        assertNull(startedDial(activity));
    }

    @Test
    public void departmentWithoutMembersShowsEmpty() throws Exception {
        // Department 6 has no members in the server data.
        final ContactListActivity activity = open(6);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE;
            }
        });
        // Once the empty view is visible, the list container is expected to be GONE, not merely
        // empty.
        assertEquals(View.GONE, activity.findViewById(R.id.contact_group_sticky_view).getVisibility());
    }
}
