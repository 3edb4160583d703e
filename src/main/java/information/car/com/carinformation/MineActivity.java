/*
 * Shows the user's profile page: avatar, nickname, signature, sex icon, wallet label and the
 * personal and company verification states, plus a set of entries that open other screens.
 * onCreate binds the views and draws everything from locally stored user info through
 * showStoredInfo(). For a logged-in user, onCreate then calls getInfo(), and onResume calls it
 * again each time the screen returns. getInfo() sends a signed request, writes the returned
 * profile into the "userinfo" store and the application-wide wallet field, then calls
 * showStoredInfo() again, so the screen is drawn from storage rather than from the response.
 * onClick routes each tapped view, and for most entries it sends logged-out users to the phone
 * login screen instead.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import information.car.com.carinformation.fragment.Auth1Fragment;
import information.car.com.carinformation.fragment.Auth2Fragment;
import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.postmodel.PostResult;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineActivity extends AppCompatActivity {

    /**
     * Static handle to the most recently created instance, assigned in onCreate; onClick uses it
     * as the Toast context when the user's level is too low for 我的报单.
     */
    public static MineActivity getInstence = null;
    @BindView(R.id.msg)
    RelativeLayout mMsg;
    @BindView(R.id.head)
    RoundImageView mHead;
    @BindView(R.id.nick)
    TextView mNick;
    /**
     * Shown to logged-out users. It and mIslogin are switched as a pair, one GONE while the other
     * is VISIBLE, in onResume's logged-out branch and in getInfo's success path.
     */
    @BindView(R.id.nologin)
    LinearLayout mNologin;
    @BindView(R.id.islogin)
    LinearLayout mIslogin;
    @BindView(R.id.change_userinfo)
    TextView mChangeUserinfo;
    @BindView(R.id.person)
    TextView mPerson;
    @BindView(R.id.company)
    TextView mCompany;
    @BindView(R.id.wallet)
    LinearLayout mWallet;
    @BindView(R.id.my_send)
    LinearLayout mMySend;
    @BindView(R.id.follow)
    LinearLayout mFollow;
    @BindView(R.id.my_baodan)
    LinearLayout mMyBaodan;
    @BindView(R.id.feedback)
    LinearLayout mFeedback;
    @BindView(R.id.help)
    LinearLayout mHelp;
    @BindView(R.id.setting)
    LinearLayout mSetting;
    /**
     * Label under the wallet entry; it shows either the balance text or the 去充值 prompt, each in
     * its own color, chosen by the wallet rules in getInfo() and showStoredInfo().
     */
    @BindView(R.id.wallet_state)
    TextView mWalletState;


    @Override
    protected void onResume() {
        super.onResume();
        // mHead is bound by ButterKnife in onCreate; the null check keeps this block from touching
        // views before that bind has happened.
        if (mHead != null) {
            if (HelpUtils.isLogin(MineActivity.this)) {
                getInfo();
            } else {
                // Logged out: the login prompt replaces the profile block, and the other fields
                // are redrawn from whatever storage and TApplication.WALLET still hold.
                mIslogin.setVisibility(View.GONE);
                mNologin.setVisibility(View.VISIBLE);
                showStoredInfo();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is added before super.onCreate and setContentView, so the layout is laid
        // out with a translucent navigation bar from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        // Binding must follow setContentView because it looks the ids up in the inflated layout;
        // it also wires the @OnClick handler below.
        ButterKnife.bind(this);
        // The status bar color is only set on API 21 and later; older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.userinfobg));
        }
        // Assigned before showStoredInfo() and before any click can arrive, so onClick can rely on
        // it being set.
        getInstence = this;

        // Draws cached values at once, so the screen is filled before any network reply arrives.
        showStoredInfo();

        // Only a logged-in user is refreshed from the server. A logged-out user keeps only what
        // showStoredInfo() drew from storage.
        if (HelpUtils.isLogin(MineActivity.this)) {
            getInfo();
        }
    }

    /**
     * Most entries follow one rule: a logged-in user goes to the target screen, otherwise the
     * phone login screen opens. nologin, islogin and help skip that check.
     */
    @OnClick({R.id.msg, R.id.head, R.id.nologin, R.id.islogin, R.id.change_userinfo, R.id.person, R.id.company, R.id.wallet, R.id.my_send, R.id.follow, R.id.my_baodan, R.id.feedback, R.id.help, R.id.setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg: //消息
                if (HelpUtils.isLogin(MineActivity.this)) {
                    Intent intent = new Intent(MineActivity.this, NoticeActivity.class);
                    startActivity(intent);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            // Tapping the avatar behaves like change_userinfo: UserInfoActivity when logged in,
            // else login.
            case R.id.head:
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, UserInfoActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.nologin: //没有登录
                HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                break;
            // This class only makes this block visible in getInfo's success path, so no login
            // check is made here.
            case R.id.islogin: //已经登录
                HelpUtils.skipActivityNoFinsh(this, UserInfoActivity.class);
                break;

            case R.id.change_userinfo: //签名
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, UserInfoActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.person: //个人认证
                if (HelpUtils.isLogin(MineActivity.this)) {
                    // The pos extra is 0 for the personal entry here and 1 for the company entry
                    // below.
                    Intent intent = new Intent(MineActivity.this, Auth1Fragment.class);
                    intent.putExtra("pos", 0);
                    startActivity(intent);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.company: //企业认证
                if (HelpUtils.isLogin(MineActivity.this)) {
                    Intent intent = new Intent(MineActivity.this, Auth2Fragment.class);
                    intent.putExtra("pos", 1);
                    startActivity(intent);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.wallet: //我的钱包
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, WalletActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.my_send: //我的发布
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, MySendActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.follow: //我的关注
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, MyFollowActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.my_baodan: //我的报单
                if (HelpUtils.isLogin(MineActivity.this)) {
                    // Only a stored ulevel of "1", "2" or "3" opens the report page; any other
                    // value, null included, shows the no-permission toast. For example, ulevel "2"
                    // opens the page, while "0" gets the toast.
                    if ("1".equals(HelpUtils.getValue("userinfo", "ulevel", MineActivity.this)) ||
                            "2".equals(HelpUtils.getValue("userinfo", "ulevel", MineActivity.this)) || "3".equals(HelpUtils.getValue("userinfo", "ulevel", MineActivity.this))) {

                        Intent intent = new Intent(MineActivity.this, FinancialDeclarationActivity.class);
                        // The URL is Constant.MYBAODAN with the user id appended directly; no
                        // separator is added here.
                        intent.putExtra("url", Constant.MYBAODAN + HelpUtils.getId(MineActivity.this));
                        intent.putExtra("title", "我的报单");
                        startActivity(intent);
                    } else {
                        Toast.makeText(MineActivity.getInstence, "您没有权限进入我的报单", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.feedback: //意见反馈
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, FeedbackActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.help: //帮助
                // Help opens without any login check, loading Constant.HELP in the web screen
                // under the title 帮助.
                Intent i = new Intent(MineActivity.this, WebDetailsActivity.class);
                i.putExtra("title", "帮助");
                i.putExtra("url", Constant.HELP);
                startActivity(i);
                break;
            case R.id.setting: //设置
                if (HelpUtils.isLogin(MineActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(this, SettingActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(MineActivity.this, PhoneLoginAActivity.class);
                }
                break;
        }
    }

    /**
     * Fetches the profile for the stored user id, then refreshes storage and the UI. The body
     * carries only the timestamp, a signature derived from that timestamp, and the app-wide nonce;
     * the user id is passed as a separate argument to GetUserById.
     */
    public void getInfo() {
        // One time string feeds both getSignature and the timestamp field, so the signature is
        // computed over exactly the timestamp that is sent.
        String time = HelpUtils.getTime();
        PostResult postResult = new PostResult();
        postResult.setSignature(HelpUtils.getSignature(time));
        postResult.setTimestamp(time);
        postResult.setNonce(TApplication.RANDOM);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(postResult);  //将模型类转化为json格式的字符串
        HelpUtils.i("--", postInfoStr);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        // The request runs on the io scheduler and its callbacks on the main thread, which the
        // view updates in onNext require.
        HttpServiceClient.getInstance().GetUserById(HelpUtils.getId(MineActivity.this), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RegisterResult>() {
                    @Override
                    public void onNext(RegisterResult result) {
                        // A state of 0 means success; any other state shows the server's message
                        // in a toast and leaves storage and the UI unchanged.
                        if (result.getState() == 0) {
                            Log.e("MineActivity", "head：" + result.getData().getHeadSculpture());
                            // The balance is kept in the application-wide field that showStoredInfo() reads.
                            TApplication.WALLET = result.getData().getWallet();
                            // All fields are written before showStoredInfo() runs, because showStoredInfo() reads them
                            // back from storage rather than from the result.
                            HelpUtils.setValue("userinfo", "id", result.getData().getID(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "username", result.getData().getUAccount(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "nickname", result.getData().getUNickName(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "head", result.getData().getHeadSculpture(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "sex", result.getData().getUSex(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "age", result.getData().getAge(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "registertime", result.getData().getRegisterTime(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "realnameauthentication", result.getData().getRealNameAuthentication(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "companyauthentication", result.getData().getCompanyAuthentication(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "personalitysignature", result.getData().getPersonalitySignature(), MineActivity.this);
                            HelpUtils.setValue("userinfo", "ulevel", result.getData().getULevel(), MineActivity.this);
                            Log.e("MineActivity", "个人认证：" + result.getData().getRealNameAuthentication());
                            Log.e("MineActivity", "企业认证：" + result.getData().getCompanyAuthentication());
                            //账户余额
                            mNologin.setVisibility(View.GONE);
                            mIslogin.setVisibility(View.VISIBLE);
                            // This rule shows a balance for "0.00". showStoredInfo() runs just after and
                            // uses a stricter rule, so showStoredInfo() decides the final label. For
                            // example, "0.00" is first shown as "余额：0.00元" and then replaced with
                            // "去充值".
                            if (TApplication.WALLET != null && !"0".equals(TApplication.WALLET) && !"".equals(TApplication.WALLET)) {
                                mWalletState.setTextColor(Color.parseColor("#f5384e"));
                                mWalletState.setText("余额：" + TApplication.WALLET + "元");
                            } else {
                                mWalletState.setTextColor(Color.parseColor("#fac032"));
                                mWalletState.setText("去充值");
                            }
                            // Besides settling the wallet label, this is where the avatar,
                            // nickname, signature, sex icon and both verification labels pick up
                            // the new profile.
                            showStoredInfo();
                        } else {
                            Toast.makeText(MineActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request stream only shows its message; layouts and
                        // stored values stay as they were, so a logged-in user still sees the
                        // cached profile.
                        Toast.makeText(MineActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Draws the header from stored values and TApplication.WALLET only, so it needs no network and
     * serves logged-out users too. It changes neither mNologin nor mIslogin.
     */
    private void showStoredInfo() {
        // A balance shows only when WALLET is non-null and not "0", "0.00" or empty. For example,
        // "12.50" yields 余额：12.50元, while "0.00" or null yields 去充值.
        if (TApplication.WALLET != null && !"0".equals(TApplication.WALLET) && !"0.00".equals(TApplication.WALLET) && !"".equals(TApplication.WALLET)) {
            mWalletState.setTextColor(Color.parseColor("#f5384e"));
            mWalletState.setText("余额：" + TApplication.WALLET + "元");
        } else {
            mWalletState.setTextColor(Color.parseColor("#fac032"));
            mWalletState.setText("去充值");
        }
        if ("".equals(HelpUtils.getHeader(MineActivity.this))) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_head, mHead);
        } else {
            ImageLoader.getInstance().displayImage(HelpUtils.getHeader(MineActivity.this), mHead);
        }

        // An empty nickname falls back to the stored account name.
        if ("".equals(HelpUtils.getNickName(MineActivity.this))) {
            mNick.setText(HelpUtils.getUserName(MineActivity.this));
        } else {
            mNick.setText(HelpUtils.getNickName(MineActivity.this));
        }
        // The signature text is set as stored, with no fallback when it is empty.
        mChangeUserinfo.setText(HelpUtils.getNote(this));

        // Only "男" and "女" put an icon to the right of the nickname. An empty value clears the
        // icon, and any other non-empty value matches no case and leaves the drawable that was set
        // before.
        if (!"".equals(HelpUtils.getSex(this))) {
            switch (HelpUtils.getSex(this)) {
                case "男":
                    // setCompoundDrawables uses the drawable's own bounds, which are empty until
                    // set, so each icon gets bounds first; the same pattern repeats for every icon
                    // below.
                    Drawable drawableBoy = getResources().getDrawable(R.drawable.boy_icon);
                    drawableBoy.setBounds(0, 0, drawableBoy.getIntrinsicWidth(), drawableBoy.getMinimumHeight());
                    mNick.setCompoundDrawables(null, null, drawableBoy, null);
                    break;
                case "女":
                    Drawable drawableGirl = getResources().getDrawable(R.drawable.girl_icon);
                    drawableGirl.setBounds(0, 0, drawableGirl.getIntrinsicWidth(), drawableGirl.getMinimumHeight());
                    mNick.setCompoundDrawables(null, null, drawableGirl, null);
                    break;
            }
        } else {
            mNick.setCompoundDrawables(null, null, null, null);
        }
        // Personal verification codes are "1" verified, "0" unverified, "2" rejected and "3" under
        // review; any other value, null included, falls to the last branch and looks like "0".
        if ("1".equals(HelpUtils.getPersonAuth(MineActivity.this))) {
            mPerson.setText("已实名认证");
            Drawable drawable = getResources().getDrawable(R.drawable.geren_icon_yes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mPerson.setCompoundDrawables(drawable, null, null, null);
            mPerson.setEnabled(true);
        } else if ("0".equals(HelpUtils.getPersonAuth(MineActivity.this))) {
            Drawable drawable = getResources().getDrawable(R.drawable.geren_icon_no);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mPerson.setText("未实名认证");
            mPerson.setCompoundDrawables(drawable, null, null, null);
            mPerson.setEnabled(true);
        } else if ("2".equals(HelpUtils.getPersonAuth(MineActivity.this))) {
            Drawable drawable = getResources().getDrawable(R.drawable.geren_butongguo);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mPerson.setText("审核未通过");
            mPerson.setCompoundDrawables(drawable, null, null, null);
            mPerson.setEnabled(true);
        } else if ("3".equals(HelpUtils.getPersonAuth(MineActivity.this))) {
            Drawable drawable = getResources().getDrawable(R.drawable.geren_shenhezhong);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mPerson.setText("审核中");
            mPerson.setCompoundDrawables(drawable, null, null, null);
            // Only the under-review state disables the entry, so taps on it are ignored while
            // review is pending.
            mPerson.setEnabled(false);
        } else {
            // Unknown codes get the unverified icon and label with the entry enabled.
            Drawable drawable = getResources().getDrawable(R.drawable.geren_icon_no);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mPerson.setText("未实名认证");
            mPerson.setEnabled(true);
            mPerson.setCompoundDrawables(drawable, null, null, null);
        }

        // Company auth uses the same codes, and like person auth an unrecognised value leaves the
        // button enabled.
        if ("1".equals(HelpUtils.getCompanyAuth(MineActivity.this))) {
            // This mirrors the personal block with the company icons and labels; for example, "3"
            // shows 审核中 and disables mCompany.
            mCompany.setText("已企业认证");
            mCompany.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.qiye_icon_yes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mCompany.setCompoundDrawables(drawable, null, null, null);
        } else if ("0".equals(HelpUtils.getCompanyAuth(MineActivity.this))) {
            mCompany.setText("未企业认证");
            mCompany.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.qiye_icon_no);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mCompany.setCompoundDrawables(drawable, null, null, null);
        } else if ("2".equals(HelpUtils.getCompanyAuth(MineActivity.this))) {
            mCompany.setText("审核未通过");
            mCompany.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.qiye_butongguo);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mCompany.setCompoundDrawables(drawable, null, null, null);
        } else if ("3".equals(HelpUtils.getCompanyAuth(MineActivity.this))) {
            mCompany.setText("审核中");
            mCompany.setEnabled(false);
            Drawable drawable = getResources().getDrawable(R.drawable.qiye_shenhezhong);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mCompany.setCompoundDrawables(drawable, null, null, null);
        } else {
            mCompany.setText("未企业认证");
            mCompany.setEnabled(true);
            Drawable drawable = getResources().getDrawable(R.drawable.qiye_icon_no);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            mCompany.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
