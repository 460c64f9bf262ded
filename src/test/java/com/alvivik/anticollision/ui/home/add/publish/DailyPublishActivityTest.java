/*
 * Robolectric tests for the daily-task publish screen. pickDate drives the date dialog and returns
 * the text the screen should show. The first test fills in the project, dates, theme and content.
 * It adds camera and gallery photos and two videos, one of them over the size limit, publishes,
 * and checks every stored field along with the downloadable video. The second walks through the
 * empty-field and date-order messages. The third checks that destroying one publish screen leaves
 * the other's GPS request in place.
 */
package com.alvivik.anticollision.ui.home.add.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.TextView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.server.State;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class DailyPublishActivityTest extends PublishTestBase {

    /**
     * Opens the dialog through the calendar icon, sets the date daysFromToday days after today,
     * and confirms it. It returns that date as yyyy-MM-dd. Calendar and DatePickerDialog both
     * count months from 0, so the month passes through unchanged, and Calendar.add rolls over
     * month and year ends.
     */
    private static String pickDate(DailyPublishActivity activity, int calendarId, int daysFromToday) {
        click(activity.findViewById(calendarId));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    @Test
    public void publishesDailyTaskWithPhotosVideoAndPlace() throws Exception {
        int me = logIn("13800138001").getId();
        deviceAt(true);
        DailyPublishActivity activity = Robolectric.buildActivity(DailyPublishActivity.class).setup().get();
        pick(activity.findViewById(R.id.popupview_project), 0);
        String start = pickDate(activity, R.id.img_start_calender, 1);
        String end = pickDate(activity, R.id.img_end_calender, 3);
        assertEquals(end, ((TextView) activity.findViewById(R.id.tv_end_date)).getText().toString());
        type(activity.getWindow().getDecorView(), R.id.et_theme, "二工区夜间巡查");
        type(activity.getWindow().getDecorView(), R.id.et_content, "检查防护栏与传感器");

        SuperRecyclerView pictures = activity.findViewById(R.id.recycleview_img_list);
        addFrom(pictures, R.id.layout_add_picture, R.id.tv_take_photo);
        cameraReturns(activity);
        // Two rows are the camera photo and the add tile; the gallery pick then makes 3.
        awaitRows(pictures, 2);
        addFrom(pictures, R.id.layout_add_picture, R.id.tv_gallery);
        pickerReturns(activity, file("gallery.png", 2048));
        awaitRows(pictures, 3);

        SuperRecyclerView videos = activity.findViewById(R.id.recycleview_video_list);
        addFrom(videos, R.id.layout_add_video, 0);
        // huge.mp4 is 100L * 1024 * 1024 + 1 = 104857601 bytes, one byte over the limit, so only
        // it is rejected with the toast. site.mp4 stays, giving 2 rows with the add tile.
        pickerReturns(activity, file("site.mp4", 4096), file("huge.mp4", 100L * 1024 * 1024 + 1));
        assertEquals("上传视频大于100M，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(videos));
        // Publishing waits for the uploads to answer so the task gets their URLs.
        awaitReply();

        assertEquals("发布", ((TextView) activity.findViewById(R.id.tv_title_right)).getText().toString());
        publish(activity);
        awaitToast("发布成功");
        assertTrue(activity.isFinishing());
        State.Task task = lastTask();
        assertEquals(1, task.type);
        assertEquals(me, task.sendId);
        assertEquals(1, task.projectId);
        assertEquals(Arrays.asList(start, end, "二工区夜间巡查", "检查防护栏与传感器"),
                Arrays.asList(task.starttime, task.endtime, task.theme, task.content));
        // The server keeps latitude and longitude as strings, so they are compared with
        // String.valueOf of the location that was set up.
        assertEquals(Arrays.asList(ADDRESS, String.valueOf(LAT), String.valueOf(LNG)), Arrays.asList(task.address, task.bdlat, task.bdlng));
        assertEquals(2, task.pics.size());
        // The camera photo was added first and is stored as a .jpg; the gallery file follows it.
        assertTrue(task.pics.get(0).endsWith(".jpg"));
        assertTrue(task.pics.get(1).endsWith("gallery.png"));
        assertEquals(1, task.videos.size());
        assertTrue(task.videos.get(0).endsWith("site.mp4"));
        // Downloads the stored video and expects its first byte to be 's', so the URL serves the
        // uploaded bytes and not just a name.
        try (InputStream in = new URL(task.videos.get(0)).openStream()) {
            assertEquals('s', in.read());
        }
    }

    @Test
    public void emptyFieldsAndWrongDatesShowTheirMessages() throws Exception {
        logIn("13800138001");
        DailyPublishActivity activity = Robolectric.buildActivity(DailyPublishActivity.class).setup().get();
        // The task count is taken before the invalid publishes, so the check below proves none of
        // them reached the server.
        int tasks = server.state().tasks.size();
        publish(activity);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        pick(activity.findViewById(R.id.popupview_project), 0);
        publish(activity);
        assertEquals("请输入任务主题", ShadowToast.getTextOfLatestToast());
        type(activity.getWindow().getDecorView(), R.id.et_theme, "巡查");
        publish(activity);
        assertEquals("请输入任务内容", ShadowToast.getTextOfLatestToast());
        assertEquals(tasks, server.state().tasks.size());

        // Choosing an end date before any start date is refused.
        pickDate(activity, R.id.img_end_calender, 2);
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        // A start date of yesterday is refused because it lies before today.
        pickDate(activity, R.id.img_start_calender, -1);
        assertEquals("开始时间不能早于当前的日期！", ShadowToast.getTextOfLatestToast());
        String start = pickDate(activity, R.id.img_start_calender, 3);
        // With the start 3 days ahead, an end 1 day ahead is refused, and the end field shows the
        // start date instead.
        pickDate(activity, R.id.img_end_calender, 1);
        assertEquals("结束时间不能早于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(start, ((TextView) activity.findViewById(R.id.tv_end_date)).getText().toString());
    }

    @Test
    public void closingAnotherLocationScreenLeavesThisOneLocating() throws Exception {
        logIn("13800138001");
        deviceAt(true);
        // Two screens request location. Destroying the first must not drop the GPS request the
        // second still holds, so the request list stays non-empty.
        ActivityController<DailyPublishActivity> closing = Robolectric.buildActivity(DailyPublishActivity.class).setup();
        Robolectric.buildActivity(DailyPublishActivity.class).setup();
        closing.pause().stop().destroy();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(!shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
