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

/**
 * Binds the activity's views and tab click handlers. unbind() undoes exactly what the constructor
 * set.
 */
public class CarResourcesHomeActivity_ViewBinding implements Unbinder {
  private CarResourcesHomeActivity target;

  private View view2131689801;

  private View view2131689807;

  private View view2131689804;

  private View view2131689810;

  private View view2131689798;

  /**
   * Uses the window's decor view as the lookup root, so it only works after setContentView has
   * run.
   */
  @UiThread
  public CarResourcesHomeActivity_ViewBinding(CarResourcesHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarResourcesHomeActivity_ViewBinding(final CarResourcesHomeActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups fail at bind time if an id is absent from the layout or has a
    // different type. The error message carries the quoted field name.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mIvCarResource = Utils.findRequiredViewAsType(source, R.id.iv_car_resource, "field 'mIvCarResource'", ImageView.class);
    target.mTvCarResource = Utils.findRequiredViewAsType(source, R.id.tv_car_resource, "field 'mTvCarResource'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_resource, "field 'mLlCarResource' and method 'onClick'");
    target.mLlCarResource = Utils.castView(view, R.id.ll_car_resource, "field 'mLlCarResource'", LinearLayout.class);
    // Each clickable view is kept in a field so unbind() can detach its listener.
    view2131689801 = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap on a tab runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvFindCar = Utils.findRequiredViewAsType(source, R.id.iv_find_car, "field 'mIvFindCar'", ImageView.class);
    target.mTvFindCar = Utils.findRequiredViewAsType(source, R.id.tv_find_car, "field 'mTvFindCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_find_car, "field 'mLlFindCar' and method 'onClick'");
    target.mLlFindCar = Utils.castView(view, R.id.ll_find_car, "field 'mLlFindCar'", LinearLayout.class);
    view2131689807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send, "field 'mLlSend' and method 'onClick'");
    target.mLlSend = Utils.castView(view, R.id.ll_send, "field 'mLlSend'", LinearLayout.class);
    view2131689804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvLogistics = Utils.findRequiredViewAsType(source, R.id.iv_logistics, "field 'mIvLogistics'", ImageView.class);
    target.mTvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'mTvLogistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_logistics, "field 'mLlLogistics' and method 'onClick'");
    target.mLlLogistics = Utils.castView(view, R.id.ll_logistics, "field 'mLlLogistics'", LinearLayout.class);
    view2131689810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvCarHome = Utils.findRequiredViewAsType(source, R.id.iv_car_home, "field 'mIvCarHome'", ImageView.class);
    target.mTvCarHome = Utils.findRequiredViewAsType(source, R.id.tv_car_home, "field 'mTvCarHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_car_home, "field 'mLlCarHome' and method 'onClick'");
    target.mLlCarHome = Utils.castView(view, R.id.ll_car_home, "field 'mLlCarHome'", LinearLayout.class);
    view2131689798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarResourcesHomeActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mIvCarResource = null;
    target.mTvCarResource = null;
    target.mLlCarResource = null;
    target.mIvFindCar = null;
    target.mTvFindCar = null;
    target.mLlFindCar = null;
    target.mIvSend = null;
    target.mTvSend = null;
    target.mLlSend = null;
    target.mIvLogistics = null;
    target.mTvLogistics = null;
    target.mLlLogistics = null;
    target.mIvCarHome = null;
    target.mTvCarHome = null;
    target.mLlCarHome = null;

    // Detaching the listeners drops their references to the activity, which each listener holds
    // through target.
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689807.setOnClickListener(null);
    view2131689807 = null;
    view2131689804.setOnClickListener(null);
    view2131689804 = null;
    view2131689810.setOnClickListener(null);
    view2131689810 = null;
    view2131689798.setOnClickListener(null);
    view2131689798 = null;
  }
}
