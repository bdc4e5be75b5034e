/*
 * Static helpers for this app's screens. configTopBar wires a shared top menu bar into any
 * activity whose layout has the expected view ids: it sets up the clock, note and Wi-Fi icon, adds
 * click listeners that start other screens, and calls setMenuFocusAnimator for each menu item. The
 * focus helpers each install a focus listener that scales a view up on focus and back down on
 * loss; a FocusAction callback lets the caller change icons and colours at the same moments. The
 * notice and alert helpers build dialogs or start a screen and then post a sticky EventBus event
 * that carries its data. The only shared state read here is the static login and authcode fields
 * of FFTVApplication.
 */
package com.zaltedex.astvvideo.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.contract.history.VideoHistoryRcActivity;
import com.zaltedex.astvvideo.contract.list.VideoScreenActivity;
import com.zaltedex.astvvideo.contract.list.VideoScreenEvent;
import com.zaltedex.astvvideo.contract.live.EXOTVLiveActivity;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.contract.personal.PersonalNewActivity;
import com.zaltedex.astvvideo.contract.personal.QrCodeActivity;
import com.zaltedex.astvvideo.contract.personal.QrCodeEvent;
import com.zaltedex.astvvideo.contract.search.SearchRcActivity;
import com.zaltedex.astvvideo.ui.dialog.MyAlert;

import org.greenrobot.eventbus.EventBus;

/**
 * Has no fields and no instance state; every member is a static utility that acts on the Activity
 * or View passed in.
 */
public class UiNew {

    /**
     * Passes an empty note, so the right-hand title stays hidden and the note view keeps its
     * layout visibility.
     */
    public static void configTopBar(Activity activity) {
        configTopBar(activity, "");
    }

    /**
     * Every view id looked up below must exist in the activity's layout, because each result is
     * used without a null check. rightNote must be non-null, since isEmpty is called on it.
     * Calling this again adds a fresh set of listeners, which replace the earlier ones because a
     * view keeps only one click listener and one focus listener.
     */
    public static void configTopBar(final Activity activity, String rightNote) {
        final View top_bar_menu_root_history=activity.findViewById(R.id.top_bar_menu_root_history);
        final View top_bar_menu_root_search=activity.findViewById(R.id.top_bar_menu_root_search);
        final View top_bar_menu_root_person=activity.findViewById(R.id.top_bar_menu_root_person);
        final View top_bar_menu_root_list=activity.findViewById(R.id.top_bar_menu_root_list);
        final View top_bar_menu_root_tv_live=activity.findViewById(R.id.top_bar_menu_root_tv_live);

        final ImageView top_bar_iv_history=activity.findViewById(R.id.top_bar_iv_history);
        final ImageView top_bar_iv_search=activity.findViewById(R.id.top_bar_iv_search);
        final ImageView top_bar_iv_person=activity.findViewById(R.id.top_bar_iv_person);
        final ImageView top_bar_iv_list=activity.findViewById(R.id.top_bar_iv_list);
        final ImageView top_bar_iv_tv_live=activity.findViewById(R.id.top_bar_iv_tv_live);

        final TextView top_bar_tv_history=activity.findViewById(R.id.top_bar_tv_history);
        final TextView top_bar_tv_search=activity.findViewById(R.id.top_bar_tv_search);
        final TextView top_bar_tv_person=activity.findViewById(R.id.top_bar_tv_person);
        final TextView top_bar_tv_list=activity.findViewById(R.id.top_bar_tv_list);
        final TextView top_bar_tv_tv_live=activity.findViewById(R.id.top_bar_tv_tv_live);

        TextView tv_right_note=activity.findViewById(R.id.top_bar_menu_right_note);
        final ImageView connection_image = activity.findViewById(R.id.connection_image);
        TextClock tc_timeText_24 = activity.findViewById(R.id.tc_timeText_24);
        // Only the 24-hour pattern is set, so the clock shows hours and minutes such as 09:05 when
        // the device uses 24-hour time.
        tc_timeText_24.setFormat24Hour("HH:mm");
        TextView tv_vip_day = activity.findViewById(R.id.vip_day_text);


        // The live and history entries are forced visible whatever the layout says. The other
        // three entries keep their layout visibility.
        top_bar_menu_root_tv_live.setVisibility(View.VISIBLE);
        top_bar_menu_root_history.setVisibility(View.VISIBLE);
        TextView tv_right_title=activity.findViewById(R.id.top_bar_menu_right_title);
        tv_right_title.setText(activity.getResources().getString(R.string.app_name));
        // The app name is written into the title but then always hidden, so the title text is
        // never seen after this method runs.
        tv_right_title.setVisibility(View.GONE);
        // A non-empty note is shown in place of the title. An empty note leaves the note view as
        // it is.
        if (!rightNote.isEmpty()) {
            tv_right_title.setVisibility(View.GONE);
            tv_right_note.setVisibility(View.VISIBLE);
            tv_right_note.setText(rightNote);
        }

        // The Wi-Fi icon needs both checks to pass. For example, if the active network is
        // available but no Wi-Fi network info is available, the second check fails and the
        // crossed-out icon is shown.
        if (UiNew.isNetworkConnected(activity) && UiNew.isWifiConnected(activity)) {
            connection_image.setImageResource(R.mipmap.wifi);
        } else {
            connection_image.setImageResource(R.mipmap.wifix);
        }

        top_bar_menu_root_tv_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, EXOTVLiveActivity.class);
                activity.startActivity(intent);
            }
        });
        // History needs a logged-in user. Otherwise a toast asks the user to log in, and the
        // account screen starts with NEW_TASK and CLEAR_TASK, which clears the current task so
        // Back does not return to this screen.
        top_bar_menu_root_history.setOnClickListener(view -> {
            Intent intent=null;
            if(FFTVApplication.login){
                intent = new Intent(activity, VideoHistoryRcActivity.class);
            }else{
                Toast.makeText(activity,"请先登录账号",Toast.LENGTH_LONG).show();
                intent = new Intent(activity, AccountActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
        });

        top_bar_menu_root_search.setOnClickListener(view -> {
            Intent intent = new Intent(activity, SearchRcActivity.class);
            activity.startActivity(intent);
        });

        top_bar_menu_root_person.setOnClickListener(view -> {
            Intent intent = new Intent(activity, PersonalNewActivity.class);
            activity.startActivity(intent);
        });

        // The event is posted only after startActivity returns, which is before the new screen
        // exists. Because it is sticky, EventBus keeps the last event of this type, so
        // VideoScreenActivity still receives it when it registers later. Here it carries the drama
        // category and its "all" filter.
        top_bar_menu_root_list.setOnClickListener(view -> {
            Intent intent = new Intent(activity, VideoScreenActivity.class);
            activity.startActivity(intent);
            EventBus.getDefault().postSticky(new VideoScreenEvent("连续剧", "全部连续剧"));
        });

        // Each menu entry gets the same focus scaling. Its callback swaps the icon to the focused
        // variant with the "3" suffix and the text to the focused colour, then restores both when
        // focus leaves.
        setMenuFocusAnimator(activity, top_bar_menu_root_history, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_history.setImageResource(R.mipmap.ls3);
                top_bar_tv_history.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_history.setImageResource(R.mipmap.ls1);
                top_bar_tv_history.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocus));
            }
        });
        setMenuFocusAnimator(activity, top_bar_menu_root_tv_live, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_tv_live.setImageResource(R.mipmap.zb3);
                top_bar_tv_tv_live.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_tv_live.setImageResource(R.mipmap.zb);
                top_bar_tv_tv_live.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocus));
            }
        });



        setMenuFocusAnimator(activity, top_bar_menu_root_search, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_search.setImageResource(R.mipmap.cs3);
                top_bar_tv_search.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {

                // Unlike the other entries, search goes back to colorTextNormalFirst when it loses
                // focus, not colorTextFocus.
                top_bar_iv_search.setImageResource(R.mipmap.cs);
                top_bar_tv_search.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextNormalFirst));
            }
        });
        setMenuFocusAnimator(activity, top_bar_menu_root_person, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_person.setImageResource(R.mipmap.wd3);
                top_bar_tv_person.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_person.setImageResource(R.mipmap.wd);
                top_bar_tv_person.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocus));
            }
        });

        setMenuFocusAnimator(activity, top_bar_menu_root_list, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_list.setImageResource(R.mipmap.sx3);
                top_bar_tv_list.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_list.setImageResource(R.mipmap.sx);
                top_bar_tv_list.setTextColor(activity.getResources()
                        .getColor(R.color.colorTextFocus));
            }
        });

        // The VIP-days label is hidden only when an authcode is present. If it is empty, the label
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(FFTVApplication.authcode)) {
            tv_vip_day.setVisibility(View.GONE);
        }
    }

    /**
     * On focus the view gets a corner-5 background and runs a two-step scale: 1.0 to 1.15 over 200
     * ms, then, after a 200 ms start delay, 1.15 down to 1.10 over 100 ms. It comes to rest at
     * 1.10 after about 300 ms. On loss it swaps back to the normal background and scales from 1.10
     * to 1.0 over 200 ms. The activity parameter is not used in this method.
     */
    public static void setTextFocusAnimatorWithoutRound(final Activity activity, final View view, final FocusAction action) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                if (action != null) {
                    action.onFocus();
                }
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1f, 1.15f).setDuration(200);
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.15f, 1.10f).setDuration(100);
                valueAnimator1.addUpdateListener(
                        valueAnimator -> {
                            // Each frame checks focus and cancels the animator once focus is gone,
                            // so a focus-up animation still running cannot override the shrink
                            // that started on focus loss.
                            if (view.isFocused()) {
                                view.setScaleX((Float) valueAnimator.getAnimatedValue());
                                view.setScaleY((Float) valueAnimator.getAnimatedValue());
                            } else {
                                valueAnimator1.cancel();
                            }
                        }
                );
                valueAnimator2.addUpdateListener(
                        valueAnimator -> {
                            if (view.isFocused()) {
                                view.setScaleX((Float) valueAnimator.getAnimatedValue());
                                view.setScaleY((Float) valueAnimator.getAnimatedValue());
                            } else {
                                valueAnimator2.cancel();
                            }
                        }
                );
                valueAnimator1.start();
                valueAnimator2.setStartDelay(200);
                valueAnimator2.start();
            } else {
                view.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
                if (action != null) {
                    action.onLoseFocus();
                }
                // The shrink always starts at 1.10, the resting focused scale, whatever scale the
                // view had when focus left.
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.10f, 1f).setDuration(200);
                valueAnimator1.addUpdateListener(
                        valueAnimator -> {
                            view.setScaleX((Float) valueAnimator.getAnimatedValue());
                            view.setScaleY((Float) valueAnimator.getAnimatedValue());
                        }
                );
                valueAnimator1.start();
            }
        });
    }

    /**
     * Works like setTextFocusAnimatorWithoutRound, but the first step starts at 1.1, not 1.0. The
     * view jumps to 1.1, grows to 1.15 over 100 ms, holds there until the second animator starts
     * at 200 ms, then settles to 1.10 by about 300 ms.
     */
    public static void setMenuFocusAnimator(final Activity activity, final View view, final FocusAction action) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_menu_focus));
                if (action != null) {
                    action.onFocus();
                }
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.1f, 1.15f).setDuration(100);
                ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(1.15f, 1.10f).setDuration(100);
                valueAnimator1.addUpdateListener(
                        valueAnimator -> {
                            if (view.isFocused()) {
                                view.setScaleX((Float) valueAnimator.getAnimatedValue());
                                view.setScaleY((Float) valueAnimator.getAnimatedValue());
                            } else {
                                valueAnimator1.cancel();
                            }
                        }
                );
                valueAnimator2.addUpdateListener(
                        valueAnimator -> {
                            if (view.isFocused()) {
                                view.setScaleX((Float) valueAnimator.getAnimatedValue());
                                view.setScaleY((Float) valueAnimator.getAnimatedValue());
                            } else {
                                valueAnimator2.cancel();
                            }
                        }
                );

                valueAnimator1.start();
                valueAnimator2.setStartDelay(200);
                valueAnimator2.start();
            } else {
                // The normal background depends on the view id. History, person, list and live get
                // the common background, and any other id, such as the search entry, gets the
                // search background.
                if (view.getId() == R.id.top_bar_menu_root_history ||
                        view.getId() == R.id.top_bar_menu_root_person ||
                        view.getId() == R.id.top_bar_menu_root_list ||
                        view.getId() == R.id.top_bar_menu_root_tv_live
                        ) {
                    view.setBackground(activity.getResources().getDrawable(R.drawable.bg_top_common_normal));
                } else {
                    view.setBackground(activity.getResources().getDrawable(R.drawable.bg_top_search_normal));
                }
                if (action != null) {
                    action.onLoseFocus();
                }
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.10f, 1f).setDuration(200);
                valueAnimator1.addUpdateListener(
                        valueAnimator -> {
                            view.setScaleX((Float) valueAnimator.getAnimatedValue());
                            view.setScaleY((Float) valueAnimator.getAnimatedValue());
                        }
                );
                valueAnimator1.start();
            }
        });
    }


    /**
     * Changes only the scale, not the background. The single grow step from 1.0 to 1.1 over 300 ms
     * uses an OvershootInterpolator, so the scale briefly passes 1.1 before it settles. The shrink
     * runs linearly back to 1.0 over 200 ms.
     */
    public static void setViewFocusScaleAnimator(final View view, final FocusAction action) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (action != null) {
                    action.onFocus();
                }
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1f, 1.1f).setDuration(300);
                valueAnimator1.addUpdateListener(
                        valueAnimator -> {
                            if (view.isFocused()) {
                                view.setScaleX((Float) valueAnimator.getAnimatedValue());
                                view.setScaleY((Float) valueAnimator.getAnimatedValue());
                            } else {
                                valueAnimator1.cancel();
                            }
                        }
                );
                valueAnimator1.setInterpolator(new OvershootInterpolator());
                valueAnimator1.start();
            } else {
                if (action != null) {
                    action.onLoseFocus();
                }
                ValueAnimator valueAnimator1 = ValueAnimator.ofFloat(1.1f, 1f).setDuration(200);
                valueAnimator1.addUpdateListener(
                        valueAnimator -> {
                            view.setScaleX((Float) valueAnimator.getAnimatedValue());
                            view.setScaleY((Float) valueAnimator.getAnimatedValue());
                        }
                );
                valueAnimator1.start();
            }
        });
    }



    // A message prefixed with "e+" opens the QR code screen, "t+" or no prefix shows a text dialog.
    public static void showNotice(Activity activity, String title, String message) {
        // The two-character prefix is removed before the call. For example, "e+abc" passes "abc"
        // as the QR code name, and "t+Hello" shows "Hello". message must be non-null because
        // startsWith is called on it.
        if (message.startsWith("e+")) {
            showNoticeQrcode(activity, title, message.substring(2));
        } else if (message.startsWith("t+")) {
            showNoticeText(activity, title, message.substring(2));
        } else {
            showNoticeText(activity, title, message);
        }
    }

    /**
     * A plain system dialog with one close button that only dismisses it. No listener reports back
     * to the caller.
     */
    private static void showNoticeText(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

    /**
     * QrCodeActivity is started first and the sticky QrCodeEvent is posted after, carrying the QR
     * code name and the title. The event is sticky so the new screen can still read it once it
     * registers.
     */
    private static void showNoticeQrcode(Activity activity, String title, String qrcode_name) {
        Intent intent = new Intent(activity, QrCodeActivity.class);
        activity.startActivity(intent);
        EventBus.getDefault().postSticky(new QrCodeEvent(qrcode_name, title));
    }

    /**
     * An empty OK or Cancel label falls back to the default confirm or cancel text. An empty title
     * or message is simply left off the dialog. No argument may be null, because equals is called
     * on each. Cancel only dismisses the dialog; okListener handles the positive button.
     */
    public static void showAlert(Activity activity,
                                 String title, String message,
                                 String stringOk, String stringCancel,
                                 DialogInterface.OnClickListener okListener) {
        if (stringOk.equals("")) {
            stringOk = "确定";
        }
        if (stringCancel.equals("")) {
            stringCancel = "取消";
        }
        MyAlert.Builder builder = new MyAlert.Builder(activity)
                .setNegativeButton(stringCancel, (dialog, i) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(stringOk, okListener);

        if (!title.equals("")) {
            builder.setTitle(title);
        }
        if (!message.equals("")) {
            builder.setMessage(message);
        }

        builder.create().show();
        // setFirstFocus is called only after the dialog has been created and shown.
        builder.setFirstFocus();

    }

    /**
     * Builds the same OK/Cancel dialog on the system AlertDialog and then styles its buttons for
     * focus navigation. The buttons are fetched from the dialog that show returns, because they
     * are read only after the dialog is on screen.
     */
    public static void showBackPressNotice(final Activity activity,
                                           String title, String message,
                                           String stringOk, String stringCancel,
                                           DialogInterface.OnClickListener okListener) {
        if (stringOk.equals("")) {
            stringOk = "确定";
        }
        if (stringCancel.equals("")) {
            stringCancel = "取消";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setNegativeButton(stringCancel, (dialog, i) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(stringOk, okListener);

        if (!title.equals("")) {
            builder.setTitle(title);
        }
        if (!message.equals("")) {
            builder.setMessage(message);
        }

        final AlertDialog alert = builder.show();
        final Button btn_negative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        final Button btn_positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_negative.setFocusable(true);
        btn_negative.setFocusableInTouchMode(true);
        // Both buttons use the same pattern: when focused, a highlight background and the focused
        // text colour; when not, no background and the normal text colour.
        btn_positive.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_text_focus));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
            } else {
                v.setBackground(null);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
            }
        });
        btn_negative.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_text_focus));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorTextFocusNew));
            } else {
                v.setBackground(null);
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
            }
        });
        if(btn_negative != null) {
            // Cancel gets the first focus, so a confirm press lands on Cancel unless the user
            // moves. The OK button's colour is set by hand because its focus listener only runs
            // when its focus changes, and it starts unfocused.
            btn_negative.requestFocus();
            btn_negative.setSelected(true);
            btn_positive.setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
        }
    }

    /**
     * Returns whether the active network reports itself available. A null context or no active
     * network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Looks up the Wi-Fi network info by type, whether or not it is the active network, and
     * returns its availability. A null context or no Wi-Fi info gives false.
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Always hides the VIP-days label, whatever the authcode, and then refreshes the Wi-Fi icon
     * with the same two-check rule used in configTopBar. Both view ids must exist in the
     * activity's layout.
     */
    public static void getVipDay(Activity activity) {
        TextView tv_vip_day = activity.findViewById(R.id.vip_day_text);
        tv_vip_day.setVisibility(View.GONE);
        ImageView connection_image = activity.findViewById(R.id.connection_image);
        if (UiNew.isNetworkConnected(activity) && UiNew.isWifiConnected(activity)) {
            connection_image.setImageResource(R.mipmap.wifi);
        } else {
            connection_image.setImageResource(R.mipmap.wifix);
        }

    }


}
