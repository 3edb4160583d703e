package information.car.com.carinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.R;

/**
 * Binds the three views of Bus1Fragment and routes clicks on the empty image to its onClick.
 */
public class Bus1Fragment_ViewBinding implements Unbinder {
  private Bus1Fragment target;

  private View noDetailsView;

  @UiThread
  public Bus1Fragment_ViewBinding(final Bus1Fragment target, View source) {
    this.target = target;

    View view;
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.no_details, "field 'mNoDetails' and method 'onClick'");
    target.mNoDetails = Utils.castView(view, R.id.no_details, "field 'mNoDetails'", ImageView.class);
    noDetailsView = view;
    // Debounced so that rapid repeated taps trigger onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'p'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Bus1Fragment target = this.target;
    // Throws on a second unbind because target was cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mNoDetails = null;
    target.refreshLayout = null;

    // Listener removed so the view no longer holds this binding and, through it, the fragment.
    noDetailsView.setOnClickListener(null);
    noDetailsView = null;
  }
}
