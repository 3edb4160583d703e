/*
 * Shows a paged, filterable list of car listings inside a three-tab drop-down menu, with
 * pull-to-refresh and load-more. The filter values live in brandStr, timeStr and areaStr, and the
 * paging state lives in pageIndex and pageSize. Every menu pick, chip tap, reset or refresh
 * changes these fields and then calls initData. initData sends them with a signed timestamp and
 * either replaces the list (page 1) or appends to it. Tapping a listing needs a login: free items
 * open their details directly, and priced ones go through a payment request first. Every request
 * is held in one CompositeDisposable, which onDestroyView clears.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.yyydjk.library.DropDownMenu;

import information.car.com.carinformation.FindCarDetailsActivity;
import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.WalletActivity;
import information.car.com.carinformation.adapter.FindCarAdapter;
import information.car.com.carinformation.drop.FirstView;
import information.car.com.carinformation.drop.MyItemClickListener;
import information.car.com.carinformation.drop.SecView;
import information.car.com.carinformation.drop.ThirdView;
import information.car.com.carinformation.model.CarVehicleResult;
import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements MyItemClickListener so the three drop-down views built in initDrop can report a
 * picked value back through onItemClick.
 */
public class FindCar2Fragment extends Fragment implements MyItemClickListener {
    private View view;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ImageView mNoDetails;
    /**
     * Pages are 1-based: page 1 makes initData's reply replace listData, and any higher page
     * appends to it. Every filter change sets this back to 1.
     */
    int pageIndex = 1;//请求下标
    int pageSize = 10;//请求条目

    /**
     * These tab titles are passed to setDropDownMenu alongside popupViews, so their order must
     * match the order initDrop adds the first, second and third views.
     */
    private String[] headers = {"品牌", "有效期", "地区"};
    private List<View> popupViews = new ArrayList<>();

    RecyclerView mListview;
    /**
     * Static reference to the most recently created instance, assigned at the end of onCreateView.
     */
    public static FindCar2Fragment getInstence = null;
    /**
     * An empty string means that filter is off; the chip handlers hide the chip row only once all
     * three are empty again.
     */
    public String brandStr = "";
    public String timeStr = "";
    public String areaStr = "";
    public LinearLayout mLayout;
    public TextView mReset;
    public TextView mTvBrand, mTvTime, mTvCity, mTvType;
    PullToRefreshLayout pullToRefreshLayout;
    /**
     * The list handed to FindCarAdapter; each change to it in this class is followed by
     * notifyDataSetChanged.
     */
    public List<CarVehicleResult.DataBean> listData = new ArrayList<>();
    FindCarAdapter findCarAdapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_car, container, false);
        unbinder = ButterKnife.bind(this, view);

        // initDrop must come first, because it binds mNoDetails and creates findCarAdapter, and
        // the reply to initData writes to both.
        initDrop();
        initData();

        // The reply to initData is delivered through observeOn on the main thread, so it runs
        // after this method returns, and each reply path calls closeLoading to dismiss this.
        HelpUtils.loading(getActivity());
        getInstence = this;
        return view;
    }

    private void initDrop() {
        FirstView firstView = new FirstView(getActivity());
        firstView.setListener(this);
        popupViews.add(firstView.firstView());

        SecView SecView = new SecView(getActivity());
        SecView.setListener(this);
        popupViews.add(SecView.secView());

        ThirdView ThirdView = new ThirdView(getActivity());
        ThirdView.setListener(this);
        popupViews.add(ThirdView.thirdView());

        // The list, chips and empty-state image live in this separately inflated layout, which the
        // menu hosts as its content, not in the fragment's own layout.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_resources1, null);

        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        // init looks views up in contentView, since findViewById on the fragment root would not
        // reach views inside the menu content.
        init(contentView);

    }


    private void init(View view) {
        mNoDetails = (ImageView) view.findViewById(R.id.no_details);
        mReset = (TextView) view.findViewById(R.id.reset);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.activity_scrollview);
        mTvBrand = (TextView) view.findViewById(R.id.tv_brand);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mLayout = (LinearLayout) view.findViewById(R.id.layout);
        mListview = (RecyclerView) view.findViewById(R.id.listview);
        mTvType = (TextView) view.findViewById(R.id.tv_type);
        mListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        findCarAdapter = new FindCarAdapter(getActivity(), listData);
        mListview.setAdapter(findCarAdapter);

        // The position indexes listData directly, so the click must refer to the same list state
        // the adapter is showing.
        findCarAdapter.setOnItemClickListener(new FindCarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Not logged in: the login screen opens, and nothing is requested or shown.
                if (HelpUtils.isLogin(getActivity())) {
                    // An mtype of "0" opens details at once; any other value is treated as a price
                    // and is shown in the payment prompt.
                    if ("0".equals(listData.get(position).getMtype())) {
                        Intent intent = new Intent(getActivity(), FindCarDetailsActivity.class);
                        intent.putExtra("sid", listData.get(position).getSid());
                        intent.putExtra("sharename", listData.get(position).getSourceName());
                        startActivity(intent);
                    } else {
                        final AlertDialog.Builder normalDialog =
                                new AlertDialog.Builder(getActivity());
                        normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + listData.get(position).getMtype());
                        normalDialog.setPositiveButton("付款",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String time = HelpUtils.getTime();

                                        // Asks the server to charge the logged-in user for this
                                        // sid, signing the request with the same timestamp that is
                                        // sent alongside it.
                                        disposables.add(HttpServiceClient.getInstance()
                                                .ResourceDeduction(listData.get(position).getSid(), HelpUtils.getId(getActivity()),
                                                        HelpUtils.getSignature(time), time, TApplication.RANDOM)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeWith(new DisposableObserver<PayRootResult>() {
                                                    @Override
                                                    public void onNext(PayRootResult value) {
                                                        // An empty data string is handled as a successful
                                                        // charge; any other content is taken to mean the
                                                        // balance is too low, and pay() prompts a top-up.
                                                        if ("".equals(value.getData())) {
                                                            // Reloads from page 1 so the refreshed list reflects
                                                            // the purchase. That reply arrives later on the main
                                                            // thread, so listData still holds the clicked item
                                                            // when the intent below reads it.
                                                            pageIndex = 1;
                                                            initData();
                                                            Intent intent = new Intent(getActivity(), FindCarDetailsActivity.class);
                                                            intent.putExtra("sid", listData.get(position).getSid());
                                                            intent.putExtra("sharename", listData.get(position).getSourceName());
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

                                        // The dialog closes as soon as the request is sent; the
                                        // result is handled by the observer above, and the request
                                        // is cancelled if the view is destroyed first.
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
                } else {
                    HelpUtils.skipActivityNoFinsh(getActivity(), PhoneLoginAActivity.class);
                }
            }
        });

        addListener();
    }

    /**
     * Offers a jump to the wallet screen; it is only reached from a failed charge.
     */
    private void pay() {
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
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

    private void addListener() {

        // Clears any refresh indicator left over before the listener is attached.
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A zero delay still defers the reload to a later message-loop pass, after the
                // refresh callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishRefresh();
                        pageIndex = 1;
                        initData();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                // The spinner is stopped at 1500 ms, independently of the request; it does not
                // wait for the reply.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1500);
                // At 1000 ms the next page is requested; for example, pageIndex 2 becomes 3, and
                // the reply appends because it is no longer page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = pageIndex + 1;
                        initData();
                    }
                }, 1000);
            }

        });

        // resetData clears all three filters and paging before the reload, so the request goes out
        // unfiltered from page 1.
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetData();
                initData();
            }
        });

        mTvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each chip handler clears only its own filter, keeps the other two, and restarts
                // from page 1 with the default size of 10.
                mTvBrand.setVisibility(View.GONE);
                brandStr = "";
                if ("".equals(brandStr) && "".equals(timeStr)
                        && "".equals(areaStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTime.setVisibility(View.GONE);
                timeStr = "";
                if ("".equals(brandStr) && "".equals(timeStr)
                        && "".equals(areaStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCity.setVisibility(View.GONE);
                areaStr = "";
                if ("".equals(brandStr) && "".equals(timeStr)
                        && "".equals(areaStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
    }


    //数据请求
    public void initData() {
        // The timestamp is used twice, once for the signature and once sent as-is, so both come
        // from this single value.
        String time = HelpUtils.getTime();
        disposables.add(HttpServiceClient.getInstance()
                .CarSearchList(TApplication.ALLCITY, HelpUtils.getId(getActivity()), brandStr, timeStr, areaStr, "0", pageSize, pageIndex, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CarVehicleResult>() {
                    @Override
                    public void onNext(CarVehicleResult value) {
                        try {
                            // Page 1 clears the old rows before anything is added, and only page 1
                            // updates the empty-state image; later pages leave it as it was.
                            if (1 == pageIndex) {
                                listData.clear();
                                if (value.getData().size() == 0) {
                                    mNoDetails.setVisibility(View.VISIBLE);
                                } else {
                                    mNoDetails.setVisibility(View.GONE);
                                }
                            }
                            // A state of 0 means success and appends the rows. Any other state
                            // adds nothing and shows the state and message, so after a page-1
                            // clear the list is left empty.
                            if (value.getState() == 0) {
                                for (int i = 0; i < value.getData().size(); i++) {
                                    listData.add(value.getData().get(i));
                                }
                                findCarAdapter.notifyDataSetChanged();

                            } else {
                                findCarAdapter.notifyDataSetChanged();
                                Toast.makeText(getActivity(), value.getState() + "===" + value.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            HelpUtils.closeLoading();

                        } catch (Exception e) {
                            // Any exception in handling the reply, such as missing data, is only
                            // logged, but the loading dialog is still closed.
                            e.printStackTrace();
                            HelpUtils.closeLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the error text and close the loading
                        // dialog; listData is left unchanged.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, so the same final container still accepts requests when
        // onCreateView runs again; it comes before unbind so no pending reply reaches unbound
        // views.
        disposables.clear();
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    //清空数据
    private void resetData() {
        brandStr = "";
        timeStr = "";
        areaStr = "";
        pageIndex = 1;
        pageSize = 10;
        // Clearing the chip texts as well as hiding them means that a chip shown later never
        // displays a stale value.
        mTvBrand.setText(brandStr);
        mTvTime.setText(timeStr);
        mTvCity.setText(areaStr);
        mTvBrand.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mTvCity.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int postion, String value) {
        // The page is reset even for an unknown position, although only positions 1, 2 and 3 also
        // set a filter and reload.
        pageIndex = 1;
        switch (postion) {
            case 1:
                // The filter is stored before initData so the request carries it; the chip updates
                // after it run before the asynchronous reply arrives.
                brandStr = value;
                mDropDownMenu.closeMenu();
                initData();
                mTvBrand.setVisibility(View.VISIBLE);
                mTvBrand.setText(value);
                mLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                timeStr = value;
                mDropDownMenu.closeMenu();
                initData();
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(value);
                mLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                areaStr = value;
                mDropDownMenu.closeMenu();
                initData();
                mTvCity.setVisibility(View.VISIBLE);
                mTvCity.setText(value);
                mLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
}
