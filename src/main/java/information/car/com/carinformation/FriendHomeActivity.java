/*
 * Hosts the friend-circle section. Its bottom bar swaps fragments for the feed, friends and
 * my-page tabs into the content frame, while the message tab opens a separate screen without
 * finishing this one. It hands the ImageWatcherHelper to its fragments through the Provider
 * interface. Back presses go to that helper first, so the helper can consume them before the
 * activity handles them. onResume refreshes the new-friend badge each time the screen comes back
 * to the front.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ielse.imagewatcher.ImageWatcherHelper;

import information.car.com.carinformation.rongim.SealUserInfoManager;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.SimpleLoader;

/**
 * 朋友圈：首页(朋友圈)、消息、好友、我的
 */
public class FriendHomeActivity extends AppCompatActivity implements ImageWatcherHelper.Provider {
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.iv_msg)
    ImageView mIvMsg;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout mLlMsg;
    @BindView(R.id.iv_friend)
    ImageView mIvFriend;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.ll_friend)
    LinearLayout mLlFriend;
    @BindView(R.id.iv_my)
    ImageView mIvMy;
    @BindView(R.id.tv_my)
    TextView mTvMy;
    @BindView(R.id.ll_my)
    LinearLayout mLlMy;
    @BindView(R.id.all_unread_number)
    TextView mAllUnreadNumber;

    /**
     * Created in onCreate before the first fragment is shown, so iwHelper() already returns it
     * when that fragment starts.
     */
    private ImageWatcherHelper iwHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_home);
        ButterKnife.bind(this);
        iwHelper = ImageWatcherHelper.with(this, new SimpleLoader());
        show(mTvHome, new FriendActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read on every resume, so changes made on other screens update the badge; a
        // count of 0 hides it.
        int count = SealUserInfoManager.getInstance().getNewFriendCount();
        mAllUnreadNumber.setText(String.valueOf(count));
        mAllUnreadNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageWatcherHelper iwHelper() {
        return iwHelper;
    }

    @OnClick({R.id.ll_home, R.id.ll_msg, R.id.ll_friend, R.id.ll_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                show(mTvHome, new FriendActivity());
                break;
            case R.id.ll_msg:
                // The message tab doesn't go through show, so the tab colours and the current
                // fragment stay unchanged.
                HelpUtils.skipActivityNoFinsh(this, MessageHomeActivity.class);
                break;
            case R.id.ll_friend:
                show(mTvFriend, new MyFriendActivity());
                break;
            case R.id.ll_my:
                show(mTvMy, new SendMyDetailsActivity());
                break;
        }
    }

    /**
     * 切换内容并把选中的标签文字标红
     */
    private void show(TextView tab, Fragment fragment) {
        // Only three labels are recoloured; the message label is left alone because that tab never
        // becomes the shown content.
        for (TextView tv : new TextView[]{mTvHome, mTvFriend, mTvMy}) {
            tv.setTextColor(ContextCompat.getColor(this, tv == tab ? R.color.red : R.color.text_gray));
        }
        // replace drops whatever fragment was in the frame. Each click passes a new instance, so
        // tapping the current tab again rebuilds it from scratch.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
