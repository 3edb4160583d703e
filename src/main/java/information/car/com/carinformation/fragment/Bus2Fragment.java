/*
 * Shows a paged, pull-to-refresh list of entries from CommerceList, called with "1" as its third
 * argument, and lets entries whose mtype is not "0" be unlocked through ResourceDeduction.
 * onCreateView binds the views, runs init to wire the adapter and the refresh and load-more
 * listeners, and then asks initData for the first page. pageIndex decides whether a reply replaces
 * or extends listData, which backs systemAdapter. Taps open SystemDetailsActivity for free
 * entries. Priced entries go through a confirmation dialog, a deduction call, and then either a
 * reload with details or the top-up dialog in pay.
 */
package information.car.com.carinformation.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

public class Bus2Fragment extends Fragment {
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
     * Static handle pointing at the instance whose view was created last.
     */
    public static Bus2Fragment getInstence = null;

    /**
     * pageIndex starts at 1, where a reply replaces the list. pageSize 10 is sent unchanged with
     * every request.
     */
    public int pageIndex = 1, pageSize = 10;
    /**
     * Keyword reused by every reload; empty unless changed from outside the fragment.
     */
    public String str = "";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system, container, false);
        // Views must be bound before init reads refreshLayout and mListview.
        unbinder = ButterKnife.bind(this, view);
        getInstence = this;
        // init creates systemAdapter, which the list reply later notifies, so it has to run before
        // initData.
        init();
        initData(str);
        return view;
    }

    /**
     * Backing list handed to systemAdapter and modified only in place, so the adapter and this
     * fragment always see the same contents.
     */
    List<DataResult.DataBean> listData = new ArrayList<>();

    /**
     * Fetches page pageIndex of pageSize rows for keyword. The signature comes from the same time
     * value sent with it. Work runs on the io scheduler and the reply is delivered on the main
     * thread, where listData and views are changed.
     */
    public void initData(String keyword) {
        String time = HelpUtils.getTime();
        disposables.add(HttpServiceClient.getInstance().CommerceList(TApplication.ALLCITY,
                HelpUtils.getId(getActivity()),
                "1",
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
                        // A state other than 0 is reported as a toast of state and message, and
                        // the list is left untouched.
                        if (result.getState() == 0) {
                            // Page 1 clears the list and sets the empty-state image from this
                            // reply's size; any later page only appends. Example: page 1 with 0
                            // rows shows the image and empties the list. Page 1 with 10 rows then
                            // page 2 with 3 rows leaves 13 rows and the image hidden.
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
                            // Notifies the whole data set, since a page-1 reply may have dropped
                            // rows.
                            systemAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(getActivity(), result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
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
    }

    public void init() {
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A zero-delay post defers the reload to a later main-loop turn instead of running
                // it inside the library callback.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Returning to page 1 makes the reply replace the list rather than append
                        // to it.
                        pageIndex = 1;
                        initData(str);
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refreshLayout.finishLoadMore();
                        // Advances to the next page before the request that uses it.
                        pageIndex++;
                        initData(str);
                    }
                }, 10);
            }
        });

        mListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // systemAdapter reads listData directly, so filling that list and notifying is all a reply
        // needs to do.
        systemAdapter = new SystemAdapter(getActivity(), listData);
        mListview.setAdapter(systemAdapter);
        systemAdapter.setOnItemClickListener(new SystemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // "0" in mtype means the entry opens directly. Any other mtype is displayed as the
                // price and requires the deduction call first.
                if ("0".equals(listData.get(position).getMtype())) {
                    Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
                    // Passes the creator id as a string along with the entry id.
                    intent.putExtra("uid", listData.get(position).getCreateId() + "");
                    intent.putExtra("id", listData.get(position).getId());
                    startActivity(intent);
                } else {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                    normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + listData.get(position).getMtype());
                    normalDialog.setPositiveButton("付款",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String time = HelpUtils.getTime();
                                    // Deducts for the entry at the tapped position. That same
                                    // position is used again when the reply arrives, against
                                    // listData as it is then.
                                    disposables.add(HttpServiceClient.getInstance().ResourceDeduction(listData.get(position).getId(),
                                            HelpUtils.getId(getActivity()),
                                            HelpUtils.getSignature(time),
                                            time,
                                            TApplication.RANDOM)
                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(new DisposableObserver<PayRootResult>() {

                                                @Override
                                                public void onNext(PayRootResult result) {
                                                    // An empty data string counts as success. Any other
                                                    // value, null included, shows the top-up dialog from
                                                    // pay.
                                                    if ("".equals(result.getData())) {
                                                        pageIndex = 1;
                                                        // The reload is asynchronous, so the intent below is
                                                        // built from the rows listData held before it.
                                                        initData(str);
                                                        Intent intent = new Intent(getActivity(), SystemDetailsActivity.class);
                                                        intent.putExtra("uid", listData.get(position).getCreateId() + "");
                                                        intent.putExtra("id", listData.get(position).getId());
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
                    // Dismisses without sending any request.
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
     * Top-up dialog: the positive button opens WalletActivity via HelpUtils.skipActivityNoFinsh,
     * and either button dismisses it.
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
        // Pending requests are cleared before unbinding. The CompositeDisposable remains usable
        // afterwards, so a new view can register further requests.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
