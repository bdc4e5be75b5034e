/*
 * Shows one video's detail screen on a focus-driven layout: metadata, a poster, a grid of episodes
 * and a favorite toggle. The video arrives as a sticky VideoDetailEvent, which is delivered once
 * the activity registers with EventBus in onStart. That handler fills the text and loads the
 * poster with Glide. It builds the episode grid from the video's parts or fetches them with
 * getParts, and resumes playback when a history entry is attached. Episode taps and the player's
 * AutoNextEvent both go through onPartClick to playVideo, which hands the chosen part to the
 * shared IVideoPlayer. findFavoriteByUid reads the favorite state and changeFavorite flips it,
 * mirroring it into a locally stored list under the key video_collect.
 */
package com.zaltedex.astvvideo.contract.detail;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.ChapterListBean;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.common.FocusAction;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.common.InternalFileSaveUtil;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.collect.VideoCollect;
import com.zaltedex.astvvideo.contract.history.VideoHistory;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.contract.player.AutoNextEvent;
import com.zaltedex.astvvideo.contract.player.IVideoPlayer;
import com.zaltedex.astvvideo.contract.player.VideoPlayer;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.video.Video;
import com.zaltedex.astvvideo.model.video.ry.Favorite;
import com.zaltedex.astvvideo.model.video.ry.VideoChapter;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.dialog.WaitDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's part-click callback, so episode cells report their index straight to
 * onPartClick.
 */
public class VideoDetailActivity extends BaseActivity implements VideoPlayListAdapter.OnPartClickListener {
    @BindView(R.id.top_bar_menu_root_search)
    View top_bar_menu_root_search;
    @BindView(R.id.video_detail_recycler_view)
    RecyclerView video_detail_recycler_view;
    @BindView(R.id.detail_root)
    View detail_root;
    @BindView(R.id.detail_iv_image)
    ImageView detail_iv_image;
    @BindView(R.id.detail_tv_title)
    TextView detail_tv_title;
    @BindView(R.id.detail_tv_video_tag)
    TextView detail_tv_video_tag;
    @BindView(R.id.detail_tv_director)
    TextView detail_tv_director;
    @BindView(R.id.detail_tv_actor)
    TextView detail_tv_actor;
    @BindView(R.id.detail_tv_content)
    TextView detail_tv_content;
    @BindView(R.id.detail_tv_content_more)
    TextView detail_tv_content_more;
    @BindView(R.id.detail_root_content)
    View detail_root_content;
    @BindView(R.id.detail_menu_root_collect)
    View detail_menu_root_collect;
    @BindView(R.id.detail_tv_collect)
    TextView detail_tv_collect;
    @BindView(R.id.detail_iv_collect)
    ImageView detail_iv_collect;
    /**
     * Progress indicator shown on the favorite button while changeFavorite waits on the server;
     * its color follows the button's focus state.
     */
    @BindView(R.id.dialog_httping_AVLoadingIndicatorView)
    CircularProgressView spinner;

    private CompositeDisposable mDisposable;
    private VideoPlayListAdapter mAdapter;
    /**
     * The video being shown; onVideoDetailEvent sets it, and most other methods read it, so they
     * need that event to have run first.
     */
    private Video mVideo;
    /**
     * Playback history entry carried by the event, or null; when present, its chapter id picks the
     * episode to resume.
     */
    private VideoHistory mHistory;
    /**
     * Index of the episode to highlight and play; the one-shot layout listener in initView focuses
     * the grid cell at this index.
     */
    private int currentEpisodePosition = 0;
    /**
     * Episode list shown by the adapter; getParts clears and refills this same list, then hands it
     * to a new adapter and to mVideo.
     */
    private ArrayList<Video.Part> mParts = new ArrayList<>();
    /**
     * A busy guard, not the collected state: true means no favorite
     * request is in flight. changeFavorite sets it false and both callbacks set it back to true,
     * so taps during a request are ignored.
     */
    private boolean canChangeFavorite = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout, and initView uses those bound fields.
        ButterKnife.bind(this);
        initView();
        mDisposable = new CompositeDisposable();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky VideoDetailEvent or AutoNextEvent to this
        // instance; events posted while stopped wait as sticky events until the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        UiNew.getVipDay(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // clear() disposes the held subscriptions but keeps the container usable after the next
        // onStart, unlike dispose().
        mDisposable.clear();
    }

    private void initView() {
        // On a remote, pressing down from the top-bar search entry moves focus to the synopsis
        // box.
        top_bar_menu_root_search.setNextFocusDownId(R.id.detail_root_content);

        UiNew.configTopBar(this);
        setContentFocusAnimator(this, detail_root_content, new FocusAction() {
            @Override
            public void onFocus() {
                detail_tv_content.setTextColor(getResources().getColor(R.color.colorTextFocus));
                detail_tv_content_more.setTextColor(getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                detail_tv_content.setTextColor(getResources().getColor(R.color.colorTextNormal));
                detail_tv_content_more.setTextColor(getResources().getColor(R.color.colorTextNormal));
            }
        });
        UiNew.setViewFocusScaleAnimator(detail_menu_root_collect, new FocusAction() {
            @Override
            public void onFocus() {
                detail_tv_collect.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                detail_menu_root_collect.setBackground(getResources().getDrawable(R.drawable.bg_common_menu_focus));
                spinner.setColor(getResources().getColor(R.color.colorTextFocusNew));
                // The label text is the only on-screen record of the collected state, so the icon
                // variant is picked by comparing it with the not-collected label that
                // changeFavorite writes.
                if (detail_tv_collect.getText().equals("收藏"))
                    detail_iv_collect.setImageResource(R.mipmap.ic_not_collected_focus);
                else detail_iv_collect.setImageResource(R.mipmap.ic_collected_focus);
            }

            @Override
            public void onLoseFocus() {
                detail_menu_root_collect.setBackground(getResources().getDrawable(R.drawable.bg_common_menu_normal));
                detail_tv_collect.setTextColor(getResources().getColor(R.color.colorWhite));
                spinner.setColor(getResources().getColor(R.color.colorWhite));
                if (detail_tv_collect.getText().equals("收藏"))
                    detail_iv_collect.setImageResource(R.mipmap.ic_not_collected_normal);
                else detail_iv_collect.setImageResource(R.mipmap.ic_collected_normal);
            }
        });

        // Eight episode cells per row.
        video_detail_recycler_view.setLayoutManager(new GridLayoutManager(this, 8));

        // Runs on the next layout pass and focuses the cell at currentEpisodePosition if that cell
        // is laid out. It then removes itself after that one pass, whether or not a cell was
        // found.
        video_detail_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View view = video_detail_recycler_view.getLayoutManager().findViewByPosition(currentEpisodePosition);
                        if (view != null) {
                            view.requestFocus();
                        }
                        video_detail_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );
    }

    /**
     * Gives the synopsis box a focus background and a two-stage grow: from 1.0 to 1.02 wide and
     * 1.2 tall over 200 ms, then, after a 200 ms delay, settling to 1.01 by 1.1 over 100 ms. On
     * losing focus it clears the background and shrinks from 1.01 by 1.1 back to 1.0 over 200 ms.
     * The optional FocusAction runs before each animation.
     */
    private static void setContentFocusAnimator(Activity activity, final View view, FocusAction action) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.video_detail_content_focus));
                if (action != null) {
                    action.onFocus();
                }
                ValueAnimator animator1 = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.02f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f)
                ).setDuration(200);
                ValueAnimator animator2 = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scaleX", 1.02f, 1.01f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.2f, 1.1f)
                ).setDuration(100);
                animator1.addUpdateListener(animation -> {
                    // Each grow step checks focus on every frame and cancels itself once focus is
                    // gone, so it stops enlarging the box once the shrink animation has begun.
                    if (view.isFocused()) {
                        view.setScaleX((float) animation.getAnimatedValue("scaleX"));
                        view.setScaleY((float) animation.getAnimatedValue("scaleY"));
                    } else {
                        animator1.cancel();
                    }
                });
                animator2.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((float) animation.getAnimatedValue("scaleX"));
                        view.setScaleY((float) animation.getAnimatedValue("scaleY"));
                    } else {
                        animator2.cancel();
                    }
                });
                animator1.start();
                // The delay equals animator1's duration, so the settle step starts as the grow
                // step ends.
                animator2.setStartDelay(200);
                animator2.start();
            } else {
                view.setBackground(null);
                if (action != null) {
                    action.onLoseFocus();
                }
                ValueAnimator animator1 = ValueAnimator.ofPropertyValuesHolder(
                        PropertyValuesHolder.ofFloat("scaleX", 1.01f, 1.0f),
                        PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
                ).setDuration(200);
                animator1.addUpdateListener(animation -> {
                    view.setScaleX((float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((float) animation.getAnimatedValue("scaleY"));
                });
                animator1.start();
            }
        });
    }

    /**
     * Sticky delivery on the main thread means this runs right after registration in onStart, even
     * when the event was posted before this activity existed.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoDetailEvent(VideoDetailEvent event) {
        mVideo = event.getVideo();
        mHistory = event.getVideoHistory();
        // A history entry can stand in for the video: its stored Video is used when the event
        // carries none.
        if (mVideo == null)
            mVideo = mHistory.getVideo();
        // Removing the sticky event keeps it from being delivered again on a later onStart, such
        // as on return from the player, which would start the history playback again.
        EventBus.getDefault().removeStickyEvent(event);
        detail_tv_title.setText(mVideo.getTitle());

        GlideApp.with(this)
                .load(mVideo.getImageUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(detail_iv_image);

        // loadData reads mVideo, so it must follow the assignment above.
        loadData();
        // With no parts, the episodes are fetched asynchronously, while history playback starts at
        // once with episode index -1 because no index is known yet.
        if (mVideo == null || mVideo.getParts() == null || mVideo.getParts().size() <= 0) {
            getParts(mVideo.getVideoId());

            if (mHistory != null) {
                IVideoPlayer videoPlayer = VideoPlayer.getVideoPlayer(this);
                videoPlayer.setVideo(mVideo);
                videoPlayer.play(this, mHistory.getUrl(), mHistory.getVideoId(), mHistory.getTitle(), mHistory.getChapterId(), mHistory.getSubTitle(), -1, mHistory.getPicUrl(), mHistory.getLastPosition());
            }
        } else {
            mParts = mVideo.getParts();
            mAdapter = new VideoPlayListAdapter(this, mParts, this);

            // Searches the parts for the history chapter; the first match sets the episode to
            // focus and resumes it from the saved last position. If no part matches, nothing
            // plays.
            if (mHistory != null) {
                for (int i = 0; i < mParts.size(); i++) {
                    if (mParts.get(i).getChapterId() == mHistory.getChapterId()) {
                        currentEpisodePosition = i;
                        IVideoPlayer videoPlayer = VideoPlayer.getVideoPlayer(this);
                        videoPlayer.setVideo(mVideo);
                        videoPlayer.play(this, mHistory.getUrl(), mHistory.getVideoId(), mHistory.getTitle(), mHistory.getChapterId(), mHistory.getSubTitle(), i, mHistory.getPicUrl(), mHistory.getLastPosition());
                        break;
                    }
                }
            }
            video_detail_recycler_view.setAdapter(mAdapter);
            video_detail_recycler_view.requestFocus();
        }

        // Runs in both branches, so the favorite label is checked against the server for every
        // video opened.
        findFavoriteByUid(mVideo.getVideoId());
    }

    /**
     * The event carries the index of the episode that just finished, and the next one plays only
     * if it exists. Example: with 4 parts, position 2 plays part 3, while position 3 fails 3 + 1 <
     * 4 and nothing plays. A negative position is ignored.
     */
    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAutoNextEvent(AutoNextEvent event) {
        int position = event.getPosition();
        EventBus.getDefault().removeStickyEvent(event);
        if (position >= 0 && position + 1 < mVideo.getParts().size()) {
            onPartClick(position + 1);
        }
    }

    @Override
    public void onPartClick(int position) {
        currentEpisodePosition = position;
        String url = mVideo.getParts().get(position).getUrl();
        String keyUrl = url.substring(url.indexOf("://") + 3);

        // The suffix is cut only when it starts after index 0.
        if (keyUrl.indexOf("?from=") > 0) keyUrl = keyUrl.substring(0, keyUrl.indexOf("?from="));

        Model.getData().setLastPlayUrl(this, keyUrl);
        // The stored name is the video title and the episode title joined with no separator.
        Model.getData().setLastPlayName(this, mVideo.getTitle() + mVideo.getParts().get(position).getTitle());
        playVideo(url, position);
    }

    private void playVideo(String url, int position) {
        String videoUrl;
        if (url.startsWith("http")) {
            videoUrl = url;
        } else {
            videoUrl = "https://" + url;
            Toast.makeText(VideoDetailActivity.this, "线路资源错误无法播放，请更换其它线路", Toast.LENGTH_LONG).show();
        }
        if (FFTVApplication.token.isEmpty()) {
            Toast.makeText(VideoDetailActivity.this, "请先登录账号", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(VideoDetailActivity.this, AccountActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task, so pressing back on the
            // login screen does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }
        IVideoPlayer videoPlayer = VideoPlayer.getVideoPlayer(this);
        videoPlayer.setVideo(mVideo);
        // Passes -1 in the slot where history playback passes its saved last position.
        videoPlayer.play(this, videoUrl, mVideo.getVideoId(), mVideo.getTitle(), mVideo.getParts().get(position).getChapterId(), mVideo.getParts().get(position).getTitle(), position, mVideo.getImageUrl(),-1);
    }

    /**
     * Fills the tag line with area, year and type joined by a middle dot, adding the language only
     * when it is non-empty. It then fills the director and actor lines and the synopsis.
     */
    private void loadData() {
        String videoInfo = mVideo.getArea() + " · " + mVideo.getYear() + " · " + mVideo.getTypeText();
        if (mVideo.getLanguage() != null && !mVideo.getLanguage().isEmpty()) {
            videoInfo += " · " + mVideo.getLanguage();
        }
        detail_tv_video_tag.setText(videoInfo);

        StringBuilder str = new StringBuilder();
        str.append("导演：");
        for (int i = 0; i < mVideo.getDirectors().size(); i++) {
            str.append(mVideo.getDirectors().get(i).getName());
            str.append(" ");
        }
        // Trims the trailing space left by the loop. Example: directors A and B give the label
        // followed by "A B " and end as "A B". With no directors the last character is the label's
        // colon, so nothing is trimmed.
        if (str.charAt(str.length() - 1) == ' ') str.setLength(str.length() - 1);
        detail_tv_director.setText(str.toString());

        str = new StringBuilder();
        str.append("主演：");
        for (int i = 0; i < mVideo.getActors().size(); i++) {
            str.append(mVideo.getActors().get(i).getName());
            str.append(" ");
        }
        if (str.charAt(str.length() - 1) == ' ') str.setLength(str.length() - 1);
        detail_tv_actor.setText(str.toString());

        detail_tv_content.setText("简介：" + mVideo.getDescription());
    }

    @OnClick(R.id.detail_menu_root_collect)
    public void onCollectClick() {
        // The stored list is read fresh on each tap and handed to changeFavorite, whose callback
        // edits and saves that same list; a missing entry starts an empty list.
        LinkedList<VideoCollect> videoList = (LinkedList<VideoCollect>) InternalFileSaveUtil.getInstance(this).get("video_collect");
        if (videoList == null) videoList = new LinkedList<>();
        changeFavorite(videoList);
    }

    /**
     * Asks the server to toggle the favorite for this video id; the response's status decides the
     * new state, not the local list. Status 1 means collected, and any other status on a
     * successful response means not collected. Taps while a request is pending do nothing.
     */
    private void changeFavorite(LinkedList<VideoCollect> videoList) {
        if (canChangeFavorite) {
            spinner.setVisibility(View.VISIBLE);
            canChangeFavorite = false;
            int videoId = mVideo.getVideoId();
            RequestManager.getInstance().getChangeFavoriteRequest(new Callback<FavoriteBean>() {
                @Override
                public void onResponse(Call<FavoriteBean> call, Response<FavoriteBean> response) {
                    // The guard is released before any early return, so a null body or an error
                    // code still leaves the button usable.
                    canChangeFavorite = true;
                    spinner.setVisibility(View.GONE);

                    FavoriteBean favoriteBean = response.body();
                    if (favoriteBean == null)
                        return;

                    if (favoriteBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                        FFTVApplication.showLoginCheckError(VideoDetailActivity.this, favoriteBean.getMsg());
                        return;
                    }
                    if (favoriteBean.getCode() != 0 || favoriteBean.getData() == null) {
                        return;
                    }

                    Favorite favorite = favoriteBean.getData();
                    if (favorite != null && favorite.getStatus() == 1) {
                        VideoCollect videoCollect = new VideoCollect();
                        videoCollect.setVideo(mVideo);
                        videoCollect.setVideoEngine(Model.getData().getVideoEngine(VideoDetailActivity.this));

                        // The newest favorite goes first.
                        videoList.add(0, videoCollect);
                        // Drop an older entry of the same video so it appears only once, at the head
                        if (videoList.size() > 1) {
                            for (int i = 1; i < videoList.size(); i++) {
                                if (videoList.get(i).getVideo().getTitle().equals(mVideo.getTitle())
                                        && videoList.get(i).getVideoEngine().equals(Model.getData().getVideoEngine(VideoDetailActivity.this))) {
                                    videoList.remove(i);
                                    break;
                                }
                            }
                        }
                        // Caps the list at 100 entries by dropping the tail. Example: 100 stored
                        // plus the new one make 101; if no duplicate was removed, the last entry
                        // goes and the size is back to 100.
                        if (videoList.size() > 100) {
                            videoList.remove(videoList.size() - 1);
                        }
                        InternalFileSaveUtil.getInstance(VideoDetailActivity.this).put("video_collect", videoList);
                        detail_tv_collect.setText("取消收藏");
                        if (detail_menu_root_collect.hasFocus())
                            detail_iv_collect.setImageResource(R.mipmap.ic_collected_focus);
                        else
                            detail_iv_collect.setImageResource(R.mipmap.ic_collected_normal);
                    } else {
                        // Removes only the first entry whose title and video engine both equal
                        // this video's.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (videoList.get(i).getVideo().getTitle().equals(mVideo.getTitle())
                                    && videoList.get(i).getVideoEngine().equals(Model.getData().getVideoEngine(VideoDetailActivity.this))) {
                                videoList.remove(i);
                                break;
                            }
                        }
                        InternalFileSaveUtil.getInstance(VideoDetailActivity.this).put("video_collect", videoList);
                        detail_tv_collect.setText("收藏");
                        if (detail_menu_root_collect.hasFocus())
                            detail_iv_collect.setImageResource(R.mipmap.ic_not_collected_focus);
                        else
                            detail_iv_collect.setImageResource(R.mipmap.ic_not_collected_normal);
                    }
                }

                @Override
                public void onFailure(Call<FavoriteBean> call, Throwable t) {
                    canChangeFavorite = true;
                    spinner.setVisibility(View.GONE);
                }
            }, videoId);
        }

    }

    /**
     * Reads the server's favorite state for the video and only ever switches the button to
     * collected. Any other answer, or a failure, leaves the label unchanged. The icon is set to
     * the unfocused variant regardless of focus.
     */
    private void findFavoriteByUid(int videoId) {
        RequestManager.getInstance().getFavoriteByVideoIdRequest(new Callback<FavoriteBean>() {
            @Override
            public void onResponse(Call<FavoriteBean> call, Response<FavoriteBean> response) {
                // The lookup leaves the busy guard to changeFavorite, whose request may be in
                // flight.
                FavoriteBean favoriteBean = response.body();
                if (favoriteBean == null)
                    return;
                if (favoriteBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                    FFTVApplication.showLoginCheckError(VideoDetailActivity.this, favoriteBean.getMsg());
                    return;
                }
                if (favoriteBean.getCode() != 0 || favoriteBean.getData() == null) {
                    return;
                }
                Favorite favorite = favoriteBean.getData();
                if (favorite != null && favorite.getStatus() == 1) {
                    detail_tv_collect.setText("取消收藏");
                    detail_iv_collect.setImageResource(R.mipmap.ic_collected_normal);
                }
            }

            @Override
            public void onFailure(Call<FavoriteBean> call, Throwable t) {
            }
        }, videoId);
    }

    /**
     * Fetches the chapter list behind a cancelable wait dialog, converts each chapter into a
     * Video.Part, and installs a new adapter on the grid. Both callbacks dismiss the dialog. On a
     * null body or a nonzero code, the grid keeps its current adapter.
     */
    private void getParts(int videoId) {
        WaitDialog waitDialog = new WaitDialog(this, 0);
        waitDialog.setCancleable(true);
        waitDialog.showDailog();
        RequestManager.getInstance().getChapterRequest(new Callback<ChapterListBean>() {
            @Override
            public void onResponse(Call<ChapterListBean> call, Response<ChapterListBean> response) {
                if (waitDialog != null) {
                    waitDialog.dismissDialog();
                }

                ChapterListBean chapterListBean = response.body();
                if (chapterListBean == null)
                    return;

                if (chapterListBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                    FFTVApplication.showLoginCheckError(VideoDetailActivity.this, chapterListBean.getMsg());
                    return;
                }

                if (chapterListBean.getCode() != 0) {
                    return;
                }

                // The list is cleared in place rather than replaced, so any holder of the old
                // reference sees the new contents.
                if (mParts == null) {
                    mParts = new ArrayList<>();
                } else {
                    mParts.clear();
                }

                List<VideoChapter> videoChapterList = chapterListBean.getData();
                if (!videoChapterList.isEmpty()) {
                    for (VideoChapter chapter: videoChapterList) {
                        //key为别名，  value为源码
                        Map.Entry<String, String> mapResource = chapter.getResource_url().entrySet().iterator().next();
                        Video.Part part = new Video.Part();
                        part.setChapterId(chapter.getChapter_id());
                        part.setTitle(chapter.getTitle());
                        // Only the first entry of the chapter's resource map supplies the playable
                        // URL.
                        part.setUrl(mapResource.getValue());
                        part.setSourceList(chapter.getSourceList());
                        part.setDuration_time(chapter.getDuration_time());
                        part.setBegin_time(chapter.getBegin_time());
                        part.setEnd_time(chapter.getEnd_time());
                        mParts.add(part);
                    }
                    // mVideo gets the parts only when the list is non-empty, so later reads of
                    // mVideo.getParts() index the same list the grid shows.
                    mVideo.setParts(mParts);
                }
                // Adapter setup goes through runOnUiThread, so it happens on the main thread
                // whichever thread delivers this callback. It also runs for an empty chapter list,
                // which gives an empty grid.
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter = new VideoPlayListAdapter(VideoDetailActivity.this, mParts, VideoDetailActivity.this);
                        video_detail_recycler_view.setAdapter(mAdapter);
                        video_detail_recycler_view.requestFocus();
                    }
                });
            }

            @Override
            public void onFailure(Call<ChapterListBean> call, Throwable t) {
                if (waitDialog != null) {
                    waitDialog.dismissDialog();
                }
            }
        }, videoId);
    }

}
