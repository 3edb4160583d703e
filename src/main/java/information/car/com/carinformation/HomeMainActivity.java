/*
 * Acts as the app's main tab host. The home, publish, message and my pages run as child activities
 * inside the content frame through the LocalActivityManager, while the friend tab opens its own
 * screen. The friend and publish tabs first check login and otherwise send the user to phone
 * login. Publishing also requires personal or company verification, and without it a verification
 * dialog appears. show swaps the child's view into the frame and highlights the chosen tab's icon
 * and label.
 */
package information.car.com.carinformation;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.utils.HelpUtils;

/**
 * 主页面：首页、发布、消息、我的在内容区显示，朋友圈另开页面；发布前先登录并实名认证
 */
public class HomeMainActivity extends ActivityGroup {
    @BindView(R.id.all_unread_number)
    TextView mAllUnreadNumber;
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.iv_home)
    ImageView mIvHome;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.ll_home)
    LinearLayout mLlHome;
    @BindView(R.id.iv_friend)
    ImageView mIvFriend;
    @BindView(R.id.tv_friend)
    TextView mTvFriend;
    @BindView(R.id.ll_friend)
    LinearLayout mLlFriend;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.ll_send)
    LinearLayout mLlSend;
    @BindView(R.id.iv_message)
    ImageView mIvMessage;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.iv_my)
    ImageView mIvMy;
    @BindView(R.id.tv_my)
    TextView mTvMy;
    @BindView(R.id.ll_my)
    LinearLayout mLlMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        ButterKnife.bind(this);
        show("home", HomeActivity.class, mIvHome, mTvHome);
    }

    @OnClick({R.id.ll_home, R.id.ll_friend, R.id.ll_send, R.id.ll_message, R.id.ll_my})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                show("home", HomeActivity.class, mIvHome, mTvHome);
                break;
            case R.id.ll_friend:
                // The friend tab never calls show, so the current content and tab highlight stay
                // as they are.
                if (HelpUtils.isLogin(this)) {
                    HelpUtils.skipActivityNoFinsh(this, FriendHomeActivity.class);
                } else {
                    HelpUtils.skipActivityNoFinsh(this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.ll_send:
                if (!HelpUtils.isLogin(this)) {
                    HelpUtils.skipActivityNoFinsh(this, PhoneLoginAActivity.class);
                } else if (HelpUtils.PersonAuth(this) || HelpUtils.CompanyAuth(this)) {
                    show("send", SendSelectModelActivity.class, mIvSend, mTvSend);
                } else {
                    HelpUtils.authDialog(this);
                }
                break;
            case R.id.ll_message:
                show("message", MessageHomeActivity.class, mIvMessage, mTvMessage);
                break;
            case R.id.ll_my:
                show("my", MineActivity.class, mIvMy, mTvMy);
                break;
        }
    }

    /**
     * 在内容区显示子页面（同一id复用已有的子页面），并把它的标签标为选中
     */
    private void show(String id, Class<?> clazz, ImageView icon, TextView text) {
        // Clears the previous child's view first so that only one page sits in the frame.
        mContent.removeAllViews();
        // The id strings home, send, message and my must stay distinct, or two tabs would share
        // one child page.
        mContent.addView(getLocalActivityManager().startActivity(id, new Intent(this, clazz)).getDecorView());
        // All five labels are reset on every switch, including the friend label, which this method
        // is never asked to highlight.
        for (TextView tv : new TextView[]{mTvHome, mTvFriend, mTvSend, mTvMessage, mTvMy}) {
            tv.setTextColor(Color.parseColor(tv == text ? "#feaf2e" : "#929292"));
        }
        for (ImageView iv : new ImageView[]{mIvHome, mIvFriend, mIvSend, mIvMessage, mIvMy}) {
            // Icons switch their background drawable between the selected and normal tab
            // drawables; the image itself is not changed.
            iv.setBackgroundResource(iv == icon ? R.drawable.tab_sel : R.drawable.tab_nol);
        }
    }
}
