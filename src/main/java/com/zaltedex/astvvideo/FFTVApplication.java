/*
 * Holds process-wide app state in public static fields that other code reads and writes, with
 * timing values in milliseconds. At startup the app installs MultiDex, initializes the cache
 * library, starts the long-running service and registers a global RxJava error handler, in that
 * order. The static helper showLoginCheckError shows a toast and sends the user to the account
 * screen, replacing the current task.
 */
package com.zaltedex.astvvideo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.zaltedex.astvvideo.alarm.LongRunningService;
import com.zaltedex.astvvideo.bean.BaseDataBean;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.haohaohu.cachemanage.CacheUtil;
import com.haohaohu.cachemanage.CacheUtilConfig;
import com.haohaohu.cachemanage.strategy.KeyStoreEncryptStrategy;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

public class FFTVApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static FFTVApplication _context;
    public static  BaseDataBean baseDataBean;
    public static boolean login = false;
    public static boolean isLogout = false;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String token = "";
    public static String avatar = "";
    public static String email = "未设置";
    public static String mobile = "未设置";
    public static String authcode = "";
    public static String account = "";
    public static String wxkf = "";
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static int cacheTime = 30 * 60 * 1000; // 默认:30分钟
    public static int API_INDEX = 0; // 当前使用接口
    public static long vipDate = 0;
    public static int VIP_MODE = 0;
    public static int LIVE_CHANGE_SOURCE_TIMER = 5 * 1000; // 默认：5秒
    /**
     * Choices of 5000, 7000 and 9000 ms; the default LIVE_CHANGE_SOURCE_TIMER equals the first
     * entry.
     */
    public static final int[] LIVE_CHANGE_SOURCE_TIMER_NUMBERS = new int[]{5 * 1000, 7 * 1000, 9 * 1000};
    /**
     * 60 * 60 * 1000 * 2 = 7,200,000 ms, well within int range.
     */
    public static int LIVE_NO_ACTION_HOUR = 60 * 60 * 1000 * 2; // 默认：两小时
    public static int PLAYER_CHANGE_SOURCE_TIMER = 10 * 1000; // 默认：10秒
    public static String KF_WECHAT = "";
    public static String LIVE_KF_TIPS = "请联系客服";
    public static int EC_LOGIN_CHECK_ERROR = 111; // login error code

    /**
     * 5 * 3 * 1000 = 15,000 ms.
     */
    public static final int LIVE_SHOW_KF_TIME = 5*3*1000;
    public static final int TV_PLAYER_BEFORE_BUFFER_TIME = 5 * 1000;
    public static final int TAG_FEATURE_POSITION = 0;


    public static FFTVApplication getInstance() {
        return _context;
    }

    //Add Multidex Support
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything that runs afterwards.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _context = this;
        // Initialized before the service starts so code running from that point on can read and
        // write the cache.
        CacheUtil.init(CacheUtilConfig.builder(this)
                .setIEncryptStrategy(new KeyStoreEncryptStrategy(this, "cacheUtil"))
                .allowMemoryCache(true)
                .allowEncrypt(false)
                .preventPowerDelete(true)
                .build()
        );

        Intent intent = new Intent(this, LongRunningService.class);
        startService(intent);

        setRxJavaErrorHandler();
    }

    private void setRxJavaErrorHandler() {
        // RxJava sends errors it cannot deliver to a subscriber to this handler; without one, its
        // default behaviour is to crash the thread.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e)  {
                // Undeliverable errors are logged with their cause and dropped; I/O errors and
                // interrupts are ignored without logging.
                if (e instanceof  UndeliverableException) {
                    Log.d("App", "UndeliverableException=" + e.getCause());
                    return;
                } else if (e instanceof IOException) {
                    return;
                } else if (e instanceof InterruptedException) {
                    return;
                } else if ((e instanceof NullPointerException) ||
                        (e instanceof IllegalArgumentException)) {
                    // Likely programming errors are passed to the current thread's
                    // uncaught-exception handler, so they still surface.
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                } else if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    return;
                } else {
                    // Any other type is only logged.
                    Log.d("App", "unknown exception=" + e);
                }

            }
        });
    }

    public static void showLoginCheckError(final Activity ac, String msg) {
        // A null or empty message falls back to the string resource.
        final String m = TextUtils.isEmpty(msg) ? ac.getResources().getString(R.string.ec_login_check_error) : msg;
        // The toast is posted to the UI thread, but startActivity and finish below run on the
        // calling thread.
        ac.runOnUiThread(() -> Toast.makeText(ac, m, Toast.LENGTH_SHORT).show());

        Intent intent = new Intent(ac, AccountActivity.class);
        // NEW_TASK plus CLEAR_TASK removes the existing back stack, leaving the account screen as
        // the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ac.startActivity(intent);
        ac.finish();
    }

    public static boolean reload1 = false;
    public static boolean reload2 = true;
    public static boolean reload3 = true;
    public static boolean reload4 = true;
    public static boolean reload5 = true;
    public static boolean isReloading = true;
}
