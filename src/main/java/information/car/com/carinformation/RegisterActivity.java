/*
 * Runs the registration screen: it checks the phone number, requests an SMS verification code and
 * registers the account. Clicks go through onClick, which validates the input before calling
 * getNum or register. Both network calls send the same timestamp twice, once inside
 * HelpUtils.getSignature and once as a plain parameter, along with TApplication.RANDOM; they run
 * on the IO scheduler and report back on the main thread. A successful code request starts
 * GetNumberTimer, which locks the code button for a minute. A successful registration saves the
 * returned profile to the "userinfo" store, pulls a token out of a JSON string and connects to
 * RongIM, and the screen closes only from that connect's success callback.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;

import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.rongim.server.response.GetUserInfoByIdResponse;
import information.car.com.carinformation.rongim.server.utils.NLog;
import information.car.com.carinformation.rongim.server.utils.RongGenerate;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.utils.NMD5Util;
import information.car.com.carinformation.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Swipe-back activity, so the user can also leave by swiping from the edge as well as with the
 * back view; all of its state lives in the bound views and connectResultId.
 */
public class RegisterActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.btn_getnum)
    Button mBtnGetnum;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.shiyongxieyi)
    TextView mShiyongxieyi;
    @BindView(R.id.yinsixieyi)
    TextView mYinsixieyi;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.check_yes)
    CheckBox mCheckYes;

    /**
     * Holds the user id that RongIM hands back in the connect success callback; it is read later
     * in that callback to build the cached UserInfo.
     */
    private String connectResultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        StatusBarCompat.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.loginstatebg));
        // Binding must follow setContentView, because ButterKnife finds the annotated views in the
        // layout just inflated; before this call every @BindView field is null.
        ButterKnife.bind(this);
    }

    /**
     * One handler for all six clickable views, dispatched on the view id; every branch ends with
     * break or return, so only one action runs per click.
     */
    @OnClick({R.id.back, R.id.shiyongxieyi, R.id.yinsixieyi, R.id.login,
            R.id.btn_getnum,R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.shiyongxieyi:
                // 使用协议
                Intent it1 = new Intent(this, WebDetailsActivity.class);
                // WebDetailsActivity receives a page title and a URL constant through the "title"
                // and "url" extras; the privacy branch below uses the same two keys.
                it1.putExtra("title", "使用协议");
                it1.putExtra("url", Constant.SHIYONGXIEYI);
                startActivity(it1);
                break;
            case R.id.yinsixieyi:
                // 隐私协议
                Intent it2 = new Intent(this, WebDetailsActivity.class);
                it2.putExtra("title", "隐私协议");
                it2.putExtra("url", Constant.YINSIXIEYI);
                startActivity(it2);
                break;
            case R.id.login:
                HelpUtils.skipActivityFinsh(this, LoginActivity.class);
                break;
            case R.id.btn_getnum:
                // The phone number is read from the field named username; register reads the same
                // field, so the code request and the registration always use the same input.
                String phone = mEtUsername.getText().toString().trim();
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!StringUtil.isPhone(phone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                getNum(phone);
                break;
            case R.id.btn_register:
                // The agreement checkbox comes first: while it is unchecked nothing else is
                // validated and only the agreement toast is shown.
                if (mCheckYes.isChecked()) {
                    String number = mEtUsername.getText().toString().trim();
                    String code = mEtNumber.getText().toString().trim();
                    String password = mEtPassword.getText().toString().trim();
                    if (StringUtil.isEmpty(number)) {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!StringUtil.isPhone(number)) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (StringUtil.isEmpty(code)) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (StringUtil.isEmpty(password)) {
                        Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (password.length() < 6) {
                        Toast.makeText(this, "密码长度为6-13个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the phone number is passed. register reads the code and password from
                    // their fields again, trimmed the same way, so it gets the values that were
                    // just validated.
                    register(number);
                } else {
                    Toast.makeText(this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 注册
    private void register(String number) {
        // The timestamp is taken once and reused, so the signature and the time parameter sent
        // with it always come from the same value.
        String curTime = HelpUtils.getTime();
        String password = mEtPassword.getText().toString().trim();
        // The trimmed password is replaced by its MD5 hash, so the plain text is never passed to
        // the register call.
        password = NMD5Util.MD5(password);
        String numbers = mEtNumber.getText().toString().trim();
        // The request runs on Schedulers.io() and its callbacks on the main thread, which the
        // toasts, the SharedPreferences writes and finish() below rely on.
        HttpServiceClient.getInstance().register(number, password, numbers,
                HelpUtils.getSignature(curTime), curTime, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RegisterResult>() {
                    @Override
                    public void onNext(RegisterResult temp) {
                        // State 0 is the only case treated as success; any other state shows the
                        // server's message in the else branch at the bottom.
                        if (temp.getState() == 0) {
                            Toast.makeText(RegisterActivity.this, "注册成功",
                                    Toast.LENGTH_SHORT).show();
                            // Every profile field from the response is written under the
                            // "userinfo" store before the chat connect starts, so these values
                            // stay saved even if the connect later fails.
                            HelpUtils.setValue("userinfo", "islogin", "1",
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "id",
                                    temp.getData().getID(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "username", temp
                                            .getData().getUAccount(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "nickname", temp
                                            .getData().getUNickName(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "head", temp.getData()
                                            .getHeadSculpture(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "sex", temp.getData()
                                    .getUSex(), RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "age", temp
                                    .getData().getAge(), RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "registertime",
                                    temp.getData().getRegisterTime(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo",
                                    "realnameauthentication",
                                    temp.getData().getRealNameAuthentication(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo",
                                    "companyauthentication",
                                    temp.getData().getCompanyAuthentication(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo",
                                    "personalitysignature",
                                    temp.getData().getPersonalitySignature(),
                                    RegisterActivity.this);
                            HelpUtils.setValue("userinfo", "ulevel", temp
                                            .getData().getULevel(),
                                    RegisterActivity.this);
                            // The token starts empty, so a JSON parse failure leaves it empty and
                            // the RongIM connect below is skipped.
                            String token = "";
                            try {
                                // The RongToken field is itself a JSON string; optString returns
                                // an empty string when the "token" key is missing, which also
                                // skips the connect.
                                JSONObject object = new JSONObject(temp
                                        .getData().getRongToken());
                                token = object.optString("token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Only whether a token was received is logged, never the token itself.
                            Log.e("--", "token：" + (TextUtils.isEmpty(token) ? "empty" : "received"));
                            if (!TextUtils.isEmpty(token)) {
                                // A final copy is needed because token is reassigned inside the
                                // try block, so the anonymous callback cannot capture it directly.
                                final String finalToken = token;
                                RongIM.connect(token, new RongIMClient
                                        .ConnectCallback() {


                                    @Override
                                    public void onTokenIncorrect() {
                                        // A rejected token is only logged; nothing is shown to the
                                        // user and the screen stays open.
                                        Log.e("--", "reToken Incorrect");
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        NLog.e("--", "onSuccess userid:" + s);
                                        connectResultId = s;
                                        GetUserInfoByIdResponse userResponse = new
                                                GetUserInfoByIdResponse();
                                        // Connection details go into a separate "config" store,
                                        // keyed by loginid, loginnickname, loginToken and
                                        // loginPortrait.
                                        HelpUtils.setValue("config",
                                                "loginid",
                                                s, RegisterActivity.this);
                                        // The user info database is opened here, before
                                        // getAllUserInfo is called further down in the same
                                        // callback.
                                        SealUserInfoManager.getInstance()
                                                .openDB();
                                        if (TextUtils.isEmpty(temp.getData()
                                                .getHeadSculpture())) {
                                            userResponse.getData()
                                                    .setIcon(RongGenerate
                                                            .generateDefaultAvatar
                                                                    (
                                                                    temp
                                                                            .getData()
                                                                            .getUNickName(),
                                                                    temp
                                                                            .getData()
                                                                            .getID()));

                                        }
                                        String nickname = temp.getData()
                                                .getUNickName();
                                        String portrait = temp.getData()
                                                .getHeadSculpture();
                                        HelpUtils.setValue("config",
                                                "loginnickname", nickname,
                                                RegisterActivity.this);
                                        HelpUtils.setValue("config", "loginToken",
                                                finalToken, RegisterActivity.this);
                                        HelpUtils.setValue("config",
                                                "loginPortrait", portrait,
                                                RegisterActivity.this);
                                        // This refreshes RongIM's cached profile for the connected
                                        // id, using the registered nickname and the head image URL
                                        // converted by ImageUtils.Url2Uri.
                                        RongIM.getInstance()
                                                .refreshUserInfoCache(new UserInfo(
                                                        connectResultId,
                                                        nickname,
                                                        ImageUtils.Url2Uri
                                                                (portrait)));
                                        SealUserInfoManager.getInstance()
                                                .getAllUserInfo();
                                        // MyFriendActivity is refreshed through its static
                                        // reference, and only when that reference is set.
                                        if(MyFriendActivity.getInstence!=null){
                                            MyFriendActivity.getInstence.updateUI();
                                            MyFriendActivity.getInstence.updatePersonalUI();
                                        }
                                        // This success callback is the only place where a
                                        // completed registration closes the screen.
                                        finish();
                                    }

                                    @Override
                                    public void onError(RongIMClient
                                                                .ErrorCode errorCode) {

                                    }
                                });
                            }
                        } else {
                            // A non-zero state means the server refused the registration; its
                            // message is shown as is and the form stays filled in so the user can
                            // retry.
                            Toast.makeText(RegisterActivity.this,
                                    temp.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the exception message and leave the
                        // form unchanged.
                        Toast.makeText(RegisterActivity.this, e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 获取验证码
    private void getNum(String phone) {
        // Uses the same timestamp-and-signature scheme as register, with the phone number as the
        // only user input.
        String curTime = HelpUtils.getTime();
        HttpServiceClient.getInstance()
                .getNum(phone, HelpUtils.getSignature(curTime), curTime,
                        TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result temp) {
                        if (temp.getState() == 0) {
                            // 60 * 1000 ms total with a 1000 ms interval gives about sixty
                            // one-second ticks before onFinish restores the button.
                            GetNumberTimer timer = new GetNumberTimer(60 * 1000, 1000);
                            timer.start();
                        } else {
                            Toast.makeText(RegisterActivity.this,
                                    temp.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RegisterActivity.this, e.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    // 获取验证码计时
    private class GetNumberTimer extends CountDownTimer {

        /**
         * Passes the total duration and tick interval straight to CountDownTimer; both are in
         * milliseconds.
         */
        public GetNumberTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer delivers its first tick right after start(), so the button becomes
            // unclickable almost at once and stays that way on every tick.
            mBtnGetnum.setClickable(false);
            // Integer division truncates the remaining time, so 45300 ms shows as "45s", and the
            // first tick usually shows "59s" rather than "60s".
            mBtnGetnum.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Once the countdown ends, the original label comes back and the button can be pressed
            // again to request a new code.
            mBtnGetnum.setText("立即获取");
            mBtnGetnum.setClickable(true);
        }
    }
}
