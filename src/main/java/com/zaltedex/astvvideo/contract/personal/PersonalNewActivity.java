/*
 * Builds a personal-centre screen driven by focus navigation. It shows login and VIP state, a row
 * of up to five watch-history cards, a row of up to five favorite cards, and menu rows for
 * settings, help, updates and the chapter-pass switch. onCreate binds views and installs focus
 * listeners once. Each onResume calls loadDate, which repaints from FFTVApplication's static
 * fields and fires the update-check, history and favorites requests. The history and favorites
 * callbacks rebuild historyList and collectList and fill the cards. The fixed-index click handlers
 * read those lists and hand the chosen item to the player through a sticky EventBus event.
 */
package com.zaltedex.astvvideo.contract.personal;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.bean.BaseDataBean;
import com.zaltedex.astvvideo.bean.CheckSettingBean;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.collect.VideoCollect;
import com.zaltedex.astvvideo.contract.collect.VideoFavoriteActivity;
import com.zaltedex.astvvideo.contract.detail.VideoDetailEvent;
import com.zaltedex.astvvideo.contract.help.HelpActivity;
import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.contract.history.VideoHistoryAdapter;
import com.zaltedex.astvvideo.contract.history.VideoHistoryRcActivity;
import com.zaltedex.astvvideo.contract.player.EXOPlayerASActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Actor;
import com.zaltedex.astvvideo.model.video.ry.AppUpdate;
import com.zaltedex.astvvideo.model.video.ry.PageList;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.model.video.ry.VideoInfo;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.dialog.LogoutAlert;
import com.zaltedex.astvvideo.ui.dialog.UpAppPopWindow;
import com.zaltedex.astvvideo.utils.ImageUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalNewActivity extends BaseActivity {

    public static final String UP_FOCUS = "up_focus";

    /**
     * Mirrors the stored chapter-pass flag. initView reads it from Model at creation, and
     * onPassClick flips it and writes the new value back, so the switch and storage stay in step.
     */
    @BindView(R.id.swh_status)
    Switch swh_status;
    @BindView(R.id.new_version_text)
    TextView new_version_text;

    /**
     * Shown at the start of every loadDate. Only the history callback hides it, on success, on
     * failure and on a null body alike; the favorites request never touches it.
     */
    @BindView(R.id.pb_loading)
    LinearLayout mPbLoading;

    /**
     * Set on each loadDate from FFTVApplication.vipDate. It becomes visible whichever branch runs,
     * so its text is always one of the two VIP messages.
     */
    @BindView(R.id.text_vip_time)
    TextView text_vip_time;
    @BindView(R.id.vip_text1)
    TextView vip_text1;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.btn_my_account)
    Button btn_my_account;
    @BindView(R.id.user_avatar)
    ImageView user_avatar;
    @BindView(R.id.vid_account)
    TextView vid_account;
    /**
     * favorite_video and favorite_video_no form a pair. The favorites callback shows one and hides
     * the other, except in the login-check-error and null-body cases, where both keep their
     * previous state.
     */
    @BindView(R.id.favorite_video)
    LinearLayout favorite_video;
    @BindView(R.id.favorite_video_no)
    RelativeLayout favorite_video_no;
    /**
     * history_video and history_video_no follow the same show-one-hide-the-other rule as the
     * favorite pair, driven by the history callback.
     */
    @BindView(R.id.history_video)
    LinearLayout history_video;
    @BindView(R.id.history_video_no)
    RelativeLayout history_video_no;

    /**
     * 观看历史
     */
    private List<VideoHistory> historyList;
    /**
     * 我的收藏
     */
    private LinkedList<VideoCollect> collectList;

    private VideoHistoryAdapter mVideoHistoryAdapter;

    /**
     * The "more history" entry. It is shown only when the server page holds more than five items,
     * that is, more than the fixed cards can display.
     */
    @BindView(R.id.btn_history)
    RelativeLayout btn_history;
    /**
     * The five history cards are bound by position: card n shows and opens historyList entry n-1.
     * Their layouts must keep the child order that setHistoryVideoData and
     * setVideoHistoryFocusAnimator cast by index.
     */
    @BindView(R.id.btn_history_1)
    RelativeLayout btn_history_1;
    @BindView(R.id.btn_history_2)
    RelativeLayout btn_history_2;
    @BindView(R.id.btn_history_3)
    RelativeLayout btn_history_3;
    @BindView(R.id.btn_history_4)
    RelativeLayout btn_history_4;
    @BindView(R.id.btn_history_5)
    RelativeLayout btn_history_5;

    /**
     * The "more favorites" entry, shown only when collectList has more than five items. The five
     * cards below map to collectList indexes 0 to 4.
     */
    @BindView(R.id.btn_favorite)
    RelativeLayout btn_favorite;
    @BindView(R.id.btn_favorite_1)
    RelativeLayout btn_favorite_1;
    @BindView(R.id.btn_favorite_2)
    RelativeLayout btn_favorite_2;
    @BindView(R.id.btn_favorite_3)
    RelativeLayout btn_favorite_3;
    @BindView(R.id.btn_favorite_4)
    RelativeLayout btn_favorite_4;
    @BindView(R.id.btn_favorite_5)
    RelativeLayout btn_favorite_5;

    @BindView(R.id.btn_setting)
    RelativeLayout btn_setting;

    @BindView(R.id.btn_help)
    RelativeLayout btn_help;

    @BindView(R.id.btn_version_update)
    RelativeLayout btn_version_update;

    @BindView(R.id.btn_pass)
    RelativeLayout btn_pass;

    /**
     * Created once in initView at 400×200 dp. onLogoutClick shows it only when it exists.
     */
    private LogoutAlert mDialog;

    /**
     * Remains View.NO_ID unless assigned. Once it holds a real id, it becomes the next-focus-up
     * target for the history and favorite cards, and for menu rows registered with up set to true.
     */
    private int upFocus=View.NO_ID;//焦点靠上

    /**
     * Created only inside the update-check callback, when the server reports a non-zero update
     * status. Until then the version-update row does nothing on click. A later response with
     * status 0 leaves any earlier window in place.
     */
    private UpAppPopWindow popWindow;//升级弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);

        // Binding must come before initView, because initView installs listeners on the bound
        // fields and would otherwise hit nulls.
        ButterKnife.bind(this);
        initView();

        // Requested after initView so the account button's focus listener is already installed.
        // The focused colours and scale-up animation therefore apply to the initial focus as well.
        btn_my_account.requestFocus();
    }
    /**
     * Gated on FFTVApplication.login, while onAccountClick checks for a non-empty account instead.
     * The two screens can disagree if those fields ever differ.
     */
    @OnClick({R.id.btn_history})
    public void onHistoryClick() {
        Intent intent ;
        if(FFTVApplication.login){
            intent = new Intent(this, VideoHistoryRcActivity.class);
        }else{
            Toast.makeText(this,"请先登录账号", Toast.LENGTH_LONG).show();
            intent = new Intent(this, AccountActivity.class);
            // NEW_TASK together with CLEAR_TASK discards the current task. The login screen
            // becomes the only activity, and back cannot return to this page.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }
    /**
     * Same login gate and redirect as onHistoryClick, opening the favorites list instead of the
     * history list.
     */
    @OnClick({R.id.btn_favorite})
    public void onCollectClick() {
        Intent intent ;
        if (FFTVApplication.login) {
            intent = new Intent(this, VideoFavoriteActivity.class);
        }else{
            Toast.makeText(this,"请先登录账号", Toast.LENGTH_LONG).show();
            intent = new Intent(this, AccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }
    @OnClick({R.id.btn_setting})
    public void onSettingClick() {
        Intent intent = new Intent(this, SettingActivity.class);
        // Launched with request code 200. Any result the settings screen returns arrives through
        // onActivityResult with that code.
        startActivityForResult(intent,200);
    }
    @OnClick({R.id.btn_my_account})
    public void onAccountClick() {
        Intent intent ;
        // An empty account string counts as logged out. In that case the user gets a toast and is
        // sent to the login screen with the task cleared.
        if(!FFTVApplication.account.equals("")){
            intent = new Intent(this, MyAccountActivity.class);
        }else{
            Toast.makeText(this,"请先登录账号", Toast.LENGTH_LONG).show();
            intent = new Intent(this, AccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }
    @OnClick({R.id.btn_logout})
    public void onLogoutClick() {
        // mDialog is built in initView, so after onCreate this normally shows the logout
        // confirmation.
        if(mDialog!=null)
            mDialog.show();
    }

    /**
     * Each fixed card reads its own index, 0 to 4, from historyList. The history callback makes a
     * card visible only when that index exists in the list it just built.
     */
    @OnClick({R.id.btn_history_1})
    public void onHistoryItemClick1() {
        gotoVideoDetail(historyList.get(0));
    }
    @OnClick({R.id.btn_history_2})
    public void onHistoryItemClick2() {
        gotoVideoDetail(historyList.get(1));
    }
    @OnClick({R.id.btn_history_3})
    public void onHistoryItemClick3() {
        gotoVideoDetail(historyList.get(2));
    }
    @OnClick({R.id.btn_history_4})
    public void onHistoryItemClick4() {
        gotoVideoDetail(historyList.get(3));
    }
    @OnClick({R.id.btn_history_5})
    public void onHistoryItemClick5() {
        gotoVideoDetail(historyList.get(4));
    }

    /**
     * Favorite cards index collectList in the same way. The favorites callback shows card n only
     * when collectList has more than n-1 entries.
     */
    @OnClick({R.id.btn_favorite_1})
    public void onFavoriteItemClick1() {
        gotoVideoDetail(collectList.get(0));
    }

    @OnClick({R.id.btn_favorite_2})
    public void onFavoriteItemClick2() {
        gotoVideoDetail(collectList.get(1));
    }
    @OnClick({R.id.btn_favorite_3})
    public void onFavoriteItemClick3() {
        gotoVideoDetail(collectList.get(2));
    }
    @OnClick({R.id.btn_favorite_4})
    public void onFavoriteItemClick4() {
        gotoVideoDetail(collectList.get(3));
    }

    @OnClick({R.id.btn_favorite_5})
    public void onFavoriteItemClick5() {
        gotoVideoDetail(collectList.get(4));
    }

    @OnClick({R.id.btn_help})
    public void onHelpClick() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }
    @OnClick({R.id.btn_version_update})
    public void onVersionCheck() {
        // popWindow exists only after an update check reported a pending update, so without one
        // the click is silently ignored.
        if(popWindow!=null)
            popWindow.show();
    }
    @OnClick({R.id.btn_pass})
    public void onPassClick() {
        // Flips the switch by hand instead of letting the switch toggle itself. The row receives
        // the click, and the persisted flag must always match the visible state.
        if(swh_status.isChecked()) {
            swh_status.setChecked(false);
            Model.getData().setChapterPass(this,false);
        }else {
            swh_status.setChecked(true);
            Model.getData().setChapterPass(this,true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes account, VIP, history and favorites after the user
        // returns from login, the player, or the history, favorites and settings screens.
        loadDate();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs once from onCreate. It attaches focus styling to every focusable item, builds the
     * logout dialog, and seeds the chapter-pass switch from storage.
     */
    private void initView() {
        setBtnFocusAnimator(btn_my_account, new FocusAction() {
            @Override
            public void onFocus() {
                btn_my_account.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                btn_my_account.setBackground(getResources().getDrawable(R.drawable.bg_my_account_btn_focus));
            }

            @Override
            public void onLoseFocus() {
                btn_my_account.setTextColor(getResources().getColor(R.color.white));
                btn_my_account.setBackground(getResources().getDrawable(R.drawable.bg_my_account_btn_losefocus));
            }
        });
        // Pointing up-navigation at itself keeps focus on the logout button when up is pressed, so
        // focus cannot leave the button in that direction.
        btn_logout.setNextFocusUpId(R.id.btn_logout);
        setBtnFocusAnimator(btn_logout, new FocusAction() {
            @Override
            public void onFocus() {
                btn_logout.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                btn_logout.setBackground(getResources().getDrawable(R.drawable.bg_my_account_btn_focus));
            }

            @Override
            public void onLoseFocus() {
                btn_logout.setTextColor(getResources().getColor(R.color.white));
                btn_logout.setBackground(getResources().getDrawable(R.drawable.bg_my_account_btn_losefocus));
            }
        });

        //历史
        setVideoHistoryFocusAnimator(btn_history_1);
        setVideoHistoryFocusAnimator(btn_history_2);
        setVideoHistoryFocusAnimator(btn_history_3);
        setVideoHistoryFocusAnimator(btn_history_4);
        setVideoHistoryFocusAnimator(btn_history_5);
        //收藏
        setVideoHistoryFocusAnimator(btn_favorite_1);
        // The favorite cards reuse the history card listener, which relies on their layouts
        // sharing the same child order: child 1 is the title TextView.
        setVideoHistoryFocusAnimator(btn_favorite_2);
        setVideoHistoryFocusAnimator(btn_favorite_3);
        setVideoHistoryFocusAnimator(btn_favorite_4);
        setVideoHistoryFocusAnimator(btn_favorite_5);

        //更多历史 更多收藏
        setMenuFocusAnimator(btn_history,new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView)btn_history.getChildAt(0)).setImageResource(R.mipmap.lishitonghuajilu1);
                ((ImageView)btn_history.getChildAt(0)).setBackgroundResource(R.drawable.bg_all_history_btn);
                ((TextView)btn_history.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_my_gray));
                // Clearing the row's own background leaves the icon's background as the only
                // highlight. onLoseFocus does not restore the row background.
                btn_history.setBackground(null);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView)btn_history.getChildAt(0)).setImageResource(R.mipmap.lishitonghuajilu);
                ((ImageView)btn_history.getChildAt(0)).setBackgroundResource(R.drawable.bg_more_history_normal);
                ((TextView)btn_history.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_my_gray));
            }
        });
        setMenuFocusAnimator(btn_favorite,new FocusAction() {
            @Override
            public void onFocus() {
                ((ImageView)btn_favorite.getChildAt(0)).setImageResource(R.mipmap.shoucangmore1);
                ((ImageView)btn_favorite.getChildAt(0)).setBackgroundResource(R.drawable.bg_all_history_btn);
                ((TextView)btn_favorite.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_my_gray));
                btn_favorite.setBackground(null);
            }

            @Override
            public void onLoseFocus() {
                ((ImageView)btn_favorite.getChildAt(0)).setImageResource(R.mipmap.shoucangmore);
                ((ImageView)btn_favorite.getChildAt(0)).setBackgroundResource(R.drawable.bg_more_history_normal);
                ((TextView)btn_favorite.getChildAt(1)).setTextColor(getResources().getColor(R.color.text_my_gray));
            }
        });
        // The text-only menu rows share one pattern: child 0 must be a TextView, recoloured on
        // focus, and the row background switches between the focused and normal drawables.
        setMenuFocusAnimator(btn_setting,new FocusAction() {
            @Override
            public void onFocus() {
                ((TextView)btn_setting.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                btn_setting.setBackgroundResource(R.drawable.bg_all_history_btn);
            }

            @Override
            public void onLoseFocus() {
                ((TextView)btn_setting.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_my_gray));
                btn_setting.setBackgroundResource(R.drawable.bg_all_history_normal);
            }
        });

        setMenuFocusAnimator(btn_help,new FocusAction() {
            @Override
            public void onFocus() {
                ((TextView)btn_help.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                btn_help.setBackgroundResource(R.drawable.bg_all_history_btn);
            }

            @Override
            public void onLoseFocus() {
                ((TextView)btn_help.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_my_gray));
                btn_help.setBackgroundResource(R.drawable.bg_all_history_normal);
            }
        });
        setMenuFocusAnimator(btn_version_update,new FocusAction() {
            @Override
            public void onFocus() {
                ((TextView)btn_version_update.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                btn_version_update.setBackgroundResource(R.drawable.bg_all_history_btn);
            }

            @Override
            public void onLoseFocus() {
                ((TextView)btn_version_update.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_my_gray));
                btn_version_update.setBackgroundResource(R.drawable.bg_all_history_normal);
            }
        });
        setMenuFocusAnimator(btn_pass,new FocusAction() {
            @Override
            public void onFocus() {
                ((TextView)btn_pass.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                btn_pass.setBackgroundResource(R.drawable.bg_all_history_btn);
            }

            @Override
            public void onLoseFocus() {
                ((TextView)btn_pass.getChildAt(0)).setTextColor(getResources().getColor(R.color.text_my_gray));
                btn_pass.setBackgroundResource(R.drawable.bg_all_history_normal);
            }
        });

        // Sizes are given in dp and converted to pixels, so the dialog has the same physical size
        // on any screen density.
        int width = ImageUtil.dp2px(this, 400);
        int height = ImageUtil.dp2px(this, 200);
        mDialog = new LogoutAlert(this,width,height);

        // Seeds the switch from the stored flag without calling onPassClick, so nothing is written
        // back at startup.
        boolean chapterPass = Model.getData().getChapterPass(this);
        swh_status.setChecked(chapterPass);
    }

    /**
     * On focus, the view grows from 1.0 to 1.1 over 300 ms with an overshoot, so it briefly passes
     * 1.1 before settling. On blur, it shrinks from 1.1 to 1.0 over 300 ms with the default
     * interpolator. action may be null, in which case only the scaling runs.
     */
    private void setBtnFocusAnimator(Button view, FocusAction action) {
        //设置焦点状态改变事件监听
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if(action!=null){
                    action.onFocus();
                }

                //get焦点时动画
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1f, 1.1f)
                        .setDuration(300);
                // Skips scale writes once the activity is finishing, so an animator still running
                // during teardown does not keep updating the view.
                animator.addUpdateListener(animation -> {
                    if (!isFinishing()) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                });
                animator.setInterpolator(new OvershootInterpolator());
                animator.start();
            } else {
                if(action!=null){
                    action.onLoseFocus();
                }

                //lost焦点时动画
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1.1f, 1.0f)
                        .setDuration(300);
                animator.addUpdateListener(animation -> {
                    if (!isFinishing()) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                });
                // The shrink has no focus check, so it always runs to 1.0 even if focus comes back
                // mid-way. In that case a new grow animator starts and both write the scale until
                // one ends.
                animator.start();
            }
        });
    }

    /**
     * Behaves the same as setBtnFocusAnimator but accepts any View instead of a Button: an
     * overshooting 1.0 to 1.1 grow on focus and a 1.1 to 1.0 shrink on blur, each 300 ms.
     */
    private void setPayVipBtnFocusAnimator(View view, FocusAction action) {
        //设置焦点状态改变事件监听
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if(action!=null){
                    action.onFocus();
                }

                //get焦点时动画
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1f, 1.1f)
                        .setDuration(300);
                animator.addUpdateListener(animation -> {
                    if (!isFinishing()) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                });
                animator.setInterpolator(new OvershootInterpolator());
                animator.start();
            } else {
                if(action!=null){
                    action.onLoseFocus();
                }

                //lost焦点时动画
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1.1f, 1.0f)
                        .setDuration(300);
                animator.addUpdateListener(animation -> {
                    if (!isFinishing()) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Styles a card on focus: it selects the title, applies the focus border, brightens the title
     * colour and grows the card 1.0 to 1.1 over 300 ms. On blur it reverses the styling and
     * shrinks back over 200 ms. Child 1 must be a TextView.
     */
    private void setVideoHistoryFocusAnimator(ViewGroup viewGroup) {
        //设置焦点状态改变事件监听
        viewGroup.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //get焦点时动画
                viewGroup.getChildAt(1).setSelected(true);
                // Setting the border drawable on the card itself means onFocus and onLoseFocus do
                // not need a separate highlight view. Blur clears it by setting the background to
                // null.
                viewGroup.setBackgroundResource(R.drawable.bg_video_border_focus);
                ((TextView)viewGroup.getChildAt(1)).setTextColor(
                        getResources().getColor(R.color.colorTextNormalFirst));
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1f, 1.1f)
                        .setDuration(300);
                animator.addUpdateListener(animation -> {
                    // If focus moves away while growing, the animator cancels itself. The blur
                    // animator can then own the scale without the two writing over each other.
                    if (viewGroup.isFocused()) {
                        viewGroup.setScaleX((float) animation.getAnimatedValue());
                        viewGroup.setScaleY((float) animation.getAnimatedValue());
                    }else{
                        animator.cancel();
                    }
                });
                animator.setInterpolator(new OvershootInterpolator());
                animator.start();
            } else {
                //lost焦点时动画
                viewGroup.getChildAt(1).setSelected(false);
                viewGroup.setBackground(null);
                ((TextView)viewGroup.getChildAt(1)).setTextColor(
                        getResources().getColor(R.color.white99));
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1.1f, 1.0f)
                        .setDuration(200);
                animator.addUpdateListener(animation -> {
                    viewGroup.setScaleX((float) animation.getAnimatedValue());
                    viewGroup.setScaleY((float) animation.getAnimatedValue());
                });
                animator.start();
            }
        });
        // Evaluated once, when the listener is installed. Assigning upFocus later does not
        // retarget cards that are already set up.
        if (upFocus != View.NO_ID) {
            viewGroup.setNextFocusUpId(upFocus);
        }
    }
    /**
     * Menu rows default to ignoring upFocus. Only the three-argument form with up set to true
     * redirects their up-navigation.
     */
    private void setMenuFocusAnimator(final ViewGroup viewGroup, FocusAction action){
        setMenuFocusAnimator(viewGroup,action,false);
    }
    /**
     * action is called without a null check here, so every caller must pass one. The focus
     * animation is a two-stage bounce: 1.0 to 1.15 over 200 ms, then 1.15 to 1.1 over 100 ms.
     */
    private void setMenuFocusAnimator(final ViewGroup viewGroup, FocusAction action,boolean up) {
        //设置焦点状态改变事件监听
        viewGroup.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                action.onFocus();
                //get焦点时动画
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1f, 1.15f)
                        .setDuration(200);
                // The second stage starts after a 200 ms delay, exactly when the first ends. The
                // row peaks at 1.15 and settles at 1.1. For example, at 250 ms the scale lies
                // midway between 1.15 and 1.1.
                ValueAnimator animator1 = ValueAnimator
                        .ofFloat(1.15f, 1.1f)
                        .setDuration(100);
                animator.addUpdateListener(animation -> {
                    if (viewGroup.isFocused()) {
                        viewGroup.setScaleX((float) animation.getAnimatedValue());
                        viewGroup.setScaleY((float) animation.getAnimatedValue());
                    }else{
                        animator.cancel();
                    }
                });
                animator1.addUpdateListener(animation -> {
                    if (viewGroup.isFocused()) {
                        viewGroup.setScaleX((float) animation.getAnimatedValue());
                        viewGroup.setScaleY((float) animation.getAnimatedValue());
                    }else{
                        animator1.cancel();
                    }
                });
                animator.start();
                // The delay must be set before start. Both animators start together, and only the
                // delay keeps the second from overwriting the first.
                animator1.setStartDelay(200);
                animator1.start();
            } else {
                action.onLoseFocus();

                //lost焦点时动画
                ValueAnimator animator = ValueAnimator
                        .ofFloat(1.1f, 1.0f)
                        .setDuration(200);
                animator.addUpdateListener(animation -> {
                    viewGroup.setScaleX((float) animation.getAnimatedValue());
                    viewGroup.setScaleY((float) animation.getAnimatedValue());
                });
                animator.start();
            }
        });

        // Like the card helper, the up target is read once at setup, so upFocus must already hold
        // the wanted id before this is called.
        if (up) {
            if (upFocus != View.NO_ID) {
                viewGroup.setNextFocusUpId(upFocus);
            }
        }
    }
    /**
     * Repaints the header from FFTVApplication's static fields at once, then fires three
     * independent requests. Their callbacks can finish in any order and each updates only its own
     * section. The update check also writes app-wide settings.
     */
    private void loadDate(){
        mPbLoading.setVisibility(View.VISIBLE);

        if(!FFTVApplication.avatar.equals("")){
            // The avatar is loaded only when "http" appears anywhere in the string. Otherwise the
            // image view keeps whatever it showed before.
            if(FFTVApplication.avatar.indexOf("http")>=0){
                GlideApp
                        .with(this)
                        .load(FFTVApplication.avatar)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_avatar);
            }
        }
        // An empty account string means logged out. In that state the logout button is removed
        // from layout with GONE, and the account button becomes the login entry.
        if(!FFTVApplication.account.equals("")){
            vid_account.setText(FFTVApplication.account);
            vid_account.setVisibility(View.VISIBLE);
            btn_my_account.setText("我的账号");
            btn_logout.setVisibility(View.VISIBLE);
        }else{
            btn_my_account.setText("立即登录");
            vid_account.setText(R.string.unLogin_username);
            btn_logout.setVisibility(View.GONE);
        }
        // vipDate is compared with the current epoch time in milliseconds, so VIP counts as active
        // only while that moment lies in the future. A value equal to now already counts as
        // expired.
        if(FFTVApplication.vipDate>System.currentTimeMillis()){
            text_vip_time.setText("已开通");
            vip_text1.setText("VIP会员");
        }else{
            vip_text1.setText("非VIP会员");
            text_vip_time.setText("您还未开通VIP会员");
        }
        text_vip_time.setVisibility(View.VISIBLE);

        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                try {
                    CheckSettingBean checkSettingBean = response.body();

                    BaseDataBean data=new BaseDataBean();

                    // A null body makes getCode throw. The catch below handles it, as it does a
                    // missing version_update, and in both cases nothing after the failing line is
                    // applied.
                    if (checkSettingBean.getCode() != 0 || checkSettingBean.getData() == null) {
                        return;
                    }
                    AppUpdate appUpdate=checkSettingBean.getData();
                    AppUpdate.VersionUpdateBean versionUpdateBean = appUpdate.getVersion_update();
                    data.setHBbb(versionUpdateBean.getVersion());
                    data.setHBnr(versionUpdateBean.getMsg());
                    data.setHBxz(versionUpdateBean.getUrl());
                    data.setStatus(versionUpdateBean.getStatus());

                    // Replaces the shared update data only after the version fields have been read
                    // without error, so other screens never see a half-filled bean.
                    FFTVApplication.baseDataBean=data;
                    // Reset to 0 on every successful check response.
                    FFTVApplication.VIP_MODE=0;
                    if (!TextUtils.isEmpty(appUpdate.getReferer())) {
                        VideoConfig.REFERER_VALUE = appUpdate.getReferer();
                    }
                    // Applied only when the server sends a positive value, which is then
                    // multiplied by 1000. For example, 60 becomes 60000, and 0 or a negative value
                    // leaves the previous cacheTime untouched.
                    if (appUpdate.getCache_time() > 0) {
                        FFTVApplication.cacheTime = appUpdate.getCache_time() * 1000;
                    }
                    // A non-zero status shows the new-version label and builds the popup that
                    // onVersionCheck shows. With status 0, the label keeps its previous
                    // visibility.
                    if(data.getStatus()!=0){
                        new_version_text.setVisibility(View.VISIBLE);
                        int width = ImageUtil.dp2px(PersonalNewActivity.this, 358);
                        int height = ImageUtil.dp2px(PersonalNewActivity.this, 409);
                        popWindow = new UpAppPopWindow(PersonalNewActivity.this,width,height,versionUpdateBean,null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // A failed check changes nothing, so the label and popWindow keep their state from any
            // earlier response.
            @Override
            public void onFailure(Call<CheckSettingBean> call, Throwable t) {

            }
        });

        //请求历史记录
        RequestManager.getInstance().getWatchlogRequest(new Callback<PageListBean>() {
            @Override
            public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                // Hidden first so the loading indicator clears on every exit path of this
                // callback, including the early returns below.
                mPbLoading.setVisibility(View.GONE);
                PageListBean pageListBean = response.body();
                if (pageListBean == null) {
                    return;
                }
                // A login-check error hands off to the shared login-error handling and returns
                // before any history view changes.
                if (pageListBean.getCode() ==FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                    FFTVApplication.showLoginCheckError(PersonalNewActivity.this, pageListBean.getMsg());
                    return;
                }
                // A non-zero code, missing data and an empty list all show the empty placeholder.
                // In those cases historyList keeps its previous contents.
                if (pageListBean.getCode() != 0) {
                    history_video.setVisibility(View.GONE);
                    history_video_no.setVisibility(View.VISIBLE);
                    return;
                }
                if (pageListBean.getData() == null) {
                    history_video.setVisibility(View.GONE);
                    history_video_no.setVisibility(View.VISIBLE);
                    return;
                }
                PageList pageList = pageListBean.getData();
                if(pageList.getList()==null||pageList.getList().isEmpty()){
                    history_video.setVisibility(View.GONE);
                    history_video_no.setVisibility(View.VISIBLE);
                    return;
                }
                // A fresh list is built each time, so cards never mix entries from an older
                // response. getVideoHistory needs it non-null because it appends directly.
                historyList = new ArrayList<>();
                getVideoHistory(pageList);
                history_video.setVisibility(View.VISIBLE);
                history_video_no.setVisibility(View.GONE);
                // If conversion produced no entries, the section is hidden even though the
                // placeholder was just hidden too, so neither is shown.
                if(historyList.size() > 0){
                    setHistoryVideoData(btn_history_1, historyList.get(0));
                    btn_history_1.setVisibility(View.VISIBLE);
                }else {
                    history_video.setVisibility(View.GONE);
                    btn_history_1.setVisibility(View.GONE);
                }
                if(historyList.size() > 1){
                    setHistoryVideoData(btn_history_2, historyList.get(1));
                    btn_history_2.setVisibility(View.VISIBLE);
                } else {
                    btn_history_2.setVisibility(View.GONE);
                }
                if(historyList.size() > 2){
                    setHistoryVideoData(btn_history_3, historyList.get(2));
                    btn_history_3.setVisibility(View.VISIBLE);
                } else {
                    btn_history_3.setVisibility(View.GONE);
                }
                if (historyList.size() > 3) {
                    setHistoryVideoData(btn_history_4, historyList.get(3));
                    btn_history_4.setVisibility(View.VISIBLE);
                } else {
                    btn_history_4.setVisibility(View.GONE);
                }
                if (historyList.size() > 4) {
                    setHistoryVideoData(btn_history_5, historyList.get(4));
                    btn_history_5.setVisibility(View.VISIBLE);
                } else {
                    btn_history_5.setVisibility(View.GONE);
                }
                // More than five entries means the page holds items the cards cannot show. For
                // example, seven entries fill all five cards and reveal the "more" entry.
                if (historyList.size() > 5){
                    btn_history.setVisibility(View.VISIBLE);
                }else {
                    btn_history.setVisibility(View.GONE);
                }
            }

            // A failed request keeps the previous cards and historyList and only logs the error.
            @Override
            public void onFailure(Call<PageListBean> call, Throwable t) {
                mPbLoading.setVisibility(View.GONE);
                Log.e("ASTV_LOG", "load videohistory error ", t);
            }
        }, 1);
        //请求收藏
        RequestManager.getInstance().getFavoriteRequest(new Callback<PageListBean>() {
            @Override
            public void onResponse(Call<PageListBean> call, Response<PageListBean> response) {
                // Unlike the history callback, this one never hides the loading indicator. Its
                // early returns leave the favorites section as it was.
                PageListBean pageListBean = response.body();
                if (pageListBean == null) {
                    return;
                }
                if (pageListBean.getCode() ==FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                    FFTVApplication.showLoginCheckError(PersonalNewActivity.this, pageListBean.getMsg());
                    return;
                }
                if (pageListBean.getCode() != 0) {
                    favorite_video.setVisibility(View.GONE);
                    favorite_video_no.setVisibility(View.VISIBLE);
                    return;
                }
                if (pageListBean.getData() == null) {
                    favorite_video.setVisibility(View.GONE);
                    favorite_video_no.setVisibility(View.VISIBLE);
                    return;
                }
                PageList pageList = pageListBean.getData();
                if(pageList.getList()==null||pageList.getList().isEmpty()){
                    favorite_video.setVisibility(View.GONE);
                    favorite_video_no.setVisibility(View.VISIBLE);
                    return;
                }
                // Rebuilt on each successful response, for the same reasons as historyList in the
                // history callback.
                collectList = new LinkedList<>();
                getVideoCollect(pageList);
                favorite_video.setVisibility(View.VISIBLE);
                favorite_video_no.setVisibility(View.GONE);
                if (collectList.size() > 0) {
                    setFavoriteVideoData(btn_favorite_1, collectList.get(0));
                    btn_favorite_1.setVisibility(View.VISIBLE);
                } else {
                    favorite_video.setVisibility(View.GONE);
                    btn_favorite_1.setVisibility(View.GONE);
                }
                if (collectList.size() > 1) {
                    setFavoriteVideoData(btn_favorite_2, collectList.get(1));
                    btn_favorite_2.setVisibility(View.VISIBLE);
                } else {
                    btn_favorite_2.setVisibility(View.GONE);
                }
                if (collectList.size() > 2) {
                    setFavoriteVideoData(btn_favorite_3, collectList.get(2));
                    btn_favorite_3.setVisibility(View.VISIBLE);
                } else {
                    btn_favorite_3.setVisibility(View.GONE);
                }
                if (collectList.size() > 3) {
                    setFavoriteVideoData(btn_favorite_4, collectList.get(3));
                    btn_favorite_4.setVisibility(View.VISIBLE);
                } else {
                    btn_favorite_4.setVisibility(View.GONE);
                }
                if (collectList.size() > 4) {
                    setFavoriteVideoData(btn_favorite_5, collectList.get(4));
                    btn_favorite_5.setVisibility(View.VISIBLE);
                } else {
                    btn_favorite_5.setVisibility(View.GONE);
                }
                // Shows the "more favorites" entry when more than five favorites arrived. Five or
                // fewer fit on the cards, so it is hidden.
                if (collectList.size() > 5){
                    btn_favorite.setVisibility(View.VISIBLE);
                }else {
                    btn_favorite.setVisibility(View.GONE);
                }
            }

            // As with history, a failure only logs, and the favorite cards keep their earlier
            // state.
            @Override
            public void onFailure(Call<PageListBean> call, Throwable t) {
                Log.e("ASTV_LOG", "load videocollect error ", t);
            }
        }, 1);
    }
    /**
     * Turns one server page into VideoHistory items. Any exception is caught below. That ends the
     * loop early and leaves historyList holding only the entries built before the failing one.
     */
    private void getVideoHistory(PageList vlogList){
        try {
            List<VideoInfo> infoList = vlogList.getList();
            for (int j = 0; j < infoList.size(); j++) {
                VideoHistory history = new VideoHistory();
                history.setVideoId(infoList.get(j).getVideo_id());
                history.setTitle(infoList.get(j).getVideo_name());
                history.setLastPosition(infoList.get(j).getTime());
                history.setDuration(infoList.get(j).getTotal_time());
                history.setPicUrl(infoList.get(j).getCover());

                // Only the first chapter is used for the resume point. The URL is the first entry
                // of its resource_url map, so which URL is chosen depends on that map's iteration
                // order; an empty map gives no URL.
                List<VideoChapter> chapterList = infoList.get(j).getChapters();
                if (chapterList != null && !chapterList.isEmpty()) {
                    Map.Entry<String, String> entry = chapterList.get(0).getResource_url().isEmpty() ? null : chapterList.get(0).getResource_url().entrySet().iterator().next();
                    history.setChapterId(chapterList.get(0).getChapter_id());
                    history.setSubTitle(chapterList.get(0).getTitle());
                    history.setUrl(entry == null ? null : entry.getValue());
                }

                // Every entry stores the same paging data from the page, so any single item
                // carries the page number, page count and page size.
                history.setCurrent_page(vlogList.getCurrent_page());
                history.setPageCount(vlogList.getTotal_page());
                history.setPageItemNum(vlogList.getPage_size());
                // The attached Video takes its parts from getOriginChapters, while the resume
                // chapter above comes from getChapters. The two lists can differ.
                history.setVideo(batchGetVideo(infoList.get(j)));
                // Both branches append, because adding at index 0 of an empty list is an append.
                // historyList therefore keeps the server's order.
                if (historyList != null && !historyList.isEmpty()) {
                    historyList.add(historyList.size(), history);
                } else {
                    historyList.add(0, history);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Converts a server page into VideoCollect items, each wrapping a fully built Video. Any
     * exception ends the loop early and leaves collectList holding only the entries built before
     * the failing one. Parts here come from getChapters, unlike batchGetVideo, which uses
     * getOriginChapters.
     */
    private void getVideoCollect(PageList vlogList){
        try {
            List<VideoInfo> infoList = vlogList.getList();
            for (int j = 0; j < infoList.size(); j++) {
                VideoCollect collect = new VideoCollect();
                collect.setCurrent_page(vlogList.getCurrent_page());
                collect.setPageCount(vlogList.getTotal_page());
                collect.setPageItemNum(vlogList.getPage_size());
                Video video = new Video();
                video.setTitle(infoList.get(j).getVideo_name());
                video.setVideoId(infoList.get(j).getVideo_id());
                video.setScore(infoList.get(j).getScore());
                video.setChannel_id(infoList.get(j).getChannel_id());
                video.setChannel_name(infoList.get(j).getChannel_name());
                video.setPlay_limit_tv_str(infoList.get(j).getPlay_limit_tv_str());
                video.setPlay_limit_tv(infoList.get(j).getPlay_limit_tv());
                video.setTotal_price(infoList.get(j).getTotal_price());

                // The badge falls back from flag to score and then to an empty string. For
                // example, an empty flag with score "8.5" gives a flag of "8.5".
                if(!TextUtils.isEmpty(infoList.get(j).getFlag())){
                    video.setFlag(infoList.get(j).getFlag());
                }else if(!TextUtils.isEmpty(infoList.get(j).getScore())){
                    video.setFlag(infoList.get(j).getScore());
                }else{
                    video.setFlag("");
                }
                if(!TextUtils.isEmpty(infoList.get(j).getCategory())){
                    video.setCategory(infoList.get(j).getCategory());
                }
                // Strips the two label prefixes so only the figure is shown. For example,
                // "播放:1200" becomes "1200". A null or empty value leaves play_times unset.
                if(!TextUtils.isEmpty(infoList.get(j).getPlay_times())){
                    video.setPlay_times(infoList.get(j).getPlay_times()
                            .replaceAll("播放:", "")
                            .replaceAll("热度:", ""));
                }
                ArrayList<Video.Actor> actors = new ArrayList<>();
                ArrayList<Video.Director> directors = new ArrayList<>();
                // A null actor list is replaced with an empty one, so the loop runs zero times and
                // both role lists stay empty.
                List<Actor> actorList = infoList.get(j).getActors() == null ? new ArrayList<Actor>() : infoList.get(j).getActors();
                // Type 1 becomes an actor. Every other type value, including unknown ones, becomes
                // a director. A null actor list gives neither.
                for (Actor actor : actorList) {
                    if (actor.getType() == 1) {
                        Video.Actor videoActor = new Video.Actor();
                        videoActor.setName(actor.getActor_name());
                        actors.add(videoActor);
                    } else {
                        Video.Director videoDirector = new Video.Director();
                        videoDirector.setName(actor.getActor_name());
                        directors.add(videoDirector);
                    }
                }
                video.setActors(actors);
                video.setDirectors(directors);
                video.setTypeText(infoList.get(j).getCategory());
                video.setDescription(infoList.get(j).getIntro());
                video.setImageUrl(infoList.get(j).getCover());
                video.setYear(infoList.get(j).getYear());
                video.setArea(infoList.get(j).getArea());
                video.setLanguage("");

                // A null chapter list leaves parts unset on the Video. A present but empty list
                // sets an empty parts list.
                if (infoList.get(j).getChapters() != null) {
                    ArrayList<Video.Part> parts = new ArrayList<>();
                    List<VideoChapter> chapterList = infoList.get(j).getChapters();
                    if (!chapterList.isEmpty()) {
                        for (VideoChapter chapter : chapterList) {
                            Map.Entry<String, String> entry = chapter.getResource_url().isEmpty() ? null : chapter.getResource_url().entrySet().iterator().next();

                            Video.Part part = new Video.Part();
                            part.setChapterId(chapter.getChapter_id());
                            part.setTitle(chapter.getTitle());
                            part.setUrl(entry == null ? null : entry.getValue());
                            part.setSourceList(chapter.getSourceList());
                            part.setDuration_time(chapter.getDuration_time());
                            part.setBegin_time(chapter.getBegin_time());
                            part.setEnd_time(chapter.getEnd_time());
                            parts.add(part);
                        }
                    }
                    video.setParts(parts);
                }
                collect.setVideo(video);
                // The video engine is read from Model once per item, so every item in one response
                // gets the current stored engine.
                collect.setVideoEngine(Model.getData().getVideoEngine(this));
                if (collectList != null && !collectList.isEmpty()) {
                    collectList.add(collectList.size(), collect);
                } else {
                    collectList.add(0, collect);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fills one card by child position: 0 is the cover ImageView, 1 the title, 2 the progress
     * text, 3 a group of icon, play count and flag, and 5 the limit text. Reordering the layout
     * breaks these casts.
     */
    protected void setHistoryVideoData(ViewGroup viewGroup, VideoHistory history) {
        RequestOptions requestOptions = new RequestOptions()
                                                    .centerCrop()
                                                    .skipMemoryCache(false)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        // RoundedCorners takes its radius in pixels, so the corner size is 6 px whatever the
        // screen density. The placeholder shows while the cover loads.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6))
                .dontAnimate()
                .placeholder(R.mipmap.default_card);
        // Skips the image load once the activity is finishing, since Glide rejects loads tied to a
        // destroyed activity. The text fields below are still filled.
        if (!isFinishing()) {
            GlideApp
                    .with(this)
                    .load(history.getPicUrl())
                    .apply(options)
                    .into(new ImageViewTarget<Drawable>((ImageView) viewGroup.getChildAt(0)) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            ((ImageView) viewGroup.getChildAt(0)).setImageDrawable(resource);
                        }

                        // Left empty so super.onResourceReady does not place the drawable itself.
                        // The override above sets it directly on child 0 instead.
                        @Override
                        protected void setResource(Drawable resource) {

                        }
                    });
        }
        ((TextView) viewGroup.getChildAt(1)).setText(history.getTitle());
        // A zero duration shows 0% and avoids dividing by zero. Otherwise progress is lastPosition
        // times 100 over duration; for example, 1800 of 3600 reads as 50 percent.
        if(history.getDuration()==0){
            ((TextView) viewGroup.getChildAt(2)).setText("观看" + history.getSubTitle() + " " + 0+"%");
        }else {
            ((TextView) viewGroup.getChildAt(2)).setText("观看" + history.getSubTitle() + " " + ((history.getLastPosition() * 100) / history.getDuration()) + "%");
        }

        // INVISIBLE rather than GONE keeps the play-count space reserved, so the flag next to it
        // stays in place whether or not a count exists.
        ViewGroup vg_play_times = (ViewGroup) viewGroup.getChildAt(3);
        Video video=history.getVideo();
        if(video!=null){
            if(!TextUtils.isEmpty(video.getPlay_times())){
                ((TextView) vg_play_times.getChildAt(1)).setText(video.getPlay_times());
                ((ImageView) vg_play_times.getChildAt(0)).setVisibility(View.VISIBLE);
                ((TextView) vg_play_times.getChildAt(1)).setVisibility(View.VISIBLE);
            }else{
                ((ImageView) vg_play_times.getChildAt(0)).setVisibility(View.INVISIBLE);
                ((TextView) vg_play_times.getChildAt(1)).setVisibility(View.INVISIBLE);
            }
            ((TextView) vg_play_times.getChildAt(2)).setText(video.getFlag());
            // Without a limit string the label is hidden but still takes space. Nothing in this
            // block runs when the history has no Video, so those children keep their previous
            // content.
            if(!TextUtils.isEmpty(video.getPlay_limit_tv_str())){
                ((TextView) viewGroup.getChildAt(5)).setText(video.getPlay_limit_tv_str());
                ((TextView) viewGroup.getChildAt(5)).setVisibility(View.VISIBLE);
            }else{
                ((TextView) viewGroup.getChildAt(5)).setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Works the same way as setHistoryVideoData, except that child 2 shows the category instead of
     * watch progress. Items from getVideoCollect always carry a Video, so getVideo() is non-null
     * for them.
     */
    protected void setFavoriteVideoData(ViewGroup viewGroup, VideoCollect collect) {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(6))
                .dontAnimate()
                .placeholder(R.mipmap.default_card);
        if (!isFinishing()) {
            GlideApp
                    .with(this)
                    .load(collect.getVideo().getImageUrl())
                    .apply(options)
                    .into(new ImageViewTarget<Drawable>((ImageView) viewGroup.getChildAt(0)) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            ((ImageView) viewGroup.getChildAt(0)).setImageDrawable(resource);
                        }

                        @Override
                        protected void setResource(Drawable resource) {

                        }
                    });
        }
        ((TextView) viewGroup.getChildAt(1)).setText(collect.getVideo().getTitle());
        ((TextView) viewGroup.getChildAt(2)).setText(collect.getVideo().getCategory());

        ViewGroup vg_play_times = (ViewGroup) viewGroup.getChildAt(3);
        // Reaching this point already required a Video, because the lines above dereference it.
        // The null check therefore only matters for items built outside getVideoCollect.
        Video video=collect.getVideo();
        if(video!=null){
            if(!TextUtils.isEmpty(video.getPlay_times())){
                ((TextView) vg_play_times.getChildAt(1)).setText(video.getPlay_times());
                ((ImageView) vg_play_times.getChildAt(0)).setVisibility(View.VISIBLE);
                ((TextView) vg_play_times.getChildAt(1)).setVisibility(View.VISIBLE);
            }else{
                ((ImageView) vg_play_times.getChildAt(0)).setVisibility(View.INVISIBLE);
                ((TextView) vg_play_times.getChildAt(1)).setVisibility(View.INVISIBLE);
            }
            ((TextView) vg_play_times.getChildAt(2)).setText(video.getFlag());
            if(!TextUtils.isEmpty(video.getPlay_limit_tv_str())){
                ((TextView) viewGroup.getChildAt(5)).setText(video.getPlay_limit_tv_str());
                ((TextView) viewGroup.getChildAt(5)).setVisibility(View.VISIBLE);
            }else{
                ((TextView) viewGroup.getChildAt(5)).setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * The player is started first, and the event is posted sticky. Because startActivity returns
     * before the new screen registers its subscribers, a sticky event still reaches the player
     * when it subscribes later.
     */
    private void gotoVideoDetail(VideoHistory video){
        Intent intent = new Intent(this, EXOPlayerASActivity.class);
        startActivity(intent);
        EventBus.getDefault().postSticky(new VideoDetailEvent(video));
    }

    /**
     * Same hand-off as the history version, but only the wrapped Video is posted, with no resume
     * position or chapter.
     */
    private void gotoVideoDetail(VideoCollect video){
        Intent intent = new Intent(this, EXOPlayerASActivity.class);
        startActivity(intent);
        EventBus.getDefault().postSticky(new VideoDetailEvent(video.getVideo()));
    }
    /**
     * Builds a Video from one server item using the same field mapping as getVideoCollect: the
     * flag fallback, prefix stripping and actor/director split. The difference is that its parts
     * come from getOriginChapters.
     */
    private Video batchGetVideo(VideoInfo vi){
        Video video=new Video();
        video.setTitle(vi.getVideo_name());
        video.setVideoId(vi.getVideo_id());
        video.setScore(vi.getScore());
        video.setChannel_id(vi.getChannel_id());
        video.setChannel_name(vi.getChannel_name());
        video.setPlay_limit_tv_str(vi.getPlay_limit_tv_str());
        video.setPlay_limit_tv(vi.getPlay_limit_tv());
        video.setTotal_price(vi.getTotal_price());

        // The same flag fallback as in getVideoCollect. An empty flag and an empty score give an
        // empty badge rather than null.
        if(!TextUtils.isEmpty(vi.getFlag())){
            video.setFlag(vi.getFlag());
        }else if(!TextUtils.isEmpty(vi.getScore())){
            video.setFlag(vi.getScore());
        }else{
            video.setFlag("");
        }
        if(!TextUtils.isEmpty(vi.getCategory())){
            video.setCategory(vi.getCategory());
        }
        if(!TextUtils.isEmpty(vi.getPlay_times())){
            video.setPlay_times(vi.getPlay_times()
                    .replaceAll("播放:", "")
                    .replaceAll("热度:", ""));
        }
        ArrayList<Video.Actor> actors = new ArrayList<>();
        ArrayList<Video.Director> directors = new ArrayList<>();
        // A null actor list becomes empty. Entries of type 1 become actors and every other type
        // becomes a director.
        List<Actor> actorList = vi.getActors() == null ? new ArrayList<Actor>() : vi.getActors();
        for (Actor actor : actorList) {
            if (actor.getType() == 1) {
                Video.Actor videoActor = new Video.Actor();
                videoActor.setName(actor.getActor_name());
                actors.add(videoActor);
            } else {
                Video.Director videoDirector = new Video.Director();
                videoDirector.setName(actor.getActor_name());
                directors.add(videoDirector);
            }
        }
        video.setActors(actors);
        video.setDirectors(directors);
        video.setTypeText(vi.getCategory());
        video.setDescription(vi.getIntro());
        video.setImageUrl(vi.getCover());
        video.setYear(vi.getYear());
        video.setArea(vi.getArea());
        video.setLanguage("");

        // For each part, the URL is the first entry of its resource_url map, so the choice depends
        // on that map's iteration order. An empty map gives a null URL.
        if (vi.getOriginChapters() != null) {
            ArrayList<Video.Part> parts = new ArrayList<>();
            List<VideoChapter> chapterList = vi.getOriginChapters();
            if (!chapterList.isEmpty()) {
                for (VideoChapter chapter : chapterList) {
                    Map.Entry<String, String> entry = chapter.getResource_url().isEmpty() ? null : chapter.getResource_url().entrySet().iterator().next();

                    Video.Part part = new Video.Part();
                    part.setChapterId(chapter.getChapter_id());
                    part.setTitle(chapter.getTitle());
                    part.setUrl(entry == null ? null : entry.getValue());
                    part.setSourceList(chapter.getSourceList());
                    part.setDuration_time(chapter.getDuration_time());
                    part.setBegin_time(chapter.getBegin_time());
                    part.setEnd_time(chapter.getEnd_time());
                    parts.add(part);
                }
            }
            video.setParts(parts);
        }

        return video;
    }
}
