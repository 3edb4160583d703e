package information.car.com.carinformation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

public class LogisticsResultActivity_ViewBinding implements Unbinder {
  private LogisticsResultActivity target;

  private View backView;

  @UiThread
  public LogisticsResultActivity_ViewBinding(LogisticsResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsResultActivity_ViewBinding(final LogisticsResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvShifadi = Utils.findRequiredViewAsType(source, R.id.tv_shifadi, "field 'mTvShifadi'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mTvMudidi = Utils.findRequiredViewAsType(source, R.id.tv_mudidi, "field 'mTvMudidi'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'mTvCarName'", TextView.class);
    target.mLogisticsListview = Utils.findRequiredViewAsType(source, R.id.logistics_listview, "field 'mLogisticsListview'", RecyclerView.class);
    target.mNoDetails = Utils.findRequiredViewAsType(source, R.id.no_details, "field 'mNoDetails'", ImageView.class);
    target.p = Utils.findRequiredViewAsType(source, R.id.activity_scrollview, "field 'p'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvShifadi = null;
    target.mIcon = null;
    target.mTvMudidi = null;
    target.mTvCarName = null;
    target.mLogisticsListview = null;
    target.mNoDetails = null;
    target.p = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
