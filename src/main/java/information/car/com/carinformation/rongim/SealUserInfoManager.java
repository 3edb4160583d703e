/*
 * Keeps the signed-in user's friends in memory and refreshes them from the server. init must run
 * once before getInstance returns a usable object. openDB then ties the store to the login id
 * saved under config/loginid. getAllUserInfo queues a background request through AsyncTaskManager,
 * with this class as its listener. doInBackground fetches the relationship list on a worker
 * thread, and onSuccess, on the main thread, rebuilds the friend map and the pending request count
 * before broadcasting "update_friend".
 */
package information.car.com.carinformation.rongim;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import information.car.com.carinformation.rongim.db.Friend;
import information.car.com.carinformation.rongim.server.SealAction;
import information.car.com.carinformation.rongim.server.broadcast.BroadcastManager;
import information.car.com.carinformation.rongim.server.network.async.AsyncTaskManager;
import information.car.com.carinformation.rongim.server.network.async.OnDataListener;
import information.car.com.carinformation.rongim.server.network.http.HttpException;
import information.car.com.carinformation.rongim.server.pinyin.CharacterParser;
import information.car.com.carinformation.rongim.server.response.UserRelationshipResponse;
import information.car.com.carinformation.utils.HelpUtils;

/**
 * 当前登录用户的好友存储；加载完成后发出"update_friend"广播
 */
public class SealUserInfoManager implements OnDataListener {
    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static SealUserInfoManager instance;
    private final Context context;
    /**
     * Keyed by user id, so a second entry with the same id replaces the first; LinkedHashMap keeps
     * the server's order for getFriends.
     */
    private final Map<String, Friend> friends = new LinkedHashMap<>();
    private String userId;
    /**
     * Count of relationships in state 11, rebuilt on each successful load.
     */
    private int newFriendCount;

    private SealUserInfoManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The application Context is kept so the singleton does not hold an Activity alive.
        instance = new SealUserInfoManager(context.getApplicationContext());
    }

    public static SealUserInfoManager getInstance() {
        return instance;
    }

    /**
     * 打开登录用户（config/loginid）的好友存储，换了用户则清空
     */
    public void openDB() {
        String id = HelpUtils.getValue("config", "loginid", context);
        // Only a changed login id clears the data; reopening for the same user keeps the loaded
        // friends.
        if (!id.equals(userId)) {
            userId = id;
            friends.clear();
            newFriendCount = 0;
        }
    }

    /**
     * 从服务器重新加载好友
     */
    public void getAllUserInfo() {
        // Request code 0 is passed back unchanged to the callbacks below, and results arrive
        // later, not on return.
        AsyncTaskManager.getInstance(context).request(0, this);
    }

    public void addFriend(Friend friend) {
        friends.put(friend.getUserId(), friend);
    }

    public List<Friend> getFriends() {
        // Returns a copy, so callers can't change the store through the returned list.
        return new ArrayList<>(friends.values());
    }

    /**
     * 待处理的好友请求数
     */
    public int getNewFriendCount() {
        return newFriendCount;
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        return new SealAction(context).getAllUserRelationship(context);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        UserRelationshipResponse response = (UserRelationshipResponse) result;
        // A non-zero State leaves the previous friends and count untouched and sends no broadcast.
        if (response.getState() != 0) {
            return;
        }
        friends.clear();
        newFriendCount = 0;
        for (UserRelationshipResponse.DataBean bean : response.getData()) {
            // Only state 20 becomes a Friend, and 10 is neither stored nor counted. Example: beans
            // with states 20, 11, 11, 10 give one friend and a count of 2.
            if (bean.getState() == 20) {
                CharacterParser parser = CharacterParser.getInstance();
                // The pinyin spellings of the name and note name are stored with the friend.
                addFriend(new Friend(bean.getId(), bean.getName(), Uri.parse(bean.getIcon()), bean.getNoteName(),
                        String.valueOf(bean.getState()), null, null, null, parser.getSpelling(bean.getName()),
                        parser.getSpelling(bean.getNoteName())));
            } else if (bean.getState() == 11) {
                newFriendCount++;
            }
        }
        BroadcastManager.getInstance(context).sendBroadcast("update_friend");
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Failure only logs; the stored friends stay as they were and no broadcast is sent.
        HelpUtils.i("SealUserInfoManager", "getAllUserInfo failed: " + result);
    }
}
