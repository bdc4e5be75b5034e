/*
 * Runs the home screen of a TV video app. On a normal start it shows a wait dialog, stores the
 * screen size globally, and fires three requests. Hot search words are saved to preferences. App
 * settings either open an update popup or a home advert. The channel index is turned into a
 * VideoConfig.Video1 array that drives both the title row (a HorizontalGridView) and the content
 * ViewPager. The row and the pager stay in step through currentTab and the isSkipTabFromViewPager
 * flag, and a global focus listener restyles the tab boxes. FFTVApplication.isReloading, set in
 * onDestroy and checked on resume, decides whether the views are rebuilt.
 */
package com.zaltedex.astvvideo.contract.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.Const;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.VideoConfig;
import com.zaltedex.astvvideo.alarm.InstalledReceiver;
import com.zaltedex.astvvideo.bean.BaseDataBean;
import com.zaltedex.astvvideo.bean.CheckSettingBean;
import com.zaltedex.astvvideo.bean.SearchRecommendBean;
import com.zaltedex.astvvideo.bean.VideoChannelBean;
import com.zaltedex.astvvideo.common.CommonUtils;
import com.zaltedex.astvvideo.common.GlideApp;
import com.zaltedex.astvvideo.common.UiNew;
import com.zaltedex.astvvideo.contract.BaseActivity;
import com.zaltedex.astvvideo.contract.PermissionActivity;
import com.zaltedex.astvvideo.contract.home.adapter.ContentViewPagerAdapter;
import com.zaltedex.astvvideo.contract.home.presenter.HomeTitlePresenter;
import com.zaltedex.astvvideo.contract.home.presenter.OneListRowPresenter;
import com.zaltedex.astvvideo.contract.list.VideoScreenActivity;
import com.zaltedex.astvvideo.contract.list.VideoScreenEvent;
import com.zaltedex.astvvideo.model.video.ry.Advert;
import com.zaltedex.astvvideo.model.video.ry.AppUpdate;
import com.zaltedex.astvvideo.model.video.ry.Category;
import com.zaltedex.astvvideo.model.video.ry.ChannelTitleBean;
import com.zaltedex.astvvideo.model.video.ry.Recommend;
import com.zaltedex.astvvideo.model.video.ry.RecommendSearch;
import com.zaltedex.astvvideo.model.video.ry.VideoChannel;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.ui.dialog.HomeADAlert;
import com.zaltedex.astvvideo.ui.dialog.UpAppPopWindow;
import com.zaltedex.astvvideo.ui.dialog.WaitDialog;
import com.zaltedex.astvvideo.ui.view.TabViewPager;
import com.zaltedex.astvvideo.utils.DataUitls;
import com.zaltedex.astvvideo.utils.ImageUtil;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Category clicks from OneListRowPresenter arrive through OnCategoryClick, and window-wide focus
 * moves arrive through onGlobalFocusChanged, which styles the title tabs.
 */
public class MainActivity extends BaseActivity implements OneListRowPresenter.OnCategoryClickListener, ViewTreeObserver.OnGlobalFocusChangeListener {

    private ArrayList<TextView> titleList = new ArrayList<>();
    private HashSet<TextView> tabSet = new HashSet<>();
    private TextView currentTabTitle;
    /**
     * Shown in onCreate and dismissed when the channel request ends, whether it succeeds or fails,
     * and again in onDestroy.
     */
    public WaitDialog waitDialog;
    /**
     * Backs the title row and is replaced on every refreshView; onBackPressed uses its size to
     * decide between jumping to the first tab and asking to exit.
     */
    private ArrayObjectAdapter mArrayObjectAdapter;
    @BindView(R.id.home_view_pager)
    TabViewPager home_view_pager;
    @BindView(R.id.home_title)
    HorizontalGridView mHorizontalGridView;
    /**
     * Index of the tab shown in the pager, shared by the pager listener, setCurrentItemPosition,
     * OnCategoryClick and onBackPressed; OnCategoryClick uses it to index video1s.
     */
    private int currentTab = 0;
    private ContentViewPagerAdapter mContentViewPagerAdapter;
    /**
     * Title and icon views of the last selected row item, kept so their style can be reset when
     * the selection moves because the pager was swiped rather than because focus moved.
     */
    private TextView mOldTitle;
    private ImageView mOldImg;
    /**
     * Channel configs built from the index response; null until the first successful parse, and
     * replaced only when a whole response parses.
     */
    private VideoConfig.Video1[] video1s;
    /**
     * A new thread is started on every onResume; the field only holds the latest one.
     */
    private Thread mFetchingThread;
    /**
     * Held so onDestroy can dismiss the advert dialog if it is still showing.
     */
    private HomeADAlert alertAd;
    private InstalledReceiver installedReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Created before the permission check, so the dialog exists whichever path onCreate takes.
        waitDialog = new WaitDialog(this, 0);
        waitDialog.setCancleable(true);

        // On API 23 and above, if permissions are still reported as needed, onCreate stops here
        // and this instance loads no views, settings or channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean needPermission = PermissionActivity.needRequestPermission(this);
            if (needPermission) {
                return;
            }
        }
        waitDialog.showDailog();

        // getScreenResolutions is called twice: element 0 is stored as the width and element 1 as
        // the height.
        FFTVApplication.screenWidth = CommonUtils.getScreenResolutions(this)[0];
        FFTVApplication.screenHeight = CommonUtils.getScreenResolutions(this)[1];

        // initView runs before findChannel because the channel response calls refreshView, which
        // needs the bound pager and grid.
        initView();
        UiNew.getVipDay(this);
        initBaseData();

        findChannel();
        // onResume runs right after onCreate and calls initData; clearing the flag here keeps a
        // flag left true by an earlier destroyed instance from making that first resume rebuild
        // the views a second time.
        FFTVApplication.isReloading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session start, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
        UiNew.getVipDay(this);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered once, on the first start; onDestroy unregisters it.
        if (installedReceiver != null) {
            return;
        }
        installedReceiver = new InstalledReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(installedReceiver, intentFilter);
    }

    private void initData() {
        // The flag is checked on a background thread; refreshView posts its work through
        // runOnUiThread, so the rebuild itself happens on the main thread. Only when isReloading
        // is true does it rebuild from the current video1s, and then it clears the flag.
        mFetchingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (FFTVApplication.isReloading) {
                    refreshView();
                    FFTVApplication.isReloading = false;
                }
            }
        });
        mFetchingThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Pauses image loads tied to the application context, not only those started by this
        // activity.
        GlideApp.with(this.getApplicationContext()).pauseRequests();
        // Both listeners are added in refreshView and are removed here before the activity is torn
        // down.
        this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        this.mHorizontalGridView.removeOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
        super.onDestroy();
        // Marks globally that the home views must be rebuilt; a new instance clears this in
        // onCreate when it loads normally, otherwise its onResume rebuilds through initData.
        FFTVApplication.isReloading = true;
        FFTVApplication.reload1 = false;
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (installedReceiver != null) {
            unregisterReceiver(installedReceiver);
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (alertAd != null && alertAd.isShowing()) {
            alertAd.dismiss();
        }
    }

    private void initView() {
        UiNew.configTopBar(this);
        // This limit holds only until initViewPager sets it to 6 once the adapter is attached.
        home_view_pager.setOffscreenPageLimit(2);
        initRecommand();
    }


    private void initRecommand() {
        // On a response with code 0 and a non-null tab list, the words are stored as JSON under
        // the key searchRecommendAS; failures and exceptions are ignored, so whatever was stored
        // before stays.
        RequestManager.getInstance().getHotWordRequest(new Callback<SearchRecommendBean>() {
            @Override
            public void onResponse(Call<SearchRecommendBean> call, Response<SearchRecommendBean> response) {
                try {
                    SearchRecommendBean s = response.body();
                    if (s != null && s.getCode() == 0 && s.getData() != null && s.getData().getTab() != null) {
                        ArrayList<SearchRecommendBean.HotWordItem> recommendWords = s.getData().getTab();
                        ShareUitls.putRecommend(MainActivity.this, "searchRecommendAS", DataUitls.arrayToJson(recommendWords));
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<SearchRecommendBean> call, Throwable t) {
            }
        });
    }

    private void initBaseData() {
        // VIP_MODE is forced to 0 before the request and again when a valid response arrives.
        FFTVApplication.VIP_MODE = 0;
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {

            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                // Any exception while reading the response, including one from a missing nested
                // field, is caught and printed, and the globals not yet set keep their old values.
                try {
                    CheckSettingBean result = response.body();
                    BaseDataBean dataBean = new BaseDataBean();
                    if (result.getCode() == 0 && result.getData() != null) {
                        AppUpdate checkSetting = result.getData();
                        AppUpdate.VersionUpdateBean version_update = checkSetting.getVersion_update();
                        // The version update fields are copied into a new BaseDataBean, which is
                        // then published as FFTVApplication.baseDataBean.
                        dataBean.setHBbb(version_update.getVersion());
                        dataBean.setHBnr(version_update.getMsg());
                        dataBean.setHBxz(version_update.getUrl());
                        dataBean.setStatus(version_update.getStatus());
                        FFTVApplication.baseDataBean = dataBean;
                        FFTVApplication.VIP_MODE = 0;
                        FFTVApplication.KF_WECHAT = checkSetting.getWxkf();
                        if (!TextUtils.isEmpty(checkSetting.getLivetips())) {
                            FFTVApplication.LIVE_KF_TIPS = checkSetting.getLivetips();
                        }
                        // Referer and live tips are overwritten only when the response gives a
                        // non-empty value, so earlier values survive blank fields.
                        if (!TextUtils.isEmpty(checkSetting.getReferer())) {
                            //全局referer内容
                            VideoConfig.REFERER_VALUE = checkSetting.getReferer();
                        }
                        // Multiplied by 1000, so 300 becomes 300000; zero or negative values leave
                        // the previous cacheTime.
                        if (checkSetting.getCache_time() > 0) {
                            FFTVApplication.cacheTime = checkSetting.getCache_time() * 1000;
                        }
                        // A non-zero update status shows the update popup at fixed dp offsets and
                        // skips the advert; status 0 shows the advert only if it has an image.
                        if (dataBean.getStatus() != 0) {
                            int userMarginLeft = ImageUtil.dp2px(MainActivity.this, 358);
                            int userMarginTop = ImageUtil.dp2px(MainActivity.this, 409);
                            UpAppPopWindow upAppPopWindow = new UpAppPopWindow(MainActivity.this, userMarginLeft, userMarginTop, version_update, null);
                            upAppPopWindow.show();
                        } else {
                            if (checkSetting.getHomeadvert() != null) {
                                if (checkSetting.getHomeadvert() != null
                                        && checkSetting.getHomeadvert().getHome() != null
                                        && !TextUtils.isEmpty(checkSetting.getHomeadvert().getHome().getAd_image())) {
                                    Advert advert = checkSetting.getHomeadvert().getHome();

                                    // The advert is 80 percent of the screen width with a 1.8:1
                                    // ratio; on 1920x1080 that gives width 1536 and height
                                    // (int)(1536/1.8) = 853. If the height would exceed the screen
                                    // height, it becomes 80 percent of the screen height and the
                                    // width stays.
                                    DisplayMetrics dm = new DisplayMetrics( );
                                    getWindowManager( ).getDefaultDisplay( ).getMetrics(dm);
                                    int screenWidth = dm.widthPixels;
                                    int screenHeight = dm.heightPixels;
                                    int width = (int) (screenWidth * 0.8f);
                                    int height = (int) (width / 1.8f);
                                    if(height > screenHeight){
                                        height = (int) (screenHeight * 0.8f);
                                    }
                                    String adImage = advert.getAd_image();
                                    int adTime = advert.getAd_time();
                                    // A missing, zero or negative advert time falls back to 15.
                                    if(adTime <= 0){
                                        adTime = 15;
                                    }
                                    alertAd = new HomeADAlert(MainActivity.this, width, height, adImage, adTime);
                                    alertAd.show();
                                }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1. On Android O and above it checks again whether this app may
        // install packages: if allowed it installs the downloaded APK, otherwise it shows a toast.
        // Below O nothing happens.
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                if (!installAllowed) {
                    Toast.makeText(this, "更新应用需要允许安装未知应用的权限", Toast.LENGTH_LONG).show();
                } else {
                    installApp();
                }
            }
        }
    }

    private void installApp() {
        // Expects the update APK to have been written to Const.EXTERNAL_FILE_UPDATE_APK_PATH
        // before this runs.
        File apk = new File(Const.EXTERNAL_FILE_UPDATE_APK_PATH);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri = null;
        // From Android N, file URIs cannot be handed to other apps, so a FileProvider content URI
        // is used; its authority must match a provider declared in the manifest. setFlags replaces
        // the earlier flags with NEW_TASK alone, and the grant flags are then added so the
        // installer can read the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //增加读写权限
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apkUri = FileProvider.getUriForFile(this, "com.zaltedex.astvvideo" + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apk);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The APK MIME type makes the system package installer handle the view intent.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    private void findChannel() {
        RequestManager.getInstance().getIndexData(new Callback<VideoChannelBean>() {
            @Override
            public void onResponse(Call<VideoChannelBean> call, Response<VideoChannelBean> response) {
                // The dialog is dismissed on every response, before the body is checked, so it
                // never stays up after the request finishes.
                waitDialog.dismiss();
                VideoChannelBean videoChannelBean = response.body();
                // An error status has no body: like a failed request, no tabs are built.
                if (videoChannelBean == null) {
                    return;
                }
                // A login check error shows its message and builds no tabs.
                if (videoChannelBean.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR) {
                    FFTVApplication.showLoginCheckError(MainActivity.this, videoChannelBean.getMsg());
                } else {
                    try {
                        // Starts from an empty list, so a response with null data yields an empty
                        // video1s and an empty title row.
                        VideoConfig.Video1[] video1 = new VideoConfig.Video1[]{};
                        List<VideoConfig.Video1> video1List = new ArrayList<>(Arrays.asList(video1));
                        if (videoChannelBean.getData() != null) {
                            // Each channel's labels become Video2 entries whose parameter string
                            // joins every search field as field=value with an ampersand. For
                            // example (type,1),(sort,hot) first gives "&type=1&sort=hot", and
                            // substring(1) drops the leading ampersand. An empty search list gives
                            // "".
                            for (int i = 0; i < videoChannelBean.getData().size(); i++) {
                                VideoChannel vc = videoChannelBean.getData().get(i);
                                VideoConfig.Video2[] video2 = new VideoConfig.Video2[]{};
                                List<VideoConfig.Video2> video2List = new ArrayList<>(Arrays.asList(video2));
                                // A channel without labels keeps an empty Video2 array rather than
                                // null.
                                if (vc.getLabel() != null && !vc.getLabel().isEmpty()) {
                                    for(int k = 0; k < vc.getLabel().size(); k++){
                                        Recommend r = vc.getLabel().get(k);
                                        //把recommend转换成video2
                                        List<RecommendSearch> searchList = r.getSearch();
                                        String param = "";
                                        if(searchList.size() > 0){
                                            for(RecommendSearch s : searchList){
                                                param += "&" + s.getField() + "=" + s.getValue();
                                            }
                                            param = param.substring(1);
                                        }
                                        VideoConfig.Video2 v2 = new VideoConfig.Video2(r.getTitle(), r.getTitle(), param);
                                        video2List.add(v2);
                                    }
                                    video2 = video2List.toArray(new VideoConfig.Video2[video2List.size()]);
                                }
                                // The two branches differ only in the third constructor argument,
                                // which is true only for the channel at index 0.
                                if (i == 0) {
                                    VideoConfig.Video1 v = new VideoConfig.Video1(vc.getChannel_id(), vc.getChannel_name(), true, true, video2, vc.getBanner(), vc.getTags());
                                    video1List.add(v);
                                } else {
                                    VideoConfig.Video1 v = new VideoConfig.Video1(vc.getChannel_id(), vc.getChannel_name(), false, true, video2, vc.getBanner(), vc.getTags());
                                    video1List.add(v);
                                }
                            }
                        }
                        // video1s is assigned only after every channel has parsed; an exception
                        // above keeps the old array and skips refreshView.
                        video1s = video1List.toArray(new VideoConfig.Video1[video1List.size()]);
                        refreshView();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoChannelBean> call, Throwable t) {
                // On a failed request no tabs are built and the screen stays empty until the views
                // are rebuilt.
                waitDialog.dismiss();
            }
        });
    }

    private void refreshView() {
        // Wrapped in runOnUiThread because initData calls this from a background thread. Each call
        // creates a new title adapter and a new pager adapter from the current video1s.
        runOnUiThread(() -> {
            mHorizontalGridView.setHorizontalSpacing(20);
            mArrayObjectAdapter = new ArrayObjectAdapter(new HomeTitlePresenter());
            ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter);
            mHorizontalGridView.setAdapter(itemBridgeAdapter);
            mHorizontalGridView.requestFocus();
            // ZOOM_FACTOR_NONE turns off the zoom on focus; tab appearance is handled instead by
            // onGlobalFocusChanged and the selection listener.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(itemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_NONE, false);
            mHorizontalGridView.addOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
            //set Listener
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
            List<ChannelTitleBean> titleBeans = new ArrayList<>();
            // Row titles come from the same array as the pages, so row position i and page i both
            // refer to video1s[i]; a null array gives an empty row.
            if(video1s != null){
                for(int i = 0; i< video1s.length; i++){
                    titleBeans.add(new ChannelTitleBean(video1s[i].getChannel_id(), video1s[i].getTitle()));
                }
            }
            if (mArrayObjectAdapter != null) {
                mArrayObjectAdapter.addAll(0, titleBeans);
                if(titleBeans.size() > 0){
                    if(mHorizontalGridView != null){
                        // Selects the first title and, if its view is already laid out, records
                        // its views as the previous selection so a later pager-driven change can
                        // reset their style.
                        mHorizontalGridView.setSelectedPositionSmooth(0);
                        View v = mHorizontalGridView.getChildAt(0);
                        if(v != null){
                            mOldTitle = v.findViewById(R.id.tv_main_title);
                            mOldImg = v.findViewById(R.id.tv_main_img);
                        }
                    }
                }
            }
             initViewPager(video1s);
            int index = currentTab;
            if (titleList != null && titleList.size() > 0) {
                currentTabTitle = titleList.get(index);
                titleList.get(index).requestFocus();
            }
            // Moves the pager back to the stored currentTab after the new adapter is in place.
            setCurrentItemPosition(index);
        });
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus entering the window, or leaving it, gives a null view and is ignored.
        if (newFocus == null || oldFocus == null) {
            return;
        }
        ImageView nImg = null;
        ImageView oImg = null;
        TextView nT = null;
        TextView oT = null;
        // A tab box is expected to hold exactly two children, an ImageView at index 0 and a
        // TextView at index 1. Other focused views, view groups or not, leave these references null.
        if (newFocus instanceof ViewGroup && (((ViewGroup)newFocus).getChildCount() == 2)) {
            if((((ViewGroup)newFocus).getChildAt(0) instanceof ImageView)){
                nImg = (ImageView) ((ViewGroup)newFocus).getChildAt(0);
            }
            if((((ViewGroup)newFocus).getChildAt(1) instanceof TextView)){
                nT = (TextView) ((ViewGroup)newFocus).getChildAt(1);
            }
        }
        if (oldFocus instanceof ViewGroup && (((ViewGroup)oldFocus).getChildCount() == 2)) {
            if((((ViewGroup)oldFocus).getChildAt(0) instanceof ImageView)){
                oImg = (ImageView) ((ViewGroup)oldFocus).getChildAt(0);
            }
            if((((ViewGroup)oldFocus).getChildAt(1) instanceof TextView)){
                oT = (TextView) ((ViewGroup)oldFocus).getChildAt(1);
            }
        }
        // Focus moving between two tab boxes gives the new one the focus colour, bold text and
        // morechannel3 icon, and returns the old one to white, regular text and the morechannel
        // icon. Entering the row from elsewhere styles only the new box. Leaving the row keeps the
        // old box bold in colorTextNormalFirst with the morechannel1 icon, marking it as the
        // selected but unfocused tab.
        if (newFocus.getId() == R.id.tv_main_box && oldFocus.getId() == R.id.tv_main_box) {
            if (nT != null) {
                nT.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                nT.getPaint().setFakeBoldText(true);
            }
            if(nImg != null){
                nImg.setImageResource(R.mipmap.morechannel3);
            }
            if (oT != null) {
                oT.setTextColor(getResources().getColor(R.color.colorWhite));
                oT.getPaint().setFakeBoldText(false);
            }
            if(oImg != null){
                oImg.setImageResource(R.mipmap.morechannel);
            }
        } else if (newFocus.getId() == R.id.tv_main_box && oldFocus.getId() != R.id.tv_main_box) {
            if (nT != null) {
                nT.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                nT.getPaint().setFakeBoldText(true);
            }
            if(nImg != null){
                nImg.setImageResource(R.mipmap.morechannel3);
            }
        } else if (newFocus.getId() != R.id.tv_main_box && oldFocus.getId() == R.id.tv_main_box) {
            if (oT != null) {
                oT.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                oT.getPaint().setFakeBoldText(true);
            }
            if(oImg != null){
                oImg.setImageResource(R.mipmap.morechannel1);
            }
        }
    }

    /**
     * Fires whenever the row selection changes, whether from D-pad moves or from
     * setSelectedPosition called by the pager listener. When the change came from the pager, no
     * focus move restyles the row, so the old item is reset and the new one is given the
     * selected-but-unfocused style here. It then records the new item's views, clears the flag and
     * moves the pager to the position. For a pager-driven change the pager is already on that
     * page.
     */
    private final OnChildViewHolderSelectedListener onChildViewHolderSelectedListener = new OnChildViewHolderSelectedListener() {

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);

            View item = null;
            TextView textview = null;
            ImageView imgview = null;
            if (child != null) {
                item = child.itemView;
                textview = item.findViewById(R.id.tv_main_title);
                imgview = item.findViewById(R.id.tv_main_img);
                if(isSkipTabFromViewPager){
                    if(mOldTitle != null){
                        mOldTitle.setTextColor(getResources().getColor(R.color.white));
                        Paint oldPaint = mOldTitle.getPaint();
                        if(oldPaint != null){
                            oldPaint.setFakeBoldText(false);//取消加粗
                            mOldTitle.invalidate();
                        }
                    }
                    if(mOldImg != null){
                        mOldImg.setImageResource(R.mipmap.morechannel);
                    }
                    textview.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                    Paint newPaint = textview.getPaint();
                    if(newPaint != null){
                        newPaint.setFakeBoldText(true);//加粗
                        textview.invalidate();
                    }
                    if(imgview != null){
                        imgview.setImageResource(R.mipmap.morechannel1);
                    }
                }
                mOldTitle = textview;
                mOldImg = imgview;
            }
            // Cleared after every selection, so only the selection change caused right after a
            // page change gets the manual restyle.
            isSkipTabFromViewPager = false;
            setCurrentItemPosition(position);
        }
    };
    private boolean isSkipTabFromViewPager = false;//这个变量用来控制是通过HorizontalGridView点击跳转还是viewPager点击跳转的Tab

    /**
     * When a page different from currentTab is selected, it updates currentTab and moves the row
     * selection, which in turn runs the selection listener above.
     */
    private void initViewPager(VideoConfig.Video1[] video1s) {
        mContentViewPagerAdapter = new ContentViewPagerAdapter(getSupportFragmentManager());
        mContentViewPagerAdapter.setData(video1s);
        home_view_pager.setAdapter(mContentViewPagerAdapter);
        home_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                isSkipTabFromViewPager = true;
                if (position != currentTab) {
                    currentTab = position;
                    mHorizontalGridView.setSelectedPosition(position);
                }
            }

        });
        home_view_pager.setOffscreenPageLimit(6);
    }

    /**
     * currentTab is set before setCurrentItem, so onPageSelected sees a position equal to
     * currentTab and does not push the selection back to the row. Nothing happens if the pager is
     * not bound.
     */
    private void setCurrentItemPosition(int position) {
        if (home_view_pager != null) {
            currentTab = position;
            home_view_pager.setCurrentItem(position);
        }
    }

    @Override
    public void OnCategoryClick(Category category) {
        Intent intent = new Intent(this, VideoScreenActivity.class);
        startActivity(intent);
        EventBus.getDefault().postSticky(new VideoScreenEvent(video1s[currentTab].getTitle(), category.getName()));
    }

    @Override
    public void onBackPressed() {
        int index = currentTab;
        if (index == 0) {
            if (mContentViewPagerAdapter != null && mContentViewPagerAdapter.isScrollable(index)) {
                mContentViewPagerAdapter.scrollToTop(index);
                mHorizontalGridView.requestFocus();
            } else {
                UiNew.showAlert(this, "是否确认退出？", "", "", "", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
            }
        } else if (mContentViewPagerAdapter instanceof ContentViewPagerAdapter) {
            if (mContentViewPagerAdapter.isScrollable(index)) {
                mContentViewPagerAdapter.scrollToTop(index);
                mHorizontalGridView.requestFocus();
            } else {
                if (mArrayObjectAdapter != null && mArrayObjectAdapter.size() > 0) {
                    // Selecting row position 0 runs the selection listener, which moves the pager
                    // to page 0.
                    mHorizontalGridView.setSelectedPosition(0);
                    mHorizontalGridView.requestFocus();
                } else {
                    UiNew.showAlert(this, "是否确认退出？", "", "", "", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
                }
            }
        }
    }

    /**
     * Builds a custom exit dialog from alert_back: cancel only dismisses it, while sure dismisses
     * it and finishes the activity. Each button swaps between two background images as it gains
     * and loses focus.
     */
    public void showBackAlertWarning() {
        LayoutInflater.from(this);
        View view = getLayoutInflater().from(MainActivity.this).inflate(R.layout.alert_back, null);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        Button cancel = view.findViewById(R.id.cancel);
        Button sure = view.findViewById(R.id.sure);
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        dialog.setView(view);
        dialog.show();
        WindowManager windowManager = getWindowManager();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog width is set to 244dp converted to pixels, applied after show().
        lp.width = ImageUtil.dp2px(this, 244);
        dialog.getWindow().setAttributes(lp);
        // A BitmapDrawable with no bitmap draws nothing, so only the inflated layout shows over a
        // transparent window.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        cancel.setFocusable(true);
        cancel.setFocusableInTouchMode(true);
        cancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.mipmap.hxlkbtn);
                } else {
                    v.setBackgroundResource(R.mipmap.jxgkbtn);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.mipmap.hxlkbtn);
                } else {
                    v.setBackgroundResource(R.mipmap.jxgkbtn);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        //设置cancel按钮获取焦点，其他按钮默认不获取焦点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cancel != null) {
                    cancel.setSelected(true);
                    cancel.requestFocus();
                }
            }
        }, 100);
    }
}
