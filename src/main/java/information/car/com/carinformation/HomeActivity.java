/*
 * Builds the app's home screen. onCreate binds the views, and initView wires each list and banner
 * to its adapter and click routing. It then shows a loading indicator and fires two RxJava
 * requests: initData for the home content and initGroup for recommended groups. Each runs on the
 * io scheduler and delivers on the main thread, where it clears and refills the lists the adapters
 * were built over, notifies the adapters or rebuilds the banners, and closes the loading
 * indicator. Scrolling fades the top bar from transparent to white over the first banner's height,
 * which a delayed Handler message measures. Taps open detail, web, login or payment flows
 * depending on fields of the tapped item.
 */
package information.car.com.carinformation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import information.car.com.carinformation.adapter.HomeDanwoAdapter;
import information.car.com.carinformation.adapter.HomeMenuAdapter;
import information.car.com.carinformation.adapter.HomeRecommendAdapter;
import information.car.com.carinformation.adapter.HomeTwoAdapter;
import information.car.com.carinformation.model.HomeRecommendResult;
import information.car.com.carinformation.model.HomeResult;
import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.send.SystemHomeActivity;
import information.car.com.carinformation.send.systemdo.SystemDetailsActivity;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.BannerImageLoader;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageLoaderUtils_circle;
import information.car.com.carinformation.view.FullyGridLayoutManager;
import information.car.com.carinformation.view.FullyLinearLayoutManager;
import information.car.com.carinformation.view.MyScrollview;
import information.car.com.carinformation.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends Activity implements OnBannerListener,
        MyScrollview.ScrollViewListener {

    @BindView(R.id.tv_search_home)
    TextView mTvSearchHome;
    @BindView(R.id.loction)
    TextView mLoction;
    @BindView(R.id.arror)
    ImageView mArror;
    @BindView(R.id.btn_loction)
    LinearLayout mBtnLoction;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * Not bound by ButterKnife; initView assigns it with findViewById, so it stays null until
     * onCreate has run initView, and onResume and onStop both depend on it.
     */
    private TextBannerView tvBanner;
    @BindView(R.id.banner2)
    MZBannerView mBanner2;
    @BindView(R.id.home_menu_listview)
    RecyclerView mHomeMenuListview;
    @BindView(R.id.home_two_listview)
    RecyclerView mHomeTwoListview;
    @BindView(R.id.scroll_layout)
    LinearLayout mScrollLayout;
    @BindView(R.id.recommend_listview)
    RecyclerView mRecommendListview;
    @BindView(R.id.jinrongbaodan)
    SquareImageView mJinrongbaodan;
    @BindView(R.id.zhinengtuan)
    SquareImageView mZhinengtuan;
    @BindView(R.id.find_car)
    SquareImageView mFindCar;
    @BindView(R.id.news)
    SquareImageView mNews;
    @BindView(R.id.danwo_listview)
    RecyclerView mDanwoListview;
    @BindView(R.id.more_danwo)
    TextView mMoreDanwo;

    /**
     * Index-aligned with bannerList: initData fills both in one loop, so a position reported by
     * the banner click is also the right index into this list.
     */
    private List<HomeResult.DataBean.Model1Bean> imageList = new ArrayList<>();
    private List<HomeResult.DataBean.Model2Bean> homeMenuList = new ArrayList<>();
    private List<HomeResult.DataBean.Model3Bean> homeTwoMenuList = new ArrayList<>();
    /**
     * Index-aligned with list, which holds only the titles shown by the text banner, so a clicked
     * text position picks the matching news item here.
     */
    private List<HomeResult.DataBean.Model4Bean> newsList = new ArrayList<>();
    /**
     * Index-aligned with banner2List, whose picture URLs feed the hot banner, so a page index from
     * its click listener selects the ad here.
     */
    private List<HomeResult.DataBean.Model5Bean> hotbannerList = new ArrayList<>();
    private List<HomeResult.DataBean.Model6Bean> commdList = new ArrayList<>();
    /**
     * The same list object is handed to homeDanwoAdapter in initView, so refreshes must clear and
     * add in place rather than assign a new list, or the adapter would keep showing the old one.
     */
    public List<HomeRecommendResult.DataBean> danwoList = new ArrayList<>();

    private List<String> bannerList = new ArrayList<>();
    private List<String> banner2List = new ArrayList<>();
    private List<String> list = new ArrayList<>();

    /**
     * Created in initView over the lists above; the network callbacks call notifyDataSetChanged on
     * them, so initView has to run before any response arrives, which onCreate guarantees by
     * calling it first.
     */
    private HomeMenuAdapter homeMenuAdapter = null;
    private HomeTwoAdapter homeTwoAdapter = null;
    public HomeDanwoAdapter homeDanwoAdapter = null;
    private HomeRecommendAdapter homeRecommendAdapter = null;

    private MyScrollview mMyScrollview;
    /**
     * Pixel height of the top banner, 0 until Handler message 2 stores it; onScrollChanged uses it
     * as the scroll distance over which the bar fades in.
     */
    private int mHight;
    private int state = 0;
    /**
     * Defaults to "0", the value sent to the server when no user id is stored, the stored id is
     * empty, or reading it throws.
     */
    private String uid = "0";

    /**
     * Static reference to the running screen, set in onCreate; the permission Toast in onClick
     * uses it as its Context.
     */
    public static HomeActivity getInstence = null;

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Resumes the auto-play that onStop stopped; any exception is printed and ignored so
            // the rest of onStart still runs.
            mBanner.startAutoPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onResume also runs right after the first onCreate, so with the adapter already built
            // this issues a group request on top of the one onCreate made; on later returns it
            // refreshes the group list.
            if (homeDanwoAdapter != null) {
                initGroup();//群
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Re-reads the shared city value on every resume, so a change made while another
            // screen was in front shows up here.
            mLoction.setText(TApplication.ALLCITY);
            // Restarts the text banner and hot banner animations that onStop paused.
            tvBanner.startViewAnimator();
            mBanner2.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is set, so this call must stay ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_home);
        // Must run before initView, which uses the bound views such as mBanner2 and the
        // RecyclerViews.
        ButterKnife.bind(this);
        getInstence = this;

        initView();
        // The indicator is closed by both the success and error callbacks of both requests, so
        // whichever request finishes first closes it.
        HelpUtils.loading(this);
        initData();//数据
        initGroup();//群
    }

    /**
     * Resolves a user id the same way initView does, but into a local variable, then requests the
     * recommended groups signed with the current time and TApplication.RANDOM.
     */
    private void initGroup() {
        try {
            String uid = "";
            try {
                uid = HelpUtils.getId(this);
                // The empty check comes first and is null-safe; either an empty or a null id falls
                // back to "0".
                if ("".equals(uid) || uid == null) {
                    uid = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                uid = "0";
            }
            String time = HelpUtils.getTime();
            // The request runs on the io thread, but results are observed on the main thread
            // because the list mutation and adapter notification below touch views.
            HttpServiceClient.getInstance().GroupRecommend1(uid, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<HomeRecommendResult>() {
                        @Override
                        public void onNext(HomeRecommendResult result) {
                            // Only state 0 replaces the group list; any other state keeps the
                            // previous contents but still closes the loading indicator.
                            if (result.getState() == 0) {
                                danwoList.clear();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    danwoList.add(result.getData().get(i));
                                    Log.e("HomeActivity", "群" + result.getData().get(i).getGroupId());
                                }
                                homeDanwoAdapter.notifyDataSetChanged();
                            }
                            HelpUtils.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors show their message in a short Toast and also close the
                            // loading indicator so it does not stay on screen.
                            Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            HelpUtils.closeLoading();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取数据
    public void initData() {
        // Requests all home content with the uid field resolved in initView. One state 0 response
        // fills six sections in order: model1 the top banner, model2 the menu grid, model3 the
        // second grid, model4 the text banner, model5 the hot banner and model6 the recommendation
        // list.
        try {
            String time = HelpUtils.getTime();
            HttpServiceClient.getInstance().getHomeData(uid, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<HomeResult>() {
                        @Override
                        public void onNext(HomeResult result) {
                            if (result.getState() == 0) {
                                imageList.clear();
                                bannerList.clear();
                                for (int i = 0; i < result.getData().getModel1().size(); i++) {
                                    imageList.add(result.getData().getModel1().get(i));
                                    // Only the picture URL goes into bannerList, because the
                                    // banner takes plain image strings; the full item stays in
                                    // imageList for click handling.
                                    bannerList.add(result.getData().getModel1().get(i).getAdPic());
                                }
                                // The top banner is rebuilt on every response, so a
                                // pull-to-refresh replaces its images and restarts its playback.
                                initBanner();

                                homeMenuList.clear();
                                for (int i = 0; i < result.getData().getModel2().size(); i++) {
                                    homeMenuList.add(result.getData().getModel2().get(i));
                                }
                                homeMenuAdapter.notifyDataSetChanged();

                                homeTwoMenuList.clear();
                                for (int i = 0; i < result.getData().getModel3().size(); i++) {
                                    homeTwoMenuList.add(result.getData().getModel3().get(i));
                                }
                                homeTwoAdapter.notifyDataSetChanged();

                                newsList.clear();
                                list.clear();
                                for (int i = 0; i < result.getData().getModel4().size(); i++) {
                                    newsList.add(result.getData().getModel4().get(i));
                                    // Only the ad name is given to the text banner; the rest of
                                    // each news item stays in newsList for the click listener.
                                    list.add(result.getData().getModel4().get(i).getAdName());
                                }

                                // Called after list is filled, since setDatas hands the current
                                // titles to the text banner.
                                initTextBanner();

                                hotbannerList.clear();
                                banner2List.clear();
                                for (int i = 0; i < result.getData().getModel5().size(); i++) {
                                    hotbannerList.add(result.getData().getModel5().get(i));
                                    banner2List.add(result.getData().getModel5().get(i).getAdPic());
                                }

                                // Rebuilt after banner2List is filled so the hot banner pages
                                // match the new URLs.
                                initHotBanner();

                                commdList.clear();
                                for (int i = 0; i < result.getData().getModel6().size(); i++) {
                                    commdList.add(result.getData().getModel6().get(i));
                                    Log.e("HomeActivity", "::::" + result.getData().getModel6().get(i).getCreateUid());
                                }

                                homeRecommendAdapter.notifyDataSetChanged();
                            }
                            // Runs for every response, including non-zero states that leave the
                            // lists unchanged.
                            HelpUtils.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            HelpUtils.closeLoading();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTextBanner() {//轮播文字
        try {
            // Reattaches the listener on every refresh; it reads newsList at click time, so it
            // always sees the latest contents.
            tvBanner.setDatas(list);
            tvBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                @Override
                public void onItemClick(String data, final int position) {
                    // A null adUrl is tested before trim so trim never runs on null. A null, empty
                    // or whitespace-only URL opens Constant.PUBLICURL followed by the item ID, so
                    // ID "12" opens PUBLICURL + "12". Any other adUrl is opened as given, titled
                    // with the ad name.
                    if (newsList.get(position).getAdUrl() == null || "".equals(newsList.get(position).getAdUrl().trim())) {//ID查
                        Intent i = new Intent(HomeActivity.this, WebDetailsActivity.class);
                        i.putExtra("title", newsList.get(position).getAdName());
                        i.putExtra("url", Constant.PUBLICURL + newsList.get(position).getID());
                        startActivity(i);
                    } else { //添加网页打开
                        Intent i = new Intent(HomeActivity.this, WebDetailsActivity.class);
                        i.putExtra("title", newsList.get(position).getAdName());
                        i.putExtra("url", newsList.get(position).getAdUrl());
                        startActivity(i);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the user id, finds the views ButterKnife does not bind and gives each RecyclerView
     * its layout manager, adapter and click routing. It then schedules the banner height
     * measurement and sets up pull-to-refresh.
     */
    private void initView() {
        try {
            uid = HelpUtils.getId(this);
            if ("".equals(uid) || uid == null) {
                uid = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            uid = "0";
        }
        mMyScrollview = (MyScrollview) findViewById(R.id.my_scrollview);
        // Scroll offsets from this view are reported to onScrollChanged, which drives the top bar
        // fade.
        mMyScrollview.setScrollViewListener(this);
        tvBanner = (TextBannerView) findViewById(R.id.tv_banner);

        mBanner2.setIndicatorVisible(false);
        mBanner2.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {

            @Override
            public void onPageClick(View view, int i) {
                // Same URL rule as the text banner: no usable adUrl means PUBLICURL plus the ad
                // ID, otherwise the adUrl itself. Here the title is always "详情".
                if (hotbannerList.get(i).getAdUrl() == null || "".equals(hotbannerList.get(i).getAdUrl().trim())) {//ID查
                    Intent intent = new Intent(HomeActivity.this, WebDetailsActivity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", Constant.PUBLICURL + hotbannerList.get(i).getID());
                    startActivity(intent);
                } else { //跳转指定网页
                    Intent intent = new Intent(HomeActivity.this, WebDetailsActivity.class);
                    intent.putExtra("title", "详情");
                    intent.putExtra("url", hotbannerList.get(i).getAdUrl());
                    startActivity(intent);
                }

            }
        });

        // Disabling nested scrolling lets the grid move with the outer scroll view instead of
        // scrolling on its own.
        mHomeMenuListview.setNestedScrollingEnabled(false);
        mHomeMenuListview.setLayoutManager(new GridLayoutManager(this, 4));
        homeMenuAdapter = new HomeMenuAdapter(HomeActivity.this, homeMenuList);
        mHomeMenuListview.setAdapter(homeMenuAdapter);

        mDanwoListview.setLayoutManager(new FullyGridLayoutManager(this, 4));
        homeDanwoAdapter = new HomeDanwoAdapter(HomeActivity.this, danwoList);
        mDanwoListview.setAdapter(homeDanwoAdapter);

        homeMenuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item whose trimmed type name is "更多" opens MoreActivity; every other item
                // hands its ID to openMenu.
                if ("更多".equals(homeMenuList.get(position).getResourceTypeName().trim())) {
                    HelpUtils.skipActivityNoFinsh(HomeActivity.this, MoreActivity.class);
                } else {
                    openMenu(HomeActivity.this, homeMenuList.get(position).getID());
                }
            }
        });

        // Five columns laid out vertically for the second menu grid.
        FullyGridLayoutManager f = new FullyGridLayoutManager(HomeActivity.this, 5);
        f.setOrientation(LinearLayoutManager.VERTICAL);
        mHomeTwoListview.setLayoutManager(f);
        homeTwoAdapter = new HomeTwoAdapter(HomeActivity.this, homeTwoMenuList);
        mHomeTwoListview.setAdapter(homeTwoAdapter);
        homeTwoAdapter.setOnItemClickListener(new HomeTwoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Routes on the item's Fid string. "1" opens car resources; "2" opens channel
                // docking with the item ID as secid. "31", "5", "7" and "9" open
                // SystemHomeActivity with a title prefix, the Fid as type and the item name as
                // child. "8" opens the local market screen. Any other Fid does nothing.
                switch (homeTwoMenuList.get(position).getFid()) {
                    case "1":
                        Intent intent = new Intent(HomeActivity.this, CarResourcesHomeActivity.class);
                        // The ID and name are joined by one space, so ID "3" with name "X" sends
                        // "3 X".
                        intent.putExtra("nameandid", homeTwoMenuList.get(position).getID() + " " + homeTwoMenuList.get(position).getResourceTypeName());
                        intent.putExtra("state", 1);
                        // Sets the shared ISBACK flag before opening car resources with state 1;
                        // the find_car button in onClick opens the same screen with state 2 and
                        // leaves the flag alone.
                        TApplication.ISBACK = 1;
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent1 = new Intent(HomeActivity.this, ChannelDockingActivity.class);
                        intent1.putExtra("id", "0");
                        intent1.putExtra("secid", homeTwoMenuList.get(position).getID());
                        startActivity(intent1);
                        break;
                    case "31":
                        Intent intent6 = new Intent(HomeActivity.this, SystemHomeActivity.class);
                        intent6.putExtra("id", "0");
                        intent6.putExtra("id1", homeTwoMenuList.get(position).getID());
                        intent6.putExtra("type", homeTwoMenuList.get(position).getFid());
                        intent6.putExtra("title", "智能团-");
                        intent6.putExtra("child", homeTwoMenuList.get(position).getResourceTypeName());
                        startActivity(intent6);
                        break;
                    case "5":
                        Intent intent2 = new Intent(HomeActivity.this, SystemHomeActivity.class);
                        intent2.putExtra("id", "0");
                        intent2.putExtra("id1", homeTwoMenuList.get(position).getID());
                        intent2.putExtra("type", homeTwoMenuList.get(position).getFid());
                        intent2.putExtra("title", "系统开发-");
                        intent2.putExtra("child", homeTwoMenuList.get(position).getResourceTypeName());
                        startActivity(intent2);
                        break;
                    case "7":
                        Intent intent3 = new Intent(HomeActivity.this, SystemHomeActivity.class);
                        intent3.putExtra("id", "0");
                        intent3.putExtra("id1", homeTwoMenuList.get(position).getID());
                        intent3.putExtra("type", homeTwoMenuList.get(position).getFid());
                        intent3.putExtra("title", "商业培训-");
                        intent3.putExtra("child", homeTwoMenuList.get(position).getResourceTypeName());
                        startActivity(intent3);
                        break;
                    case "8":
                        Intent intent4 = new Intent(HomeActivity.this, LocalMarketActivity.class);
                        // Only these four names set the "name" extra; any other name opens the
                        // screen with just type "8".
                        if ("本地服务".equals(homeTwoMenuList.get(position).getResourceTypeName())) {
                            intent4.putExtra("name", "本地服务");
                        } else if ("后市场".equals(homeTwoMenuList.get(position).getResourceTypeName())) {
                            intent4.putExtra("name", "后市场");
                        } else if ("4S店".equals(homeTwoMenuList.get(position).getResourceTypeName())) {
                            intent4.putExtra("name", "4S店");
                        } else if ("资质".equals(homeTwoMenuList.get(position).getResourceTypeName())) {
                            intent4.putExtra("name", "资质");
                        }
                        intent4.putExtra("type", "8");
                        startActivity(intent4);
                        break;
                    case "9":
                        Intent intent5 = new Intent(HomeActivity.this, SystemHomeActivity.class);
                        intent5.putExtra("id", "0");
                        intent5.putExtra("id1", homeTwoMenuList.get(position).getID());
                        intent5.putExtra("type", homeTwoMenuList.get(position).getFid());
                        intent5.putExtra("title", "服务-");
                        intent5.putExtra("child", homeTwoMenuList.get(position).getResourceTypeName());
                        startActivity(intent5);
                        break;
                    default:
                        break;
                }
            }
        });

        mRecommendListview.setLayoutManager(new FullyLinearLayoutManager(this));
        homeRecommendAdapter = new HomeRecommendAdapter(HomeActivity.this, commdList);
        mRecommendListview.setAdapter(homeRecommendAdapter);

        homeRecommendAdapter.setOnItemClickListener(new HomeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Mtype "0" marks a free item that opens at once. SourceType1 "1" opens
                // car-resource details with sid and sharename; any other value opens system
                // details with the item ID and creator uid. Any other Mtype is shown as a price
                // and needs login.
                if ("0".equals(commdList.get(position).getMtype())) {
                    if ("1".equals(commdList.get(position).getSourceType1())) {
                        Intent intent = new Intent(HomeActivity.this, CarResourseDetailsActivity.class);
                        intent.putExtra("sid", commdList.get(position).getID());
                        intent.putExtra("sharename", commdList.get(position).getSourceName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeActivity.this, SystemDetailsActivity.class);
                        intent.putExtra("id", commdList.get(position).getID());
                        intent.putExtra("uid", commdList.get(position).getCreateUid() + "");
                        startActivity(intent);
                    }

                } else {
                    // Users who are not logged in go to the phone login screen and no price dialog
                    // is shown.
                    if (HelpUtils.isLogin(HomeActivity.this)) {
                        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(HomeActivity.this);
                        // The Mtype string itself is shown as the amount after the currency sign.
                        normalDialog.setMessage("此条资讯付款后才可以查看 ￥ " + commdList.get(position).getMtype());
                        normalDialog.setPositiveButton("付款",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String time = HelpUtils.getTime();
                                        // Asks the server to charge the current user for this
                                        // resource, signed the same way as the other requests.
                                        HttpServiceClient.getInstance().ResourceDeduction(commdList.get(position).getID(),
                                                HelpUtils.getId(HomeActivity.this),
                                                HelpUtils.getSignature(time), time, TApplication.RANDOM)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new DisposableObserver<PayRootResult>() {
                                                    @Override
                                                    public void onNext(PayRootResult result) {
                                                        // An empty data string counts as success: home data
                                                        // is reloaded and the detail screen opens with the
                                                        // same routing as the free branch. Any other data
                                                        // brings up the insufficient-balance dialog from
                                                        // pay.
                                                        if ("".equals(result.getData())) {
                                                            //付款成功
                                                            initData();
                                                            if ("1".equals(commdList.get(position).getSourceType1())) {
                                                                Intent intent = new Intent(HomeActivity.this, CarResourseDetailsActivity.class);
                                                                intent.putExtra("sid", commdList.get(position).getID());
                                                                intent.putExtra("sharename", commdList.get(position).getSourceName());
                                                                startActivity(intent);

                                                            } else {
                                                                Intent intent = new Intent(HomeActivity.this, SystemDetailsActivity.class);
                                                                intent.putExtra("id", commdList.get(position).getID());
                                                                intent.putExtra("uid", commdList.get(position).getCreateUid() + "");
                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            pay();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(HomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onComplete() {
                                                    }
                                                });
                                        // Dismissal runs as soon as the request is subscribed,
                                        // before any response arrives; the result is handled later
                                        // on the main thread.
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
                    } else {
                        HelpUtils.skipActivityNoFinsh(HomeActivity.this, PhoneLoginAActivity.class);
                    }
                }
            }
        });

        // Message 2 arrives 300 ms later, giving the layout time to measure the banner; reading
        // its height during onCreate would give 0 because views are not yet measured.
        handler.sendEmptyMessageDelayed(2, 300);

        final PullToRefreshLayout p = (PullToRefreshLayout) findViewById(R.id.activity_scrollview);
        // Pull-to-refresh reloads the home data; both close their indicators after a short delay.
        p.finishRefresh();
        p.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                initData();
                // The indicator closes 300 ms after the refresh starts, whether or not initData's
                // response has arrived by then.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        p.finishRefresh();
                    }
                }, 300);
            }

            @Override
            public void loadMore() {
                // Load-more fetches nothing; it only closes its indicator after 10 ms.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        p.finishLoadMore();
                    }
                }, 10);
            }
        });
    }

    /**
     * Shown when a paid item could not be charged; confirming opens WalletActivity, and both
     * buttons dismiss the dialog.
     */
    public void pay() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setMessage("您的余额不足，请去充值");
        normalDialog.setPositiveButton("去充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelpUtils.skipActivityNoFinsh(HomeActivity.this, WalletActivity.class);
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
     * Created while the activity is constructed, so it handles messages on the main thread. Only
     * message 2 is handled: it stores the banner height for the scroll fade.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    try {
                        mHight = mBanner.getHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

    /*
     * 初始化banner
     */
    private void initBanner() {
        mBanner.setImageLoader(new BannerImageLoader(1));
        mBanner.setImages(bannerList);
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(7000);
        //banner点击事件
        mBanner.setOnBannerListener(this);
        mBanner.setIndicatorGravity(6);//指示器位置
        //启动轮播图
        mBanner.start();
    }

    private void initHotBanner() {
        // The creator makes a new holder per page; each holder inflates banner_item and loads one
        // URL string from banner2List.
        mBanner2.setPages(banner2List, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
    }


    /**
     * Static, so it keeps no reference to the activity. createView inflates the page and caches
     * its ImageView, which onBind then fills for that page's URL.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            ImageLoader.getInstance().displayImage(data, mImageView, ImageLoaderUtils_circle.MyDisplayImageOptions());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        try {
            // At or above the top the bar is fully transparent, with white location text and the
            // white arrow.
            if (t <= 0) {
                mLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                mLoction.setTextColor(Color.parseColor("#ffffff"));
                mArror.setBackgroundResource(R.drawable.white_arror_buttom);
            } else if (t > 0 && t <= mHight) {
                float x = (float) HelpUtils.div(t, mHight, 3);
                float s = 255 * x;
                mLayout.setBackgroundColor(Color.argb((int) (s), 255, 255, 255));
                mLoction.setTextColor(Color.argb(255, 255 - (int) (s), 255 - (int) (s), 255 - (int) (s)));
            } else {
                mLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                mLoction.setTextColor(Color.parseColor("#000000"));
                mArror.setBackgroundResource(R.drawable.city_xiajiantou);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 在调用后释放资源
     */
    @Override
    protected void onStop() {
        // Counterpart of onStart and onResume: stops the text banner animation, the top banner
        // auto-play and the hot banner.
        super.onStop();
        tvBanner.stopViewAnimator();
        mBanner.stopAutoPlay();
        mBanner2.pause();
    }

    @Override
    public void OnBannerClick(int position) {
        // Same URL rule as the other banners, applied to imageList: no usable adUrl opens
        // PUBLICURL plus the ad ID, otherwise the adUrl itself.
        if (imageList.get(position).getAdUrl() == null || "".equals(imageList.get(position).getAdUrl().trim())) {//ID查
            Intent i = new Intent(this, WebDetailsActivity.class);
            i.putExtra("title", "详情");
            i.putExtra("url", Constant.PUBLICURL + imageList.get(position).getID());
            startActivity(i);
        } else { //跳转指定网页
            Intent i = new Intent(this, WebDetailsActivity.class);
            i.putExtra("title", "详情");
            i.putExtra("url", imageList.get(position).getAdUrl());
            startActivity(i);
        }
    }

    /**
     * Routes the bound buttons; each case opens one screen, and only the declaration button checks
     * login and user level.
     */
    @OnClick({R.id.jinrongbaodan, R.id.zhinengtuan, R.id.find_car, R.id.news, R.id.btn_loction, R.id.tv_search_home, R.id.more_danwo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_danwo:
                HelpUtils.skipActivityNoFinsh(HomeActivity.this, GroupMoreListActivity.class);
                break;
            case R.id.jinrongbaodan:
                if (HelpUtils.isLogin(HomeActivity.this)) {
                    // Entry needs login and a stored "ulevel" of "1", "2" or "3" in the "userinfo"
                    // values. The page URL is Constant.JINRONGBAODAN followed by the user id; any
                    // other level only gets a Toast.
                    if ("1".equals(HelpUtils.getValue("userinfo", "ulevel", HomeActivity.this))||
                            "2".equals(HelpUtils.getValue("userinfo", "ulevel", HomeActivity.this))||
                            "3".equals(HelpUtils.getValue("userinfo", "ulevel", HomeActivity.this))){
                        Intent intent=new Intent(HomeActivity.this,FinancialDeclarationActivity.class);
                        intent.putExtra("url",Constant.JINRONGBAODAN+HelpUtils.getId(HomeActivity.this));
                        intent.putExtra("title","报单系统");
                        startActivity(intent);
                    }else {
                        Toast.makeText(getInstence, "您没有权限进入报单系统", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HelpUtils.skipActivityNoFinsh(HomeActivity.this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.zhinengtuan:
                // Opens the same screen and extras as openMenu does for ID "31".
                Intent intent1 = new Intent(HomeActivity.this, SystemDoActivity.class);
                intent1.putExtra("type", "31");
                intent1.putExtra("title", "智能团");
                startActivity(intent1);
                break;
            case R.id.find_car:
                Intent intent2 = new Intent(HomeActivity.this, CarResourcesHomeActivity.class);
                intent2.putExtra("state", 2);
                startActivity(intent2);
                break;
            case R.id.news:
                HelpUtils.skipActivityNoFinsh(HomeActivity.this, DanDanNewsActivity.class);
                break;
            case R.id.btn_loction:
                Intent intent = new Intent(HomeActivity.this, SelectCityActivity.class);
                // Passes the current city so the city picker starts from it.
                intent.putExtra("locCity", TApplication.ALLCITY);
                startActivity(intent);
                break;
            case R.id.tv_search_home:
                HelpUtils.skipActivityNoFinsh(HomeActivity.this, SearchActivity.class);
                break;

            default:
                break;
        }
    }

    private int dip2px(float dpVale) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, which is 5 px.
        return (int) (dpVale * scale + 0.5f);
    }

    /**
     * 页面的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Opens the screen of a home menu ID; MoreActivity opens its items the same way. */
    static void openMenu(Context context, String id) {
        // This SystemDoActivity intent is used only by IDs "31", "5", "7" and "9", each with its
        // own type and title. IDs "1" and "2" use skipActivityNoFinsh, "6" and "8" build their own
        // intents, and any other ID opens nothing.
        Intent intent = new Intent(context, SystemDoActivity.class);
        switch (id) {
            case "1":
                HelpUtils.skipActivityNoFinsh(context, CarResourcesHomeActivity.class);
                break;
            case "2":
                HelpUtils.skipActivityNoFinsh(context, ChannelDockHomePagerActivity.class);
                break;
            case "31":
                intent.putExtra("type", "31");
                intent.putExtra("title", "智能团");
                context.startActivity(intent);
                break;
            case "5":
                intent.putExtra("type", "5");
                intent.putExtra("title", "系统开发");
                context.startActivity(intent);
                break;
            case "6":
                Intent i = new Intent(context, BusinessCooperationActivity.class);
                i.putExtra("type", "6");
                context.startActivity(i);
                break;
            case "7":
                intent.putExtra("type", "7");
                intent.putExtra("title", "商业培训");
                context.startActivity(intent);
                break;
            case "8":
                Intent i1 = new Intent(context, LocalMarketActivity.class);
                i1.putExtra("type", "8");
                context.startActivity(i1);
                break;
            case "9":
                intent.putExtra("type", "9");
                intent.putExtra("title", "服务");
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
