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

/**
 * Shows a banner's title, subtitle and content at the given size, with a button that closes it.
 */
public class DownLoadDialog extends Dialog {

    private int width;
    private int height;
    private String title;
    private String stitle;
    private String content;

    public DownLoadDialog(Activity activity, int width, int height, String title, String stitle, String content) {
        super(activity);
        this.width = width;
        this.height = height;
        this.title = title;
        this.stitle = stitle;
        this.content = content;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(width, height);
        ((TextView) findViewById(R.id.download_title)).setText(title);
        ((TextView) findViewById(R.id.download_stitle)).setText(stitle);
        ((TextView) findViewById(R.id.download_content)).setText(content);
        Button download_close = findViewById(R.id.download_close);
        download_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        download_close.requestFocus();
    }
}
