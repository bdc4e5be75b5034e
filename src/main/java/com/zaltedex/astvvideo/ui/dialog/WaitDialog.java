package com.zaltedex.astvvideo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zaltedex.astvvideo.R;

/**
 * Progress dialog shown while a request runs. The int is the dialog theme; 0 takes the default.
 */
public class WaitDialog extends Dialog {

    private Context mContext;
    private TextView wait_message;
    private String message = "加载中...";

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wait_message = findViewById(R.id.wait_message);
        wait_message.setText(message);
    }

    public void setCancleable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        this.message = message;
        if (wait_message != null) {
            wait_message.setText(message);
        }
    }

    /**
     * Shows the dialog unless it is already showing or its activity is going away.
     */
    public void showDailog() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void hideDialog() {
        dismissDialog();
    }
}
