// Stand-in for the app's REST server (preventCrashApp): the in-memory data it works on, seeded from
// stub-server-seed.json on the classpath. Tests read and change it through StubServer.state().
package com.alvivik.anticollision.server;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    public static class User {
        public int id;
        public String userName;          // the phone number
        public String passWord;          // lowercase hex MD5, as the app sends it
        public String name;
        public String realName;
        public String token;             // null until the user logs in (or seeded)
        public String headimage;
        public List<Integer> projectIds = new ArrayList<>();
        public int roleId;               // the department (unit leaf) the user is bound to
        public Double bdlat;             // last uploaded position
        public Double bdlng;

        public String hasRelation() {
            return projectIds.isEmpty() ? "2" : "1";
        }
    }

    public static class Project {
        public int id;
        public String name;
        public String projectToken;      // the 5-character code a user types to bind
    }

    /** Unit tree of a project: unit type (parentId 0) -> unit -> department. */
    public static class Unit {
        public int id;
        public int projectId;
        public int parentId;
        public String name;
    }

    public static class WorkArea {
        public int id;
        public int projectId;
        public String name;
    }

    public static class Railway {
        public int id;
        public int projectId;
        public int workAreaId;
        public String name;
    }

    public static class Sensor {
        public int id;
        public String deviceId;
        public String zh;
        public String model;
        public String status;            // "1" online, "2" collision, "3" low battery, "4" offline
        public int projectId;
        public int workAreaId;
        public int railwayId;
        public String bdlat;
        public String bdlng;
    }

    public static class Video {
        public int nodeId;
        public int type;                 // 1 fixed, 2 single-soldier
        public String nodeName;
        public String deviceId;
        public String channelNum;
        public String remark;            // the stream URL
        public String username;
        public String userpwd;
        public String accessToken;
        public String defaultPic;
        public int projectId;
        public int workAreaId;
        public int railwayId;
        public String bdlat;
        public String bdlng;
    }

    public static class Alarm {
        public int id;
        public int sensorId;
        public String alarmType;         // dictionary "alarmType" key
        public String createtime;
        public int videoId;              // the camera that recorded it (Video.nodeId), 0 = none
        public List<String> capturePics = new ArrayList<>();
        public List<String> captureVideos = new ArrayList<>();
        public boolean treated;
        public String content;
        public String completetime;
        public int treatedBy;
        public List<String> treatedPics = new ArrayList<>();
        public List<String> treatedVideos = new ArrayList<>();
    }

    public static class Task {
        public int id;
        public int type;                 // 1 daily, 2 traffic, 3 collision
        public int status;               // 0 open, 1 closed
        public int sendId;
        public int receiveId;            // 0 = every member of the project
        public int projectId;
        public int sensorId;
        public String theme;
        public String content;
        public String starttime;
        public String endtime;
        public String createtime;
        public String address;
        public String bdlng;
        public String bdlat;
        public List<String> pics = new ArrayList<>();
        public List<String> videos = new ArrayList<>();
        public int alarmId;              // collision tasks: the sensor's latest alarm when published
        public String reply;
        public int handlerId;
        public String completetime;
        public List<String> treatedPics = new ArrayList<>();
        public List<String> treatedVideos = new ArrayList<>();
    }

    public static class Centre {
        public int id;
        public int projectId;
        public String name;
    }

    public static class Message {
        public int id;
        public int commandId;
        public int userId;
        public String createtime;
        public String content;
        public String resType;           // "0" text ... "4" alarm link
        public String resourceUrl;
        public int alarmId;
    }

    public static class Dic {
        public String dic_key;
        public String dic_value;
    }

    public static class Version {
        public int code;
        public String name;
        public String description;
        public String file;              // served from stub-server-files/ on the classpath
    }

    public static class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        public StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public List<User> users = new ArrayList<>();
    public List<Project> projects = new ArrayList<>();
    public List<Unit> units = new ArrayList<>();
    public List<WorkArea> workAreas = new ArrayList<>();
    public List<Railway> railways = new ArrayList<>();
    public List<Sensor> sensors = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Alarm> alarms = new ArrayList<>();
    public List<Task> tasks = new ArrayList<>();
    public List<Centre> centres = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public Map<String, List<Dic>> dictionary = new HashMap<>();
    public Version version;
    /** The last verification code sent to each phone (cleared when it is used to register). */
    public Map<String, String> codes = new HashMap<>();
    /** Uploaded files by name, served at /preventCrashApp/files/NAME. */
    public Map<String, StoredFile> files = new LinkedHashMap<>();

    /** Reads the seed from the classpath; "${base}" in it becomes the server's base URL. */
    static State load(String baseUrl) {
        try (InputStream in = State.class.getResourceAsStream("/stub-server-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stub-server-seed.json is not on the classpath");
            }
            String json = new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", baseUrl);
            return new Gson().fromJson(json, State.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- look-ups (null when absent) ----

    public User user(String userName) {
        for (User u : users) if (u.userName.equals(userName)) return u;
        return null;
    }

    public User userById(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users) if (token.equals(u.token)) return u;
        return null;
    }

    public String lastCode(String phone) {
        return codes.get(phone);
    }

    public Project project(int id) {
        for (Project p : projects) if (p.id == id) return p;
        return null;
    }

    public Unit unit(int id) {
        for (Unit u : units) if (u.id == id) return u;
        return null;
    }

    public Sensor sensor(int id) {
        for (Sensor s : sensors) if (s.id == id) return s;
        return null;
    }

    public Video video(int nodeId) {
        for (Video v : videos) if (v.nodeId == nodeId) return v;
        return null;
    }

    public Alarm alarm(int id) {
        for (Alarm a : alarms) if (a.id == id) return a;
        return null;
    }

    public Task task(int id) {
        for (Task t : tasks) if (t.id == id) return t;
        return null;
    }

    public Centre centre(int id) {
        for (Centre c : centres) if (c.id == id) return c;
        return null;
    }

    /** The sensor's newest alarm, or null. */
    public Alarm latestAlarm(int sensorId) {
        Alarm latest = null;
        for (Alarm a : alarms) {
            if (a.sensorId == sensorId && (latest == null || a.createtime.compareTo(latest.createtime) > 0)) latest = a;
        }
        return latest;
    }

    public List<Message> messagesOf(int commandId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) if (m.commandId == commandId) list.add(m);
        return list;
    }

    /** Untreated alarms of the user's projects. */
    public List<Alarm> untreatedAlarms(User user) {
        List<Alarm> list = new ArrayList<>();
        for (Alarm a : alarms) {
            Sensor s = sensor(a.sensorId);
            if (!a.treated && s != null && user.projectIds.contains(s.projectId)) list.add(a);
        }
        return list;
    }

    /** Open tasks addressed to the user, or to every member of one of the user's projects. */
    public List<Task> openTasks(User user) {
        List<Task> list = new ArrayList<>();
        for (Task t : tasks) {
            if (t.status == 0 && (t.receiveId == user.id || (t.receiveId == 0 && user.projectIds.contains(t.projectId)))) {
                list.add(t);
            }
        }
        return list;
    }

    int nextUserId() {
        int max = 0;
        for (User u : users) max = Math.max(max, u.id);
        return max + 1;
    }

    int nextTaskId() {
        int max = 0;
        for (Task t : tasks) max = Math.max(max, t.id);
        return max + 1;
    }

    int nextMessageId() {
        int max = 0;
        for (Message m : messages) max = Math.max(max, m.id);
        return max + 1;
    }
}
