/*
 * Shows a version label, sets the app's file paths and, unless this is a repeat launcher start
 * over a logged-in task, probes the servers in RequestUrls.urls one by one until one answers a
 * detect request with success. The answering index goes to RequestUrls.RY_URL and
 * FFTVApplication.API_INDEX. autoLogin then restores a session from saved credentials and opens
 * MainActivity, or sends the user to AccountActivity. Every network step is an asynchronous
 * retrofit callback, and detect and continueDetect call each other through those callbacks. State
 * passes through static fields of FFTVApplication and RequestUrls and the static url_index, all of
 * which outlive a single activity instance.
 */
package com.zaltedex.astvvideo.contract.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.Const;
import com.zaltedex.astvvideo.FFTVApplication;
import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.DetectBean;
import com.zaltedex.astvvideo.bean.UserBean;
import com.zaltedex.astvvideo.contract.personal.AccountActivity;
import com.zaltedex.astvvideo.model.Model;
import com.zaltedex.astvvideo.model.account.LoginResult;
import com.zaltedex.astvvideo.model.video.ry.User;
import com.zaltedex.astvvideo.network.RequestManager;
import com.zaltedex.astvvideo.network.RequestUrls;
import com.zaltedex.astvvideo.utils.ShareUitls;
import com.zaltedex.astvvideo.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.version)
    TextView version;

    // index into RequestUrls.urls of the server currently being probed
    private static int url_index;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        version.setText("V1.7.9");

        // From API 23 (M) on, files go under the app's own files directory; older versions use the
        // external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Const.EXTERNAL_FILE_PATH = FFTVApplication.getInstance().getFilesDir().getAbsolutePath() + "/fftv";
        } else {
            Const.EXTERNAL_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/fftv";
        }
        // Must follow the branch above, since it builds on EXTERNAL_FILE_PATH: a base path P gives
        // P/fftv/update.apk.
        Const.EXTERNAL_FILE_UPDATE_APK_PATH = Const.EXTERNAL_FILE_PATH + "/update.apk";

        // A second launcher start (MAIN action with LAUNCHER category) that is not the task root,
        // while already logged in, finishes at once instead of probing servers and logging in
        // again.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null && FFTVApplication.login) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }

            }
        }
        detect();
    }

    private void detect() {
        // url_index is static, so a later SplashActivity in the same process resumes probing
        // from the server that answered last; after every server failed it starts from the first.
        RequestUrls.RY_URL = RequestUrls.urls[url_index];
        RequestManager.getInstance().init(this);
        RequestManager.getInstance().getDetectRequest(new retrofit2.Callback<DetectBean>() {
            @Override
            public void onResponse(Call<DetectBean> call, Response<DetectBean> response) {
                DetectBean bean = response.body();
                // Success needs a body with code 0 and data "success"; a null body or any other
                // answer moves on to the next server, as does a transport failure.
                if (null != bean && bean.getCode() == 0 && bean.getData().equals("success")) {
                    RequestUrls.RY_URL = RequestUrls.urls[url_index];
                    // Records which server answered, for other code that reads API_INDEX.
                    FFTVApplication.API_INDEX = url_index;
                    autoLogin();
                } else {
                    continueDetect();
                }
            }

            @Override
            public void onFailure(Call<DetectBean> call, Throwable t) {
                continueDetect();
            }
        });
    }

    private void continueDetect() {
        // Each url is tried once, in order. With 3 urls, indices 0, 1 and 2 are probed, then a
        // toast shows and nothing retries until the next launch, which starts again at index 0.
        if (url_index < RequestUrls.urls.length - 1) {
            url_index++;
            detect();
        } else {
            url_index = 0;
            Toast.makeText(SplashActivity.this, "网络连接失败，请联系客服。", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only after a server answered. Auto-login is tried only when auto-login is enabled, the
     * user has not logged out and a UUID exists; otherwise it goes straight to AccountActivity.
     */
    private void autoLogin() {
        // With the empty default, a missing preference leaves the in-memory authcode as it is.
        String srcAuth = ShareUitls.getUserString(SplashActivity.this, "UserAutoCode", "");
        if (FFTVApplication.authcode.equals("") && !TextUtils.isEmpty(srcAuth)) {
            FFTVApplication.authcode = srcAuth;
        }
        if (Model.getData().isAutoLogin(SplashActivity.this) && !FFTVApplication.isLogout && !TextUtils.isEmpty(UserUtils.getUUID(SplashActivity.this))) {
            String account = Model.getData().getAccount(SplashActivity.this);
            String password = Model.getData().getPassword(SplashActivity.this);
            RequestManager.getInstance().getAuthcodeLoginRequest(new retrofit2.Callback<UserBean>() {
                @Override
                public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                    // The result starts as a failure with the network message, and only the
                    // branches below overwrite it.
                    LoginResult results = new LoginResult();
                    results.setSuccess(false);
                    results.setMessage("登录失败, 请检查网络");
                    try {
                        UserBean bean = response.body();
                        // An error value of "0" is the success case; the fields below are set from
                        // the returned user before the end time is checked.
                        if (null != bean && bean.getCode() == 0 && bean.getData().getError().equals("0")) {
                            User user = bean.getData();
                            FFTVApplication.authcode = user.getAuthcode();
                            ShareUitls.putUserString(SplashActivity.this, "UserAutoCode", user.getAuthcode());
                            if (null != user.getAvatar() && !user.getAvatar().equals("")) {
                                FFTVApplication.avatar = user.getAvatar();
                            }
                            if (null != user.getEmail() && !user.getEmail().equals("")) {
                                // Email and mobile are stored through getSecretNumber, and blank
                                // values get placeholder text instead.
                                FFTVApplication.email = UserUtils.getSecretNumber(user.getEmail());
                            } else {
                                FFTVApplication.email = "未设置";
                            }
                            if (TextUtils.isEmpty(user.getMobile())) {
                                FFTVApplication.mobile = "未设置";
                            } else {
                                FFTVApplication.mobile = UserUtils.getSecretNumber(user.getMobile());
                            }
                            FFTVApplication.account = user.getNickname();
                            FFTVApplication.token = user.getUser_token();
                            UserUtils.putToken(SplashActivity.this, user.getUser_token());
                            // The login counts as successful only with a non-empty end time.
                            // Without one it fails with the server's message and vipDate 0, even
                            // though the authcode and token were already saved.
                            if (null != user.getEnd_time() && !user.getEnd_time().equals("")) {
                                results.setSuccess(true);
                                results.setMessage("自动登录成功");
                                // The end time is read as seconds and turned into milliseconds:
                                // "1700000000" becomes 1700000000000.
                                FFTVApplication.vipDate = Long.parseLong(user.getEnd_time()) * 1000;

                            } else {
                                results.setSuccess(false);
                                results.setMessage(bean.getData().getMsg());
                                FFTVApplication.vipDate = 0;
                            }
                        } else {
                            // Error "2" shows the server's own message. A null body reaches
                            // bean.getCode() here, and the NullPointerException is caught below.
                            if (bean.getCode() == 0 && bean.getData().getError().equals("2")) {

                                results.setSuccess(false);
                                results.setMessage(bean.getData().getMsg());
                            } else {
                                results.setSuccess(false);
                                results.setMessage("自动登录失败，请先登录账号");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        results.setSuccess(false);
                        results.setMessage("登录失败，请检查网络");
                    }
                    // The message is shown for every outcome before navigating.
                    Toast.makeText(SplashActivity.this, results.getMessage(), Toast.LENGTH_SHORT).show();
                    if (results.isSuccess()) {
                        FFTVApplication.login = true;
                        FFTVApplication.isLogout = false;
                        Intent intentLogin = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(intentLogin);
                        SplashActivity.this.finish();
                    } else {
                        Intent intentLogin = new Intent(SplashActivity.this, AccountActivity.class);
                        // NEW_TASK with CLEAR_TASK starts AccountActivity in a fresh task, so back
                        // does not return to the splash or older screens.
                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SplashActivity.this.startActivity(intentLogin);
                        SplashActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(Call<UserBean> call, Throwable t) {
                    // Only a toast is shown here; the splash stays open with no navigation and no
                    // retry.
                    Toast.makeText(SplashActivity.this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }, account, password);
        } else {
            Intent intentLogin = new Intent(SplashActivity.this, AccountActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            SplashActivity.this.startActivity(intentLogin);
            SplashActivity.this.finish();
        }
    }
}
