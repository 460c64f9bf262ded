package com.alvivik.anticollision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alvivik.anticollision.server.StubServer;
import com.alvivik.anticollision.store.BaseInfoSP;
import com.alvivik.anticollision.ui.login.bean.UserInfo;
import com.alvivik.anticollision.ui.video.PlayVideoActivity;
import com.alvivik.anticollision.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.squareup.picasso.Picasso;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app in Robolectric against the server stand-in, started in-process for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static StubServer server;

    /** The app's requests run on these, counted, so that a test can wait until every reply is handed on. */
    private static final AtomicInteger busyTasks = new AtomicInteger();
    private static final Scheduler IO = Schedulers.from(counted(Executors.newCachedThreadPool()));
    private static final Scheduler SINGLE = Schedulers.from(counted(Executors.newSingleThreadExecutor()));

    static {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> IO);
        RxJavaPlugins.setSingleSchedulerHandler(scheduler -> SINGLE);
    }

    private final List<Activity> liveActivities = new ArrayList<>();

    private static Executor counted(Executor executor) {
        return task -> {
            busyTasks.incrementAndGet();
            executor.execute(() -> {
                try {
                    task.run();
                } finally {
                    busyTasks.decrementAndGet();
                }
            });
        };
    }

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("anticollision.server", server.getBaseUrl());
    }

    /** FileProvider keeps its roots in a static cache, but each test has its own storage dirs. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Nothing of a test may go on into the next one's set-up, where the main looper runs before
     * Robolectric has its new application: requests still on their way, screens that were never
     * destroyed (a count-down's timer ticks on), and Picasso's one instance with its loads.
     */
    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                liveActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    @After
    public void leaveNothingRunning() throws Exception {
        awaitIdle();
        for (int i = liveActivities.size() - 1; i >= 0; i--) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(liveActivities.get(i));
        }
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso picasso = (Picasso) singleton.get(null);
        if (picasso != null) {
            singleton.set(null, null);
            picasso.shutdown();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("anticollision.server");
    }

    /** Waits until no request is on its way and the main looper has nothing left to run. */
    protected static void awaitIdle() throws Exception {
        await(() -> busyTasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs the main looper until the condition holds, while requests finish on their threads. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until a toast with the given text shows. */
    protected static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Asks for a verification code for the phone and waits until the button counts down. */
    protected static void requestCode(Activity activity, String phone) throws Exception {
        type(activity.getWindow().getDecorView(), R.id.edit_phone, phone);
        click(activity.findViewById(R.id.btn_get_verificate_code));
        await(() -> text(activity, R.id.btn_get_verificate_code).contains("秒"));
    }

    /** Touches a PopupViewLayout or CustomSpinnerLayout. */
    protected static void tapAnchor(View layout) {
        View anchor = layout.findViewById(R.id.relativelayout);
        long now = SystemClock.uptimeMillis();
        anchor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        anchor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its top and drags it down, as a user pulls to refresh. */
    protected static void pullDown(RecyclerView list) {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        float end = 1 + 100 * list.getResources().getDisplayMetrics().density;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 1, end, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 1, end, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** Taps the layout until its list has loaded and the popup opens, then picks a row. */
    protected static void pick(View layout, int row) throws Exception {
        await(() -> {
            if (shownPopup() == null) {
                tapAnchor(layout);
                Thread.sleep(100);
            }
            return shownPopup() != null;
        });
        pickInShownPopup(row);
    }

    protected static void pickInShownPopup(int row) throws Exception {
        View content = shownPopup().getContentView();
        RecyclerView list = content.findViewById(R.id.recycleview_popup) != null
                ? (RecyclerView) content.findViewById(R.id.recycleview_popup) : (RecyclerView) content.findViewById(R.id.recycleview);
        click(item(list, row));
    }

    /** The server stand-in's reply to a GET of the given API path. */
    protected static String serverGet(String path) throws Exception {
        try (InputStream in = new URL(server.getBaseUrl() + "/preventCrashApp/" + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The row of a list behind its refresh header. */
    protected static View item(RecyclerView list, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row + 1).itemView;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void awaitRows(final RecyclerView list, final int rows) throws Exception {
        await(() -> rows(list) == rows);
    }

    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 1;
    }

    /** Taps the add tile (the last row) and, for pictures, a choice of the bottom dialog. */
    protected static void addFrom(RecyclerView list, int addId, int choiceId) {
        click(item(list, rows(list) - 1).findViewById(addId));
        if (choiceId != 0) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(choiceId));
        }
    }

    /** Taps the video in the given row of the list and returns the address the player got. */
    protected static String playedVideo(Activity activity, RecyclerView list, int row) {
        click(item(list, row).findViewById(R.id.layout_show_video));
        return shadowOf(activity).getNextStartedActivity().getStringExtra(PlayVideoActivity.PLAY_VIDEO_URL);
    }

    /** Adds a small video from the gallery to the list and waits until its upload is answered. */
    protected static void addVideo(Activity activity, RecyclerView list, String name) throws Exception {
        addFrom(list, R.id.layout_add_video, 0);
        pickerReturns(activity, file(name, 100));
        awaitReply();
    }

    /** Adds small pictures from the gallery to the list and waits until their upload is answered. */
    protected static void addPictures(Activity activity, RecyclerView list, String... names) throws Exception {
        addFrom(list, R.id.layout_add_picture, R.id.tv_gallery);
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = file(names[i], 100);
        }
        pickerReturns(activity, files);
        awaitReply();
    }

    /** The picker returns these files; gives the request it answered. */
    protected static Intent pickerReturns(Activity activity, File... files) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ClipData clip = new ClipData("picked", new String[]{"*/*"}, new ClipData.Item(Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
        return request.intent;
    }

    protected static File file(String name, long length) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        return file;
    }

    /** Waits until the screen's progress dialog (an upload or a request) has closed. */
    protected static void awaitReply() throws Exception {
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Logs the user in on the server (password 123456) and stores it as the login screen does. */
    protected static UserInfo logIn(String phone) throws Exception {
        String reply = serverGet("appLogin.do?userName=" + phone + "&passWord=" + AppUtil.MD5("123456"));
        UserInfo userInfo = new Gson().fromJson(new JsonParser().parse(reply).getAsJsonObject().get("obj"), UserInfo.class);
        BaseInfoSP.getInstance().saveInfo(AntiCollisionApplication.getContext(), "config_user_info", userInfo);
        return userInfo;
    }
}
