/*
 * Tests the sensor list screen. The first test checks one row's serial number, pile number and
 * collision count, then scrolls to the end to load more rows until the end-of-list toast appears.
 * The second test opens the work-area popup, picks an area, checks the narrowed list, and clears
 * the filter with the popup's first entry. Expected counts come from the fake server's state
 * through crashCount and sensorsOfWorkArea. The local cell reads rows by adapter position, where
 * the first sensor sits at position 1.
 */
package com.alvivik.anticollision.ui.home.add.sensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

public class SeparateSensorActivityTest extends JobTestBase {

    @Test
    public void sensorListLoadsWithCollisionCountsAndPagesToTheEnd() throws Exception {
        logIn("13800138001");
        SeparateSensorActivity activity = Robolectric.buildActivity(SeparateSensorActivity.class).setup().get();
        assertEquals("传感器列表", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycleview_sensor);
        awaitRows(list, 10);
        // Position 1 holds the first sensor. After the last page the adapter counts 12 items for
        // serials up to FZ20240011, one more than the sensors shown.
        assertEquals("FZ20240001", cell(list, 1, R.id.tv_serial_number));
        assertEquals("K12+100", cell(list, 1, R.id.tv_pile_num));
        // The expected label is the number of alarms in the server state for sensor 1, so it
        // follows whatever data is seeded.
        assertEquals(String.valueOf(crashCount(1)), cell(list, 1, R.id.tv_collision_count));

        scrollToEnd(list);
        // The first scroll to the end takes the rows from 10 to 11, with the eleventh sensor at
        // position 11.
        awaitRows(list, 11);
        assertEquals("FZ20240011", cell(list, 11, R.id.tv_serial_number));
        scrollToEnd(list);
        awaitToast("已经到底了");
        // A second scroll only brings the toast. rows counts 11 while getItemCount includes the
        // extra item, giving 12.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void workAreaFilterNarrowsTheListAndAllClearsIt() throws Exception {
        logIn("13800138001");
        SeparateSensorActivity activity = Robolectric.buildActivity(SeparateSensorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview_sensor);
        awaitRows(list, 10);

        tapAnchor(activity.findViewById(R.id.popupview_work_area));
        // Waits until the popup window is actually showing before its content view is read.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView areas = popup.findViewById(R.id.recycleview_popup);
        // Three entries: position 0 is the first text_item, used below to clear the filter, and
        // position 2 is the second work area.
        assertEquals(3, areas.getAdapter().getItemCount());
        View second = areas.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("京雄二工区", ((TextView) second.findViewById(R.id.text_item)).getText().toString());
        click(second);
        // The narrowed list must hold as many rows as the server has sensors with work-area id 2,
        // and its first is FZ20240008.
        awaitRows(list, sensorsOfWorkArea(2));
        assertEquals("FZ20240008", cell(list, 1, R.id.tv_serial_number));

        tapAnchor(activity.findViewById(R.id.popupview_work_area));
        // The content view saved from the first opening is reused. findViewById returns its first
        // text_item, the entry that brings back the unfiltered first page.
        click(popup.findViewById(R.id.text_item));
        awaitRows(list, 10);
        assertEquals("FZ20240001", cell(list, 1, R.id.tv_serial_number));
    }

    /**
     * Counts the alarms whose sensorId matches, giving 0 when there are none.
     */
    private static int crashCount(int sensorId) {
        int count = 0;
        for (State.Alarm alarm : server.state().alarms) {
            if (alarm.sensorId == sensorId) count++;
        }
        return count;
    }

    /**
     * Counts the sensors whose workAreaId matches. The filtered list is expected to hold exactly
     * that many rows.
     */
    private static int sensorsOfWorkArea(int workAreaId) {
        int count = 0;
        for (State.Sensor sensor : server.state().sensors) {
            if (sensor.workAreaId == workAreaId) count++;
        }
        return count;
    }

    /**
     * Unlike WorkRecordActivityTest.cell, this scrolls to the exact position and idles the main
     * looper so the row gets bound. If the row is still not laid out,
     * findViewHolderForAdapterPosition returns null and the next line throws.
     */
    private static String cell(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
