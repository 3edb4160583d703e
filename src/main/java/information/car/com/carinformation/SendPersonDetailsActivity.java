/*
 * Shows one user's posts with their header (name and avatar) and lets the viewer expand long text,
 * open pictures, like, comment on and, for their own posts, delete each post. onCreate reads the
 * user from the intent extras, builds the list adapter in initView and then loads up to one page
 * of posts through initData, whose callback fills the shared list and refreshes FriendAdapter.
 * Each post row nests an ImgAdapter grid of pictures and a RateAdapter list of comments. Comment
 * input runs through one static popup that is reused. Several static fields (getInstence,
 * iwHelper, the adapters' contexts, the popup and the fold-state map) are shared by every open
 * instance, so onResume hands them back to the screen in front.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.SendFriendMoodResult;
import information.car.com.carinformation.postmodel.Comment;
import information.car.com.carinformation.postmodel.Zan;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DonwloadSaveImg;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.SimpleLoader;
import information.car.com.carinformation.utils.TimeUtilM;
import information.car.com.carinformation.utils.Utils;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.FullyLinearLayoutManager;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;
import information.car.com.carinformation.view.RoundImageView;
import information.car.com.carinformation.view.SoftKeyboardStateHelper;
import information.car.com.carinformation.view.SquareImageView;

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
 * 个人发布详情页
 */
public class SendPersonDetailsActivity extends Activity {
    /**
     * Id of the user whose posts this screen lists. Each screen keeps its own, so opening another
     * instance of this screen (for example from a commenter's name) leaves this one unchanged.
     */
    String puid="";
    /**
     * Holds the screen in front, set again in onResume. delete() and zan() call initData() on it,
     * so a refresh after those requests reaches the screen whose button was pressed.
     */
    public static SendPersonDetailsActivity getInstence=null;
    /**
     * Rebuilt from the tapped post's pictures on every picture tap and handed to the image viewer;
     * being static, one list serves every row and every open screen.
     */
    static List<Uri> imgListStringData=new ArrayList<>();
    /**
     * Fold state of each post's text, keyed by post id rather than row position so the state
     * follows the post when rows are recycled; FriendAdapter's constructor replaces it with an
     * empty map.
     */
    private static SparseArray<Integer> mTextStateList;
    private static InputMethodManager mInputManager;        // 软键盘管理
    /**
     * Like the fields around it, this is static and reassigned on each call to rate(), so it
     * always refers to the input field of the single shared popup.
     */
    private static EditText           inputComment;        // 评论内容输入框
    /**
     * Created by the first rate() call and reused by every later call on any screen; initView's
     * keyboard listener dismisses it when the soft keyboard closes.
     */
    public static PopupWindow popupWindow;
    /**
     * Inflated once, from the context the first rate() call has, and kept for the popup's whole
     * life.
     */
    private static View popupView = null;
    private static TextView btn_submit;                    // 发表
    private static RelativeLayout rl_input_container;        // 发表评论输入框
    private static String nInputContentText;                // 评论内容
    @BindView(R.id.icon)
    RoundImageView mIcon;
    @BindView(R.id.tv_name)
    TextView       mTvName;
    /**
     * Hidden in both branches of onCreate's owner check, so its click case has no visible trigger.
     */
    @BindView(R.id.add_friend)
    RelativeLayout mAddFriend;
    /**
     * Shows "我的发布" when the logged-in user owns this page and "TA的发布" otherwise.
     */
    @BindView(R.id.who_send)
    TextView       mWhoSend;
    @BindView(R.id.friend_listview)
    RecyclerView   mFriendListview;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.root_layout)
    LinearLayout   mRootLayout;

    /**
     * Set in initView during onCreate, so by the first onResume it is already non-null and every
     * resume, the first one included, reloads the list.
     */
    FriendAdapter friendAdapter=null;

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume makes this screen the target of the refresh that delete() and zan() run
        // after their requests.
        getInstence = this;
        // The screen in front takes back the shared viewer and row context after a newer one
        // closes.
        iwHelper = watcher;
        FriendAdapter.c = this;
        if (friendAdapter!=null){
            initData();
        }
    }

    /**
     * As long as this stays 1, every load clears the list before appending, so a reload replaces
     * the rows instead of duplicating them.
     */
    int pageIndex=1;
    /**
     * Up to 100 posts are asked for in the single page this screen loads.
     */
    int pageSize=100;
    /**
     * The same list object is handed to FriendAdapter, so initData's in-place clear and add are
     * what the adapter shows; replacing this reference would detach the adapter from new data.
     */
    List<SendFriendMoodResult.DataBean> friendListData=new ArrayList<>();
    /**
     * Filled from the intent extras in onCreate; initView shows name and icon in the header.
     */
    String name="";
    String icon="";
    String imid="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Becomes true only on Lollipop and above, where the window is set to draw under
        // transparent system bars; the image viewer setup and fitsSystemWindows below use it.
        boolean          isTranslucentStatus = false;
        int translucentStatusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            isTranslucentStatus = true;
        }
        // The window flags and system UI visibility are set before setContentView so the layout is
        // built for the transparent bars.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_person_details);
        // Set before initData so a callback finishing before onResume still finds a screen to
        // refresh.
        getInstence =SendPersonDetailsActivity.this;
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red));

        Intent intent=getIntent();
        // A missing extra leaves puid null; the equals check below then never matches, so the page
        // is treated as someone else's.
        puid=intent.getStringExtra("puid");
        Log.e("SendPersonDetailsActivi","idididiid===="+puid);
        name=intent.getStringExtra("name");
        icon=intent.getStringExtra("icon");
        imid=intent.getStringExtra("imid");
        // Both branches hide the add-friend button; only the heading text tells the owner's page
        // from another user's.
        if (HelpUtils.getId(SendPersonDetailsActivity.this).equals(puid)){
            mAddFriend.setVisibility(View.GONE);
            mWhoSend.setText("我的发布");
        }else{
            mAddFriend.setVisibility(View.GONE);
            mWhoSend.setText("TA的发布");
        }

        // initView must run before initData because initData's callback calls notifyDataSetChanged
        // on the adapter that initView creates.
        initView();
        initData();

        // The viewer is built after the content view exists. Its status bar offset is the computed
        // bar height below Lollipop and 0 from Lollipop on, since the window already draws under
        // the bar there. It is stored both as this screen's own viewer and as the static one the
        // image grids open.
        iwHelper = watcher = ImageWatcherHelper.with(this, new SimpleLoader())

                .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : translucentStatusHeight)
                .setErrorImageRes(R.mipmap.error_picture)
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    
                    @Override
                    public void onPictureLongPress(ImageView v, final Uri uri, int pos) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int readSDcardPermission = ActivityCompat.checkSelfPermission(SendPersonDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (readSDcardPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(SendPersonDetailsActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {

                                show(uri);
                            }
                        } else {
                            show(uri);
                        }// 在这里可以对图片设置长按操作，如显示dialog等

                    }

                    // Builds a bottom sheet with a single "保存图片" item whose click passes the
                    // picture's URI, as a string, to DonwloadSaveImg.donwloadImg.
                    private void show(final Uri uri) {
                        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                        List<MenuItem> menuItemList = new ArrayList<>();

                        MenuItem menuItem1 = new MenuItem();
                        menuItem1.setText("保存图片");
                        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
                        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
                            @Override
                            public void onClickMenuItem(View v, MenuItem menuItem) {
                                DonwloadSaveImg.donwloadImg(SendPersonDetailsActivity.this, ""+String.valueOf(uri));

                            }
                        });
                        menuItemList.add(menuItem1);

                        bottomMenuFragment.setMenuItems(menuItemList);
                        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
                    }
                })

                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    // Both state callbacks are empty; the viewer needs the listener object but
                    // this screen reacts to none of its states.
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {

                    }


                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {

                    }
                })
        ;
        Utils.fitsSystemWindows(isTranslucentStatus, findViewById(R.id.v_fit));
    }

    /**
     * Loads this user's posts as seen by the logged-in user. The timestamp t feeds both the
     * signature and the request itself, so both must use the same value. On state 0 with data, the
     * list is cleared when pageIndex is 1, refilled in server order and redrawn. On state 0 with
     * null data the list is left as it was. A non-zero state shows a toast with the state and the
     * message, and a network error shows a toast with the exception message.
     */
    public void initData() {
        String t = HelpUtils.getTime();
        HttpServiceClient.getInstance()
                 .FriendsList( 0,"1",puid,HelpUtils.getId(SendPersonDetailsActivity.this),pageIndex,pageSize, HelpUtils.getSignature(t), t, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SendFriendMoodResult>() {
                    @Override
                    public void onNext(SendFriendMoodResult result) {
                        if (result.getState() == 0) {
                            if (result.getData() != null) {
                                if(1== pageIndex){
                                    friendListData.clear();
                                }
                                for (int i = 0; i < result.getData().size(); i++) {
                                    friendListData.add(result.getData().get(i));
                                }
                                friendAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(SendPersonDetailsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SendPersonDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    private void initView() {
        // The list is given FullyLinearLayoutManager rather than the stock manager, and the
        // adapter is bound to the activity's own list before any data arrives.
        mFriendListview.setLayoutManager(new FullyLinearLayoutManager(this));
        friendAdapter = new FriendAdapter(this, friendListData);
        mFriendListview.setAdapter(friendAdapter);
        mTvName.setText(name);
        ImageLoader.getInstance().displayImage(icon,mIcon);
        SoftKeyboardStateHelper mKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.root_layout));
        // Only the closing event is used: when the keyboard hides, any open comment popup is
        // dismissed with it, so the input box never stays up without a keyboard.
        mKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                                                              @Override
                                                              public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                                                              }

                                                              @Override
                                                              public void onSoftKeyboardClosed() {
                                                                  if (popupWindow != null && popupWindow.isShowing()) {
                                                                      popupWindow.dismiss();
                                                                  }
                                                              }
                                                          }

        );
    }

    /**
     * Static so the static ImgAdapter click handlers, which have no activity reference, can open
     * pictures; onCreate and onResume point it at the screen in front.
     */
    private static ImageWatcherHelper iwHelper;
    /** This screen's own viewer; iwHelper is the one of the screen in front. */
    private ImageWatcherHelper watcher;

    @OnClick({R.id.icon, R.id.back, R.id.add_friend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon:
                // Tapping the avatar opens UserInfoActivity only on the logged-in user's own page;
                // on other pages the tap does nothing.
                if (HelpUtils.getId(SendPersonDetailsActivity.this).equals(puid)) {
                    HelpUtils.skipActivityNoFinsh(SendPersonDetailsActivity.this, UserInfoActivity.class);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.add_friend:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The image viewer gets the back press first; only when it reports that it did not handle
        // the press, for example when no picture is open, does the screen close.
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Three-column grid of one post's pictures. Its context is static, so each new instance
     * overwrites it for all grids. A tapped picture opens the shared image viewer at that
     * picture's position.
     */
    public static class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> implements View.OnClickListener {
        public static Context c;
        List<SendFriendMoodResult.DataBean.PictureLibraryModelListBean> listData = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener = null;
        /**
         * Maps each bound position to its ImageView so the viewer can start from, and return to,
         * the thumbnail on screen.
         */
        SparseArray<ImageView> mapping = new SparseArray<>();

        public ImgAdapter(Context c, List<SendFriendMoodResult.DataBean.PictureLibraryModelListBean> listData) {
            this.c = c;
            this.listData = listData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        /**
         * The item's tag holds the holder when first created, but onBindViewHolder replaces it
         * with the Integer position, so the int cast here succeeds for every bound row.
         */
        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // 注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(c).inflate(R.layout.item_img, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            v.setOnClickListener(this);
            v.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            mapping.put(position, myHolder.img);
            // Options are rebuilt on each bind: the no_pic placeholder covers loading, empty and
            // failed URLs, results are cached in memory and on disk, and corners are rounded with
            // radius 5.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_pic)
                    .showImageForEmptyUri(R.drawable.no_pic).showImageOnFail(R.drawable.no_pic).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(5)).build();

            myHolder.img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The ImageView's tag records the URL last loaded into it; a rebind with the same URL
            // skips the reload, so a refresh of the list does not flash the placeholder.
            if (!listData.get(position).getImgUrl().equals(myHolder.img.getTag())) {
                ImageLoader.getInstance().displayImage(listData.get(position).getImgUrl(), myHolder.img, options);
                myHolder.img.setTag(listData.get(position).getImgUrl());
            }
            myHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared URI list is rebuilt from every picture of this post in order, so
                    // the viewer pages through this post only, starting at the tapped index.
                    imgListStringData.clear();
                    for (int i=0;i<listData.size();i++) {
                        imgListStringData.add(Uri.parse(listData.get(i).getImgUrl()) ) ;
                    }
                    iwHelper.show(mapping.get( position), ImgAdapter.this.mapping, imgListStringData);
                }
            });
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            SquareImageView img;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int postion);
        }
    }

    /**
     * Lists one post's comments as "name：content". Tapping a commenter's name opens a new instance
     * of this screen for that commenter. Like ImgAdapter, its context is static and each
     * constructor call overwrites it.
     */
    public static class RateAdapter extends RecyclerView.Adapter<RateAdapter.MyViewHolder> implements View.OnClickListener {
        public static Context c;
        List<SendFriendMoodResult.DataBean.CommentsModelListBean> listData = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener = null;

        public RateAdapter(Context c, List<SendFriendMoodResult.DataBean.CommentsModelListBean> listData) {
            this.c = c;
            this.listData = listData;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // 注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(c).inflate(R.layout.item_rate, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            v.setOnClickListener(this);
            v.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            myHolder.name.setText(listData.get(position).getPName()+"：");
            try {
                // Comment text is stored URL-encoded (rate() encodes it before sending), so it is
                // decoded here; for example "a+b" is shown as "a b".
                myHolder.rate.setText(URLDecoder.decode(listData.get(position).getContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            myHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry the commenter's id as puid, which the new instance keeps
                    // as its own puid.
                    Intent intent=new Intent(c,SendPersonDetailsActivity.class);
                    intent.putExtra("name",listData.get(position).getPName());
                    intent.putExtra("puid",listData.get(position).getId());
                    intent.putExtra("icon",listData.get(position).getIcon());
                    // The commenter's phone value goes out as the imid extra, the field onCreate
                    // reads into imid.
                    intent.putExtra("imid",listData.get(position).getPhone());
                    c.startActivity(intent);
                }
            });
            myHolder.itemView.setTag(position);
        }
        @Override
        public int getItemCount() {
            return listData.size();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.rate)
            TextView rate;
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int postion);
        }
    }

    /**
     * 判断文字宽度是否超过TextView的可用宽度
     */
    public static boolean isOverFlowed(TextView tv) {
        // Compares the text's width, measured as one line, with the inner width. For a view 300 px
        // wide with 10 px padding on each side, the limit is 280, so text measuring 350 returns
        // true. Before layout the width is 0, the limit is negative, and any text, even empty,
        // returns true.
        int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint myTextViewPaint = tv.getPaint();
        float myTextViewWidth = myTextViewPaint.measureText(tv.getText().toString());
        return myTextViewWidth > availableWidth;
    }

    /**
     * Renders each post row and holds the row actions (delete, like, comment). It is an inner
     * class because it reads the outer screen's puid to decide whether rows show the delete
     * button. Its refreshes go through the static getInstence, so they reach the screen in front.
     */
    public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyViewHolder> implements View.OnClickListener {
        public static Context c;
        private Activity mContent;
        List<SendFriendMoodResult.DataBean> friendListData = new ArrayList<>();
        private OnItemClickListener mOnItemClickListener = null;
        /**
         * Posts longer than this many lines start folded with a "全文" toggle.
         */
        private final int                       MAX_LINE_COUNT = 3;          // 最大显示行数
        private final int                       STATE_UNKNOW   = -1;         // 未知状态
        private final int                       STATE_NOT_OVERFLOW = 1;      // 文本行数无需显示展开/收起
        private final int                       STATE_COLLAPSED = 2;         // 收起状态
        private final int                       STATE_EXPANDED = 3;          // 展开状态

        /**
         * Replacing the static fold map here means opening any new instance of this screen clears
         * the fold state of every screen; older screens re-measure their rows the next time they
         * bind.
         */
        public FriendAdapter(Context c, List<SendFriendMoodResult.DataBean> friendListData) {
            this.c = c;
            this.friendListData = friendListData;
            mTextStateList = new SparseArray<>();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // 注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(view, (int) view.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(c).inflate(R.layout.item_friend_quan_details, parent, false);
            MyViewHolder vh = new MyViewHolder(v);
            v.setOnClickListener(this);
            v.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            // Looks up the post's fold state by post id. An unknown post is measured once; a known
            // post gets its stored layout applied at once, with no measuring.
            int state = mTextStateList.get(friendListData.get(position).getId(), STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // The pre-draw listener runs after this row has been laid out with unlimited
                // lines, so getLineCount gives the full count. It removes itself so it runs only
                // once. Returning false skips that frame, so the next frame draws with the new
                // line limit. For example, a 5-line post is cut to 3 lines and stored as
                // COLLAPSED, while a 2-line post is stored as NOT_OVERFLOW.
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);
                            myHolder.expandOrFold.setVisibility(View.VISIBLE);
                            myHolder.expandOrFold.setText("全文");
                            mTextStateList.put(friendListData.get(position).getId(), STATE_COLLAPSED);
                        } else {
                            myHolder.expandOrFold.setVisibility(View.GONE);
                            mTextStateList.put(friendListData.get(position).getId(), STATE_NOT_OVERFLOW);
                        }
                        return false;
                    }

                });
                // The limit is lifted before the text is set so that a recycled view, still
                // limited to 3 lines, does not make a long post measure as short.
                myHolder.content.setMaxLines(Integer.MAX_VALUE);
                try {
                    myHolder.content.setText(URLDecoder.decode(friendListData.get(position).getContent(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                switch (state) {
                    case STATE_NOT_OVERFLOW:
                        myHolder.expandOrFold.setVisibility(View.GONE);
                        break;
                    case STATE_COLLAPSED:
                        myHolder.content.setMaxLines(MAX_LINE_COUNT);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("全文");
                        break;
                    case STATE_EXPANDED:
                        myHolder.content.setMaxLines(Integer.MAX_VALUE);
                        myHolder.expandOrFold.setVisibility(View.VISIBLE);
                        myHolder.expandOrFold.setText("收起");
                        break;
                }
                try {
                    // Post content is URL-decoded as UTF-8, the same way as in the unknown-state
                    // branch above.
                    myHolder.content.setText(URLDecoder.decode(friendListData.get(position).getContent(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle acts when it is shown or the one-line text is wider than the
                    // view, so a post made of several short lines folds too.
                    if (isOverFlowed(myHolder.content) || myHolder.expandOrFold.getVisibility() == View.VISIBLE) {
                        // The state is read again at click time because the pre-draw listener
                        // stores it only after binding. Only COLLAPSED and EXPANDED switch;
                        // NOT_OVERFLOW and unknown posts are left as they are.
                        int state = mTextStateList.get(friendListData.get(position).getId(), STATE_UNKNOW);
                        if (state == STATE_COLLAPSED) {
                            myHolder.content.setMaxLines(Integer.MAX_VALUE);
                            myHolder.expandOrFold.setText("收起");
                            mTextStateList.put(friendListData.get(position).getId(), STATE_EXPANDED);
                        } else if (state == STATE_EXPANDED) {
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);
                            myHolder.expandOrFold.setText("全文");
                            mTextStateList.put(friendListData.get(position).getId(), STATE_COLLAPSED);
                        }
                    }
                }
            });

            myHolder.name.setText(friendListData.get(position).getName());
            try {
                // createTime is parsed to a date and then turned into display text; if either step
                // throws, the exception is printed and the time view keeps whatever text it had.
                String time = TimeUtilM.getTimeFormatText(TimeUtilM.ConverToDate(friendListData.get(position).getCreateTime()));
                myHolder.time.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoader.getInstance().displayImage(friendListData.get(position).getIcon(), myHolder.icon);
            // The delete button shows only when the logged-in user is the owner of the listed
            // posts, which is checked against this screen's puid.
            if (HelpUtils.getId(c).equals(puid)) {
                myHolder.delete.setVisibility(View.VISIBLE);
            } else {
                myHolder.delete.setVisibility(View.GONE);
            }

            //图片与评论列表
            myHolder.mImgListview.setLayoutManager(new GridLayoutManager(c, 3));
            ImgAdapter imgAdapter = new ImgAdapter(c, friendListData.get(position).getPictureLibraryModelList());
            myHolder.mImgListview.setAdapter(imgAdapter);

            myHolder.mRateListview.setLayoutManager(new LinearLayoutManager(c));
            RateAdapter rateAdapter = new RateAdapter(c, friendListData.get(position).getCommentsModelList());
            myHolder.mRateListview.setAdapter(rateAdapter);

            // Deletion runs only after the user confirms in a dialog built on the shared context
            // c; cancelling just closes the dialog.
            myHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(c);
                    normalDialog.setMessage("您确定要删除吗?");
                    normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete("" + friendListData.get(position).getId());
                        }
                    });
                    normalDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // 显示
                    normalDialog.show();
                }
            });
            // A fabulousType of "0" shows the info_sel icon and any other value, null included,
            // shows info_nol; the count text comes from getNum.
            if ("0".equals(friendListData.get(position).getFabulousType())) {
                Drawable drawableLeft = c.getResources().getDrawable(R.drawable.info_sel);
                myHolder.zan.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.zan.setCompoundDrawablePadding(5);
            } else {
                Drawable drawableLeft = c.getResources().getDrawable(R.drawable.info_nol);
                myHolder.zan.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.zan.setCompoundDrawablePadding(5);
            }
            myHolder.zan.setText(friendListData.get(position).getNum());
            myHolder.btn_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zan("" + friendListData.get(position).getId());
                }
            });
            myHolder.pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the comment popup for this post, anchored to the row's comment button.
                    rate("" + friendListData.get(position).getId(), myHolder.pinglun);
                }
            });

            // Tapping the text, as opposed to the fold toggle, opens FriendQuanDetailsActivity
            // with the post id as a string.
            myHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(c, FriendQuanDetailsActivity.class);
                    intent.putExtra("id", "" + friendListData.get(position).getId());
                    c.startActivity(intent);
                }
            });


            myHolder.itemView.setTag(position);
        }

        /**
         * Opens the shared comment popup for post Fid. The views are looked up again and the
         * listeners are set again on every call, so the submit button always posts to the latest
         * Fid. The popup is built not focusable and then made focusable, so the input field can
         * take typing.
         */
        @SuppressLint("WrongConstant")
        private void rate(final String Fid, RelativeLayout pl) {
            if (popupView == null) {
                popupView = LayoutInflater.from(c).inflate(R.layout.rate_layout, null);
            }
            inputComment = (EditText) popupView.findViewById(R.id.et_discuss);
            btn_submit = (Button) popupView.findViewById(R.id.btn_confirm);
            rl_input_container = (RelativeLayout) popupView.findViewById(R.id.rl_input_container);

            // The keyboard is requested 200 ms after the popup is shown, on the timer's thread, so
            // that the input field is attached by then; the manager is there at once, for a
            // dismiss that comes first.
            mInputManager = (InputMethodManager) c.getSystemService(INPUT_METHOD_SERVICE);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    mInputManager = (InputMethodManager) c.getSystemService(INPUT_METHOD_SERVICE);
                    mInputManager.showSoftInput(inputComment, 0);
                }

            }, 200);

            if (popupWindow == null) {
                // 创建PopupWindow实例，宽度MATCH_PARENT，高度WRAP_CONTENT
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            }
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            //设置点击菜单以外其他地方以弹出窗口可点击
            popupWindow.setOutsideTouchable(true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(000000));
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false after the check lets the popup go on handling every touch as
                    // usual.
                    if (event.getAction() == 4) {
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });
            // The second call replaces the first value, so the popup uses
            // SOFT_INPUT_ADJUST_RESIZE.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置菜单显示的位置
            popupWindow.showAtLocation(pl, Gravity.BOTTOM, 0, 0);

            //监听菜单的关闭事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void onDismiss() {
                    mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                }
            });

            //刷新状态
            popupWindow.update();
            // A tap on the container around the input box closes both the keyboard and the popup.
            rl_input_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                    popupWindow.dismiss();
                }
            });
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is URL-encoded before sending, so "  a b " goes out as
                    // "a+b". Blank input encodes to an empty string, which fails the check below
                    // and shows the "请输入评论内容" prompt. Gson is built without HTML escaping so
                    // characters such as = and & stay literal in the JSON.
                    nInputContentText = inputComment.getText().toString().trim();
                    try {
                        nInputContentText = URLEncoder.encode(nInputContentText, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (nInputContentText != null && !"".equals(nInputContentText)) {
                        String t = HelpUtils.getTime();
                        Comment info = new Comment();
                        info.setSignature(HelpUtils.getSignature(t));
                        info.setTimestamp(t);
                        info.setNonce(TApplication.RANDOM);
                        info.setCid(HelpUtils.getId(c));
                        info.setFid(Fid);
                        info.setContent(nInputContentText);
                        Gson             gson      = new GsonBuilder().disableHtmlEscaping().create();
                        String           postInfo  = gson.toJson(info);
                        Log.e("--", postInfo);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfo);
                        HttpServiceClient.getInstance()
                                .AddComments(body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new DisposableObserver<Result>() {
                                    @Override
                                    public void onNext(Result result) {
                                        if (result.getState() == 0) {
                                            Toast.makeText(c, "评论成功", Toast.LENGTH_SHORT).show();
                                            // The input is cleared only on success, so after a
                                            // failure the typed text is still there when the popup
                                            // is opened again. The list is not reloaded here; the
                                            // new comment appears after the next initData, for
                                            // example on resume.
                                            inputComment.setText("");
                                        } else {
                                            Toast.makeText(c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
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
                        // The keyboard and popup close as soon as the request is sent, without
                        // waiting for its result.
                        mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(c, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Deletes post id on the server. On success it reloads FriendActivity from page 1 with its
         * own clickState when that screen is open, then reloads the screen in front through
         * getInstence. Failures show a toast with the state and message, or with the exception
         * message.
         */
        private void delete(String id) {
            String t = HelpUtils.getTime();
            HttpServiceClient.getInstance()
                    .DelFriends( id, HelpUtils.getSignature(t), t, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (result.getState() == 0) {
                                if(FriendActivity.getInstence!=null) {
                                    FriendActivity.getInstence.pageIndex = 1;
                                    FriendActivity.getInstence.initData(FriendActivity.getInstence.clickState);
                                }
                                getInstence.initData();
                            } else {
                                Toast.makeText(c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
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
         * Sends a like request for post sourceid by the logged-in user behind a loading indicator.
         * The indicator is closed both after a response and after an error. A state-0 response
         * reloads the screen in front so the icon and count come from the server.
         */
        private void zan(String sourceid) {
            HelpUtils.loading(c);
            String t = HelpUtils.getTime();
            Zan info = new Zan();
            info.setSignature(HelpUtils.getSignature(t));
            info.setTimestamp(t);
            info.setNonce(TApplication.RANDOM);
            info.setSourceid(sourceid);
            info.setUid(HelpUtils.getId(c));
            Gson             gson      = new GsonBuilder().disableHtmlEscaping().create();
            String           postInfo  = gson.toJson(info);
            Log.e("--", postInfo);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfo);
            HttpServiceClient.getInstance()
                    .AddFabulous(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            if (result.getState() == 0) {
                                if(FriendActivity.getInstence!=null) {
                                }
                                SendPersonDetailsActivity.getInstence.initData();
                            } else {
                                Toast.makeText(c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            HelpUtils.closeLoading();
                        }
                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
                            HelpUtils.closeLoading();
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public int getItemCount() {
            return friendListData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fields are bound by ButterKnife from item_friend_quan_details; the delete, toggle and
         * action views are wired in onBindViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            RoundImageView icon;
            @BindView(R.id.name)
            TextView       name;
            @BindView(R.id.delete)
            TextView       delete;
            @BindView(R.id.time)
            TextView       time;
            @BindView(R.id.content)
            TextView       content;
            @BindView(R.id.tv_expand_or_fold)
            TextView expandOrFold;
            @BindView(R.id.img_listview)
            RecyclerView   mImgListview;
            @BindView(R.id.rate_listview)
            RecyclerView   mRateListview;
            @BindView(R.id.btn_zan)
            RelativeLayout btn_zan;
            @BindView(R.id.tv_zan)
            TextView       zan;
            @BindView(R.id.btn_pinglun)
            RelativeLayout pinglun;
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }



        public interface OnItemClickListener {
            void onItemClick(View view, int postion);
        }
    }



}
