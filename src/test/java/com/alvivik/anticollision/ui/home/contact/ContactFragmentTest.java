/*
 * Drives the contact tab against the fake server. Each test logs in, hosts a ContactFragment in a
 * bare FragmentActivity, and polls until server data reaches a list before reading any row. Every
 * list here has a refresh header at adapter position 0, so the helpers shift data indexes by one.
 * The first test checks the unit and department list and which rows start an activity. The second
 * switches to the centres tab, adds a centre straight into the server state, and makes the child
 * GroupCenterFragment load again.
 */
package com.alvivik.anticollision.ui.home.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.home.contact.contact.GroupItemBean;
import com.alvivik.anticollision.ui.home.contact.contact.detail.ContactListActivity;
import com.alvivik.anticollision.ui.home.contact.group.GroupCenterFragment;
import com.alvivik.anticollision.ui.home.contact.group.detail.GroupCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class ContactFragmentTest extends JobTestBase {

    private FragmentActivity activity;

    @Before
    public void openTheTab() throws Exception {
        // Login comes before the fragment is attached, so the fragment's first loads already run
        // as this user.
        logIn("13800138001");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so the tab layout can be looked up right
        // after this method; a plain commit would leave it pending until the main looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactFragment()).commitNow();
    }

    /** The row shown at the given data index (the list's position 0 is its refresh header). */
    private static RecyclerView.ViewHolder row(RecyclerView list, int index) {
        // Returns null for a position that is not laid out, so this helper only suits short lists
        // that fit on screen.
        return list.findViewHolderForAdapterPosition(index + 1);
    }

    private static String name(RecyclerView list, int index) {
        // Unit rows and department rows use different layouts, but both carry a tv_group_center
        // text, so one helper reads names from either kind.
        return ((TextView) row(list, index).itemView.findViewById(R.id.tv_group_center)).getText().toString();
    }

    /** Waits until the list with the given id shows count rows below its refresh header, and returns it. */
    private RecyclerView awaitRows(final int listId, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = activity.findViewById(listId);
                // The null check lets polling start before a view with that id exists. The minus
                // one removes the header, so waiting for 7 rows means waiting for an adapter count
                // of 8.
                return list != null && list.getAdapter().getItemCount() - 1 == count;
            }
        });
        // The list is looked up again after the wait because it may not have existed when the wait
        // began.
        return activity.findViewById(listId);
    }

    @Test
    public void unitsListTheirDepartmentsAndADepartmentOpensItsMembers() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.layout_tab);
        assertEquals("通讯录", tabs.getTabAt(0).getText().toString());
        assertEquals("指挥中心", tabs.getTabAt(1).getText().toString());

        // Seven rows: three units, each followed by its departments (two, one and one).
        RecyclerView units = awaitRows(R.id.group_expand_recycleview, 7);
        assertEquals("中铁一局集团有限公司", name(units, 0));
        // A unit row uses the group layout; row 6, a department, uses the centre layout checked
        // below.
        assertEquals(R.layout.item_contact_group, row(units, 0).getItemViewType());
        assertEquals("工程部", name(units, 1));
        assertEquals("安全质量部", name(units, 2));
        assertEquals("中铁三局集团有限公司", name(units, 3));
        assertEquals("物资设备部", name(units, 4));
        assertEquals("北京铁路建设监理有限公司", name(units, 5));
        assertEquals("监理部", name(units, 6));
        assertEquals(R.layout.item_group_center, row(units, 6).getItemViewType());

        // A unit's own row opens nothing; a department opens its members.
        click(row(units, 0).itemView);
        // Null here means the unit row started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(row(units, 2).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), next.getComponent().getClassName());
        // The department at data index 2 has id 4 in the server data. The whole GroupItemBean
        // travels under this key, and ContactListActivityTest opens the member list with the same
        // key.
        assertEquals(4, ((GroupItemBean) next.getSerializableExtra("cur_dept_all_user_jump")).getId());
    }

    @Test
    public void commandCentresListOnceAndOpenTheirChat() throws Exception {
        ((TabLayout) activity.findViewById(R.id.layout_tab)).getTabAt(1).select();
        // The centres list is awaited only after the second tab is selected.
        RecyclerView centres = awaitRows(R.id.recycleview_group_center, 2);
        assertEquals("京雄项目指挥中心", name(centres, 0));
        assertEquals("一工区调度中心", name(centres, 1));

        // The list is not paged: loading more brings the whole list again, which replaces the shown one.
        State.Centre centre = new State.Centre();
        // Project 1 is the project the logged-in user belongs to, so the new centre shows in the
        // user's list.
        centre.id = 4;
        centre.projectId = 1;
        centre.name = "二工区调度中心";
        server.state().centres.add(centre);
        // The activity holds one fragment, the ContactFragment, so get(0) is that fragment; the
        // centres fragment lives in its child fragment manager. Calling onLoadMore here triggers a
        // load without scrolling.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (fragment instanceof GroupCenterFragment) {
                ((GroupCenterFragment) fragment).onLoadMore();
            }
        }
        // Three rows, not five: had the reload been appended, the list would show 2 + 3 rows.
        awaitRows(R.id.recycleview_group_center, 3);
        // The same RecyclerView object is still on screen, so the earlier reference can be read
        // again.
        assertEquals("二工区调度中心", name(centres, 2));

        click(row(centres, 1).itemView);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupCenterActivity.class.getName(), next.getComponent().getClassName());
        // The centre at index 1 has id 2. Unlike the department bean, only this int id is passed
        // on to the chat screen.
        assertEquals(2, next.getIntExtra("group_center_detail_jump", 0));
    }
}
