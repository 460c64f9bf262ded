/*
 * Checks the home screen's bottom tabs after a seeded user logs in to the test server. One test
 * clicks the five tabs in turn and checks the pager page, the title, the visibility of the title
 * bar and its right icon, the icon drawable and the label colours, then the right icon's launch of
 * the project input screen. The other watches the warning badge follow the server's count of
 * untreated alarms as the scheduler ticks. The main looper is advanced by hand with idleFor in
 * both tests.
 */
package com.alvivik.anticollision.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.helper.schedule.ScheduleHelper;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.register.InputProjectActivity;
import com.alvivik.anticollision.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class HomeFragmentActivityTest extends JobTestBase {

    @Test
    public void tabsSwitchPagesTitlesAndIcons() throws Exception {
        logIn("13800138001");
        // windowFocusChanged(true) and the short idle that follows let layout run, so tab widths
        // are measured before they are checked.
        HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View warning = activity.findViewById(R.id.layout_warning);
        // The arrays are parallel: entry i of each describes one tab. The order begins with the
        // warning tab and ends with home, so each click leaves the tab clicked just before.
        int[] tabs = {R.id.layout_warning, R.id.layout_tools, R.id.layout_contact, R.id.layout_me, R.id.layout_home};
        int[] pages = {1, 2, 3, 4, 0};
        int[] titles = {R.string.warning_record_title, R.string.tab_function, R.string.tab_contact, R.string.tab_me, R.string.homepage};
        ImageView[] icons = {warning.findViewById(R.id.img_menu), activity.findViewById(R.id.img_tool),
                activity.findViewById(R.id.img_contact), activity.findViewById(R.id.img_me), activity.findViewById(R.id.img_home)};
        int[] selected = {R.drawable.nav_yj_a, R.drawable.nav_tool, R.drawable.nav_caution_a, R.drawable.nav_me_a, R.drawable.nav_home_a};
        TextView[] labels = {warning.findViewById(R.id.tv_menu), activity.findViewById(R.id.tv_add),
                activity.findViewById(R.id.tv_contact), activity.findViewById(R.id.tv_me), activity.findViewById(R.id.tv_home)};
        int selectedColor = activity.getResources().getColor(R.color.navi_text_select_018ce9);
        int defaultColor = activity.getResources().getColor(R.color.navi_text_default);
        // Before any click the first four labels must be in the default colour; home, last in the
        // arrays and page 0 of the pager, is left out of this check.
        for (int i = 0; i < tabs.length - 1; i++) {
            assertEquals(defaultColor, labels[i].getCurrentTextColor());
        }

        for (int i = 0; i < tabs.length; i++) {
            // Each tab is a fifth of the screen width by integer division; a 320-pixel screen
            // gives 64 pixels.
            assertEquals(AppUtil.getScreenWidth(activity) / 5, activity.findViewById(tabs[i]).getWidth());
            click(activity.findViewById(tabs[i]));
            assertEquals(pages[i], ((ViewPager) activity.findViewById(R.id.layout_content_fragment)).getCurrentItem());
            assertEquals(activity.getString(titles[i]), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            // Only the me tab hides the title bar, and only the home tab shows the right-hand
            // title icon.
            assertEquals(tabs[i] == R.id.layout_me ? View.GONE : View.VISIBLE, activity.findViewById(R.id.layout_title_bar).getVisibility());
            assertEquals(tabs[i] == R.id.layout_home ? View.VISIBLE : View.GONE, activity.findViewById(R.id.img_title_right).getVisibility());
            assertEquals(selected[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
            assertEquals(selectedColor, labels[i].getCurrentTextColor());
            // (i + 4) % 5 is the tab clicked before; for i = 0 it is 4, home, where the screen
            // opened, and its label must now be back in the default colour.
            assertEquals(defaultColor, labels[(i + tabs.length - 1) % tabs.length].getCurrentTextColor());
        }
        // The loop ends on home, so the warning icon must have returned to its unselected
        // drawable.
        assertEquals(R.drawable.nav_yj, shadowOf(icons[0].getDrawable()).getCreatedFromResId());

        click(activity.findViewById(R.id.img_title_right));
        assertEquals(InputProjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void warningBadgeShowsTheUntreatedCountAndFollowsTheTick() throws Exception {
        logIn("13800138001");
        // A list of the user's untreated alarms taken now; marking two of its entries treated
        // lowers the server's count by two while this list keeps its size, hence size() - 2. It
        // needs at least two entries.
        List<State.Alarm> untreated = server.state().untreatedAlarms(server.state().user("13800138001"));
        HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        final TextView badge = activity.findViewById(R.id.tv_red_badge);
        awaitBadge(badge, String.valueOf(untreated.size()));

        untreated.get(0).treated = true;
        untreated.get(1).treated = true;
        // Advancing the looper by one scheduler period fires the next tick, which reloads the
        // count from the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ScheduleHelper.PERIOD));
        awaitBadge(badge, String.valueOf(untreated.size() - 2));
    }

    /**
     * Polls while idling the main looper 20 ms at a time so posted work and timers run; it passes
     * only when the badge is visible and shows exactly the expected text.
     */
    private static void awaitBadge(final TextView badge, final String text) throws Exception {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return badge.getVisibility() == View.VISIBLE && text.equals(badge.getText().toString());
        });
    }
}
