package com.zaltedex.astvvideo.contract.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.zaltedex.astvvideo.BuildConfig;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.BaseActivity;

/**
 * The settings page of the personal centre, opened for a result; leaving it answers RESULT_OK.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView setting_version = findViewById(R.id.setting_version);
        setting_version.setText("版本号：" + BuildConfig.VERSION_NAME);
        setResult(RESULT_OK);
    }
}
