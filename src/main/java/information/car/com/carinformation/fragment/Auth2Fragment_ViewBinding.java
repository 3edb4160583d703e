package information.car.com.carinformation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import information.car.com.carinformation.R;

/**
 * Binds the views and click handlers of Auth2Fragment; each clickable view is kept so unbind can
 * detach its listener.
 */
public class Auth2Fragment_ViewBinding implements Unbinder {
  private Auth2Fragment target;

  private View companyIconView;
  private View okView;
  private View backView;
  private View xieyiView;

  @UiThread
  public Auth2Fragment_ViewBinding(Auth2Fragment target) {
    // Default source is the window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Auth2Fragment_ViewBinding(final Auth2Fragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.company_icon, "field 'mCompanyIcon' and method 'onClick'");
    target.mCompanyIcon = Utils.castView(view, R.id.company_icon, "field 'mCompanyIcon'", ImageView.class);
    companyIconView = view;
    // DebouncingOnClickListener drops taps arriving right after another, limiting double submits
    // and double launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtCompanyId = Utils.findRequiredViewAsType(source, R.id.et_company_id, "field 'mEtCompanyId'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mEtIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onClick'");
    target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mError = Utils.findRequiredViewAsType(source, R.id.error, "field 'mError'", TextView.class);
    target.mCheckYes = Utils.findRequiredViewAsType(source, R.id.check_yes, "field 'mCheckYes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.xieyi, "field 'mXieyi' and method 'onClick'");
    target.mXieyi = Utils.castView(view, R.id.xieyi, "field 'mXieyi'", TextView.class);
    xieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlXieyi = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'mLlXieyi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Auth2Fragment target = this.target;
    // Unbinding twice is an error; the target is cleared first so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyIcon = null;
    target.mEtCompanyName = null;
    target.mEtCompanyId = null;
    target.mEtName = null;
    target.mEtIdcard = null;
    target.mOk = null;
    target.mBack = null;
    target.mError = null;
    target.mCheckYes = null;
    target.mXieyi = null;
    target.mLlXieyi = null;

    // Listeners are removed so the detached views no longer reference the Activity.
    companyIconView.setOnClickListener(null);
    companyIconView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;
    xieyiView.setOnClickListener(null);
    xieyiView = null;
  }
}
