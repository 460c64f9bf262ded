/*
 * Shows a seconds countdown in a text view. A java.util.Timer task lowers the remaining count once
 * a second on its own thread and posts a message to a Handler, which updates the text and the
 * listener on the handler's thread. init must run before start, since it creates the timer map and
 * the single task. At zero the text returns to the get-code label, the timers and task are
 * cancelled, and onFinish fires.
 */
package com.alvivik.anticollision.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.alvivik.anticollision.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 带倒计时的 TextView
 */
public class CountDownTextView extends AppCompatTextView {

    public static final int COUNT_DOWN_DEFAULT = 60;

    private static final int what_count_down_tick = 1;

    private long mSeconds;
    private Map<Integer, Timer> mTimerMap;
    private TimerTask mTimerTask;

    private OnTickListener onTickListener;

    /**
     * Created without a Looper, so it binds to the thread that builds the view, and text changes
     * run there rather than on the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == what_count_down_tick) {
                if (mSeconds <= 0) {
                    setText(getResources().getString(R.string.btn_get_verificate_code));
                    cancelTick();
                    if (onTickListener != null) {
                        onTickListener.onFinish();
                    }
                } else {
                    setText(getResources().getString(R.string.btn_count_down_seconds, mSeconds));
                    if (onTickListener != null) {
                        onTickListener.onTick();
                    }
                }
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * seconds 时间之后又可以点击发送验证码
     *
     * @param seconds
     */
    public void init(long seconds) {
        mTimerMap = new HashMap<>();
        mSeconds = seconds;
        // A TimerTask can be scheduled only once. After cancelTick, or on a second start with a
        // different id, schedule throws until init builds a new task.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // With init(60), the first run at delay zero shows 59. The run about 59 seconds
                // later drops the count to 0, so onTick fires 59 times before onFinish.
                if (mSeconds > 0) {
                    mSeconds--;
                    mHandler.sendEmptyMessage(what_count_down_tick);
                }
            }
        };
    }

    /**
     * 开始倒数
     */
    public void start(int vewID) {
        if (mTimerMap.get(vewID) == null){
            Timer timer = new Timer();
            mTimerMap.put(vewID, timer);
            mTimerMap.get(vewID).schedule(mTimerTask, 0, 1000);
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelTick() {
        if (mTimerMap != null) {
            // Each Timer is cancelled so its thread ends, and clearing the map lets a later start
            // with the same id create a new Timer. The task itself is cancelled below.
            for (Timer timer : mTimerMap.values()) {
                timer.cancel();
            }
            mTimerMap.clear();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    public interface OnTickListener {
        void onTick();

        void onFinish();
    }
}
