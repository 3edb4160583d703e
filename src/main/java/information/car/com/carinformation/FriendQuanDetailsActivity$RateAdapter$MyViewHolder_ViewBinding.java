package information.car.com.carinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import information.car.com.carinformation.view.RoundImageView;

/**
 * Binds the four views of a comment row; each is required, so a layout missing any of these ids
 * fails while the holder is being built.
 */
public class FriendQuanDetailsActivity$RateAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FriendQuanDetailsActivity.RateAdapter.MyViewHolder target;

  @UiThread
  public FriendQuanDetailsActivity$RateAdapter$MyViewHolder_ViewBinding(
      FriendQuanDetailsActivity.RateAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.rate_icon = Utils.findRequiredViewAsType(source, R.id.rate_icon, "field 'rate_icon'", RoundImageView.class);
    target.rate_name = Utils.findRequiredViewAsType(source, R.id.rate_name, "field 'rate_name'", TextView.class);
    target.rate_time = Utils.findRequiredViewAsType(source, R.id.rate_time, "field 'rate_time'", TextView.class);
    target.rate_content = Utils.findRequiredViewAsType(source, R.id.rate_content, "field 'rate_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendQuanDetailsActivity.RateAdapter.MyViewHolder target = this.target;
    // unbind clears the target first, so calling it again throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rate_icon = null;
    target.rate_name = null;
    target.rate_time = null;
    target.rate_content = null;
  }
}
