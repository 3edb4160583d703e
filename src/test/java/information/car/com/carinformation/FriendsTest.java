package information.car.com.carinformation;

import android.app.Activity;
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

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.rongim.server.SealAction;
import information.car.com.carinformation.rongim.server.response.UserRelationshipResponse;
import information.car.com.carinformation.rongim.server.widget.LoadDialog;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test registers users with phone numbers no other test in this class uses, so one test's
 * requests do not mix into another test's lists or badge counts.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not needed here, because all backend access goes through Host and
        // HttpServiceClient.
        Host.backend();
    }

    /**
     * Sends a friend request from one user id to another, with the greeting "我是" plus the sender
     * id. Callers check getState() == 0 where success matters.
     */
    private static Result addFriend(String from, String to) {
        // The signature is computed over this same time value, so both must come from one
        // getTime() call.
        String t = HelpUtils.getTime();
        return HttpServiceClient.getInstance().addFriend(from, to, "我是" + from, "", HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
    }

    /** Whether the message screen's friend list shows the given friend first for the user who logs in. */
    private static boolean listsFirst(String id, String phone, String friend) throws Exception {
        Host.logIn(RuntimeEnvironment.getApplication(), id, phone);
        // Both the login and the config "loginid" are set before the screen is built, so the
        // screen is created for that user.
        HelpUtils.setValue("config", "loginid", id, RuntimeEnvironment.getApplication());
        MessageHomeActivity m = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.friend_list);
        // Polls until the adapter exists and is non-empty. Callers pass the friend's phone number,
        // which is compared with getItem(0).
        return Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && friend.equals(list.getAdapter().getItem(0)));
    }

    @Test
    public void aRequestIsListedAcceptedAndBothListEachOther() throws Exception {
        String a = Host.register("13700000001", "secret1");
        String b = Host.register("13700000002", "secret2");
        // The request goes from b to a, so a sees it as incoming. A state of 0 is the success
        // value.
        assertEquals(0, addFriend(b, a).getState());
        Host.logIn(RuntimeEnvironment.getApplication(), a, "13700000001");
        NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView requests = (ListView) screen.findViewById(R.id.shiplistview);
        // Both the adapter count and the laid-out child count must be 1, because the next lines
        // read the row view itself.
        assertTrue(Host.idleUntil(() -> requests.getAdapter().getCount() == 1 && requests.getChildCount() == 1));
        // The request row shows the requester's phone number as its name.
        assertEquals("13700000002", ((TextView) requests.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Tapping the row's state view accepts the request.
        Host.click(requests.getChildAt(0).findViewById(R.id.state));
        assertTrue(Host.idleUntil(() -> "已添加好友".equals(ShadowToast.getTextOfLatestToast())));
        // The friendship must appear on both sides, with each user listing the other first.
        assertTrue(listsFirst(a, "13700000001", "13700000002"));
        assertTrue(listsFirst(b, "13700000002", "13700000001"));
    }

    @Test
    public void aFailedAcceptShowsTheMessageAndClosesTheLoadingDialog() throws Exception {
        String a = Host.register("13700000003", "secret3");
        String b = Host.register("13700000004", "secret4");
        addFriend(b, a);
        Host.logIn(RuntimeEnvironment.getApplication(), a, "13700000003");
        NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView requests = (ListView) screen.findViewById(R.id.shiplistview);
        assertTrue(Host.idleUntil(() -> requests.getChildCount() == 1));
        // This request is sent only after the row is on screen, so the row is out of date when
        // tapped. The accept is expected to fail with the message below.
        addFriend(a, b);
        Host.click(requests.getChildAt(0).findViewById(R.id.state));
        assertTrue(Host.idleUntil(() -> "好友请求不存在".equals(ShadowToast.getTextOfLatestToast())));
        // The loading dialog must be closed on the failure path as well.
        assertFalse(LoadDialog.isShowing());
    }

    @Test
    public void acceptingOneOfTwoRequestsLeavesOneOnBothBadges() throws Exception {
        String a = Host.register("13700000007", "secret7");
        // Two incoming requests for a, so the unread badge starts at 2.
        addFriend(Host.register("13700000008", "secret8"), a);
        addFriend(Host.register("13700000009", "secret9"), a);
        Host.logIn(RuntimeEnvironment.getApplication(), a, "13700000007");
        HelpUtils.setValue("config", "loginid", a, RuntimeEnvironment.getApplication());
        MessageHomeActivity m = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
        assertTrue(Host.idleUntil(() -> "2".equals(m.mAllUnreadNumber.getText().toString())));
        NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView requests = (ListView) screen.findViewById(R.id.shiplistview);
        assertTrue(Host.idleUntil(() -> requests.getChildCount() == 2));
        Host.click(requests.getChildAt(0).findViewById(R.id.state));
        // This is read through the static getInstence field after the click, so the field must be
        // set by then.
        TextView mine = MyFriendActivity.getInstence.mUnreadTextView;
        // Accepting one of the two requests must drop both badges to 1 and keep both visible.
        assertTrue(Host.idleUntil(() -> "1".equals(m.mAllUnreadNumber.getText().toString()) && "1".equals(mine.getText().toString())
                && m.mAllUnreadNumber.getVisibility() == View.VISIBLE && mine.getVisibility() == View.VISIBLE));
    }

    @Test
    public void findFriendSendsARequest() throws Exception {
        String c = Host.register("13700000005", "secret5");
        String d = Host.register("13700000006", "secret6");
        Host.logIn(RuntimeEnvironment.getApplication(), c, "13700000005");
        NewFriendListActivity list = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        Host.click(list.getHeadRightButton());
        // Built from the intent the list screen started, so it gets the same extras.
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) find.findViewById(R.id.search_edit)).setText("13700000006");
        Host.click(find.findViewById(R.id.btn_search));
        assertTrue(Host.idleUntil(() -> find.findViewById(R.id.search_result).isShown()));
        Host.click(find.findViewById(R.id.btn_add));
        // Sending the request finishes the search screen with RESULT_OK.
        assertTrue(Host.idleUntil(find::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        // Switches to d so the relationships are fetched from the recipient's side.
        Host.logIn(RuntimeEnvironment.getApplication(), d, "13700000006");
        UserRelationshipResponse ofD = new SealAction(find).getAllUserRelationship(find);
        // c comes first because d has no other relationship.
        assertEquals(c, ofD.getData().get(0).getId());
        assertEquals(11, ofD.getData().get(0).getState());
    }
}
