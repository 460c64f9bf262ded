// Stand-in for the app's REST server: every endpoint of the app's AntiCollisionApi, working on State.
// Replies are {"success":"true"|"false","message":...,"code":...,"obj":...}; obj uses the field names
// of the app's beans. Every endpoint but the few in `open` needs a known `token`, else code 1002.
package com.alvivik.anticollision.server;

import com.alvivik.anticollision.server.State.Alarm;
import com.alvivik.anticollision.server.State.Centre;
import com.alvivik.anticollision.server.State.Dic;
import com.alvivik.anticollision.server.State.Message;
import com.alvivik.anticollision.server.State.Project;
import com.alvivik.anticollision.server.State.Sensor;
import com.alvivik.anticollision.server.State.Task;
import com.alvivik.anticollision.server.State.Unit;
import com.alvivik.anticollision.server.State.User;
import com.alvivik.anticollision.server.State.Video;
import com.alvivik.anticollision.server.StubServer.Part;
import com.alvivik.anticollision.server.StubServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Api {

    interface Endpoint {
        Object call(User me, Request r);
    }

    static final int CODE_OK = 200;
    static final int CODE_FAIL = 1001;
    static final int CODE_INVALID_TOKEN = 1002;
    /** Users farther than this from a collision point are not offered as push persons. */
    static final double NEARBY_METRES = 5000;

    private final State state;
    private final SmsSender sms;
    private final String apiBase;
    private final Random random = new Random();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    Api(State state, SmsSender sms, String apiBase) {
        this.state = state;
        this.sms = sms;
        this.apiBase = apiBase;

        openRoute("verify.do", (me, r) -> verify(r, false));
        openRoute("RegisterVerify.do", (me, r) -> verify(r, true));
        openRoute("appLogin.do", (me, r) -> login(r));
        openRoute("updatePwd.do", (me, r) -> updatePassword(r));
        openRoute("user/registerUser.do", (me, r) -> register(r));
        openRoute("appTask/versionUpload.do", (me, r) -> version(r));

        route("user/getDanweiList.do", this::unitTypes);
        route("user/getDutyByDanweiId.do", this::unitChildren);
        route("user/getWorkAreaListByProjectId.do", this::workAreasOfProject);
        route("user/verifyProjectToken.do", this::projectByToken);
        route("user/bandUserRelation.do", this::bind);
        route("user/getUsersPage.do", this::contacts);

        route("appProject/getAllWorkAreaByUser.do", this::myWorkAreas);
        route("appProject/getSensorListAndInfo.do", this::sensorsAndStatus);
        route("appProject/getAllProject.do", this::myProjects);
        route("appProject/getRailway.do", this::railways);
        route("appProject/getDeptList.do", this::departments);
        route("appProject/getCommandCenterList.do", this::centres);
        route("appProject/getUntreateAlarmCount.do", this::alarmCount);
        route("appProject/getUntreateAlarmListPage.do", this::untreatedAlarms);
        route("appProject/getWorkArea.do", this::workAreasOfProject);
        route("appProject/uploadAddress.do", this::uploadAddress);
        route("appProject/treatCrashAlarm.do", this::treatAlarm);
        route("appProject/getDetailAlarmInfo.do", (me, r) -> alarmDetail(r, false));
        route("appProject/getTreatedAlarmInfo.do", (me, r) -> alarmDetail(r, true));
        route("appProject/getInfoFromDic.do", this::dictionary);

        route("appTask/getCommandRecordListPage.do", this::chatPage);
        route("appTask/alarmToCommandCenter.do", this::alarmToCentre);
        route("appTask/getLatestAlarm.do", this::centreVideo);
        route("appTask/sendCommandCenterMessage.do", this::sendMessage);
        route("appTask/uploadHeadImage.do", this::uploadHeadImage);
        route("appTask/getTaskDetailInfo.do", this::taskDetail);
        route("appTask/getUntreatedTaskPage.do", this::openTasks);
        route("appTask/getWorkRecordListPage.do", this::records);
        route("appTask/getSensorInfo.do", this::sensorPage);
        route("appTask/replyTask.do", this::replyTask);
        route("appTask/uploadFile.do", this::uploadFiles);
        route("appTask/releaseTask.do", this::releaseTask);
        route("appTask/getCrashSensorList.do", this::crashSensors);
        route("appTask/getCrashInfo.do", this::crashInfo);
        route("appTask/getUntreatedTaskCount.do", this::taskCounts);
        route("appTask/getVideoList.do", this::videoPage);
    }

    private void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void openRoute(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
        open.add(path);
    }

    /** The reply for the path (relative to /preventCrashApp/), or null when there is no such endpoint. */
    Object call(String path, Request r) {
        Endpoint endpoint = routes.get(path);
        if (endpoint == null) return null;
        User me = null;
        if (!open.contains(path)) {
            me = state.userByToken(r.str("token"));
            if (me == null) return fail(CODE_INVALID_TOKEN, "登录已失效，请重新登录");
        }
        return endpoint.call(me, r);
    }

    // ---- replies ----

    static Map<String, Object> reply(boolean success, int code, String message, Object obj) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", success ? "true" : "false");
        map.put("message", message);
        map.put("code", code);
        map.put("obj", obj);
        return map;
    }

    static Map<String, Object> ok(Object obj) {
        return reply(true, CODE_OK, "操作成功", obj);
    }

    static Map<String, Object> ok(String message, Object obj) {
        return reply(true, CODE_OK, message, obj);
    }

    static Map<String, Object> fail(String message) {
        return reply(false, CODE_FAIL, message, null);
    }

    static Map<String, Object> fail(int code, String message) {
        return reply(false, code, message, null);
    }

    // ---- login and users ----

    private Object verify(Request r, boolean register) {
        String phone = r.str("phone");
        if (phone.isEmpty()) return fail("请填入手机号");
        boolean exists = state.user(phone) != null;
        if (register && exists) return fail("该手机号已注册");
        if (!register && !exists) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        state.codes.put(phone, code);
        sms.send(phone, code);
        return ok("验证码已发送", map("verify", md5(code)));
    }

    private Object login(Request r) {
        User u = state.user(r.str("userName"));
        if (u == null || !u.passWord.equalsIgnoreCase(r.str("passWord"))) return fail("用户名或密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return ok("登录成功", userInfo(u));
    }

    private Object updatePassword(Request r) {
        User u = state.user(r.str("userName"));
        if (u == null) return fail("该手机号未注册");
        if (r.str("passWord").isEmpty()) return fail("请填入密码");
        u.passWord = r.str("passWord").toLowerCase();
        return ok("密码修改成功", null);
    }

    /** The phone is the user name; a code must have been sent to it by RegisterVerify.do. */
    private Object register(Request r) {
        String userName = r.str("userName");
        if (userName.isEmpty()) return fail("请填入手机号");
        if (state.user(userName) != null) return fail("该手机号已注册");
        if (state.codes.get(userName) == null) return fail("请先获取验证码");
        if (r.str("passWord").isEmpty()) return fail("请填入密码");
        User u = new User();
        u.id = state.nextUserId();
        u.userName = userName;
        u.name = userName;
        u.realName = r.str("realName");
        u.passWord = r.str("passWord").toLowerCase();
        u.headimage = "";
        state.users.add(u);
        state.codes.remove(userName);
        return ok("注册成功", null);
    }

    private Object projectByToken(User me, Request r) {
        for (Project p : state.projects) {
            if (p.projectToken.equalsIgnoreCase(r.str("projectToken"))) return ok(idName(p.id, p.name));
        }
        return fail("项目号不存在，请确认后重新输入");
    }

    private Object unitTypes(User me, Request r) {
        int projectId = r.integer("projectId");
        if (state.project(projectId) == null) return fail("项目不存在");
        List<Object> list = new ArrayList<>();
        for (Unit u : state.units) if (u.projectId == projectId && u.parentId == 0) list.add(idName(u.id, u.name));
        return ok(list);
    }

    private Object unitChildren(User me, Request r) {
        int parentId = r.integer("danweiId");
        if (state.unit(parentId) == null) return fail("单位不存在");
        List<Object> list = new ArrayList<>();
        for (Unit u : state.units) if (u.parentId == parentId) list.add(idName(u.id, u.name));
        return ok(list);
    }

    /** roleId is the picked department; the user joins its project. */
    private Object bind(User me, Request r) {
        Unit unit = state.unit(r.integer("roleId"));
        if (unit == null) return fail("请选择部门");
        me.roleId = unit.id;
        if (!me.projectIds.contains(unit.projectId)) me.projectIds.add(unit.projectId);
        return ok("绑定成功", null);
    }

    /** Members of a department (or of every department under a unit). */
    private Object contacts(User me, Request r) {
        int unitId = r.integer("danweiId");
        List<Object> list = new ArrayList<>();
        for (User u : state.users) {
            if (isUnder(u.roleId, unitId)) {
                Unit role = state.unit(u.roleId);
                // No avatar is sent as null: the contact list hands the URL to Picasso, which refuses "".
                list.add(map("realName", u.realName, "phone", u.userName, "roleName", role.name,
                        "headimage", u.headimage == null || u.headimage.isEmpty() ? null : u.headimage));
            }
        }
        return ok(page(list, r));
    }

    private boolean isUnder(int unitId, int ancestorId) {
        for (Unit u = state.unit(unitId); u != null; u = state.unit(u.parentId)) {
            if (u.id == ancestorId) return true;
        }
        return false;
    }

    /** Units (second level of the tree) of the user's projects, each with its departments. */
    private Object departments(User me, Request r) {
        List<Object> list = new ArrayList<>();
        for (Unit u : state.units) {
            Unit parent = state.unit(u.parentId);
            if (parent == null || parent.parentId != 0 || !me.projectIds.contains(u.projectId)) continue;
            List<Object> roles = new ArrayList<>();
            for (Unit child : state.units) if (child.parentId == u.id) roles.add(map("id", child.id, "roleName", child.name));
            list.add(map("id", u.id, "name", u.name, "roleList", roles));
        }
        return ok(list);
    }

    private Object uploadHeadImage(User me, Request r) {
        if (r.files.isEmpty()) return fail("请选择头像");
        me.headimage = store(r.files.get(0));
        return ok("上传成功", map("headImage", me.headimage));
    }

    private Object version(Request r) {
        State.Version v = state.version;
        if (v == null) return fail("暂无版本信息");
        String flag = r.integer("code") < v.code ? "1" : "0";
        return ok(map("updateFlag", flag, "description", v.description, "url", apiBase + "files/" + v.file));
    }

    // ---- projects, work areas, railways, sensors, videos ----

    private Object myProjects(User me, Request r) {
        List<Object> list = new ArrayList<>();
        for (Project p : state.projects) if (me.projectIds.contains(p.id)) list.add(idName(p.id, p.name));
        return ok(list);
    }

    private Object myWorkAreas(User me, Request r) {
        List<Object> list = new ArrayList<>();
        for (State.WorkArea w : state.workAreas) if (me.projectIds.contains(w.projectId)) list.add(idName(w.id, w.name));
        return ok(list);
    }

    private Object workAreasOfProject(User me, Request r) {
        int projectId = r.integer("projectId");
        if (state.project(projectId) == null) return fail("请先选择项目");
        List<Object> list = new ArrayList<>();
        for (State.WorkArea w : state.workAreas) if (w.projectId == projectId) list.add(idName(w.id, w.name));
        return ok(list);
    }

    private Object railways(User me, Request r) {
        int projectId = r.integer("projectId");
        int workAreaId = r.integer("workAreaId");
        List<Object> list = new ArrayList<>();
        for (State.Railway w : state.railways) {
            if (me.projectIds.contains(w.projectId) && (projectId == 0 || w.projectId == projectId)
                    && (workAreaId == 0 || w.workAreaId == workAreaId)) {
                list.add(idName(w.id, w.name));
            }
        }
        return ok(list);
    }

    /** Sensors and videos of the chosen project / work area / railway ("" = all), with the status counts. */
    private Object sensorsAndStatus(User me, Request r) {
        int projectId = r.integer("projectId");
        int workAreaId = r.integer("workAreaId");
        int railwayId = r.integer("railwayId");
        List<Object> sensors = new ArrayList<>();
        int online = 0, offline = 0, crash = 0, low = 0;
        for (Sensor s : state.sensors) {
            if (!matches(me, s.projectId, s.workAreaId, s.railwayId, projectId, workAreaId, railwayId)) continue;
            sensors.add(sensorInfo(s));
            switch (s.status) {
                case "1": online++; break;
                case "2": crash++; break;
                case "3": low++; break;
                case "4": offline++; break;
                default: break;
            }
        }
        List<Object> videos = new ArrayList<>();
        for (Video v : state.videos) {
            if (matches(me, v.projectId, v.workAreaId, v.railwayId, projectId, workAreaId, railwayId)) videos.add(video(v, null));
        }
        Map<String, Object> status = map("onlineCount", online, "offlineCount", offline, "crashCount", crash,
                "lowBatteryCount", low, "videoCount", videos.size());
        return ok(map("sensorList", sensors, "status", status, "videoList", videos));
    }

    private static boolean matches(User me, int p, int w, int rw, int projectId, int workAreaId, int railwayId) {
        return me.projectIds.contains(p) && (projectId == 0 || p == projectId)
                && (workAreaId == 0 || w == workAreaId) && (railwayId == 0 || rw == railwayId);
    }

    private Object sensorPage(User me, Request r) {
        int workAreaId = r.integer("workAreaId");
        List<Object> list = new ArrayList<>();
        for (Sensor s : state.sensors) {
            if (me.projectIds.contains(s.projectId) && (workAreaId == 0 || s.workAreaId == workAreaId)) list.add(sensorInfo(s));
        }
        return ok(page(list, r));
    }

    private Object videoPage(User me, Request r) {
        int type = r.integer("type");
        List<Object> list = new ArrayList<>();
        for (Video v : state.videos) {
            if (me.projectIds.contains(v.projectId) && (type == 0 || v.type == type)) list.add(video(v, null));
        }
        return ok(page(list, r));
    }

    private Object uploadAddress(User me, Request r) {
        try {
            me.bdlat = Double.parseDouble(r.str("bdlat"));
            me.bdlng = Double.parseDouble(r.str("bdlng"));
        } catch (NumberFormatException e) {
            return fail("位置信息有误");
        }
        return ok("位置已上传", null);
    }

    // ---- alarms ----

    private Object alarmCount(User me, Request r) {
        return ok(map("alarmCount", state.untreatedAlarms(me).size()));
    }

    private Object untreatedAlarms(User me, Request r) {
        int workAreaId = r.integer("workAreaId");
        String type = r.str("crashType");
        List<Alarm> alarms = new ArrayList<>();
        for (Alarm a : state.untreatedAlarms(me)) {
            if ((workAreaId == 0 || state.sensor(a.sensorId).workAreaId == workAreaId) && (type.isEmpty() || type.equals(a.alarmType))) {
                alarms.add(a);
            }
        }
        alarms.sort(Comparator.comparing((Alarm a) -> a.createtime).thenComparingInt(a -> a.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Alarm a : alarms) list.add(warningRecord(a));
        return ok(page(list, r));
    }

    private Object alarmDetail(Request r, boolean treatedOnly) {
        Alarm a = state.alarm(r.integer("alarmId"));
        if (a == null) return fail("预警记录不存在");
        if (treatedOnly && !a.treated) return fail("该预警尚未处理");
        return ok(warningRecord(a));
    }

    /** Stores the reply, pictures and videos and moves the alarm to the treated ones. */
    private Object treatAlarm(User me, Request r) {
        Alarm a = state.alarm(r.integer("alarmId"));
        if (a == null) return fail("预警记录不存在");
        if (a.treated) return fail("该预警已处理");
        if (r.str("content").isEmpty()) return fail("请输入处理内容");
        a.treated = true;
        a.content = r.str("content");
        a.completetime = now();
        a.treatedBy = me.id;
        a.treatedPics = split(r.str("pic_url"));
        a.treatedVideos = split(r.str("video_url"));
        Sensor s = state.sensor(a.sensorId);
        if (s != null && "2".equals(s.status)) {
            boolean stillCrashed = false;
            for (Alarm other : state.alarms) stillCrashed |= other.sensorId == s.id && !other.treated;
            if (!stillCrashed) s.status = "1";
        }
        return ok("处理成功", null);
    }

    private Object dictionary(User me, Request r) {
        List<Object> list = new ArrayList<>();
        List<Dic> dics = state.dictionary.get(r.str("type"));
        if (dics != null) for (Dic d : dics) list.add(map("dic_key", d.dic_key, "dic_value", d.dic_value));
        return ok(list);
    }

    private String alarmTypeText(String key) {
        List<Dic> dics = state.dictionary.get("alarmType");
        if (dics != null) for (Dic d : dics) if (d.dic_key.equals(key)) return d.dic_value;
        return "碰撞";
    }

    // ---- command centres and their chat ----

    private Object centres(User me, Request r) {
        List<Object> list = new ArrayList<>();
        for (Centre c : state.centres) if (me.projectIds.contains(c.projectId)) list.add(idName(c.id, c.name));
        return ok(list);
    }

    /** Page 1 is the newest pageSize messages; each page is in time order. */
    private Object chatPage(User me, Request r) {
        Centre c = state.centre(r.integer("commandId"));
        if (c == null) return fail("指挥中心不存在");
        List<Message> all = state.messagesOf(c.id);
        int size = Math.max(1, r.integer("pageSize"));
        long end = all.size() - (long) (Math.max(1, r.integer("pageNumber")) - 1) * size;
        List<Object> list = new ArrayList<>();
        for (long i = Math.max(0, end - size); i < end; i++) list.add(message(all.get((int) i)));
        return ok(list);
    }

    /** Posts the alarm into the chat of its project's command centre and answers that centre. */
    private Object alarmToCentre(User me, Request r) {
        Alarm a = state.alarm(r.integer("alarmId"));
        if (a == null) return fail("预警记录不存在");
        Sensor s = state.sensor(a.sensorId);
        Centre centre = null;
        for (Centre c : state.centres) {
            if (centre == null && c.projectId == s.projectId) centre = c;
        }
        if (centre == null) return fail("该项目没有指挥中心");
        String zh = r.str("zh").isEmpty() ? s.zh : r.str("zh");
        String type = r.str("alarmType").isEmpty() ? a.alarmType : r.str("alarmType");
        Message m = newMessage(me, centre.id, "桩号" + zh + "于" + a.createtime + "发生" + alarmTypeText(type) + "预警，请指挥中心协调处理", "4");
        m.alarmId = a.id;
        return ok("已发送至指挥中心", map("command_centerId", centre.id));
    }

    /** The video of the newest alarm posted into the centre's chat. */
    private Object centreVideo(User me, Request r) {
        Centre c = state.centre(r.integer("command_centreId"));
        if (c == null) return fail("指挥中心不存在");
        List<Message> all = state.messagesOf(c.id);
        for (int i = all.size() - 1; i >= 0; i--) {
            Alarm a = all.get(i).alarmId == 0 ? null : state.alarm(all.get(i).alarmId);
            if (a != null && state.video(a.videoId) != null) return ok(video(state.video(a.videoId), a.createtime));
        }
        return fail("暂无视频");
    }

    private Object sendMessage(User me, Request r) {
        Centre c = state.centre(r.integer("commandId"));
        if (c == null) return fail("指挥中心不存在");
        if (r.str("content").isEmpty() && r.str("resourceUrl").isEmpty()) return fail("输入内容不能为空");
        Message m = newMessage(me, c.id, r.str("content"), r.str("resType").isEmpty() ? "0" : r.str("resType"));
        m.resourceUrl = r.str("resourceUrl");
        return ok("发送成功", null);
    }

    private Message newMessage(User me, int commandId, String content, String resType) {
        Message m = new Message();
        m.id = state.nextMessageId();
        m.commandId = commandId;
        m.userId = me.id;
        m.createtime = now();
        m.content = content;
        m.resType = resType;
        state.messages.add(m);
        return m;
    }

    // ---- tasks and records ----

    private Object releaseTask(User me, Request r) {
        int type = r.integer("type");
        if (type < 1 || type > 3) return fail("任务类型有误");
        if (r.str("content").isEmpty()) return fail("请输入任务内容");
        Task t = new Task();
        t.type = type;
        if (type == 3) {
            Sensor s = state.sensor(r.integer("sensorId"));
            if (s == null) return fail("请选择撞击点");
            User receiver = state.userById(r.integer("receiveId"));
            if (receiver == null) return fail("请选择推送人员");
            Alarm latest = state.latestAlarm(s.id);
            t.sensorId = s.id;
            t.projectId = s.projectId;
            t.receiveId = receiver.id;
            t.alarmId = latest == null ? 0 : latest.id;
        } else {
            Project p = state.project(r.integer("projectId"));
            if (p == null) return fail("请选择项目");
            t.projectId = p.id;
            t.receiveId = r.integer("receiveId");
        }
        t.id = state.nextTaskId();
        t.sendId = me.id;
        t.theme = r.str("theme");
        t.content = r.str("content");
        t.starttime = r.str("starttime");
        t.endtime = r.str("endtime");
        t.createtime = now();
        t.address = r.str("adress");
        t.bdlng = r.str("bdlng");
        t.bdlat = r.str("bdlat");
        t.pics = split(r.str("picStr"));
        t.videos = split(r.str("videoStr"));
        state.tasks.add(t);
        return ok("发布成功", null);
    }

    /** Open tasks of the user of one type (or a comma list of types), newest first. */
    private Object openTasks(User me, Request r) {
        Set<Integer> types = types(r.str("type"));
        List<Task> tasks = new ArrayList<>();
        for (Task t : state.openTasks(me)) if (types.contains(t.type)) tasks.add(t);
        tasks.sort(Comparator.comparing((Task t) -> t.createtime).thenComparingInt(t -> t.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Task t : tasks) list.add(taskItem(t));
        return ok(page(list, r));
    }

    private Object taskDetail(User me, Request r) {
        Task t = state.task(r.integer("id"));
        if (t == null) return fail("任务不存在");
        return ok(taskItem(t));
    }

    /** Stores the reply, pictures and videos and closes the task. */
    private Object replyTask(User me, Request r) {
        Task t = state.task(r.integer("taskId"));
        if (t == null) return fail("任务不存在");
        if (t.status == 1) return fail("该任务已处理");
        if (t.receiveId != 0 && t.receiveId != me.id) return fail("该任务不是推送给您的");
        if (r.str("reply").isEmpty()) return fail("请输入回复");
        t.status = 1;
        t.reply = r.str("reply");
        t.handlerId = me.id;
        t.completetime = now();
        t.treatedPics = split(r.str("picStr"));
        t.treatedVideos = split(r.str("videoStr"));
        return ok("回复成功", null);
    }

    /**
     * Tasks of the given types and status of the user's projects (or the given one), newest first;
     * with type 3 also the alarms (treated ones for status 1), which carry no taskId.
     */
    private Object records(User me, Request r) {
        Set<Integer> types = types(r.str("type"));
        int status = r.integer("status");
        int projectId = r.integer("projectId");
        List<Object[]> rows = new ArrayList<>();
        for (Task t : state.tasks) {
            if (types.contains(t.type) && t.status == status && inProject(me, t.projectId, projectId)) {
                Sensor s = state.sensor(t.sensorId);
                Alarm a = state.alarm(t.alarmId);
                rows.add(new Object[]{t.completetime != null ? t.completetime : t.createtime, map("id", t.id,
                        "taskId", String.valueOf(t.id), "type", t.type, "createtime", t.createtime, "theme", t.theme,
                        "zh", s == null ? null : s.zh, "alarmType", t.type != 3 ? null : a == null ? "1" : a.alarmType)});
            }
        }
        if (types.contains(3)) {
            for (Alarm a : state.alarms) {
                Sensor s = state.sensor(a.sensorId);
                if (a.treated == (status == 1) && inProject(me, s.projectId, projectId)) {
                    rows.add(new Object[]{a.completetime != null ? a.completetime : a.createtime,
                            map("id", a.id, "createtime", a.createtime, "zh", s.zh, "alarmType", a.alarmType)});
                }
            }
        }
        rows.sort(Comparator.comparing((Object[] row) -> (String) row[0]).reversed());
        List<Object> list = new ArrayList<>();
        for (Object[] row : rows) list.add(row[1]);
        return ok(page(list, r));
    }

    private static boolean inProject(User me, int taskProject, int wanted) {
        return me.projectIds.contains(taskProject) && (wanted == 0 || taskProject == wanted);
    }

    private static Set<Integer> types(String list) {
        Set<Integer> types = new HashSet<>();
        for (String s : list.split(",")) {
            try {
                types.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException ignored) {
                // not a type
            }
        }
        if (types.isEmpty()) Collections.addAll(types, 1, 2, 3);
        return types;
    }

    /** totalCount / monthCount: tasks the user closed (all time / this month); untreateCount: open ones. */
    private Object taskCounts(User me, Request r) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int total = 0, thisMonth = 0;
        for (Task t : state.tasks) {
            if (t.status == 1 && t.handlerId == me.id) {
                total++;
                if (t.completetime != null && t.completetime.startsWith(month)) thisMonth++;
            }
        }
        return ok(map("totalCount", total, "monthCount", thisMonth, "untreateCount", state.openTasks(me).size()));
    }

    // ---- collision points ----

    private Object crashSensors(User me, Request r) {
        List<Object> list = new ArrayList<>();
        for (Sensor s : state.sensors) {
            if (me.projectIds.contains(s.projectId) && state.latestAlarm(s.id) != null) list.add(map("id", s.id, "zh", s.zh));
        }
        return ok(list);
    }

    /** The point's newest alarm, its capture pictures, and the project members near the point. */
    private Object crashInfo(User me, Request r) {
        Sensor s = state.sensor(r.integer("sensorId"));
        if (s == null) return fail("撞击点不存在");
        Alarm a = state.latestAlarm(s.id);
        List<Object> users = new ArrayList<>();
        for (User u : state.users) {
            if (u.projectIds.contains(s.projectId) && u.bdlat != null && u.bdlng != null
                    && distance(number(s.bdlat), number(s.bdlng), u.bdlat, u.bdlng) <= NEARBY_METRES) {
                users.add(map("id", u.id, "realName", u.realName));
            }
        }
        Object alarm = a == null ? null : map("id", a.id, "alarmType", a.alarmType, "createtime", a.createtime);
        return ok(map("alarm", alarm, "resourceList", pics(a == null ? null : a.capturePics), "userList", users));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    // ---- files ----

    private Object uploadFiles(User me, Request r) {
        if (r.files.isEmpty()) return fail("请选择文件");
        StringBuilder urls = new StringBuilder();
        for (Part p : r.files) {
            if (urls.length() > 0) urls.append(',');
            urls.append(store(p));
        }
        return ok("上传成功", map("urlStr", urls.toString()));
    }

    /** Keeps the file in memory and answers its URL. */
    private String store(Part p) {
        String name = "f" + (state.files.size() + 1) + "-" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        state.files.put(name, new State.StoredFile(p.contentType, p.bytes));
        return apiBase + "files/" + name;
    }

    // ---- the app's bean shapes ----

    private static Map<String, Object> idName(int id, String name) {
        return map("id", id, "name", name);
    }

    private Map<String, Object> userInfo(User u) {
        return map("id", u.id, "userName", u.userName, "name", u.name, "realName", u.realName, "token", u.token,
                "headimage", u.headimage, "hasRelation", u.hasRelation());
    }

    private Map<String, Object> sensorInfo(Sensor s) {
        int crashCount = 0;
        for (Alarm a : state.alarms) if (a.sensorId == s.id) crashCount++;
        return map("id", s.id, "deviceId", s.deviceId, "zh", s.zh, "model", s.model, "status", s.status,
                "crashCount", crashCount, "bdlat", s.bdlat, "bdlng", s.bdlng);
    }

    /** A video node; with an alarm time, starttime/endtime frame the recording around it. */
    private static Map<String, Object> video(Video v, String alarmTime) {
        String start = null, end = null;
        if (alarmTime != null) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long t = f.parse(alarmTime).getTime();
                start = f.format(new Date(t - 30000));
                end = f.format(new Date(t + 30000));
            } catch (ParseException ignored) {
                // no playback window
            }
        }
        return map("nodeId", v.nodeId, "nodeName", v.nodeName, "deviceId", v.deviceId, "channelNum", v.channelNum,
                "remark", v.remark, "username", v.username, "userpwd", v.userpwd, "accessToken", v.accessToken,
                "starttime", start, "endtime", end, "bdlat", v.bdlat, "bdlng", v.bdlng, "defaultPic", v.defaultPic);
    }

    private Map<String, Object> warningRecord(Alarm a) {
        Sensor s = state.sensor(a.sensorId);
        Project p = state.project(s.projectId);
        Video v = state.video(a.videoId);
        return map("id", a.id, "sensorId", a.sensorId, "zh", s.zh, "projectName", p == null ? null : p.name,
                "alarmType", a.alarmType, "createtime", a.createtime, "content", a.content, "completetime", a.completetime,
                "video", v == null ? null : video(v, a.createtime), "capturePicList", pics(a.capturePics),
                "treatedPicList", pics(a.treatedPics), "treatedVideoList", pics(a.treatedVideos));
    }

    private Map<String, Object> taskItem(Task t) {
        Project p = state.project(t.projectId);
        Sensor s = state.sensor(t.sensorId);
        Alarm a = state.alarm(t.alarmId);
        Video v = a == null ? null : state.video(a.videoId);
        User handler = state.userById(t.handlerId != 0 ? t.handlerId : t.receiveId);
        return map("id", t.id, "type", String.valueOf(t.type), "theme", t.theme, "content", t.content,
                "createtime", t.createtime, "starttime", t.starttime, "endtime", t.endtime,
                "projectName", p == null ? null : p.name, "sensorId", t.sensorId, "zh", s == null ? null : s.zh,
                "alarmType", t.type != 3 ? null : a == null ? "1" : a.alarmType,
                "receiveName", handler == null ? null : handler.realName,
                "receivePhone", handler == null ? null : handler.userName, "reply", t.reply,
                "video", v == null ? null : video(v, a.createtime),
                "capturePicList", pics(a == null ? null : a.capturePics),
                "captureVideoList", pics(a == null ? null : a.captureVideos),
                "untreatedPicList", pics(t.pics), "untreatedVideoList", pics(t.videos),
                "treatedPicList", pics(t.treatedPics), "treatedVideoList", pics(t.treatedVideos));
    }

    private Map<String, Object> message(Message m) {
        User u = state.userById(m.userId);
        Alarm a = m.alarmId == 0 ? null : state.alarm(m.alarmId);
        return map("userId", m.userId, "realName", u == null ? null : u.realName, "headimage", u == null ? null : u.headimage,
                "createtime", m.createtime, "content", m.content, "resType", m.resType, "alarmId", m.alarmId,
                "alarmResourceList", pics(a == null ? null : a.capturePics));
    }

    /** PicBean list: [{"url":...}]; never null. */
    private static List<Object> pics(List<String> urls) {
        List<Object> list = new ArrayList<>();
        if (urls != null) for (String url : urls) list.add(map("url", url));
        return list;
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** pageNumber is 1-based; pageSize defaults to 10. */
    static <T> List<T> page(List<T> all, Request r) {
        int size = r.integer("pageSize") > 0 ? r.integer("pageSize") : 10;
        long from = (long) (Math.max(1, r.integer("pageNumber")) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** A comma list of URLs, blanks dropped. */
    static List<String> split(String list) {
        List<String> urls = new ArrayList<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) urls.add(s.trim());
        return urls;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, as the app's AppUtil.MD5. */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
