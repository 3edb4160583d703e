/*
 * Exercises the listing screens against the backend server: business cooperation search, paging
 * and paid items, the channel docking tabs, the system and local market lists, the channel home
 * page, and screens destroyed before their replies arrive. Each test seeds publications under a
 * verified seller and builds the activity with Robolectric. It then waits with Host.idleUntil
 * until a list reaches an expected count or text before asserting. Fragments are reached through
 * their static getInstence field, so assertions read whichever instance that field holds after the
 * activity is set up.
 */
package information.car.com.carinformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import information.car.com.carinformation.fragment.Bus1Fragment;
import information.car.com.carinformation.fragment.Bus2Fragment;
import information.car.com.carinformation.send.SystemHomeActivity;
import information.car.com.carinformation.send.channelsend.Channel1Fragment;
import information.car.com.carinformation.send.channelsend.Channel2Fragment;
import information.car.com.carinformation.send.channelsend.ChannelDetailsActivity;
import information.car.com.carinformation.send.systemdo.System1Fragment;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListingsTest {
    /**
     * Shared by every test in the class and never reset, so each registration gets a new number.
     * The first setUp uses 13000000001 and 13000000002, the next 13000000003 and 13000000004.
     */
    private static int phones = 0;
    private BackendServer server;
    private String seller;
    private String buyer;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        seller = Host.register("1300000" + String.format("%04d", ++phones), "secret1");
        buyer = Host.register("1300000" + String.format("%04d", ++phones), "secret1");
        // Only the seller is verified. The buyer logs in with an empty third argument and is the
        // account that browses and pays.
        Seed.verify(seller);
        Host.logIn(RuntimeEnvironment.getApplication(), buyer, "");
    }

    /** The titles the list shows now. */
    private static String titles(RecyclerView list) {
        // Only attached child rows are read, so rows scrolled out of view are missing. Each title
        // is followed by ';', so a single row titled X gives "X;".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText()).append(';');
        }
        return sb.toString();
    }

    /**
     * Sets the keyword, makes the field the current focus and sends only an Enter key-down to it.
     * The screen is expected to start its search on that key.
     */
    private static void search(BusinessCooperationActivity a, String keyword) {
        EditText search = (EditText) a.findViewById(R.id.et_search);
        search.setText(keyword);
        shadowOf(a).setCurrentFocus(search);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void businessSearchKeepsItsKeywordOnRefreshAndLoadMore() throws Exception {
        // Twelve matching items plus one that does not match. With pages of ten, the search shows
        // 10, load-more brings it to 12, and the second keyword leaves 1.
        for (int i = 0; i < 12; i++) {
            Seed.commerce(seller, "保险合作" + i);
        }
        Seed.commerce(seller, "其他合作");
        BusinessCooperationActivity a = Robolectric.buildActivity(BusinessCooperationActivity.class).setup().get();
        Bus1Fragment f = Bus1Fragment.getInstence;
        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.listview);
        View layout = f.getView().findViewById(R.id.activity_scrollview);
        search(a, "保险");
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 10));
        list.scrollToPosition(9);
        // Load-more is driven by an upward drag at the bottom, so the list is first scrolled to
        // its last row and allowed to settle.
        Host.idleUntil(() -> !list.canScrollVertically(1));
        // A negative distance pulls up for the next page; the positive distance used later pulls
        // down to refresh.
        Host.pull(layout, -300);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 12));
        // Idling on after 12 is reached shows that no further or duplicate page is appended while
        // the keyword is still applied.
        Host.idleUntil(() -> false);
        assertEquals(12, list.getAdapter().getItemCount());
        search(a, "其他");
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        list.scrollToPosition(0);
        // The refresh must keep the word 其他, so the list still holds only that one row rather than
        // all thirteen items.
        Host.pull(layout, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("其他合作;", titles(list));
    }

    @Test
    public void aFreeItemOpensAndAPaidOneOpensAfterPaying() throws Exception {
        Seed.commerce(seller, "免费合作Q");
        String paid = Seed.commerce(seller, "付费合作Q");
        // A price of 3 against a balance of 5 lets the buyer afford the paid item.
        server.publications.setPrice(paid, "3");
        server.credit(buyer, "5");
        BusinessCooperationActivity a = Robolectric.buildActivity(BusinessCooperationActivity.class).setup().get();
        search(a, "合作Q");
        RecyclerView list = (RecyclerView) Bus1Fragment.getInstence.getView().findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2));
        Host.clickText(list, "免费合作Q");
        // The free item opens details at once, with the seller's id as uid and no dialog.
        Intent free = shadowOf(a).getNextStartedActivity();
        assertEquals(SystemDetailsActivity.class.getName(), free.getComponent().getClassName());
        assertEquals(seller, free.getStringExtra("uid"));
        // Rows come newest first, as the 求购合作11 checks in the next test show, so row 0 is the paid
        // item seeded second. Its click raises a confirmation whose positive button pays.
        Host.click(list.getChildAt(0));
        Host.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Paying completes asynchronously, so the test waits for a started activity before reading
        // its id extra.
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        assertEquals(paid, shadowOf(a).getNextStartedActivity().getStringExtra("id"));
    }

    /** On 需求方, load-more keeps the search word, and paying after a load-more shows page 1 once. */
    @Test
    public void aReloadAfterLoadMoreShowsPageOneOnce() throws Exception {
        // Thirteen items are posted through the app's HTTP client, and the newest is approved
        // after each post. Twelve of them match 求购 on the second tab.
        for (String title : new String[]{"求购合作0", "求购合作1", "求购合作2", "求购合作3", "求购合作4", "求购合作5",
                "求购合作6", "求购合作7", "求购合作8", "求购合作9", "求购合作10", "求购合作11", "其他需求"}) {
            Seed.ok(HttpServiceClient.getInstance().AddAndUpdateCommerce(Seed.body(Seed.fields("id", 0, "CreateId", seller,
                    "Title", title, "Phone", "13312345678", "Details", title, "State", "1", "City", "北京"))));
            server.publications.review(Seed.newest(), true, null);
        }
        // Since items are appended in order, size() - 2 is 求购合作11: the second-to-last title added
        // and the first row the search shows. Pricing it at 3 makes the tapped row 0 a paid one.
        server.publications.setPrice(server.publications.items.get(server.publications.items.size() - 2).get("Id").toString(), "3");
        server.credit(buyer, "5");
        BusinessCooperationActivity a = Robolectric.buildActivity(BusinessCooperationActivity.class).setup().get();
        search(a, "求购");
        RecyclerView list = (RecyclerView) Bus2Fragment.getInstence.getView().findViewById(R.id.listview);
        // The startsWith check waits until the filtered, newest-first result has replaced any
        // earlier first page.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 10 && titles(list).startsWith("求购合作11;")));
        list.scrollToPosition(9);
        Host.idleUntil(() -> !list.canScrollVertically(1));
        Host.pull(Bus2Fragment.getInstence.getView().findViewById(R.id.activity_scrollview), -300);
        // Waiting for at least 12 and then asserting exactly 12 catches a load-more that appends a
        // page twice.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() >= 12));
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        assertTrue(Host.idleUntil(() -> titles(list).startsWith("求购合作11;")));
        Host.click(list.getChildAt(0));
        Host.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        // After paying, the list reloads from page one. A count of 10, rather than 22, means page
        // one replaced the 12 rows instead of being appended to them.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getItemCount() == 10));
    }

    @Test
    public void channelTabsListTheirRoleAndOpenAnItem() throws Exception {
        // The two items differ only in title and their last argument. The first tab must list 渠道方R
        // alone and the second 需求方R.
        Seed.info(seller, false, "渠道方R", "2", "202", "2003", "0");
        Seed.info(seller, false, "需求方R", "2", "202", "2003", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelDockingActivity.class).putExtra("id", "0").putExtra("secid", "202");
        ChannelDockingActivity a = Robolectric.buildActivity(ChannelDockingActivity.class, intent).setup().get();
        RecyclerView first = (RecyclerView) Channel1Fragment.getInstence.getView().findViewById(R.id.listview);
        RecyclerView second = (RecyclerView) Channel2Fragment.getInstence.getView().findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> titles(first).contains("渠道方R") && titles(second).contains("需求方R")));
        assertTrue(!titles(first).contains("需求方R"));
        Host.clickText(first, "渠道方R");
        assertEquals(SystemDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSystemListAndTheLocalMarketOpenTheirItems() throws Exception {
        Seed.info(seller, false, "App开发S", "5", "501", "5001", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemDoActivity.class).putExtra("type", "5").putExtra("title", "系统开发");
        SystemDoActivity d = Robolectric.buildActivity(SystemDoActivity.class, intent).setup().get();
        ListView sections = (ListView) d.findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> sections.getAdapter() != null));
        // Tapping 软件开发 starts SystemHomeActivity with id1 501, the code of the seeded item. That
        // same intent then builds the next screen, so both screens are checked as a chain.
        Host.clickText(sections, "软件开发");
        Intent home = shadowOf(d).getNextStartedActivity();
        assertEquals("501", home.getStringExtra("id1"));
        SystemHomeActivity h = Robolectric.buildActivity(SystemHomeActivity.class, home).setup().get();
        assertEquals("系统开发-软件开发", ((TextView) h.findViewById(R.id.title)).getText().toString());
        assertTrue(Host.idleUntil(() -> System1Fragment.getInstence.getView() != null
                && titles((RecyclerView) System1Fragment.getInstence.getView().findViewById(R.id.listview)).contains("App开发S")));

        Seed.info(seller, false, "保养后市场L", "8", "802", "", "2");
        intent = new Intent(RuntimeEnvironment.getApplication(), LocalMarketActivity.class).putExtra("type", "8").putExtra("name", "后市场");
        LocalMarketActivity m = Robolectric.buildActivity(LocalMarketActivity.class, intent).setup().get();
        // m.id1 is the section the market screen settled on after loading. Its list must then show
        // the item seeded under 802.
        assertTrue(Host.idleUntil(() -> "802".equals(m.id1) && System1Fragment.getInstence.getView() != null
                && titles((RecyclerView) System1Fragment.getInstence.getView().findViewById(R.id.listview)).contains("保养后市场L")));
        Host.clickText(System1Fragment.getInstence.getView(), "保养后市场L");
        assertEquals(SystemDetailsActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // The send button passes the current section, 802, as the id extra.
        Host.click(m.findViewById(R.id.send));
        assertEquals("802", shadowOf(m).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void leavingAListBeforeItsReplyTouchesNoView() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // One list screen of each kind; the two that need extras get the section values used in
        // the other tests.
        Intent[] screens = {
                new Intent(app, BusinessCooperationActivity.class),
                new Intent(app, ChannelDockingActivity.class).putExtra("id", "0").putExtra("secid", "202"),
                new Intent(app, SystemHomeActivity.class).putExtra("id", "5").putExtra("id1", "501"),
                new Intent(app, CarResourcesFindCarActivity.class)};
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler instead of crashing, so a reply
        // reaching a destroyed screen shows up in errors. The reset in finally restores the
        // default for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            for (Intent screen : screens) {
                @SuppressWarnings("unchecked")
                Class<Activity> type = (Class<Activity>) Class.forName(screen.getComponent().getClassName());
                // Each screen goes from create to destroy inside a block synchronized on server.
                // Any server code that locks the same object cannot proceed until the screen is
                // gone.
                synchronized (server) {
                    Robolectric.buildActivity(type, screen).setup().pause().stop().destroy();
                }
                // Real time passes for background work, and idle then runs whatever it posted to
                // the main thread after the screen was destroyed.
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            RxJavaPlugins.reset();
        }
        // Comparing string forms makes a failure print every collected error.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void theChannelHomeOpensItsCategoriesAndRecommendations() throws Exception {
        // Unlike the other info items, this one is seeded with the flag set to true, and it is
        // expected among the recommendations.
        Seed.info(seller, true, "推荐渠道H");
        ChannelDockHomePagerActivity a = Robolectric.buildActivity(ChannelDockHomePagerActivity.class).setup().get();
        ListView types = (ListView) a.findViewById(R.id.type_list);
        ListView recommends = (ListView) a.findViewById(R.id.recommend_list);
        assertTrue(Host.idleUntil(() -> types.getAdapter() != null && recommends.getAdapter() != null));
        Host.clickText(types, "渠道需求");
        // The 渠道需求 category opens its list with secid 202, the value ChannelDockingActivity is
        // built with above.
        assertEquals("202", shadowOf(a).getNextStartedActivity().getStringExtra("secid"));
        Host.clickText(recommends, "推荐渠道H");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ChannelDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail's id must be that of the newest publication, the one just seeded.
        assertEquals(Seed.newest(), detail.getStringExtra("id"));
    }
}
