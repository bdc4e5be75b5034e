/*
 * Shows one QR code notice. onCreate finds the title, image and text views. onStart registers on
 * the default EventBus, which then hands over a pending sticky QrCodeEvent on the main thread,
 * after the views exist. The handler removes that event, shows its title and code text, and loads
 * the code string into the image with Glide.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.contract.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a notice as a QR code: the title from a sticky QrCodeEvent, and its code loaded as the
 * QR image, with the code written below it.
 */
public class QrCodeActivity extends BaseActivity {

    private TextView qr_code_title;
    private ImageView qr_code_image;
    private TextView qr_code_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        qr_code_title = findViewById(R.id.qr_code_title);
        qr_code_image = findViewById(R.id.qr_code_image);
        qr_code_text = findViewById(R.id.qr_code_text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check keeps a repeated onStart from registering the same subscriber twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onQrCodeEvent(QrCodeEvent event) {
        // Removing the sticky event means a later onStart does not deliver it again, and no other
        // subscriber receives it afterwards.
        EventBus.getDefault().removeStickyEvent(event);
        qr_code_title.setText(event.getTitle());
        qr_code_text.setText(event.getQrcodeName());
        // The same string is both written as text and used as the image source. Disk caching is
        // off, so each delivery loads it afresh, and a failed load shows the fallback drawable.
        GlideApp.with(this)
                .load(event.getQrcodeName())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.rykfcode)
                .into(qr_code_image);
    }
}
