/*
 * Shows a paged, pull-to-refresh list of entries from CommerceList, called with "0" as its third
 * argument, and gates entries whose mtype is not "0" behind a paid-unlock request. onCreateView
 * binds the views, lets init build the adapter and listeners, then loads the first page through
 * initData. Refresh resets pageIndex to 1 and load-more advances it; each reply either replaces
 * listData (page 1) or appends to it, then notifies the adapter. Tapping a free entry opens
 * SystemDetailsActivity directly. Tapping a priced entry asks for confirmation and calls
 * ResourceDeduction; an empty data string reloads the list and opens the details, anything else
 * leads to pay's top-up dialog.
 */
package information.car.com.carinformation.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.R;
import information.car.com.carinformation.WalletActivity;
import information.car.com.carinformation.adapter.SystemAdapter;
import information.car.com.carinformation.model.DataResult;
import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class Bus1Fragment extends Fragment {
    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.listview)
    RecyclerView mListview;
    @BindView(R.id.no_details)
    ImageView mNoDetails;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    private View view;
    SystemAdapter systemAdapter = null;
    /**
     * Static handle set in onCreateView to the instance whose view was created most recently.
     */
    public static Bus1Fragment getInstence = null;

    /**
     * pageIndex is 1-based, and page 1 always means a fresh list; pageSize 10 is sent unchanged
     * with every list request.
     */
    public int pageIndex = 1, pageSize = 10;
    /**
     * Keyword for every refresh, load-more and post-payment reload; empty by default, and each
     * request sends whatever it holds at that moment.
     */
    public String str = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system, container, false);
        // Binding must come before init, which dereferences refreshLayout and mListview.
        unbinder = ButterKnife.bind(this, view);
        getInstence = this;
        // init has to run first: it creates systemAdapter, which the reply from initData calls
        // notifyDataSetChanged on.
        init();
        initData(str);
        return view;
    }

    /**
     * Backing list shared with systemAdapter. It is cleared and appended to in place, never
     * reassigned, so the adapter keeps reading the same list object.
     */
    List<DataResult.DataBean> listData = new ArrayList<>();

    /**
     * Requests page pageIndex with pageSize rows for keyword, signing with the same time string
     * that is sent beside it. The call runs on the io scheduler and its reply is observed on the
     * main thread, so listData and the views are changed only there.
     */
    public void initData(String keyword) {
        String time = HelpUtils.getTime();
        disposables.add(HttpServiceClient.getInstance().CommerceList(TApplication.ALLCITY,
                HelpUtils.getId(getActivity()),
                "0",
                keyword,
                pageIndex,
                pageSize,
                HelpUtils.getSignature(time),
                time,
                TApplication.RANDOM)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DataResult>() {
                    @Override
                    public void onNext(DataResult result) {
                        // A non-zero state is shown as a toast of state and message, and listData
                        // stays as it was.
                        if (result.getState() == 0) {
                            // Only page 1 clears the list and decides whether the empty-state
                            // image shows; later pages just append. Example: refresh at pageIndex
                            // 1 returns 10 items, so the list holds 10 and the image is hidden.
                            // Load-more at pageIndex 2 returns 4, so the list holds 14. An empty
                            // page 3 adds nothing and leaves the image hidden.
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
                                Log.e("Bus1Fragment", "cccc:::" + result.getData().get(i).getCreateId());

                            }
                            // A full notify is used because page 1 may have removed rows as well
                            // as added them.
                            systemAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(getActivity(), result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more is undone, so the next one asks for the same page.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void init() {
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Posting with zero delay runs the reload on a later main-loop turn, after the
                // library's refresh callback has returned.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Reset before initData so the reply takes the clear-and-replace branch.
                        pageIndex = 1;
                        initData(str);
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The load-more indicator stops at once, while the request finishes in the
                        // background.
                        refreshLayout.finishLoadMore();
                        // Incremented before the request; a failed request is rolled back in
                        // onError, so the next load-more asks for the same page again.
                        pageIndex++;
                        initData(str);
                    }
                }, 10);
            }
        });

        mListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // The adapter is handed listData itself, so later changes to that list only need a notify.
        systemAdapter = new SystemAdapter(getActivity(), listData);
        mListview.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(new SystemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // An mtype of "0" marks a free entry. Any other value is shown as the price in the
                // confirmation dialog and leads to the deduction request.
                if ("0".equals(listData.get(position).getMtype())) {
                    Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
                    // The details screen receives the entry id and the creator id, with the
                    // creator id turned into a string.
                    intent.putExtra("id", listData.get(position).getId());
                    intent.putExtra("uid", listData.get(position).getCreateId() + "");
                    startActivity(intent);
                } else {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                    normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + listData.get(position).getMtype());
                    normalDialog.setPositiveButton("付款",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String time = HelpUtils.getTime();
                                    // position was captured when the row was tapped and is read
                                    // again here and in the reply, so it indexes whatever listData
                                    // holds at those moments.
                                    disposables.add(HttpServiceClient.getInstance().ResourceDeduction(listData.get(position).getId(),
                                            HelpUtils.getId(getActivity()),
                                            HelpUtils.getSignature(time),
                                            time,
                                            TApplication.RANDOM)
                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(new DisposableObserver<PayRootResult>() {

                                                @Override
                                                public void onNext(PayRootResult result) {
                                                    // An empty data string is taken as a successful
                                                    // deduction. Any other value, including null, goes
                                                    // to pay's top-up dialog.
                                                    if ("".equals(result.getData())) {
                                                        // Reloads from page 1 so the list reflects the
                                                        // paid state while the details screen opens.
                                                        pageIndex = 1;
                                                        initData(str);
                                                        // The reload started just above is asynchronous, so
                                                        // listData still holds the old rows when the id and
                                                        // creator id are read here.
                                                        Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
                                                        intent.putExtra("id", listData.get(position).getId());
                                                        intent.putExtra("uid", listData.get(position).getCreateId() + "");
                                                        startActivity(intent);
                                                    } else {
                                                        pay();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onComplete() {
                                                }
                                            }));
                                    //关闭对话框
                                    dialog.dismiss();
                                }
                            });
                    // Closing only dismisses the dialog; no request is made.
                    normalDialog.setNegativeButton("关闭",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.show();
                }
            }
        });
    }


    /**
     * Builds the top-up dialog. Its positive button goes to WalletActivity through
     * HelpUtils.skipActivityNoFinsh, and both buttons dismiss the dialog.
     */
    private void pay() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage("您的余额不足，请去充值");
        normalDialog.setPositiveButton("去充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelpUtils.skipActivityNoFinsh(getActivity(), WalletActivity.class);
                        //关闭对话框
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
        // 显示
        normalDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Clearing comes before unbinding. clear disposes every pending request but leaves the
        // CompositeDisposable usable, so a recreated view can add new requests to it.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Bound to the empty-state image. The switch has only a default branch, so a tap on it returns
     * without effect.
     */
    @OnClick(R.id.no_details)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }
}
