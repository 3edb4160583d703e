/*
 * Shows a paged feed of posts in three tabs inside a support Fragment, and handles per-post
 * actions: like, comment, follow, add friend, delete and viewing pictures. initData fetches one
 * page through HttpServiceClient on the io scheduler and applies the result on the main thread to
 * the static friendListData list. FriendAdapter holds that same list object, so changes to it
 * appear once the adapter is notified. The action methods (zan, rate, guanzhu, delete) send a
 * request and then either edit the tapped post in place, using the shared index posss, or reload
 * page 1. initView must run before initData because the response callbacks use friendAdapter, and
 * the host activity must implement ImageWatcherHelper.Provider for picture viewing to work.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.SendFriendMoodResult;
import information.car.com.carinformation.model.TabEntity;
import information.car.com.carinformation.postmodel.Comment;
import information.car.com.carinformation.postmodel.Zan;
import information.car.com.carinformation.rongim.server.network.async.AsyncTaskManager;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DensityUtil;
import information.car.com.carinformation.utils.DonwloadSaveImg;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.TimeUtilM;
import information.car.com.carinformation.utils.Utils;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.EndlessRecyclerOnScrollListener;
import information.car.com.carinformation.view.FullyLinearLayoutManager;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;
import information.car.com.carinformation.view.RoundImageView;
import information.car.com.carinformation.view.SoftKeyboardStateHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 朋友圈
 */
public class FriendActivity extends Fragment {

    private static final int ADD_FRIEND = 11;

    /**
     * Static, so the network callbacks and onResume can reach the current adapter. It is replaced
     * every time initView runs.
     */
    static FriendAdapter friendAdapter = null;
    /**
     * Set to the newest instance in onCreateView. delete() goes through it to reload page 1 after
     * a post is removed.
     */
    public static FriendActivity getInstence = null;

    /**
     * FriendAdapter's constructor keeps a reference to this same list object, not a copy. Clearing
     * or appending here changes what the adapter shows. Because the field is static, its contents
     * outlive any single fragment instance.
     */
    public static List<SendFriendMoodResult.DataBean> friendListData = new ArrayList<SendFriendMoodResult.DataBean>();

    private RelativeLayout mBack;
    private ImageView mNoDetails;
    private RoundImageView mIcon;
    private RelativeLayout mSendMood;
    private RecyclerView mFriendListview;
    private LinearLayout mRootLayout;

    private SwipeRefreshLayout mSwiperefreshlayout;
    /**
     * 1-based page number sent to FriendsList. A response for page 1 replaces the list; a response
     * for any higher page is appended.
     */
    int pageIndex = 1;
    /**
     * Number of posts requested per page.
     */
    private int pageSize = 10;
    /**
     * Adapter index of the post last targeted by the follow, add-friend or "more" buttons. zan and
     * the comment success callback read this field instead of their own pos parameter.
     */
    private int posss = -1;

    /**
     * Comment-popup state is held in static fields and looked up again on every rate() call, so it
     * always refers to the single shared popupView.
     */
    private static InputMethodManager mInputManager;// 软键盘管理类
    private static EditText inputComment;
    private static TextView btn_submit;
    private static String nInputContentText;

    /**
     * Inflated the first time rate() runs and reused for every later comment popup.
     */
    private static View popupView = null;

    private static SparseArray<Integer> mTextStateList;

    /**
     * The one comment popup, created lazily in rate(). The keyboard-closed listener in initView
     * dismisses it.
     */
    public static PopupWindow popupWindow;
    public AsyncTaskManager mAsyncTaskManager;

    private static RelativeLayout rl_input_container;

    private DisplayImageOptions options;

    /**
     * Id of the post whose "more" popup was opened last, as a string. Both the like and the
     * comment actions of that popup send this id.
     */
    private String ids;

    /**
     * Placeholder and error image (def_icon) that FriendAdapter applies to every author avatar it
     * loads with Glide.
     */
    private RequestOptions GlideOptions;

    @Override
    public void onResume() {
        // Rebinds every row from the shared list when the fragment returns, so edits made to the
        // list while it was paused become visible. It then starts analytics session timing, which
        // onPause stops.
        super.onResume();
        try {
            if (friendAdapter != null) {
                friendAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onResume(getActivity());  //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On API 21 and above, the image viewer below gets a status-bar offset of 0. Below API 21
        // it gets the measured status-bar height.
        boolean isTranslucentStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        View view = inflater.inflate(R.layout.activity_friend, container, false);
        try {
            // Assigned before anything else so that delete() can reach this instance.
            getInstence = this;

            mAsyncTaskManager = AsyncTaskManager.getInstance(getActivity().getApplicationContext());

            // Must come before initData: initView creates friendAdapter, and every response path
            // in initData dereferences it.
            initView(view);
            GlideOptions = new RequestOptions();
            GlideOptions.placeholder(R.drawable.def_icon);
            GlideOptions.error(R.drawable.def_icon);
            // Loads the tab in clickState at the current pageIndex. On first creation that is tab
            // 0, page 1.
            initData(clickState);
            // Shows the blocking loading indicator. Every branch of initData's observer closes it
            // again, including the early return for null data and onError.
            HelpUtils.loading(getActivity());
            // The cast requires the host activity to provide an ImageWatcherHelper. If it does
            // not, the ClassCastException is caught below and iwHelper keeps its previous value.
            // The long-press handler offers to save the pressed picture.
            iwHelper = ((ImageWatcherHelper.Provider) getActivity()).iwHelper()
                    .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(getActivity()) : 0)
                    .setErrorImageRes(R.mipmap.error_picture)
                    .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                        @Override
                        public void onPictureLongPress(ImageView v, final Uri uri, int pos) {
                            // 6.0及以上需要运行时申请存储权限
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // On API 23 and above, a missing read permission triggers a
                                // request for both read and write with request code 1. The save
                                // menu is not shown on that press, so the user has to long-press
                                // again after granting.
                                int readSDcardPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (readSDcardPermission != PackageManager.PERMISSION_GRANTED) {
                                    //申请读写存储权限
                                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                } else {
                                    //已授权，直接显示保存菜单
                                    show(uri);
                                }
                            } else {
                                show(uri);
                            }

                        }

                        // Builds a bottom menu with one item. Tapping the item downloads and saves
                        // the image at the pressed Uri.
                        private void show(final Uri uri) {
                            BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                            List<MenuItem> menuItemList = new ArrayList<>();
                            MenuItem menuItem = new MenuItem();
                            menuItem.setText("保存图片");
                            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
                            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                                @Override
                                public void onClickMenuItem(View v, MenuItem menuItem) {
                                    // Concatenating with an empty string gives the Uri's text
                                    // form, which is what donwloadImg receives.
                                    DonwloadSaveImg.donwloadImg(getActivity(), "" + String.valueOf(uri));
                                }
                            });
                            menuItemList.add(menuItem);
                            bottomMenuFragment.setMenuItems(menuItemList);
                            // Shown through the activity's framework FragmentManager, not the
                            // support manager this fragment uses.
                            bottomMenuFragment.show(getActivity().getFragmentManager(), "BottomMenuFragment");
                        }
                    })
                    .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                        @Override
                        public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                        }

                        @Override
                        public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Static so that the static ImgAdapter can open the viewer with it.
     */
    public static ImageWatcherHelper iwHelper;

    /**
     * Index of the selected tab (0, 1 or 2, in mTitles order). It is sent as the first FriendsList
     * argument and passed to the detail screen as "state".
     */
    public int clickState = 0;

    /**
     * Requests one page of posts for the given tab, signed with the current time, its signature
     * and TApplication.RANDOM as the nonce. The request runs on the io scheduler and the observer
     * runs on the main thread, so it can touch views and the adapter directly.
     */
    public void initData(int state) {
        try {
            final String time = HelpUtils.getTime();
            HttpServiceClient.getInstance().FriendsList(state, "0","0", HelpUtils.getId(getActivity()), pageIndex, pageSize, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())
                    //请求完成后在主线程中执行
                    .subscribe(new DisposableObserver<SendFriendMoodResult>() {
                        @Override
                        public void onNext(SendFriendMoodResult result) {
                            Log.d("FriendActivity", "result:" + result);
                            // The code treats state 0 as success. Any other state stops the
                            // refresh spinner, sets the footer to LOADING_END and shows a toast
                            // with the state and message.
                            if (result.getState() == 0) {
                                if (mSwiperefreshlayout != null) {
                                    mSwiperefreshlayout.setRefreshing(false);
                                }
                                // A null data list marks loading complete and returns without
                                // touching the list or the empty-state image.
                                if (result.getData() == null || result.getData().size() < 0) {
                                    friendAdapter.setLoadState(friendAdapter.LOADING_COMPLETE);
                                    HelpUtils.closeLoading();
                                    return;
                                }

                                // Only page 1 clears the list, so a refresh or tab switch replaces
                                // the rows while load-more appends. An empty page 1 shows the
                                // no_details image. An empty later page adds nothing and leaves
                                // the image as it was.
                                if (1 == pageIndex) {
                                    friendListData.clear();
                                    if (result.getData().size() == 0) {
                                        mNoDetails.setVisibility(View.VISIBLE);
                                    } else {
                                        mNoDetails.setVisibility(View.GONE);
                                    }
                                }
                                for (int i = 0; i < result.getData().size(); i++) {
                                    friendListData.add(result.getData().get(i));
                                }
                                // setLoadState only notifies for LOADING_END, so the explicit
                                // notify is what redraws the rows. Example: a second page of 10
                                // after a first page of 10 makes 20 posts, and the adapter then
                                // reports 21 items including the footer.
                                friendAdapter.setLoadState(friendAdapter.LOADING_COMPLETE);
                                friendAdapter.notifyDataSetChanged();
                            } else {
                                if (mSwiperefreshlayout != null) {
                                    mSwiperefreshlayout.setRefreshing(false);
                                }
                                friendAdapter.setLoadState(friendAdapter.LOADING_END);
                                Toast.makeText(getActivity(), result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            HelpUtils.closeLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mSwiperefreshlayout != null) {
                                mSwiperefreshlayout.setRefreshing(false);
                            }
                            // A network failure leaves the list as it was and only shows the
                            // throwable's message.
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Static list rebuilt each time a thumbnail is tapped. It holds every picture Uri of that
     * post, in order, for the viewer.
     */
    static List<Uri> imgListStringData = new ArrayList<>();

    // tab文字
    private final String[] mTitles = {"热门", "外圈", "内圈"};
    /**
     * Filled only once per fragment instance. The size check in initView stops the three tabs from
     * being added again when the view is recreated.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CommonTabLayout mTabLayout_6;

    /**
     * 初始化组件，绑定监听器等
     *
     * @param view
     */
    private void initView(View view) {
        try {
            mRootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
            mSwiperefreshlayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
            mBack = (RelativeLayout) view.findViewById(R.id.back);
            mNoDetails = (ImageView) view.findViewById(R.id.no_details);
            mIcon = (RoundImageView) view.findViewById(R.id.icon);
            mSendMood = (RelativeLayout) view.findViewById(R.id.send_mood);
            mFriendListview = (RecyclerView) view.findViewById(R.id.friend_listview);
            // 显示tab
            if (mTabEntities.size() <= 0) {
                for (int i = 0; i < mTitles.length; i++) {
                    mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
                }
            }
            // Tab positions 0, 1 and 2 become clickState and the adapter's pos, which choose both
            // the request and the row layout.
            mTabLayout_6 = (CommonTabLayout) view.findViewById(R.id.tl_6);
            try {
                mTabLayout_6.setTabData(mTabEntities);
                mTabLayout_6.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Order matters here. The list is cleared and the page reset before the
                        // fetch. changeState then notifies, so the old tab's rows disappear at
                        // once instead of staying until the response arrives.
                        friendListData.clear();
                        pageIndex = 1;
                        friendAdapter.changeState(position);
                        clickState = position;
                        initData(clickState);
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });

                // Watches the root layout for the keyboard closing. When it closes, the comment
                // popup is dismissed and the send-mood button is made visible 200 ms later.
                final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(view.findViewById(R.id.root_layout));
                softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        //关闭软键盘
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Handler() binds to the looper of the calling thread, so the delayed
                        // visibility change runs on the thread that received the keyboard
                        // callback.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSendMood.setVisibility(View.VISIBLE);
                            }
                        }, 200);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Universal Image Loader options with memory and disk caching turned off and RGB_565
            // decoding. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.def_icon)
                    .showImageForEmptyUri(R.drawable.def_icon)
                    .showImageOnFail(R.drawable.def_icon)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            // Keeps up to 5 off-screen rows attached before they go to the shared recycled pool.
            mFriendListview.setItemViewCacheSize(5);
            //开启绘图缓存
            mFriendListview.setDrawingCacheEnabled(true);
            //设置绘图质量为高质量
            mFriendListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mFriendListview.setHasFixedSize(true);
            // With nested scrolling disabled, this list does not dispatch nested scroll events to
            // a scrolling parent.
            mFriendListview.setNestedScrollingEnabled(false);
            // 获取用户头像
            if (HelpUtils.isLogin(getActivity())
                    && !"".equals(HelpUtils.getHeader(getActivity()))) {
                ImageLoader.getInstance().displayImage(
                        HelpUtils.getHeader(getActivity()), mIcon);
            }
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
            mFriendListview.setLayoutManager(linearLayoutManager);
            // The adapter receives the static list itself. initData and the action callbacks edit
            // it through the outer field.
            friendAdapter = new FriendAdapter(getActivity(), friendListData);
            mFriendListview.setAdapter(friendAdapter);

            // Load-more waits 100 ms on a Timer thread, then switches to the UI thread. There it
            // increments the page, sets the footer to LOADING_END (which triggers a notify) and
            // fetches. Example: pageIndex 1 becomes 2, and that response is appended.
            mFriendListview.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadMore() {
                    //请求网络
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run off the main thread, and pageIndex and the adapter
                            // are only touched on the main thread elsewhere. That is why the work
                            // is posted through runOnUiThread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pageIndex++;
                                    friendAdapter.setLoadState(friendAdapter.LOADING_END);
                                    initData(clickState);
                                }
                            });
                        }
                    }, 100);
                }
            });

            mSwiperefreshlayout.setColorSchemeColors(Color.RED, Color.BLUE);
            mSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // Pull-to-refresh asks for page 1 of the current tab. Old rows stay on screen
                    // until onNext clears the list.
                    pageIndex = 1;
                    initData(clickState);
                }
            });

            mBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The back button finishes the whole host activity, not just this fragment.
                    getActivity().finish();
                }
            });

            mSendMood.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens SendMoodActivity on top of the current activity without finishing it.
                    HelpUtils.skipActivityNoFinsh(getActivity(),
                            SendMoodActivity.class);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 适配器
     */
    public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * getItemViewType returns TYPE_FOOTER only for the last position, so only the final row
         * uses the footer layout.
         */
        private final int TYPE_ITEM = 1;//加载内容的item

        private final int TYPE_FOOTER = 2;//加载更多时的加载样式

        /**
         * The constructor overwrites this with the shared list, so the new ArrayList in the
         * initializer is never used.
         */
        List<SendFriendMoodResult.DataBean> friendListData = new ArrayList<SendFriendMoodResult.DataBean>();
        /**
         * Context used for intents, dialogs and Glide. The outer methods delete, zan and rate also
         * read it, as friendAdapter.c, for toasts and user data.
         */
        public Context c;

        /**
         * Maps post id to one of the STATE_ values. Entries persist for the adapter's lifetime, so
         * a refresh or tab switch reuses earlier measurements for ids it has already seen.
         */
        private SparseArray<Integer> mTextStateList;

        public FriendAdapter(Context c, List<SendFriendMoodResult.DataBean> friendListData) {
            this.friendListData = friendListData;
            this.c = c;
            mTextStateList = new SparseArray<Integer>();
        }

        /**
         * Holds the like/comment popup for the "more" button. The click handler sets it to null
         * first, so a fresh popup is built on every tap.
         */
        PopupWindow mMorePopupWindow = null;
        int mShowMorePopupWindowWidth;
        int mShowMorePopupWindowHeight;

        boolean isScrolling = false;

        public void setScrolling(boolean scrolling) {
            isScrolling = scrolling;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            //根据加载的视图类型，加载不同的视图
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_quan, parent, false);
                //返回ViewHolder
                holder = new RecyclerViewHolder(view);
            } else if (viewType == TYPE_FOOTER) {
                //返回ViewHolder
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_common_list_footer, parent, false);
                holder = new FootViewHolder(view);
            }
            //返回ViewHolder
            return holder;
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // friendListData refers to the shared static list here, so clear() empties the
            // fragment's list as well. After that, only this adapter's own reference is set to
            // null.
            super.onDetachedFromRecyclerView(recyclerView);
            try {
                friendListData.clear();
                friendListData = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Tab index (0, 1 or 2) that decides which widgets onBindViewHolder shows. changeState
         * sets it.
         */
        int pos = 0;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof RecyclerViewHolder) {

                final RecyclerViewHolder myHolder = (RecyclerViewHolder) holder;

                // Expand/fold state is keyed by post id rather than adapter position, so a
                // recycled holder picks up the state of the post it now shows. An id with no entry
                // yet reads back as STATE_UNKNOW.
                int state = mTextStateList.get(friendListData.get(position).getId(), STATE_UNKNOW);

                try {
                    if (state == STATE_UNKNOW) {
                        // The pre-draw listener runs once, after the text is laid out with no line
                        // limit. More than MAX_LINE_COUNT lines (for example 5) clamps the view to
                        // 3 lines, shows "展开全部" and stores COLLAPSED. Otherwise the toggle is
                        // hidden and NOT_OVERFLOW is stored.
                        myHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first so the measurement happens
                                // only once for this bind.
                                myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {
                                    myHolder.content.setMaxLines(MAX_LINE_COUNT);
                                    myHolder.expandOrFold.setVisibility(View.VISIBLE);
                                    myHolder.expandOrFold.setText("展开全部");
                                    mTextStateList.put(friendListData.get(position).getId(), STATE_COLLAPSED);
                                } else {
                                    myHolder.expandOrFold.setVisibility(View.GONE);
                                    mTextStateList.put(friendListData.get(position).getId(), STATE_NOT_OVERFLOW);
                                }
                                // Returning false cancels this frame. The next frame is drawn with
                                // the corrected maxLines, so the full text is never shown
                                // unclamped.
                                return false;
                            }
                        });
                        // Removes any clamp left by a recycled holder before setting the text.
                        // Without it, getLineCount in onPreDraw would report the clamped count
                        // instead of the real one.
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        try {
                            // Post text is stored URL-encoded (rate() encodes comments with
                            // URLEncoder before sending), so it is decoded here. If decoding
                            // fails, the holder keeps the text it had before.
                            myHolder.content.setText(URLDecoder.decode(friendListData.get(position).getContent(), "UTF-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For ids already measured, the stored state is applied directly, without
                        // waiting for a pre-draw measurement.
                        switch (state) {
                            case STATE_NOT_OVERFLOW:
                                myHolder.expandOrFold.setVisibility(View.GONE);
                                break;
                            case STATE_COLLAPSED:
                                myHolder.content.setMaxLines(MAX_LINE_COUNT);
                                myHolder.expandOrFold.setVisibility(View.VISIBLE);
                                myHolder.expandOrFold.setText("展开全部");
                                break;
                            case STATE_EXPANDED:
                                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                                myHolder.expandOrFold.setVisibility(View.VISIBLE);
                                myHolder.expandOrFold.setText("收起");
                                break;
                        }
                        try {
                            myHolder.content.setText(URLDecoder.decode(friendListData.get(position).getContent(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping the text opens the post's detail screen. The extras are its id and
                // author id as strings, the current tab, and the adapter position.
                myHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, FriendQuanDetailsActivity.class);
                        intent.putExtra("id", "" + friendListData.get(position).getId());
                        intent.putExtra("Createid", "" + friendListData.get(position).getCreateId());
                        intent.putExtra("state", clickState);
                        intent.putExtra("pos", position);
                        c.startActivity(intent);
                    }
                });

                // Tapping the comment preview opens the same detail screen with the same extras.
                myHolder.rate_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, FriendQuanDetailsActivity.class);
                        intent.putExtra("id", "" + friendListData.get(position).getId());
                        intent.putExtra("Createid", "" + friendListData.get(position).getCreateId());
                        intent.putExtra("state", clickState);
                        intent.putExtra("pos", position);
                        c.startActivity(intent);
                    }
                });

                myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isOverFlowed compares the single-line text width with the view width.
                        // Text wider than one line counts as overflowing, and a shown toggle
                        // acts whatever the width.
                        if (isOverFlowed(myHolder.content) || myHolder.expandOrFold.getVisibility() == View.VISIBLE) {
                            // The state is read again at click time because the pre-draw pass may
                            // have stored it after this bind. Only COLLAPSED and EXPANDED switch;
                            // other states do nothing.
                            int state = mTextStateList.get(friendListData.get(position).getId(), STATE_UNKNOW);
                            if (state == STATE_COLLAPSED) {
                                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                                myHolder.expandOrFold.setText("收起");
                                mTextStateList.put(friendListData.get(position).getId(), STATE_EXPANDED);
                            } else if (state == STATE_EXPANDED) {
                                myHolder.content.setMaxLines(MAX_LINE_COUNT);
                                myHolder.expandOrFold.setText("展开全部");
                                mTextStateList.put(friendListData.get(position).getId(), STATE_COLLAPSED);
                            }
                        }
                    }
                });

                // "".equals(null) is false, so a null value passes the first test and is rejected
                // by the second. The device label therefore appears only for a non-empty value.
                if (!"".equals(friendListData.get(position).getPhoneType()) && friendListData.get(position).getPhoneType() != null) {
                    myHolder.phone_name.setVisibility(View.VISIBLE);
                    myHolder.phone_name.setText(friendListData.get(position).getPhoneType());
                } else {
                    myHolder.phone_name.setVisibility(View.GONE);
                }

                if (!"".equals(friendListData.get(position).getCity()) && friendListData.get(position).getCity() != null) {
                    myHolder.location.setVisibility(View.VISIBLE);
                    // City names longer than 15 characters are cut off. Example: a 20-character
                    // city shows its first 15 characters followed by "...".
                    if (friendListData.get(position).getCity().length() > 15) {
                        myHolder.location.setText(friendListData.get(position).getCity().substring(0, 15) + "...");
                    } else {
                        myHolder.location.setText(friendListData.get(position).getCity());
                    }
                } else {
                    myHolder.location.setVisibility(View.GONE);
                }

                myHolder.name.setText(friendListData.get(position).getName());
                try {
                    // The creation time is parsed and formatted with TimeUtilM. If that throws,
                    // the recycled holder keeps its old time text.
                    String time = TimeUtilM.getTimeFormatText(TimeUtilM.ConverToDate(friendListData.get(position).getCreateTime()));
                    myHolder.time.setText(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Glide.with(c)
                        .load(friendListData.get(position).getIcon()).apply(GlideOptions).into(myHolder.icon);

                // The delete action appears only on posts whose author id equals the logged-in
                // user's id.
                if (HelpUtils.getId(c).equals(friendListData.get(position).getCreateId())) {
                    myHolder.delete.setVisibility(View.VISIBLE);
                } else {
                    myHolder.delete.setVisibility(View.GONE);
                }
                // Each bind creates a new 3-column grid manager and a new ImgAdapter over this
                // post's pictures.
                myHolder.mImgListview.setLayoutManager(new GridLayoutManager(c, 3));
                ImgAdapter imgAdapter = new ImgAdapter(c, friendListData.get(position).getPictureLibraryModelList());
                myHolder.mImgListview.setAdapter(imgAdapter);

                myHolder.see_count.setText(friendListData.get(position).getViews() + "人浏览过");


                // Tab 0 shows the view count, the hot marker and the follow button. It hides likes
                // and the comment preview. Follow is hidden for friends (relation "1") and for the
                // user's own posts, and its label depends on whether the author is already
                // followed.
                if (pos == 0) {
                    myHolder.see_count.setVisibility(View.VISIBLE);
                    myHolder.infomation_layout.setVisibility(View.GONE);
                    myHolder.hot_sel.setVisibility(View.VISIBLE);
                    myHolder.rate_layout.setVisibility(View.GONE);
                    myHolder.like_name.setVisibility(View.GONE);
                    myHolder.add_guanzhu.setVisibility(View.VISIBLE);
                    myHolder.line.setVisibility(View.VISIBLE);
                    if ("1".equals(friendListData.get(position).getFriendRelation()) || HelpUtils.getId(getActivity()).equals(friendListData.get(position).getCreateId())) {
                        myHolder.add_guanzhu.setVisibility(View.GONE);
                    } else {
                        myHolder.add_guanzhu.setVisibility(View.VISIBLE);
                    }

                    if ("1".equals(friendListData.get(position).getFocusRelation())) {
                        myHolder.add_guanzhu.setText("取消关注");
                    } else {
                        myHolder.add_guanzhu.setText("+关注");
                    }
                    myHolder.add_friend.setVisibility(View.GONE);
                } else if (1 == pos) {

                    myHolder.see_count.setVisibility(View.GONE);
                    myHolder.add_guanzhu.setVisibility(View.GONE);
                    myHolder.add_friend.setVisibility(View.VISIBLE);
                    if (friendListData.get(position).getFabulousModelList().size() > 0) {
                        myHolder.like_name.setVisibility(View.VISIBLE);

                        myHolder.line.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.line.setVisibility(View.GONE);
                        myHolder.like_name.setVisibility(View.GONE);
                    }
                    myHolder.hot_sel.setVisibility(View.GONE);
                    myHolder.infomation_layout.setVisibility(View.GONE);

                    if (friendListData.get(position).getCommentsModelList().size() > 0) {
                        myHolder.rate_layout.setVisibility(View.VISIBLE);

                        // The preview always shows comment 0. rate() inserts new comments at index
                        // 0, so a comment just posted appears here on the next bind.
                        Glide.with(c)
                                .load(friendListData.get(position).getCommentsModelList().get(0).getIcon()).into(myHolder.rate_icon);
                        myHolder.rate_name.setText(friendListData.get(position).getCommentsModelList().get(0).getPName());
                        try {
                            String time = TimeUtilM.getTimeFormatText(TimeUtilM.ConverToDate(friendListData.get(position).getCommentsModelList().get(0).getCreateTime()));
                            myHolder.rate_time.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            myHolder.rate_content.setText(URLDecoder.decode(friendListData.get(position).getCommentsModelList().get(0).getContent(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        myHolder.rate_layout.setVisibility(View.GONE);
                    }
                } else if (2 == pos) {
                    myHolder.see_count.setVisibility(View.GONE);
                    myHolder.add_guanzhu.setVisibility(View.GONE);
                    myHolder.add_friend.setVisibility(View.GONE);
                    if (friendListData.get(position).getFabulousModelList().size() > 0) {
                        myHolder.like_name.setVisibility(View.VISIBLE);
                        myHolder.line.setVisibility(View.VISIBLE);
                    } else {
                        myHolder.like_name.setVisibility(View.GONE);
                        myHolder.line.setVisibility(View.GONE);
                    }
                    myHolder.infomation_layout.setVisibility(View.VISIBLE);
                    myHolder.hot_sel.setVisibility(View.GONE);
                    myHolder.see_count.setVisibility(View.GONE);
                    if (friendListData.get(position).getCommentsModelList().size() > 0) {
                        myHolder.rate_layout.setVisibility(View.VISIBLE);

                        Glide.with(c)
                                .load(friendListData.get(position).getCommentsModelList().get(0).getIcon())
                                .into(myHolder.rate_icon);
                        myHolder.rate_name.setText(friendListData.get(position).getCommentsModelList().get(0).getPName());
                        try {
                            String time = TimeUtilM.getTimeFormatText(TimeUtilM.ConverToDate(friendListData.get(position).getCommentsModelList().get(0).getCreateTime()));
                            myHolder.rate_time.setText(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            myHolder.rate_content.setText(URLDecoder.decode(friendListData.get(position).getCommentsModelList().get(0).getContent(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        myHolder.rate_layout.setVisibility(View.GONE);
                    }
                }

                // Tapping the avatar opens the author's page with name, author id, icon and the
                // phone value (passed as "imid").
                myHolder.icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(c, SendPersonDetailsActivity.class);
                        intent.putExtra("name", friendListData.get(position).getName());
                        intent.putExtra("puid", friendListData.get(position).getCreateId());
                        intent.putExtra("icon", friendListData.get(position).getIcon());
                        intent.putExtra("imid", friendListData.get(position).getPhone());
                        c.startActivity(intent);
                    }
                });

                // Tapping the name opens the author's page, exactly like tapping the avatar.
                myHolder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Intent intent = new Intent(c, SendPersonDetailsActivity.class);
                        intent.putExtra("name", friendListData.get(position).getName());
                        intent.putExtra("puid", friendListData.get(position).getCreateId());
                        intent.putExtra("icon", friendListData.get(position).getIcon());
                        intent.putExtra("imid", friendListData.get(position).getPhone());
                        c.startActivity(intent);
                    }
                });


                // Asks for confirmation before calling delete() with the post id. A successful
                // delete reloads page 1.
                myHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final AlertDialog.Builder normalDialog =
                                new AlertDialog.Builder(c);
                        normalDialog.setMessage("您确定要删除吗?");
                        normalDialog.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delete(friendListData.get(position).getId() + "");
                                    }
                                });
                        normalDialog.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        normalDialog.show();
                    }


                });

                Log.e("FriendAdapter", "" + friendListData.get(position).getFabulousType());
                // The like count comes from getNum, which is a string. zan() parses and rewrites
                // it.
                myHolder.zan.setText("点赞  " + friendListData.get(position).getNum() + "");
                myHolder.tvpinglun.setText("评论  " + friendListData.get(position).getCommentsModelList().size() + "");

                // Joins liker names with "、" and removes the final separator with substring.
                // Example: A and B give "A、B". With more than 8 likers, the total is appended, so
                // 9 likers give all 9 names followed by " 9人点赞".
                if (friendListData.get(position).getFabulousModelList().size() > 0) {
                    String temp = "";
                    for (int i = 0; i < friendListData.get(position).getFabulousModelList().size(); i++) {
                        temp = temp + friendListData.get(position).getFabulousModelList().get(i).getFabulousName() + "、";
                    }
                    temp = temp.substring(0, temp.length() - 1);
                    if (friendListData.get(position).getFabulousModelList().size() > 8) {
                        temp = temp + " " + friendListData.get(position).getFabulousModelList().size() + "人点赞";
                    }
                    myHolder.like_name.setText(temp);
                } else {
                    myHolder.like_name.setVisibility(View.GONE);
                }

                myHolder.btn_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Records the row in posss, then follows or unfollows this post's author.
                myHolder.add_guanzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        posss = position;
                        guanzhu(friendListData.get(posss).getCreateId(), posss);
                    }
                });

                // Records the row in posss, then sends a friend request to this post's author.
                myHolder.add_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        posss = position;
                        addFriend(friendListData.get(posss).getCreateId(), posss);
                    }
                });


                // Builds a new like/comment popup for this post and records the row and id in
                // posss and ids for the two actions.
                myHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMorePopupWindow = null;

                        posss = position;

                        ids = friendListData.get(position).getId() + "";
                        if (mMorePopupWindow == null) {
                            View content = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_more, null, false);

                            mMorePopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
                            mMorePopupWindow.setOutsideTouchable(true);
                            mMorePopupWindow.setTouchable(true);
                            mShowMorePopupWindowWidth = content.getMeasuredWidth();
                            mShowMorePopupWindowHeight = content.getMeasuredHeight();

                            View parent = mMorePopupWindow.getContentView();

                            ImageView like = (ImageView) parent.findViewById(R.id.like);
                            ImageView comment = (ImageView) parent.findViewById(R.id.comment);
                            // Like state "0" means the user has already liked the post (zan treats
                            // "0" as the case to undo), so the icon shows as selected.
                            if ("0".equals(friendListData.get(posss).getFabulousType())) {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.info_sel, like);
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.info_nol, like);
                            }

                            like.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Dismisses the popup and drops it before the like request is
                                    // sent for the recorded id and row.
                                    mMorePopupWindow.dismiss();
                                    mMorePopupWindow = null;
                                    zan(""+ids,posss);
                                }
                            });

                            comment.setOnClickListener(new View.OnClickListener() {

                                // Tapping "comment" dismisses this popup but leaves
                                // mMorePopupWindow set, so the next "more" tap resets it to
                                // null before reuse.
                                @Override
                                public void onClick(View v) {
                                    mMorePopupWindow.dismiss();
                                    Log.e("FriendAdapter", "id:" + ids);
                                    rate(""+ids,posss,myHolder.pinglun);
                                }
                            });
                        }

                        // The popup was rebuilt just above and has not been shown yet, so
                        // isShowing() is false at this point and the else branch runs.
                        if (mMorePopupWindow.isShowing()) {
                            mMorePopupWindow.dismiss();
                            mMorePopupWindow = null;
                        } else {
                            int heightMoreBtnView = myHolder.more.getHeight() + 10;
                            // Shows the popup 40 px to the right of the button, shifted up by
                            // twice the sum of the popup's measured height and the button's height
                            // plus 10. Example: popup 60 px tall and button 50 px gives y = -((60
                            // + 60) * 2) = -240.
                            mMorePopupWindow.showAsDropDown(myHolder.more, 40, -((mShowMorePopupWindowHeight + heightMoreBtnView) * 2));
                        }
                    }
                });
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // LOADING and LOADING_END show both the spinner and the end view. LOADING_COMPLETE
                // makes both invisible, which keeps the footer's space.
                switch (loadState) {
                    case LOADING:
                        footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        footViewHolder.llEnd.setVisibility(View.VISIBLE);
                        break;
                    case LOADING_COMPLETE:
                        footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                        footViewHolder.llEnd.setVisibility(View.INVISIBLE);
                        break;
                    case LOADING_END:

                        footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                        footViewHolder.llEnd.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        /**
         * An empty list gives 0 rows and no footer. Otherwise the count is one more than the
         * number of posts, for the footer. Example: 10 posts give 11 rows.
         */
        @Override
        public int getItemCount() {
            //有数据时多出一项作为底部加载视图
            if (friendListData.size() > 0) {
                return friendListData.size() + 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getItemViewType(int position) {
            //如果position加1 等于 getItemCount 则是底部加载视图

            return (position + 1 == getItemCount()) ? TYPE_FOOTER : TYPE_ITEM;
        }

        public class RecyclerViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            RoundImageView icon;
            @BindView(R.id.delete)
            TextView delete;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.add_guanzhu)
            TextView add_guanzhu;
            @BindView(R.id.add_friend)
            TextView add_friend;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.img_listview)
            RecyclerView mImgListview;
            @BindView(R.id.tv_expand_or_fold)
            TextView expandOrFold;

            @BindView(R.id.phone_name)
            TextView phone_name;
            @BindView(R.id.location)
            TextView location;
            @BindView(R.id.see_count)
            TextView see_count;
            @BindView(R.id.like_name)
            TextView like_name;
            @BindView(R.id.btn_pinglun)
            RelativeLayout pinglun;
            @BindView(R.id.see_more)
            RelativeLayout see_more;
            @BindView(R.id.hot_sel)
            LinearLayout hot_sel;
            @BindView(R.id.rate_layout)
            LinearLayout rate_layout;

            @BindView(R.id.rate_content)
            TextView rate_content;
            @BindView(R.id.rate_time)
            TextView rate_time;

            @BindView(R.id.rate_name)
            TextView rate_name;

            @BindView(R.id.rate_icon)
            RoundImageView rate_icon;
            @BindView(R.id.pinglun)
            TextView tvpinglun;
            @BindView(R.id.infomation_layout)
            LinearLayout infomation_layout;

            @BindView(R.id.more)
            ImageView more;
            @BindView(R.id.tv_zan)
            TextView zan;
            @BindView(R.id.btn_zan)
            RelativeLayout btn_zan;
            @BindView(R.id.line)
            View line;
            RecyclerViewHolder(View view) {
                super(view);
                // ButterKnife fills every @BindView field from the inflated post layout.
                ButterKnife.bind(this, view);
            }
        }

        /**
         * 加载更多
         */
        private class FootViewHolder extends RecyclerView.ViewHolder {
            /**
             * Spinner and end-of-list view in the footer. onBindViewHolder toggles both according
             * to loadState.
             */
            ProgressBar pbLoading;
            LinearLayout llEnd;

            FootViewHolder(View itemView) {
                super(itemView);
                pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
                llEnd = (LinearLayout) itemView.findViewById(R.id.loading_view);
            }
        }

        /**
         * Stores the tab index that chooses each row's layout, then rebinds all rows.
         */
        public void changeState(int pos) {
            this.pos = pos;
            notifyDataSetChanged();
        }

        //TextView 展开与收起相关状态标识
        private final int MAX_LINE_COUNT = 3;          //最大显示行数
        private final int STATE_UNKNOW = -1;        //未知状态
        private final int STATE_NOT_OVERFLOW = 1;   //无需展开与收起状态
        private final int STATE_COLLAPSED = 2;      //折叠状态
        private final int STATE_EXPANDED = 3;       //展开状态

        /**
         * Measures the whole text as one line with the view's own Paint and compares it with the
         * width inside the padding. Line breaks are ignored. Example: 300 px of text against 280
         * px available returns true. Before layout the width is 0, so any non-empty text returns
         * true.
         */
        public boolean isOverFlowed(TextView tv) {
            int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
            Paint textViewPaint = tv.getPaint();
            float textWidth = textViewPaint.measureText(tv.getText().toString());
            if (textWidth > availableWidth) {
                return true;
            } else {
                return false;
            }
        }

        public final int LOADING = 1;//正在加载
        public final int LOADING_COMPLETE = 2;//加载完成
        public final int LOADING_END = 3;//加载到底

        /**
         * Starts as COMPLETE, so the footer is invisible until a load-more sets LOADING_END.
         */
        private int loadState = LOADING_COMPLETE;

        /**
         * Only LOADING_END redraws the rows immediately. LOADING and LOADING_COMPLETE take effect
         * at the next bind, which is why initData calls notifyDataSetChanged itself.
         */
        public void setLoadState(int loadState) {
            this.loadState = loadState;
            if (LOADING_END == loadState) {
                notifyDataSetChanged();
            }
        }

    }




    /**
     * Deletes the post with the given id. On success, page 1 of this fragment's current tab is
     * reloaded on the newest instance through getInstence. Failures show a toast through the
     * adapter's context.
     */
    private void delete(String id) {
        String time = HelpUtils.getTime();

        HttpServiceClient.getInstance().DelFriends(id, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //请求完成后在主线程中执行
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            if (getInstence != null) {
                                getInstence.pageIndex = 1;
                                getInstence.initData(clickState);
                            }
                        } else {
                            Toast.makeText(friendAdapter.c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(friendAdapter.c, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void zan(String sourceid, final int pos) {
        final String time = HelpUtils.getTime();
        Zan zan = new Zan();
        zan.setSignature(HelpUtils.getSignature(time));
        zan.setTimestamp(time);
        zan.setNonce(TApplication.RANDOM);
        zan.setSourceid(sourceid);
        zan.setUid(HelpUtils.getId(friendAdapter.c));

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        String postInfoStr = gson.toJson(zan);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddFabulous(body)
                .subscribeOn(Schedulers.io())
                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //请求完成后在主线程中执行
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {

                            // The stored count is a string and is parsed here. Example: "5"
                            // becomes 4 after an unlike or 6 after a like, and is written back as
                            // a string.
                            int count = Integer.valueOf(friendListData.get(posss).getNum());
                            // "0" means liked. Undoing a like sets the state to "1", lowers the
                            // count and removes list entries whose name matches the user's
                            // nickname. A new like sets "0", raises the count and appends an entry
                            // with the nickname.
                            if ("0".equals(friendListData.get(posss).getFabulousType())) {
                                friendListData.get(posss).setFabulousType("1");
                                friendListData.get(posss).setNum((count - 1) + "");
                                for (int i = 0; i < friendListData.get(posss).getFabulousModelList().size(); i++) {
                                    if (HelpUtils.getNickName(friendAdapter.c).equals(friendListData.get(posss).getFabulousModelList().get(i).getFabulousName())) {
                                        friendListData.get(posss).getFabulousModelList().remove(i);
                                    }
                                }

                                Toast.makeText(friendAdapter.c, "取消成功", Toast.LENGTH_SHORT).show();
                            } else {
                                friendListData.get(posss).setFabulousType("0");
                                friendListData.get(posss).setNum((count + 1) + "");
                                SendFriendMoodResult.DataBean.FabulousModelListBean fabulousModelListBean = new SendFriendMoodResult.DataBean.FabulousModelListBean();
                                fabulousModelListBean.setFabulousName(HelpUtils.getNickName(friendAdapter.c));
                                friendListData.get(posss).getFabulousModelList().add(fabulousModelListBean);
                                Toast.makeText(friendAdapter.c, "点赞成功", Toast.LENGTH_SHORT).show();
                            }
                            friendAdapter.notifyDataSetChanged();


                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(friendAdapter.c, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends a friend request from the current user to the post's author. The greeting is "我是"
     * followed by the user's nickname. The result only produces a toast; the list is not changed.
     */
    private void addFriend(String createId, final int position) {
        String time = HelpUtils.getTime();

        HttpServiceClient.getInstance().addFriend(HelpUtils.getId(getActivity()), createId, "我是" + HelpUtils.getNickName(getActivity()), "", HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //请求完成后在主线程中执行
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            Toast.makeText(getActivity(), "申请成功,请等待对方验证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Follows or unfollows the author. On success, every loaded post by that author flips its
     * focus relation, so all their rows update together. Example: an author with 3 posts in the
     * list has all 3 labels changed.
     */
    private void guanzhu(final String createId, final int position) {
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().Focus(HelpUtils.getId(getActivity()), createId, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                //请求完成后在主线程中执行
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            for (int i = 0; i < friendListData.size(); i++) {
                                if (createId.equals(friendListData.get(i).getCreateId())) {
                                    if ("1".equals(friendListData.get(i).getFocusRelation())) {
                                        friendListData.get(i).setFocusRelation("0");
                                        Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        friendListData.get(i).setFocusRelation("1");
                                        Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            friendAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void rate(String id, final int pos, RelativeLayout pinglun) {
        // The popup view is inflated once. Its child views are looked up and its listeners set
        // again on every call, so the submit button always uses this call's id.
        if (popupView == null) {
            popupView = LayoutInflater.from(friendAdapter.c).inflate(R.layout.rate_layout, null);
        }
        inputComment = (EditText) popupView.findViewById(R.id.et_discuss);
        btn_submit = (Button) popupView.findViewById(R.id.btn_confirm);
        rl_input_container = (RelativeLayout) popupView.findViewById(R.id.rl_input_container);

        // The keyboard is requested after 200 ms so the popup is already showing when
        // showSoftInput is called; the manager is there at once, for a dismiss that comes first.
        mInputManager = (InputMethodManager) friendAdapter.c.getSystemService(Context.INPUT_METHOD_SERVICE);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mInputManager = (InputMethodManager) friendAdapter.c.getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputManager.showSoftInput(inputComment, 0);
            }
        }, 200);

        // The static popup is created once and reused across calls and across fragment instances.
        // Its settings are applied again before each show.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setOutsideTouchable(true);

        // A non-null, fully transparent background is set along with outside-touchable, so touches
        // outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup. Returning false lets the event continue
                // through normal dispatch.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    popupWindow.dismiss();

                    return false;
                }
                return false;
            }
        });
        try {
            // Each setSoftInputMode call replaces the previous mode, so ADJUST_RESIZE is the one
            // in effect when the popup is shown.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The full-width popup is placed at the bottom of the window that contains the row's
            // comment button.
            popupWindow.showAtLocation(pinglun, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any dismissal, whatever triggers it, also hides the keyboard.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onDismiss() {
                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0); //隐藏键盘
            }
        });

        // Tapping the input container outside the field hides the keyboard and closes the popup.
        rl_input_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0); //隐藏键盘
                popupWindow.dismiss();
            }
        });

        //点击发布按钮时
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a static field so the success callback can reuse the encoded text.
                // Whitespace-only input trims to "" and triggers the "请输入评论内容" prompt.
                nInputContentText = inputComment.getText().toString().trim();
                try {
                    // URL-encodes the comment, for example "a b" becomes "a+b". The binding code
                    // decodes it again for display.
                    nInputContentText = URLEncoder.encode(nInputContentText, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (nInputContentText == null || "".equals(nInputContentText)) {
                    Toast.makeText(friendAdapter.c, "请输入评论内容", Toast.LENGTH_SHORT).show();
                } else {
                    String time = HelpUtils.getTime();
                    Comment comment = new Comment();
                    comment.setSignature(HelpUtils.getSignature(time));
                    comment.setTimestamp(time);
                    comment.setNonce(TApplication.RANDOM);
                    comment.setCid(HelpUtils.getId(friendAdapter.c));
                    // fid is the post id passed to rate(), which is the ids value recorded by the
                    // "more" button.
                    comment.setFid(id);
                    comment.setContent(nInputContentText);
                    Gson gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .create();
                    String postInfoStr = gson.toJson(comment);
                    RequestBody body = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"), postInfoStr);
                    HttpServiceClient.getInstance().AddComments(body)
                            .subscribeOn(Schedulers.io())
                            //请求在新的线程中执行
                            .observeOn(AndroidSchedulers.mainThread())
                            //请求完成后在主线程中执行
                            .subscribe(new DisposableObserver<Result>() {
                                @Override
                                public void onNext(Result result) {
                                    if (result.getState() == 0) {
                                        Toast.makeText(friendAdapter.c, "评论成功", Toast.LENGTH_SHORT).show();
                                        inputComment.setText("");
                                        SendFriendMoodResult.DataBean.CommentsModelListBean modelListBean = new SendFriendMoodResult.DataBean.CommentsModelListBean();
                                        modelListBean.setPName(HelpUtils.getNickName(friendAdapter.c));
                                        modelListBean.setContent(nInputContentText);
                                        modelListBean.setIcon(HelpUtils.getHeader(friendAdapter.c));
                                        modelListBean.setCreateTime("");
                                        // The new comment goes in at index 0 of the post at posss,
                                        // making it the preview shown in tabs 1 and 2 and raising
                                        // the comment count on the next bind. Its creation time is
                                        // empty.
                                        friendListData.get(posss).getCommentsModelList().add(0, modelListBean);
                                        friendAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(friendAdapter.c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(friendAdapter.c, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onComplete() {
                                }
                            });

                            // The keyboard is hidden and the popup dismissed right after the
                            // request is subscribed, without waiting for the response.
                            mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0); //隐藏键盘
                            popupWindow.dismiss();

                }
            }
        });
    }


    public static class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Static and shared by every ImgAdapter, so each new instance replaces it. showThumb uses
         * it for the dp-to-pixel conversion.
         */
        public static Context c;
        // 实现onItemClickListener接口
        private OnItemClickListener mOnItemClickListener = null;

        /**
         * Replaced in the constructor by the post's own picture list, which getItemCount and
         * refresh read.
         */
        List<SendFriendMoodResult.DataBean.PictureLibraryModelListBean> listData = new ArrayList<>();

        public ImgAdapter(Context c, List<SendFriendMoodResult.DataBean.PictureLibraryModelListBean> listData) {
            this.c = c;
            this.listData = listData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            // onCreateViewHolder tags the item view with its holder, but refresh() later re-tags
            // it with the Integer position. By the time a click can happen, the (int) cast reads
            // that position.
            if (mOnItemClickListener != null) {

                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        /**
         * Does exactly the same as setOnItemClickListener.
         */
        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // view is always null here, so each call inflates a new item, makes it send clicks to
            // this adapter, and tags it with its holder.
            View view = null;
            MyViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(c).inflate(R.layout.item_img_friend, parent, false);
                vh = new MyViewHolder(view);
                view.setOnClickListener(this);
                view.setTag(vh);
            } else {
                vh = (MyViewHolder) view.getTag();
            }

            return vh;
        }


        /**
         * Asks Fresco to decode the image resized to 50 dp square for the context c. Passing the
         * view's old controller lets Fresco reuse it. Failures are logged and the view is left as
         * it was.
         */
        public static void showThumb(Uri uri, SimpleDraweeView draweeView) {
            try {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(DensityUtil.dip2px(c, 50), DensityUtil.dip2px(c, 50)))
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeView.getController())
                        .setControllerListener(new BaseControllerListener<ImageInfo>())
                        .build();
                draweeView.setController(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onBindViewHolder(MyViewHolder myHolder, int position) {
            myHolder.refresh(position);
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        @Override
        public long getItemId(int position) {
            // Returns the position as the item id.
            return position;
        }

        /**
         * Maps each bound position to its thumbnail view. The viewer receives this map along with
         * the full Uri list, so it can find the thumbnail for any picture in the post.
         */
        SparseArray<ImageView> mapping = new SparseArray<>();

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.draweeView)
            SimpleDraweeView draweeView;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Registers this view for its position and loads the thumbnail only when the URL has
             * changed. It also sets up a click that opens the viewer over all of this post's
             * pictures.
             */
            void refresh(final int position) {
                try {
                    mapping.put(position, draweeView);
                    Uri uri = Uri.parse(listData.get(position).getImgUrl());
                    // 地址未变化时不重复加载缩略图
                    if (!listData.get(position).getImgUrl().equals(draweeView.getTag())) {
                        showThumb(uri, draweeView);
                        draweeView.setTag(listData.get(position).getImgUrl());
                    }

                    draweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The shared static Uri list is rebuilt on every tap, so the viewer
                            // receives this post's pictures in the grid's order.
                            imgListStringData.clear();
                            for (int i = 0; i < listData.size(); i++) {
                                imgListStringData.add(Uri.parse(listData.get(i).getImgUrl()));
                            }
                            // Opens the viewer at the tapped thumbnail, passing the
                            // position-to-view map and the picture list.
                            iwHelper.show(mapping.get(position), mapping, imgListStringData);
                        }
                    });

                    // Stores the position as an Integer, which the adapter's onClick casts back to
                    // int.
                    itemView.setTag(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public interface OnItemClickListener {
            /**
             * Called from the adapter's onClick with the clicked view and the position taken from
             * its tag.
             */
            void onItemClick(View v, int postion);
        }

    }
}
