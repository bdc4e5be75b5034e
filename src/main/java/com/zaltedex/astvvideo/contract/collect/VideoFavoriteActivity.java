/*
 * Shows a favorites screen with two tabs, video-on-demand favorites and live-channel favorites,
 * sharing one frame. Focusing a tab text runs toggleFragment, which adds that tab's fragment on
 * first use or shows it again, and hides the other. The focus callbacks record the current tab in
 * currentFragment. The clear button reads currentFragment to choose what to clear: video favorites
 * through a remote request, live favorites from local storage. Each path then asks the matching
 * fragment to refresh. lastLostFocusText is shared by the two tab callbacks so that only the tab
 * last left stays highlighted.
 */
package com.zaltedex.astvvideo.contract.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.network.RequestManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收藏，Activity，Fragment叠加模式
 * {@link VideoFavoriteFragment}:视频点播模块
 * {@link LiveFavoriteFragment}:直播频道模块
 */
public class VideoFavoriteActivity extends BaseActivity {
    /**
     * These keys name tabs for currentFragment and toggleFragment only; the fragment manager tags
     * are the separate strings "favorite_fragment" and "live_favorite_fragment", which
     * toggleFragment and onCreate must keep in step.
     */
    private static final String TAG_LIVE_FAVORITE = "live_favorite";
    private static final String TAG_FAVORITE = "video_favorite";
    @BindView(R.id.favorite_header_clear)
    View favorite_header_clear;
    @BindView(R.id.favorite_header_iv_clear)
    ImageView favorite_header_iv_clear;
    @BindView(R.id.favorite_header_tv_clear)
    TextView favorite_header_tv_clear;
    @BindView(R.id.option_favorite_tv)
    TextView option_favorite_tv;
    @BindView(R.id.option_live_tv)
    TextView option_live_tv;
    @BindView(R.id.favorite_body_frame)
    FrameLayout favorite_body_frame;
    VideoFavoriteFragment mVideoFavoriteFragment;
    LiveFavoriteFragment mLiveFavoriteFragment;
    /**
     * Starts on the video tab, so clearing before any focus change targets video favorites.
     */
    private String currentFragment = TAG_FAVORITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_favorite);
        ButterKnife.bind(this);
        // After a recreation the fragment manager has restored the tabs' fragments; they are
        // reused, not added a second time.
        mVideoFavoriteFragment = (VideoFavoriteFragment) getSupportFragmentManager().findFragmentByTag("favorite_fragment");
        mLiveFavoriteFragment = (LiveFavoriteFragment) getSupportFragmentManager().findFragmentByTag("live_favorite_fragment");
        initView();
        // Focus starts on the video tab so that its focus callback in initView shows the video
        // fragment first; onCreate itself adds no fragment.
        option_favorite_tv.requestFocus();
    }

    /**
     * Holds the tab that most recently lost focus, left in the shallow colour so it still reads as
     * selected while focus is inside a fragment. When the other tab gains focus, this tab is reset
     * to white; in every case it is then set back to null. For example, leaving the video tab for
     * its list stores the video tab, and moving up to the live tab turns the video tab white.
     * Returning to the video tab itself skips the reset, because its own focus colour replaces the
     * shallow one.
     */
    private TextView lastLostFocusText;

    private void initView() {
        // The clear button swaps its icon and text colour on focus so it looks selected, like the
        // tabs.
        UiNew.setMenuFocusAnimator(this, favorite_header_clear, new FocusAction() {
            @Override
            public void onFocus() {
                favorite_header_iv_clear.setImageResource(R.mipmap.qingkong1);
                favorite_header_tv_clear.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                favorite_header_iv_clear.setImageResource(R.mipmap.qingkong);
                favorite_header_tv_clear.setTextColor(getResources().getColor(R.color.colorTextFocus));
            }
        });
        UiNew.setTextFocusAnimatorWithoutRound(this, option_favorite_tv, new FocusAction() {
            @Override
            public void onFocus() {
                option_favorite_tv.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                // Each focus change runs a full fragment transaction, even when that tab's
                // fragment is already visible.
                toggleFragment(TAG_FAVORITE);
                currentFragment = TAG_FAVORITE;
                if (null != lastLostFocusText) {
                    if (lastLostFocusText != option_favorite_tv) {
                        lastLostFocusText.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                    lastLostFocusText = null;
                }
            }

            @Override
            public void onLoseFocus() {
                // Keeps the tab visibly selected after focus moves into the fragment below it.
                option_favorite_tv.setTextColor(getResources().getColor(R.color.rcColorFocusShallow));
                lastLostFocusText = option_favorite_tv;
            }
        });
        UiNew.setTextFocusAnimatorWithoutRound(this, option_live_tv, new FocusAction() {
            @Override
            public void onFocus() {
                option_live_tv.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                toggleFragment(TAG_LIVE_FAVORITE);
                currentFragment = TAG_LIVE_FAVORITE;
                if (null != lastLostFocusText) {
                    if (lastLostFocusText != option_live_tv) {
                        lastLostFocusText.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                    lastLostFocusText = null;
                }

            }

            @Override
            public void onLoseFocus() {
                option_live_tv.setTextColor(getResources().getColor(R.color.rcColorFocusShallow));
                lastLostFocusText = option_live_tv;
            }
        });
        favorite_header_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses the target from the last focused tab, not from which fragment happens to
                // be visible.
                if (currentFragment.equals(TAG_FAVORITE)) {  // 清空视频点播模块的Favorite数据
                    UiNew.showAlert(VideoFavoriteActivity.this, "是否确认清空全部？", "", "", "", (dialog, which) -> {
                        dialog.dismiss();
                        // 调用模块数据接口，清除“收藏”数据
                        RequestManager.getInstance().getRemoveFavoriteRequest(new Callback<FavoriteBean>() {
                            @Override
                            public void onResponse(Call<FavoriteBean> call, Response<FavoriteBean> response) {
                                FavoriteBean bean = response.body();
                                if (bean != null) {
                                    // A login-check error code is handed to the application's
                                    // login error display instead of clearing anything.
                                    if (bean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                                        FFTVApplication.showLoginCheckError(VideoFavoriteActivity.this, bean.getMsg());
                                    } else if (0 == bean.getCode()&&null!=bean.getData()) {
                                        final int status = bean.getData().getStatus();
                                        if (0 == status) {
                                            // 通知视频点播模块刷新数据
                                            if (null != mVideoFavoriteFragment) {
                                                mVideoFavoriteFragment.refresh();
                                            }
                                            Toast.makeText(VideoFavoriteActivity.this, "清空收藏数据成功", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<FavoriteBean> call, Throwable t) {
                                // Reached only when the call itself fails; a server reply with an
                                // error code goes through onResponse and shows nothing.
                                Toast.makeText(VideoFavoriteActivity.this, "清空收藏数据失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    });
                } else if (currentFragment.equals(TAG_LIVE_FAVORITE)) {  // 清空直播模块的Favorite数据
                    UiNew.showAlert(VideoFavoriteActivity.this, "是否确认清空全部？", "", "", "", (dialog, which) -> {
                        dialog.dismiss();
                        // 清除本地“直播收藏”数据
                        LiveManager.clearFavorites(VideoFavoriteActivity.this);
                        // 通知直播模块刷新数据
                        if (null != mLiveFavoriteFragment) {
                            mLiveFavoriteFragment.refresh();
                        }
                        Toast.makeText(VideoFavoriteActivity.this, "清空直播收藏数据成功", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * Works in a single transaction: it first hides whichever fragments exist, then adds or shows
     * the requested one. The first visit to a tab creates its fragment and adds it with the tag
     * that onCreate looks up. Later visits only show it again, so its state survives tab switches.
     * An unknown tag leaves both fragments hidden.
     */
    private void toggleFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (tag) {
            case TAG_FAVORITE:
                //如果Fragment为空，则创建一个并添加到界面上
                if (null == mVideoFavoriteFragment) {
                    //取得Fragment实例
                    mVideoFavoriteFragment = new VideoFavoriteFragment();
                    Bundle mBundle = new Bundle();
                    // The video fragment receives the live tab's view id under "up_focus".
                    mBundle.putInt("up_focus", option_live_tv.getId());
                    mVideoFavoriteFragment.setArguments(mBundle);
                    //向Activity中添加一个Fragment
                    transaction.add(R.id.favorite_body_frame, mVideoFavoriteFragment, "favorite_fragment");
                } else {  //如果Fragment不为空，就将它在屏幕上显示出来。
                    transaction.show(mVideoFavoriteFragment);
                }
                break;
            case TAG_LIVE_FAVORITE:
                //如果Fragment为空，则创建一个并添加到界面上
                if (null == mLiveFavoriteFragment) {
                    //取得Fragment实例
                    mLiveFavoriteFragment = new LiveFavoriteFragment();
                    //向Activity中添加一个Fragment
                    transaction.add(R.id.favorite_body_frame, mLiveFavoriteFragment, "live_favorite_fragment");
                } else {  //如果Fragment不为空，就将它在屏幕上显示出来。
                    transaction.show(mLiveFavoriteFragment);
                }
                break;

        }
        // Focus callbacks can fire after the activity has saved its state; this commit variant
        // proceeds then instead of throwing, at the cost of the change possibly not being
        // restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hiding the fragment that is about to be shown is harmless, because the later show in the
     * same transaction leaves it visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != mVideoFavoriteFragment) { //如果Fragment不为空，就把它隐藏起来
            transaction.hide(mVideoFavoriteFragment);
        }
        if (null != mLiveFavoriteFragment) { //如果Fragment不为空，就把它隐藏起来
            transaction.hide(mLiveFavoriteFragment);
        }
    }
}
