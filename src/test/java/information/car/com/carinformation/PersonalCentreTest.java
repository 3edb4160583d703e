/*
 * Tests the profile, verification, wallet, recharge record, notice, feedback and declaration
 * screens against the backend server. setUp registers a fresh phone and logs in with it. user()
 * reads that account's stored map, so each test compares what the app sent with what the server
 * kept. Images are supplied through Host.pickImage, and Auth1Fragment and Auth2Fragment are built
 * as activities.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.Map;

import backend.BackendServer;
import information.car.com.carinformation.fragment.Auth1Fragment;
import information.car.com.carinformation.fragment.Auth2Fragment;
import information.car.com.carinformation.utils.HelpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private BackendServer server;
    /**
     * Never reset, so each setUp takes the next phone: 13600000001, 13600000002, and so on.
     */
    private static int phones = 0;
    private String phone;
    private String id;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        phone = "1360000" + String.format("%04d", ++phones);
        id = Host.register(phone, "secret1");
        Host.logIn(RuntimeEnvironment.getApplication(), id, phone);
    }

    private Map<String, Object> user() {
        return server.user(phone);
    }

    /**
     * Waits for the latest toast to equal text, for replies that arrive after a click, and yields
     * false if it never does.
     */
    private static boolean toast(String text) throws Exception {
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the text directly, with no key events. The view found under root must be an EditText,
     * or the cast fails.
     */
    private static void typeIn(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void nicknameIsChangedAndAnEmptyOneRefused() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Host.click(a.findViewById(R.id.lin_uNickName));
        // A single space already gets the empty-name toast at once, and the dialog stays open for
        // a second try.
        typeIn(Host.dialog(), R.id.ed_nickName, " ");
        Host.click(Host.dialog().findViewById(R.id.tv_ok));
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        typeIn(Host.dialog(), R.id.ed_nickName, "小明");
        Host.click(Host.dialog().findViewById(R.id.tv_ok));
        assertTrue(toast("修改成功"));
        assertEquals("小明", user().get("UNickName"));
        assertEquals("小明", ((TextView) a.findViewById(R.id.tv_user_info_name)).getText().toString());
    }

    @Test
    public void sexSignatureAndBirthdayAreSent() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Host.click(a.findViewById(R.id.lin_usex));
        // clickText reports whether a view with that text was found, so a missing 女 option fails
        // here.
        assertTrue(Host.clickText(Host.dialog(), "女"));
        assertTrue(Host.idleUntil(() -> "女".equals(user().get("USex"))));
        Host.click(a.findViewById(R.id.lin_uNote));
        typeIn(Host.dialog(), R.id.ed_nickName, "开车不喝酒");
        Host.click(Host.dialog().findViewById(R.id.tv_ok));
        assertTrue(Host.idleUntil(() -> "开车不喝酒".equals(user().get("PersonalitySignature"))));
        Host.click(a.findViewById(R.id.lin_UBirthday));
        View picker = Host.dialog();
        ((NumberPicker) picker.findViewWithTag("year")).setValue(1990);
        ((NumberPicker) picker.findViewWithTag("month")).setValue(5);
        ((NumberPicker) picker.findViewWithTag("day")).setValue(6);
        Host.clickText(picker, "确定");
        assertTrue(Host.idleUntil(() -> "1990-05-06".equals(user().get("Age"))));
        assertEquals("1990-05-06", ((TextView) a.findViewById(R.id.tv_user_info_birthday)).getText().toString());
        // Building MineActivity is what brings age into the userinfo prefs here, and the reopened
        // screen then shows the stored date.
        Robolectric.buildActivity(MineActivity.class).setup();
        assertTrue(Host.idleUntil(() -> "1990-05-06".equals(HelpUtils.getValue("userinfo", "age", a))));
        UserInfoActivity reopened = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("1990-05-06", ((TextView) reopened.findViewById(R.id.tv_user_info_birthday)).getText().toString());
        assertEquals("开车不喝酒", user().get("PersonalitySignature"));
        assertEquals("女", user().get("USex"));
    }

    @Test
    public void avatarIsCroppedAndUploaded() throws Exception {
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.click(a.findViewById(R.id.lin_paiz));
        // Camera is granted up front, yet the click still requests three permissions in one
        // request.
        assertEquals(3, shadowOf(a).getLastRequestedPermission().requestedPermissions.length);
        Host.pickImage(a, a.findViewById(R.id.lin_paiz));
        assertTrue(toast("修改成功"));
        String head = (String) user().get("HeadSculpture");
        assertTrue(head, head.startsWith("http://127.0.0.1"));
        assertTrue(new URL(head).openStream().readAllBytes().length > 0);
    }

    @Test
    public void personalVerificationIsSubmittedForReview() throws Exception {
        Auth1Fragment a = Robolectric.buildActivity(Auth1Fragment.class).setup().get();
        // With nothing picked, submit stops at the first check, the front of the ID card.
        Host.click(a.findViewById(R.id.ok));
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        Host.pickImage(a, a.findViewById(R.id.idcard_zheng));
        Host.pickImage(a, a.findViewById(R.id.idcard_fan));
        Host.pickImage(a, a.findViewById(R.id.head_card));
        typeIn(a.getWindow().getDecorView(), R.id.et_name, "张三");
        typeIn(a.getWindow().getDecorView(), R.id.idcard_num, "110101199003070011");
        Thread.sleep(500);
        Host.click(a.findViewById(R.id.ok));
        assertTrue(Host.idleUntil(a::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // "3" is the state a fresh submission is stored with, pending review.
        assertEquals("3", user().get("RealNameAuthentication"));
    }

    @Test
    public void companyVerificationIsSubmittedForReview() throws Exception {
        Auth2Fragment a = Robolectric.buildActivity(Auth2Fragment.class).setup().get();
        Host.pickImage(a, a.findViewById(R.id.company_icon));
        Thread.sleep(500);
        View root = a.getWindow().getDecorView();
        typeIn(root, R.id.et_company_name, "某某车行");
        // 12345 fails the registration-number check; the fifteen-digit 110000000000001 passes it.
        typeIn(root, R.id.et_company_id, "12345");
        typeIn(root, R.id.et_name, "李四");
        typeIn(root, R.id.et_idcard, "110101199003070011");
        Host.click(a.findViewById(R.id.ok));
        assertEquals("请输入正确的企业注册号", ShadowToast.getTextOfLatestToast());
        typeIn(root, R.id.et_company_id, "110000000000001");
        Host.click(a.findViewById(R.id.ok));
        assertTrue(Host.idleUntil(a::isFinishing));
        assertEquals("3", user().get("CompanyAuthentication"));
    }

    /** The flags reach the app through GetUserById, which the personal centre stores. */
    private void storeFlags() {
        // Copying the server's flags into the userinfo prefs lets each new Auth1Fragment show the
        // state the server now holds.
        HelpUtils.setValue("userinfo", "realnameauthentication", (String) user().get("RealNameAuthentication"), RuntimeEnvironment.getApplication());
        HelpUtils.setValue("userinfo", "companyauthentication", (String) user().get("CompanyAuthentication"), RuntimeEnvironment.getApplication());
    }

    @Test
    public void pendingApprovedAndRejectedRequestsShowAsCoded() throws Exception {
        Auth1Fragment first = Robolectric.buildActivity(Auth1Fragment.class).setup().get();
        Host.pickImage(first, first.findViewById(R.id.idcard_zheng));
        Host.pickImage(first, first.findViewById(R.id.idcard_fan));
        Host.pickImage(first, first.findViewById(R.id.head_card));
        typeIn(first.getWindow().getDecorView(), R.id.et_name, "王五");
        typeIn(first.getWindow().getDecorView(), R.id.idcard_num, "110101199003070011");
        Thread.sleep(500);
        Host.click(first.findViewById(R.id.ok));
        assertTrue(Host.idleUntil(first::isFinishing));
        storeFlags();
        Auth1Fragment pending = Robolectric.buildActivity(Auth1Fragment.class).setup().get();
        Host.idleUntil(() -> false);
        // Pending: no error line, and the name field is left empty rather than refilled.
        assertFalse(pending.findViewById(R.id.error).isShown());
        assertEquals("", ((EditText) pending.findViewById(R.id.et_name)).getText().toString());

        // A rejection with reason 照片模糊 must show 失败原因：照片模糊 and refill the submitted name for
        // correction.
        server.review("person", id, false, "照片模糊");
        storeFlags();
        Auth1Fragment rejected = Robolectric.buildActivity(Auth1Fragment.class).setup().get();
        assertTrue(Host.idleUntil(() -> rejected.findViewById(R.id.error).isShown()));
        assertEquals("失败原因：照片模糊", ((TextView) rejected.findViewById(R.id.error)).getText().toString());
        assertEquals("王五", ((EditText) rejected.findViewById(R.id.et_name)).getText().toString());

        Thread.sleep(500);
        // The rejected form is resubmitted before the approval below.
        Host.click(rejected.findViewById(R.id.ok));
        assertTrue(Host.idleUntil(rejected::isFinishing));
        server.review("person", id, true, null);
        storeFlags();
        Auth1Fragment approved = Robolectric.buildActivity(Auth1Fragment.class).setup().get();
        assertTrue(Host.idleUntil(() -> "王五".equals(((EditText) approved.findViewById(R.id.et_name)).getText().toString())));
        // Approved: the name is shown but not editable, submit is hidden and no error is shown.
        assertFalse(approved.findViewById(R.id.ok).isShown());
        assertFalse(approved.findViewById(R.id.et_name).isEnabled());
        assertFalse(approved.findViewById(R.id.error).isShown());
    }

    @Test
    public void walletShowsBalanceAndPackagesAndARechargeOrderStaysUnpaid() throws Exception {
        server.credit(id, "100");
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView balance = (TextView) a.findViewById(R.id.wallet_balance);
        ListView meals = (ListView) a.findViewById(R.id.meal_list);
        // A credit of 100 shows as 100.00元, and the list must hold three packages.
        assertTrue(Host.idleUntil(() -> "100.00元".equals(balance.getText().toString()) && meals.getAdapter() != null));
        assertEquals(3, meals.getAdapter().getCount());
        Host.click(a.findViewById(R.id.btn_recharge));
        assertEquals("请选择充值套餐", ShadowToast.getTextOfLatestToast());
        // Row 1 is the package priced 100. The order is stored with State "0" and the wallet stays
        // at 100.00, so creating an order credits nothing.
        meals.setItemChecked(1, true);
        Host.click(a.findViewById(R.id.btn_recharge));
        assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("订单已生成")));
        Map<String, Object> order = server.orders.get(server.orders.size() - 1);
        assertEquals(id, order.get("Uid"));
        assertEquals("100", order.get("RechargePrice"));
        assertEquals("0", order.get("State"));
        assertEquals("100.00", user().get("Wallet"));
        Host.click(a.findViewById(R.id.pay_details));
        assertEquals(PayDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rechargeRecordsListWhatWasCreditedAndLoadMore() throws Exception {
        // Twelve credits of 1 to 12 make twelve records: 10 on page one, 12 after load-more, and
        // 10 again after a refresh.
        for (int i = 1; i <= 12; i++) {
            server.credit(id, String.valueOf(i));
        }
        PayDetailsActivity a = Robolectric.buildActivity(PayDetailsActivity.class).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.paydetails_listview);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(9);
        Host.idleUntil(() -> !list.canScrollVertically(1));
        Host.pull(a.findViewById(R.id.activity_scrollview), -300);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 12));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.scrollToPosition(0);
        // The refresh pull starts with the list at its top, and afterwards only page one remains.
        Host.idleUntil(() -> !list.canScrollVertically(-1));
        Host.pull(a.findViewById(R.id.activity_scrollview), 300);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void noticesListReviewResults() throws Exception {
        Auth2Fragment a = Robolectric.buildActivity(Auth2Fragment.class).setup().get();
        Host.pickImage(a, a.findViewById(R.id.company_icon));
        Thread.sleep(500);
        View root = a.getWindow().getDecorView();
        typeIn(root, R.id.et_company_name, "某某车行");
        typeIn(root, R.id.et_company_id, "110000000000001");
        typeIn(root, R.id.et_name, "李四");
        typeIn(root, R.id.et_idcard, "110101199003070011");
        Host.click(a.findViewById(R.id.ok));
        assertTrue(Host.idleUntil(a::isFinishing));
        // Rejecting the company request must produce exactly one notice, containing 企业认证未通过.
        server.review("company", id, false, "执照不清晰");
        NoticeActivity n = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = (ListView) n.findViewById(R.id.notice_listview);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 1));
        assertTrue(list.getAdapter().getItem(0).toString().contains("企业认证未通过"));
    }

    @Test
    public void feedbackIsStoredAndEmptyRefused() throws Exception {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Host.click(a.findViewById(R.id.btn_send));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        typeIn(a.getWindow().getDecorView(), R.id.et_feedback, "希望增加二手车估价");
        Host.click(a.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(a::isFinishing));
        // The last stored feedback must hold the typed text and this user's id.
        Map<String, Object> last = server.feedback.get(server.feedback.size() - 1);
        assertEquals("希望增加二手车估价", last.get("FeedbackContent"));
        assertEquals(id, last.get("Uid"));
    }

    @Test
    public void declarationPageLoadsItsUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinancialDeclarationActivity.class)
                .putExtra("url", "http://127.0.0.1/declaration?aid=" + id).putExtra("title", "我的报单");
        FinancialDeclarationActivity a = Robolectric.buildActivity(FinancialDeclarationActivity.class, intent).setup().get();
        // The WebView shadow's last loaded URL shows the url extra is loaded unchanged, and the
        // title extra becomes the header text.
        assertEquals("http://127.0.0.1/declaration?aid=" + id, shadowOf((android.webkit.WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("我的报单", ((TextView) a.findViewById(R.id.title)).getText().toString());
    }
}
