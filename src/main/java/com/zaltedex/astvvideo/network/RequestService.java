package com.zaltedex.astvvideo.network;

import com.zaltedex.astvvideo.bean.ChannelNaviBean;
import com.zaltedex.astvvideo.bean.ChapterListBean;
import com.zaltedex.astvvideo.bean.CheckSettingBean;
import com.zaltedex.astvvideo.bean.DetailListBean;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.bean.FavoriteBean;
import com.zaltedex.astvvideo.bean.FeedbackBean;
import com.zaltedex.astvvideo.bean.PageListBean;
import com.zaltedex.astvvideo.bean.RecommendBean;
import com.zaltedex.astvvideo.bean.SearchRecommendBean;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.bean.UserBean;
import com.zaltedex.astvvideo.bean.VideoChannelBean;
import com.zaltedex.astvvideo.bean.WatchlogBean;
import com.zaltedex.astvvideo.model.video.ry.VideoHistoryBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 接口定义 (RequestManager 调用). Every request is a POST to RequestUrls.RY_URL + "api/<name>";
 * RequestManager adds the headers "token" (FFTVApplication.token) and "authcode"
 * (FFTVApplication.authcode) to each one. Every answer is {"code":int,"msg":string,"data":...},
 * code 0 = success, 111 = bad token.
 *
 * detect                                      data: "success"
 * authcodeLogin   account, password, udid     data: User (login with the saved authcode header,
 *                                             else account/password)
 * passLogin       account, password, udid     data: User
 * udidLogin       udid                        data: User
 * logout          -                           data: "success"
 * checkSetting    -                           data: AppUpdate
 * hotWord         -                           data: {tab:[{title, list:[VideoInfo]}]}
 * indexData       -                           data: [VideoChannel]
 * channelNavi     height (screen px)          data: {channel:[VideoChannel], tvlive:[TvLiveNewBean.DataBean]}
 * videoListIndex  channel_id                  data: [Recommend]
 * tVLive          -                           data: {tvlist:[TvLiveNewBean.DataBean], liveadvert:AdvertData}
 * videoSearch     page, keyword               data: PageList
 * favorite        page                        data: PageList (the user's favourite videos)
 * changeFavorite  video_id                    data: {status} 1 = now favourite, 0 = removed
 * removeFavorite  -                           data: {status:0} after removing all favourites
 * favoriteByVideoId video_id                  data: {status} 1 = favourite
 * watchlog        page                        data: PageList (VideoInfo with time, total_time, chapters)
 * addWatchlog     video_id, chapter_id, time, total_time   data: true/false
 * removeWatchlog  video_id, chapter_id        data: true/false
 * removeWatchlogAll -                         data: true/false
 * watchlogByVideoId video_id                  data: {history:VideoHistory, detailadvert:AdvertData}
 * detail          video_id, channel_id        data: Detail {chapters, guesslike, user_svip, detailadvert}
 * chapter         video_id                    data: [VideoChapter]
 * feedBack        mac, content                data: {id, ip}
 * time and total_time are in seconds (the player's position and duration).
 */
public interface RequestService {

    @POST("api/detect")
    Call<DetectBean> detect();

    @FormUrlEncoded
    @POST("api/authcodeLogin")
    Call<UserBean> authcodeLogin(@Field("account") String account, @Field("password") String password,
                                 @Field("udid") String udid);

    @FormUrlEncoded
    @POST("api/passLogin")
    Call<UserBean> passLogin(@Field("account") String account, @Field("password") String password,
                             @Field("udid") String udid);

    @FormUrlEncoded
    @POST("api/udidLogin")
    Call<UserBean> udidLogin(@Field("udid") String udid);

    @POST("api/logout")
    Call<DetectBean> logout();

    @POST("api/checkSetting")
    Call<CheckSettingBean> checkSetting();

    @POST("api/hotWord")
    Call<SearchRecommendBean> hotWord();

    @POST("api/indexData")
    Call<VideoChannelBean> indexData();

    @FormUrlEncoded
    @POST("api/channelNavi")
    Call<ChannelNaviBean> channelNavi(@Field("height") int height);

    @FormUrlEncoded
    @POST("api/videoListIndex")
    Call<RecommendBean> videoListIndex(@Field("channel_id") int channelId);

    @POST("api/tVLive")
    Call<TvLiveNewBean> tvLive();

    @FormUrlEncoded
    @POST("api/videoSearch")
    Call<PageListBean> videoSearch(@Field("page") int page, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("api/favorite")
    Call<PageListBean> favorite(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/changeFavorite")
    Call<FavoriteBean> changeFavorite(@Field("video_id") int videoId);

    @POST("api/removeFavorite")
    Call<FavoriteBean> removeFavorite();

    @FormUrlEncoded
    @POST("api/favoriteByVideoId")
    Call<FavoriteBean> favoriteByVideoId(@Field("video_id") int videoId);

    @FormUrlEncoded
    @POST("api/watchlog")
    Call<PageListBean> watchlog(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/addWatchlog")
    Call<WatchlogBean> addWatchlog(@Field("video_id") int videoId, @Field("chapter_id") int chapterId,
                                   @Field("time") int time, @Field("total_time") long totalTime);

    @FormUrlEncoded
    @POST("api/removeWatchlog")
    Call<WatchlogBean> removeWatchlog(@Field("video_id") int videoId, @Field("chapter_id") int chapterId);

    @POST("api/removeWatchlogAll")
    Call<WatchlogBean> removeWatchlogAll();

    @FormUrlEncoded
    @POST("api/watchlogByVideoId")
    Call<VideoHistoryBean> watchlogByVideoId(@Field("video_id") int videoId);

    @FormUrlEncoded
    @POST("api/detail")
    Call<DetailListBean> detail(@Field("video_id") int videoId, @Field("channel_id") int channelId);

    @FormUrlEncoded
    @POST("api/chapter")
    Call<ChapterListBean> chapter(@Field("video_id") int videoId);

    @FormUrlEncoded
    @POST("api/feedBack")
    Call<FeedbackBean> feedBack(@Field("mac") String mac, @Field("content") String content);
}
