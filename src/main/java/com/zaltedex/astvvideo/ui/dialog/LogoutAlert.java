package com.zaltedex.astvvideo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.zaltedex.astvvideo.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks to confirm the logout. Confirming signs the user out as the account screen does and
 * opens the login screen in a new task.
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
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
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
                logout();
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

    /**
     * The request carries the token, so the login is cleared only once the server has answered
     * (or could not be reached).
     */
    private void logout() {
        RequestManager.getInstance().getLogoutRequest(new Callback<DetectBean>() {
            @Override
            public void onResponse(Call<DetectBean> call, Response<DetectBean> response) {
                clearLogin();
                Intent intent = new Intent(activity, AccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Call<DetectBean> call, Throwable t) {
                clearLogin();
            }
        });
    }

    private void clearLogin() {
        FFTVApplication.token = "";
        UserUtils.putToken(activity, "");
        FFTVApplication.login = false;
        FFTVApplication.account = "";
        FFTVApplication.mobile = "未设置";
        FFTVApplication.vipDate = 0;
        FFTVApplication.authcode = "";
        ShareUitls.putUserString(activity, "UserAutoCode", "");
        Model.getData().setAccount(activity, "");
        Model.getData().setPassword(activity, "");
        FFTVApplication.isLogout = true;
    }
}
