/*
 * Shows the user's notices as a paged two-line list fetched from HttpServiceClient.Message. The
 * pull-to-refresh callbacks share pageIndex with initData: they reset it to 1 or add one, and
 * initData's handler clears the rows only for page 1 and otherwise appends. Each server item
 * becomes a map with "title" and "content" keys, which the SimpleAdapter places into text1 and
 * text2 of the two-line layout. The adapter reads listData itself, so notifyDataSetChanged after
 * each change redraws the list.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.NoticeResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 消息通知：分页列表，下拉刷新、上拉加载
 */
public class NoticeActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.notice_listview)
    ListView mNoticeListview;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;

    /**
     * Current page, counted from 1. Page 1 triggers the clear and the empty-state check in
     * initData.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Rows as key-value maps. Their keys must match the from-array given to the SimpleAdapter, or
     * that line shows empty text.
     */
    List<Map<String, String>> listData = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // The SimpleAdapter keeps a reference to listData itself, so later adds and clears appear
        // once notifyDataSetChanged is called.
        adapter = new SimpleAdapter(this, listData, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        mNoticeListview.setAdapter(adapter);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The zero-delay post runs the reset on a later turn of the main looper. The
                // spinner is closed before the new request goes out.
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
                // Load-more waits 1000 ms and then asks for the next page. Example: with pageIndex
                // 2 it requests page 3 and appends up to 10 more rows.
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
        // One timestamp feeds both the signature and the timestamp parameter, so the two match.
        String timestamp = HelpUtils.getTime();
        HttpServiceClient.getInstance().Message(HelpUtils.getId(this), pageIndex, pageSize, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<NoticeResult>() {
                    @Override
                    public void onNext(NoticeResult result) {
                        if (result.getState() == 0) {
                            if (1 == pageIndex) {
                                listData.clear();
                                // The empty-state image depends only on page 1. An empty later
                                // page leaves the rows and the image as they are.
                                mNoDetails.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                            }
                            for (NoticeResult.DataBean bean : result.getData()) {
                                Map<String, String> row = new HashMap<>();
                                row.put("title", bean.getTitle());
                                // Example: create time T and content C give the second line "T
                                // C", with the time first.
                                row.put("content", bean.getCreateTime() + "  " + bean.getContent());
                                listData.add(row);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero state leaves the rows unchanged and shows the state and
                            // message joined by "===".
                            Toast.makeText(NoticeActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(NoticeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
