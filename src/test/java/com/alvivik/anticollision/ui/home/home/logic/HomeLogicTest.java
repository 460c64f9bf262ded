/*
 * Drives the home map's data requests through HomeLogic against the test server and checks what
 * comes back: projects, work areas, railways, sensor lists with video and status counts, and a
 * position upload. Each request gets its own reply number; HomeLogic hands its replies to the
 * Screen subscriber, which records them on the main thread. reply() polls that record until the
 * numbered message appears and unwraps its BaseResult. Expected values come partly from fixed
 * strings and partly from the server's own state, so the sensor count follows whatever the server
 * holds for project 1.
 */
package com.alvivik.anticollision.ui.home.home.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.os.Message;

import com.alvivik.anticollision.JobTestBase;
import com.alvivik.anticollision.net.framework.BaseResult;
import com.alvivik.anticollision.server.State;
import com.alvivik.anticollision.ui.customview.popupview.PopupItemBean;
import com.alvivik.anticollision.ui.home.add.monitor.single.SingleMonitorBean;
import com.alvivik.anticollision.ui.home.home.bean.ProjectInfo;
import com.alvivik.anticollision.ui.home.home.bean.RailwayInfo;
import com.alvivik.anticollision.ui.home.home.bean.SensorInfo;
import com.alvivik.anticollision.ui.home.home.bean.SensorListStatusInfo;
import com.alvivik.anticollision.ui.home.home.bean.StatusInfo;
import com.alvivik.anticollision.ui.home.home.bean.WorkAreaPopupInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The home map's requests, sent for user 13800138001 (project 1) as HomeFragment sends them. */
public class HomeLogicTest extends JobTestBase {

    /** Takes the replies as a screen does, on the main thread. */
    public static class Screen {
        /**
         * Every reply delivered so far, in arrival order; find() scans it by Message.what.
         */
        final List<Message> replies = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMessage(Message msg) {
            // Fails the test if a reply is delivered on any thread other than the main one, since
            // the subscriber is declared with ThreadMode.MAIN.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            replies.add(msg);
        }
    }

    private Screen screen;
    private HomeLogic homeLogic;

    @Before
    public void setUp() throws Exception {
        // Logs in before HomeLogic exists, so its requests go out with this user's session.
        logIn("13800138001");
        screen = new Screen();
        // The Screen is the object whose subscribed method receives HomeLogic's reply messages.
        homeLogic = new HomeLogic(screen, RuntimeEnvironment.getApplication());
    }

    @Test
    public void projectsWorkAreasAndRailwaysComeBack() throws Exception {
        // The trailing number is the reply's Message.what; every call in this class uses a
        // different one (1 to 6), so reply() cannot pick up another request's answer.
        homeLogic.getAllProjects(1);
        // The BaseResult payload is a list here; ProjectInfo items are read through the
        // PopupItemBean name in names().
        List<?> projects = (List<?>) reply(1).getObj();
        assertEquals(Arrays.asList("京雄城际铁路防撞监测项目"), names(projects));
        assertEquals(1, ((ProjectInfo) projects.get(0)).getId());

        homeLogic.getWorkAreaListByProjectId("1", 2);
        List<?> workAreas = (List<?>) reply(2).getObj();
        assertEquals(Arrays.asList("京雄一工区", "京雄二工区"), names(workAreas));
        // Index 1 is the second work area, whose id is expected to be 2.
        assertEquals(2, ((WorkAreaPopupInfo) workAreas.get(1)).getId());

        homeLogic.getRailwayListByWorkAreaId("1", "2", 3);
        List<?> railways = (List<?>) reply(3).getObj();
        assertEquals(Arrays.asList("正线"), names(railways));
        assertEquals(3, ((RailwayInfo) railways.get(0)).getId());
    }

    @Test
    public void sensorsVideosAndCountsOfTheChosenRailway() throws Exception {
        homeLogic.getSensorListInfoAndStatus("1", "1", "2", 4);
        SensorListStatusInfo info = (SensorListStatusInfo) reply(4).getObj();
        List<String> zh = new ArrayList<>();
        for (SensorInfo sensor : info.getSensorList()) {
            zh.add(sensor.getZh());
        }
        assertEquals(Arrays.asList("K12+500", "K12+600", "K12+700"), zh);
        assertEquals("39.0510", info.getSensorList().get(0).getBdlat());
        SingleMonitorBean video = info.getVideoList().get(0);
        assertEquals(1, info.getVideoList().size());
        assertEquals("单兵-张伟", video.getNodeName());
        StatusInfo status = info.getStatus();
        // The five counts are compared in the fixed order online, offline, crash, low battery,
        // video, so the expected list reads 1 online, 1 offline, 1 crash, 0 low battery, 1 video.
        assertEquals(Arrays.asList(1, 1, 1, 0, 1), Arrays.asList(status.getOnlineCount(), status.getOfflineCount(),
                status.getCrashCount(), status.getLowBatteryCount(), status.getVideoCount()));

        // With every filter left empty, the request is expected to return every sensor of the
        // logged-in user's project, not just one railway's.
        homeLogic.getSensorListInfoAndStatus("", "", "", 5);
        int projectSensors = 0;
        // The expected size is counted from the server's sensor table, project 1 only, so it
        // tracks changes to that data.
        for (State.Sensor sensor : server.state().sensors) {
            if (sensor.projectId == 1) {
                projectSensors++;
            }
        }
        assertEquals(projectSensors, ((SensorListStatusInfo) reply(5).getObj()).getSensorList().size());
    }

    @Test
    public void positionUploadIsStored() throws Exception {
        homeLogic.uploadUserPostion("39.06", "115.97", 6);
        // getSuccess() is compared as the string "true", not as a boolean.
        assertEquals("true", reply(6).getSuccess());
        State.User user = server.state().user("13800138001");
        // A tolerance of 1e-9 absorbs the parse from "39.06" to double on the server side.
        assertEquals(39.06, user.bdlat, 1e-9);
        assertEquals(115.97, user.bdlng, 1e-9);
    }

    /**
     * Blocks in await() until a reply with this what number has arrived, then returns its payload
     * as a BaseResult.
     */
    private BaseResult<?> reply(final int what) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(what) != null;
            }
        });
        // await() only reports that the message exists, so it is looked up again to read its obj.
        return (BaseResult<?>) find(what).obj;
    }

    /**
     * Returns the first recorded message with the given what, or null if none has arrived yet.
     */
    private Message find(int what) {
        for (Message msg : screen.replies) {
            if (msg.what == what) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Each item must be a PopupItemBean; anything else throws ClassCastException and fails the
     * test.
     */
    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((PopupItemBean) item).getObjectName());
        }
        return names;
    }
}
