/*
 * Shows recommended groups in a four-column grid, fetched page by page. pageIndex and listData are
 * shared between the pull-to-refresh callbacks and initData. Refresh resets the page to 1,
 * load-more advances it, and initData then requests that page. Page 1 replaces the list and
 * decides whether the empty image shows, while later pages are appended. The adapter was given
 * listData itself and is told to redraw.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.adapter.HomeDanwoAdapter;
import information.car.com.carinformation.model.HomeRecommendResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 更多组团：推荐组团分页网格，下拉刷新、上拉加载
 */
public class GroupMoreListActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.group_listview)
    RecyclerView mGroupListview;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;

    /**
     * Holds the same listData object, so changes to listData appear after notifyDataSetChanged
     * without setting a new adapter.
     */
    HomeDanwoAdapter homeDanwoAdapter = null;

    /**
     * Page numbers start at 1 and are sent with each request; pageSize asks for 10 items per page.
     */
    int pageIndex = 1;
    int pageSize = 10;
    List<HomeRecommendResult.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_more_list);
        ButterKnife.bind(this);
        // With 4 columns, a full page of 10 fills two rows and half of a third.
        mGroupListview.setLayoutManager(new GridLayoutManager(this, 4));
        homeDanwoAdapter = new HomeDanwoAdapter(this, listData);
        mGroupListview.setAdapter(homeDanwoAdapter);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Posted with zero delay so it runs on a later turn of the main looper. The
                // refresh indicator is closed before the request starts, not when it ends.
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
                // Waits 1000 ms, then closes the load-more indicator and asks for the next page.
                // For example, page 1 becomes 2 and, with pageSize 10, items 11 to 20 are
                // appended.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        pageIndex = pageIndex + 1;
                        initData();
                    }
                }, 1000);
            }
        });
        initData();
    }

    private void initData() {
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().GroupRecommend(HelpUtils.getId(this), pageSize, pageIndex, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<HomeRecommendResult>() {
                    @Override
                    public void onNext(HomeRecommendResult result) {
                        if (result.getState() == 0) {
                            // Only page 1 clears the old items and sets the empty image. An empty
                            // later page adds nothing and leaves the image as page 1 set it.
                            if (1 == pageIndex) {
                                listData.clear();
                                mNoDetails.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                            }
                            listData.addAll(result.getData());
                            homeDanwoAdapter.notifyDataSetChanged();
                        } else {
                            // The state code is shown before the message, joined by "===".
                            Toast.makeText(GroupMoreListActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(GroupMoreListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
