/*
 * Lets a user reset a password by phone. One button requests an SMS code and starts a 60-second
 * on-screen countdown. The other validates the phone, the code and both password entries, then
 * submits the new password. Both requests are signed with a timestamp, run on an IO thread and
 * report back on the main thread. The countdown lives in a Runnable that reposts itself on
 * mHandler and shares the countdown field; onDestroy cancels it.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.NMD5Util;
import information.car.com.carinformation.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class GetPasswordActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.ed_re_phone)
    EditText edRePhone;
    @BindView(R.id.tv_rebtnSMS)
    TextView tvRebtnSMS;
    @BindView(R.id.et_reCode)
    EditText etReCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_repwd)
    EditText etRepwd;
    @BindView(R.id.tv_btnRePwd)
    TextView tvBtnRePwd;
    /**
     * Seconds the SMS button stays disabled; countdown is reset to this value each time a
     * countdown finishes.
     */
    private static final int COUNTDOWN = 60;
    private int countdown = COUNTDOWN;

    /**
     * Ticks once per second on the main thread: the first run (posted with no delay) shows 59 and
     * each later run one less. The run after the one showing 0 restores the label, resets
     * countdown to 60 and re-enables the button, so a full cycle takes about 60 seconds.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown < 1) {
                tvRebtnSMS.setText("获取验证码");
                mHandler.removeCallbacks(mRunnable);
                countdown = COUNTDOWN;
                tvRebtnSMS.setClickable(true);

            } else {
                countdown--;
                tvRebtnSMS.setText(countdown + "秒后重新获取");
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    /**
     * Created with the activity on the main thread, so mRunnable's view updates run there;
     * returning false lets Handler's own handleMessage see each message as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x99:
                    tvRebtnSMS.setText((String) msg.obj);
                    break;
            }
            return false;
        }
    });
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so it never updates the views of a destroyed activity.
        mHandler.removeCallbacks(mRunnable);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.userinfobg));
        // Binding must follow setContentView, since the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
    }

    @OnClick({R.id.back, R.id.tv_rebtnSMS, R.id.tv_btnRePwd})
    public void onClick(View view) {
        // All four inputs are read and trimmed on every click, including back, so every check
        // below works on trimmed text.
        String phone = edRePhone.getText().toString().trim();
        String code = etReCode.getText().toString().trim();
        String rPwd = etPwd.getText().toString().trim();
        String regPwd = etRepwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_rebtnSMS://验证码
                // Sending a code only needs a non-empty, well-formed phone number; each failed
                // check shows a toast and leaves the switch without a request.
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(GetPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!StringUtil.isPhone(phone)) {
                    Toast.makeText(GetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                getNum(phone);
                break;
            case R.id.tv_btnRePwd: //修改密码
                if (StringUtil.isEmpty(phone)) {
                    Toast.makeText(GetPasswordActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!StringUtil.isPhone(phone)) {
                    Toast.makeText(GetPasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (StringUtil.isEmpty(code)) {
                    Toast.makeText(GetPasswordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (StringUtil.isEmpty(rPwd)) {
                    Toast.makeText(GetPasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only a lower bound of six characters is checked here.
                if (rPwd.length() < 6) {
                    Toast.makeText(GetPasswordActivity.this, "密码长度为6-13个字符", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The confirmation must match exactly; once it does, regPwd and rPwd are
                // interchangeable, so regPwd is the one sent.
                if (!rPwd.equals(regPwd)) {
                    Toast.makeText(GetPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                findPwd(phone,regPwd,code);
                break;
        }

    }

    /**
     * Submits the reset: the new password is sent as its NMD5Util.MD5 hash, and one timestamp
     * feeds both the signature and the timestamp argument so the two agree. State 0 is success,
     * which toasts and closes the screen; any other state shows the server's message, and
     * transport errors show the exception message.
     */
    private void findPwd(String phoneNumber, String newPassword, String mobilePhoneCode) {
        String timestamp = HelpUtils.getTime();
        String md5Pwd = NMD5Util.MD5(newPassword);
        HttpServiceClient.getInstance().findPwd(phoneNumber,md5Pwd,mobilePhoneCode, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        Log.e("--",result.toString());
                        if (result.getState() == 0) {
                            Toast.makeText(GetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(GetPasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(GetPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 验证码
     *
     * @param phone
     */
    private void getNum(String phone) {
        // The same timestamp is used for the signature and sent alongside it, as in findPwd.
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().getNum(phone, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        Log.e("--",result.toString());
                        // Only a successful request starts the countdown and disables the button;
                        // mRunnable re-enables it when the countdown ends, and on failure the
                        // button stays usable so the user can retry.
                        if (result.getState() == 0) {
                            mHandler.post(mRunnable);
                            tvRebtnSMS.setClickable(false);
                        } else {
                            Toast.makeText(GetPasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(GetPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
