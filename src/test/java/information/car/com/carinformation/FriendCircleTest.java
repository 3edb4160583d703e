/*
 * Robolectric tests cover the friend circle end to end: posting a mood with a picture, and the
 * feed's likes, comments, follows, friend requests and deletion. They also cover the post detail
 * screen, the person pages, the user's own page and the refusals the server gives. Each test makes
 * its users through user(), which also logs the new user in, so the user created last is the one
 * using the screens. post() and comment() set up content directly through HttpServiceClient: they
 * URL-encode the text and sign each request with a fresh timestamp. posts() reads back what the
 * server stored, so the effect of each UI action can be checked on the server as well as on
 * screen.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.SendFriendMoodResult;
import information.car.com.carinformation.postmodel.Comment;
import information.car.com.carinformation.postmodel.SendFriendMood;
import information.car.com.carinformation.rongim.server.SealAction;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    /**
     * Counts up across all tests in the class so each user gets a new phone number under the
     * 1350000 prefix.
     */
    private static int phones = 0;

    @Before
    public void setUp() throws Exception {
        // Only the backend is prepared here; each test creates as many users as it needs.
        Host.backend();
    }

    /** Registers a new user, logs them in and returns the id. */
    private static String user() throws Exception {
        // The first call in the class gives 13500000001.
        String phone = "1350000" + String.format("%04d", ++phones);
        String id = Host.register(phone, "secret1");
        // Makes the new user the current one, replacing whoever was logged in before.
        Host.logIn(RuntimeEnvironment.getApplication(), id, phone);
        return id;
    }

    private static RequestBody json(Object body) {
        // Serializes the model with Gson into the JSON request body the API methods take.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }

    private static Result post(String uid, String text) throws Exception {
        String t = HelpUtils.getTime();
        SendFriendMood m = new SendFriendMood();
        m.setCreateId(uid);
        // The content is URL-encoded before it is sent, so posts() returns it encoded and callers
        // decode it themselves.
        m.setContent(URLEncoder.encode(text, "UTF-8"));
        // The signature is derived from the same timestamp t that is sent as the timestamp field,
        // and TApplication.RANDOM serves as the nonce.
        m.setSignature(HelpUtils.getSignature(t));
        m.setTimestamp(t);
        m.setNonce(TApplication.RANDOM);
        return HttpServiceClient.getInstance().AddFriends(json(m)).blockingFirst();
    }

    private static Result comment(String uid, int mood, String text) throws Exception {
        String t = HelpUtils.getTime();
        Comment c = new Comment();
        c.setCid(uid);
        // The post id travels as a string in Fid.
        c.setFid(String.valueOf(mood));
        c.setContent(URLEncoder.encode(text, "UTF-8"));
        c.setSignature(HelpUtils.getSignature(t));
        c.setTimestamp(t);
        c.setNonce(TApplication.RANDOM);
        return HttpServiceClient.getInstance().AddComments(json(c)).blockingFirst();
    }

    /** The posts of puid as the server keeps them, seen by uid. */
    private static SendFriendMoodResult posts(String uid, String puid) {
        String t = HelpUtils.getTime();
        // Fetches page 1 with a page size of 100 of puid's posts, as uid sees them; the first two
        // arguments are the same constants in every call.
        return HttpServiceClient.getInstance().FriendsList(0, "1", puid, uid, 1, 100, HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) throws Exception {
        // Waits for the text, because toasts that follow a network reply appear only once the
        // reply is handled.
        return Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The friend-circle host opened on its feed, once the newest post shows the given text. */
    private static FriendHomeActivity home(String newest) throws Exception {
        FriendHomeActivity home = Robolectric.buildActivity(FriendHomeActivity.class).setup().get();
        // Checks both that a row exists and what it says, since the first rows shown may not yet
        // include the newest post.
        assertTrue(Host.idleUntil(() -> feed(home).getChildCount() > 0 && newest.equals(text(feed(home).getChildAt(0), R.id.content))));
        return home;
    }

    private static RecyclerView feed(Activity home) {
        return (RecyclerView) home.findViewById(R.id.friend_listview);
    }

    private static View popup() {
        // Returns the content of the latest popup, so callers must open the popup they want just
        // before calling.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window.getContentView();
    }

    @Test
    public void aMoodIsPostedWithTextAndPictureWithoutTagPlaceholdersAndTheFeedListsIt() throws Exception {
        String a = user();
        SendMoodActivity s = Robolectric.buildActivity(SendMoodActivity.class).setup().get();
        // Sending with empty text is refused with a toast.
        Host.click(s.findViewById(R.id.btn_send));
        assertEquals("请输入要发表的内容", ShadowToast.getTextOfLatestToast());
        // The phone tag is set on a separate screen: tapping content keeps the device model, and
        // tapping diss resets the tag to its placeholder text.
        Host.click(s.findViewById(R.id.btn_phone));
        SendMoodSelectGoneActivity keep = Robolectric.buildActivity(SendMoodSelectGoneActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        Host.click(keep.findViewById(R.id.content));
        assertEquals(Build.MODEL, s.mTvPhone.getText().toString());
        Host.click(s.findViewById(R.id.btn_phone));
        SendMoodSelectGoneActivity clear = Robolectric.buildActivity(SendMoodSelectGoneActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        Host.click(clear.findViewById(R.id.diss));
        assertEquals("添加手机标识", s.mTvPhone.getText().toString());

        ((EditText) s.findViewById(R.id.et_content)).setText("周末 去兜风");
        // Granting both permissions lets the image tap start the picker directly.
        shadowOf(s.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView images = (RecyclerView) s.findViewById(R.id.img_listview);
        Host.click(images.getChildAt(0).findViewById(R.id.img));
        Intent pick = shadowOf(s).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        // A real 60x40 JPEG is written to the cache so that the upload has an actual file to send.
        File photo = File.createTempFile("photo", ".jpg", s.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the file as the picker's result for the exact intent it was started with.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Arrays.asList(Uri.fromFile(photo)))));
        // The picked photo brings the adapter to two items, including the item whose tap started
        // the picker.
        assertTrue(Host.idleUntil(() -> images.getAdapter().getItemCount() == 2));
        Host.click(s.findViewById(R.id.btn_send));
        assertTrue(Host.idleUntil(s::isFinishing));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        SendFriendMoodResult.DataBean mood = posts(a, a).getData().get(0);
        assertEquals("周末 去兜风", URLDecoder.decode(mood.getContent(), "UTF-8"));
        // Tags left at their placeholder are sent empty, so the server stores no city and no phone
        // type.
        assertEquals("", mood.getCity());
        assertEquals("", mood.getPhoneType());
        assertEquals(1, mood.getPictureLibraryModelList().size());
        // The stored picture URL points at the local test server, which shows that the file was
        // uploaded there.
        assertTrue(mood.getPictureLibraryModelList().get(0).getImgUrl().startsWith("http://127.0.0.1"));
        View row = feed(home("周末 去兜风")).getChildAt(0);
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.img_listview)).getAdapter().getItemCount());
        // The delete button shows because the logged-in user wrote the post.
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void aFailedRefreshStopsItsSpinner() throws Exception {
        String a = user();
        post(a, "刷新失败");
        FriendHomeActivity home = home("刷新失败");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swiperefreshlayout);
        // The failing mode is on only for this refresh; the finally turns it off even if an assert
        // throws.
        Host.backend().failing = true;
        try {
            Host.pull(swipe, 600);
            // The spinner calls its listener once its animation ends; the test calls it at once.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // The failed load must show a toast that contains 500.
            assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("500")));
        } finally {
            Host.backend().failing = false;
        }
        // Even after a failed load, the spinner must stop.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aPostIsLikedAndUnlikedFromTheFeed() throws Exception {
        String a = user();
        post(a, "新车到店");
        // b is created last, so b is the one who likes a's post.
        String b = user();
        RecyclerView list = feed(home("新车到店"));
        Host.click(list.getChildAt(0).findViewById(R.id.more));
        // The like action sits in the popup opened by the row's more button.
        Host.click(popup().findViewById(R.id.like));
        assertTrue(toast("点赞成功"));
        assertTrue(Host.idleUntil(() -> "点赞  1".equals(text(list.getChildAt(0), R.id.tv_zan))));
        // The server reports FabulousType "0" for b after the like. After the unlike it reports
        // "1" and a like count of "0".
        assertEquals("0", posts(b, a).getData().get(0).getFabulousType());
        Host.click(list.getChildAt(0).findViewById(R.id.more));
        Host.click(popup().findViewById(R.id.like));
        assertTrue(toast("取消成功"));
        assertTrue(Host.idleUntil(() -> "点赞  0".equals(text(list.getChildAt(0), R.id.tv_zan))));
        assertEquals("1", posts(b, a).getData().get(0).getFabulousType());
        assertEquals("0", posts(b, a).getData().get(0).getNum());
    }

    @Test
    public void aCommentIsSentEncodedFromTheFeedAndAnEmptyOneRefused() throws Exception {
        String a = user();
        post(a, "求购二手车");
        // This second user exists only to take over the login, so the comment comes from someone
        // other than the author.
        user();
        RecyclerView list = feed(home("求购二手车"));
        Host.click(list.getChildAt(0).findViewById(R.id.more));
        Host.click(popup().findViewById(R.id.comment));
        // The comment button opens a second popup, now the latest one, which holds the input box.
        View box = popup();
        Host.click(box.findViewById(R.id.btn_confirm));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_discuss)).setText("价格 好说");
        // Lets real time pass before the second confirm, since idling the looper does not move the
        // wall clock.
        Thread.sleep(300);
        Host.click(box.findViewById(R.id.btn_confirm));
        assertTrue(toast("评论成功"));
        assertTrue(Host.idleUntil(() -> "评论  1".equals(text(list.getChildAt(0), R.id.pinglun))));
        SendFriendMoodResult.DataBean.CommentsModelListBean c = posts(a, a).getData().get(0).getCommentsModelList().get(0);
        // The server keeps the comment in the URL-encoded form the feed sent, with the space
        // encoded as a plus sign.
        assertEquals("%E4%BB%B7%E6%A0%BC+%E5%A5%BD%E8%AF%B4", c.getContent());
    }

    @Test
    public void followingTheAuthorMovesThePostToTheInnerCircle() throws Exception {
        String a = user();
        post(a, "周日车友会");
        user();
        FriendHomeActivity home = home("周日车友会");
        RecyclerView list = feed(home);
        assertEquals("+关注", text(list.getChildAt(0), R.id.add_guanzhu));
        Host.click(list.getChildAt(0).findViewById(R.id.add_guanzhu));
        assertTrue(toast("关注成功"));
        assertTrue(Host.idleUntil(() -> "取消关注".equals(text(list.getChildAt(0), R.id.add_guanzhu))));
        // After the follow, the 内圈 tab must list the author's post with its info layout shown, and
        // the 外圈 tab must no longer lead with it.
        Host.clickText(home.findViewById(R.id.tl_6), "内圈");
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 0 && "周日车友会".equals(text(list.getChildAt(0), R.id.content))));
        assertTrue(list.getChildAt(0).findViewById(R.id.infomation_layout).isShown());
        Host.clickText(home.findViewById(R.id.tl_6), "外圈");
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 0 || !"周日车友会".equals(text(list.getChildAt(0), R.id.content))));
    }

    @Test
    public void aFriendRequestIsSentFromTheOuterCircle() throws Exception {
        String a = user();
        post(a, "找人拼车");
        String b = user();
        FriendHomeActivity home = home("找人拼车");
        // The request button is used on the 外圈 tab, where the post is by someone who is not yet a
        // friend.
        Host.clickText(home.findViewById(R.id.tl_6), "外圈");
        RecyclerView list = feed(home);
        assertTrue(Host.idleUntil(() -> list.getChildCount() > 0 && "找人拼车".equals(text(list.getChildAt(0), R.id.content))));
        Host.click(list.getChildAt(0).findViewById(R.id.add_friend));
        assertTrue(toast("申请成功,请等待对方验证"));
        // Logging in as the author lists b's request first in the relationship list, with state
        // 11.
        Host.logIn(home, a, "");
        assertEquals(b, new SealAction(home).getAllUserRelationship(home).getData().get(0).getId());
        assertEquals(11, new SealAction(home).getAllUserRelationship(home).getData().get(0).getState());
    }

    @Test
    public void myPostIsDeletedAfterConfirmation() throws Exception {
        String a = user();
        post(a, "这条要删掉");
        RecyclerView list = feed(home("这条要删掉"));
        Host.click(list.getChildAt(0).findViewById(R.id.delete));
        // Nothing is deleted until the dialog's 确定 button is pressed; after that the server holds
        // no posts for a.
        Host.clickText(Host.dialog(), "确定");
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 0 || !"这条要删掉".equals(text(list.getChildAt(0), R.id.content))));
        assertEquals(0, posts(a, a).getData().size());
    }

    @Test
    public void aPostsDetailCountsAViewAndTakesACommentAndALike() throws Exception {
        String a = user();
        post(a, "详情页测试");
        String b = user();
        FriendHomeActivity home = home("详情页测试");
        // Tapping the post text starts the detail screen, which the test builds from the started
        // intent.
        Host.click(feed(home).getChildAt(0).findViewById(R.id.content));
        FriendQuanDetailsActivity d = Robolectric.buildActivity(FriendQuanDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(Host.idleUntil(() -> "详情页测试".equals(text(d.getWindow().getDecorView(), R.id.content))));
        // Opening the detail screen counts one view on the server.
        assertEquals("1", posts(b, a).getData().get(0).getViews());
        Host.click(d.findViewById(R.id.btn_pinglun));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_content)).setText("车况 不错");
        Host.click(d.findViewById(R.id.btn_pinglun));
        assertTrue(toast("评论成功"));
        RecyclerView rates = (RecyclerView) d.findViewById(R.id.rate_listview);
        assertTrue(Host.idleUntil(() -> rates.getChildCount() == 1));
        assertEquals("车况 不错", text(rates.getChildAt(0), R.id.rate_content));
        // The comment is also added to the post held in the static FriendActivity.friendListData
        // list, and the like below updates that list as well.
        assertEquals(1, FriendActivity.friendListData.get(0).getCommentsModelList().size());
        Host.click(d.findViewById(R.id.btn_zan));
        assertTrue(Host.idleUntil(() -> "1".equals(FriendActivity.friendListData.get(0).getNum())));
        assertEquals("0", posts(b, a).getData().get(0).getFabulousType());
        // The server stores the comment URL-encoded, just as it does for comments sent from the
        // feed.
        assertEquals("%E8%BD%A6%E5%86%B5+%E4%B8%8D%E9%94%99", posts(b, a).getData().get(0).getCommentsModelList().get(0).getContent());
    }

    @Test
    public void aPersonsPageKeepsItsUserAndItsLikesAfterACommentersPageAndShowsCommentsDecoded() throws Exception {
        String a = user();
        post(a, "A的车");
        String c = user();
        post(c, "C的车");
        // c comments on a's post, so a's page shows a comment whose author has a page of their
        // own.
        comment(c, posts(c, a).getData().get(0).getId(), "你好 朋友");
        // A third user takes over the login and views both pages.
        user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPersonDetailsActivity.class)
                .putExtra("name", "A").putExtra("puid", a).putExtra("icon", "").putExtra("imid", "");
        ActivityController<SendPersonDetailsActivity> first = Robolectric.buildActivity(SendPersonDetailsActivity.class, intent).setup();
        RecyclerView list = (RecyclerView) first.get().findViewById(R.id.friend_listview);
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 1));
        RecyclerView rates = (RecyclerView) list.getChildAt(0).findViewById(R.id.rate_listview);
        assertTrue(Host.idleUntil(() -> rates.getChildCount() == 1));
        assertEquals("你好 朋友", text(rates.getChildAt(0), R.id.rate));
        // Tapping the commenter's name opens c's page.
        Host.click(rates.getChildAt(0).findViewById(R.id.name));
        SendPersonDetailsActivity second = Robolectric.buildActivity(SendPersonDetailsActivity.class, shadowOf(first.get()).getNextStartedActivity()).setup().get();
        RecyclerView ofC = (RecyclerView) second.findViewById(R.id.friend_listview);
        assertTrue(Host.idleUntil(() -> ofC.getChildCount() == 1 && "C的车".equals(text(ofC.getChildAt(0), R.id.content))));
        // Runs the first page through the stop and restart it would see on returning from c's
        // page. It must still show a's single post and a's name, not c's.
        first.pause().stop().restart().start().resume();
        // The condition never holds, so this only lets any reload triggered by the restart finish
        // before the checks.
        Host.idleUntil(() -> false);
        assertEquals(1, list.getChildCount());
        assertEquals("A的车", text(list.getChildAt(0), R.id.content));
        assertEquals("A", text(first.get().getWindow().getDecorView(), R.id.tv_name));
        Host.click(list.getChildAt(0).findViewById(R.id.btn_zan));
        assertTrue(Host.idleUntil(() -> "1".equals(text(list.getChildAt(0), R.id.tv_zan))));
        // The adapter's static c must point back at the first page once that page resumes.
        assertEquals(first.get(), SendPersonDetailsActivity.FriendAdapter.c);
    }

    @Test
    public void aPostOfManyShortLinesUnfoldsAndFoldsOnItsPersonsPage() throws Exception {
        String a = user();
        // Five short lines are enough to fold the post on its person page, which shows the expand
        // control.
        post(a, "一\n二\n三\n四\n五");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPersonDetailsActivity.class)
                .putExtra("name", "A").putExtra("puid", a).putExtra("icon", "").putExtra("imid", "");
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(SendPersonDetailsActivity.class, intent).setup().get().findViewById(R.id.friend_listview);
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_expand_or_fold).isShown()));
        Host.click(list.getChildAt(0).findViewById(R.id.tv_expand_or_fold));
        // The control reads 收起 after unfolding and 全文 after folding again.
        assertEquals("收起", text(list.getChildAt(0), R.id.tv_expand_or_fold));
        Host.click(list.getChildAt(0).findViewById(R.id.tv_expand_or_fold));
        assertEquals("全文", text(list.getChildAt(0), R.id.tv_expand_or_fold));
    }

    @Test
    public void myPageShowsCountsFollowsAndFans() throws Exception {
        String a = user();
        post(a, "我的帖子");
        String b = user();
        String t = HelpUtils.getTime();
        // b follows a and comments on a's post directly through the API, so a has one fan, one
        // post and one comment.
        HttpServiceClient.getInstance().Focus(b, a, HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
        comment(b, posts(a, a).getData().get(0).getId(), "写得 好");
        // Logging in as a makes the my tab show a's own counts.
        Host.logIn(RuntimeEnvironment.getApplication(), a, "a");
        FriendHomeActivity home = Robolectric.buildActivity(FriendHomeActivity.class).setup().get();
        Host.click(home.findViewById(R.id.ll_my));
        // The wait first checks that the fans view exists, since it may not be found right after
        // the tap.
        assertTrue(Host.idleUntil(() -> home.findViewById(R.id.tv_fensi_num) != null && "1".equals(text(home.getWindow().getDecorView(), R.id.tv_fensi_num))));
        assertEquals("0", text(home.getWindow().getDecorView(), R.id.tv_guanzhu_num));
        RecyclerView list = (RecyclerView) home.findViewById(R.id.friend_listview);
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 1));
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.tv_send_num));
        RecyclerView rates = (RecyclerView) list.getChildAt(0).findViewById(R.id.rate_listview);
        assertTrue(Host.idleUntil(() -> rates.getChildCount() == 1));
        assertEquals("写得 好", text(rates.getChildAt(0), R.id.rate));

        Host.click(home.findViewById(R.id.btn_fensi));
        StalwartListActivity fans = Robolectric.buildActivity(StalwartListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView people = (ListView) fans.findViewById(R.id.follow_listview);
        assertTrue(Host.idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1));
        assertEquals("我的粉丝", text(fans.getWindow().getDecorView(), R.id.title));
        // Clicking the fan opens that user's page with b as the puid.
        people.performItemClick(people.getChildAt(0), 0, 0);
        assertEquals(b, shadowOf(fans).getNextStartedActivity().getStringExtra("puid"));
        Host.click(home.findViewById(R.id.btn_guanzhu));
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // a follows no one, so the follow list shows its empty view.
        assertTrue(Host.idleUntil(() -> follows.findViewById(R.id.no_details).isShown()));
    }

    @Test
    public void theServerRefusesWhatTheRealOneRefuses() throws Exception {
        String a = user();
        // One timestamp t signs every request in this test, including the later deletes.
        String t = HelpUtils.getTime();
        assertEquals("不能关注自己", HttpServiceClient.getInstance().Focus(a, a, HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst().getMessage());
        assertEquals("请输入要发表的内容", post(a, "").getMessage());
        post(a, "马上删");
        int mood = posts(a, a).getData().get(0).getId();
        assertEquals("评论内容不能为空", comment(a, mood, "").getMessage());
        HttpServiceClient.getInstance().DelFriends(String.valueOf(mood), HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
        assertEquals("动态不存在", comment(a, mood, "晚了").getMessage());
        // Deleting a post that is already gone must not return state 0.
        assertFalse(HttpServiceClient.getInstance().DelFriends(String.valueOf(mood), HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst().getState() == 0);
    }
}
