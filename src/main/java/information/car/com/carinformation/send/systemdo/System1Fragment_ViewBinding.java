package information.car.com.carinformation.send.systemdo;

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
 * Looks up the three views by id when the fragment is bound and nulls them again on unbind.
 */
public class System1Fragment_ViewBinding implements Unbinder {
  private System1Fragment target;

  @UiThread
  public System1Fragment_ViewBinding(System1Fragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", RecyclerView.class);
    target.mNoDetails = Utils.findRequiredViewAsType(source, R.id.no_details, "field 'mNoDetails'", ImageView.class);
    // The description string only appears in the error message thrown when the view is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'p'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    System1Fragment target = this.target;
    // Unbinding a second time throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mNoDetails = null;
    target.refreshLayout = null;
  }
}
