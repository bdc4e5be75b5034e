package com.zaltedex.astvvideo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.personal.MyAccountActivity;

/**
 * Asks to confirm the logout. Confirming signs the user out as the account screen does
 * (MyAccountActivity.logout) and opens the login screen in a new task.
 */
public class LogoutAlert extends Dialog {

    private Activity activity;
    private int width;
    private int height;

    public LogoutAlert(Activity activity, int width, int height) {
        super(activity);
        this.activity = activity;
        this.width = width;
        this.height = height;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_alert);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);
        TextView alert_title = findViewById(R.id.alert_title);
        alert_title.setText("退出登录");
        alert_title.setVisibility(View.VISIBLE);
        TextView alert_message = findViewById(R.id.alert_message);
        alert_message.setText("是否确认退出当前账号？");
        alert_message.setVisibility(View.VISIBLE);
        Button alert_positive = findViewById(R.id.alert_positive);
        Button alert_negative = findViewById(R.id.alert_negative);
        alert_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MyAccountActivity.logout(activity);
            }
        });
        alert_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        alert_negative.requestFocus();
    }
}
