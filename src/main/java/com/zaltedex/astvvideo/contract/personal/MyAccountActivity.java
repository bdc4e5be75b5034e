/*
 * Shows the account name, VIP expiry, phone and email, with rows to buy VIP, change the phone,
 * email or password, or sign out. Its data comes from static fields of FFTVApplication, read again
 * in every onResume. initView gives each row a focus handler through setBtnFocusAnimator, which
 * swaps the row's icon, colours and background and scales it. Click handlers open VipNewActivity,
 * AccountActivity or ModifyAccountActivity. The static logout calls the server, then clearLogin
 * resets the shared session state and storage, and the login screen starts in a fresh task.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.vip.VipNewActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.zaltedex.astvvideo.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountActivity extends BaseActivity{

    @BindView(R.id.btn_pay_vip_box)
    RelativeLayout btn_pay_vip_box;

    @BindView(R.id.btn_pay_vip)
    RelativeLayout btn_pay_vip;

    @BindView(R.id.btn_pay_vip2)
    RelativeLayout btn_pay_vip2;

    @BindView(R.id.vid_account)
    TextView vid_account;

    @BindView(R.id.text_vip_time)
    TextView text_vip_time;

    @BindView(R.id.modify_phone)
    RelativeLayout modify_phone;

    @BindView(R.id.modify_password)
    RelativeLayout modify_password;

    @BindView(R.id.account_logout)
    RelativeLayout account_logout;

    @BindView(R.id.account_remove)
    RelativeLayout account_remove;

    @BindView(R.id.modify_email)
    RelativeLayout modify_email;

    @BindView(R.id.phone_text1)
    TextView phone_text1;

    @BindView(R.id.email_text1)
    TextView email_text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);

        initView();
        // Giving the phone row focus on start makes remote-control navigation begin there.
        modify_phone.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the static session fields here rather than in onCreate means values changed
        // while another screen was on top show once this screen returns.
        initData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each row must hold an ImageView as child 0 and TextViews after it, because the focus
     * handlers cast children by position; reordering a row's layout would throw
     * ClassCastException. The phone and email rows recolour two texts, the other rows one.
     */
    private void initView() {
        //自由选择VIP套餐
        setBtnFocusAnimator(btn_pay_vip_box, new FocusAction() {
            @Override
            public void onFocus() {
                // vipDate is a time in milliseconds, and a value at or before now counts as no
                // VIP. In that case the focused box shows the second button in place of the first.
                // While VIP is active, both buttons stay hidden whatever the focus.
                if(FFTVApplication.vipDate <= System.currentTimeMillis()) {
                    btn_pay_vip.setVisibility(View.GONE);
                    btn_pay_vip2.setVisibility(View.VISIBLE);
                } else {
                    btn_pay_vip.setVisibility(View.GONE);
                    btn_pay_vip2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoseFocus() {
                if(FFTVApplication.vipDate <= System.currentTimeMillis()) {
                    btn_pay_vip.setVisibility(View.VISIBLE);
                    btn_pay_vip2.setVisibility(View.GONE);
                } else {
                    btn_pay_vip.setVisibility(View.GONE);
                    btn_pay_vip2.setVisibility(View.GONE);
                }
            }
        });
        // Pressing right from the VIP box goes to the phone row, set explicitly rather than left
        // to Android's nearest-view focus search.
        btn_pay_vip_box.setNextFocusRightId(R.id.modify_phone);

        //更换手机号
        setBtnFocusAnimator(modify_phone, new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView) modify_phone.getChildAt(0)).setImageResource(R.mipmap.phone1);
                ((TextView) modify_phone.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                ((TextView) modify_phone.getChildAt(2)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                modify_phone.setBackgroundResource(R.drawable.bg_my_account_info_btn_focus);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView) modify_phone.getChildAt(0)).setImageResource(R.mipmap.phone);
                ((TextView) modify_phone.getChildAt(1)).setTextColor(getResources().getColor(R.color.my_account_number));
                ((TextView) modify_phone.getChildAt(2)).setTextColor(getResources().getColor(R.color.my_account_text));
                modify_phone.setBackgroundResource(R.drawable.bg_my_account_info_btn_normal);
            }
        });

        //更换邮箱
        setBtnFocusAnimator(modify_email, new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView) modify_email.getChildAt(0)).setImageResource(R.mipmap.mail1);
                ((TextView) modify_email.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                ((TextView) modify_email.getChildAt(2)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                modify_email.setBackgroundResource(R.drawable.bg_my_account_info_btn_focus);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView) modify_email.getChildAt(0)).setImageResource(R.mipmap.email);
                ((TextView) modify_email.getChildAt(1)).setTextColor(getResources().getColor(R.color.my_account_number));
                ((TextView) modify_email.getChildAt(2)).setTextColor(getResources().getColor(R.color.my_account_text));
                modify_email.setBackgroundResource(R.drawable.bg_my_account_info_btn_normal);
            }
        });

        // From the email row, right goes to the password row and down goes to the remove row,
        // rather than to whatever view the focus search finds nearest.
        modify_email.setNextFocusRightId(R.id.modify_password);
        modify_email.setNextFocusDownId(R.id.account_remove);

        //修改密码
        setBtnFocusAnimator(modify_password, new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView) modify_password.getChildAt(0)).setImageResource(R.mipmap.xgmm1);
                ((TextView) modify_password.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                modify_password.setBackgroundResource(R.drawable.bg_my_account_info_btn_focus);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView) modify_password.getChildAt(0)).setImageResource(R.mipmap.xgmm);
                ((TextView) modify_password.getChildAt(1)).setTextColor(getResources().getColor(R.color.my_account_text));
                modify_password.setBackgroundResource(R.drawable.bg_my_account_info_btn_normal);
            }
        });

        modify_password.setNextFocusLeftId(R.id.modify_email);

        //切换账号
        setBtnFocusAnimator(account_logout, new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView) account_logout.getChildAt(0)).setImageResource(R.mipmap.tcdl1);
                ((TextView) account_logout.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                account_logout.setBackgroundResource(R.drawable.bg_my_account_info_btn_focus);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView) account_logout.getChildAt(0)).setImageResource(R.mipmap.tcdl);
                ((TextView) account_logout.getChildAt(1)).setTextColor(getResources().getColor(R.color.my_account_text));
                account_logout.setBackgroundResource(R.drawable.bg_my_account_info_btn_normal);
            }
        });

        setBtnFocusAnimator(account_remove, new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView) account_remove.getChildAt(0)).setImageResource(R.mipmap.zxzh1);
                ((TextView) account_remove.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                account_remove.setBackgroundResource(R.drawable.bg_my_account_info_btn_focus);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView) account_remove.getChildAt(0)).setImageResource(R.mipmap.zczh);
                ((TextView) account_remove.getChildAt(1)).setTextColor(getResources().getColor(R.color.my_account_text));
                account_remove.setBackgroundResource(R.drawable.bg_my_account_info_btn_normal);
            }
        });
        // The remove row points right at itself, so pressing right keeps focus on it.
        account_remove.setNextFocusRightId(R.id.account_remove);
    }

    private void initData() {
        // An empty account string leaves whatever text the view already had.
        if(!FFTVApplication.account.equals("")) {
            vid_account.setText(FFTVApplication.account);
        }

        if(FFTVApplication.vipDate > System.currentTimeMillis()) {
            // Non-ASCII characters are not pattern letters, so SimpleDateFormat copies them
            // literally around the year-month-day, formatted in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("会员yyyy-MM-dd到期");
            Date resultDate = new Date(FFTVApplication.vipDate);
            text_vip_time.setText(sdf.format(resultDate));
            btn_pay_vip.setVisibility(View.GONE);
            btn_pay_vip2.setVisibility(View.GONE);
        } else {
            text_vip_time.setText("您还未开通VIP会员");
            // This is the same unfocused layout of the VIP box that its onLoseFocus handler sets.
            btn_pay_vip.setVisibility(View.VISIBLE);
            btn_pay_vip2.setVisibility(View.GONE);
        }
        // After clearLogin, mobile holds a placeholder text, and that text is what shows here.
        phone_text1.setText(FFTVApplication.mobile);
        email_text1.setText(FFTVApplication.email);

    }

    @OnClick(R.id.btn_pay_vip_box)
    public void onVipClick() {
        Intent intent;
        // Without a login, a toast is shown and the login screen opens instead of the VIP page.
        if(FFTVApplication.login) {
            intent = new Intent(MyAccountActivity.this, VipNewActivity.class);
        } else {
            Toast.makeText(MyAccountActivity.this, "请先登录账号", Toast.LENGTH_LONG).show();
            intent = new Intent(MyAccountActivity.this, AccountActivity.class);
        }
        startActivity(intent);
    }

    @OnClick({R.id.modify_phone,R.id.modify_password,R.id.modify_email})
    public void onModifyClick(View view) {
        // The phone case is the default and is kept for a null view or any other id, which matches
        // how ModifyAccountActivity treats unknown titles.
        String title = ModifyAccountActivity.MODIFY_PHONE;
        if(view != null){
            switch(view.getId()){
                case R.id.modify_phone:
                    title = ModifyAccountActivity.MODIFY_PHONE;
                    break;
                case R.id.modify_email:
                    title = ModifyAccountActivity.MODIFY_EMAIL;
                    break;
                case R.id.modify_password:
                    title = ModifyAccountActivity.MODIFY_PASSWORD;
                    break;
                default:
                    title = ModifyAccountActivity.MODIFY_PHONE;
                    break;
            }
        }
        // "title" is the extra key that ModifyAccountActivity reads in onCreate.
        Intent intent = new Intent(MyAccountActivity.this, ModifyAccountActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Both the logout and remove rows run this handler. It calls the server with the token, then
     * clears the in-memory session, the stored token, the auth code and the saved credentials.
     */
    @OnClick({R.id.account_logout,R.id.account_remove})
    public void onLogoutClick() {
        logout(this);
    }

    /**
     * Resets every session field this screen reads and empties the stored token, the UserAutoCode
     * entry and the saved account and password. With vipDate at 0, initData afterwards shows the
     * no-VIP state. isLogout is set last, after the other fields, to mark the sign-out.
     */
    private static void clearLogin(Activity activity) {
        FFTVApplication.token="";
        UserUtils.putToken(activity, "");
        FFTVApplication.login=false;
        FFTVApplication.account="";
        FFTVApplication.mobile="未设置";
        FFTVApplication.vipDate = 0;
        FFTVApplication.authcode = "";
        ShareUitls.putUserString(activity,"UserAutoCode", "");
        Model.getData().setAccount(activity,"");
        Model.getData().setPassword(activity,"");
        FFTVApplication.isLogout = true;
    }

    /**
     * Attaches one focus listener that runs the row's FocusAction first and then animates the
     * scale; a null action skips only the icon and colour changes. Gaining focus scales from 1 to
     * 1.1 over 300 ms with an overshoot, so the row briefly grows past 1.1 before settling. Losing
     * focus goes from 1.1 back to 1 without the overshoot.
     */
    private void setBtnFocusAnimator(View button, FocusAction action) {
        button.setOnFocusChangeListener((view, isFocus) -> {
            if (isFocus) {
                if (action != null) {
                    action.onFocus();
                }
                // 在每个项获取焦点时 调用弹性动画
                ValueAnimator va = ValueAnimator.ofFloat(1, 1.1f).setDuration(300);
                va.addUpdateListener(animation -> {
                    // Updates are skipped once the activity is finishing, so a running animation
                    // does not touch the views of a closing screen.
                    if(!isFinishing()) {
                        button.setScaleX((Float) animation.getAnimatedValue());
                        button.setScaleY((Float) animation.getAnimatedValue());
                    }
                });
                va.setInterpolator(new OvershootInterpolator());
                va.start();

            } else {
                if (action != null) {
                    action.onLoseFocus();
                }
                // 在每个项失去焦点时 恢复原形
                ValueAnimator va = ValueAnimator.ofFloat(1.1f, 1).setDuration(300);
                va.addUpdateListener(animation -> {
                    if(!isFinishing()) {
                        button.setScaleX((Float) animation.getAnimatedValue());
                        button.setScaleY((Float) animation.getAnimatedValue());
                    }
                });
                va.start();
            }
        });
    }

    /** Also run by the personal centre's logout dialog. */
    public static void logout(Activity activity) {
        // Success and failure lead to the same reset and restart, because the server's answer is
        // not checked. FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes the activities
        // already in the task, so back does not return to the account screen.
        RequestManager.getInstance().getLogoutRequest(new Callback<DetectBean>() {
            @Override
            public void onResponse(Call<DetectBean> call, Response<DetectBean> response) {
                // clearLogin runs before the login screen starts, so that screen already sees the
                // reset fields.
                clearLogin(activity);
                Intent intent = new Intent(activity, AccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(Call<DetectBean> call, Throwable t) {
                // Signed out locally all the same, and sent to the login screen as on an answer.
                onResponse(call, null);
            }
        });
    }

}
