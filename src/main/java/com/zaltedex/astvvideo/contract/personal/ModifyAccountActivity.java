/*
 * Shows instructions for changing the phone number, email or password, chosen by the "title"
 * extra, and fetches a customer-service QR code image into the page. onCreate binds the views,
 * fills the texts for one of three cases and then calls getKFurl. getKFurl's Retrofit callback
 * reads the server's settings answer and loads the image with Glide. The loading bar is shown
 * before the request and hidden first thing in both callbacks.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.CheckSettingBean;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.model.video.ry.AppUpdate;
import com.zaltedex.astvvideo.network.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyAccountActivity extends BaseActivity {

    /**
     * These are the values for the "title" extra sent by MyAccountActivity. onCreate compares
     * against the email and password values only, so any other value, MODIFY_PHONE included, falls
     * to the phone case.
     */
    public static final String MODIFY_PHONE = "modify_phone";
    public static final String MODIFY_EMAIL = "modify_email";
    public static final String MODIFY_PASSWORD = "modify_password";

    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;

    @BindView(R.id.title_image)
    ImageView title_image;

    @BindView(R.id.title_text)
    TextView title_text;

    @BindView(R.id.modify_account_text1)
    TextView modify_account_text1;

    @BindView(R.id.modify_account_text2)
    TextView modify_account_text2;

    @BindView(R.id.modify_qr_code)
    ImageView modify_qr_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        if (title.equals(MODIFY_EMAIL)) {

            title_text.setText("修改邮箱");
            modify_account_text1.setText("手机扫码，加客服更换邮箱");
            // The email case has no second hint, so that line is hidden. The other two cases set
            // it visible again with their own text.
            modify_account_text2.setVisibility(View.GONE);

        } else if (title.equals(MODIFY_PASSWORD)) {

            title_text.setText("修改密码");
            modify_account_text1.setText("手机扫码，加客服修改密码");
            modify_account_text2.setText("更换后请使用新密码进行登录");
            modify_account_text2.setVisibility(View.VISIBLE);

        } else {

            title_text.setText("更换手机号");
            modify_account_text1.setText("手机扫码，加客服更换手机号");
            modify_account_text2.setText("更换后请使用新的手机号进行登录");
            modify_account_text2.setVisibility(View.VISIBLE);

        }

        getKFurl();

    }

    /**
     * The image is replaced only when the answer has code 0, non-null data and a non-empty kf_url;
     * otherwise the QR view keeps its current image. If the download fails, Glide shows rykfcode
     * instead. Glide caches the image both in memory and on disk.
     */
    private void getKFurl(){
        mPbLoading.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                mPbLoading.setVisibility(View.GONE);
                // Any exception while reading the answer, for example from a missing body, is
                // printed and the page stays as it is.
                try{
                    CheckSettingBean data =  response.body();
                    if(data.getCode() == 0 && data.getData() != null) {
                        AppUpdate appUpdate = data.getData();

                        if(!TextUtils.isEmpty(appUpdate.kf_url)){
                            GlideApp.with(ModifyAccountActivity.this).load(appUpdate.kf_url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.rykfcode).into(modify_qr_code);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckSettingBean> call, Throwable t) {
                mPbLoading.setVisibility(View.GONE);
            }
        });
    }

}
