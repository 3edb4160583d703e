/*
 * Robolectric tests drive the car-resource screens against a local backend that each test seeds
 * itself: the host's tabs, the sourcing and wanted lists, paid entries and the logistics search.
 * setUp registers a fresh seller and buyer, verifies the seller and logs the buyer in, so each
 * test browses the seller's entries as the buyer. The list screens are opened through list().
 * Their fragments publish themselves in static getInstence fields, which the tests read back to
 * reach list data and views. Paid entries are followed end to end, from the price dialog through
 * the wallet to the balance the server keeps.
 */
package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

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
import information.car.com.carinformation.fragment.FindCar1Fragment;
import information.car.com.carinformation.fragment.FindCar2Fragment;
import information.car.com.carinformation.utils.HelpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarListsTest {
    /**
     * Counts up across every test in the class so each registration gets a new phone number. setUp
     * takes two numbers per test, and %04d pads the count to four digits, so the first seller gets
     * 13200000001.
     */
    private static int phones = 0;
    private BackendServer server;
    private String seller;
    private String buyer;
    private String buyerPhone;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        seller = Host.register("1320000" + String.format("%04d", ++phones), "secret1");
        buyerPhone = "1320000" + String.format("%04d", ++phones);
        buyer = Host.register(buyerPhone, "secret1");
        Seed.verify(seller);
        Host.logIn(RuntimeEnvironment.getApplication(), buyer, "");
    }

    /**
     * Opens the find-car screen with empty brand and type filters. In the tests below, from "0"
     * fills FindCar1Fragment and from "1" fills FindCar2Fragment, while search narrows the list to
     * the seeded titles.
     */
    private static CarResourcesFindCarActivity list(String from, String search) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarResourcesFindCarActivity.class)
                .putExtra("brand", "").putExtra("type", "").putExtra("search", search).putExtra("from", from);
        return Robolectric.buildActivity(CarResourcesFindCarActivity.class, intent).setup().get();
    }

    @Test
    public void theCarResourcesHostShowsItsTabsAndAsksForVerificationBeforePublishing() throws Exception {
        CarResourcesHomeActivity home = Robolectric.buildActivity(CarResourcesHomeActivity.class).setup().get();
        // The 期货 tab may appear only after loading, so the click is retried until a view with that
        // text is found. After the click, the list fragment's type must become "1002".
        assertTrue(Host.idleUntil(() -> Host.clickText(home.findViewById(R.id.content), "期货")));
        assertTrue(Host.idleUntil(() -> FindCar1Fragment.getInstence != null && "1002".equals(FindCar1Fragment.getInstence.type)));
        Host.click(home.findViewById(R.id.ll_send));
        assertEquals("您还未实名认证，请先认证才能发布", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // Writing the verification flag into the local userinfo store is enough for the second tap
        // to go through, and the host still offers its 车源 tab afterwards.
        HelpUtils.setValue("userinfo", "realnameauthentication", "1", home);
        Host.click(home.findViewById(R.id.ll_send));
        assertTrue(Host.idleUntil(() -> Host.clickText(home.findViewById(R.id.content), "车源")));
    }

    @Test
    public void aFilterAfterLoadMoreStartsAgainFromPageOne() throws Exception {
        // Twelve matching entries are two more than the ten the first page holds, so a pull-up
        // must load a second page of two.
        for (int i = 0; i < 12; i++) {
            Seed.car(seller, false, "批次A第" + i + "台");
        }
        list("0", "批次A");
        FindCar1Fragment f = FindCar1Fragment.getInstence;
        RecyclerView rows = (RecyclerView) f.getView().findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> f.listData.size() == 10 && rows.getChildCount() > 0));
        rows.scrollToPosition(9);
        // The result is ignored. The scroll only brings the list to its bottom, so that the pull
        // below counts as load-more.
        Host.idleUntil(() -> !rows.canScrollVertically(1));
        Host.pull(f.getView().findViewById(R.id.activity_scrollview), -300);
        assertTrue(Host.idleUntil(() -> f.listData.size() == 12));
        // Lets two seconds of main-looper time pass so that delayed work left by the load-more
        // runs before the filter is applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.clickText(f.getView(), "地区");
        Host.clickText(f.getView(), "北京");
        // Picking a city must reset paging, so the list drops back to the ten rows of page one
        // instead of staying at twelve.
        assertTrue(Host.idleUntil(() -> f.listData.size() == 10));
        // The condition never holds, so this only keeps the looper running; the next assert then
        // proves that no late page grew the list again.
        Host.idleUntil(() -> false);
        assertEquals(10, f.listData.size());
        assertTrue(f.getView().findViewById(R.id.tv_city).isShown());

        Seed.car(seller, true, "批次A求购");
        JsonArray brands = server.catalog.getAsJsonArray("Brands");
        // The brand, which has no series, exists only while the wanted list is built. The finally
        // removes it even if building throws, yet the brand menu read during setup still offers
        // it.
        brands.add(new JsonParser().parse("{\"Id\": \"9\", \"CarTypeName\": \"红旗\", \"Series\": []}"));
        try {
            list("1", "");
        } finally {
            brands.remove(brands.size() - 1);
        }
        FindCar2Fragment w = FindCar2Fragment.getInstence;
        assertTrue(Host.idleUntil(() -> w.listData.size() > 0));
        assertEquals("奥迪 A4L 2023款 40 TFSI", w.listData.get(0).getSourceName());
        Host.clickText(w.getView(), "品牌");
        assertTrue(Host.idleUntil(() -> Host.clickText(w.getView(), "红旗")));
        assertTrue(Host.idleUntil(() -> w.listData.isEmpty()));
        Host.clickText(w.getView(), "地区");
        assertTrue(Host.clickText(w.getView(), "成都"));
    }

    /**
     * Expects exactly one row, because each caller searches for a title that only one seeded entry
     * has.
     */
    private static void tapFirstRow(FindCar1Fragment f) throws Exception {
        RecyclerView rows = (RecyclerView) f.getView().findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 1));
        Host.click(rows.getChildAt(0));
    }

    @Test
    public void aPaidItemAsksToPayAndAShortBalanceOffersTheWallet() throws Exception {
        String id = Seed.car(seller, false, "付费车源B");
        server.publications.setPrice(id, "5");
        CarResourcesFindCarActivity a = list("0", "付费车源B");
        FindCar1Fragment f = FindCar1Fragment.getInstence;
        tapFirstRow(f);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("此条资讯付款后才可以查看 ￥ 5", shadowOf(ask).getMessage().toString());
        Host.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts the purchase; a different latest dialog shows that the
        // server's answer arrived.
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestDialog() != ask));
        AlertDialog poor = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您的余额不足，请去充值", shadowOf(poor).getMessage().toString());
        Host.click(poor.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Crediting 12 covers the price of 5, so the second purchase goes through and opens the
        // detail screen with the entry's id.
        server.credit(buyer, "12");
        tapFirstRow(f);
        Host.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CarResourseDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("sid"));
        // The price is charged once: 12 credited minus 5 leaves 7.00.
        assertEquals("7.00", server.user(buyerPhone).get("Wallet"));
    }

    @Test
    public void logisticsAreSearchedByCityPickedInThePicker() throws Exception {
        Seed.verifyCompany(seller);
        Seed.logistics(seller, "杭州", "成都");
        CarResourcesLogisticsActivity a = Robolectric.buildActivity(CarResourcesLogisticsActivity.class).setup().get();
        Host.click(a.findViewById(R.id.select));
        assertEquals("请选择始发地", ShadowToast.getTextOfLatestToast());
        Host.click(a.findViewById(R.id.btn_shifadi));
        Host.choose(a, "杭州");
        assertEquals("杭州", a.shifadiStr);
        Host.click(a.findViewById(R.id.btn_mudidi));
        Host.choose(a, "成都");
        Host.click(a.findViewById(R.id.select));
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The result screen is built from the intent the search started, which carries both picked
        // cities.
        LogisticsResultActivity r = Robolectric.buildActivity(LogisticsResultActivity.class, intent).setup().get();
        RecyclerView rows = (RecyclerView) r.findViewById(R.id.logistics_listview);
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 1));
        assertTrue(Host.clickText(rows.getChildAt(0), "13312345678"));
        assertEquals("杭州 → 成都  小型货车", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.line)).getText().toString());
    }
}
