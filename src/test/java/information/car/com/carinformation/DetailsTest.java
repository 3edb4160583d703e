/*
 * Robolectric tests open the detail screens for wanted cars, car resources, public information and
 * channel recommendations. They check what each screen shows and how favourites and price offers
 * reach the server. setUp registers a seller and a buyer with phone numbers unique within the
 * class, verifies the seller and logs the buyer in, so each test views the seller's seeded entries
 * as the buyer. Screens are built through open(), which waits for loaded data before any assertion
 * runs. Favourites are checked by building a new MyFollowActivity after each change, so the list
 * shows what the server stored.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.send.channelsend.ChannelDetailsActivity;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Shared by every test in the class, and each setUp uses two numbers. The 1340000 prefix keeps
     * these numbers apart from the 1320000 and 1350000 ranges of the other test classes.
     */
    private static int phones = 0;
    private BackendServer server;
    private String seller;
    private String buyer;
    private String buyerPhone;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        seller = Host.register("1340000" + String.format("%04d", ++phones), "secret1");
        buyerPhone = "1340000" + String.format("%04d", ++phones);
        buyer = Host.register(buyerPhone, "secret1");
        Seed.verify(seller);
        Host.logIn(RuntimeEnvironment.getApplication(), buyer, buyerPhone);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds the activity with one string extra, then waits until it shows loaded data:
     * R.id.details for the two information screens and R.id.price for the car screens. The wait's
     * result is ignored, so a screen that never loads fails on the caller's later asserts.
     */
    private static <T extends android.app.Activity> T open(Class<T> cls, String key, String value) throws Exception {
        T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value)).setup().get();
        Host.idleUntil(() -> !((TextView) a.findViewById(cls == SystemDetailsActivity.class || cls == ChannelDetailsActivity.class ? R.id.details : R.id.price)).getText().toString().isEmpty());
        return a;
    }

    @Test
    public void aWantedCarAndACarResourceShowWhatWasPublished() throws Exception {
        String wanted = Seed.car(seller, true, "求购白色A4L");
        FindCarDetailsActivity f = open(FindCarDetailsActivity.class, "sid", wanted);
        assertEquals("奥迪", text(f, R.id.name));
        assertEquals("A4L", text(f, R.id.chexi));
        assertEquals("2023款 40 TFSI", text(f, R.id.chexing));
        assertEquals("30万", text(f, R.id.price));
        assertEquals("白色", text(f, R.id.color));
        assertEquals("剩余10天", text(f, R.id.time));
        assertEquals("求购白色A4L", text(f, R.id.remake));
        // The seeded wanted car gives the image list two items.
        assertEquals(2, ((RecyclerView) f.findViewById(R.id.image_listview)).getAdapter().getItemCount());

        String car = Seed.car(seller, false, "现车一台");
        CarResourseDetailsActivity c = open(CarResourseDetailsActivity.class, "sid", car);
        assertEquals("A4L", text(c, R.id.chexi));
        assertEquals("2023款 40 TFSI", text(c, R.id.chexing));
        assertEquals("现车", text(c, R.id.type));
        assertEquals("北京", text(c, R.id.location));
        assertEquals("现车一台", text(c, R.id.remake));
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        String car = Seed.car(seller, false, "收藏测试");
        CarResourseDetailsActivity c = open(CarResourseDetailsActivity.class, "sid", car);
        // The same button toggles the favourite: this tap adds it and the second tap below removes
        // it.
        Host.click(c.findViewById(R.id.btn_shoucang));
        // A new MyFollowActivity is built after each tap so its list is loaded from the server
        // rather than reused.
        MyFollowActivity first = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        ListView list = (ListView) first.findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 1));
        Host.click(c.findViewById(R.id.btn_shoucang));
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        ListView again = (ListView) follows.findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> again.getAdapter().getCount() == 0 && follows.findViewById(R.id.no_details).isShown()));
    }

    @Test
    public void anOfferIsSentAndTheOwnerSeesIt() throws Exception {
        String wanted = Seed.car(seller, true, "求购");
        FindCarDetailsActivity f = open(FindCarDetailsActivity.class, "sid", wanted);
        Host.click(f.findViewById(R.id.send_price));
        // Confirming with an empty field is refused by a toast.
        Host.click(Host.dialog().findViewById(R.id.tv_ok));
        assertEquals("报价不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) Host.dialog().findViewById(R.id.ed_nickName)).setText("25");
        Host.click(Host.dialog().findViewById(R.id.tv_ok));
        assertTrue(Host.idleUntil(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful offer, the screen counts one offer and hides the offer button.
        assertTrue(Host.idleUntil(() -> "1".equals(text(f, R.id.count)) && f.findViewById(R.id.send_price).getVisibility() == View.GONE));

        // Logging in as the seller opens the same entry as its owner, who sees the one offer
        // listed in 万 and no offer button.
        Host.logIn(RuntimeEnvironment.getApplication(), seller, "");
        FindCarDetailsActivity owner = open(FindCarDetailsActivity.class, "sid", wanted);
        RecyclerView offers = (RecyclerView) owner.findViewById(R.id.baojia_listview);
        assertTrue(Host.idleUntil(() -> offers.getChildCount() == 1));
        assertEquals("25万", ((TextView) offers.getChildAt(0).findViewById(R.id.price)).getText().toString());
        assertEquals(View.GONE, owner.findViewById(R.id.send_price).getVisibility());
    }

    @Test
    public void publicInformationAndChannelDetailsShowTheirFields() throws Exception {
        String info = Seed.info(seller, false, "4S店急招销售");
        SystemDetailsActivity s = open(SystemDetailsActivity.class, "id", info);
        assertEquals("4S店急招销售", text(s, R.id.title));
        // The type labels keep their literal bar prefix and leading spaces, so the expected
        // strings must match them exactly.
        assertEquals("|渠道推荐", text(s, R.id.type1_name));
        assertEquals("   (4S店)", text(s, R.id.type2_name));
        assertEquals("4S店急招销售的详情", text(s, R.id.details));
        Host.click(s.findViewById(R.id.btn_call));
        // The call button starts an intent whose data is a tel: URI holding the entry's contact
        // number.
        assertEquals("tel:13312345678", shadowOf(s).getNextStartedActivity().getData().toString());

        String recommend = Seed.info(seller, true, "推荐二级经销商");
        ChannelDetailsActivity c = open(ChannelDetailsActivity.class, "id", recommend);
        assertEquals("推荐二级经销商", text(c, R.id.title));
        assertEquals("推荐二级经销商的详情", text(c, R.id.details));
        Host.click(c.findViewById(R.id.shoucang));
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        ListView list = (ListView) follows.findViewById(R.id.listview);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 1));
        Host.click(list.getChildAt(0).findViewById(R.id.main));
        // Only the id is taken from the started intent. The test opens that id in
        // SystemDetailsActivity, which must then show the channel recommendation's fields.
        Intent opened = shadowOf(follows).getNextStartedActivity();
        SystemDetailsActivity d = open(SystemDetailsActivity.class, "id", opened.getStringExtra("id"));
        assertEquals("推荐二级经销商", text(d, R.id.title));
        assertEquals("推荐二级经销商的详情", text(d, R.id.details));
        Host.click(d.findViewById(R.id.btn_call));
        assertEquals("tel:13312345678", shadowOf(d).getNextStartedActivity().getData().toString());
    }

    /** Swipes a row to the left as a finger does. */
    private static void swipeLeft(ListView list, int position) {
        View row = list.getChildAt(position);
        // The touch starts at the row's vertical middle, 10 pixels in from the list's right edge,
        // then moves 150 pixels left; the event times run 0, 10 and 20 ms.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x - 150, y, 0));
    }

    @Test
    public void myFavouritesStartAgainFromPageOneAfterLoadMore() throws Exception {
        // The follows are added directly through the API, which gives the screen twelve entries,
        // two more than its first page of ten.
        for (int i = 0; i < 12; i++) {
            String id = Seed.car(seller, false, "第" + i + "台");
            Seed.ok(HttpServiceClient.getInstance().AddFollow(Seed.body(Seed.fields("Uid", buyer, "Sourceid", id))));
        }
        MyFollowActivity a = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.listview);
        View layout = a.findViewById(R.id.activity_scrollview);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 10));
        list.setSelection(9);
        Host.idleUntil(() -> !list.canScrollVertically(1));
        Host.pull(layout, -300);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 12));
        // Lets delayed work from the load-more finish before scrolling back to the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.setSelection(0);
        Host.idleUntil(() -> !list.canScrollVertically(-1));
        // A pull-down at the top refreshes the list, which must reset paging back to the first ten
        // rows.
        Host.pull(layout, 300);
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 10));

        swipeLeft(list, 0);
        View diss = list.getChildAt(0).findViewById(R.id.diss);
        // The swipe must reveal the row's diss button.
        assertEquals(View.VISIBLE, diss.getVisibility());
        Host.click(diss);
        // After the delete, page one reloads with ten rows again, and the top row must no longer
        // be 第11台, the entry added last.
        assertTrue(Host.idleUntil(() -> list.getAdapter().getCount() == 10 && !"第11台".equals(((TextView) list.getChildAt(0).findViewById(R.id.details)).getText().toString())));
        String t = HelpUtils.getTime();
        // Asking the server for up to 20 follows confirms the removal there: 12 added minus 1
        // deleted leaves 11.
        assertEquals(11, HttpServiceClient.getInstance().FollowList(buyer, 1, 20, HelpUtils.getSignature(t), t, TApplication.RANDOM)
                .blockingFirst().getData().size());
    }
}
