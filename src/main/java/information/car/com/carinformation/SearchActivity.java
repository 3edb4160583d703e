/*
 * Runs a two-stage keyword search. The search button asks the server which categories match and
 * makes one tab per category; selecting a tab loads that category's results page by page into a
 * single list. Tabs and typeList share positions, type holds the selected category, and find,
 * pageIndex and pageSize feed every page request, so pull-to-refresh and load-more only change
 * pageIndex and reload. Rows are flat string maps built by row and merged by show. A tap either
 * opens the row's detail page or, for a priced row, goes through a payment dialog and, if the
 * balance is short, a top-up prompt. Each request is signed with a timestamp, its signature and a
 * nonce, runs on the IO scheduler and reports back on the main thread.
 */
package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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

import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.model.SearchCarResult;
import information.car.com.carinformation.model.SearchOneModel;
import information.car.com.carinformation.model.SearchResult;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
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
 * 搜索：关键字命中的分类（车源、公共信息），每类一个分页列表，付费信息付款后查看
 */
public class SearchActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.mTb)
    TabLayout mTb;
    @BindView(R.id.search_listview)
    ListView mSearchListview;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;

    /**
     * Page number, starting at 1. A new tab, a refresh or a new search resets it to 1, and
     * load-more raises it by one.
     */
    int pageIndex = 1;
    /**
     * Rows requested per page, so page 3 asks for rows 21 to 30.
     */
    int pageSize = 10;
    /**
     * Keyword of the last accepted search. Paging and tab changes reuse it, so editing the box
     * without pressing search does not change what later pages fetch.
     */
    String find = "";
    /**
     * Categories from the last search, in tab order: tab position i reads element i.
     */
    List<SearchOneModel.DataBean> typeList = new ArrayList<>();
    /**
     * Category of the selected tab. It is null before any tab is selected and right after a new
     * search, which makes initData do nothing.
     */
    SearchOneModel.DataBean type = null;
    /**
     * One map a row: "title" and "sub" are shown; "kind" ("0" car resource), "id", "uid" and "mtype" open it.
     */
    List<Map<String, String>> listData = new ArrayList<>();
    SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // SimpleAdapter reads listData by reference, so the code changes that list in place and
        // calls notifyDataSetChanged rather than replacing it.
        adapter = new SimpleAdapter(this, listData, android.R.layout.simple_list_item_2,
                new String[]{"title", "sub"}, new int[]{android.R.id.text1, android.R.id.text2});
        mSearchListview.setAdapter(adapter);
        mSearchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked on every tap. A logged-out user is sent to login without this
                // page closing, and the row is not opened.
                if (!HelpUtils.isLogin(SearchActivity.this)) {
                    HelpUtils.skipActivityNoFinsh(SearchActivity.this, PhoneLoginAActivity.class);
                } else if ("0".equals(listData.get(position).get("mtype"))) {
                    open(listData.get(position));
                } else {
                    buy(listData.get(position));
                }
            }
        });
        mTb.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Adding the first tab selects it, which loads its list.
        mTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps straight into typeList, which search fills before adding
                // tabs.
                type = typeList.get(tab.getPosition());
                // A newly selected category always starts at its first page, so show replaces the
                // old rows instead of appending to them.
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
                // Posted through a Handler with no delay, so the spinner closes and the reload
                // starts after the current callback returns.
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadMore();
                        // Example: after pages 1 and 2 are shown this requests page 3, and show
                        // appends its rows to the existing 20.
                        pageIndex = pageIndex + 1;
                        initData();
                    }
                }, 1000);
            }
        });
    }

    private void search() {
        // Trimmed so that blank input counts as empty. An empty keyword leaves the current tabs
        // and rows as they were.
        find = mEtSearch.getText().toString().trim();
        if ("".equals(find)) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String timestamp = HelpUtils.getTime();
        // Category lookup: the result holds one entry per matching category, each with a name and
        // a hit count.
        HttpServiceClient.getInstance().SearchList(find, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SearchOneModel>() {
                    @Override
                    public void onNext(SearchOneModel result) {
                        if (result.getState() == 0) {
                            // Clears the old tabs, selection and rows before new tabs are added,
                            // so stale results never sit under a new keyword.
                            mTb.removeAllTabs();
                            type = null;
                            listData.clear();
                            adapter.notifyDataSetChanged();
                            // At this point the empty image reflects whether any category matched;
                            // show later sets it again from the first page's row count.
                            mNoDetails.setVisibility(result.getData().size() == 0 ? View.VISIBLE : View.GONE);
                            // typeList must be filled before the loop below, because adding the
                            // first tab runs onTabSelected, which reads typeList by position.
                            typeList.clear();
                            typeList.addAll(result.getData());
                            for (SearchOneModel.DataBean bean : typeList) {
                                // The label is the name plus the count: a category named X with 12
                                // hits reads "X(12)".
                                mTb.addTab(mTb.newTab().setText(bean.getName() + "(" + bean.getCount() + ")"));
                            }
                        } else {
                            // A nonzero state shows the code and message and keeps the previous
                            // results on screen.
                            Toast.makeText(SearchActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** One page of the chosen category: car resources with Search, public information with TSearch. */
    private void initData() {
        // Guards against refresh or load-more gestures made before any tab is chosen.
        if (type == null) {
            return;
        }
        String timestamp = HelpUtils.getTime();
        // The user id is sent with the query; HelpUtils decides its value when no one is logged
        // in.
        String uid = HelpUtils.getId(this);
        // Categories of type "0" are car resources and use Search; any other type uses TSearch.
        if ("0".equals(type.getType())) {
            HttpServiceClient.getInstance().Search(uid, find, type.getId(), pageIndex, pageSize, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<SearchCarResult>() {
                        @Override
                        public void onNext(SearchCarResult result) {
                            if (result.getState() == 0) {
                                List<Map<String, String>> rows = new ArrayList<>();
                                for (SearchCarResult.DataBean bean : result.getData()) {
                                    // Car rows store kind "0" and the sid as their id. The
                                    // subtitle joins the guide price with 万, the colour and the
                                    // creation time, so a price of 12.5 starts it with "12.5万  ".
                                    rows.add(row("0", bean.getSid(), bean.getCreateId(), bean.getMtype(), bean.getSourceName(),
                                            bean.getGuidePrice() + "万  " + bean.getCarColor() + "  " + bean.getCreateTime()));
                                }
                                show(rows);
                            } else {
                                Toast.makeText(SearchActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            HttpServiceClient.getInstance().TSearch(uid, find, type.getId(), pageIndex, pageSize, HelpUtils.getSignature(timestamp), timestamp, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<SearchResult>() {
                        @Override
                        public void onNext(SearchResult result) {
                            if (result.getState() == 0) {
                                List<Map<String, String>> rows = new ArrayList<>();
                                for (SearchResult.DataBean bean : result.getData()) {
                                    // Public-information rows store kind "1" with their own id and
                                    // creator id, both of which SystemDetailsActivity needs.
                                    rows.add(row("1", bean.getId(), bean.getCreateId(), bean.getMtype(), bean.getTitle(),
                                            bean.getCreateTime() + "  " + bean.getDetails()));
                                }
                                show(rows);
                            } else {
                                // Failures on either branch leave the current rows untouched.
                                Toast.makeText(SearchActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Builds one list row in which every value is a String; the adapter shows only title and sub.
     * uid + "" turns a null creator id into the text "null" rather than a null entry.
     */
    private static Map<String, String> row(String kind, String id, String uid, String mtype, String title, String sub) {
        Map<String, String> row = new HashMap<>();
        row.put("kind", kind);
        row.put("id", id);
        row.put("uid", uid + "");
        row.put("mtype", mtype);
        row.put("title", title);
        row.put("sub", sub);
        return row;
    }

    /** Page 1 replaces the rows, later pages add to them. */
    private void show(List<Map<String, String>> rows) {
        // Only page 1 clears the list and sets the empty image. Page 1 with 0 rows shows the
        // image, while an empty page 2 keeps page 1's 10 rows and leaves the image hidden.
        if (1 == pageIndex) {
            listData.clear();
            mNoDetails.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
        }
        listData.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    /**
     * The two detail screens take different extras: car resources need sid plus the title as a
     * share name, and other rows need id plus the creator's uid.
     */
    private void open(Map<String, String> row) {
        Intent intent;
        if ("0".equals(row.get("kind"))) {
            intent = new Intent(this, CarResourseDetailsActivity.class);
            intent.putExtra("sid", row.get("id"));
            intent.putExtra("sharename", row.get("title"));
        } else {
            intent = new Intent(this, SystemDetailsActivity.class);
            intent.putExtra("id", row.get("id"));
            intent.putExtra("uid", row.get("uid"));
        }
        startActivity(intent);
    }

    /** The payment gate of a paid row: pay from the wallet, then open it; a short balance offers the wallet. */
    private void buy(final Map<String, String> row) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        // The dialog shows the row's mtype value as the amount to pay.
        normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + row.get("mtype"));
        normalDialog.setPositiveButton("付款",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String time = HelpUtils.getTime();
                        HttpServiceClient.getInstance()
                                .ResourceDeduction(row.get("id"), HelpUtils.getId(SearchActivity.this), HelpUtils.getSignature(time), time, TApplication.RANDOM)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<PayRootResult>() {
                                    @Override
                                    public void onNext(PayRootResult result) {
                                        // An empty data string means paid: the row is free from now on.
                                        if ("".equals(result.getData())) {
                                            // row is the same map object that listData holds, so
                                            // setting mtype here makes later taps on this row skip
                                            // the dialog until the list is reloaded.
                                            row.put("mtype", "0");
                                            open(row);
                                        } else {
                                            // Any other data value is treated as unpaid and leads
                                            // to the top-up prompt.
                                            pay();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(SearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                        // The dialog closes as soon as the request is sent; the observer handles
                        // the reply later.
                        dialog.dismiss();
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    /**
     * Top-up prompt. The wallet opens on top of this page, which stays in place so the search
     * results are still there when the user returns.
     */
    private void pay() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("您的余额不足，请去充值");
        normalDialog.setPositiveButton("去充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelpUtils.skipActivityNoFinsh(SearchActivity.this, WalletActivity.class);
                        dialog.dismiss();
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    @OnClick({R.id.back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_search:
                search();
                break;
            default:
                break;
        }
    }
}
