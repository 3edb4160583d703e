package information.car.com.carinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.R;

/**
 * Binds only the fields; unlike the Bus1Fragment binding, no click listener is attached to the
 * empty image.
 */
public class Bus2Fragment_ViewBinding implements Unbinder {
  private Bus2Fragment target;

  @UiThread
  public Bus2Fragment_ViewBinding(Bus2Fragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", RecyclerView.class);
    target.mNoDetails = Utils.findRequiredViewAsType(source, R.id.no_details, "field 'mNoDetails'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'p'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Bus2Fragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment drops its view references once its view is destroyed.
    target.mListview = null;
    target.mNoDetails = null;
    target.refreshLayout = null;
  }
}
