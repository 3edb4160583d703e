/*
 * Shows a paged, filterable list of car listings and lets a logged-in user open one, or pay for it
 * first. Two controls set the brand, validity, area, type and search fields: a drop-down menu with
 * three filter panels, and a strip of filter chips that can each be removed. Any change goes back
 * to page one and calls initData, which sends every filter, the page and a time-based signature,
 * then fills listData for the adapter. Pull-to-refresh reloads page one and pull-up requests the
 * next page. Tapping a paid listing asks the server to deduct its price, then opens the details or
 * offers a wallet top-up.
 */
package information.car.com.carinformation.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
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

import information.car.com.carinformation.CarResourcesFindCarActivity;
import information.car.com.carinformation.CarResourseDetailsActivity;
import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.WalletActivity;
import information.car.com.carinformation.adapter.CarResourseAdapter;
import information.car.com.carinformation.drop.FirstView;
import information.car.com.carinformation.drop.MyItemClickListener;
import information.car.com.carinformation.drop.SecView;
import information.car.com.carinformation.drop.ThirdView;
import information.car.com.carinformation.model.CarVehicleResult;
import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.CustomDatePicker;
import information.car.com.carinformation.view.FullyLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered as the listener of all three drop-down panels, so their picks arrive in onItemClick
 * below.
 */
public class FindCar1Fragment extends Fragment implements MyItemClickListener {
    private View view;
    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private CustomDatePicker customDatePicker;
    RecyclerView mListview;

    /**
     * One-based page number sent to the server; a reply for page 1 replaces listData, a reply for
     * any other page is appended to it.
     */
    int pageIndex = 1;
    int pageSize = 10;

    CarResourseAdapter carResourseAdapter = null;

    /**
     * Tab titles for brand, validity and area, in the same order as the panels that initDrop adds
     * to popupViews.
     */
    private String headers[] = {"品牌", "有效期", "地区"};
    private List<View> popupViews = new ArrayList<>();
    public String brandStr = "";
    public String timeStr = "";
    public String areaStr = "";
    /**
     * Vehicle type id; the chip handlers treat "0" as no type filter, while the other filters use
     * the empty string for that.
     */
    public String type = "0";
    public String searchStr = "";//搜素框的参数

    /**
     * Set in onCreateView to the most recently created instance, so other classes can reach this
     * fragment statically.
     */
    public static FindCar1Fragment getInstence =null;
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * The adapter is built on this same list, so rows change only after notifyDataSetChanged runs
     * on it.
     */
    public List<CarVehicleResult.DataBean> listData = new ArrayList<>();
    public TextView mTvBrand;//已选品牌
    public TextView mTvTime;//已选有效期
    public TextView mTvCity;//已选城市
    public TextView mTvType;//已选车辆类型
    public TextView mTvSearch;//已选搜索关键词
    public TextView mReset;//重置

    public LinearLayout mLayout;
    private ImageView mNoDetails;

    String uid = "";

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_resources, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The user id is read once here and sent with every list request, while the payment
        // request reads it again at tap time.
        uid = HelpUtils.getId(getActivity());
        // initDrop must run before initData: its init step creates the adapter and mNoDetails used
        // by the reply, and copies any preset filters in before they are sent.
        initDrop();
        initData();
        // The loading indicator is closed again in initData's onNext or onError.
        HelpUtils.loading(getActivity());
        getInstence=this;
        return view;
    }

    private void initDrop() {
        FirstView firstView = new FirstView(getActivity());
        firstView.setListener(this);
        popupViews.add(firstView.firstView());
        SecView secView = new SecView(getActivity());
        secView.setListener(this);
        popupViews.add(secView.secView());
        ThirdView thirdView = new ThirdView(getActivity());
        thirdView.setListener(this);
        popupViews.add(thirdView.thirdView());
        // init the content view
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_car_resources1, null);

        // The menu places contentView under its tabs; the list and chips live in that separately
        // inflated view, not the bound layout, so init finds them with findViewById.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        init(contentView);
    }

    public void initData() {
        String time = HelpUtils.getTime();
        // One timestamp feeds both the signature and the time argument, so the two match for the
        // server.
        disposables.add(HttpServiceClient.getInstance().CarVehicleList(TApplication.ALLCITY,uid,searchStr,brandStr,timeStr,areaStr,type,pageSize, pageIndex, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CarVehicleResult>() {
                    @Override
                    public void onNext(CarVehicleResult result) {
                        if (result.getData() != null) {
                            // Only the first page clears the list and toggles the empty-state
                            // image; later pages leave both as they are.
                            if(1 == pageIndex){
                                listData.clear();
                              if(result.getData().size() == 0){
                                    mNoDetails.setVisibility(View.VISIBLE);
                              }else{
                                  mNoDetails.setVisibility(View.GONE);
                              }

                            }
                        }
                        // A non-zero state shows the server's code and message; the list shows
                        // what is left of it, empty after a first page.
                        if (result.getState() == 0) {
                            // Appends after what is already held: with pageSize 10, a reply for
                            // page 3 adds up to 10 rows after the 20 loaded for pages 1 and 2.
                            for (int i = 0; i < result.getData().size(); i++) {
                                listData.add(result.getData().get(i));
                            }
                            carResourseAdapter.notifyDataSetChanged();

                        } else {
                            carResourseAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On a network or parsing error the list keeps its current rows and only
                        // the error text is shown.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();

                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void init(View v) {
        mNoDetails = (ImageView) v.findViewById(R.id.no_details);
        mReset = (TextView) v.findViewById(R.id.reset);
        pullToRefreshLayout = (PullToRefreshLayout) v.findViewById(R.id.activity_scrollview);
        mTvBrand = (TextView) v.findViewById(R.id.tv_brand);
        mTvTime = (TextView) v.findViewById(R.id.tv_time);
        mTvCity = (TextView) v.findViewById(R.id.tv_city);
        mLayout = (LinearLayout) v.findViewById(R.id.layout);
        mListview = (RecyclerView) v.findViewById(R.id.listview);
        mTvType = (TextView) v.findViewById(R.id.tv_type);
        mTvSearch = (TextView) v.findViewById(R.id.tv_search);

        // The adapter is recreated whenever the content view is, always wrapping the same
        // listData.
        mListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        carResourseAdapter = new CarResourseAdapter(getActivity(), listData);
        mListview.setAdapter(carResourseAdapter);
        carResourseAdapter.setOnItemClickListener(new CarResourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (HelpUtils.isLogin(getActivity())) {
                    // mtype also serves as the price: "0" opens the details at once, and any other
                    // value is shown after ￥ as the amount to pay.
                    if ("0".equals(listData.get(position).getMtype())) {
                        Intent intent = new Intent(getActivity(), CarResourseDetailsActivity.class);
                        intent.putExtra("sid", listData.get(position).getSid());
                        intent.putExtra("sharename",listData.get(position).getSourceName());
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                        normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + listData.get(position).getMtype());
                        normalDialog.setPositiveButton("付款",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String time = HelpUtils.getTime();
                                        disposables.add(HttpServiceClient.getInstance()
                                                .ResourceDeduction(listData.get(position).getSid(),HelpUtils.getId(getActivity()),HelpUtils.getSignature(time),time,TApplication.RANDOM)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeWith(new DisposableObserver<PayRootResult>() {
                                                    @Override
                                                    public void onNext(PayRootResult result) {
                                                        // An empty data string in the deduction reply counts
                                                        // as success; any other value falls through to the
                                                        // top-up prompt.
                                                        if("".equals(result.getData())){
                                                            pageIndex = 1;
                                                            // The reload is asynchronous, so listData still
                                                            // holds the tapped row when the intent below reads
                                                            // it by position.
                                                            initData();
                                                            Intent intent = new Intent(getActivity(), CarResourseDetailsActivity.class);
                                                            intent.putExtra("sid", listData.get(position).getSid());
                                                            intent.putExtra("sharename",listData.get(position).getSourceName());
                                                            startActivity(intent);
                                                        }else{
                                                            // deduction failed, ask the user to top up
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
                                        // The dialog closes right away; the deduction reply
                                        // arrives later through the observer above.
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

        // Filters preset on the hosting activity are copied in here, so the first initData call
        // already sends them and their chips show.
        if (!"".equals(CarResourcesFindCarActivity.getInstence.brand)) {
            brandStr = CarResourcesFindCarActivity.getInstence.brand;
            mLayout.setVisibility(View.VISIBLE);
            mTvBrand.setVisibility(View.VISIBLE);
            mTvBrand.setText(CarResourcesFindCarActivity.getInstence.brand);
        }
        if (!"".equals(CarResourcesFindCarActivity.getInstence.search)) {
            searchStr = CarResourcesFindCarActivity.getInstence.search;
            mLayout.setVisibility(View.VISIBLE);
            mTvSearch.setVisibility(View.VISIBLE);
            mTvSearch.setText(CarResourcesFindCarActivity.getInstence.search);
        }
        if (!"".equals(CarResourcesFindCarActivity.getInstence.type)) {
            String name = "";
            String str = CarResourcesFindCarActivity.getInstence.type;
            // type comes as "<id> <name>"
            if (!"0".equals(str) && !"".equals(str) && str != null && str.indexOf(" ") != -1) {
                // For an example value "12 X", indexOf(" ") is 2, so type becomes "12" and name
                // becomes " X", from the space to the end.
                type = str.substring(0, str.indexOf(" "));
                name = str.substring(str.indexOf(" "), str.length());
            }
            // The chip is shown whenever type is non-empty; if the value has no space, type stays
            // "0" and the chip shows an empty name.
            mLayout.setVisibility(View.VISIBLE);
            mTvType.setVisibility(View.VISIBLE);
            mTvType.setText(name);
        }

    }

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


    private void addListener() {
        // Clears any refresh state left on the layout before the listener is attached.
        pullToRefreshLayout.finishRefresh();
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A zero delay still defers the reload to a later pass of the main thread's
                // message loop, after the refresh callback has returned.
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
                // The spinner stops at 1500 ms, after the next-page request has already been sent
                // at 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshLayout.finishLoadMore();
                    }
                }, 1500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里写真正加载的代码
                        pageIndex = pageIndex + 1;
                        // Only pageIndex moves forward, so the reply appends to the existing rows
                        // instead of replacing them.
                        initData();
                    }
                }, 1000);

            }

        });
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // resetData puts every filter back to its default and pageIndex back to 1 before
                // the reload is sent.
                resetData();
                initData();
            }
        });
        // Each chip handler clears its own filter and hides its chip. It hides the whole strip
        // once all five filters are at their defaults, then reloads from page one.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvSearch.setVisibility(View.GONE);
                searchStr = "";
                if ("".equals(brandStr) && "".equals(timeStr) && "".equals(areaStr) && "0".equals(type) && "".equals(searchStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
        mTvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvBrand.setVisibility(View.GONE);
                brandStr = "";
                if ("".equals(brandStr) && "".equals(timeStr) && "".equals(areaStr) && "0".equals(type) && "".equals(searchStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
        mTvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvTime.setVisibility(View.GONE);
                timeStr = "";
                if ("".equals(brandStr) && "".equals(timeStr) && "".equals(areaStr) && "0".equals(type) && "".equals(searchStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
        mTvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvCity.setVisibility(View.GONE);
                areaStr = "";
                if ("".equals(brandStr) && "".equals(timeStr) && "".equals(areaStr) && "0".equals(type) && "".equals(searchStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
        mTvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvType.setVisibility(View.GONE);
                type = "0";
                if ("".equals(brandStr) && "".equals(timeStr) && "".equals(areaStr) && "0".equals(type) && "".equals(searchStr)) {
                    mLayout.setVisibility(View.GONE);
                }
                pageIndex = 1;
                pageSize = 10;
                initData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding so a late reply cannot touch unbound views; clear, unlike
        // dispose, keeps the set usable if the view is created again.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();

    }


    /**
     * Only resets state and hides the chips and strip; the caller must call initData itself to
     * reload.
     */
    private void resetData() {
        brandStr = "";
        timeStr = "";
        areaStr = "";
        type = "0";
        searchStr = "";
        pageIndex = 1;
        pageSize = 10;
        mTvBrand.setText(brandStr);
        mTvTime.setText(timeStr);
        mTvCity.setText(areaStr);
        mTvType.setText(type);
        mTvSearch.setText(searchStr);
        mTvBrand.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mTvCity.setVisibility(View.GONE);
        mTvType.setVisibility(View.GONE);
        mTvSearch.setVisibility(View.GONE);
        mLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int postion, String string) {
        // pageIndex is reset before the switch, so a position outside 1 to 3 only resets the page
        // and sends nothing.
        pageIndex = 1;
        switch (postion) {
            case 1:
                brandStr = string;
                mDropDownMenu.closeMenu();
                // The request is sent before the chip is updated; the field set just above is what
                // the request carries.
                initData();
                mTvBrand.setVisibility(View.VISIBLE);
                mTvBrand.setText(string);
                mLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                timeStr = string;
                mDropDownMenu.closeMenu();
                initData();

                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(string);
                mLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                areaStr = string;
                mDropDownMenu.closeMenu();
                initData();
                mTvCity.setVisibility(View.VISIBLE);
                mTvCity.setText(string);
                mLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open panel so it is not still open when the fragment comes back.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }


}
