package com.zaltedex.astvvideo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.GlideApp;

/**
 * The home screen ad: the image at the given size, with a countdown of adTime seconds after
 * which it closes by itself. Back closes it at once.
 */
public class HomeADAlert extends Dialog {

    private Activity activity;
    private int width;
    private int height;
    private String adImage;
    private int adTime;
    private TextView home_ad_time;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            adTime--;
            if (adTime <= 0) {
                dismiss();
            } else {
                showTime();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public HomeADAlert(Activity activity, int width, int height, String adImage, int adTime) {
        super(activity);
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.adImage = adImage;
        this.adTime = adTime;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_ad);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);
        ImageView home_ad_image = findViewById(R.id.home_ad_image);
        home_ad_time = findViewById(R.id.home_ad_time);
        GlideApp.with(activity).load(adImage).into(home_ad_image);
        showTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.removeCallbacks(countDown);
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(countDown);
    }

    private void showTime() {
        home_ad_time.setText(adTime + "秒后关闭");
    }
}
