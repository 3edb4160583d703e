/*
 * Shows a paged, pull-to-refresh list of entries fetched with the two ids held by
 * SystemHomeActivity.getInstence, and handles taps that either open an entry's details or charge
 * for it first. onCreateView binds the views, stores the fragment in the static getInstence, sets
 * up the list and the refresh listener in init, then loads page 1 through initData. Page 1
 * replaces listData and updates the empty-state image, while later pages are appended. The adapter
 * shares listData, so notifyDataSetChanged redraws it. Both kinds of request are kept in
 * disposables, which onDestroyView clears before the views are unbound.
 */
package information.car.com.carinformation.send.systemdo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.R;
import information.car.com.carinformation.WalletActivity;
import information.car.com.carinformation.adapter.SystemAdapter;
import information.car.com.carinformation.model.DataResult;
import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.send.SystemHomeActivity;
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

public class System1Fragment extends Fragment {
    @BindView(R.id.listview)
    RecyclerView mListview;
    SystemAdapter systemAdapter = null;
    /**
     * Next page to request, starting at 1. Refresh resets it and load-more raises it before
     * calling initData, which reads it to build the request and again, when the reply arrives, to
     * choose between replacing and appending.
     */
    int pageIndex = 1;
    /**
     * Number of rows asked for per page, sent with every list request.
     */
    int pageSize = 10;
    /**
     * The adapter gets this same list, so it must be changed in place and never reassigned, or the
     * adapter would keep showing the old rows.
     */
    List<DataResult.DataBean> listData = new ArrayList<>();
    @BindView(R.id.no_details)
    ImageView mNoDetails;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout refreshLayout;
    /**
     * Set in onCreateView, this gives code outside the fragment a handle to the most recently
     * created instance; it is null before the first view is made.
     */
    public static  System1Fragment getInstence=null;
    private View view;
    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system, container, false);
        unbinder = ButterKnife.bind(this, view);
        getInstence=this;
        // init must run before initData because it creates systemAdapter, which the reply handler
        // notifies.
        init();
        initData();
        return view;
    }

    public void initData() {
        String time = HelpUtils.getTime();
        Log.e("System1Fragment",SystemHomeActivity.getInstence.id);
        Log.e("System1Fragment",SystemHomeActivity.getInstence.id1);
        // The request sends the city constant, the user id, both ids from SystemHomeActivity, a
        // fixed "0", the page size and index, and the signed time with its nonce. subscribeWith
        // returns the observer so it can be added to disposables.
        disposables.add(HttpServiceClient.getInstance().CarMarketList(TApplication.ALLCITY, HelpUtils.getId(getActivity()), SystemHomeActivity.getInstence.id, SystemHomeActivity.getInstence.id1,
                "0", pageSize, pageIndex,
                HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DataResult>() {
                    @Override
                    public void onNext(DataResult info) {
                        try {
                            if (info.getState() == 0) {
                                // pageIndex is read when the reply arrives. On page 1 the old rows
                                // are dropped, and the empty-state image is shown only if that
                                // first page is empty. Later pages never change the image.
                                if (1 == pageIndex) {
                                    listData.clear();
                                    if (info.getData().size() == 0) {
                                        mNoDetails.setVisibility(View.VISIBLE);
                                    } else {
                                        mNoDetails.setVisibility(View.GONE);
                                    }
                                }
                                // Rows are appended in reply order. For example, with 10 rows
                                // already held and a second page of 10, listData ends up with 20
                                // rows and all of them are redrawn.
                                for (int i = 0; i < info.getData().size(); i++) {
                                    listData.add(info.getData().get(i));
                                    Log.e("System1Fragment",info.getData().get(i).getName());
                                    Log.e("System1Fragment","id:"+info.getData().get(i).getId());
                                }
                                systemAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), info.getState() + "===" + info.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    public void init() {
        // Ends any refresh the layout may be showing before the listener is attached.
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A zero delay still defers the reload to a later pass of the main looper, after
                // this callback has returned.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishRefresh();
                        pageIndex = 1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // Load-more uses two timers: after 1000 ms the next page is requested, and after
                // 1500 ms the loading footer is closed whether or not the reply has arrived.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishLoadMore();
                    }
                }, 1500);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pageIndex += 1;
                        initData();
                    }
                }, 1000);
            }
        });
        mListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        systemAdapter = new SystemAdapter(getActivity(), listData);
        mListview.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(new SystemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // An Mtype of "0" marks a free entry that opens directly. Any other value is shown
                // in the dialog as the price after ￥, and viewing the entry first needs a
                // deduction.
                if ("0".equals(listData.get(position).getMtype())) {
                    Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
                    intent.putExtra("id", listData.get(position).getId());
                    // createId is joined with "" so that both extras passed to the details screen
                    // are strings.
                    intent.putExtra("uid", listData.get(position).getCreateId() + "");
                    startActivity(intent);
                } else {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                    normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + listData.get(position).getMtype());
                    normalDialog.setPositiveButton("付款",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final String time=HelpUtils.getTime();
                                // Asks the server to charge the current user for the tapped entry,
                                // signed the same way as the list request. The dialog is dismissed
                                // right after subscribing, without waiting for the reply.
                                disposables.add(HttpServiceClient.getInstance().ResourceDeduction(listData.get(position).getId(),
                                        HelpUtils.getId(getActivity()),
                                        HelpUtils.getSignature(time),time,TApplication.RANDOM)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new DisposableObserver<PayRootResult>() {
                                            @Override
                                            public void onNext(PayRootResult result) {
                                                // When the reply's data equals "", the list is
                                                // reloaded from page 1 and the details screen opens.
                                                // Any other data brings up the top-up prompt in pay.
                                                if("".equals(result.getData())){
                                                    pageIndex = 1;
                                                    initData();
                                                    // initData only starts the reload, so listData is
                                                    // unchanged at this point and position still points
                                                    // at the tapped entry.
                                                    Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
                                                    intent.putExtra("id", listData.get(position).getId());
                                                    intent.putExtra("uid", listData.get(position).getCreateId() + "");
                                                    startActivity(intent);
                                                }else{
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
                                dialog.dismiss();
                            }
                        });
                    normalDialog.setNegativeButton("关闭",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    normalDialog.show();
                }
            }
        });
    }

    /**
     * Tells the user the balance is too low. The positive button opens WalletActivity through
     * HelpUtils.skipActivityNoFinsh, and either button closes the dialog.
     */
    private void pay() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setMessage("您的余额不足，请去充值");
        normalDialog.setPositiveButton("去充值",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HelpUtils.skipActivityNoFinsh(getActivity(), WalletActivity.class);
                    dialog.dismiss();
                }
            });
        normalDialog.setNegativeButton("关闭",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        normalDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cleared before the views are unbound. clear, unlike dispose, leaves
        // the container usable, so requests made after the view is created again can still be
        // added and tracked.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
