/*
 * Robolectric tests of the main tab host, the home screen, the more list and the publish chooser,
 * run against the backend that Host keeps for the whole run. setUp registers a fresh seller and
 * buyer and runs Seed.verify on the seller, but logs no one in. Each test therefore picks its own
 * state: some log in through Host.logIn, while others stay logged out to see the redirects to
 * PhoneLoginAActivity. Every screen a tap starts is checked with opened. Screens that must be
 * driven further are built by hand from that intent.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.BackendServer;
import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.send.SystemHomeActivity;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.send.systemdo.SystemSend1Fragment;
import information.car.com.carinformation.send.systemdo.SystemSendActivity;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Bumped twice per setUp; the 1290000 prefix keeps these numbers apart from those of the
     * search tests on the same backend.
     */
    private static int phones = 0;
    private BackendServer server;
    private String seller;
    private String buyer;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        seller = Host.register("1290000" + String.format("%04d", ++phones), "secret1");
        phone = "1290000" + String.format("%04d", ++phones);
        buyer = Host.register(phone, "secret1");
        Seed.verify(seller);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, and its extras. */
    private static Intent opened(android.app.Activity a, Class<?> screen) {
        // Consumes the intent, so successive calls check started screens in order; the assert
        // fails on another class, and a missing intent ends the test with a NullPointerException.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theLauncherOpensOnTheHomeTabAndEachTabShowsItsScreen() throws Exception {
        // Forces the logged-out state, so the send and friend tabs must send the user to the login
        // screen.
        HelpUtils.setValue("userinfo", "islogin", "0", RuntimeEnvironment.getApplication());
        HomeMainActivity main = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        View content = main.findViewById(R.id.content);
        // clickText returns false until the text is shown, so idleUntil keeps retrying it; the tap
        // itself happens inside the condition.
        assertTrue(Host.idleUntil(() -> Host.clickText(content, "更多")));
        opened(main, MoreActivity.class);
        Host.click(main.findViewById(R.id.ll_send));
        opened(main, PhoneLoginAActivity.class);
        Host.click(main.findViewById(R.id.ll_friend));
        opened(main, PhoneLoginAActivity.class);
        Host.click(main.findViewById(R.id.ll_my));
        // The my tab shows a 登录/注册 entry while no one is logged in.
        assertTrue(Host.clickText(content, "登录/注册"));
        Host.click(main.findViewById(R.id.ll_message));
        assertTrue(Host.clickText(content, "新的朋友"));

        // Logs in through the activity's preferences, so the same tabs now act for the buyer
        // without rebuilding the activity.
        Host.logIn(main, buyer, phone);
        Host.click(main.findViewById(R.id.ll_send));
        // Without real-name authentication, the send tab only shows this alert.
        assertEquals("您还未实名认证，请先认证才能发布", shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // Setting the flag to 1 lets the next tap on send open the publish screen with its 新增发布
        // entry.
        HelpUtils.setValue("userinfo", "realnameauthentication", "1", main);
        Host.click(main.findViewById(R.id.ll_send));
        assertTrue(Host.idleUntil(() -> Host.clickText(content, "新增发布")));
        Host.click(main.findViewById(R.id.ll_friend));
        opened(main, FriendHomeActivity.class);
    }

    @Test
    public void theHomeShowsTheCatalogueAndTheNewestPublicationsAndOpensThemPaidOrFree() throws Exception {
        Host.logIn(RuntimeEnvironment.getApplication(), buyer, phone);
        String car = Seed.car(seller, false, "首页推荐");
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = (RecyclerView) a.findViewById(R.id.home_menu_listview);
        RecyclerView recommend = (RecyclerView) a.findViewById(R.id.recommend_listview);
        // getChildCount counts laid-out rows rather than adapter items, so the eight menu tiles
        // must already be on screen.
        assertTrue(Host.idleUntil(() -> menu.getChildCount() == 8 && recommend.getChildCount() > 0));
        assertEquals("车资源", text(menu.getChildAt(0), R.id.name));
        assertEquals("更多", text(menu.getChildAt(7), R.id.name));
        assertEquals("奥迪 A4L 2023款 40 TFSI", text(recommend.getChildAt(0), R.id.title));
        Host.click(recommend.getChildAt(0));
        assertEquals(car, opened(a, CarResourseDetailsActivity.class).getStringExtra("sid"));

        // The price of 5 and the credit of 8 are both set before the tap, so no low-balance dialog
        // comes up and payment leaves 8 minus 5, or 3.00.
        String info = Seed.info(seller, false, "首页付费信息");
        server.publications.setPrice(info, "5");
        server.credit(buyer, "8");
        // Pulls down by 300 pixels to refresh, which brings the new paid info to the top of the
        // list.
        Host.pull(a.findViewById(R.id.activity_scrollview), 300);
        assertTrue(Host.idleUntil(() -> "首页付费信息".equals(text(recommend.getChildAt(0), R.id.title))));
        Host.click(recommend.getChildAt(0));
        assertEquals("此条资讯付款后才可以查看 ￥ 5", text(Host.dialog(), android.R.id.message));
        Host.clickText(Host.dialog(), "付款");
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent detail = opened(a, SystemDetailsActivity.class);
        assertEquals(info, detail.getStringExtra("id"));
        assertEquals(seller, detail.getStringExtra("uid"));
        assertEquals("3.00", server.user(phone).get("Wallet"));
        // Once paid, the first row no longer shows its mtype view.
        assertTrue(Host.idleUntil(() -> !recommend.getChildAt(0).findViewById(R.id.mtype).isShown()));
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // No user is logged in here; each tile is expected to start its screen with the type or id
        // extras checked below.
        assertTrue(Host.idleUntil(() -> Host.clickText(root, "商务合作")));
        assertEquals("6", opened(a, BusinessCooperationActivity.class).getStringExtra("type"));
        Host.clickText(root, "现车");
        Intent cars = opened(a, CarResourcesHomeActivity.class);
        // 现车 is passed as its id and name, 1001 现车, together with state 1.
        assertEquals("1001 现车", cars.getStringExtra("nameandid"));
        assertEquals(1, cars.getIntExtra("state", 0));
        assertTrue(Host.clickText(root, "金融服务"));
        assertEquals("901", opened(a, SystemHomeActivity.class).getStringExtra("id1"));
        // The static flag is set to 0 before the tap, and it persists between tests.
        TApplication.ISBACK = 0;
        Host.click(a.findViewById(R.id.zhinengtuan));
        assertEquals("31", opened(a, SystemDoActivity.class).getStringExtra("type"));
        Host.clickText(root, "更多");
        opened(a, MoreActivity.class);
    }

    @Test
    public void theChosenCityBecomesTheHomeCity() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            // The location button starts a city picker, which Host.choose builds from the started
            // intent before tapping 上海.
            Host.click(home.get().findViewById(R.id.btn_loction));
            Host.choose(home.get(), "上海");
            // The label is checked after a pause and resume, the same cycle as on returning from
            // the picker.
            home.pause().resume();
            assertEquals("上海", text(home.get().getWindow().getDecorView(), R.id.loction));
        } finally {
            // Cleared in finally so the static city chosen here does not carry into later tests,
            // even when the assertion fails.
            TApplication.ALLCITY = "";
        }
    }

    @Test
    public void moreListsEveryCategoryAndOpensIt() throws Exception {
        MoreActivity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Both entries are expected to pass their own type: 9 with its title for 服务, and 8 for
        // 本地车市.
        assertTrue(Host.idleUntil(() -> Host.clickText(a.findViewById(R.id.listview), "服务")));
        Intent service = opened(a, SystemDoActivity.class);
        assertEquals("9", service.getStringExtra("type"));
        assertEquals("服务", service.getStringExtra("title"));
        Host.clickText(a.findViewById(R.id.listview), "本地车市");
        assertEquals("8", opened(a, LocalMarketActivity.class).getStringExtra("type"));
    }

    @Test
    public void sendOpensTheChosenFormWithItsTypeAndAsksToLogInWhenLoggedOut() throws Exception {
        SendSelectModelActivity a = Robolectric.buildActivity(SendSelectModelActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The chooser opens level by level: 车资源, then 车源, then the 期货 entry.
        assertTrue(Host.idleUntil(() -> Host.clickText(root, "车资源")));
        assertTrue(Host.idleUntil(() -> Host.clickText(root, "车源")));
        Host.clickText(root, "期货");
        Intent cars = opened(a, CarResourcesHomeActivity.class);
        // 期货 is passed as state 4, where the home tile 现车 passed state 1.
        assertEquals(4, cars.getIntExtra("state", 0));
        // Runs tasks queued on the main looper with delays of up to a second before the form is
        // built from the captured intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Robolectric.buildActivity(CarResourcesHomeActivity.class, cars).setup();
        // The form's fragment is reached through its static getInstence field; 期货 carries type id
        // 1002, where 现车 on the home screen carried 1001.
        assertTrue(Host.idleUntil(() -> "期货".equals(SendCar1Fragment.getInstence.mTvType.getText().toString())));
        assertEquals("1002", SendCar1Fragment.getInstence.typeIdStr);

        Host.click(a.findViewById(R.id.back));
        Host.clickText(root, "渠道对接");
        assertTrue(Host.idleUntil(() -> Host.clickText(root, "渠道推荐")));
        Host.clickText(root, "二级经销商");
        // 二级经销商 opens a dialog, and its 发布渠道 button starts the channel form with type 2.
        Host.clickText(Host.dialog(), "发布渠道");
        Intent form = opened(a, SystemSendActivity.class);
        assertEquals("2", form.getStringExtra("type"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SystemSendActivity send = Robolectric.buildActivity(SystemSendActivity.class, form).setup().get();
        SystemSend1Fragment channel = SystemSend1Fragment.getInstence;
        assertTrue(Host.idleUntil(() -> "二级经销商".equals(channel.mTvType.getText().toString())));
        // The chosen entry fills in its second- and third-level ids, 201 and 2002.
        assertEquals("201", channel.secId);
        assertEquals("2002", channel.thrId);
        View v = channel.getView();
        // The city button starts a picker from the form activity, so choose reads the next intent
        // that send started.
        Host.click(v.findViewById(R.id.btn_send_city));
        Host.choose(send, "北京");
        ((TextView) v.findViewById(R.id.et_title)).setText("渠道合作");
        ((TextView) v.findViewById(R.id.et_details)).setText("长期合作");
        ((TextView) v.findViewById(R.id.et_phone)).setText("13312345678");
        // All fields are filled but no one is logged in, so sending opens the login screen.
        Host.click(v.findViewById(R.id.btn_send));
        opened(send, PhoneLoginAActivity.class);
    }
}
