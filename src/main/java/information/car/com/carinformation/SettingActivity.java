/*
 * Shows the settings screen, whose rows close it, open a web page in WebDetailsActivity, or log
 * the user out after a confirmation dialog. Logging out resets the wallet value held in
 * TApplication, overwrites the stored profile and login fields through HelpUtils.setValue,
 * broadcasts "EXIT" through BroadcastManager and then finishes the screen. The activity keeps no
 * state of its own between clicks.
 */
package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.rongim.server.broadcast.BroadcastManager;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SettingActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.yinsixieyi)
    LinearLayout mYinsixieyi;
    @BindView(R.id.liaojiedanquan)
    LinearLayout mLiaojiedanquan;
    @BindView(R.id.lin_btnisOut)
    LinearLayout mLinBtnisOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, because ButterKnife looks the bound ids up in the
        // inflated layout; it also attaches onClick to the four ids listed on it.
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all four rows, told apart by view id; an id that is not listed falls to
     * default and does nothing.
     */
    @OnClick({R.id.back, R.id.lin_btnisOut, R.id.yinsixieyi, R.id.liaojiedanquan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_btnisOut:
                /*
                * 退出登录
                * */
                AlertDialog.Builder normalDialog =
                        new AlertDialog.Builder(this);
                // Nothing is cleared until the positive button is pressed; the negative button
                // only dismisses the dialog and leaves the login state untouched.
                normalDialog.setMessage("您确定要退出登录吗?");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags "islogin", "realnameauthentication" and
                                // "companyauthentication" are reset to "0" rather than emptied,
                                // while the other profile fields in "userinfo" and the login
                                // fields in "config" are set to empty strings, so later reads see
                                // a logged-out user with no profile.
                                TApplication.WALLET = "0";
                                HelpUtils.setValue("userinfo", "islogin", "0", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "id", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "username", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "nickname", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "head", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "sex", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "age", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "registertime", "", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "realnameauthentication", "0", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "companyauthentication", "0", SettingActivity.this);
                                HelpUtils.setValue("userinfo", "personalitysignature", "", SettingActivity.this);
                                HelpUtils.setValue("config", "loginToken", "", SettingActivity.this);
                                HelpUtils.setValue("config", "loginid", "", SettingActivity.this);
                                HelpUtils.setValue("config", "loginnickname", "", SettingActivity.this);
                                HelpUtils.setValue("config", "loginPortrait", "", SettingActivity.this);
                                dialog.dismiss();
                                // The broadcast goes out only after the stored fields are cleared,
                                // so any receiver of "EXIT" already sees the logged-out values;
                                // finish then closes this screen.
                                BroadcastManager.getInstance(SettingActivity.this).sendBroadcast("EXIT");
                                finish();
                            }
                        });
                normalDialog.setNegativeButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                normalDialog.show();
                break;
            case R.id.yinsixieyi:
                // Both web rows open the same WebDetailsActivity and differ only in the "title"
                // and "url" extras, with the url taken from Constant.
                Intent i1 = new Intent(this, WebDetailsActivity.class);
                i1.putExtra("title", "隐私协议");
                i1.putExtra("url", Constant.YINSIXIEYI);
                startActivity(i1);
                break;
            case R.id.liaojiedanquan:
                Intent i = new Intent(this, WebDetailsActivity.class);
                i.putExtra("title", "了解蛋圈");
                i.putExtra("url", Constant.LIAOJIE);
                startActivity(i);
                break;
            default:
                break;
        }
    }
}
