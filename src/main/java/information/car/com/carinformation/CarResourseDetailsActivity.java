/*
 * Shows one car source, identified by the "sid" extra. initData requests CarDetail for the current
 * user and this sid, then fills the text fields, the three-column picture grid and the favourite
 * icon. The favourite button sends AddFollow and, on success, calls initData again, so the icon
 * always shows the server's state. Share builds a web link from the sid, using the first picture
 * as the thumbnail and the remarks (or the share name) as the description, and offers WeChat
 * friend or Moments. The picture viewer helper is kept in a static field of
 * FindCarDetailsActivity, and onBackPressed asks it first.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.CarDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Fav;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DataUtils;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.SimpleLoader;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.FullyGridLayoutManager;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 车源详情：图片、车型、价格等，可收藏、分享、拨打电话
 */
public class CarResourseDetailsActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.shoucang)
    ImageView mShoucang;
    @BindView(R.id.image_listview)
    RecyclerView mImageListview;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.chexi)
    TextView mChexi;
    @BindView(R.id.chexing)
    TextView mChexing;
    @BindView(R.id.type)
    TextView mType;
    @BindView(R.id.color)
    TextView mColor;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.sell_city)
    TextView mSellCity;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.remake)
    TextView mRemake;

    /**
     * Comes from the "sid" intent extra. It is used for the detail request, the favourite request
     * and the share link.
     */
    private String sid = "";
    /**
     * Comes from the "sharename" extra. It is the share title, and also the description when the
     * remarks are empty.
     */
    private String sharename = "";
    /**
     * Filled from the detail response and used by the call button. It stays empty until the load
     * succeeds.
     */
    private String phoneStr = "";
    /**
     * URL of the first picture, used as the share thumbnail. It stays empty until a load returns
     * at least one picture.
     */
    private String mImg = "";
    /**
     * The remarks from the last load, used as the share description.
     */
    private String shareContent = "";
    /**
     * This same list instance is handed to imgAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the current pictures.
     */
    private List<CarDetailsResult.DataBean.PictureLibraryModelBean> imgListData = new ArrayList<>();
    private FindCarDetailsActivity.ImgAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resourse_details);
        ButterKnife.bind(this);
        sid = getIntent().getStringExtra("sid");
        sharename = getIntent().getStringExtra("sharename");
        // 图片列表与寻车详情共用同一个适配器和大图查看
        FindCarDetailsActivity.iwHelper = ImageWatcherHelper.with(this, new SimpleLoader()).setErrorImageRes(R.mipmap.error_picture);
        // Three picture cells per row.
        mImageListview.setLayoutManager(new FullyGridLayoutManager(this, 3));
        imgAdapter = new FindCarDetailsActivity.ImgAdapter(this, imgListData);
        mImageListview.setAdapter(imgAdapter);
        initData();
    }

    private void initData() {
        String time = HelpUtils.getTime();
        // The user id is sent together with sid; the response's type field then decides which
        // favourite icon is shown.
        HttpServiceClient.getInstance().CarDetail(HelpUtils.getId(this), sid, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CarDetailsResult>() {
                    @Override
                    public void onNext(CarDetailsResult result) {
                        if (result.getState() == 0) {
                            CarDetailsResult.DataBean data = result.getData();
                            // Only "1" shows the selected icon. Any other value, including null,
                            // shows the unselected one.
                            if ("1".equals(data.getType())) {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_sel, mShoucang);
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_nol, mShoucang);
                            }
                            shareContent = data.getRemarks();
                            phoneStr = data.getPhone();
                            mName.setText(data.getCarTypeName1());
                            mChexi.setText(data.getCarTypeName2());
                            mChexing.setText(data.getCarTypeName3());
                            mType.setText(data.getRTypeName());
                            mPrice.setText(data.getZDJPrice());
                            mColor.setText(data.getCarColor());
                            // The validity time is passed through DataUtils.dateDiff instead of
                            // being shown as the raw value.
                            mTime.setText(DataUtils.dateDiff(data.getValidityTime()));
                            mSellCity.setText(data.getSalesTerritory());
                            mLocation.setText(data.getLocationVehicle());
                            mRemake.setText(data.getRemarks());
                            // Clearing before addAll means a reload, for example after a
                            // favourite, replaces the pictures instead of duplicating them.
                            imgListData.clear();
                            imgListData.addAll(data.getPictureLibraryModel());
                            // With no pictures, mImg keeps its previous value, which is empty on
                            // the first load.
                            if (!imgListData.isEmpty()) {
                                mImg = imgListData.get(0).getImgUrl();
                            }
                            imgAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero state leaves all fields unchanged and shows
                            // "state===message".
                            Toast.makeText(CarResourseDetailsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CarResourseDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.back, R.id.share, R.id.btn_shoucang, R.id.btn_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                showShare();
                break;
            case R.id.btn_shoucang:
                // A logged-out user is sent to PhoneLoginAActivity without finishing this screen,
                // so pressing back returns here.
                if (HelpUtils.isLogin(this)) {
                    shoucang();
                } else {
                    HelpUtils.skipActivityNoFinsh(this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.btn_call:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. Before a successful load the number is empty.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    private void showShare() {
        // The shared link is CAR_SOURCE_SHARE_URL followed by the sid.
        final UMWeb web = new UMWeb(Constant.CAR_SOURCE_SHARE_URL + sid);
        web.setTitle(sharename);
        web.setThumb(new UMImage(this, mImg));
        // The literal "" is compared first, so a null shareContent does not throw. Both "" and
        // null fall back to sharename; for example, empty remarks with share name "A4" give the
        // description "A4".
        web.setDescription("".equals(shareContent) || shareContent == null ? sharename : shareContent);
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        final MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("微信好友");
        // Each listener is built with the bottom menu and its own item, and is given the tapped
        // item on click.
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The WEIXIN platform shares to a WeChat friend; the other item uses WEIXIN_CIRCLE
                // for Moments.
                new ShareAction(CarResourseDetailsActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).share();
            }
        });
        final MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("朋友圈");
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                new ShareAction(CarResourseDetailsActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
            }
        });
        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItemList);
        // Both items share the one web object built above, so they send identical content.
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    //收藏
    private void shoucang() {
        String time = HelpUtils.getTime();
        Fav fav = new Fav();
        fav.setSignature(HelpUtils.getSignature(time));
        fav.setTimestamp(time);
        fav.setNonce(TApplication.RANDOM);
        fav.setUid(HelpUtils.getId(this));
        fav.setSourceid(sid);
        String postInfoStr = new GsonBuilder().disableHtmlEscaping().create().toJson(fav);
        // The body is posted as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddFollow(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            initData();
                        } else {
                            Toast.makeText(CarResourseDetailsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CarResourseDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While a large picture is open, the helper takes the back press and closes it. Only
        // otherwise does the activity go back. The helper is the one set in this onCreate, unless
        // another screen has since replaced the static field.
        if (!FindCarDetailsActivity.iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
