/*
 * Shows the user's recharge records as a paged RecyclerView list with pull-to-refresh and
 * load-more. initData requests one page for pageIndex and pageSize. A page-1 success replaces
 * listData and later pages append to it. PayDetailsAdapter holds that same list and is notified
 * after each success. A failed request or an error rolls back a load-more's increment, so
 * pageIndex never moves past the last page that loaded.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.adapter.PayDetailsAdapter;
import information.car.com.carinformation.model.PayDetailsResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PayDetailsActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.paydetails_listview)
    RecyclerView mPaydetailsListview;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;

    PayDetailsAdapter payDetailsAdapter = null;

    /**
     * 1-based page number. Refresh sets it to 1, load-more adds one, and a failure after load-more
     * takes one back off.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Backing list shared by reference with PayDetailsAdapter.
     */
    List<PayDetailsResult.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_details);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red));

        initView();

        initData();

        //加载框
        HelpUtils.loading(this);

    }


    private void initData() {
        String timestamp = HelpUtils.getTime();
        // The request is signed with a fresh timestamp that is also sent as its own parameter. It
        // runs on the IO scheduler, and results arrive on the main thread where views are touched.
        HttpServiceClient.getInstance().RechargeRecord(HelpUtils.getId(this), pageIndex, pageSize, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PayDetailsResult>() {
                    @Override
                    public void onNext(PayDetailsResult result) {
                        if (result.getState() == 0) {

                            // Clearing happens only inside the success branch, so a failed refresh
                            // keeps the rows already shown.
                            if (1 == pageIndex) {
                                listData.clear();

                                if (result.getData().size() == 0) {
                                    mNoDetails.setVisibility(View.VISIBLE);
                                } else {
                                    mNoDetails.setVisibility(View.GONE);
                                }
                            }
                            for (int i = 0; i < result.getData().size(); i++) {
                                listData.add(result.getData().get(i));
                            }
                            //通知数据刷新
                            payDetailsAdapter.notifyDataSetChanged();

                        } else {
                            // A failed load-more is undone, so the next one asks for the same page.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                            Toast.makeText(PayDetailsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        //关闭加载框
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rollback as for a non-zero state: if load-more raised pageIndex
                        // from 2 to 3 and the call fails, it goes back to 2.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(PayDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        //关闭加载框
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        // The RecyclerView needs a layout manager before it can lay out any rows.
        mPaydetailsListview.setLayoutManager(new FullyLinearLayoutManager(this));
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageIndex = 1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // The indicator stops after 1500 ms, while the next page is requested after 1000
                // ms, so the fetch starts while the indicator is still showing.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 1500);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载更多
                        pageIndex = pageIndex + 1;
                        initData();
                    }
                }, 1000);

            }
        });

        // The adapter is given listData itself, so initData only has to add rows and notify it.
        payDetailsAdapter = new PayDetailsAdapter(this, listData);
        mPaydetailsListview.setAdapter(payDetailsAdapter);
    }


    /**
     * pay_details_action has no case in the switch, so clicks on it fall to default and do nothing.
     */
    @OnClick({R.id.back, R.id.pay_details_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            default:
                break;
        }
    }
}
