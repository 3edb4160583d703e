/*
 * First step of a phone login: it collects a phone number, checks that the agreement box is ticked
 * and the number is valid, then asks the server through getNum to start a login for that number.
 * When the server answers with state 0, it opens PhoneLoginBActivity and passes the phone as the
 * "phone" extra. The two agreement links open WebDetailsActivity with a title and url extra. The
 * activity stores itself in a static field so the second step can finish it after a successful
 * login.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PhoneLoginAActivity extends SwipeBackActivity {
    /**
     * Assigned in onCreate. PhoneLoginBActivity calls finish() on it after the login succeeds, so
     * both steps close together. Nothing in this class sets it back to null.
     */
    public static PhoneLoginAActivity getInstence = null;

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.apply_password)
    TextView apply_password;
    @BindView(R.id.check_yes)
    CheckBox mCheckYes;
    @BindView(R.id.shiyongxieyi)
    TextView mShiyongxieyi;
    @BindView(R.id.yinsixieyi)
    TextView mYinsixieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login_a);
        // Any exception from the assignment or the ButterKnife binding is printed and not
        // rethrown, so onCreate still completes.
        try {
            getInstence = this;
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes clicks from all five ids to this one handler, which branches on the view
     * id.
     */
    @OnClick({R.id.back, R.id.shiyongxieyi, R.id.yinsixieyi, R.id.btn_ok, R.id.apply_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shiyongxieyi:
                // The two agreement cases differ only in the title and url extras sent to
                // WebDetailsActivity.
                Intent i = new Intent(PhoneLoginAActivity.this, WebDetailsActivity.class);
                i.putExtra("title", "使用协议");
                i.putExtra("url", Constant.SHIYONGXIEYI);
                startActivity(i);
                break;
            case R.id.yinsixieyi:
                i = new Intent(PhoneLoginAActivity.this, WebDetailsActivity.class);
                i.putExtra("title", "隐私协议");
                i.putExtra("url", Constant.YINSIXIEYI);
                startActivity(i);
                break;
            case R.id.btn_ok:
                // Checks run in order: agreement box, then empty input, then phone format. Each
                // failure shows a toast and stops before any network call.
                if (mCheckYes.isChecked()) {
                    final String phone = et_phone.getText().toString().trim();
                    if (StringUtil.isEmpty(phone)) {
                        Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!StringUtil.isPhone(phone)) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getNum(phone);
                } else {
                    Toast.makeText(this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.apply_password:
                HelpUtils.skipActivityFinsh(PhoneLoginAActivity.this, LoginActivity.class);
                break;
        }
    }

    /**
     * The signature is computed from a fresh timestamp, and the nonce is TApplication.RANDOM. The
     * request runs on the io scheduler and its result is observed on the Android main thread, so
     * the toasts and startActivity below run on the UI thread.
     */
    private void getNum(final String phone) {
        String timestamp = HelpUtils.getTime();
        String Signature = HelpUtils.getSignature(timestamp);
        String Nonce = TApplication.RANDOM;

        HttpServiceClient.getInstance().getNum(phone, Signature, timestamp, Nonce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // State 0 is treated as success and moves on to code entry. Any other
                        // state shows the server's message, and the user stays on this screen.
                        if (result.getState() == 0) {

                            Intent intent = new Intent(PhoneLoginAActivity.this, PhoneLoginBActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else {
                            Toast.makeText(PhoneLoginAActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the exception message in a toast and
                        // do not navigate.
                        Toast.makeText(PhoneLoginAActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
