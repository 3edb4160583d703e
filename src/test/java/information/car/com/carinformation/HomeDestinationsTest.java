/*
 * Robolectric tests of the search, news and group-list screens, run against the one backend that
 * Host keeps for the whole run. setUp registers a fresh seller and buyer, runs Seed.verify on the
 * seller and stores the buyer as logged in, so every screen built afterwards acts for the buyer.
 * Screens fill their lists asynchronously, so each check waits through Host.idleUntil. Each tap
 * that starts a screen is checked by consuming the next started intent and reading its extras.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.service.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeDestinationsTest {
    /**
     * Static and bumped twice per setUp, so the first test gets 13300000001 and 13300000002 and
     * the next test gets 13300000003 and 13300000004; no phone is registered twice against the
     * shared backend.
     */
    private static int phones = 0;
    private BackendServer server;
    private String seller;
    private String buyer;
    private String phone;

    @Before
    public void setUp() throws Exception {
        // Only the first call in the run starts the server and points the app's HTTP client at it;
        // later calls return the same instance.
        server = Host.backend();
        seller = Host.register("1330000" + String.format("%04d", ++phones), "secret1");
        // Kept in a field because the wallet check reads the buyer back from the server by phone.
        phone = "1330000" + String.format("%04d", ++phones);
        buyer = Host.register(phone, "secret1");
        Seed.verify(seller);
        // Written to the application's preferences before any activity is built, so the screens
        // find a logged-in buyer.
        Host.logIn(RuntimeEnvironment.getApplication(), buyer, phone);
    }

    /**
     * Host.click idles the main looper only once, which may be before the results arrive, so
     * callers wait on the list themselves.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText(keyword);
        Host.click(a.findViewById(R.id.btn_search));
        return a;
    }

    private static String message() {
        return ((TextView) Host.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void searchFindsPublishedItemsByCategoryAndOpensThem() throws Exception {
        // Two hits for 搜索甲, one car and one info, plus a 搜索乙 info that must not match; the count
        // of 1 on each tab shows it is left out.
        String car = Seed.car(seller, false, "搜索甲 现车");
        String info = Seed.info(seller, false, "搜索甲 渠道");
        Seed.info(seller, false, "搜索乙 渠道");
        SearchActivity a = search("搜索甲");
        TabLayout tabs = (TabLayout) a.findViewById(R.id.mTb);
        ListView list = (ListView) a.findViewById(R.id.search_listview);
        // Fails only if both tabs and the single row have not appeared within ten seconds.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() == 2 && list.getCount() == 1));
        assertEquals("车源(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("渠道推荐(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("奥迪 A4L 2023款 40 TFSI", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(CarResourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(car, opened.getStringExtra("sid"));

        // The second tab reuses the same ListView, and both tabs hold one row, so the wait also
        // checks the row's text to be sure the info has replaced the car.
        tabs.getTabAt(1).select();
        assertTrue(Host.idleUntil(() -> list.getCount() == 1 && "搜索甲 渠道".equals(((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString())));
        list.performItemClick(list.getChildAt(0), 0, 0);
        opened = shadowOf(a).getNextStartedActivity();
        assertEquals(SystemDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(info, opened.getStringExtra("id"));
        assertEquals(seller, opened.getStringExtra("uid"));

        // A fresh search screen with a word that matches nothing must show the no_details view
        // rather than an empty list.
        SearchActivity none = search("没有这个词");
        assertTrue(Host.idleUntil(() -> none.findViewById(R.id.no_details).isShown()));
    }

    @Test
    public void aPaidHitAsksToPayAndOpensOncePaid() throws Exception {
        String info = Seed.info(seller, false, "付费搜索丙");
        server.publications.setPrice(info, "5");
        SearchActivity a = search("付费搜索丙");
        ListView list = (ListView) a.findViewById(R.id.search_listview);
        assertTrue(Host.idleUntil(() -> list.getCount() == 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("此条资讯付款后才可以查看 ￥ 5", message());
        Host.clickText(Host.dialog(), "付款");
        assertTrue(Host.idleUntil(() -> "您的余额不足，请去充值".equals(message())));
        Host.clickText(Host.dialog(), "去充值");
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Credits 8 after the failed attempt; paying the price of 5 then leaves 3.00, the balance
        // checked at the end.
        server.credit(buyer, "8");
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.clickText(Host.dialog(), "付款");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it and
        // read its id.
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(info, shadowOf(a).getNextStartedActivity().getStringExtra("id"));
        assertEquals("3.00", server.user(phone).get("Wallet"));
    }

    @Test
    public void newsListsPerTypeAndOpensAPage() throws Exception {
        DanDanNewsActivity a = Robolectric.buildActivity(DanDanNewsActivity.class).setup().get();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.mTb);
        ListView list = (ListView) a.findViewById(R.id.news_listview);
        // Three tabs, with two rows on the first; selecting the second tab is expected to leave
        // one row.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() == 3 && list.getCount() == 2));
        tabs.getTabAt(1).select();
        assertTrue(Host.idleUntil(() -> list.getCount() == 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("全新奥迪A4L上市", opened.getStringExtra("title"));
        // The page address is Constant.INFODETAILS followed by 3 for this item.
        assertEquals(Constant.INFODETAILS + "3", opened.getStringExtra("url"));
    }

    @Test
    public void moreGroupsPageUpAndRefresh() throws Exception {
        GroupMoreListActivity a = Robolectric.buildActivity(GroupMoreListActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) a.findViewById(R.id.group_listview);
        android.view.View layout = a.findViewById(R.id.activity_scrollview);
        // The first page holds 10 groups.
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getItemCount() == 10));
        grid.scrollToPosition(9);
        // Waits until the grid can scroll no further down, so the upward pull starts at the bottom
        // edge; the result is not asserted.
        Host.idleUntil(() -> !grid.canScrollVertically(1));
        // A negative dy moves the finger up by 300 pixels, which loads the next page and brings
        // the count to 12.
        Host.pull(layout, -300);
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getItemCount() == 12));
        grid.scrollToPosition(0);
        Host.idleUntil(() -> !grid.canScrollVertically(-1));
        // Pulling down from the top refreshes, which leaves only the first page of 10 again.
        Host.pull(layout, 300);
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getItemCount() == 10));
        assertEquals("北京车商团", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
