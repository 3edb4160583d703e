/*
 * Lists the user's friend relationships newest first and lets the user accept a request from a
 * row. Work runs through the base activity's request, doInBackground, onSuccess and onFailure
 * cycle, keyed by GET_ALL and AGREE_FRIENDS. GET_ALL loads the list, sorts it and fills the
 * adapter. AGREE_FRIENDS accepts the row whose position and id onButtonClick stored in index and
 * friendId. A successful accept adds the friend to the local store, broadcasts update_friend and
 * runs GET_ALL again.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;

import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.rongim.adapter.NewFriendListAdapter;
import information.car.com.carinformation.rongim.db.Friend;
import information.car.com.carinformation.rongim.server.broadcast.BroadcastManager;
import information.car.com.carinformation.rongim.server.network.http.HttpException;
import information.car.com.carinformation.rongim.server.pinyin.CharacterParser;
import information.car.com.carinformation.rongim.server.response.AgreeFriendsResponse;
import information.car.com.carinformation.rongim.server.response.UserRelationshipResponse;
import information.car.com.carinformation.rongim.server.utils.CommonUtils;
import information.car.com.carinformation.rongim.server.utils.NToast;
import information.car.com.carinformation.rongim.server.widget.LoadDialog;
import information.car.com.carinformation.utils.HelpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class NewFriendListActivity extends BaseActivity implements NewFriendListAdapter.OnItemButtonClick, View.OnClickListener {

    /**
     * Request codes passed to request() and matched in doInBackground and onSuccess.
     */
    private static final int GET_ALL = 11, AGREE_FRIENDS = 12;

    public final static int FRIEND_LIST_REQUEST_CODE = 1001;
    private ListView shipListView;
    private NewFriendListAdapter adapter;
    /**
     * Set by onButtonClick before request(AGREE_FRIENDS) and read when that request runs. A second
     * click before the first request finishes overwrites it.
     */
    private String friendId;
    /**
     * Adapter position of the clicked row. It indexes the sorted list held in
     * userRelationshipResponse, which is the same order the adapter shows.
     */
    private int index;
    /**
     * Latest GET_ALL response. Its data list is sorted in place and handed to the adapter.
     */
    private UserRelationshipResponse userRelationshipResponse;
    private TextView isData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_list);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red));
        initView();
        // With no network connection, no request is made and the adapter is never created, so the
        // list stays empty.
        if (!CommonUtils.isNetworkConnected(mContext)) {
            NToast.shortToast(mContext, R.string.check_network);
        } else {
            LoadDialog.show(mContext);
            request(GET_ALL);
            adapter = new NewFriendListAdapter(mContext);
            shipListView.setAdapter(adapter);

            // Opening this screen hides the unread badges on the friend and message home screens
            // if those screens exist, reached through their static instance fields.
            if (MyFriendActivity.getInstence != null) {
                MyFriendActivity.getInstence.mUnreadTextView.setVisibility(View.GONE);
            }
            if (MessageHomeActivity.getInstence != null) {
                MessageHomeActivity.getInstence.mAllUnreadNumber.setVisibility(View.GONE);
            }

        }
    }

    protected void initView() {
        setTitle(R.string.new_friends);
        shipListView = (ListView) findViewById(R.id.shiplistview);
        isData = (TextView) findViewById(R.id.isData);
        Button rightButton = getHeadRightButton();
        rightButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.de_address_new_friend));
        rightButton.setOnClickListener(this);
    }


    /**
     * 异步请求 doInBackground(requestCode,id);
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        switch (requestCode) {
            case GET_ALL:
                // Runs off the main thread. The return value is passed to onSuccess with the same
                // request code.
                return action.getAllUserRelationship(this);
            case AGREE_FRIENDS:
                return action.agreeFriends(friendId, HelpUtils.getId(NewFriendListActivity.this));
        }
        // Codes not handled here fall through to the base implementation.
        return super.doInBackground(requestCode, id);
    }


    /**
     * 异步请求成功回调onSuccess(requestCode,result); ； requestCode 请求code,用于控制多个任务； result
     * 请求结果
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result != null) {
            switch (requestCode) {
                case GET_ALL:
                    userRelationshipResponse = (UserRelationshipResponse) result;
                    // An empty list shows the no-data text and skips sorting and the adapter
                    // update.
                    if (userRelationshipResponse.getData().size() == 0) {
                        isData.setVisibility(View.VISIBLE);
                        LoadDialog.dismiss(mContext);
                    } else {
                        // Sorts newest first; equal dates compare as 0. A createDate that fails
                        // to parse yields null, and before() then throws.
                        Collections.sort(userRelationshipResponse.getData(), new Comparator<UserRelationshipResponse.DataBean>() {
                            @Override
                            public int compare(UserRelationshipResponse.DataBean lhs, UserRelationshipResponse.DataBean rhs) {
                                Date date1 = stringToDate(lhs);
                                Date date2 = stringToDate(rhs);
                                if (date1.before(date2)) {
                                    return 1;
                                }
                                return date2.before(date1) ? -1 : 0;
                            }
                        });

                        // The adapter's rows are replaced as a whole, so a reload after accepting
                        // shows updated states without duplicates.
                        adapter.removeAll();
                        adapter.addData(userRelationshipResponse.getData());
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemButtonClick(this);
                        LoadDialog.dismiss(mContext);
                    }

                    break;
                case AGREE_FRIENDS:
                    AgreeFriendsResponse afres = (AgreeFriendsResponse) result;
                    if (afres.getState() == 0) {
                        UserRelationshipResponse.DataBean bean = userRelationshipResponse.getData().get(index);
                        // Stores the new friend with the spelling of the name and the note name
                        // from CharacterParser.
                        SealUserInfoManager.getInstance().addFriend(new Friend(bean.getId(), bean.getName(), Uri.parse(bean.getIcon()), bean.getNoteName(), String.valueOf(bean.getState()), null, null, null, CharacterParser.getInstance().getSpelling(bean.getName()), CharacterParser.getInstance().getSpelling(bean.getNoteName())));
                        NToast.shortToast(mContext, R.string.agreed_friend);
                        LoadDialog.dismiss(mContext);
                        // Listeners for update_friend refresh their friend lists. The user info
                        // cache is then reloaded, and the list is fetched again so the accepted
                        // row shows its new state.
                        BroadcastManager.getInstance(mContext).sendBroadcast("update_friend");
                        SealUserInfoManager.getInstance().getAllUserInfo();
                        request(GET_ALL);
                    } else {
                        LoadDialog.dismiss(mContext);
                        Toast.makeText(mContext, afres.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }


    /**
     * 异步请求失败回调onFailure(requestCode,state,result)； requestCode 请求code,用于控制多个任务； state
     * 返回码 result 回调参数，处理error信息
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Handles failures for both request codes the same way: dismiss the dialog and show the
        // network message.
        LoadDialog.dismiss(mContext);
        NToast.shortToast(mContext, R.string.check_network);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onButtonClick(int position, View view, int status) {
        index = position;
        switch (status) {
            // Status 11 is the only handled button status and starts the accept request. Other
            // statuses do nothing, and false is returned in every case.
            case 11:
                if (!CommonUtils.isNetworkConnected(mContext)) {
                    NToast.shortToast(mContext, R.string.check_network);
                    break;
                }
                LoadDialog.show(mContext);
                friendId = userRelationshipResponse.getData().get(position).getId();
                request(AGREE_FRIENDS);
                break;

        }
        return false;
    }

    private Date stringToDate(UserRelationshipResponse.DataBean resultEntity) {
        String updatedAt = resultEntity.getCreateDate();
        // Parses createDate at minute precision, so two entries created in the same minute compare
        // as 0 and keep their relative order in the sort. Text that does not match gives null
        // after the stack trace is printed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date updateAtDate = null;
        try {
            updateAtDate = simpleDateFormat.parse(updatedAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return updateAtDate;
    }


    @Override
    public void onClick(View v) {
        // Only the header's right button is given this listener, so every click here opens the
        // friend search screen for a result under FRIEND_LIST_REQUEST_CODE.
        Intent intent = new Intent(this, FindFriendActivity.class);
        startActivityForResult(intent, FRIEND_LIST_REQUEST_CODE);
    }
}
