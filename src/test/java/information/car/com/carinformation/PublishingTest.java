/*
 * Drives the app's publishing and editing screens under Robolectric against a local backend, then
 * reads each stored record back from the server's publication list. Before each test, setUp
 * registers a user with a phone number not used before, has Seed submit and approve personal and
 * company verification, logs in, and sets both locally kept verification flags to "1". Forms are
 * filled by clicking pickers and choosing by visible text, by typing into EditText views, or by
 * assigning fragment fields directly. Most checks read the newest publication, so they depend on
 * the server appending publications in the order they are posted.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import information.car.com.carinformation.change.ChangeBusActivity;
import information.car.com.carinformation.change.ChangeCarResourceActivity;
import information.car.com.carinformation.change.ChangeFindCarActivity;
import information.car.com.carinformation.change.ChangeLogisticsActivity;
import information.car.com.carinformation.change.ChangePublicActivity;
import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.fragment.SendCar2Fragment;
import information.car.com.carinformation.fragment.SendLogisticsFragment;
import information.car.com.carinformation.send.systemdo.SystemSend1Fragment;
import information.car.com.carinformation.send.systemdo.SystemSend2Fragment;
import information.car.com.carinformation.send.systemdo.SystemSendActivity;
import information.car.com.carinformation.utils.HelpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PublishingTest {
    /**
     * Static, so the count outlives the per-test instances JUnit creates. It goes up once per
     * setUp, so phones 1, 2, … give "13100000001", "13100000002", …, which are 11 digits while the
     * count stays below 10000.
     */
    private static int phones = 0;
    private BackendServer server;
    private String user;

    @Before
    public void setUp() throws Exception {
        server = Host.backend();
        // The pre-increment must happen here and only here: logIn below rebuilds the same number
        // from the already increased count.
        user = Host.register("1310000" + String.format("%04d", ++phones), "secret1");
        Seed.verify(user);
        Seed.verifyCompany(user);
        Host.logIn(RuntimeEnvironment.getApplication(), user, "1310000" + String.format("%04d", phones));
        // Set after logIn so that the app's local "userinfo" values match the approvals Seed has
        // just made on the server.
        HelpUtils.setValue("userinfo", "realnameauthentication", "1", RuntimeEnvironment.getApplication());
        HelpUtils.setValue("userinfo", "companyauthentication", "1", RuntimeEnvironment.getApplication());
    }

    /**
     * Full record of the last publication added, found by the id Seed.newest reads. It throws
     * IndexOutOfBoundsException while the server holds none.
     */
    private Map<String, Object> newest() throws Exception {
        return server.publications.item(Seed.newest());
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Polls until the latest toast text equals the expected one; while no toast has been shown,
     * equals(null) keeps the answer false.
     */
    private static boolean toast(String text) throws Exception {
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Opens the date picker and presses its "确定" button, which keeps whatever date the dialog
     * opened with.
     */
    private static void pickDate(View button) {
        Host.click(button);
        Host.clickText(Host.dialog(), "确定");
    }

    @Test
    public void aCarResourceIsPublishedThroughThePickersAndWaitsInReview() throws Exception {
        // The activity must be set up first: the form is reached through the fragment's static
        // getInstence, which only exists once the activity has created it.
        CarResourcesSendActivity a = Robolectric.buildActivity(CarResourcesSendActivity.class).setup().get();
        View v = SendCar1Fragment.getInstence.getView();
        // Sending an empty form produces the city prompt synchronously, so it is read straight
        // away without polling.
        Host.click(v.findViewById(R.id.btn_send));
        assertEquals("请选择发布城市", ShadowToast.getTextOfLatestToast());
        // City, type, brand, chexi, chexing, sell city and vehicle location are picked in that
        // order. Each choice is made by its visible text in the list the button opens.
        Host.click(v.findViewById(R.id.btn_send_city));
        Host.choose(a, "北京");
        Host.click(v.findViewById(R.id.btn_type));
        Host.choose(a, "期货");
        Host.click(v.findViewById(R.id.btn_brand));
        Host.choose(a, "宝马");
        Host.click(v.findViewById(R.id.btn_chexi));
        Host.choose(a, "3系");
        Host.click(v.findViewById(R.id.btn_chexing));
        Host.choose(a, "2023款 325Li");
        type(v, R.id.et_price, "32");
        type(v, R.id.et_color, "黑色");
        pickDate(v.findViewById(R.id.btn_time));
        Host.click(v.findViewById(R.id.btn_sell_city));
        Host.choose(a, "上海");
        Host.click(v.findViewById(R.id.btn_car_resourse_city));
        Host.choose(a, "天津");
        Host.click(v.findViewById(R.id.btn_send));
        // The success toast only follows the server's reply, so it is polled for rather than read
        // at once.
        assertTrue(toast("发布成功，请等待审核。"));
        Map<String, Object> item = newest();
        assertEquals("car", item.get("Kind"));
        // "0" is the unreviewed state expected for a new post. "1002" and "211" are the ids the
        // type and model picks above are expected to send.
        assertEquals("0", item.get("State"));
        assertEquals("1002", item.get("RTypeId"));
        assertEquals("211", item.get("CarTypeID3"));
        assertEquals("天津", item.get("LocationVehicle"));
        // The brand label is expected to be empty after a successful send, meaning the form is
        // cleared for the next entry.
        assertEquals("", ((TextView) v.findViewById(R.id.tv_brand)).getText().toString());
    }

    @Test
    public void aWantedCarAndALogisticsRequestArePublished() throws Exception {
        // The activity is built only so that its fragments exist; the wanted-car form is then
        // taken from SendCar2Fragment's static instance.
        Robolectric.buildActivity(CarResourcesSendActivity.class).setup().get();
        SendCar2Fragment w = SendCar2Fragment.getInstence;
        View v = w.getView();
        assertEquals(View.GONE, v.findViewById(R.id.btn_type).getVisibility());
        Host.click(v.findViewById(R.id.btn_send));
        assertEquals("请选择发布城市", ShadowToast.getTextOfLatestToast());
        // Assigning the choice fields directly skips the pickers; CarTypeID3 is checked below
        // against the chexingIdStr set here.
        w.city = "北京";
        w.pinpaiIdStr = "2";
        w.chexiIdStr = "22";
        w.chexingIdStr = "221";
        w.xiaoshouAreaStr = "华北";
        type(v, R.id.et_price, "45");
        type(v, R.id.et_color, "蓝色");
        pickDate(v.findViewById(R.id.btn_time));
        Host.click(v.findViewById(R.id.btn_send));
        assertTrue(toast("发布成功，请等待审核。"));
        assertEquals("findcar", newest().get("Kind"));
        assertEquals("221", newest().get("CarTypeID3"));

        SendLogisticsFragment l = SendLogisticsFragment.getInstence;
        Host.click(l.getView().findViewById(R.id.btn_send));
        // The start place is the first value the logistics form asks for when nothing is set.
        assertEquals("请选择起始地", ShadowToast.getTextOfLatestToast());
        l.qishidiStr = "杭州";
        l.mudidiStr = "西安";
        Host.click(l.getView().findViewById(R.id.btn_chexing));
        Host.choose(l.getActivity(), "中型货车");
        int count = server.publications.items.size();
        // BackendServer.dispatch is synchronized on the server, so holding this lock keeps the
        // server from answering while both taps are made. The count check below then expects one
        // new publication, not two.
        synchronized (server) {
            Host.tap(l.getView().findViewById(R.id.btn_send));
            Host.tap(l.getView().findViewById(R.id.btn_send));
        }
        assertTrue(toast("发布成功，请等待审核。"));
        // Gives a second request, if any was sent, time to reach the server before the list is
        // counted.
        Thread.sleep(500);
        assertEquals(count + 1, server.publications.items.size());
        assertEquals("logistics", newest().get("Kind"));
        // "2" is the Cid expected for the "中型货车" choice.
        assertEquals("2", newest().get("Cid"));
        assertEquals("0", newest().get("State"));
    }

    @Test
    public void aChannelAndADemandArePublished() throws Exception {
        // The type and pos extras select which send form the activity shows; the channel form
        // comes first and the demand form after it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSendActivity.class).putExtra("type", "2").putExtra("pos", 0);
        Robolectric.buildActivity(SystemSendActivity.class, intent).setup().get();
        SystemSend1Fragment channel = SystemSend1Fragment.getInstence;
        channel.city = "北京";
        type(channel.getView(), R.id.et_title, "二级经销商合作");
        type(channel.getView(), R.id.et_details, "长期合作");
        Host.click(channel.getView().findViewById(R.id.btn_send));
        // With the title and details filled but no categories set, validation stops at the
        // category prompt.
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        channel.secId = "201";
        channel.thrId = "2002";
        Host.click(channel.getView().findViewById(R.id.btn_send));
        assertTrue(toast("发布成功，请等待审核。"));
        // The channel form posts ManType "0"; the demand form below is expected to post "1".
        assertEquals("0", newest().get("ManType"));
        assertEquals("2002", newest().get("SourceType3"));

        SystemSend2Fragment demand = SystemSend2Fragment.getInstence;
        demand.city = "上海";
        demand.secId = "202";
        demand.thrId = "2003";
        type(demand.getView(), R.id.et_title, "求购渠道");
        type(demand.getView(), R.id.et_details, "大量求购");
        Host.click(demand.getView().findViewById(R.id.btn_send));
        // Waits on the stored title rather than the toast, because the latest toast already reads
        // "发布成功，请等待审核。" from the channel post, so a toast check would pass at once.
        assertTrue(Host.idleUntil(() -> "求购渠道".equals(newest().get("Title"))));
        assertEquals("1", newest().get("ManType"));
        assertEquals("public", newest().get("Kind"));
    }

    @Test
    public void aBusinessCooperationAndALocalMarketItemArePublished() throws Exception {
        // State "1" is expected to come back as BusType "1" on the stored record.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSendActivity.class).putExtra("state", "1");
        BusSendActivity bus = Robolectric.buildActivity(BusSendActivity.class, intent).setup().get();
        type(bus.getWindow().getDecorView(), R.id.et_title, "寻找合作伙伴");
        type(bus.getWindow().getDecorView(), R.id.et_details, "共同开拓市场");
        Host.click(bus.findViewById(R.id.btn_send));
        assertEquals("请选择发布城市", ShadowToast.getTextOfLatestToast());
        Host.click(bus.findViewById(R.id.btn_send_city));
        Host.choose(bus, "广州");
        Host.click(bus.findViewById(R.id.btn_send));
        // On success this screen finishes instead of being read from a toast, so the test waits
        // for isFinishing.
        assertTrue(Host.idleUntil(bus::isFinishing));
        assertEquals("commerce", newest().get("Kind"));
        assertEquals("1", newest().get("BusType"));
        assertEquals("广州", newest().get("City"));

        // The id extra "803" is expected as SourceType2 of the stored item; city is set directly
        // below instead of being picked.
        intent = new Intent(RuntimeEnvironment.getApplication(), LocalMarketSendActivity.class)
                .putExtra("type", "8").putExtra("id", "803").putExtra("name", "4S店");
        LocalMarketSendActivity local = Robolectric.buildActivity(LocalMarketSendActivity.class, intent).setup().get();
        local.city = "北京";
        type(local.getWindow().getDecorView(), R.id.et_title, "4S店开业");
        Host.click(local.findViewById(R.id.btn_send));
        assertEquals("请输入详情", ShadowToast.getTextOfLatestToast());
        type(local.getWindow().getDecorView(), R.id.et_details, "开业大酬宾");
        Host.click(local.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(local::isFinishing));
        assertEquals("803", newest().get("SourceType2"));
        assertEquals("2", newest().get("ManType"));
    }

    /**
     * Downloads a stored picture from its URL and returns the colour of pixel (5, 5). The pictures
     * are lossy JPEGs, so callers compare a channel against 200 rather than against 255.
     */
    private static int colourOf(String url) throws Exception {
        byte[] bytes = new URL(url).openStream().readAllBytes();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(5, 5);
    }

    @Test
    public void aCarResourceIsEditedWithItsPicturesInOrder() throws Exception {
        // Seed.car posts an approved car with price "30" and two pictures, red then blue.
        String id = Seed.car(user, false, "待修改");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCarResourceActivity.class).putExtra("sid", id);
        ChangeCarResourceActivity a = Robolectric.buildActivity(ChangeCarResourceActivity.class, intent).setup().get();
        View v = a.getWindow().getDecorView();
        // Waits until the edit form has loaded the seeded price "30" before changing anything.
        assertTrue(Host.idleUntil(() -> "30".equals(((EditText) v.findViewById(R.id.et_price)).getText().toString())));
        Thread.sleep(1000);
        pickDate(a.findViewById(R.id.btn_time));
        // yyyy-MM-dd strings are fixed width, so comparing them as strings orders them as dates.
        // The seeded validity is 10 days ahead, so a later date is expected after confirming the
        // picker.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((TextView) a.findViewById(R.id.tv_time)).getText().toString().compareTo(today) > 0);
        Host.click(a.findViewById(R.id.btn_brand));
        Host.choose(a, "宝马");
        Host.click(a.findViewById(R.id.btn_send));
        // Picking a new brand leaves the chexi choice unset, so sending now stops at the series
        // prompt.
        assertEquals("请选择车系", ShadowToast.getTextOfLatestToast());
        Host.click(a.findViewById(R.id.btn_chexi));
        Host.choose(a, "X3");
        Host.click(a.findViewById(R.id.btn_chexing));
        Host.choose(a, "2023款 xDrive30i");
        type(v, R.id.et_price, "28");
        Host.click(a.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(a::isFinishing));
        // The record is read by its original id: editing is expected to update the publication in
        // place rather than add one.
        Map<String, Object> item = server.publications.item(id);
        assertEquals("28", item.get("GuidePrice"));
        assertEquals("221", item.get("CarTypeID3"));
        // The seeded car was approved, so "0" here shows that the edit puts it back into review.
        assertEquals("0", item.get("State"));
        @SuppressWarnings("unchecked")
        List<String> pictures = (List<String>) item.get("Pictures");
        // Red then blue matches the order Seed posted the pictures in, so the edit must keep that
        // order.
        assertTrue(Color.red(colourOf(pictures.get(0))) > 200);
        assertTrue(Color.blue(colourOf(pictures.get(1))) > 200);
    }

    @Test
    public void everyOtherKindIsEdited() throws Exception {
        String wanted = Seed.car(user, true, "寻车待改");
        ChangeFindCarActivity f = Robolectric.buildActivity(ChangeFindCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeFindCarActivity.class).putExtra("sid", wanted).putExtra("reason", "信息不全")).setup().get();
        // The reason extra is shown with a "失败原因：" prefix.
        assertEquals("失败原因：信息不全", ((TextView) f.findViewById(R.id.error)).getText().toString());
        // The wanted-car edit screen reuses SendCar2Fragment's form, reached through its static
        // instance.
        View form = SendCar2Fragment.getInstence.getView();
        // "白色" is the colour Seed.car seeds, so this waits until the record has loaded into the
        // form.
        assertTrue(Host.idleUntil(() -> "白色".equals(((EditText) form.findViewById(R.id.et_color)).getText().toString())));
        type(form, R.id.et_color, "红色");
        Thread.sleep(500);
        Host.click(form.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(f::isFinishing));
        assertEquals("红色", server.publications.item(wanted).get("CarColor"));

        String logistics = Seed.logistics(user, "杭州", "成都");
        ChangeLogisticsActivity l = Robolectric.buildActivity(ChangeLogisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeLogisticsActivity.class).putExtra("id", logistics)).setup().get();
        // "杭州" is the seeded start place; only the destination is changed below.
        assertTrue(Host.idleUntil(() -> "杭州".equals(((TextView) l.findViewById(R.id.tv_qishidi)).getText().toString())));
        Host.click(l.findViewById(R.id.btn_mudidi));
        Host.choose(l, "武汉");
        Host.click(l.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(l::isFinishing));
        assertEquals("武汉", server.publications.item(logistics).get("EndLocation"));

        String bus = Seed.commerce(user, "合作旧标题");
        ChangeBusActivity b = Robolectric.buildActivity(ChangeBusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeBusActivity.class).putExtra("id", bus)).setup().get();
        assertTrue(Host.idleUntil(() -> "合作旧标题".equals(((EditText) b.findViewById(R.id.et_title)).getText().toString())));
        type(b.getWindow().getDecorView(), R.id.et_title, "合作新标题");
        Thread.sleep(500);
        Host.click(b.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(b::isFinishing));
        assertEquals("合作新标题", server.publications.item(bus).get("Title"));
        // BusType is expected to stay "0" across the edit.
        assertEquals("0", server.publications.item(bus).get("BusType"));

        String info = Seed.info(user, false, "资讯旧标题");
        ChangePublicActivity p = Robolectric.buildActivity(ChangePublicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePublicActivity.class).putExtra("id", info).putExtra("type", "2")).setup().get();
        assertTrue(Host.idleUntil(() -> "资讯旧标题".equals(((EditText) p.findViewById(R.id.et_title)).getText().toString())));
        type(p.getWindow().getDecorView(), R.id.et_details, "新的详情");
        Thread.sleep(500);
        Host.click(p.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(p::isFinishing));
        assertEquals("新的详情", server.publications.item(info).get("Details"));
        // The seeded post was approved and ManType was seeded as "0", so the edit is expected to
        // reset State to review and keep ManType.
        assertEquals("0", server.publications.item(info).get("State"));
        assertEquals("0", server.publications.item(info).get("ManType"));
    }
}
