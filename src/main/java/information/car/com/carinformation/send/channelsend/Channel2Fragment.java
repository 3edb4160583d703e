/*
 * Loads a paged list of type "1" channel items for the category held by ChannelDockingActivity and
 * lets the user refresh, page and open entries. Views are bound in onCreateView, then init wires
 * the pull-to-refresh listener and adapter before initData fetches the first page. pageIndex is
 * shared by the refresh and load-more callbacks and by the reply handler, which decides from it
 * whether to replace or extend listData. Paid entries pass through a ResourceDeduction request
 * before SystemDetailsActivity opens. All requests live in one CompositeDisposable cleared in
 * onDestroyView.
 */
package information.car.com.carinformation.send.channelsend;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import information.car.com.carinformation.ChannelDockingActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.WalletActivity;
import information.car.com.carinformation.adapter.ChannelAdapter;
import information.car.com.carinformation.model.ChannelResult;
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

/**
 * The same as Channel1Fragment, except that it sends type "1" for the list and binds a click
 * handler on the empty image.
 */
public class Channel2Fragment extends Fragment {
    private View view;
    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.listview)
    RecyclerView mListview;
    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout pullRefreshLayout;
    @BindView(R.id.no_details)
    ImageView mNoDetails;
    /**
     * Reassigned on each onCreateView and not cleared here, so it tracks the most recently bound
     * instance.
     */
    public static Channel2Fragment getInstence=null;
    ChannelAdapter channelAdapter=null;
    /**
     * Starts at 1. Refresh resets it and loadMore increments it ahead of the request it sends.
     */
    int pageIndex=1;
    int pageSize=10;
    /**
     * Also the adapter's data, so it is only mutated on the main thread and each change is
     * followed by notifyDataSetChanged.
     */
    List<ChannelResult.DataBean>listData=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_channel, container, false);
        // Must precede init, which reads the bound RecyclerView and refresh layout.
        unbinder= ButterKnife.bind(this,view);
        getInstence=this;
        // Runs after init because the reply handler needs channelAdapter to exist.
        init();
       initData();
        return view;
    }

    public void initData() {
        // The same time string goes into the signature and into the request, keeping them
        // consistent.
        String time= HelpUtils.getTime();
        // Sends type "1" together with the current page, page size, and ChannelDockingActivity's
        // id and secid. That static instance must be non-null when this runs.
        disposables.add(HttpServiceClient.getInstance().SecThiList(TApplication.ALLCITY,HelpUtils.getId(getActivity()),ChannelDockingActivity.getInstence.id,ChannelDockingActivity.getInstence.secid,"1",pageIndex,pageSize,HelpUtils.getSignature(time),time,TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChannelResult>() {
                    @Override
                    public void onNext(ChannelResult result) {
                        // A non-zero state changes neither the list nor pageIndex; it only shows
                        // the state and message.
                        if(result.getState()==0){
                            // The list is emptied and the empty image toggled only for page 1.
                            // Example: refresh returns 4 rows, so the image hides and rows 1–4
                            // appear; a load-more then adds page 2's rows after them.
                            if(1==pageIndex){
                                listData.clear();
                                channelAdapter.notifyDataSetChanged();
                                if(result.getData()==null||result.getData().size()==0){
                                    mNoDetails.setVisibility(View.VISIBLE);
                                }else{
                                    mNoDetails.setVisibility(View.GONE);
                                }
                            }
                                // Null data adds nothing. Empty data still triggers a notify.
                                if(result.getData()!=null){
                                    for(int i=0;i<result.getData().size();i++){
                                        listData.add(result.getData().get(i));
                                    }
                                    channelAdapter.notifyDataSetChanged();
                                }
                        }else{
                            Toast.makeText(getActivity(), result.getState()+"==="+result.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    // A failed load-more is undone, so the next one asks for the same page.
                    @Override
                    public void onError(Throwable e) {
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

    public void init(){
        // Leaves the layout idle before any listener is set.
        pullRefreshLayout.finishRefresh();
        pullRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Posting through a new Handler with zero delay defers closing the indicator and
                // sending the request to a later message on the same thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pullRefreshLayout.finishRefresh();
                        pageIndex=1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The indicator closes at once rather than after the reply.
                        pullRefreshLayout.finishLoadMore();
                        pageIndex++;
                        initData();
                    }
                }, 10);
            }
        });

        mListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // listData is passed as the adapter's list, so the later clear and add calls act on what
        // it shows.
        channelAdapter = new ChannelAdapter(getActivity(),listData);
        mListview.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Free items, mtype "0", go straight to details with the id and the createId as a
                // string. Other items show a dialog whose message appends mtype after the currency
                // sign.
                if("0".equals(listData.get(position).getMtype())){
                    Intent intent=new Intent(getActivity(), SystemDetailsActivity.class);
                    intent.putExtra("id",listData.get(position).getId());
                    intent.putExtra("uid",listData.get(position).getCreateId()+"");
                    startActivity(intent);
                }else{
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                    normalDialog.setMessage("此条资讯付款后才可以查看 ￥ "+listData.get(position).getMtype());
                    normalDialog.setPositiveButton("付款",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String time=HelpUtils.getTime();
                                    // Asks the server to deduct for the clicked item. The request
                                    // is tracked in disposables and keeps running after the dialog
                                    // is dismissed.
                                    disposables.add(HttpServiceClient.getInstance().ResourceDeduction(listData.get(position).getId(),HelpUtils.getId(getActivity()),HelpUtils.getSignature(time),time,TApplication.RANDOM)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(new DisposableObserver<PayRootResult>() {
                                                @Override
                                                public void onNext(PayRootResult result) {
                                                    // Success means data exactly equal to the empty
                                                    // string. Anything else, including null, falls
                                                    // through to pay().
                                                    if("".equals(result.getData())){
                                                        pageIndex = 1;
                                                        // This only starts a reload of page 1. The clear
                                                        // happens in a later main-thread reply, so the reads
                                                        // of position below still see the clicked row.
                                                        initData();
                                                        Intent intent=new Intent(getActivity(), SystemDetailsActivity.class);
                                                        intent.putExtra("id",listData.get(position).getId());
                                                        intent.putExtra("uid",listData.get(position).getCreateId()+"");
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
     * Recharge prompt for a non-empty deduction reply. One button opens WalletActivity via
     * HelpUtils.skipActivityNoFinsh; the other just dismisses.
     */
    private void pay() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());

        normalDialog.setMessage("您的余额不足，请去充值");
        normalDialog.setPositiveButton("去充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelpUtils.skipActivityNoFinsh(getActivity(), WalletActivity.class);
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
        // Using clear() instead of dispose() keeps the composite open for requests made after the
        // view is created again.
        disposables.clear();
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Bound by ButterKnife.bind in onCreateView and released by unbind in onDestroyView.
     */
    @OnClick(R.id.no_details)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_details:
                break;
        }
    }
}
