package com.zaltedex.astvvideo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zaltedex.astvvideo.R;

/**
 * Confirm dialog for the remote: a title, a message and two buttons. Built with {@link Builder}.
 */
public class MyAlert extends Dialog {

    private Button alert_negative;

    private MyAlert(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Activity activity;
        private String title = "";
        private String message = "";
        private String positiveText = "确定";
        private String negativeText = "取消";
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private MyAlert alert;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * A button without a listener only closes the dialog. An empty title or message is hidden.
         */
        public MyAlert create() {
            alert = new MyAlert(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_my_alert, null);
            TextView alert_title = view.findViewById(R.id.alert_title);
            TextView alert_message = view.findViewById(R.id.alert_message);
            Button alert_positive = view.findViewById(R.id.alert_positive);
            alert.alert_negative = view.findViewById(R.id.alert_negative);
            if (title != null && !title.isEmpty()) {
                alert_title.setText(title);
                alert_title.setVisibility(View.VISIBLE);
            }
            if (message != null && !message.isEmpty()) {
                alert_message.setText(message);
                alert_message.setVisibility(View.VISIBLE);
            }
            alert_positive.setText(positiveText);
            alert.alert_negative.setText(negativeText);
            alert_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(alert, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        alert.dismiss();
                    }
                }
            });
            alert.alert_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(alert, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        alert.dismiss();
                    }
                }
            });
            alert.setContentView(view);
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return alert;
        }

        /**
         * Puts the focus on the negative button, so OK pressed at once cancels. Focusable in touch
         * mode too, so the request also holds in touch mode.
         */
        public void setFirstFocus() {
            if (alert != null) {
                alert.alert_negative.setFocusableInTouchMode(true);
                alert.alert_negative.requestFocus();
            }
        }
    }
}
