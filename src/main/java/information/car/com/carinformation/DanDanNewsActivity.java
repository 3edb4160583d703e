/*
 * Shows news as scrollable category tabs above one paged list. initMenu loads the categories and
 * adds a tab for each one. Adding the first tab selects it, and a tab selection sets typeId,
 * resets to page 1 and calls initData. Pulling down reloads page 1, and pulling up moves to the
 * next page and appends it. Two parallel lists back the list view: newsList holds the beans used
 * on click, and listData holds the title/time rows that the SimpleAdapter displays. Tapping a row
 * opens WebDetailsActivity with the news title and INFODETAILS followed by the id.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.model.NewsMenuResult;
import information.car.com.carinformation.model.NewsResult;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 资讯：分类标签，每类一个分页列表，点开资讯详情
 */
public class DanDanNewsActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.mTb)
    TabLayout mTb;
    @BindView(R.id.news_listview)
    ListView mNewsListview;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;

    /**
     * 1-based page number, read in onNext to choose between replacing and appending.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Empty until the first tab is selected.
     */
    String typeId = "";
    /**
     * Indexed by tab position, since the tabs are added in this list's order.
     */
    List<NewsMenuResult.DataBean> menuList = new ArrayList<>();
    /**
     * Kept in step with listData, one bean per displayed row, so a row position is also an index
     * here.
     */
    List<NewsResult.DataBean> newsList = new ArrayList<>();
    List<Map<String, String>> listData = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_dan_news);
        ButterKnife.bind(this);
        // The adapter holds a reference to listData, so rows must be changed in place, followed by
        // notifyDataSetChanged. Each row's "title" goes to text1 and its "time" to text2.
        adapter = new SimpleAdapter(this, listData, android.R.layout.simple_list_item_2,
                new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        mNewsListview.setAdapter(adapter);
        mNewsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DanDanNewsActivity.this, WebDetailsActivity.class);
                intent.putExtra("title", newsList.get(position).getTitle());
                intent.putExtra("url", Constant.INFODETAILS + newsList.get(position).getId());
                startActivity(intent);
            }
        });
        mTb.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Adding the first tab selects it, which loads its list.
        mTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab change starts again at page 1 for the new category, so onNext clears
                // the old category's rows.
                typeId = menuList.get(tab.getPosition()).getId();
                pageIndex = 1;
                initData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Even with a zero delay, the reload is posted to run after the refresh callback
                // returns, not during it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Resetting to page 1 makes the response replace the list instead of
                        // appending to it.
                        pageIndex = 1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // The next page is requested one second after the pull-up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        // The page number moves forward before the request is sent. For example,
                        // if page 2 is showing, a pull-up requests page 3.
                        pageIndex = pageIndex + 1;
                        initData();
                    }
                }, 1000);
            }
        });
        initMenu();
    }

    private void initMenu() {
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().HeadlinesType(HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<NewsMenuResult>() {
                    @Override
                    public void onNext(NewsMenuResult result) {
                        if (result.getState() == 0) {
                            // menuList has to be filled before any addTab call. Adding the first
                            // tab fires onTabSelected, which calls menuList.get(position).
                            menuList.clear();
                            menuList.addAll(result.getData());
                            for (NewsMenuResult.DataBean bean : menuList) {
                                mTb.addTab(mTb.newTab().setText(bean.getName()));
                            }
                        } else {
                            Toast.makeText(DanDanNewsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(DanDanNewsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initData() {
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().HeadlinesList(HelpUtils.getId(this), typeId, pageIndex, pageSize, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult result) {
                        if (result.getState() == 0) {
                            // Page 1 replaces both lists and decides whether the empty-state image
                            // is shown. Later pages only append and leave that image alone; for
                            // example, an empty page 3 still shows the page 1 rows with no
                            // placeholder.
                            if (1 == pageIndex) {
                                newsList.clear();
                                listData.clear();
                                mNoDetails.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                            }
                            // The bean and its display row are added together, which keeps
                            // newsList and listData the same length and order.
                            for (NewsResult.DataBean bean : result.getData()) {
                                newsList.add(bean);
                                Map<String, String> row = new HashMap<>();
                                row.put("title", bean.getTitle());
                                // createTime is shown exactly as the server sends it.
                                row.put("time", bean.getCreateTime());
                                listData.add(row);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(DanDanNewsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(DanDanNewsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
