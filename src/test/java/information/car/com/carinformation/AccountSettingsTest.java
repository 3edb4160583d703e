package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.NMD5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
    }

    private static void type(GetPasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        Host.register("13800000001", "oldpass1");
        GetPasswordActivity a = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        type(a, R.id.ed_re_phone, "13800000001");
        Host.click(a.findViewById(R.id.tv_rebtnSMS));
        assertTrue(Host.idleUntil(() -> !a.findViewById(R.id.tv_rebtnSMS).isClickable()));
        type(a, R.id.et_reCode, server.codeFor("13800000001"));
        type(a, R.id.et_pwd, "newpass1");
        type(a, R.id.et_repwd, "newpass1");
        Host.click(a.findViewById(R.id.tv_btnRePwd));
        assertTrue(Host.idleUntil(a::isFinishing));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        String t = HelpUtils.getTime();
        assertEquals(0, HttpServiceClient.getInstance().login("13800000001", NMD5Util.MD5("newpass1"),
                HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst().getState());
        assertEquals("密码错误", HttpServiceClient.getInstance().login("13800000001", NMD5Util.MD5("oldpass1"),
                HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst().getMessage());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        Host.register("13800000002", "oldpass2");
        GetPasswordActivity a = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        type(a, R.id.ed_re_phone, "13800000002");
        type(a, R.id.et_reCode, "000000".equals(server.codeFor("13800000002")) ? "111111" : "000000");
        type(a, R.id.et_pwd, "newpass2");
        type(a, R.id.et_repwd, "newpass2");
        Host.click(a.findViewById(R.id.tv_btnRePwd));
        assertTrue(Host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetFormChecksItsInputBeforeAsking() throws Exception {
        GetPasswordActivity a = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        Host.click(a.findViewById(R.id.tv_rebtnSMS));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_re_phone, "12345");
        Host.click(a.findViewById(R.id.tv_rebtnSMS));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_re_phone, "13800000003");
        type(a, R.id.et_reCode, "123456");
        type(a, R.id.et_pwd, "12345");
        Host.click(a.findViewById(R.id.tv_btnRePwd));
        assertEquals("密码长度为6-13个字符", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_pwd, "123456");
        type(a, R.id.et_repwd, "654321");
        Host.click(a.findViewById(R.id.tv_btnRePwd));
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.codeFor("13800000003"));
    }

    @Test
    public void logoutClearsTheStoredUser() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        HelpUtils.setValue("userinfo", "islogin", "1", a);
        HelpUtils.setValue("userinfo", "id", "7", a);
        HelpUtils.setValue("userinfo", "realnameauthentication", "1", a);
        TApplication.WALLET = "12.00";
        Host.click(a.findViewById(R.id.lin_btnisOut));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        Host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(HelpUtils.isLogin(a));
        assertEquals("", HelpUtils.getId(a));
        assertFalse(HelpUtils.PersonAuth(a));
        assertEquals("0", TApplication.WALLET);
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyPageLoadsItsAddress() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(a.findViewById(R.id.yinsixieyi));
        Intent next = shadowOf(a).getNextStartedActivity();
        WebDetailsActivity web = Robolectric.buildActivity(WebDetailsActivity.class, next).setup().get();
        assertEquals(Constant.YINSIXIEYI, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("隐私协议", ((android.widget.TextView) web.findViewById(R.id.title)).getText().toString());
    }
}
