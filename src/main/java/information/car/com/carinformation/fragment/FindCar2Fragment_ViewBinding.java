package information.car.com.carinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yyydjk.library.DropDownMenu;

import information.car.com.carinformation.R;

/**
 * Clears the bound DropDownMenu reference when the fragment's view is destroyed.
 */
public class FindCar2Fragment_ViewBinding implements Unbinder {
  private FindCar2Fragment target;

  @UiThread
  public FindCar2Fragment_ViewBinding(FindCar2Fragment target, View source) {
    this.target = target;

    // Throws if the layout has no dropDownMenu view of type DropDownMenu.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCar2Fragment target = this.target;
    // Calling unbind twice throws, which is why onDestroyView unbinds only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
