/*
 * Hosts a MyFriendActivity fragment in message_content and keeps a title badge with the count from
 * getNewFriendCount. The activity and the fragment both register a receiver for the
 * "update_friend" action through BroadcastManager, so one broadcast refreshes this badge and the
 * fragment's list. getInstence points at the live activity from onCreate until onDestroy clears
 * it.
 */
package information.car.com.carinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.rongim.server.broadcast.BroadcastManager;

/**
 * 消息：好友列表，标题上显示待处理的好友请求数
 */
public class MessageHomeActivity extends AppCompatActivity {
    public static MessageHomeActivity getInstence;

    @BindView(R.id.all_unread_number)
    public TextView mAllUnreadNumber;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is re-read from SealUserInfoManager on each broadcast rather than taken
            // from the Intent. A count of zero or less hides the badge.
            int count = SealUserInfoManager.getInstance().getNewFriendCount();
            mAllUnreadNumber.setText(String.valueOf(count));
            mAllUnreadNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_home);
        ButterKnife.bind(this);
        getInstence = this;
        BroadcastManager.getInstance(this).addAction("update_friend", updateReceiver);
        getSupportFragmentManager().beginTransaction().add(R.id.message_content, new MyFriendActivity()).commit();
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before getInstence is cleared, so no further update reaches this
        // activity during teardown.
        BroadcastManager.getInstance(this).destroy(updateReceiver);
        getInstence = null;
        super.onDestroy();
    }
}
