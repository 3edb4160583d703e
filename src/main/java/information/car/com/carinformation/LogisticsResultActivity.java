/*
 * Shows a paged list of logistics entries that match three strings passed in the starting Intent.
 * Each page comes from HttpServiceClient.SearchLogistics, runs on an RxJava io thread and is
 * delivered on the main thread. The pull-to-refresh callbacks and initData share pageIndex:
 * refresh sets it to 1 and load-more adds one, then initData's handler clears listData only for
 * page 1 and otherwise appends. LogisticsAdapter reads listData directly, so notifyDataSetChanged
 * after each change keeps the RecyclerView in step. Tapping a row's phone text opens the dialer
 * with that number.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.LogisticsResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 物流搜索结果：按始发地、目的地、车型分页查询
 */
public class LogisticsResultActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.tv_shifadi)
    TextView mTvShifadi;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.tv_mudidi)
    TextView mTvMudidi;
    @BindView(R.id.tv_car_name)
    TextView mTvCarName;
    @BindView(R.id.logistics_listview)
    RecyclerView mLogisticsListview;
    @BindView(R.id.no_details)
    ImageView mNoDetails;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Current page, counted from 1. Page 1 is what makes initData clear the old rows and decide
     * the empty-state image. Each request asks for pageSize rows.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Filter values are read once from the Intent extras in onCreate and sent unchanged with every
     * page request. An absent extra leaves its field null.
     */
    String shifadi, mudidi, carname;
    /**
     * Backing list shared with LogisticsAdapter. It grows by one server page per successful
     * load-more and is emptied and refilled when page 1 returns.
     */
    List<LogisticsResult.DataBean> listData = new ArrayList<>();
    LogisticsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_result);
        ButterKnife.bind(this);
        shifadi = getIntent().getStringExtra("shifadi");
        mudidi = getIntent().getStringExtra("mudidi");
        carname = getIntent().getStringExtra("carname");
        mTvShifadi.setText(shifadi);
        mTvMudidi.setText(mudidi);
        mTvCarName.setText(carname);
        mLogisticsListview.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new LogisticsAdapter();
        mLogisticsListview.setAdapter(adapter);
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The zero-delay post runs the reset on a later turn of the main looper, not
                // inside the callback. finishRefresh runs before the request, so the spinner
                // closes without waiting for data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                        // Resetting to 1 before initData makes onNext clear the old rows instead
                        // of appending the first page after them.
                        pageIndex = 1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // Load-more waits 1000 ms and then advances the page. Example: after the first
                // load pageIndex is 1, so one pull-up requests page 2 and appends its rows after
                // the first 10.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                        pageIndex = pageIndex + 1;
                        initData();
                    }
                }, 1000);
            }
        });
        // First load runs with pageIndex 1, so the empty-state image is set from this response.
        initData();
    }

    private void initData() {
        // The same time string goes both into getSignature and as its own parameter, so the
        // signature matches the time sent. A fresh one is taken for every request.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().SearchLogistics(pageIndex, pageSize, HelpUtils.getId(this), shifadi, mudidi, carname, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LogisticsResult>() {
                    @Override
                    public void onNext(LogisticsResult result) {
                        // State 0 counts as success. Any other state shows the state and message
                        // joined by "===" and leaves the list as it was.
                        if (result.getState() == 0) {
                            if (1 == pageIndex) {
                                listData.clear();
                                // The empty-state image is only updated on page 1. An empty later
                                // page leaves both the current rows and the image as they are.
                                mNoDetails.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                            }
                            listData.addAll(result.getData());
                            // A full notify rebinds every visible row, covering both the
                            // clear-and-fill case and the append case.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(LogisticsResultActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parsing failures only show the throwable's message. listData
                        // is untouched and pageIndex keeps whatever value it was given before the
                        // call.
                        Toast.makeText(LogisticsResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Keeps no list of its own. It reads the activity's listData by position, so its count and
     * rows follow that list after each notify.
     */
    class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false gives the item the RecyclerView's
            // layout params without adding it to the parent here.
            return new MyViewHolder(LayoutInflater.from(LogisticsResultActivity.this).inflate(R.layout.item_logistics, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final LogisticsResult.DataBean bean = listData.get(position);
            // Example: start A, end B and car type C show as "A → B  C".
            holder.line.setText(bean.getStartLocation() + " → " + bean.getEndLocation() + "  " + bean.getCarType());
            // Only an empty-string company name falls back to the user name. A null company name
            // is not equal to "" and is passed through as is.
            holder.name.setText("".equals(bean.getCompanyName()) ? bean.getUserName() : bean.getCompanyName());
            holder.phone.setText(bean.getPhone());
            // A new listener is set on every bind and captures this position's bean. A recycled
            // holder therefore dials the number of the row it now shows.
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still starts the call. No call permission is involved.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
                }
            });
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.line)
            TextView line;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.phone)
            TextView phone;

            MyViewHolder(View itemView) {
                super(itemView);
                // Binds the three views inside this item view rather than in the activity.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
