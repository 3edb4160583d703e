/*
 * Second step of the phone login: it shows the phone from the first step and builds a row of six
 * code boxes filled from a KeyboardUtil on-screen keyboard. The keyboard calls addText and
 * delText, which keep couponCode in step with the boxes. When the last box is filled, login sends
 * the phone, the code and a signed JSON body. On state 0, it saves the user fields to the
 * "userinfo" preferences and extracts a RongIM token from the response. It then connects to
 * RongIM, saves the session values to "config", refreshes the RongIM user cache, and closes both
 * login screens.
 */
package information.car.com.carinformation;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.postmodel.PostResult;
import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.rongim.server.response.GetUserInfoByIdResponse;
import information.car.com.carinformation.rongim.server.utils.NLog;
import information.car.com.carinformation.rongim.server.utils.RongGenerate;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DensityUtil;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.utils.KeyboardUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginBActivity extends SwipeBackActivity implements View.OnClickListener, KeyboardUtil.TextChangeListener {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.phone)
    TextView mTvPhone;

    /**
     * Set to the user id that RongIM.connect reports on success, and used as the id for the cached
     * UserInfo.
     */
    private String connectResultId;
    //输入邀请码的ET
    private LinearLayout inputLl;
    private long clickTime = 0;
    private KeyboardUtil keyboardUtil;
    /**
     * Number of code boxes, also passed to KeyboardUtil. addText starts the login when the box at
     * index childCount - 1 (index 5) is filled.
     */
    private int childCount = 6;
    /**
     * Digits entered so far, in box order. addText appends to it, delText trims it, and clearEt
     * resets it to "".
     */
    private String couponCode = "";

    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_b);

        ButterKnife.bind(this);

        // Extra put by PhoneLoginAActivity before it starts this screen. The value is sent
        // unchanged to the login request.
        phone = getIntent().getStringExtra("phone");
        mTvPhone.setText(phone);

        inputLl = (LinearLayout) findViewById(R.id.input_frends_code_ll);

        addView();

        back.setOnClickListener(this);
    }

    /**
     * Each box is 37dp wide. Every box except the last gets a 5dp right margin, so six boxes take
     * 6*37 + 5*5 = 247dp with no trailing gap. The text size is converted from 10dp to pixels and
     * applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private void addView() {
        for (int i = 0; i < childCount; i++) {
            TextView tv = new TextView(this);
            tv.setBackgroundResource(R.drawable.shape_et_code_bg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 37), LinearLayout.LayoutParams.MATCH_PARENT);
            if (i < childCount - 1) {
                layoutParams.rightMargin = DensityUtil.dip2px(this, 5);
            } else {
                layoutParams.rightMargin = 0;
            }
            tv.setLayoutParams(layoutParams);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(this, 10));
            //加粗
            tv.getPaint().setFakeBoldText(true);
            // Taps on a box reach onClick's default branch, which reopens the keyboard if it was
            // hidden.
            tv.setOnClickListener(this);
            inputLl.addView(tv);
            // Called on every loop pass, but only the first call creates and shows the keyboard.
            // Later calls show it again only if it is hidden.
            initKeyboard();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Case order does not matter in a Java switch. Every view other than back, meaning the
            // digit boxes, falls into this branch.
            default:
                initKeyboard();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard() {
        // The keyboard is created lazily once, with childCount slots, and the listener is attached
        // after it is first shown.
        if (keyboardUtil == null) {
            keyboardUtil = new KeyboardUtil(this, childCount);
            keyboardUtil.showKeyboard();
            keyboardUtil.setOnTextChangeListener(this);
        } else if (!keyboardUtil.isShow()) {
            keyboardUtil.showKeyboard();
        }
    }


    private void showCode() {
        // Hides the keyboard only if it exists and is visible. When a code has been entered, it
        // shows the code in a toast and schedules clearEt.
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
        if (!"".equals(couponCode)) {
            Toast.makeText(getApplicationContext(), couponCode, Toast.LENGTH_SHORT).show();
            clearEt();
        }
    }

    @Override
    public void addText(int index, String sub) {
        ((TextView) inputLl.getChildAt(index)).setText(sub);
        // Appends in call order, so couponCode matches the boxes only while addText arrives with
        // increasing indexes. After digits at indexes 0 through 5, it holds six characters and
        // login runs.
        couponCode += sub;
        if ((childCount - 1) == index) {
            // 请求登录
            login(couponCode);
        }
    }

    /**
     * The signature, timestamp and nonce go in a JSON body. The phone and code are passed as
     * separate arguments to PhoneLogin. As in the first step, the network work runs on io and the
     * callbacks run on the main thread.
     */
    private void login(final String couponCode) {
        String timestamp = HelpUtils.getTime();
        PostResult postResult = new PostResult();
        postResult.setSignature(HelpUtils.getSignature(timestamp));
        postResult.setTimestamp(timestamp);
        postResult.setNonce(TApplication.RANDOM);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(postResult);
        HelpUtils.i("--", postInfoStr);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);

        HttpServiceClient.getInstance().PhoneLogin(phone, couponCode, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RegisterResult>() {
                    @Override
                    public void onNext(final RegisterResult result) {
                        if (result.getState() == 0) {
                            Toast.makeText(PhoneLoginBActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            // Each profile field from the response is stored under its own key in
                            // the "userinfo" preferences, and "islogin" is set to "1" to mark the
                            // session.
                            HelpUtils.setValue("userinfo", "islogin", "1", PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "id", result.getData().getID(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "username", result.getData().getUAccount(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "nickname", result.getData().getUNickName(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "head", result.getData().getHeadSculpture(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "sex", result.getData().getUSex(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "age", result.getData().getAge(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "registertime", result.getData().getRegisterTime(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "realnameauthentication", result.getData().getRealNameAuthentication(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "companyauthentication", result.getData().getCompanyAuthentication(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "personalitysignature", result.getData().getPersonalitySignature(), PhoneLoginBActivity.this);
                            HelpUtils.setValue("userinfo", "ulevel", result.getData().getULevel(), PhoneLoginBActivity.this);

                            // The RongIM token arrives as a JSON string inside the data. optString
                            // returns "" if there is no "token" key, and a parse error also leaves
                            // token empty, so in both cases the RongIM connection is skipped.
                            String token = "";
                            try {
                                JSONObject object = new JSONObject(result.getData().getRongToken());
                                token = object.optString("token");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (!TextUtils.isEmpty(token)) {
                                final String finalToken = token;
                                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                                    @Override
                                    public void onTokenIncorrect() {
                                        Log.e("--", "reToken Incorrect");
                                    }

                                    @Override
                                    public void onSuccess(String userid) {
                                        NLog.e("--", "onSuccess userid:" + userid);

                                        connectResultId = userid;
                                        GetUserInfoByIdResponse userInfoByIdResponse = new GetUserInfoByIdResponse();

                                        // The RongIM user id, nickname, token and portrait are
                                        // saved in the "config" preferences, separate from the
                                        // "userinfo" profile values.
                                        HelpUtils.setValue("config", "loginid", userid, PhoneLoginBActivity.this);

                                        SealUserInfoManager.getInstance().openDB();
                                        if (TextUtils.isEmpty(result.getData().getHeadSculpture()))
                                            userInfoByIdResponse.getData().setIcon(RongGenerate.generateDefaultAvatar(result.getData().getUNickName(), result.getData().getID()));
                                        final String nickname = result.getData().getUNickName();
                                        final String portrait = result.getData().getHeadSculpture();
                                        HelpUtils.setValue("config", "loginnickname", nickname, PhoneLoginBActivity.this);
                                        HelpUtils.setValue("config", "loginToken", finalToken, PhoneLoginBActivity.this);
                                        HelpUtils.setValue("config", "loginPortrait", portrait, PhoneLoginBActivity.this);

                                        // Puts the logged-in user into RongIM's cache, with the
                                        // portrait URL converted to a Uri, so chat screens can
                                        // show the name and avatar.
                                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(connectResultId, nickname, ImageUtils.Url2Uri(portrait)));
                                        SealUserInfoManager.getInstance().getAllUserInfo();
                                        // The friend screen's static instance is refreshed only
                                        // when it exists, meaning that screen is open.
                                        if (MyFriendActivity.getInstence != null) {
                                            MyFriendActivity.getInstence.updateUI();
                                            MyFriendActivity.getInstence.updatePersonalUI();
                                        }

                                        // Closes this screen and then the first login step through
                                        // its static instance, returning to whatever was below
                                        // them.
                                        finish();
                                        PhoneLoginAActivity.getInstence.finish();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }

                        } else {
                            // A non-zero state shows the server message. The boxes and couponCode
                            // are left as they were.
                            Toast.makeText(PhoneLoginBActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PhoneLoginBActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 删除字符的回调
     */
    @Override
    public void delText(int index) {
        ((TextView) inputLl.getChildAt(index)).setText("");
        // The result keeps the characters before index, taken from all but the last character of
        // couponCode. For example, "1234" with index 3 loops i = 0..2, all below 3, which gives
        // "123". With index 1, only i = 0 passes, which gives "1".
        String friendCode = "";
        for (int i = 0; i < (couponCode.length() - 1); i++) {
            if (i < index) {
                friendCode += couponCode.charAt(i);
            }
        }
        couponCode = friendCode;
    }

    /**
     * 清空输入框
     */
    private void clearEt() {
        // After a 1000 ms delay, every box is emptied and the keyboard's index is reset to 0, so
        // the next digit goes into the first box. couponCode is reset in the same step so it stays
        // in step with the boxes.
        inputLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < inputLl.getChildCount(); i++) {
                    ((TextView) inputLl.getChildAt(i)).setText("");
                }
                if (keyboardUtil != null) {
                    keyboardUtil.setIndex(0);
                }
                couponCode = "";
            }
        }, 1000);
    }
}
