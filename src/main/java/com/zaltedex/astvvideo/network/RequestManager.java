/*
 * Single shared entry point for the app's HTTP calls. getInstance hands out one lazily created
 * object; init builds an OkHttp client and a Retrofit RequestService against RequestUrls.RY_URL;
 * each public method enqueues one call on that service. Calls run asynchronously and return
 * nothing, and results reach the caller's Callback through onResponse or onFailure. The state
 * shared across calls is the service and the application Context used to read the device id. init
 * need not be called first, because service() builds everything on first use from
 * FFTVApplication.getInstance().
 */
package com.zaltedex.astvvideo.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltedex.astvvideo.FFTVApplication;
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
import com.zaltedex.astvvideo.utils.UserUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求. Each request takes its callback first; the answer comes back on the main thread.
 * Every request carries the user's token and authcode as the headers "token" and "authcode".
 */
public class RequestManager {
    /**
     * Created on the first getInstance call and kept in this static field from then on; nothing
     * resets it.
     */
    private static RequestManager instance;

    /**
     * Application context, not an Activity, so holding it in this long-lived singleton keeps no
     * screen alive.
     */
    private Context mContext;
    /**
     * Null until init runs and replaced wholesale by each init, so calls enqueued earlier keep the
     * old base URL while later ones use the new one.
     */
    private RequestService mService;

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Builds the client for RequestUrls.RY_URL; called again whenever RY_URL changes.
     */
    public void init(Context context) {
        // Taking the application context lets any Context be passed in, including an Activity.
        mContext = context.getApplicationContext();
        // A server that accepts the connection within 10 s but then sends nothing for 20 s makes
        // the call fail into onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Both headers are read from FFTVApplication on every request, not once at
                        // build time, so a token stored after login applies to the next call
                        // without rebuilding the client. A null value is sent as an empty string,
                        // so both headers are always present.
                        Request request = chain.request().newBuilder()
                                .header("token", FFTVApplication.token == null ? "" : FFTVApplication.token)
                                .header("authcode", FFTVApplication.authcode == null ? "" : FFTVApplication.authcode)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // Posting each callback through this main-Looper Handler is what puts onResponse and
        // onFailure on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Retrofit requires RY_URL to end with '/', and the relative paths in RequestService, such
        // as api/detect, resolve beneath it; Gson decodes each body into the bean type that
        // RequestService names.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RequestUrls.RY_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        // Retrofit builds the RequestService implementation from its annotations; mService is
        // assigned only after every step above has succeeded.
        mService = retrofit.create(RequestService.class);
    }

    private RequestService service() {
        if (mService == null) {
            init(FFTVApplication.getInstance());
        }
        return mService;
    }

    /**
     * Reads the device id through UserUtils using mContext, which only init sets.
     */
    private String udid() {
        return UserUtils.getUUID(mContext);
    }

    public void getDetectRequest(Callback<DetectBean> callback) {
        service().detect().enqueue(callback);
    }

    public void getAuthcodeLoginRequest(Callback<UserBean> callback, String account, String password) {
        // service() is evaluated before its arguments, so on a first call init has already set
        // mContext by the time udid() runs.
        service().authcodeLogin(account, password, udid()).enqueue(callback);
    }

    public void getPassLoginRequest(Callback<UserBean> callback, String account, String password) {
        service().passLogin(account, password, udid()).enqueue(callback);
    }

    /**
     * Sends only the device id from udid(), with no account details.
     */
    public void getUdidLoginRequest(Callback<UserBean> callback) {
        service().udidLogin(udid()).enqueue(callback);
    }

    public void getLogoutRequest(Callback<DetectBean> callback) {
        service().logout().enqueue(callback);
    }

    public void getCheckSettingRequest(Callback<CheckSettingBean> callback) {
        service().checkSetting().enqueue(callback);
    }

    public void getHotWordRequest(Callback<SearchRecommendBean> callback) {
        service().hotWord().enqueue(callback);
    }

    public void getIndexData(Callback<VideoChannelBean> callback) {
        service().indexData().enqueue(callback);
    }

    public void getChannelNaviRequest(Callback<ChannelNaviBean> callback, int height) {
        service().channelNavi(height).enqueue(callback);
    }

    public void getVideoListIndexRequest(Callback<RecommendBean> callback, int channelId) {
        service().videoListIndex(channelId).enqueue(callback);
    }

    public void getTVLiveRequest(Callback<TvLiveNewBean> callback) {
        service().tvLive().enqueue(callback);
    }

    /**
     * page and keyword go out as form fields; Retrofit leaves a null keyword out of the form body.
     */
    public void getVideoSearchRequest(Callback<PageListBean> callback, int page, String keyword) {
        service().videoSearch(page, keyword).enqueue(callback);
    }

    public void getFavoriteRequest(Callback<PageListBean> callback, int page) {
        service().favorite(page).enqueue(callback);
    }

    public void getChangeFavoriteRequest(Callback<FavoriteBean> callback, int videoId) {
        service().changeFavorite(videoId).enqueue(callback);
    }

    /**
     * Takes no arguments, so the request carries only the token and authcode headers.
     */
    public void getRemoveFavoriteRequest(Callback<FavoriteBean> callback) {
        service().removeFavorite().enqueue(callback);
    }

    public void getFavoriteByVideoIdRequest(Callback<FavoriteBean> callback, int videoId) {
        service().favoriteByVideoId(videoId).enqueue(callback);
    }

    public void getWatchlogRequest(Callback<PageListBean> callback, int page) {
        service().watchlog(page).enqueue(callback);
    }

    /**
     * time is an int and totalTime a long; both are written as decimal text in the form body, so
     * the different widths matter only on the Java side.
     */
    public void getAddWatchlogRequest(Callback<WatchlogBean> callback, int videoId, int chapterId, int time, long totalTime) {
        service().addWatchlog(videoId, chapterId, time, totalTime).enqueue(callback);
    }

    public void getRemoveWatchlogRequest(Callback<WatchlogBean> callback, int videoId, int chapterId) {
        service().removeWatchlog(videoId, chapterId).enqueue(callback);
    }

    /**
     * Like getRemoveFavoriteRequest, sends no fields and carries only the two headers.
     */
    public void getRemoveWatchlogAllRequest(Callback<WatchlogBean> callback) {
        service().removeWatchlogAll().enqueue(callback);
    }

    public void getWatchlogByVideoIdRequest(Callback<VideoHistoryBean> callback, int videoId) {
        service().watchlogByVideoId(videoId).enqueue(callback);
    }

    public void getDetailRequest(Callback<DetailListBean> callback, int videoId, int channelId) {
        service().detail(videoId, channelId).enqueue(callback);
    }

    public void getChapterRequest(Callback<ChapterListBean> callback, int videoId) {
        service().chapter(videoId).enqueue(callback);
    }

    /**
     * mac and content are passed through unchanged as form fields; this method does not look up
     * any address itself.
     */
    public void getFeedBackRequest(Callback<FeedbackBean> callback, String mac, String content) {
        service().feedBack(mac, content).enqueue(callback);
    }
}
