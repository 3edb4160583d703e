package information.car.com.carinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds ImgAdapter.MyViewHolder's draweeView; a missing view with that id throws when the holder
 * is created.
 */
public class FriendQuanDetailsActivity$ImgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FriendQuanDetailsActivity.ImgAdapter.MyViewHolder target;

  @UiThread
  public FriendQuanDetailsActivity$ImgAdapter$MyViewHolder_ViewBinding(
      FriendQuanDetailsActivity.ImgAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.draweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'draweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendQuanDetailsActivity.ImgAdapter.MyViewHolder target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
  }
}
