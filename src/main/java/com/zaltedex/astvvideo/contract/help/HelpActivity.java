/*
 * Shows a help screen with three focusable tabs, for customer service, help and feedback, each of
 * which reveals its own panel when focused. On creation it requests a settings record whose
 * kf_url, if present, loads one QR image into all three panels, with a local drawable on load
 * error. Focusing the feedback tab sends a feedback request carrying the device MAC and fills a
 * panel with the MAC, app version, time, and the returned ID and public IP. The customer service
 * tab takes focus first, so its panel shows at start.
 */
package com.zaltedex.astvvideo.contract.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.BuildConfig;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.CheckSettingBean;
import com.zaltedex.astvvideo.bean.FeedbackBean;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.model.video.ry.AppUpdate;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.dialog.WaitDialog;
import com.zaltedex.astvvideo.utils.UserUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpActivity extends AppCompatActivity {

    @BindView(R.id.customer_service_text)
    TextView customer_service_text;
    @BindView(R.id.customer_service_img)
    ImageView customer_service_img;
    @BindView(R.id.help_text)
    TextView help_text;
    @BindView(R.id.help_img)
    ImageView help_img;
    @BindView(R.id.feedback_text)
    TextView feedback_text;
    @BindView(R.id.feedback_img)
    ImageView feedback_img;
    @BindView(R.id.customer_service_box)
    LinearLayout customer_service_box;
    @BindView(R.id.customer_service_qr_code)
    ImageView customer_service_qr_code;
    @BindView(R.id.help_box)
    LinearLayout help_box;
    @BindView(R.id.help_qr_code)
    ImageView help_qr_code;
    @BindView(R.id.feedback_box)
    LinearLayout feedback_box;
    @BindView(R.id.feed_back_id)
    TextView feed_back_id;
    @BindView(R.id.feed_back_ip)
    TextView feed_back_ip;
    @BindView(R.id.feed_back_mac)
    TextView feed_back_mac;
    @BindView(R.id.feed_back_Ver)
    TextView feed_back_Ver;
    @BindView(R.id.feed_back_time)
    TextView feed_back_time;
    @BindView(R.id.feed_qr_code)
    ImageView feed_qr_code;

    /**
     * Loading indicator shown while the settings request runs; both of its callbacks hide it.
     */
    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Binding must follow setContentView so the views exist, and precede initView, which uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The settings request starts before the focus listeners are set; its callback touches
        // only the indicator and the QR image views.
        getKFurl();
        customer_service_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    customer_service_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                    customer_service_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.5F);
                    customer_service_text.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                    customer_service_img.setVisibility(View.VISIBLE);
                    // Gaining focus shows this tab's panel and hides the other two.
                    customer_service_box.setVisibility(View.VISIBLE);
                    help_box.setVisibility(View.GONE);
                    feedback_box.setVisibility(View.GONE);
                } else {
                    customer_service_text.setTextColor(getResources().getColor(R.color.textC4));
                    customer_service_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
                    customer_service_text.setBackgroundResource(R.color.help_bg);
                    customer_service_img.setVisibility(View.GONE);
                    // Losing focus hides this panel too, while the other tabs' loss branches leave
                    // their panels for the next tab's gain branch to hide.
                    customer_service_box.setVisibility(View.GONE);
                }
            }
        });

        help_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    help_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                    help_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.5F);
                    help_text.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                    help_img.setVisibility(View.VISIBLE);

                    customer_service_box.setVisibility(View.GONE);
                    help_box.setVisibility(View.VISIBLE);
                    feedback_box.setVisibility(View.GONE);
                } else {
                    help_text.setTextColor(getResources().getColor(R.color.textC4));
                    help_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
                    help_text.setBackgroundResource(R.color.help_bg);
                    help_img.setVisibility(View.GONE);
                }
            }
        });

        feedback_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each focus of this tab sends a new request; the feedback panel appears only
                    // after a successful response, so until then any panel already showing stays
                    // visible.
                    showFeedBack();
                    feedback_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                    feedback_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19.5F);
                    feedback_text.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                    feedback_img.setVisibility(View.VISIBLE);
                } else {
                    feedback_text.setTextColor(getResources().getColor(R.color.textC4));
                    feedback_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F);
                    feedback_text.setBackgroundResource(R.color.help_bg);
                    feedback_img.setVisibility(View.GONE);
                }
            }
        });

        // Requesting focus fires the listener above, which makes the customer service panel the
        // one shown at start.
        customer_service_text.requestFocus();
    }

    public void showFeedBack() {
        // Cancelable wait dialog shown during the feedback request; both callbacks dismiss it.
        final WaitDialog waitDialog = new WaitDialog(this, 0);
        waitDialog.setCancleable(true);
        waitDialog.setMessage("提交中...");
        waitDialog.showDailog();
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat();// 格式化时间
        // HH counts hours 0 to 23 and a adds the am/pm marker, so an afternoon time prints as, for
        // example, 14:05:09 PM.
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss a");// a为am/pm的标记
        Date date = new Date();// 获取当前时间
        final String mac = UserUtils.getMac(this);
        String time = sdf.format(date); // 当前时间
        // The MAC, version and time lines are filled before the request, so they stay set even if
        // it fails.
        feed_back_mac.setText("MAC地址：" + mac);
        feed_back_Ver.setText("版本号：" + BuildConfig.VERSION_NAME);
        feed_back_time.setText("报障时间：" + time);
        RequestManager.getInstance().getFeedBackRequest(new Callback<FeedbackBean>() {
            @Override
            public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
                waitDialog.dismissDialog();
                FeedbackBean feedbackBean = response.body();
                // The panel switches to feedback only when the body exists, code is 0 and data is
                // present; otherwise the dialog just closes and the screen stays as it was.
                if (feedbackBean != null && feedbackBean.getCode() == 0 && feedbackBean.getData() != null) {
                    FeedbackBean.returnDetail data =  feedbackBean.getData();
                    feed_back_id.setText("反馈ID：" + data.getId());
                    feed_back_ip.setText("公网IP：" + data.getIp());

                    customer_service_box.setVisibility(View.GONE);
                    help_box.setVisibility(View.GONE);
                    feedback_box.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FeedbackBean> call, Throwable t) {
                waitDialog.dismissDialog();
            }
        }, mac, "");

    }

    private void getKFurl() {
        mPbLoading.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                mPbLoading.setVisibility(View.GONE);
                CheckSettingBean checkSettingBean;
                // A null body throws inside this try and is caught, so a bad response leaves the
                // QR views as the layout set them.
                try {
                    checkSettingBean = response.body();
                    if (checkSettingBean.getCode() == 0 && checkSettingBean.getData() != null) {
                        AppUpdate appUpdate = checkSettingBean.getData();
                        String wechat = appUpdate.kf_url;
                        // An empty or missing kf_url leaves the layout's own images in place.
                        if (!TextUtils.isEmpty(wechat)) {
                            // The same URL loads into three views with the memory cache on and
                            // DiskCacheStrategy.ALL, so later loads can reuse the first fetch; a
                            // failed load shows rykfcode.
                            GlideApp.with(HelpActivity.this)
                                    .load(wechat)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.rykfcode)
                                    .into(customer_service_qr_code);
                            GlideApp.with(HelpActivity.this)
                                    .load(wechat)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.rykfcode)
                                    .into(help_qr_code);
                            GlideApp.with(HelpActivity.this)
                                    .load(wechat)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.rykfcode)
                                    .into(feed_qr_code);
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
