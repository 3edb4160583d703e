package information.car.com.carinformation.send.channelsend;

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
 * Binds Channel2Fragment's views and routes taps on the empty image to its onClick.
 */
public class Channel2Fragment_ViewBinding implements Unbinder {
  private Channel2Fragment target;

  private View noDetailsView;

  @UiThread
  public Channel2Fragment_ViewBinding(final Channel2Fragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", RecyclerView.class);
    // The no_details view is needed both as the mNoDetails field and for the click handler, so it
    // is looked up once.
    View view = Utils.findRequiredView(source, R.id.no_details, "field 'mNoDetails' and method 'onClick'");
    target.mNoDetails = Utils.castView(view, R.id.no_details, "field 'mNoDetails'", ImageView.class);
    // Keeps the view so that unbind can detach its listener after target.mNoDetails has been set
    // to null.
    noDetailsView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'p'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Channel2Fragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
    target.mNoDetails = null;
    target.pullRefreshLayout = null;

    // Removing the listener stops the view from holding on to the fragment once the bindings are
    // cleared.
    noDetailsView.setOnClickListener(null);
    noDetailsView = null;
  }
}
