/*
 * Shows the signed-in user's followed listings as a paged list with pull-to-refresh and load-more,
 * and lets each row dial the poster, open a detail screen or remove the follow. initData fetches
 * one page for the current pageIndex and pageSize. A page-1 response replaces listData and later
 * pages append to it. The nested adapter holds that same list object, so notifyDataSetChanged
 * redraws what was fetched. Removing a follow goes back to the activity through the static
 * getInstence field, which resets paging to 1 and reloads. onCreate must bind views and build the
 * adapter before the first fetch, because the response handler touches both.
 */
package information.car.com.carinformation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.model.MyFollowResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Fav;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.swp.SwipeListView;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyFollowActivity extends SwipeBackActivity {


    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;
    @BindView(R.id.listview)
    SwipeListView mListview;
    /**
     * Created in initView during onCreate. onResume treats a non-null adapter as the sign that
     * views and the list are ready to reload.
     */
    FollowAdapter followAdapter = null;

    /**
     * 1-based page number sent with each request. It is reset to 1 on refresh, on resume and after
     * a successful unfollow, and raised by one per load-more. For example, after two load-mores it
     * is 3, so the request asks for page 3 of 10 rows.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Backing list shared by reference with FollowAdapter. It is cleared only when a response
     * arrives while pageIndex is 1.
     */
    List<MyFollowResult.DataBean> listData = new ArrayList<>();
    /**
     * Set in onCreate to the latest created instance. The adapter's unfollow callback uses it to
     * reset paging and reload the list.
     */
    public  static MyFollowActivity getInstence = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the foreground, so follows removed or
        // changed elsewhere show up. The check skips this only if initView has not run yet.
        if (followAdapter != null) {
            pageIndex = 1;
            initData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);
        getInstence=this;

        initView();
        initData();

        //加载框
        HelpUtils.loading(this);

    }


    public void initData() {
        // One timestamp is used both inside the signature and as its own parameter, so the two
        // values must come from the same getTime call.
        String timestamp = HelpUtils.getTime();
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // which the callbacks need because they touch views and the adapter.
        HttpServiceClient.getInstance().FollowList(HelpUtils.getId(this), pageIndex, pageSize, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MyFollowResult>() {
                    @Override
                    public void onNext(MyFollowResult result) {
                        // Page 1 means replace: the list is cleared here, before the state check,
                        // and the empty-state image follows the size of this page's data.
                        if (1 == pageIndex) {
                            listData.clear();

                            if (result.getData().size() == 0) {
                                mNoDetails.setVisibility(View.VISIBLE);
                            } else {
                                mNoDetails.setVisibility(View.GONE);
                            }
                        }

                        // State 0 is success. Rows are appended in server order, so page N lands
                        // after the rows already shown.
                        if (result.getState() == 0) {
                            for (int i = 0; i < result.getData().size(); i++) {
                                listData.add(result.getData().get(i));
                            }
                            //通知数据刷新
                            followAdapter.notifyDataSetChanged();
                        } else {
                            // Non-zero states show the numeric state and the server message joined
                            // by "===".
                            Toast.makeText(MyFollowActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        //关闭加载框
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the exception message. pageIndex is
                        // left as it is.
                        Toast.makeText(MyFollowActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        //关闭加载框
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A zero delay defers the reload to the next main-loop pass, after the refresh
                // callback has returned. The indicator is dismissed before the reload starts.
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
                // Both runnables are posted with 1500 ms on the main looper, so they run in
                // posting order: first the load-more indicator stops, then the next page is
                // requested.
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
                }, 1500);
            }
        });

        // The adapter is given listData itself, so later additions only need a
        // notifyDataSetChanged call.
        followAdapter = new FollowAdapter(this, listData);
        mListview.setAdapter(followAdapter);
    }



    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * List adapter over the activity's listData. Each row shows the title, details and creation
     * time and has four click targets. Listeners are set again on every getView call, so a
     * recycled row always acts on its current position.
     */
    public static class FollowAdapter extends BaseAdapter {

        /**
         * Static, so every adapter instance shares the context passed to the most recent
         * constructor. It is used to inflate rows, start activities and show toasts.
         */
        public static Context c;
        List<MyFollowResult.DataBean> listData = new ArrayList<>();

        /**
         * Keeps the caller's list object instead of copying it. Changes the activity makes show up
         * once the adapter is notified.
         */
        public FollowAdapter(Context contexts, List<MyFollowResult.DataBean> dataBeanList) {
            c = contexts;
            listData = dataBeanList;
        }


        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;

            // Rows are inflated only when there is no view to recycle. Otherwise the Holder stored
            // in the view's tag is reused, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(c).inflate(R.layout.item_follow, parent, false);

                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.title.setText(listData.get(position).getTitle());
            holder.details.setText(listData.get(position).getDetails());
            holder.creat_time.setText(listData.get(position).getCreateTime());

            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //隐式意图调回拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listData.get(position).getPhone()));
                    // NEW_TASK lets startActivity work even when c is not an Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(intent);

                }
            });

            holder.diss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消关注
                    cancelFollow(listData.get(position).getId());

                    notifyDataSetInvalidated();
                }
            });

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "0" opens the resource detail screen with the id as "sid". Any other
                    // type, including null, opens the system vehicle detail screen with the id as
                    // "id".
                    if ("0".equals(listData.get(position).getType())) {
                        //跳转到资源详情
                        Intent intent = new Intent(c, CarResourseDetailsActivity.class);
                        intent.putExtra("sid", listData.get(position).getId());
                        c.startActivity(intent);
                    } else {
                        //跳转到系统车辆详情
                        Intent intent = new Intent(c, SystemDetailsActivity.class);
                        intent.putExtra("id", listData.get(position).getId());
                        c.startActivity(intent);
                    }

                }
            });

            holder.msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //发布者是自己不能与自己聊天
                    if (HelpUtils.isLogin(c)) {
                        if (listData.get(position).getCreatePhone() != null && !"".equals(listData.get(position).getCreatePhone())) {
                            if (listData.get(position).getCreatePhone().equals(HelpUtils.getUserName(c))) {
                                Toast.makeText(c, "不能与自己聊天", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(c, "对方Im账号，CreatePhone参数返回空", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Intent intent = new Intent(c, PhoneLoginAActivity.class);
                        c.startActivity(intent);
                    }

                }
            });


            return convertView;
        }

        /**
         * Builds a signed JSON body from the user id and the followed item's id, then posts it
         * through AddFollow. On state 0 the activity's list reloads from page 1 through
         * getInstence; other states and errors show a toast.
         */
        private void cancelFollow(String Id) {


            String timestamp = HelpUtils.getTime();
            String sign = HelpUtils.getSignature(timestamp);
            Fav mFav = new Fav();
            mFav.setSignature(sign);
            mFav.setTimestamp(timestamp);
            mFav.setNonce(TApplication.RANDOM);
            mFav.setUid(HelpUtils.getId(c));
            mFav.setSourceid(Id);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String postInfoStr = gson.toJson(mFav);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
            HttpServiceClient.getInstance().AddFollow(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (result.getState() == 0) {
                                //刷新数据
                                getInstence.pageIndex = 1;
                                getInstence.initData();
                            } else {
                                Toast.makeText(c, result.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }


        /**
         * Caches a row's child views. rootView is the layout with id main, which takes the
         * whole-row click.
         */
        class Holder {
            private TextView title;
            private TextView details;
            private TextView phone;
            private TextView msg;
            private TextView creat_time;
            private TextView diss;
            private RelativeLayout rootView;

            Holder(View main) {
                title = (TextView) main.findViewById(R.id.title);
                details = (TextView) main.findViewById(R.id.details);
                phone = (TextView) main.findViewById(R.id.phone);
                msg = (TextView) main.findViewById(R.id.msg);
                creat_time = (TextView) main.findViewById(R.id.creat_time);
                diss = (TextView) main.findViewById(R.id.diss);
                rootView = (RelativeLayout) main.findViewById(R.id.main);
            }
        }

    }

}
