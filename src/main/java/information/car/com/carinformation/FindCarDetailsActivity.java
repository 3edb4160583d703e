/*
 * Shows the details of one sought-car entry, picked by the sid extra, and lets the user favourite
 * it, share it, send a price offer on it and browse its pictures. onCreate binds the views.
 * initView reads the intent and attaches two RecyclerViews to lists the activity owns. initData
 * then fetches the entry, refills those lists in place and notifies the adapters. The favourite
 * and offer requests both call initData again on success, so the screen is redrawn from the
 * server's answer. The static sender flag and iwHelper are shared with the nested adapters: sender
 * decides whether offer prices show, and iwHelper opens the full-screen picture viewer.
 */
package information.car.com.carinformation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import information.car.com.carinformation.model.CarDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Fav;
import information.car.com.carinformation.postmodel.SendPrice;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DataUtils;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.SimpleLoader;
import information.car.com.carinformation.utils.StringUtil;
import information.car.com.carinformation.utils.Utils;
import information.car.com.carinformation.view.FullyGridLayoutManager;
import information.car.com.carinformation.view.FullyLinearLayoutManager;
import information.car.com.carinformation.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//担求资源详情
public class FindCarDetailsActivity extends SwipeBackActivity {


    @BindView(R.id.activity_scrollview)
    PullToRefreshLayout pullRefreshLayout;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.shoucang)
    ImageView mShoucang;
    @BindView(R.id.image_listview)
    RecyclerView mImageListview;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.chexing)
    TextView mChexing;
    @BindView(R.id.chexi)
    TextView mChexi;
    @BindView(R.id.color)
    TextView mColor;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.sell_city)
    TextView mSellCity;
    @BindView(R.id.remake)
    TextView mRemake;
    @BindView(R.id.baojia_listview)
    RecyclerView mBaojiaListview;
    @BindView(R.id.send_price)
    Button mSendPrice;
    @BindView(R.id.btn_shoucang)
    RelativeLayout mBtnShoucang;
    @BindView(R.id.count)
    TextView mCount;

    /**
     * Share payload, rebuilt on every showShare call and read by both platform click listeners in
     * that popup.
     */
    private UMWeb web;
    private BottomSheetDialog bottomSheetDialog = null;
    private ImgAdapter imgAdapter= null;
    private SendPriceAdapter sendPriceAdapter = null;
    /**
     * Entry id from the intent. It is empty until initView runs and is sent with the detail
     * request, the share URL, the favourite and the offer.
     */
    private String sid = "";
    private String userId="";
    /**
     * Share title. It is also the share description when the entry's remarks are empty.
     */
    private String sharename = "";
    /**
     * The activity owns this list and ImgAdapter holds the same reference. initData therefore
     * clears and refills it in place and only needs notifyDataSetChanged.
     */
    private List<CarDetailsResult.DataBean.PictureLibraryModelBean> imgListData = new ArrayList<>();
    /**
     * Same list instance that SendPriceAdapter reads, refilled in place by initData.
     */
    private List<CarDetailsResult.DataBean.OfferListBean> sendPriceData = new ArrayList<>();
    private String nameStr = "";
    private String priceStr = "";
    /**
     * URL of the first picture, used as the share thumbnail. It keeps its previous value
     * (initially empty) when the entry has no pictures.
     */
    private String mImg = "";
    private String shareContent = "";
    /**
     * Favourite flag from the server. "1" shows the selected favourite icon; any other value shows
     * the normal one.
     */
    private String type = "";
    /**
     * Static Uri list handed to the image viewer. It is rebuilt from the adapter's pictures on
     * every thumbnail tap.
     */
    public static List<Uri> imgListStringData = new ArrayList<>();
    /**
     * Static so SendPriceAdapter can read it: true when the current user created the entry, which
     * makes each offer's price visible. initData sets it before sendPriceAdapter is notified, so
     * rebound rows see the new value.
     */
    public static boolean sender = false;
    /**
     * Built in onCreate after initView and initData. ImgAdapter's tap handlers and onBackPressed
     * read it. initData only starts an asynchronous request, so the helper exists before any
     * thumbnail arrives.
     */
    public static ImageWatcherHelper iwHelper;
    /**
     * Share popup, created lazily in showShare. Sharing starts only from inside the popup, so it
     * is non-null whenever shareListener dismisses it.
     */
    public PopupWindow mPopupWindow=null;
    /**
     * MobclickAgent page statistics rely on a matching onResume and onPause pair, each made after
     * the super call.
     */
    @Override
    public void onResume() {
        super.onResume();
        //友盟统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * On API 21 and above the window is made edge-to-edge with transparent system bars before
     * super.onCreate and setContentView. isTranslucentStatus then records that content already
     * extends under the status bar. The viewer gets a top offset of 0 in that case; on API 19, for
     * example, it is shifted down by calcStatusBarHeight instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean isTranslucentStatus = false;
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0x00000000);
            isTranslucentStatus = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_details);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.userinfobg));
        // initView must run before initData. It sets sid and userId, which the request sends, and
        // creates the adapters that onNext notifies.
        initView();
        initData();
        // The long-press and state-change callbacks have empty bodies, so only the loader, the
        // status bar offset and the error image affect the viewer.
        iwHelper = ImageWatcherHelper.with(this, new SimpleLoader())
                .setTranslucentStatus(!isTranslucentStatus ? Utils.calcStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.error_picture)
                .setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
                    @Override
                    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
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

        // Passes the translucency result to the fitsSystemWindows helper for the v_fit view, so
        // the layout can account for the status bar it was drawn under.
        Utils.fitsSystemWindows(isTranslucentStatus, findViewById(R.id.v_fit));
    }

    /**
     * Requests the entry on the io scheduler and applies the result on the main thread. State 0
     * means success. Any other state shows a toast with the state and message and leaves the
     * screen as it was. The signature and timestamp come from a single getTime call, so they
     * match.
     */
    private void initData() {
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().CarDetail(userId,sid,HelpUtils.getSignature(time),time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CarDetailsResult>() {
                    @Override
                    public void onNext(CarDetailsResult result) {
                        if (result.getState()==0){
                            type = result.getData().getType();
                            if ("1".equals(type)){
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_sel, mShoucang);
                            }else{
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_nol, mShoucang);
                            }
                            //判断是否是我发出去的，如果是去掉报价按钮，显示所有报价列表
                            if (HelpUtils.getId(FindCarDetailsActivity.this).equals(result.getData().getCreateId())) {
                                mSendPrice.setVisibility(View.GONE);
                                sender = true;
                            }else{
                                mSendPrice.setVisibility(View.VISIBLE);
                                sender = false;
                                if ("1".equals(result.getData().getState())){
                                    mSendPrice.setVisibility(View.GONE);
                                }else{
                                    mSendPrice.setVisibility(View.VISIBLE);
                                }
                            }
                            // Both lists are emptied before refilling. Without this, each reload
                            // after favouriting or offering would append duplicate rows.
                            imgListData.clear();
                            sendPriceData.clear();
                            shareContent = result.getData().getRemarks();
                            mName.setText(result.getData().getCarTypeName1());
                            mChexing.setText(result.getData().getCarTypeName3());
                            mChexi.setText(result.getData().getCarTypeName2());
                            mPrice.setText(result.getData().getZDJPrice());
                            mColor.setText(result.getData().getCarColor());
                            mTime.setText(DataUtils.dateDiff(result.getData().getValidityTime()));
                            mSellCity.setText(result.getData().getSalesTerritory());
                            mRemake.setText(result.getData().getRemarks());
                            mCount.setText(result.getData().getCount());
                            // mImg is set to the URL at index 0 on each pass. With three pictures
                            // it ends as picture 0; with none the loop body never runs.
                            for (int i=0;i<result.getData().getPictureLibraryModel().size();i++){
                                mImg = result.getData().getPictureLibraryModel().get(0).getImgUrl();
                                imgListData.add(result.getData().getPictureLibraryModel().get(i));
                                Log.d("CarResourseDetailsActiv",result.getData().getPictureLibraryModel().get(i).getImgUrl());
                            }
                            // The adapter reads imgListData directly, so this one notify is enough
                            // to rebind every thumbnail.
                            imgAdapter.notifyDataSetChanged();
                            for (int i=0;i<result.getData().getOfferList().size();i++){
                                sendPriceData.add(result.getData().getOfferList().get(i));
                            }
                            sendPriceAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(FindCarDetailsActivity.this,result.getState()+"==="+result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FindCarDetailsActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the entry id and share title from the intent and the user id from HelpUtils. It then
     * sets up the pull layout and both lists, handing each adapter a list that initData later
     * refills.
     */
    private void initView() {
        Intent intent = getIntent();
        // sid identifies the entry and is used for the detail request, the share URL, the
        // favourite and the offer; userId is the current user's id.
        sid = intent.getStringExtra("sid");
        sharename = intent.getStringExtra("sharename");
        userId = HelpUtils.getId(this);
        // Closes any refresh indicator up front, so the page opens without one showing.
        pullRefreshLayout.finishRefresh();
        // Refresh and load-more only close their own indicator, posted through a Handler after 0
        // ms and 10 ms. Neither calls initData, so pulling does not reload the entry.
        pullRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                //下拉刷新处理
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshLayout.finishRefresh();
                    }
                }, 0);
            }

            @Override
            public void loadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshLayout.finishLoadMore();
                    }
                }, 10);
            }
        });
        // Thumbnails are laid out in a three-column grid.
        mImageListview.setLayoutManager(new FullyGridLayoutManager(FindCarDetailsActivity.this, 3) );
        imgAdapter = new ImgAdapter(FindCarDetailsActivity.this,imgListData);
        mImageListview.setAdapter(imgAdapter);


        // Offers are listed vertically, one row per OfferListBean.
        mBaojiaListview.setLayoutManager(new FullyLinearLayoutManager(this));
        sendPriceAdapter = new SendPriceAdapter(FindCarDetailsActivity.this,sendPriceData);
        mBaojiaListview.setAdapter(sendPriceAdapter);
    }


    /**
     * Back finishes the screen, share opens the popup, and send_price opens the offer sheet.
     */
    @OnClick({R.id.back, R.id.share, R.id.btn_shoucang, R.id.send_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                showShare();
                break;
            case R.id.btn_shoucang:
                // Favouriting needs a logged-in user; otherwise the phone login screen opens and
                // this screen stays. The loading indicator shown here is closed by shoucang's
                // observer on both success and error.
                if (HelpUtils.isLogin(this)){
                    HelpUtils.loading(this);
                    shoucang();
                }else{
                    HelpUtils.skipActivityNoFinsh(this,PhoneLoginAActivity.class);
                }
                break;
            case R.id.send_price:
                sendPrice();
                break;
        }
    }

    /**
     * Builds the share payload from sid, sharename, the first picture and the remarks. It then
     * shows a full-screen popup at the bottom with two share targets and a cancel area.
     */
    private void showShare() {
        // Empty or null remarks fall back to sharename. The "".equals test comes first but cannot
        // throw on null.
        if ("".equals(shareContent)||shareContent==null){
            shareContent = sharename;
        }
        // The shared link is the car-source share URL constant with the entry id appended.
        web = new UMWeb(Constant.CAR_SOURCE_SHARE_URL+sid);
        web.setTitle(sharename);//标题
        // If the details have not loaded yet, mImg is still empty when the thumbnail is built.
        UMImage urlImage = new UMImage(this,mImg);
        web.setThumb(urlImage);
        web.setDescription(shareContent);

        View view = View.inflate(this, R.layout.dialog_share, null);


        LinearLayout sharechat =  (LinearLayout) view.findViewById(R.id.ll_share_chat);
        LinearLayout sharefriend =  (LinearLayout) view.findViewById(R.id.ll_share_friend);

        //取消按钮

        RelativeLayout confirm =  (RelativeLayout) view.findViewById(R.id.alert_confirm);
        // The cancel area only dismisses the popup; no share is attempted.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });

        // Shares the same web payload to the WEIXIN platform. Results are reported to
        // shareListener.
        sharechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(FindCarDetailsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .setCallback(shareListener)//回调监听器
                        .share();
            }
        });
        // Same payload, sent to the WEIXIN_CIRCLE platform.
        sharefriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(FindCarDetailsActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(shareListener)//回调监听器
                        .share();
            }
        });

        // The whole view fades in while the inner layout slides up from the bottom.
        view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view .findViewById(R.id.layout);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_bottom_in));

        // mPopupWindow is built once per screen; later calls just swap in the newly inflated
        // content view, so the width, background and focus settings above are applied only on
        // first use.
        if (mPopupWindow==null) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            // 设置背景透明
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置此参数获得焦点，否则无法点击
            mPopupWindow.setFocusable(true);
            // 设置点击窗口外边窗口消失
            mPopupWindow.setOutsideTouchable(true);
        }
        // The content view is replaced on every call, so the listeners wired above, which capture
        // this call's payload, are the ones in use.
        mPopupWindow.setContentView(view);

        // 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        mPopupWindow.showAtLocation(mShare, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();

    }

    /**
     * Every outcome of a share (start, result, error or cancel) dismisses the popup, so it closes
     * as soon as sharing begins.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            mPopupWindow.dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            mPopupWindow.dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            mPopupWindow.dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            mPopupWindow.dismiss();
        }
    };

    //收藏
    private void shoucang() {
        // Sends uid, source id and the signing fields as a JSON body to AddFollow. The signature
        // is again derived from the exact timestamp that is sent.
        String time = HelpUtils.getTime();
        Fav fav = new Fav();
        fav.setSignature(HelpUtils.getSignature(time));
        fav.setTimestamp(time);
        fav.setNonce(TApplication.RANDOM);
        fav.setUid(HelpUtils.getId(this));
        fav.setSourceid(sid);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(fav);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddFollow(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        HelpUtils.closeLoading();
                        // On success the whole page reloads, so the favourite icon follows the
                        // type the server now returns instead of being changed locally.
                        if (result.getState()==0){
                            FindCarDetailsActivity.this.initData();
                        }else{
                            Toast.makeText(FindCarDetailsActivity.this,result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FindCarDetailsActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Opens a bottom sheet with one price field. A new dialog and view are built on every tap, so
     * bottomSheetDialog always refers to the latest sheet.
     */
    private void sendPrice() {
        bottomSheetDialog = new BottomSheetDialog(this);
        View faMoreView = View.inflate(this, R.layout.user_send_price, null);
        DisplayMetrics dmF1 = getResources().getDisplayMetrics();
        // The sheet is about two ninths of the screen height. With heightPixels 1920, heightF1 is
        // 640 and the height is (640/3)*2 = 213*2 = 426 px. Integer division rounds down before
        // doubling.
        int heightF1 = dmF1.heightPixels / 3;
        LinearLayout.LayoutParams paramsF1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (heightF1 / 3) * 2);
        faMoreView.setLayoutParams(paramsF1);
        bottomSheetDialog.setContentView(faMoreView);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        final EditText etPrice = (EditText) faMoreView.findViewById(R.id.ed_nickName);
        TextView diss = (TextView) faMoreView.findViewById(R.id.iv_fa_dismiss);
        TextView tvBtnOk = (TextView) faMoreView.findViewById(R.id.tv_ok);
        diss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        tvBtnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is rejected with a toast and the sheet stays
                // open. Otherwise the trimmed text is sent and the sheet closes without waiting
                // for the response.
                if (StringUtil.isEmpty(etPrice.getText().toString().trim())) {
                    Toast.makeText(FindCarDetailsActivity.this, "报价不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    String price = etPrice.getText().toString().trim();
                    send(price);
                    bottomSheetDialog.dismiss();
                }
            }
        });
        bottomSheetDialog.show();
    }

    //发送报价
    private void send(String price) {
        // Builds the offer from the current user's id, nickname and user name (sent as the phone),
        // the trimmed price and the current time. It is signed the same way as the favourite
        // request.
        String time = HelpUtils.getTime();
        SendPrice sendPrice = new SendPrice();
        sendPrice.setAgentId(HelpUtils.getId(this));
        sendPrice.setSid(sid);
        sendPrice.setName(HelpUtils.getNickName(this));
        sendPrice.setOfferPrice(price);
        sendPrice.setOfferTime(DataUtils.getNowTime());
        sendPrice.setPhone(HelpUtils.getUserName(this));
        sendPrice.setSignature(HelpUtils.getSignature(time));
        sendPrice.setTimestamp(time);
        sendPrice.setNonce(TApplication.RANDOM);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(sendPrice);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddOffer(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // On success the offer button is hidden at once and the details reload.
                        // initData then sets the button's final visibility from the server data.
                        if (result.getState()==0){
                            Toast.makeText(FindCarDetailsActivity.this,"报价成功", Toast.LENGTH_SHORT).show();
                            mSendPrice.setVisibility(View.GONE);
                            FindCarDetailsActivity.this.initData();
                        }else{
                            Toast.makeText(FindCarDetailsActivity.this,result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FindCarDetailsActivity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Forwards activity results to UMShareAPI so the share callbacks in shareListener can be
     * delivered after returning from the target app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the share API's hold on this activity when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }



    /**
     * Shows the thumbnails from the list it shares with the activity. Each bound ImageView is
     * recorded by position in mapping. Tapping one hands the viewer that view, the whole mapping
     * and Uris for all pictures, so the viewer can open at the tapped picture and page through the
     * rest.
     */
    public static class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Static, so every instance inflates with the context passed to the most recent
         * constructor.
         */
        public static Context c;
        /**
         * Position-to-ImageView map filled during binding. It only has entries for positions bound
         * so far, and a recycled view is re-recorded under its new position.
         */
        SparseArray<ImageView> mapping = new SparseArray<>();
        List<CarDetailsResult.DataBean.PictureLibraryModelBean> imgListData = new ArrayList<>();

        public ImgAdapter(Context c, List<CarDetailsResult.DataBean.PictureLibraryModelBean> imgListData) {
            ImgAdapter.c = c;
            this.imgListData = imgListData;
        }

        private OnItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * The item view's tag becomes its Integer position in onBindViewHolder, and that position
         * is what the cast here reads.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        //设置回调接口
        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_img, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            // The tag starts as the holder but is overwritten with the position on every bind.
            view.setTag(vh);
            return vh;
        }


        @Override
        public void onBindViewHolder(final MyViewHolder myHolder, final int position) {
            // Recorded before the image loads, so the viewer can animate from this exact view even
            // while the picture is still loading.
            mapping.put(position, myHolder.img);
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
            // The ImageView's own tag remembers the URL it last loaded. Rebinding the same picture
            // to the same view skips the reload, while a recycled view holding another URL loads
            // the new one.
            if (!imgListData.get(position).getImgUrl().equals(myHolder.img.getTag())) {
                ImageLoader.getInstance().displayImage(imgListData.get(position).getImgUrl(), myHolder.img, options); //加载图片
                myHolder.img.setTag(imgListData.get(position).getImgUrl());
            }
            //给相应的View控件设置相应的监听事件，
            myHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared Uri list is rebuilt on each tap, so it matches the current
                    // imgListData order. position therefore indexes both this list and mapping the
                    // same way.
                    imgListStringData.clear();
                    for (int i=0;i<imgListData.size();i++){
                        imgListStringData.add(Uri.parse(imgListData.get(i).getImgUrl()));
                    }
                    iwHelper.show(mapping.get(position),mapping,imgListStringData);//iwHelper.show(ImageView, SparseArray, List<Uri>)
                }
            });
            // The position tag is read back by the adapter's onClick cast.
            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return imgListData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            SquareImageView img;
            @BindView(R.id.delete)
            TextView delete;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
    /**
     * Lists the offers from the list it shares with the activity. It masks each sender's name and
     * provides dial and message buttons per row.
     */
    public static class SendPriceAdapter extends RecyclerView.Adapter<SendPriceAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Static, like ImgAdapter's context. The dial and message handlers start activities from
         * it.
         */
        public static Context c;
        List<CarDetailsResult.DataBean.OfferListBean> sendPriceData = new ArrayList<>();

        public SendPriceAdapter(Context c, List<CarDetailsResult.DataBean.OfferListBean> sendPriceData) {
            SendPriceAdapter.c = c;
            this.sendPriceData = sendPriceData;
        }
        private OnItemClickListener mOnItemClickListener = null;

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

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        //设置回调接口
        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(c).inflate(R.layout.item_send_price, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            // The activity's static sender flag is read at bind time. The entry's creator sees the
            // layout and price for every offer; everyone else has both hidden.
            if (sender){
                myHolder.layout.setVisibility(View.VISIBLE);
                myHolder.price.setVisibility(View.VISIBLE);
            }else{
                myHolder.layout.setVisibility(View.GONE);
                myHolder.price.setVisibility(View.GONE);
            }
            // Exceptions thrown while filling a row are printed and swallowed. The position tag
            // below is still set.
            try {
                // For example, an offer price of 12.5 is shown as 12.5万.
                myHolder.price.setText(sendPriceData.get(position).getOfferPrice() + "万");
                String name = sendPriceData.get(position).getName();
                // Keeps the first character and appends two asterisks: "Abc" becomes "A**" and a
                // single "A" becomes "A**". Null or empty names skip the masking.
                if (name != null && name.length() > 0) {
                    name = name.substring(0, 1) + "**";
                }
                myHolder.whosend.setText(name + "  参与了1次报价");
                myHolder.time.setText(sendPriceData.get(position).getOfferTime());
                myHolder.phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the offer's number filled in; it
                        // does not place the call. The position captured at bind time picks the
                        // offer.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sendPriceData.get(position).getPhone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        c.startActivity(intent);
                    }
                });
                myHolder.msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logged-out users are sent to the login screen. For a logged-in user
                        // whose user name equals the offer's creator phone, a toast is shown
                        // instead.
                        if (HelpUtils.isLogin(c)){
                            if (sendPriceData.get(position).getCreatePhone().equals(HelpUtils.getUserName(c))){
                                Toast.makeText(c,"不能与自己聊天", Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            Intent intent = new Intent(c,PhoneLoginAActivity.class);
                            c.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            myHolder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return sendPriceData.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.who_send)
            TextView whosend;
            @BindView(R.id.msg)
            TextView msg;
            @BindView(R.id.phone)
            TextView phone;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.layout)
            LinearLayout layout;
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }



    }

    /**
     * The image viewer gets the back press first. The activity handles it normally only when
     * handleBackPressed reports it was not consumed.
     */
    @Override
    public void onBackPressed() {
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
