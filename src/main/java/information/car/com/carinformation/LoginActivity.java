/*
 * Signs a user in with account and password once the consent box is ticked, and sends the other
 * taps to registration, phone login, password recovery or a web page. On login, the trimmed
 * password is hashed with NMD5Util.MD5 and sent through HttpServiceClient along with a time value,
 * a signature derived from that time and TApplication.RANDOM. The request runs on an io thread and
 * its result is handled on the main thread. A state of 0 stores the returned profile in the
 * "userinfo" preferences group, then pulls a RongIM token out of the response's JSON and connects
 * with it. The chat login values are written under "config", the chat cache is refreshed, an open
 * MyFriendActivity is redrawn and this screen closes only after that connection succeeds.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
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
import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.model.RegisterResult;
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
 * The view fields below are filled in by ButterKnife in onCreate, so they are null until
 * setContentView and bind have run.
 */
public class LoginActivity extends SwipeBackActivity {

    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.register)
    TextView mRegister;
    @BindView(R.id.apply_phone)
    TextView mApplyPhone;
    @BindView(R.id.forget_password)
    TextView mForgetPassword;
    @BindView(R.id.shiyongxieyi)
    TextView mShiyongxieyi;
    @BindView(R.id.yinsixieyi)
    TextView mYinsixieyi;
    @BindView(R.id.check_yes)
    CheckBox mCheckYes;
    /**
     * Set from the chat user id passed to the connect callback's onSuccess and read right after to
     * build the UserInfo for the chat cache; no other method in this class reads it.
     */
    private String connectResultId;


    //友盟
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        // Tints the status bar with the login background color; ContextCompat resolves the color
        // resource for the running API level.
        StatusBarCompat.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.loginstatebg));


        // Binding must follow setContentView, because it looks up the annotated ids in the current
        // content view; the @OnClick handler is not wired until this runs.
        ButterKnife.bind(this);
    }


    /**
     * One handler serves all seven listed ids; an id listed here without a matching case below
     * would do nothing when tapped.
     */
    @OnClick({R.id.back, R.id.shiyongxieyi, R.id.yinsixieyi, R.id.btn_login, R.id.forget_password, R.id.register, R.id.apply_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.register:
                HelpUtils.skipActivityFinsh(this, RegisterActivity.class);
                break;
            case R.id.shiyongxieyi:
                // WebDetailsActivity gets the page title and address through the "title" and "url"
                // extras; the two agreement cases differ only in those values.
                Intent intent = new Intent(this, WebDetailsActivity.class);
                intent.putExtra("title", "使用协议");
                intent.putExtra("url", Constant.SHIYONGXIEYI);
                startActivity(intent);
                break;
            case R.id.yinsixieyi:
                Intent intent2 = new Intent(this, WebDetailsActivity.class);
                intent2.putExtra("title", "隐私协议");
                intent2.putExtra("url", Constant.YINSIXIEYI);
                startActivity(intent2);
                break;
            case R.id.apply_phone:
                HelpUtils.skipActivityFinsh(this, PhoneLoginAActivity.class);
                break;
            case R.id.btn_login:

                // Nothing is sent unless the consent box is checked; otherwise the final else
                // shows a reminder toast.
                if (mCheckYes.isChecked()) {
                    // Both fields are checked after trimming, so input made only of spaces counts
                    // as empty.
                    if ("".equals(mEtUsername.getText().toString().trim()) || "".equals(mEtPassword
                            .getText().toString().trim())) {
                        Toast.makeText(LoginActivity.this, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The same time value is passed both raw and through getSignature, so the
                        // request carries the time together with a signature computed from it.
                        String time = HelpUtils.getTime();
                        String phone = mEtUsername.getText().toString().trim();
                        String pwd = mEtPassword.getText().toString().trim();
                        // The server receives the MD5 digest from NMD5Util rather than the typed
                        // text, and trimming happens first, so " abc " and "abc" produce the same
                        // digest.
                        pwd = NMD5Util.MD5(pwd);
                        // subscribeOn runs the login request on the io scheduler and observeOn
                        // delivers onNext and onError on the main thread, which the Toast and
                        // finish calls in the callbacks need.
                        HttpServiceClient.getInstance().login(phone, pwd, HelpUtils.getSignature
                                (time), time, TApplication.RANDOM)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<RegisterResult>() {
                                    @Override
                                    public void onNext(final RegisterResult result) {
                                        // State 0 is treated as success; any other state shows the
                                        // server's message and stores nothing.
                                        if (result.getState() == 0) {
                                            Log.e("LoginActivity","img:"+result.getData().getHeadSculpture());
                                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                            // islogin is written as "1" before any chat connection
                                            // is tried, so it stays set even when the token is
                                            // empty or the connect fails.
                                            HelpUtils.setValue("userinfo", "islogin", "1",
                                                    LoginActivity.this);
                                            HelpUtils.setValue("userinfo", "id", result.getData()
                                                    .getID(), LoginActivity.this);
                                            HelpUtils.setValue("userinfo", "username", result.getData
                                                            ().getUAccount(),
                                                    LoginActivity.this);
                                            HelpUtils.setValue("userinfo", "nickname", result.getData
                                                            ().getUNickName(),
                                                    LoginActivity.this);
                                            HelpUtils.setValue("userinfo", "head", result.getData()
                                                            .getHeadSculpture(),
                                                    LoginActivity.this);

                                            // These keys are the lookup names in the "userinfo"
                                            // group, so renaming one here separates it from any
                                            // reader still using the old key.
                                            HelpUtils.setValue("userinfo","sex",result.getData().getUSex(),LoginActivity.this);
                                            HelpUtils.setValue("userinfo","age",result.getData().getAge(),LoginActivity.this);
                                            HelpUtils.setValue("userinfo","registertime",result.getData().getRegisterTime(),LoginActivity.this);
                                            HelpUtils.setValue("userinfo","realnameauthentication",result.getData().getRealNameAuthentication(),LoginActivity.this);
                                            HelpUtils.setValue("userinfo","companyauthentication",result.getData().getCompanyAuthentication(),LoginActivity.this);
                                            HelpUtils.setValue("userinfo","personalitysignature",result.getData().getPersonalitySignature(),LoginActivity.this);
                                            HelpUtils.setValue("userinfo","ulevel",result.getData().getULevel(),LoginActivity.this);

                                            // Starting from an empty token means a missing or
                                            // unparsable RongToken skips the connect step below.
                                            String token = "";
                                            try {
                                                // RongToken holds a JSON object as a string; only
                                                // its "token" field is used, and optString yields an
                                                // empty string when that field is absent.
                                                JSONObject jo = new JSONObject(result.getData().getRongToken());
                                                token = jo.optString("token");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // Only whether a token exists is logged; its value is
                                            // masked with asterisks.
                                            Log.e("--", "token：" + (TextUtils.isEmpty(token) ? "" : "***"));
                                            if (!TextUtils.isEmpty(token)) {
                                                // The callback is an anonymous class, so it needs
                                                // this final copy to save the token as loginToken.
                                                final String finalToken = token;
                                                RongIM.connect(token, new RongIMClient.ConnectCallback
                                                        () {
                                                    @Override
                                                    public void onTokenIncorrect() {
                                                        Log.e("--", "reToken Incorrect");
                                                    }

                                                    @Override
                                                    public void onSuccess(String userid) {
                                                        NLog.e("--", "onSuccess userid:" + userid);
                                                        connectResultId = userid;
                                                        GetUserInfoByIdResponse userInfoByIdResponse
                                                                = new
                                                                GetUserInfoByIdResponse();
                                                        // The id stored as loginid is the one the chat
                                                        // connection returns, not the ID from the login
                                                        // response.
                                                        HelpUtils.setValue("config", "loginid",
                                                                userid,
                                                                LoginActivity.this);
                                                        // The database is opened here, before getAllUserInfo
                                                        // further down asks the manager to load its users.
                                                        SealUserInfoManager.getInstance().openDB();
                                                        if (TextUtils.isEmpty(result.getData()
                                                                .getHeadSculpture())) {
                                                            userInfoByIdResponse.getData().setIcon
                                                                    (RongGenerate.
                                                                            generateDefaultAvatar(result.getData()
                                                                    .getUNickName(),
                                                                            result.getData()
                                                                                    .getID()));
                                                        }
                                                        // Nickname and portrait come straight from the login
                                                        // response; the portrait string may be empty when
                                                        // the account has no head image.
                                                        String nickname = result.getData()
                                                                .getUNickName();
                                                        String portraitUri = result.getData()
                                                                .getHeadSculpture();

                                                        HelpUtils.setValue("config",
                                                                "loginnickname", nickname, LoginActivity.this);
                                                        HelpUtils.setValue("config", "loginToken", finalToken
                                                                , LoginActivity.this);
                                                        HelpUtils.setValue("config", "loginPortrait",
                                                                portraitUri, LoginActivity.this);

                                                        // Refreshing the chat cache with the connected id,
                                                        // the nickname and the portrait converted by
                                                        // ImageUtils.Url2Uri lets chat views show this
                                                        // user's profile.
                                                        RongIM.getInstance().refreshUserInfoCache(new
                                                                UserInfo
                                                                (connectResultId, nickname, ImageUtils.Url2Uri(portraitUri)));

                                                        SealUserInfoManager.getInstance()
                                                                .getAllUserInfo();

                                                        // getInstence is a static field on MyFriendActivity;
                                                        // when it holds an instance, both its lists and its
                                                        // personal section are redrawn for the new login.
                                                        if (MyFriendActivity.getInstence != null) {
                                                            MyFriendActivity.getInstence.updateUI();
                                                            MyFriendActivity.getInstence
                                                                    .updatePersonalUI();
                                                        }
                                                        // The login screen closes only here, after a
                                                        // successful chat connection; on token or connect
                                                        // errors the user stays on it even though the
                                                        // profile was already saved.
                                                        finish();
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode
                                                                                errorCode) {
                                                        // The error code is neither logged nor shown, so a
                                                        // failed connect gives the user no message.
                                                        Log.e("LoginActivity", "error");
                                                    }
                                                });
                                            }
                                        } else {
                                            // A non-zero state shows the server's message text
                                            // exactly as returned.
                                            Toast.makeText(LoginActivity.this, result.getMessage(),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Network or parsing failures reach here on the main
                                        // thread and show the throwable's message in a toast.
                                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                    // Completion needs no work, since onNext does all the handling
                                    // of the single result.
                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                } else {
                    Toast.makeText(this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.forget_password:
                // Unlike the register and apply_phone cases, this case goes through
                // skipActivityNoFinsh.
                HelpUtils.skipActivityNoFinsh(this, GetPasswordActivity.class);
                break;
        }
    }
}
