/*
 * Shows a two-tab watch history screen for remote-control navigation. One tab lists video history
 * and the other lists live history, and each tab is backed by a fragment in a shared body frame.
 * Focusing a tab switches the visible fragment through toggleFragment and records the tab in
 * currentFragment. The clear button reads currentFragment to decide whether to empty video history
 * through a server request or live history locally, then asks the matching fragment to refresh.
 */
package com.zaltedex.astvvideo.contract.history;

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
import com.zaltedex.astvvideo.bean.WatchlogBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.model.LiveManager;
import com.zaltedex.astvvideo.network.RequestManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoHistoryRcActivity extends BaseActivity {

    /**
     * These tab keys are compared in toggleFragment and the clear handler. The fragment manager
     * tags are separate strings ("history_fragment", "live_history_fragment"), and onCreate uses
     * those to find the fragments again.
     */
    private static final String TAG_HISTORY = "video_history";
    private static final String TAG_LIVE_HISTORY = "live_history";

    @BindView(R.id.history_header_clear)
    View history_header_clear;
    @BindView(R.id.history_header_iv_clear)
    ImageView history_header_iv_clear;
    @BindView(R.id.history_header_tv_clear)
    TextView history_header_tv_clear;

    @BindView(R.id.option_history_tv)
    TextView option_history_tv;
    @BindView(R.id.option_live_tv)
    TextView option_live_tv;

    @BindView(R.id.history_body_frame)
    FrameLayout history_body_frame;

    /**
     * Holds the tab that last lost focus and is still drawn in the shallow colour. The next tab to
     * gain focus resets it to white, unless it is that same tab, and then clears the field.
     */
    private TextView lastLostFocusText;

    /**
     * Each stays null until its tab is first focused or the fragment manager restores it.
     * hideFragments and the clear handler skip a null fragment.
     */
    VideoHistoryFragment mVideoHistoryFragment;
    LiveHistoryFragment mLiveHistoryFragment;

    /**
     * Starts on the video tab, so the clear button acts on video history even before any focus
     * callback has run.
     */
    private String currentFragment = TAG_HISTORY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_history_rc);

        ButterKnife.bind(this);
        // After a recreation the fragment manager has restored the tabs' fragments; they are
        // reused, not added a second time.
        mVideoHistoryFragment = (VideoHistoryFragment) getSupportFragmentManager().findFragmentByTag("history_fragment");
        mLiveHistoryFragment = (LiveHistoryFragment) getSupportFragmentManager().findFragmentByTag("live_history_fragment");

        initView();

        // Focuses the history tab so its focus callback can show the video fragment.
        // toggleFragment is called only from the tab focus callbacks, so nothing fills the body
        // frame without a tab focus.
        option_history_tv.requestFocus();
    }

    private void initView() {
        UiNew.setMenuFocusAnimator(this, history_header_clear, new FocusAction() {
            @Override
            public void onFocus() {
                history_header_iv_clear.setImageResource(R.mipmap.qingkong1);
                history_header_tv_clear.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                history_header_iv_clear.setImageResource(R.mipmap.qingkong);
                history_header_tv_clear.setTextColor(getResources().getColor(R.color.colorTextFocus));
            }
        });

        // Each focus gain re-runs toggleFragment, so focusing the same tab again just hides both
        // fragments and shows that one in a single transaction.
        UiNew.setTextFocusAnimatorWithoutRound(this, option_history_tv, new FocusAction() {
            @Override
            public void onFocus() {
                option_history_tv.setTextColor(getResources().getColor(R.color.colorTextFocusNew));

                toggleFragment(TAG_HISTORY);
                currentFragment = TAG_HISTORY;

                // Example: focus moves from the video tab to the live tab. If the video tab's
                // lose-focus callback runs first, the video tab turns shallow and is stored, and
                // the live tab's gain-focus then paints it white and clears the field. If focus
                // instead returns to the video tab from the body, that tab keeps the focus colour
                // just set and only the field is cleared.
                if (lastLostFocusText != null) {
                    if (lastLostFocusText != option_history_tv) {
                        lastLostFocusText.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                    lastLostFocusText = null;
                }
            }

            // A tab that loses focus, for example to the fragment content or the clear button,
            // stays in the shallow colour. This still marks which list is on screen.
            @Override
            public void onLoseFocus() {
                option_history_tv.setTextColor(getResources().getColor(R.color.rcColorFocusShallow));
                lastLostFocusText = option_history_tv;
            }
        });

        UiNew.setTextFocusAnimatorWithoutRound(this, option_live_tv, new FocusAction() {
            @Override
            public void onFocus() {
                option_live_tv.setTextColor(getResources().getColor(R.color.colorTextFocusNew));

                toggleFragment(TAG_LIVE_HISTORY);
                currentFragment = TAG_LIVE_HISTORY;

                if (lastLostFocusText != null) {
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

        // Both branches ask for confirmation first. The video branch waits for a network reply,
        // while the live branch clears and refreshes straight away.
        history_header_clear.setOnClickListener(v -> {
            if (currentFragment.equals(TAG_HISTORY)) {
                UiNew.showAlert(VideoHistoryRcActivity.this, "是否确认清空全部？", "", "", "", (dialog, which) -> {
                    dialog.dismiss();

                    //清空数据
                    RequestManager.getInstance().getRemoveWatchlogAllRequest(new Callback<WatchlogBean>() {
                        @Override
                        public void onResponse(Call<WatchlogBean> call, Response<WatchlogBean> response) {
                            // A missing body, or any code other than the login-check error or 0
                            // with true data, ends the callback with no message to the user.
                            WatchlogBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                                    FFTVApplication.showLoginCheckError(VideoHistoryRcActivity.this, bean.getMsg());
                                }
                                else if (bean.getCode() == 0 && bean.getData()) {
                                    if (mVideoHistoryFragment != null) {
                                        mVideoHistoryFragment.refresh();
                                    }
                                    Toast.makeText(VideoHistoryRcActivity.this, "清空历史数据成功", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<WatchlogBean> call, Throwable t) {
                            Toast.makeText(VideoHistoryRcActivity.this, "清空历史数据失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                });
            }
            else if (currentFragment.equals(TAG_LIVE_HISTORY)) {
                UiNew.showAlert(VideoHistoryRcActivity.this, "是否确认清空全部？", "", "", "", (dialog, which) -> {
                    dialog.dismiss();

                    //清空数据
                    LiveManager.clearWatchlog(VideoHistoryRcActivity.this);
                    // The live fragment may still be null if its tab was never focused. The local
                    // log is cleared either way.
                    if (mLiveHistoryFragment != null) {
                        mLiveHistoryFragment.refresh();
                    }
                    Toast.makeText(VideoHistoryRcActivity.this, "清空直播历史数据成功", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Hides every existing fragment, then adds the chosen one on first use or shows it otherwise.
     * All of this happens in one transaction, so only that fragment is visible after the commit.
     */
    private void toggleFragment(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        hideFragments(transaction);
        switch (tag) {
            case TAG_HISTORY:
                if (mVideoHistoryFragment == null) {
                    mVideoHistoryFragment = new VideoHistoryFragment();
                    Bundle bundle = new Bundle();
                    // Hands the video fragment the history tab's view id under the key up_focus.
                    // The live fragment gets no arguments.
                    bundle.putInt("up_focus", option_history_tv.getId());
                    mVideoHistoryFragment.setArguments(bundle);
                    transaction.add(R.id.history_body_frame, mVideoHistoryFragment, "history_fragment");
                }
                else {
                    transaction.show(mVideoHistoryFragment);
                }
                break;

            case TAG_LIVE_HISTORY:
                if (mLiveHistoryFragment == null) {
                    mLiveHistoryFragment = new LiveHistoryFragment();
                    transaction.add(R.id.history_body_frame, mLiveHistoryFragment, "live_history_fragment");
                }
                else {
                    transaction.show(mLiveHistoryFragment);
                }
                break;
        }
        // Lets the switch go through even if a focus change arrives after the activity state was
        // saved. Such a change may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only hides the fragments, so they stay added and keep their views and state between tab
     * switches.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mVideoHistoryFragment != null) {
            transaction.hide(mVideoHistoryFragment);
        }
        if (mLiveHistoryFragment != null) {
            transaction.hide(mLiveHistoryFragment);
        }
    }
}
