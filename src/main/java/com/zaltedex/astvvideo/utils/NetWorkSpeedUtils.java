/*
 * startShowNetSpeed starts a java.util.Timer, and stopShowNetSpeed cancels it. The timer calls
 * showNetSpeed once a second on its own thread. Each tick reads the app uid's received-byte
 * counter, turns the change since the last tick into a rate and posts it to the handler's thread.
 * The last byte count and timestamp are the state carried between ticks. Starting again while
 * running does nothing, and stopping allows a fresh start.
 */
package com.zaltedex.astvvideo.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the app's download speed once a second and sends it to the handler as message 100 with
 * the text, e.g. "123 kb/s", in obj.
 */
public class NetWorkSpeedUtils {
    public static final int MSG_NET_SPEED = 100;
    private static final long PERIOD = 1000;

    private final Context mContext;
    private final Handler mHandler;
    private Timer mTimer;
    private long lastTotalRxBytes;
    private long lastTimeStamp;

    public NetWorkSpeedUtils(Context context, Handler handler) {
        mContext = context.getApplicationContext();
        mHandler = handler;
    }

    public synchronized void startShowNetSpeed() {
        if (mTimer != null) {
            return;
        }
        // The baseline is taken before scheduling, so the first tick, one period later, measures
        // about one second of traffic.
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = SystemClock.elapsedRealtime();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showNetSpeed();
            }
        }, PERIOD, PERIOD);
    }

    public synchronized void stopShowNetSpeed() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private long getTotalRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        // When the platform cannot count, every reading is 0, so the rate stays at 0 kb/s.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = SystemClock.elapsedRealtime();
        long elapsed = Math.max(1, nowTimeStamp - lastTimeStamp);
        // E.g. 2,048,000 bytes in 1000 ms gives 2,048,000*1000/1000/1024 = 2000. max(1) prevents
        // division by zero, and max(0) keeps a counter drop from giving a negative rate. Integer
        // division truncates.
        long speed = Math.max(0, nowTotalRxBytes - lastTotalRxBytes) * 1000 / elapsed / 1024;
        lastTotalRxBytes = nowTotalRxBytes;
        lastTimeStamp = nowTimeStamp;
        Message msg = mHandler.obtainMessage(MSG_NET_SPEED, speed + " kb/s");
        mHandler.sendMessage(msg);
    }
}
