package information.car.com.carinformation.send.channelsend;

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
 * Binds Channel1Fragment's views and clears them again on unbind; each view is required, so a
 * missing id fails when binding.
 */
public class Channel1Fragment_ViewBinding implements Unbinder {
  private Channel1Fragment target;

  @UiThread
  public Channel1Fragment_ViewBinding(Channel1Fragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", RecyclerView.class);
    target.mNoDetails = Utils.findRequiredViewAsType(source, R.id.no_details, "field 'mNoDetails'", ImageView.class);
    // The description text "field 'p'" is used only in the error message when the view is missing.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'p'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Channel1Fragment target = this.target;
    // A second unbind throws, so it must be called only once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mNoDetails = null;
    target.pullRefreshLayout = null;
  }
}
