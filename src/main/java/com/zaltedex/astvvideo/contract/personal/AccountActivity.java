/*
 * Drives a television login screen with three modes: device identifier, mobile number with
 * password, and email with password. Focusing one of three tab boxes shows its panel and hides the
 * other two, and mFocusBox records which tab was last focused so its lose-focus handler can tell
 * whether its panel is still showing. The login buttons send requests through RequestManager; on
 * success the user data is copied into static FFTVApplication fields and preferences, and
 * MainActivity is started before this screen finishes. On creation it also fetches a settings
 * record whose kf_url is loaded as a QR image into all three panels. Views must be bound by
 * ButterKnife before initView runs, since every step there touches bound fields.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.CheckSettingBean;
import com.zaltedex.astvvideo.bean.UserBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.home.MainActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.account.LoginResult;
import com.zaltedex.astvvideo.model.video.ry.AppUpdate;
import com.zaltedex.astvvideo.model.video.ry.User;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.zaltedex.astvvideo.utils.UserUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * - 帐号
 */
public class AccountActivity extends BaseActivity {

    @BindView(R.id.device_img)
    ImageView device_img;

    @BindView(R.id.device_no)
    TextView device_no;

    /**
     * Account input of the mobile panel; onLoginClick reads the phone number from here, while
     * mobile_no holds the password.
     */
    @BindView(R.id.mobile_title)
    EditText mobile_title;

    @BindView(R.id.mobile_no)
    EditText mobile_no;

    /**
     * Account input of the email panel; onEmailLoginClick reads the address from here, while
     * email_no holds the password.
     */
    @BindView(R.id.email_title)
    EditText email_title;

    @BindView(R.id.email_no)
    EditText email_no;

    /**
     * The three QR image views all receive the same kf_url image from getKFurl, each paired with
     * the loading layout of its own panel.
     */
    @BindView(R.id.device_qrcode)
    ImageView device_qrcode;

    @BindView(R.id.mobile_qrcode)
    ImageView mobile_qrcode;

    @BindView(R.id.email_qrcode)
    ImageView email_qrcode;

    /**
     * Eye icons toggle password visibility of mobile_no and email_no; their icon depends on both
     * focus and the current input type.
     */
    @BindView(R.id.mobile_eye)
    ImageView mobile_eye;

    @BindView(R.id.email_eye)
    ImageView email_eye;

    @BindView(R.id.device_loading)
    LinearLayout device_loading;

    @BindView(R.id.mobile_loading)
    LinearLayout mobile_loading;

    @BindView(R.id.email_loading)
    LinearLayout email_loading;

    /**
     * Tab boxes that switch the visible content panel when they gain focus.
     */
    @BindView(R.id.device_box)
    RelativeLayout device_box;

    @BindView(R.id.mobile_box)
    RelativeLayout mobile_box;

    @BindView(R.id.email_box)
    RelativeLayout email_box;

    @BindView(R.id.device_login)
    Button device_login;

    @BindView(R.id.mobile_login)
    Button mobile_login;

    @BindView(R.id.email_login)
    Button email_login;

    /**
     * Content panels; exactly one of the three is VISIBLE after initView or after any tab gains
     * focus.
     */
    @BindView(R.id.device_content)
    LinearLayout device_content;

    @BindView(R.id.mobile_content)
    LinearLayout mobile_content;

    @BindView(R.id.email_content)
    LinearLayout email_content;

    @BindView(R.id.mobile_img)
    ImageView mobile_img;

    @BindView(R.id.email_img)
    ImageView email_img;

    @BindView(R.id.device_text)
    TextView device_text;

    @BindView(R.id.mobile_text)
    TextView mobile_text;

    @BindView(R.id.email_text)
    TextView email_text;

    /**
     * Replaced on every showProgressDialog call and null until the first login attempt.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Last tab box that gained focus; a tab's onLoseFocus compares against it to decide whether to
     * keep the selected style, and it only changes inside a tab's onFocus or at the end of
     * initView.
     */
    private RelativeLayout mFocusBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        // Binding has to come after setContentView, because ButterKnife looks the views up in the
        // inflated layout, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the starting panel, fills the device number, starts the QR fetch, and installs focus
     * handlers on every tab, login button and eye icon before giving the device tab the first
     * focus.
     */
    private void initView() {

        // Starts on the device panel so the visible panel matches the tab that gets focus at the
        // end of this method.
        device_content.setVisibility(View.VISIBLE);
        mobile_content.setVisibility(View.GONE);
        email_content.setVisibility(View.GONE);

        device_no.setText(UserUtils.getUUID(this));

        // Asynchronous; the QR images fill in whenever the settings response arrives, and the
        // loading layouts stay visible until then.
        getKFurl();

        // 设备号登录
        setBtnFocusAnimator(device_box, new FocusAction() {
            @Override
            public void onFocus() {
                // Reset all three tabs first so the tab that previously kept the selected style
                // loses it, then restyle only this one as focused.
                titleDefaultStyle();
                device_img.setImageResource(R.mipmap.login_device1);
                device_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                device_box.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                mFocusBox = device_box;

                device_content.setVisibility(View.VISIBLE);
                mobile_content.setVisibility(View.GONE);
                email_content.setVisibility(View.GONE);

            }

            @Override
            public void onLoseFocus() {
                // When focus leaves the device tab for a view inside its own panel, mFocusBox
                // still equals device_box, so after the reset the tab gets the second icon and
                // color and stays marked as the current mode; if another tab was focused instead,
                // mFocusBox has already moved and the reset style remains.
                titleDefaultStyle();

                if(mFocusBox == device_box) {
                    device_img.setImageResource(R.mipmap.login_device2);
                    device_text.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                }

                device_box.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
            }
        });

        // 手机密码登录
        setBtnFocusAnimator(mobile_box, new FocusAction() {
            @Override
            public void onFocus() {
                // Same pattern as the device tab: reset all tabs, highlight this one, record it in
                // mFocusBox and show only the mobile panel.
                titleDefaultStyle();
                mobile_img.setImageResource(R.mipmap.login_mobile1);
                mobile_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                mobile_box.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                mFocusBox = mobile_box;

                device_content.setVisibility(View.GONE);
                mobile_content.setVisibility(View.VISIBLE);
                email_content.setVisibility(View.GONE);

            }

            @Override
            public void onLoseFocus() {
                titleDefaultStyle();

                // Keeps the mobile tab marked only when it is still the recorded tab, which is the
                // case when focus moved into the mobile panel rather than to another tab.
                if(mFocusBox == mobile_box) {
                    mobile_img.setImageResource(R.mipmap.login_mobile2);
                    mobile_text.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                }

                mobile_box.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
            }
        });

        // 邮箱密码登录
        setBtnFocusAnimator(email_box, new FocusAction() {
            @Override
            public void onFocus() {
                // Same pattern for the email tab, showing only the email panel.
                titleDefaultStyle();
                email_img.setImageResource(R.mipmap.login_email1);
                email_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                email_box.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                mFocusBox = email_box;

                device_content.setVisibility(View.GONE);
                mobile_content.setVisibility(View.GONE);
                email_content.setVisibility(View.VISIBLE);


            }

            @Override
            public void onLoseFocus() {
                titleDefaultStyle();

                if(mFocusBox == email_box) {
                    email_img.setImageResource(R.mipmap.login_email2);
                    email_text.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                }

                email_box.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
            }
        });



        // 设备号登录
        setBtnFocusAnimator(device_login, new FocusAction() {
            @Override
            public void onFocus() {
                // The login buttons only swap background and text color on focus; the scale
                // animation comes from setBtnFocusAnimator.
                device_login.setBackgroundResource(R.drawable.bg_login_btn_focus);
                device_login.setTextColor(getResources().getColor(R.color.colorTextFocusNew));

            }

            @Override
            public void onLoseFocus() {
                device_login.setBackgroundResource(R.drawable.bg_login_btn_normal);
                device_login.setTextColor(getResources().getColor(R.color.whiteB3));
            }
        });


        // 立即登录
        setBtnFocusAnimator(mobile_login, new FocusAction() {
            @Override
            public void onFocus() {
                mobile_login.setBackgroundResource(R.drawable.bg_login_btn_focus);
                mobile_login.setTextColor(getResources().getColor(R.color.colorTextFocusNew));

            }

            @Override
            public void onLoseFocus() {
                mobile_login.setBackgroundResource(R.drawable.bg_login_btn_normal);
                mobile_login.setTextColor(getResources().getColor(R.color.whiteB3));
            }
        });

        // 邮箱登录
        setBtnFocusAnimator(email_login, new FocusAction() {
            @Override
            public void onFocus() {
                email_login.setBackgroundResource(R.drawable.bg_login_btn_focus);
                email_login.setTextColor(getResources().getColor(R.color.colorTextFocusNew));

            }

            @Override
            public void onLoseFocus() {
                email_login.setBackgroundResource(R.drawable.bg_login_btn_normal);
                email_login.setTextColor(getResources().getColor(R.color.whiteB3));
            }
        });


        // 手机 是否隐藏密码
        setBtnFocusAnimator(mobile_eye, new FocusAction() {
            @Override
            public void onFocus() {

                // The icon reflects the current visibility state: with input type TEXT plus
                // VISIBLE_PASSWORD the password is shown and the focused variant of the
                // shown-state icon is used, otherwise the focused variant of the hidden-state
                // icon.
                if (mobile_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    mobile_eye.setImageResource(R.mipmap.yanjing22);
                } else {
                    mobile_eye.setImageResource(R.mipmap.yanjing11);

                }

                mobile_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);

            }

            @Override
            public void onLoseFocus() {
                // Unfocused icons use the same visibility test but the unfocused variants, so the
                // icon keeps matching the field after focus leaves.
                if (mobile_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    mobile_eye.setImageResource(R.mipmap.yanjing2);
                } else {
                    mobile_eye.setImageResource(R.mipmap.yanjing1);
                }


                mobile_eye.setBackgroundResource(R.drawable.bg_eye_btn);

            }
        });



        // 邮箱 密码是否隐藏
        setBtnFocusAnimator(email_eye, new FocusAction() {
            @Override
            public void onFocus() {

                // Same visibility-to-icon mapping as the mobile eye, applied to email_no.
                if (email_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    email_eye.setImageResource(R.mipmap.yanjing22);
                } else {
                    email_eye.setImageResource(R.mipmap.yanjing11);
                }


                email_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);

            }

            @Override
            public void onLoseFocus() {
                if (email_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    email_eye.setImageResource(R.mipmap.yanjing2);
                } else {
                    email_eye.setImageResource(R.mipmap.yanjing1);
                }


                email_eye.setBackgroundResource(R.drawable.bg_eye_btn);
            }
        });

        // Recorded before requesting focus so mFocusBox matches the visible device panel even if
        // requestFocus does not hand focus to device_box.
        mFocusBox = device_box;
        device_box.requestFocus();  // 是屏幕当前获得焦点
    }

    @OnClick(R.id.mobile_eye)
    public void onMobileEye() {

        // Toggles on the input type: a visible password switches back to masked characters and a
        // masked one is revealed, and the icon is set to the focused variant because the eye is
        // being clicked.
        if (mobile_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            // The transformation method and the input type are both changed so the displayed text
            // and the type checked by the eye focus handlers stay in step.
            mobile_no.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mobile_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mobile_eye.setImageResource(R.mipmap.yanjing11);
            mobile_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
        } else {
            mobile_no.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mobile_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mobile_eye.setImageResource(R.mipmap.yanjing22);
            mobile_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
        }
    }

    @OnClick(R.id.email_eye)
    public void onEmailEye() {
        // Same toggle as onMobileEye, applied to the email password field and its eye icon.
        if (email_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            email_no.setTransformationMethod(PasswordTransformationMethod.getInstance());
            email_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            email_eye.setImageResource(R.mipmap.yanjing11);
            email_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
        } else {
            email_no.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            email_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            email_eye.setImageResource(R.mipmap.yanjing22);
            email_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
        }
    }

    // 菜单按键的默认样式
    private void titleDefaultStyle() {

        // Puts all three tabs back to their plain icon and color; the focus handlers call it
        // before applying their own style so only one tab ever shows the focused look.
        device_img.setImageResource(R.mipmap.login_device);
        device_text.setTextColor(getResources().getColor(R.color.whiteB3));

        mobile_img.setImageResource(R.mipmap.login_mobile);
        mobile_text.setTextColor(getResources().getColor(R.color.whiteB3));


        email_img.setImageResource(R.mipmap.login_email);
        email_text.setTextColor(getResources().getColor(R.color.whiteB3));
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once; the listener passed to the alert
        // dismisses it and finishes the activity.
        UiNew.showAlert(this, "是否确认退出？", "", "","", (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
    }

    private void setBtnFocusAnimator(View view, FocusAction action) {
        // One shared focus listener per view: it runs the given FocusAction first, then animates
        // the scale, growing to 1.05 on focus and shrinking back to 1.0 on loss, each over 200 ms.
        view.setOnFocusChangeListener((focusView, hasFocus) -> {
            if (hasFocus) {
                action.onFocus();

                ValueAnimator animator = ValueAnimator
                        .ofFloat(1.0f, 1.05f)
                        .setDuration(200);

                animator.addUpdateListener(animation -> {
                    // If focus leaves while the grow animation is still running, the animator
                    // cancels itself so it stops writing the larger scale while the shrink
                    // animation runs.
                    if (view.isFocused()) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    } else {
                        animator.cancel();
                    }
                });

                animator.start();
            } else {
                action.onLoseFocus();

                // The shrink animation always starts from 1.05, the end value of a completed grow
                // animation.
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1.05f, 1.0f)
                        .setDuration(200);

                animator.addUpdateListener(animation -> {
                    view.setScaleX((float) animation.getAnimatedValue());
                    view.setScaleY((float) animation.getAnimatedValue());
                });

                animator.start();
            }
        });
    }

    // 手机登录
    @OnClick(R.id.mobile_login)
    public void onLoginClick() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected
        // below.
        String account = mobile_title.getText().toString().trim();
        String password = mobile_no.getText().toString().trim();


        // Account is checked before password, so with both empty only the missing phone number
        // toast appears and no request is sent.
        if (account.isEmpty()) {
            toast("手机号不能为空");
            return;
        }

        if (password.isEmpty()) {
            toast("密码不能为空");
            return;
        }

        // Mobile and email logins share one request; the account string decides which identity is
        // used.
        passLogin(account, password);
    }

    // 邮箱登录
    @OnClick(R.id.email_login)
    public void onEmailLoginClick() {
        String account = email_title.getText().toString().trim();
        String password = email_no.getText().toString().trim();


        if (account.isEmpty()) {
            toast("邮箱不能为空");
            return;
        }

        if (password.isEmpty()) {
            toast("密码不能为空");
            return;
        }

        passLogin(account, password);
    }

    // 账号密码登录（手机号或邮箱）
    private void passLogin(String account, String password) {
        // The dialog is shown before the request and is dismissed in both onResponse and
        // onFailure.
        showProgressDialog("正在登录...");

        RequestManager.getInstance().getPassLoginRequest(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                // The result starts out as a failure with a network message, so any path that does
                // not set success, including an exception, ends with a failure toast.
                LoginResult results = new LoginResult();
                results.setSuccess(false);
                results.setMessage("登录失败, 请检查网络");

                // A missing body or missing data makes the calls below throw, and the catch turns
                // that into the network failure message.
                UserBean userBean = response.body();
                try {
                    // Success requires code 0 and an error field of "0"; code 0 with error "2"
                    // shows the server's own message, and anything else is reported as a wrong
                    // account or password.
                    if (userBean.getCode() == 0 && userBean.getData().getError().equals("0")) {
                        User data = userBean.getData();

                        // The auth code is kept both in the static application field and in user
                        // preferences under "UserAutoCode".
                        FFTVApplication.authcode = data.getAuthcode();

                        ShareUitls.putUserString(AccountActivity.this, "UserAutoCode", data.getAuthcode());

                        // An empty or null avatar leaves the previously stored avatar in place
                        // rather than clearing it.
                        if (data.getAvatar() != null && !data.getAvatar().equals("")) {
                            FFTVApplication.avatar = data.getAvatar();
                        }

                        // A present email or mobile is stored in the form returned by
                        // UserUtils.getSecretNumber; an empty one is stored as a "not set" label.
                        if (data.getEmail() != null && !data.getEmail().equals("")) {
                            FFTVApplication.email = UserUtils.getSecretNumber(data.getEmail());
                        } else {
                            FFTVApplication.email = "未设置";
                        }

                        if (TextUtils.isEmpty(data.getMobile())) {
                            FFTVApplication.mobile = "未设置";
                        } else {
                            FFTVApplication.mobile = UserUtils.getSecretNumber(data.getMobile());
                        }

                        FFTVApplication.account = data.getNickname();
                        FFTVApplication.token = data.getUser_token();

                        // The user token is set in memory and also saved through
                        // UserUtils.putToken.
                        UserUtils.putToken(AccountActivity.this, data.getUser_token());

                        results.setSuccess(true);
                        results.setMessage("登录成功");


                        // end_time is read as seconds and multiplied by 1000 for milliseconds, so
                        // "86400" becomes 86400000; a null or empty end_time stores 0 in both
                        // places.
                        if (data.getEnd_time() != null && !data.getEnd_time().equals("")) {
                            results.setExpirationDate(Long.parseLong(data.getEnd_time()) * 1000);
                            FFTVApplication.vipDate = Long.parseLong(data.getEnd_time()) * 1000;
                        } else {
                            results.setExpirationDate(0);
                            FFTVApplication.vipDate = 0;
                        }
                    } else if (userBean.getCode() == 0 && userBean.getData().getError().equals("2")) {
                        results.setMessage(userBean.getData().getMsg());

                    } else {
                        results.setMessage("登录失败，账号或密码填写错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    results.setMessage("登录失败，请检查网络");
                }

                // The toast shows whichever message the branches above left in results, on success
                // and failure alike.
                toast(results.getMessage());
                dismissProgressDialog();
                if (results.isSuccess()) {
                    FFTVApplication.login = true;
                    FFTVApplication.isLogout = false;

                    // Only password login saves the account and password through Model; device
                    // login does not.
                    Model.getData().setAccount(AccountActivity.this, account);
                    Model.getData().setPassword(AccountActivity.this, password);

                    // isReloading is set before MainActivity starts, and finishing removes this
                    // screen from the back stack.
                    FFTVApplication.isReloading = true;
                    Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                    startActivity(intent);

                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                // A transport failure only closes the dialog and shows a toast; no application
                // state is changed.
                dismissProgressDialog();
                toast("登录失败，请检查网络");
            }
        }, account, password);
    }


    // UDID认证登录
    @OnClick(R.id.device_login)
    public void onUUIDLoginClick() {
        // Device login sends no credentials from the form; it follows the same response handling
        // as passLogin except for its failure message and the saving of account and password.
        showProgressDialog("正在登录...");

        RequestManager.getInstance().getUdidLoginRequest(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                // Same failure default as passLogin, so exceptions and unexpected responses never
                // count as a login.
                LoginResult results = new LoginResult();
                results.setSuccess(false);
                results.setMessage("登录失败, 请检查网络");

                UserBean userBean = response.body();

                try {
                    // The same code and error checks as passLogin decide success, server message
                    // or failure.
                    if (userBean.getCode() == 0 && userBean.getData().getError().equals("0")) {
                        User data = userBean.getData();

                        FFTVApplication.authcode = data.getAuthcode();

                        ShareUitls.putUserString(AccountActivity.this, "UserAutoCode", data.getAuthcode());

                        if (data.getAvatar() != null && !data.getAvatar().equals("")) {
                            FFTVApplication.avatar = data.getAvatar();
                        }

                        if (data.getEmail() != null && !data.getEmail().equals("")) {
                            FFTVApplication.email = UserUtils.getSecretNumber(data.getEmail());
                        } else {
                            FFTVApplication.email = "未设置";
                        }

                        if (TextUtils.isEmpty(data.getMobile())) {
                            FFTVApplication.mobile = "未设置";
                        } else {
                            FFTVApplication.mobile = UserUtils.getSecretNumber(data.getMobile());
                        }

                        FFTVApplication.account = data.getNickname();
                        FFTVApplication.token = data.getUser_token();

                        UserUtils.putToken(AccountActivity.this, data.getUser_token());

                        results.setSuccess(true);
                        results.setMessage("登录成功");


                        if (data.getEnd_time() != null && !data.getEnd_time().equals("")) {
                            results.setExpirationDate(Long.parseLong(data.getEnd_time()) * 1000);
                            FFTVApplication.vipDate = Long.parseLong(data.getEnd_time()) * 1000;
                        } else {
                            results.setExpirationDate(0);
                            FFTVApplication.vipDate = 0;
                        }
                    } else if (userBean.getCode() == 0 && userBean.getData().getError().equals("2")) {
                        results.setMessage(userBean.getData().getMsg());

                    } else {
                        // Differs from passLogin only in this message for a rejected device login.
                        results.setMessage("设备号登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    results.setMessage("登录失败，请检查网络");
                }

                toast(results.getMessage());
                dismissProgressDialog();
                // On success the login flags are set and MainActivity is started, with no account
                // or password saved.
                if (results.isSuccess()) {
                    FFTVApplication.login = true;
                    FFTVApplication.isLogout = false;

                    FFTVApplication.isReloading = true;
                    Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                    startActivity(intent);

                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                dismissProgressDialog();
                toast("登录失败，请检查网络");
            }
        });
    }

    private void showProgressDialog(String message) {
        // Non-cancelable with an indeterminate spinner, so the user cannot back out of the dialog
        // while the request runs.
        mProgressDialog = ProgressDialog.show(this, "", message, false, false);
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // The null check covers a dismiss before any dialog was created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取二维码
     */
    private void getKFurl() {
        // Errors are swallowed: a failed request does nothing and an exception is only printed, so
        // the three loading layouts then stay visible and no QR image is loaded.
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                try {
                    CheckSettingBean mCheckSettingBean = response.body();
                    // The image is loaded only when code is 0, data is present and kf_url is
                    // non-empty.
                    if (mCheckSettingBean.getCode() == 0) {
                        if (mCheckSettingBean.getData() != null) {
                            AppUpdate item = mCheckSettingBean.getData();
                            if (!TextUtils.isEmpty(item.kf_url)) {
                                // The same URL is loaded into all three panels so the QR code is
                                // visible whichever panel is showing.
                                showQrcode(item.kf_url, device_qrcode, device_loading);
                                showQrcode(item.kf_url, mobile_qrcode, mobile_loading);
                                showQrcode(item.kf_url, email_qrcode, email_loading);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckSettingBean> call, Throwable t) {
            }
        });
    }

    private void showQrcode(String url, ImageView imageView, View loadingView) {
        // Memory and disk caching are both skipped, so every call fetches the image again; a
        // failed load shows the bundled rykfcode drawable instead.
        GlideApp.with(this).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.rykfcode)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The loading view is hidden on failure as well as on success, since
                        // either way the ImageView gets a drawable.
                        loadingView.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the error drawable into the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into the ImageView
                        // itself.
                        return false;
                    }
                })
                .into(imageView);
    }
}
