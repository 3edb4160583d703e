/*
 * Shows the posts of the user whose id HelpUtils.getId returns: a header with name, avatar and
 * follow and fan counts, and a list of posts with text, images and comments. onCreateView reads
 * the id, name and avatar, builds the list in initView, then starts the FriendsList and FansNumber
 * requests, whose replies fill friendListData and the count labels. Row actions (like, delete,
 * comment) send their own requests, and like and delete reload the whole list through initData.
 * All requests go into one CompositeDisposable that is cleared with the view. The comment popup,
 * its inputs, the image viewer helper and per-post expand state sit in static fields shared by
 * every instance.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import butterknife.Unbinder;

import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import information.car.com.carinformation.model.FollowResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.SendFriendMoodResult;
import information.car.com.carinformation.postmodel.Comment;
import information.car.com.carinformation.postmodel.Zan;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DonwloadSaveImg;
import information.car.com.carinformation.utils.HelpUtils;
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
import io.reactivex.disposables.CompositeDisposable;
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
 * A Fragment despite its name. ButterKnife binds the header and list views declared below in
 * onCreateView and releases them in onDestroyView.
 */
public class SendMyDetailsActivity extends Fragment {

    @BindView(R.id.icon)
    RoundImageView mIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.btn_guanzhu)
    LinearLayout mBtnGuanzhu;
    @BindView(R.id.btn_fensi)
    LinearLayout mBtnFensi;
    @BindView(R.id.tv_send_num)
    TextView mTvSendNum;
    @BindView(R.id.who_send)
    TextView mWhoSend;
    @BindView(R.id.tv_guanzhu_num)
    TextView mTvGuanzhuNum;
    @BindView(R.id.tv_fensi_num)
    TextView mTvFensiNum;
    @BindView(R.id.add_friend)
    RelativeLayout mAddFriend;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.friend_listview)
    RecyclerView mFriendListview;

    /**
     * Null until initView runs; onResume uses that to skip reloading before the view exists.
     */
    public  FriendAdapter friendAdapter = null;

    /**
     * Page requested by initData; while it is 1, each reply replaces the list instead of being
     * appended to it.
     */
    public int pageIndex = 1;
    /**
     * Number of posts asked for in one FriendsList request.
     */
    public int pageSize = 100;
    /**
     * The same list object is handed to FriendAdapter, so what initData puts here is what the
     * adapter shows after notifyDataSetChanged.
     */
    public List<SendFriendMoodResult.DataBean> friendListData = new ArrayList<>();

    private View view;
    /**
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Reloads the posts and counts each time the fragment resumes, so the list and counts reflect
     * the server again when returning from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // friendAdapter is set in initView, so this is false until onCreateView has run; on the
        // first resume after onCreateView both loads are issued again right after the ones
        // onCreateView started.
        if (friendAdapter!=null){
            initData();
            getNum();
        }
    }

    /**
     * Builds the view, fills the user fields, sets up the list and the image viewer helper, and
     * starts the first loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records whether the window can draw under the status bar; the image viewer setup below
        // uses it to choose its top offset.
        boolean isTranslucentStatus = false;
        // On API 21 and later the flag is set; the result of getWindow is not used.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow();
            isTranslucentStatus = true;
        }
        // Inflated against container without attaching; the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.activity_send_my_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        // puid, name, icon and imid all come from the stored user data. The static puid is also
        // what FriendAdapter compares against to decide whether to show delete.
        puid = HelpUtils.getId(getActivity());
        name = HelpUtils.getNickName(getActivity());
        icon = HelpUtils.getHeader(getActivity());
        imid = HelpUtils.getId(getActivity());

        // puid was read from the same call just above, so the first branch is the one taken here;
        // both branches hide the add-friend view and only the header label differs.
        if (HelpUtils.getId(getActivity()).equals(puid)) {//我自己
            mAddFriend.setVisibility(View.GONE);
            mWhoSend.setText("我的发布");
        } else {//别人
            mAddFriend.setVisibility(View.GONE);
            mWhoSend.setText("TA的发布");
        }

        // initView must come before initData, because the reply handler calls
        // friendAdapter.notifyDataSetChanged and the adapter, name and avatar are set up in
        // initView.
        initView(view);
        initData();
        getNum();
        // The host activity must implement ImageWatcherHelper.Provider, or this cast throws
        // ClassCastException. The status bar height is passed only below API 21: on API 19 the
        // viewer gets calcStatusBarHeight's value, on API 21 and later it gets 0. The helper is
        // kept in the static iwHelper that ImgAdapter uses when a thumbnail is tapped.
        iwHelper = ((ImageWatcherHelper.Provider) getActivity()).iwHelper()
                .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(getActivity()) : 0) // 设置沉浸式状态栏高度
                .setErrorImageRes(R.mipmap.error_picture) // 设置错误图片占位
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
                        // From API 23 storage access is a runtime permission, so it is checked
                        // before the save option is offered.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int readSDcardPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (readSDcardPermission != PackageManager.PERMISSION_GRANTED) {
                                // Asks for read and write with request code 1 and returns without
                                // showing the menu, so the user must long-press again once the
                                // permission is granted.
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                            } else {
                                show(uri);
                            }
                        } else {
                            show(uri);
                        }

                    }

                    // Builds a bottom menu with a single item that saves the pressed picture.
                    private void show(Uri uri) {
                        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                        List<MenuItem> menuItemList = new ArrayList<MenuItem>();
                        MenuItem menuItem;
                        menuItem = new MenuItem();
                        menuItem.setText("保存图片");
                        menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
                        menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                            @Override
                            public void onClickMenuItem(View v, MenuItem menuItem) {
                                // The Uri is turned into its string form and handed to
                                // DonwloadSaveImg, which does the saving.
                                DonwloadSaveImg.donwloadImg(getActivity(), uri + "");
                            }
                        });
                        menuItemList.add(menuItem);
                        bottomMenuFragment.setMenuItems(menuItemList);

                        // Shown through the activity's platform FragmentManager under the tag
                        // BottomMenuFragment.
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
        return view;
    }

    /**
     * Asks the server for the follow and fan counts of this user and writes them to the two header
     * labels. The request is signed with HelpUtils.getSignature over the current time and carries
     * that time and TApplication.RANDOM as nonce, the same pattern every request in this class
     * uses.
     */
    private void getNum() {
        String time = HelpUtils.getTime();
        disposables.add(HttpServiceClient.getInstance()
                .FansNumber(HelpUtils.getId(getActivity()),HelpUtils.getSignature(time), time, TApplication.RANDOM)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FollowResult>() {

                    @Override
                    public void onNext(FollowResult result) {
                        // State 0 is success in every reply handled in this class; any other state
                        // is shown as state===message in a toast.
                        if (result.getState() == 0) {
                            try {
                                // Entry 0 of the data is the follow count and entry 1 the fan
                                // count; data [5, 12] shows 5 and 12.
                                mTvGuanzhuNum.setText(""+ result.getData().get(0));
                                mTvFensiNum.setText(""+ result.getData().get(1));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the throwable's message.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    @Override
    public void onDestroyView() {
        // Cleared before unbind. clear, unlike dispose, leaves the container usable, so requests
        // added after the view is recreated are still tracked.
        disposables.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Static, so every instance and every FriendAdapter row see the same value; it is set again in
     * each onCreateView.
     */
    static String puid="";
    public String name = "";
    public String icon = "";
    public String imid = "";
    public static SendPersonDetailsActivity getInstence =null;
    /**
     * Loads the posts for puid and refills friendListData. FriendAdapter also calls it after a
     * delete or like succeeds, so the list is rebuilt from the server rather than patched in
     * place.
     */
    public void initData() {
        String time = HelpUtils.getTime();
        disposables.add(HttpServiceClient.getInstance()
                .FriendsList(0, "1", puid, HelpUtils.getId(getActivity()),pageIndex, pageSize,HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SendFriendMoodResult>() {

                    @Override
                    public void onNext(SendFriendMoodResult result) {
                        if (result.getState() == 0) {

                            // A success with no data leaves the list and count untouched.
                            if (result.getData() != null) {
                                // On page 1 the old posts are dropped first, so a reload after a
                                // like or delete does not duplicate rows.
                                if (1 == pageIndex) {
                                    friendListData.clear();
                                }
                                for (int i = 0; i < result.getData().size(); i++) {
                                    friendListData.add(result.getData().get(i));
                                }

                                // Needed because the adapter holds this same list, which was
                                // changed without any per-item notification.
                                friendAdapter.notifyDataSetChanged();
                                // Shows the size of this reply, not a stored total; a reply of 7
                                // posts sets the label to 7.
                                mTvSendNum.setText(""+result.getData().size());
                            }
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

    /**
     * Wires the post list and header. The adapter wraps friendListData directly, so later loads
     * only need to notify it.
     */
    private void initView(View v) {
        mFriendListview.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        // Building the adapter also replaces the static mTextStateList, so expand states from any
        // earlier adapter are dropped.
        friendAdapter = new FriendAdapter(getActivity(), friendListData);
        mFriendListview.setAdapter(friendAdapter);
        mTvName.setText(name);
        // Loads the avatar from the URL read in onCreateView with ImageLoader's default options.
        ImageLoader.getInstance().displayImage(icon, mIcon);


        // Watches the root layout so the comment popup is closed whenever the soft keyboard is
        // hidden.
        SoftKeyboardStateHelper softKeyboardStateHelper = new
                SoftKeyboardStateHelper(v.findViewById(R.id.root_layout));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                // popupWindow is static and created lazily in rate(), so it may still be null
                // here.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
    }

    /**
     * One popup for writing a comment, created on the first comment tap and reused for every later
     * one, across rows and fragment instances.
     */
    public static PopupWindow popupWindow;
    private static View popupView = null;
    private static TextView btn_submit;//发送
    private static InputMethodManager mInputManager;//软键盘管理类
    private static RelativeLayout rl_input_container;//输入框
    private static EditText inputComment;//评论输入框
    private static String nInputContentText; //输入框的内容
    private static ImageWatcherHelper iwHelper;
    /**
     * Expand state per post id (UNKNOW, NOT_OVERFLOW, COLLAPSED, EXPANDED). It is keyed by id
     * rather than position, so it survives list reloads and row recycling; it is replaced whenever
     * a FriendAdapter is built.
     */
    private static SparseArray<Integer> mTextStateList;
    /**
     * Reused buffer of image Uris, refilled just before each opening of the viewer.
     */
    static List<Uri> imgListStringData = new ArrayList<>();

    /**
     * who_send is bound here but has no case in the switch, so taps on it do nothing.
     */
    @OnClick({R.id.icon, R.id.who_send, R.id.back, R.id.btn_guanzhu, R.id.btn_fensi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon: //用户头像显示框
                // Only the avatar on the user's own page leads to UserInfoActivity.
                if (HelpUtils.getId(getActivity()).equals(puid)) {//我自己
                    HelpUtils.skipActivityNoFinsh(getActivity(), UserInfoActivity.class);
                }
                break;
            case R.id.back:
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;

            case R.id.btn_guanzhu:
                HelpUtils.skipActivityNoFinsh(getActivity(), FollowListActivity.class);
                break;
            case R.id.btn_fensi:
                HelpUtils.skipActivityNoFinsh(getActivity(), StalwartListActivity.class);
                break;
        }

    }



    /**
     * Tells whether the text, measured as one line with the view's paint, is wider than the view's
     * width minus its horizontal padding. Width 300 with 10 px padding on each side leaves 280; a
     * text measuring 350 px returns true. Line wrapping is not considered, and before layout the
     * width is 0, so a non-empty text returns true.
     */
    public static boolean isOverFlowed(final TextView tv) {
        int availableWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        Paint textViewPaint = tv.getPaint();
        float textWidth = textViewPaint.measureText(tv.getText().toString());
        return (textWidth > availableWidth);
    }


    /**
     * Binds one post per row. It is an inner class because its actions use the outer fragment's
     * disposables and initData, so it is tied to one fragment instance; delete, like and comment
     * live here as private methods.
     */
    public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.MyViewHolder> {
        public Context c;

        /**
         * A post's text is cut to this many lines when it runs longer.
         */
        private final int MAX_LINE_COUNT = 3;
        /**
         * Values stored in mTextStateList; UNKNOW is the default for a post id not yet measured.
         */
        private final int STATE_UNKNOW = -1;
        private final int STATE_NOT_OVERFLOW = 1;
        private final int STATE_COLLAPSED = 2;
        private final int STATE_EXPANDED = 3;
        /**
         * Replaced in the constructor by the fragment's list, so the adapter reads the same object
         * initData fills.
         */
        List<SendFriendMoodResult.DataBean> friendListData = new ArrayList<>();
        private Activity mContent;

        /**
         * mTextStateList is static, so building an adapter resets expand states for every
         * instance.
         */
        public FriendAdapter(Context c, List<SendFriendMoodResult.DataBean> friendListData) {
            this.c = c;
            this.friendListData = friendListData;
            mTextStateList = new SparseArray<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_friend_quan_details, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            // The holder is stored as the view's tag; onBindViewHolder later overwrites that tag
            // with the position.
            view.setTag(vh);

            return vh;
        }

        /**
         * Fills a row from friendListData at position and sets up its listeners. Each bind builds
         * new child adapters and new click listeners, which capture position as it is at bind
         * time.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {

            // The first bind of a post id finds no state, so its lines must be measured after
            // layout; later binds reuse the stored state.
            final int state = mTextStateList.get(friendListData.get(position).getId(), STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // getLineCount is only known after layout, so the check runs just before the next
                // draw.
                myHolder.content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {

                        // Removed first so it runs once for this bind and not on every later
                        // frame.
                        myHolder.content.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Text laid out in 5 lines is cut to 3 with the toggle shown and stored
                        // COLLAPSED; text in 2 lines hides the toggle and is stored NOT_OVERFLOW.
                        if (myHolder.content.getLineCount() > MAX_LINE_COUNT) {
                            myHolder.content.setMaxLines(MAX_LINE_COUNT);
                            myHolder.expandOrFold.setVisibility(View.VISIBLE);
                            myHolder.expandOrFold.setText("全文");

                            mTextStateList.put(friendListData.get(position).getId(), STATE_COLLAPSED);
                        } else {
                            myHolder.expandOrFold.setVisibility(View.GONE);
                            mTextStateList.put(friendListData.get(position).getId(), STATE_NOT_OVERFLOW);
                        }
                        // Returning false cancels this draw pass, so the row is first drawn with
                        // the new line limit rather than with the full text.
                        return false;
                    }
                });
                // Lifts any limit left on a recycled holder, so the line count measured above is
                // that of the full text.
                myHolder.content.setMaxLines(Integer.MAX_VALUE);

                try {
                    // Post text is stored URL-encoded; decoding turns "+" back into spaces and %XX
                    // escapes into UTF-8 characters, so "hi+there" shows as "hi there".
                    myHolder.content.setText(java.net.URLDecoder.decode(friendListData.get(position).getContent(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Known state: restores the line limit and toggle label without measuring again.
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
                    myHolder.content.setText(java.net.URLDecoder.decode(friendListData.get(position).getContent(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            myHolder.expandOrFold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle acts when it is shown or isOverFlowed reports true, and it only
                    // switches between COLLAPSED and EXPANDED. Other states are left alone.
                    if (SendMyDetailsActivity.isOverFlowed(myHolder.content) || myHolder.expandOrFold.getVisibility() == View.VISIBLE) {
                        // A post stored COLLAPSED becomes EXPANDED with the full text and the
                        // other label; a second tap stores COLLAPSED again and cuts the text back
                        // to 3 lines.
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
                // createTime is parsed by ConverToDate and formatted by getTimeFormatText; if
                // either throws, the time label keeps whatever the recycled holder showed before.
                String time = TimeUtilM.getTimeFormatText(TimeUtilM.ConverToDate(friendListData.get(position).getCreateTime()));
                myHolder.time.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoader.getInstance().displayImage(friendListData.get(position).getIcon(), myHolder.icon);

            // Delete is offered only on the user's own page, found by comparing the stored id with
            // the static puid.
            if (HelpUtils.getId(c).equals(puid)) {
                myHolder.delete.setVisibility(View.VISIBLE);
            } else {
                myHolder.delete.setVisibility(View.GONE);
            }

            // Images show in a 3-column grid; a new layout manager and ImgAdapter are made on
            // every bind from the post's picture list.
            myHolder.mImgListview.setLayoutManager(new GridLayoutManager(c, 3));
            ImgAdapter imgAdapter = new ImgAdapter(c, friendListData.get(position).getPictureLibraryModelList());
            myHolder.mImgListview.setAdapter(imgAdapter);
            myHolder.mRateListview.setLayoutManager(new LinearLayoutManager(c));
            // The post's comments are shown in a vertical list through RateAdapter.
            RateAdapter rateAdapter = new RateAdapter(c, friendListData.get(position).getCommentsModelList());
            myHolder.mRateListview.setAdapter(rateAdapter);

            // Asks for confirmation first; only the positive button sends the delete request.
            myHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    android.support.v7.app.AlertDialog.Builder normalDialog = new android.support.v7.app.AlertDialog.Builder(c);
                    normalDialog.setMessage("您确定要删除吗?");
                    normalDialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delete("" + friendListData.get(position).getId());
                                }
                            });
                    normalDialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.show();
                }
            });
            // A fabulousType of "0" picks the info_sel icon, and anything else, null included,
            // picks info_nol; the icon sits left of the count with 5 px padding.
            if ("0".equals(friendListData.get(position).getFabulousType())) {
                //根据id从资源文件中获取图片对象
                Drawable drawableLeft = c.getResources().getDrawable(R.drawable.info_sel);
                myHolder.zan.setCompoundDrawablesWithIntrinsicBounds(drawableLeft , null, null, null);
                myHolder.zan.setCompoundDrawablePadding(5);
            } else {
                Drawable drawableLeft = c.getResources().getDrawable(R.drawable.info_nol);
                myHolder.zan.setCompoundDrawablesWithIntrinsicBounds(drawableLeft , null, null, null);
                myHolder.zan.setCompoundDrawablePadding(5);
            }
            myHolder.zan.setText(friendListData.get(position).getNum());

            // Sends a like for this post; the list reloads when the server accepts it.
            myHolder.btn_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    zan("" + friendListData.get(position).getId());
                }
            });

            // Opens the comment popup anchored to this row's comment button; any exception is
            // logged and swallowed, so a failure here does not reach the list.
            myHolder.pinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        rate("" + friendListData.get(position).getId(), myHolder.pinglun);
                    } catch (Exception e) {
                        Log.e("FriendAdapter", e.getMessage());
                        e.printStackTrace();
                    }

                }
            });

            // Tapping the text opens FriendQuanDetailsActivity with the post id as the string
            // extra "id".
            myHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FriendQuanDetailsActivity.class);
                    intent.putExtra("id", "" + friendListData.get(position).getId());
                    c.startActivity(intent);
                }
            });
            // Replaces the holder tag set in onCreateViewHolder with the row position.
            myHolder.itemView.setTag(position);
        }

        /**
         * Deletes the post with this id on the server and, on success, reloads every post through
         * initData; no row is removed locally.
         */
        private void delete(String id) {
            String time = HelpUtils.getTime();
            disposables.add(HttpServiceClient.getInstance()
                    .DelFriends(id,HelpUtils.getSignature(time), time, TApplication.RANDOM)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Result>() {

                        @Override
                        public void onNext(Result result) {
                            if (result.getState() == 0) {
                                initData();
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
                    }));
        }

        /**
         * Opens the comment popup for post Fid. The popup view and window are built once and kept
         * in static fields, but the listeners are set again on every call, so submit posts to the
         * post last tapped.
         */
        @SuppressLint("WrongConstant")
        private void rate(final String Fid, RelativeLayout pl) {
            // Inflated with no parent because it becomes the popup's content.
            if (popupView == null) {
                popupView = LayoutInflater.from(c).inflate(R.layout.rate_layout, null);

            }

            // The static input fields are filled again from the reused popup view on every call.
            inputComment = (EditText) popupView.findViewById(R.id.et_discuss);
            btn_submit = (Button) popupView.findViewById(R.id.btn_confirm);
            rl_input_container = (RelativeLayout) popupView.findViewById(R.id.rl_input_container);
            // The keyboard is requested after 200ms so the popup has been shown and the input has
            // a window. The Timer runs this on a background thread; the manager is there at once,
            // for a dismiss that comes first.
            mInputManager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    mInputManager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制显示软键盘
                    mInputManager.showSoftInput(inputComment, 0);
                }
            }, 200);

            // Created without focus; setFocusable below turns it on so the input can take typing.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        false);
            }
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Color 0 is fully transparent, so only the input layout itself is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // A touch outside the popup dismisses it; returning false lets the popup still handle
            // the event itself.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                    }
                    return false;
                }
            });

            // Each call replaces the previous soft input mode, so ADJUST_RESIZE from the next line
            // is the mode that stays.
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //显示PopupWindow
            popupWindow.showAtLocation(pl,Gravity.BOTTOM, 0, 0);

            // Applies the flags set above to the popup now on screen.
            popupWindow.update();

            // However the popup is closed, the keyboard is hidden with it.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void onDismiss() {
                    mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                }
            });
            //关闭事件
            rl_input_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                    popupWindow.dismiss();
                }
            });
            // Trims, URL-encodes and sends the comment, then closes the popup without waiting for
            // the reply.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    nInputContentText = inputComment.getText().toString().trim();
                    try {
                        // Encoded the same way post and comment text is decoded for display, so
                        // "nice car" is sent as "nice+car".
                        nInputContentText = java.net.URLEncoder.encode(nInputContentText, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Only text that is empty after trimming fails this check and shows a prompt;
                    // encoding a non-empty string never yields "".
                    if (nInputContentText != null && !"".equals(nInputContentText)) {
                        String time = HelpUtils.getTime();
                        final Comment postInfo = new Comment();
                        postInfo.setSignature(HelpUtils.getSignature(time));
                        postInfo.setTimestamp(time);
                        postInfo.setNonce(TApplication.RANDOM);
                        // cid is set to the current user's id and fid to the post being commented
                        // on.
                        postInfo.setCid(HelpUtils.getId(c));
                        postInfo.setFid(Fid);
                        postInfo.setContent(nInputContentText);

                        Gson gson = new GsonBuilder()
                                .disableHtmlEscaping()
                                .create();
                        String postInfoStr = gson.toJson(postInfo);

                        Log.e("--", postInfoStr);

                        // Sent as a JSON body with the UTF-8 charset.
                        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
                        disposables.add(HttpServiceClient.getInstance()
                                .AddComments(body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Result>() {

                                    @Override
                                    public void onNext(Result result) {
                                        if (result.getState() == 0) {
                                            if (FriendActivity.getInstence != null) {
                                            }
                                            Toast.makeText(c, "评论成功", Toast.LENGTH_SHORT).show();
                                            // The reused input is cleared only on success, so
                                            // after a failed send the text is still there the next
                                            // time the popup opens.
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
                                }));
                        // Runs right after the request starts, not after its reply.
                        mInputManager.hideSoftInputFromWindow(inputComment.getWindowToken(), 0);
                        popupWindow.dismiss();
                    } else {
                        Toast.makeText(c, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        /**
         * Sends a like for the post id with a loading indicator shown until the reply or error
         * arrives; on success initData reloads the list so the icon and count come from the
         * server.
         */
        private void zan(String id) {
            HelpUtils.loading(c);
            String time = HelpUtils.getTime();
            final Zan postInfo = new Zan();
            postInfo.setSignature(HelpUtils.getSignature(time));
            postInfo.setTimestamp(time);
            postInfo.setNonce(TApplication.RANDOM);
            // sourceid is the post id and uid the current user's id.
            postInfo.setSourceid(id);
            postInfo.setUid(HelpUtils.getId(c));

            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            String postInfoStr = gson.toJson(postInfo);

            Log.e("--", postInfoStr);

            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
            disposables.add(HttpServiceClient.getInstance()
                    .AddFabulous(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Result>() {

                        @Override
                        public void onNext(Result result) {
                            if (result.getState() == 0) {

                                initData();
                            } else {
                                Toast.makeText(c, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // Closed in both outcomes of onNext and in onError; onComplete does
                            // nothing.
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
                    }));
        }

        @Override
        public int getItemCount() {
            return friendListData.size();
        }

        /**
         * The position doubles as the item id.
         */
        @Override
        public long getItemId(int position) {

            return position;
        }

        /**
         * ButterKnife binds these fields from the row layout in the constructor.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.icon)
            RoundImageView icon;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.btn_zan)
            RelativeLayout btn_zan;
            @BindView(R.id.tv_zan)
            TextView zan;
            @BindView(R.id.btn_pinglun)
            RelativeLayout pinglun;
            @BindView(R.id.delete)
            TextView delete;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.img_listview)
            RecyclerView mImgListview;
            @BindView(R.id.rate_listview)
            RecyclerView mRateListview;
            @BindView(R.id.tv_expand_or_fold)
            TextView expandOrFold;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }


    /**
     * Lists a post's comments. It is static, so it holds no link to the fragment and works only
     * from its own list and the static Context c.
     */
    public static class RateAdapter extends RecyclerView.Adapter<RateAdapter.MyViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;

        /**
         * Static, so every RateAdapter shares it and the last one constructed sets it; it is used
         * to inflate rows and start activities.
         */
        public static Context c;
        List<SendFriendMoodResult.DataBean.CommentsModelListBean> listData = new ArrayList<>();
        public RateAdapter(Context c, List<SendFriendMoodResult.DataBean.CommentsModelListBean> listData) {
            this.c = c;
            this.listData = listData;

        }


        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }



        /**
         * setOnItemClickListener and setOnClickListener set the same field; FriendAdapter sets
         * neither, so row taps do nothing unless a caller sets one.
         */
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * The view tag is the row's position by now: onBindViewHolder overwrites the holder tag
         * set at creation, so the int cast reads the position.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public RateAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_rate, parent, false);
            MyViewHolder vh = new RateAdapter.MyViewHolder(view);

            // The adapter itself handles whole-row taps through onClick above.
            view.setOnClickListener(RateAdapter.this);
            //将创建的View注册点击事件
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final RateAdapter.MyViewHolder myHolder, final int position) {
            // The commenter's name is followed by a full-width colon and then the decoded comment
            // text.
            myHolder.name.setText(listData.get(position).getPName()+"：");
            try {
                myHolder.rate.setText(URLDecoder.decode(listData.get(position).getContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            myHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                // Opens SendPersonDetailsActivity for the commenter: the comment's id goes as
                // "puid" and its phone as "imid", along with name and icon.
                Intent intent = new Intent(c, SendPersonDetailsActivity.class);
                intent.putExtra("name",listData.get(position).getPName());
                intent.putExtra("puid",listData.get(position).getId());
                    intent.putExtra("icon",listData.get(position).getIcon());
                    intent.putExtra("imid",listData.get(position).getPhone());
                c.startActivity(intent);
                }
            });
            // Makes the tag an int for the cast in onClick.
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

    }


    /**
     * Shows a post's pictures as thumbnails and opens the shared image viewer at the tapped one.
     * It is static, with a static Context shared by all instances.
     */
    public static class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> implements View.OnClickListener {
        private OnItemClickListener mOnItemClickListener = null;

        public static Context c;
        List<SendFriendMoodResult.DataBean.PictureLibraryModelListBean> listData = new ArrayList<>();
        /**
         * Maps each bound position to its thumbnail view; the whole map is passed to the viewer
         * along with the Uri list.
         */
        SparseArray<ImageView> mapping=new SparseArray<>();
        public ImgAdapter(Context c, List<SendFriendMoodResult.DataBean.PictureLibraryModelListBean> listData) {
            this.c = c;
            this.listData = listData;
        }


        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }



        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_img, parent, false);
            MyViewHolder vh = new MyViewHolder(view);

            view.setOnClickListener(ImgAdapter.this);
            //将创建的View注册点击事件
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            mapping.put(position,myHolder.img);
            // The same options for every thumbnail: no_pic while loading, for an empty URL and on
            // failure; memory and disk caching; RGB_565, which uses 2 bytes per pixel instead of
            // 4; corners rounded by 5.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.no_pic)
                    .showImageForEmptyUri(R.drawable.no_pic)
                    .showImageOnFail(R.drawable.no_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(5))
                    .build();
            myHolder.img.setScaleType(ImageView.ScaleType.FIT_XY);
            // The ImageView's tag holds the URL it last loaded, so a rebind with the same URL
            // skips a second load while a recycled view with another URL loads the new one.
            if (!listData.get(position).getImgUrl().equals(myHolder.img.getTag())) {
                ImageLoader.getInstance().displayImage(listData.get(position).getImgUrl(), myHolder.img,options);
                myHolder.img.setTag(listData.get(position).getImgUrl());
            }
            myHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The shared list is refilled with all of this post's picture URLs in order.
                    // For a post with 3 pictures where the second is tapped, the list holds 3 Uris
                    // and the viewer starts from mapping.get(1).
                    imgListStringData.clear();
                    for (int i = 0; i < listData.size(); i++) {
                        imgListStringData.add(Uri.parse(listData.get(i).getImgUrl()));
                    }
                    // iwHelper is static and set in onCreateView, so a fragment view must have
                    // been created before a thumbnail is tapped.
                    iwHelper.show(mapping.get(position),mapping, imgListStringData);

                }
            });

            // Read by onClick above when a listener is set.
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

    }
}
