/*
 * Shows the detail page of one friend-circle post: its author, text, images, likes and comments,
 * plus buttons to like, comment, follow the author or send a friend request. Each network call
 * builds a timestamp, a signature of that timestamp and a nonce, runs on the IO scheduler and
 * handles its reply on the main thread. initData fills the two lists that the image and comment
 * adapters share by reference, and it is called again after a successful like or comment to reload
 * the page. Like, comment and follow results are also written into
 * FriendActivity.getInstence.friendListData at row pos, so the list page shows the change without
 * reloading. Thumbnail taps open the static iwHelper viewer, which uses the static
 * imgListStringData list and each adapter's position-to-view mapping.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.model.SendDetailsResult;
import information.car.com.carinformation.model.SendFriendMoodResult;
import information.car.com.carinformation.model.SendModel;
import information.car.com.carinformation.postmodel.Comment;
import information.car.com.carinformation.postmodel.Zan;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DensityUtil;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 首页--好友圈--详情
 */
public class FriendQuanDetailsActivity extends AppCompatActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; none of them can be used before that call.
     */
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.icon)
    RoundImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.img_listview)
    RecyclerView mImgListview;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.phone_name)
    TextView mPhoneName;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.tv_zan)
    ImageView mTvZan;
    @BindView(R.id.btn_zan)
    RelativeLayout mBtnZan;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_pinglun)
    Button mBtnPinglun;
    @BindView(R.id.infomation_layout)
    LinearLayout mInfomationLayout;
    @BindView(R.id.rate_listview)
    RecyclerView mRateListview;
    @BindView(R.id.add_guanzhu)
    TextView mAddGuanzhu;
    @BindView(R.id.add_friend)
    TextView mAddFriend;
    @BindView(R.id.rate_layout)
    RelativeLayout mRateLayout;
    @BindView(R.id.line)
    View mLine;


    /**
     * Same list object as ImgAdapter.imgListData; initData clears and refills it in place, so the
     * adapter never needs a new list.
     */
    private List<SendDetailsResult.DataBean.QPictureLibrarysBean> imgListData = new ArrayList<>();
    /**
     * Rebuilt from imgListData on each thumbnail tap and handed to iwHelper as the full set of
     * images to page through.
     */
    public static List<Uri> imgListStringData = new ArrayList<Uri>();

    private ImgAdapter imgAdapter;
    @BindView(R.id.like_name)
    TextView mLikeName;

    /**
     * Shared by reference with rateAdapter, the same way imgListData is shared with imgAdapter.
     */
    private List<SendDetailsResult.DataBean.QCommentsBean> rateListData = new ArrayList<>();
    RateAdapter rateAdapter;
    /**
     * Static so the static ImgAdapter's view holders can open the viewer; it is set at the end of
     * onCreate, and thumbnails only exist after initData's reply, so taps find it already set.
     */
    public static ImageWatcherHelper iwHelper;
    /**
     * Read from the "state" extra: 0 shows the follow button, 1 shows the add-friend button, and
     * -1 (extra missing) or any other value leaves the layout's own visibility.
     */
    int state = -1;

    /**
     * Post id from the "id" extra; sent as the post for the detail, like and comment requests.
     */
    private String id = "";

    /**
     * Row index of this post in FriendActivity's list; -1 means there is no row to update, and
     * every write to that list checks for it first.
     */
    private int pos = -1;
    /**
     * Holds the trimmed comment text, then its URL-encoded form, between reading the input box and
     * building the request.
     */
    private static String nInputContentText = null;
    /**
     * Author's user id from the "Createid" extra; sent to the detail request and used as the
     * target of follow and friend requests.
     */
    private String Createid = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Worked out before super.onCreate; it decides the status-bar offset given to the image
        // viewer below.
        final boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_friend_quan_details);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        id = intent.getStringExtra("id");
        Createid = intent.getStringExtra("Createid");
        state = intent.getIntExtra("state", -1);
        pos = intent.getIntExtra("pos", -1);

        // Only sets the starting choice; when initData's reply says the two users are already
        // friends, both buttons are hidden anyway.
        if (state == 0) {
            mAddFriend.setVisibility(View.GONE);
            mAddGuanzhu.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            mAddFriend.setVisibility(View.VISIBLE);
            mAddGuanzhu.setVisibility(View.GONE);
        }

        // Reply is only logged or shown as a toast; nothing on screen depends on it.
        addNum();

        // Adapters must exist before initData's reply arrives, since that callback calls
        // notifyDataSetChanged on them; running initView first makes sure of that.
        initView();

        initData();

        // Below Lollipop the status-bar height is passed as an offset for the opening animation;
        // from Lollipop on the offset is 0.
        iwHelper = ImageWatcherHelper.with(FriendQuanDetailsActivity.this, new SimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(!isLollipop ? Utils.calcStatusBarHeight(FriendQuanDetailsActivity.this) : 0) // 如果不是透明状态栏，你需要给ImageWatcher指定一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不正确
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    // Long press on a picture in the full-screen viewer offers a single "save
                    // picture" menu item.
                    @Override
                    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
                        // On API 23 and up with storage read permission not granted, it asks for
                        // read and write access and returns without showing the menu, so the user
                        // has to long-press again once access is granted.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int readSDcardPermission = ActivityCompat.checkSelfPermission(FriendQuanDetailsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (readSDcardPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(FriendQuanDetailsActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                return;
                            } else {
                                show(uri);
                            }
                        } else {
                            show(uri);
                        }
                    }

                    // Builds a bottom sheet holding one menu item whose click downloads the
                    // pressed image by its URI string.
                    private void show(final Uri uri) {
                        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                        List<MenuItem> menuItemList = new ArrayList<>();

                        MenuItem menuItem1 = new MenuItem();
                        menuItem1.setText("保存图片");
                        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
                            @Override
                            public void onClickMenuItem(View v, MenuItem menuItem) {
                                DonwloadSaveImg.donwloadImg(FriendQuanDetailsActivity.this, uri + "");
                            }
                        });
                        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
                        menuItemList.add(menuItem1);

                        bottomMenuFragment.setMenuItems(menuItemList);
                        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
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
    }

    private void addNum() {
        HelpUtils.loading(this);
        String signStr = HelpUtils.getTime();
        // Sends the current user's id and the post id with the signed timestamp and nonce; the
        // loading dialog opened above is closed in both onNext and onError.
        HttpServiceClient.getInstance().FriendDetail(HelpUtils.getId(this), id, HelpUtils.getSignature(signStr), signStr, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result value) {
                        if (value.getState() == 0) {

                            Log.e("FriendQuanDetailsActivi", "success");
                        } else {
                            // Non-zero state means the server refused; the toast shows state and
                            // message joined by "===".
                            Toast.makeText(FriendQuanDetailsActivity.this, value.getState() + "===" + value.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FriendQuanDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        // Thumbnails are laid out three to a row.
        mImgListview.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new ImgAdapter(this, imgListData);
        mImgListview.setAdapter(imgAdapter);

        mRateListview.setLayoutManager(new FullyLinearLayoutManager(this));
        rateAdapter = new RateAdapter(this, rateListData);
        mRateListview.setAdapter(rateAdapter);

        // Setting these two listeners after ButterKnife.bind replaces the @OnClick listener on
        // btn_zan and btn_pinglun, which is why onClick has no cases for them.
        mBtnZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zan(id);
            }
        });

        mBtnPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(id);
            }
        });


    }

    /**
     * @Title: rate
     * @Description: 评论
     */
    private void rate(String id) {
        // Trimmed before encoding, so input made only of spaces becomes "" and gets the "please
        // enter" toast below.
        nInputContentText = mEtContent.getText().toString().trim();
        try {
            // URLEncoder turns spaces into "+" and each non-ASCII character into %XX bytes, so the
            // server receives only ASCII text; the comment lists decode it with URLDecoder for
            // display.
            nInputContentText = URLEncoder.encode(nInputContentText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (nInputContentText != null && !"".equals(nInputContentText)) {
            // Length is checked on the encoded text: one Chinese character of three UTF-8 bytes
            // becomes nine characters such as %E4%BD%A0, so about 44 Chinese characters reach the
            // 400 limit while plain ASCII letters allow 400.
            if (nInputContentText.length() > 400) {
                Toast.makeText(FriendQuanDetailsActivity.this, "评论内容过长。", Toast.LENGTH_SHORT).show();
            } else {
                final String signStr = HelpUtils.getTime();
                final Comment comment = new Comment();
                comment.setSignature(HelpUtils.getSignature(signStr));
                comment.setTimestamp(signStr);
                comment.setNonce(TApplication.RANDOM);
                comment.setCid(HelpUtils.getId(FriendQuanDetailsActivity.this));
                comment.setFid(id);
                comment.setContent(nInputContentText);

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String postInfoStr = gson.toJson(comment);
                RequestBody requestBody = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
                HttpServiceClient.getInstance().AddComments(requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Result>() {
                            @Override
                            public void onNext(Result value) {
                                if (value.getState() == 0) {
                                    // Reloads the whole post so the new comment comes back from
                                    // the server in its real place in the list.
                                    initData();
                                    Toast.makeText(FriendQuanDetailsActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                    mEtContent.setText("");

                                    hideInput();
                                    // Puts the comment at the top of the list page's row; its
                                    // content is the encoded text just sent, and its create time
                                    // is left empty.
                                    if (FriendActivity.getInstence.friendAdapter != null && -1 != pos) {
                                        SendFriendMoodResult.DataBean.CommentsModelListBean modelListBean = new SendFriendMoodResult.DataBean.CommentsModelListBean();
                                        modelListBean.setPName(HelpUtils.getNickName(FriendQuanDetailsActivity.this));
                                        modelListBean.setContent(comment.getContent());
                                        modelListBean.setCreateTime("");
                                        modelListBean.setIcon(HelpUtils.getHeader(FriendQuanDetailsActivity.this));

                                        FriendActivity.getInstence.friendListData.get(pos).getCommentsModelList().add(0, modelListBean);
                                    }
                                } else {
                                    Toast.makeText(FriendQuanDetailsActivity.this, value.getState() + "===" + value.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(FriendQuanDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        } else {
            Toast.makeText(FriendQuanDetailsActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
        }
    }

    protected void hideInput() {
        // Hides the keyboard through the window's decor view, so it works whichever view holds
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(FriendQuanDetailsActivity.this.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then there is
        // nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Loads the post detail by post id, author id and current user id, then rebuilds every part of
     * the page from the reply.
     */
    private void initData() {
        final String signStr = HelpUtils.getTime();
        SendModel sendModel = new SendModel();
        sendModel.setID(id);
        sendModel.setCreateUid(Createid);
        sendModel.setUid(HelpUtils.getId(FriendQuanDetailsActivity.this));
        sendModel.setSignature(HelpUtils.getSignature(signStr));
        sendModel.setTimestamp(signStr);
        sendModel.setNonce(TApplication.RANDOM);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(sendModel);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().QFriendDetail(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SendDetailsResult>() {
                    @Override
                    public void onNext(SendDetailsResult value) {
                        if (value.getState() == 0) {
                            // Follow button text comes from the server: "0" shows "+关注", and any
                            // other value, null included, shows "取消关注"; guanzhu later reads this
                            // text to decide which way it toggled.
                            if ("0".equals(value.getData().getIsFllow())) {
                                mAddGuanzhu.setText("+关注");
                            } else {
                                mAddGuanzhu.setText("取消关注");
                            }

                            // Already friends: both buttons are hidden, overriding the choice made
                            // from the "state" extra.
                            if ("1".equals(value.getData().getIsFriend())) {
                                mAddGuanzhu.setVisibility(View.GONE);
                                mAddFriend.setVisibility(View.GONE);
                            }

                            // Lists are cleared only on a successful reply, so a failed reload
                            // leaves the previous content on screen.
                            imgListData.clear();
                            rateListData.clear();
                            ImageLoader.getInstance().displayImage(value.getData().getUserPhoto(), mIcon);
                            mName.setText(value.getData().getUserNickName());
                            try {
                                // Post text is stored URL-encoded, like comments sent from this
                                // page; if decoding throws, the exception is only printed and the
                                // text view keeps its old value.
                                mContent.setText(URLDecoder.decode(value.getData().getContent(), "UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                mTime.setText(value.getData().getCreateTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Empty and null phone type are handled alike by hiding the line; the
                            // same is done for the city below.
                            if ("".equals(value.getData().getPhoneType()) || null == value.getData().getPhoneType()) {
                                mPhoneName.setVisibility(View.GONE);
                            } else {
                                mPhoneName.setVisibility(View.VISIBLE);
                                mPhoneName.setText(value.getData().getPhoneType());
                            }
                            if ("".equals(value.getData().getCity()) || null == value.getData().getCity()) {
                                mLocation.setVisibility(View.GONE);
                            } else {
                                mLocation.setVisibility(View.VISIBLE);
                                mLocation.setText(value.getData().getCity());
                            }
                            //点赞
                            if (value.getData().getQFabulous().size() > 0) {
                                mLikeName.setVisibility(View.VISIBLE);
                                String name = "";
                                for (int i = 0; i < value.getData().getQFabulous().size(); i++) {
                                    name = name + value.getData().getQFabulous().get(i).getUserNickName() + "、";
                                }
                                // Drops the trailing separator: "A、B、" becomes "A、B".
                                name = name.substring(0, name.length() - 1);
                                // More than 8 likers adds a count: 9 likers give "A、…、I 9人点赞",
                                // while 8 or fewer show the names alone.
                                if (value.getData().getQFabulous().size() > 8) {
                                    name += " " + value.getData().getQFabulous().size() + "人点赞";
                                }
                                mLikeName.setText(name);
                            } else {
                                mLikeName.setVisibility(View.GONE);
                            }
                            // Items are copied into the shared lists rather than replacing them,
                            // so each adapter keeps its reference to the same list.
                            for (int i = 0; i < value.getData().getQPictureLibrarys().size(); i++) {
                                imgListData.add(value.getData().getQPictureLibrarys().get(i));
                            }
                            imgAdapter.notifyDataSetChanged();
                            for (int i = 0; i < value.getData().getQComments().size(); i++) {
                                rateListData.add(value.getData().getQComments().get(i));
                            }
                            rateAdapter.notifyDataSetChanged();
                            if ("1".equals(value.getData().getIsFabulous())) {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zan_sel, mTvZan);
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zan_nol, mTvZan);
                            }
                        } else {
                            Toast.makeText(FriendQuanDetailsActivity.this, value.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FriendQuanDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Handles back, follow and add-friend; btn_zan and btn_pinglun are also bound here but have no
     * case, since initView sets their real listeners.
     */
    @OnClick({R.id.back, R.id.btn_zan, R.id.add_guanzhu, R.id.add_friend, R.id.btn_pinglun})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_guanzhu:
                guanzhu();
                break;
            case R.id.add_friend:
                addfriend();
                break;
        }
    }

    /**
     * Sends a friend request from the current user to the post's author, with "我是" plus the user's
     * nickname as the greeting and an empty fourth argument.
     */
    private void addfriend() {
        final String signStr = HelpUtils.getTime();
        HttpServiceClient.getInstance().addFriend(HelpUtils.getId(FriendQuanDetailsActivity.this), Createid, "我是" + HelpUtils.getNickName(FriendQuanDetailsActivity.this), "", HelpUtils.getSignature(signStr), signStr, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result value) {
                        if (value.getState() == 0) {
                            // Success only means the request was sent; the toast tells the user to
                            // wait for the other side to accept.
                            Toast.makeText(FriendQuanDetailsActivity.this, "申请成功,请等待对方验证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(FriendQuanDetailsActivity.this, value.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FriendQuanDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @Title: guanzhu
     * @Description: 关注或取消关注
     */
    private void guanzhu() {
        final String signStr = HelpUtils.getTime();
        // A single Focus call is used for both following and unfollowing; the server decides the
        // direction and the reply only says whether it worked.
        HttpServiceClient.getInstance().Focus(HelpUtils.getId(FriendQuanDetailsActivity.this), Createid, HelpUtils.getSignature(signStr), signStr, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result value) {
                        if (value.getState() == 0) {
                            // Direction is read from the button text that initData set: "+关注"
                            // means the call just followed, so the text flips to "取消关注" and the
                            // list row's focus relation is set to "1"; otherwise it is set to "0".
                            if ("+关注".equals(mAddGuanzhu.getText().toString())) {
                                mAddGuanzhu.setText("取消关注");
                                Toast.makeText(FriendQuanDetailsActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                                if (FriendActivity.getInstence.friendAdapter != null && -1 != pos) {
                                    FriendActivity.getInstence.friendListData.get(pos).setFocusRelation("1");
                                }
                            } else {
                                if (FriendActivity.getInstence.friendAdapter != null && -1 != pos) {
                                    FriendActivity.getInstence.friendListData.get(pos).setFocusRelation("0");
                                }
                                mAddGuanzhu.setText("+关注");
                                Toast.makeText(FriendQuanDetailsActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(FriendQuanDetailsActivity.this, value.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FriendQuanDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void onBackPressed() {
        // Lets an open image viewer close first; the activity only goes back when the viewer did
        // not handle the key.
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    /**
     * @Title: zan
     * @Description: 点赞
     */
    private void zan(String sourceid) {
        // Posts a like for sourceid; the server treats a second like by the same user as removing
        // it, which the list update below mirrors.
        final String signStr = HelpUtils.getTime();
        Zan zan = new Zan();

        zan.setSignature(HelpUtils.getSignature(signStr));
        zan.setTimestamp(signStr);
        zan.setNonce(TApplication.RANDOM);
        zan.setSourceid(sourceid);
        zan.setUid(HelpUtils.getId(FriendQuanDetailsActivity.this));

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(zan);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddFabulous(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result value) {
                        if (value.getState() == 0) {
                            // Reloads the page so the like icon and liker names match the server.
                            initData();
                            // Updates the list page's row by itself rather than reloading that
                            // page.
                            if (FriendActivity.getInstence.friendAdapter != null && -1 != pos) {
                                boolean unliked = false;

                                // Looks for the current user's nickname among the row's likers; a
                                // match means this call removed the like.
                                for (int i = 0; i < FriendActivity.getInstence.friendListData.get(pos).getFabulousModelList().size(); i++) {
                                    if (HelpUtils.getNickName(FriendQuanDetailsActivity.this).equals(FriendActivity.getInstence.friendListData.get(pos).getFabulousModelList().get(i).getFabulousName())) {
                                        unliked = true;
                                        FriendActivity.getInstence.friendListData.get(pos).getFabulousModelList().remove(i);
                                        // Num is kept as a string: "5" is parsed, lowered to 4 and
                                        // stored back as "4"; the row's FabulousType becomes "1".
                                        FriendActivity.getInstence.friendListData.get(pos).setNum(Integer.valueOf(FriendActivity.getInstence.friendListData.get(pos).getNum()) - 1 + "");
                                        FriendActivity.getInstence.friendListData.get(pos).setFabulousType("1");
                                        break;
                                    }
                                }
                                // No match means this call added a like: the nickname is appended,
                                // Num goes from "5" to "6" and FabulousType becomes "0".
                                if (!unliked) {

                                    SendFriendMoodResult.DataBean.FabulousModelListBean fabulousModelListBean = new SendFriendMoodResult.DataBean.FabulousModelListBean();
                                    fabulousModelListBean.setFabulousName(HelpUtils.getNickName(FriendQuanDetailsActivity.this));
                                    FriendActivity.getInstence.friendListData.get(pos).getFabulousModelList().add(fabulousModelListBean);
                                    FriendActivity.getInstence.friendListData.get(pos).setNum(Integer.valueOf(FriendActivity.getInstence.friendListData.get(pos).getNum()) + 1 + "");
                                    FriendActivity.getInstence.friendListData.get(pos).setFabulousType("0");

                                }

                            }


                        } else {
                            Toast.makeText(FriendQuanDetailsActivity.this, value.getState() + "===" + value.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FriendQuanDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 评论
     */
    public static class RateAdapter extends
            RecyclerView.Adapter<RateAdapter.MyViewHolder> implements
            View.OnClickListener {

        /**
         * Static, so the context given to the latest constructor is shared by every instance and
         * used to inflate rows.
         */
        public static Context c;
        private OnItemClickListener mOnItemClickListener = null;

        /**
         * Same list object as the activity's rateListData, so clearing and refilling it there
         * shows up here after notifyDataSetChanged.
         */
        List<SendDetailsResult.DataBean.QCommentsBean> rateListData = new ArrayList<>();
        SparseArray<ImageView> mapping = new SparseArray<>();

        public RateAdapter(Context c, List<SendDetailsResult.DataBean.QCommentsBean> rateListData) {
            this.c = c;
            this.rateListData = rateListData;
        }

        public void setOnItemClickListener(final OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * Passes the clicked row and its tag to the listener, but only when one has been set.
         */
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(final OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            MyViewHolder vh;
            if (view == null) {
                view = LayoutInflater.from(c).inflate(R.layout.item_rate_friend, parent, false);
                vh = new MyViewHolder(view);
                view.setOnClickListener(this);
                view.setTag(vh);
            } else {
                vh = (MyViewHolder) view.getTag();
            }
            return vh;
        }


        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            // Each row shows the commenter's photo, URL-decoded text, nickname and a formatted
            // time.
            ImageLoader.getInstance().displayImage(rateListData.get(position).getUserPhoto(), myHolder.rate_icon);
            try {
                myHolder.rate_content.setText(URLDecoder.decode(rateListData.get(position).getCommentContent(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            myHolder.rate_name.setText(rateListData.get(position).getUserNickName());

            // Create date is turned into a Date and then into display text by TimeUtilM; if either
            // step throws, the time view keeps what it showed before.
            try {
                String dataStr = rateListData.get(position).getCreateDate();
                Date createDate = TimeUtilM.ConverToDate(dataStr);
                String m_strDate = TimeUtilM.getTimeFormatText(createDate);
                myHolder.rate_time.setText(m_strDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // Row count follows the shared list, so it drops to 0 while initData has cleared it
            // and not yet refilled it.
            return rateListData.size();
        }

        /**
         * Ids are row positions, so they change whenever the list is reloaded.
         */
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.rate_icon)
            RoundImageView rate_icon;
            @BindView(R.id.rate_name)
            TextView rate_name;
            @BindView(R.id.rate_time)
            TextView rate_time;
            @BindView(R.id.rate_content)
            TextView rate_content;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

        }

    }


    /**
     * 图片列表
     */
    public static class ImgAdapter extends
            RecyclerView.Adapter<ImgAdapter.MyViewHolder> implements
            View.OnClickListener {

        /**
         * Static, shared the same way as in RateAdapter; showThumb also reads it to turn 50dp into
         * pixels.
         */
        public static Context c;
        private OnItemClickListener mOnItemClickListener = null;

        /**
         * Same list object as the activity's imgListData.
         */
        List<SendDetailsResult.DataBean.QPictureLibrarysBean> imgListData = new ArrayList<>();
        /**
         * Maps each bound position to its thumbnail view; the viewer uses it to animate from the
         * tapped thumbnail and back to the right one when paging.
         */
        SparseArray<ImageView> mapping = new SparseArray<>();

        /**
         * The list is kept by reference, not copied.
         */
        public ImgAdapter(Context c, List<SendDetailsResult.DataBean.QPictureLibrarysBean> imgListData) {
            this.c = c;
            this.imgListData = imgListData;
        }

        public void setOnItemClickListener(final OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(final OnItemClickListener listener) {
            mOnItemClickListener = listener;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
         * Decodes the image at about 50dp by 50dp instead of full size, and passes the old
         * controller so Fresco can reuse it when the view is rebound.
         */
        public static void showThumb(Uri uri, SimpleDraweeView draweeView) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(new ResizeOptions(DensityUtil.dip2px(c, 50), DensityUtil.dip2px(c, 50)))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(draweeView.getController())
                    .setControllerListener(new BaseControllerListener<ImageInfo>())
                    .build();
            draweeView.setController(controller);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            // All binding work is done by the holder's refresh.
            myHolder.refresh(position);
        }

        @Override
        public int getItemCount() {
            return imgListData.size();
        }

        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.draweeView)
            SimpleDraweeView draweeView;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

            /**
             * Binds one thumbnail and its tap handler, and records the view in mapping under this
             * position.
             */
            void refresh(final int position) {
                mapping.put(position, draweeView);
                // The drawee view's tag holds the URL it last loaded; when a rebound view already
                // shows the same URL, the request is skipped so the image does not flicker or load
                // again.
                Uri uri = Uri.parse(imgListData.get(position).getImgUrl());
                //绑定图片url
                if (!imgListData.get(position).getImgUrl().equals(draweeView.getTag())) {
                    showThumb(uri, draweeView);
                    draweeView.setTag(imgListData.get(position).getImgUrl());
                }

                // Each tap rebuilds the static URI list from the whole image list, so the viewer
                // can page through every picture, and starts from the view stored for this
                // position.
                draweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgListStringData.clear();
                        for (int i = 0; i < imgListData.size(); i++) {
                            imgListStringData.add(Uri.parse(imgListData.get(i).getImgUrl()));
                        }
                        iwHelper.show(mapping.get(position), mapping, imgListStringData);
                    }
                });

                // Replaces the holder tag set in onCreateViewHolder with the position, which
                // onClick reads back as an int.
                itemView.setTag(position);
            }
        }

    }
}
