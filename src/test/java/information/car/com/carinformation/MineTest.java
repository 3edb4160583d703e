/*
 * Tests the signed-in user's own area: their publications with review states, row actions, a
 * filter after load-more, paid pinning, and the personal centre. setUp registers a user under a
 * fresh phone, verifies them and logs in with that phone. As a result, server.user(phone) and
 * server.credit(user, ...) both act on the logged-in account. Rows are read straight from the
 * RecyclerView, and toasts and dialogs come from Robolectric's shadows once Host.idleUntil sees
 * the expected state.
 */
package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import information.car.com.carinformation.utils.HelpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Never reset, so successive setUp calls use 12800000001, 12800000002 and so on.
     */
    private static int phones = 0;
    private BackendServer server;
    private String user;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        phone = "1280000" + String.format("%04d", ++phones);
        user = Host.register(phone, "secret1");
        Seed.verify(user);
        Host.logIn(RuntimeEnvironment.getApplication(), user, phone);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(MySendActivity a) {
        return (RecyclerView) a.findViewById(R.id.listview);
    }

    @Test
    public void myPublicationsListWithTheirReviewStates() throws Exception {
        // One publication per state: an approved car, an info item set back to pending, and a
        // commerce item rejected with 信息不实. Newest first, the rows read rejected, pending,
        // approved.
        Seed.car(user, false, "已通过");
        String pending = Seed.info(user, false, "审核中的资讯");
        // Setting the stored item's State to "0" makes it pending again.
        server.publications.item(pending).put("State", "0");
        String rejected = Seed.commerce(user, "被拒绝的合作");
        server.publications.review(rejected, false, "信息不实");
        MySendActivity a = Robolectric.buildActivity(MySendActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> list(a).getChildCount() == 3));
        assertEquals("审核失败", text(list(a).getChildAt(0), R.id.state));
        assertEquals("被拒绝的合作", text(list(a).getChildAt(0), R.id.title));
        assertEquals("审核中", text(list(a).getChildAt(1), R.id.state));
        assertEquals("审核成功", text(list(a).getChildAt(2), R.id.state));
        assertEquals("车资源", text(list(a).getChildAt(2), R.id.type));

        // Pinning or editing a pending item is refused with a toast and starts nothing.
        Host.click(list(a).getChildAt(1).findViewById(R.id.btn_zhiding));
        assertEquals("审核中的信息不能置顶", ShadowToast.getTextOfLatestToast());
        Host.click(list(a).getChildAt(1).findViewById(R.id.more));
        Host.clickText(Host.dialog(), "修改");
        assertEquals("审核中的数据无法修改", ShadowToast.getTextOfLatestToast());
        Host.click(list(a).getChildAt(0).findViewById(R.id.more));
        Host.clickText(Host.dialog(), "修改");
        // A rejected item can be edited, and its rejection reason travels to the edit screen as
        // the reason extra.
        Intent change = shadowOf(a).getNextStartedActivity();
        assertEquals("信息不实", change.getStringExtra("reason"));

        Host.click(list(a).getChildAt(0).findViewById(R.id.more));
        Host.clickText(Host.dialog(), "删除");
        // Deleting asks for confirmation first. Afterwards the row is gone and the server no
        // longer holds the item.
        Host.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.idleUntil(() -> list(a).getChildCount() == 2));
        assertEquals(null, server.publications.item(rejected));
    }

    @Test
    public void aFilterAfterLoadMoreStartsAgainFromPageOne() throws Exception {
        // Eleven cars plus one info item make 12. Page one shows 10 and load-more 12; filtering to
        // 车资源 must restart from page one with 10 of the 11 cars.
        for (int i = 0; i < 11; i++) {
            Seed.car(user, false, "第" + i + "台");
        }
        Seed.info(user, false, "一条资讯");
        MySendActivity a = Robolectric.buildActivity(MySendActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> list(a).getAdapter().getItemCount() == 10));
        list(a).scrollToPosition(9);
        Host.idleUntil(() -> !list(a).canScrollVertically(1));
        Host.pull(a.findViewById(R.id.activity_scrollview), -300);
        assertTrue(Host.idleUntil(() -> list(a).getAdapter().getItemCount() == 12));
        // Two seconds of idling let the load-more finish before the filter is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The 全部分类 header opens the category menu; 车资源 is then picked from it.
        Host.clickText(a.findViewById(R.id.dropDownMenu), "全部分类");
        Host.clickText(a.findViewById(R.id.dropDownMenu), "车资源");
        assertTrue(Host.idleUntil(() -> list(a).getAdapter().getItemCount() == 10));
        // Idling on shows that no stale second page is appended to the filtered list.
        Host.idleUntil(() -> false);
        assertEquals(10, list(a).getAdapter().getItemCount());
    }

    @Test
    public void pinningIsPaidFromTheWallet() throws Exception {
        String id = Seed.car(user, false, "要置顶的车");
        // A balance of 5 is too little for the first package. Adding 20 later makes 25, and the
        // final 15.00 means that package costs 10.
        server.credit(user, "5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoofPlacementActivity.class).putExtra("id", id);
        RoofPlacementActivity a = Robolectric.buildActivity(RoofPlacementActivity.class, intent).setup().get();
        ListView meals = (ListView) a.findViewById(R.id.meal_list);
        assertTrue(Host.idleUntil(() -> meals.getAdapter() != null));
        // setItemChecked selects the first package without a click.
        meals.setItemChecked(0, true);
        Host.click(a.findViewById(R.id.btn_ok));
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing()));
        AlertDialog poor = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您的余额不足，请去充值", shadowOf(poor).getMessage().toString());
        Host.click(poor.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        server.credit(user, "20");
        Host.click(a.findViewById(R.id.btn_ok));
        // A paid pin finishes the screen, toasts 置顶成功, sets the item's IsTop to "1" and takes the
        // price from the wallet.
        assertTrue(Host.idleUntil(a::isFinishing));
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.publications.item(id).get("IsTop"));
        assertEquals("15.00", server.user(phone).get("Wallet"));
    }

    @Test
    public void thePersonalCentreShowsTheProfileAndVerificationStates() throws Exception {
        server.user(phone).put("UNickName", "车商老王");
        // A company flag of "3" shows as 审核中 with the company entry disabled.
        server.user(phone).put("CompanyAuthentication", "3");
        server.credit(user, "12");
        MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> "车商老王".equals(text(a.getWindow().getDecorView(), R.id.nick))));
        assertEquals("余额：12.00元", text(a.getWindow().getDecorView(), R.id.wallet_state));
        assertEquals("已实名认证", text(a.getWindow().getDecorView(), R.id.person));
        assertEquals("审核中", text(a.getWindow().getDecorView(), R.id.company));
        assertFalse(a.findViewById(R.id.company).isEnabled());
        Host.click(a.findViewById(R.id.my_send));
        assertEquals(MySendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Clearing islogin and the stored company flag in the userinfo prefs makes the next
        // MineActivity render logged out. It then shows 未企业认证 with the entry enabled, and its
        // wallet entry leads to phone login.
        HelpUtils.setValue("userinfo", "islogin", "0", a);
        HelpUtils.setValue("userinfo", "companyauthentication", "", a);
        MineActivity out = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("未企业认证", text(out.getWindow().getDecorView(), R.id.company));
        assertTrue(out.findViewById(R.id.company).isEnabled());
        Host.click(out.findViewById(R.id.wallet));
        assertEquals(PhoneLoginAActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }
}
