/*
 * A Fragment showing the signed-in user's own name and avatar, the new-friend count and the friend
 * list, read from SealUserInfoManager and HelpUtils. onCreateView binds the views and registers
 * for the "update_friend" broadcast. When logged in it also calls openDB and getAllUserInfo, then
 * draws everything once. Each later broadcast redraws the list and count through updateUI.
 * onDestroyView removes the receiver and the view binding. getInstence refers to the fragment only
 * while its views exist.
 */
package information.car.com.carinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.rongim.db.Friend;
import information.car.com.carinformation.rongim.server.broadcast.BroadcastManager;
import information.car.com.carinformation.utils.HelpUtils;

/**
 * 通讯录：自己的头像昵称、新的朋友（未处理请求数）和好友列表
 */
public class MyFriendActivity extends Fragment {
    /**
     * Static handle set in onCreateView and cleared in onDestroyView, so it is null whenever the
     * views are unbound.
     */
    public static MyFriendActivity getInstence;

    @BindView(R.id.my_icon)
    ImageView mMyIcon;
    @BindView(R.id.my_name)
    TextView mMyName;
    @BindView(R.id.unread_count)
    public TextView mUnreadTextView;
    @BindView(R.id.friend_list)
    ListView mFriendList;
    Unbinder unbinder;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_friend, container, false);
        unbinder = ButterKnife.bind(this, view);
        getInstence = this;
        BroadcastManager.getInstance(getActivity()).addAction("update_friend", updateReceiver);
        // openDB and getAllUserInfo run only for a logged-in user. The two UI updates below run
        // either way.
        if (HelpUtils.isLogin(getActivity())) {
            SealUserInfoManager.getInstance().openDB();
            SealUserInfoManager.getInstance().getAllUserInfo();
        }
        updatePersonalUI();
        updateUI();
        return view;
    }

    /**
     * 重新显示好友列表与新的朋友数
     */
    public void updateUI() {
        List<String> names = new ArrayList<>();
        for (Friend friend : SealUserInfoManager.getInstance().getFriends()) {
            // A non-empty display name wins; otherwise the plain name is listed.
            names.add(TextUtils.isEmpty(friend.getDisplayName()) ? friend.getName() : friend.getDisplayName());
        }
        // A fresh ArrayAdapter is set on each call instead of changing the old one, so the list
        // shows exactly the current getFriends result.
        mFriendList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        int count = SealUserInfoManager.getInstance().getNewFriendCount();
        mUnreadTextView.setText(String.valueOf(count));
        // A count of zero or less hides the badge.
        mUnreadTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示自己的昵称和头像
     */
    public void updatePersonalUI() {
        String nickname = HelpUtils.getNickName(getActivity());
        // An empty or null nickname falls back to the user name.
        mMyName.setText(TextUtils.isEmpty(nickname) ? HelpUtils.getUserName(getActivity()) : nickname);
        // No image request is made when the header value is empty or null, so the icon keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(HelpUtils.getHeader(getActivity()))) {
            ImageLoader.getInstance().displayImage(HelpUtils.getHeader(getActivity()), mMyIcon);
        }
    }

    @OnClick(R.id.new_friend)
    public void onClick(View view) {
        HelpUtils.skipActivityNoFinsh(getActivity(), NewFriendListActivity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is removed before unbind, so no broadcast can call updateUI on views that
        // have been released.
        BroadcastManager.getInstance(getActivity()).destroy(updateReceiver);
        unbinder.unbind();
        getInstence = null;
    }
}
