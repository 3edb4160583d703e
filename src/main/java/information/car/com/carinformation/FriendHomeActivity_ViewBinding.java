package information.car.com.carinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendHomeActivity_ViewBinding implements Unbinder {
  private FriendHomeActivity target;

  private View llHomeView;

  private View llMsgView;

  private View llFriendView;

  private View llMyView;

  @UiThread
  public FriendHomeActivity_ViewBinding(FriendHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendHomeActivity_ViewBinding(final FriendHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mTvHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onClick'");
    target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'mLlMsg' and method 'onClick'");
    target.mLlMsg = Utils.castView(view, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'mIvFriend'", ImageView.class);
    target.mTvFriend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'mTvFriend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'mLlFriend' and method 'onClick'");
    target.mLlFriend = Utils.castView(view, R.id.ll_friend, "field 'mLlFriend'", LinearLayout.class);
    llFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'mIvMy'", ImageView.class);
    target.mTvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mTvMy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my, "field 'mLlMy' and method 'onClick'");
    target.mLlMy = Utils.castView(view, R.id.ll_my, "field 'mLlMy'", LinearLayout.class);
    llMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAllUnreadNumber = Utils.findRequiredViewAsType(source, R.id.all_unread_number, "field 'mAllUnreadNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mIvHome = null;
    target.mTvHome = null;
    target.mLlHome = null;
    target.mIvMsg = null;
    target.mTvMsg = null;
    target.mLlMsg = null;
    target.mIvFriend = null;
    target.mTvFriend = null;
    target.mLlFriend = null;
    target.mIvMy = null;
    target.mTvMy = null;
    target.mLlMy = null;
    target.mAllUnreadNumber = null;

    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llFriendView.setOnClickListener(null);
    llFriendView = null;
    llMyView.setOnClickListener(null);
    llMyView = null;
  }
}
