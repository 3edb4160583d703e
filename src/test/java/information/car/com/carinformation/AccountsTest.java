package information.car.com.carinformation;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import information.car.com.carinformation.utils.HelpUtils;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() throws Exception {
        String id = Host.register("13900000001", "secret1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, "13900000001");
        type(a, R.id.et_password, "secret1");
        Host.click(a.findViewById(R.id.btn_login));
        assertTrue(Host.idleUntil(a::isFinishing));
        assertTrue(HelpUtils.isLogin(a));
        assertEquals(id, HelpUtils.getId(a));
        assertEquals("13900000001", HelpUtils.getUserName(a));
        assertEquals(id, HelpUtils.getValue("config", "loginid", a));
        assertEquals(id, RongIM.getInstance().cachedUserInfo.userId);
        synchronized (server) {
            assertTrue(server.requestLines.contains("POST /QuanAccount/Login HTTP/1.1"));
        }
    }

    @Test
    public void loginOfAUserWithNoAvatarCloses() throws Exception {
        Host.register("13900000005", "secret5");
        server.user("13900000005").put("HeadSculpture", null);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, "13900000005");
        type(a, R.id.et_password, "secret5");
        Host.click(a.findViewById(R.id.btn_login));
        assertTrue(Host.idleUntil(a::isFinishing));
        assertEquals(null, RongIM.getInstance().cachedUserInfo.portraitUri);
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUncheckedAgreement() throws Exception {
        Host.register("13900000002", "secret2");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_username, "13900000002");
        type(a, R.id.et_password, "wrong22");
        Host.click(a.findViewById(R.id.btn_login));
        assertTrue(Host.idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        ((CheckBox) a.findViewById(R.id.check_yes)).setChecked(false);
        type(a, R.id.et_password, "secret2");
        Host.click(a.findViewById(R.id.btn_login));
        assertEquals("请先同意服务协议", ShadowToast.getTextOfLatestToast());
        assertFalse(HelpUtils.isLogin(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerWithTheIssuedCode() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.et_username, "13900000003");
        Host.click(a.findViewById(R.id.btn_getnum));
        assertTrue(Host.idleUntil(() -> server.codeFor("13900000003") != null));
        String code = server.codeFor("13900000003");
        type(a, R.id.et_number, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_password, "secret3");
        Host.click(a.findViewById(R.id.btn_register));
        assertTrue(Host.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(a, R.id.et_number, code);
        Host.click(a.findViewById(R.id.btn_register));
        assertTrue(Host.idleUntil(a::isFinishing));
        assertEquals(server.user("13900000003").get("ID"), HelpUtils.getId(a));
    }

    @Test
    public void smsCodeLoginFromAToB() throws Exception {
        PhoneLoginAActivity a = Robolectric.buildActivity(PhoneLoginAActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000004");
        Host.click(a.findViewById(R.id.btn_ok));
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("13900000004", next.getStringExtra("phone"));
        PhoneLoginBActivity b = Robolectric.buildActivity(PhoneLoginBActivity.class, next).setup().get();
        View keyboard = b.findViewById(R.id.keyboard);
        Host.clickText(keyboard, "9");
        Host.clickText(keyboard, "删除");
        for (char c : server.codeFor("13900000004").toCharArray()) {
            Host.clickText(keyboard, String.valueOf(c));
        }
        assertTrue(Host.idleUntil(b::isFinishing));
        assertTrue(a.isFinishing());
        assertEquals(server.user("13900000004").get("ID"), HelpUtils.getId(b));
    }
}
