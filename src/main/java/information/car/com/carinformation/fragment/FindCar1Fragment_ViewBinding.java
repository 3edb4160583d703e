package information.car.com.carinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yyydjk.library.DropDownMenu;

import information.car.com.carinformation.R;

/**
 * Binds only mDropDownMenu; the other views are found by hand in init().
 */
public class FindCar1Fragment_ViewBinding implements Unbinder {
  private FindCar1Fragment target;

  @UiThread
  public FindCar1Fragment_ViewBinding(FindCar1Fragment target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCar1Fragment target = this.target;
    // A second unbind is an error, so the fragment calls unbind only once per view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
