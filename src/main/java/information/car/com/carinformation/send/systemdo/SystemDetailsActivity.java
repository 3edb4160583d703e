/*
 * Loads one published item's details by id and fills the header, text and picture views, then lets
 * the user dial the listed phone number or add the item to favorites. Each request is signed with
 * a timestamp, a signature made from that timestamp and the app-wide nonce. It runs on an IO
 * thread, and its result is delivered on the main thread. A successful favorite call runs initData
 * again, so the star icon and every field are refreshed from the server. When the Intent's gone
 * extra equals "gone", the favorite, call and message controls are hidden.
 */
package information.car.com.carinformation.send.systemdo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.model.PublicDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Fav;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.DensityUtil;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 资讯详情：标题、分类、时间、详情、图片，可收藏、拨打电话；自己发布的（gone）不显示联系和收藏
 */
public class SystemDetailsActivity extends AppCompatActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.shoucang)
    ImageView mShoucang;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.type1_name)
    TextView mType1Name;
    @BindView(R.id.type2_name)
    TextView mType2Name;
    @BindView(R.id.creat_time)
    TextView mCreatTime;
    @BindView(R.id.details)
    TextView mDetails;
    @BindView(R.id.pictures)
    LinearLayout mPictures;
    @BindView(R.id.btn_call)
    Button mBtnCall;
    @BindView(R.id.btn_msg)
    Button mBtnMsg;
    /**
     * Item id from the Intent; used both to load the details and as the favorite's source id.
     */
    String id = "";
    /**
     * Filled by initData and empty until the details load, so a call before then dials an empty
     * number.
     */
    String phoneStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_details);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        // The constant comes first, so a missing extra simply doesn't match.
        if ("gone".equals(getIntent().getStringExtra("gone"))) {
            mShoucang.setVisibility(View.GONE);
            mBtnCall.setVisibility(View.GONE);
            mBtnMsg.setVisibility(View.GONE);
        }
        initData();
    }

    private void initData() {
        // The same time string goes into the signature and the timestamp argument, so both
        // describe one moment.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().PublicDetails(HelpUtils.getId(this), id, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PublicDetailsResult>() {
                    @Override
                    public void onNext(PublicDetailsResult result) {
                        if (result.getState() == 0) {
                            PublicDetailsResult.DataBean data = result.getData();
                            // Type "1" selects the highlighted star; any other value shows the
                            // plain one.
                            if ("1".equals(data.getType())) {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_sel, mShoucang);
                            } else {
                                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_nol, mShoucang);
                            }
                            mTitle.setText(data.getTitle());
                            // The two source names are shown with a bar and parentheses as
                            // separators.
                            mType1Name.setText("|" + data.getSourceName2());
                            mType2Name.setText("   (" + data.getSourceName3() + ")");
                            mCreatTime.setText("发布时间" + data.getCreateTime());
                            mDetails.setText(data.getDetails());
                            // Kept for the call button, which reads it later.
                            phoneStr = data.getPhone();
                            // Cleared first so a reload after favoriting doesn't append the
                            // pictures a second time.
                            mPictures.removeAllViews();
                            for (PublicDetailsResult.DataBean.PicListBean pic : data.getPicList()) {
                                ImageView img = new ImageView(SystemDetailsActivity.this);
                                img.setAdjustViewBounds(true);
                                // Each picture spans the width with a fixed 200dp height,
                                // converted to pixels.
                                mPictures.addView(img, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(SystemDetailsActivity.this, 200));
                                ImageLoader.getInstance().displayImage(pic.getPicUrl(), img);
                            }
                        } else {
                            // A non-zero State shows the state and message in a toast and leaves
                            // the views as they were.
                            Toast.makeText(SystemDetailsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors show only the exception message.
                        Toast.makeText(SystemDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.back, R.id.btn_call, R.id.shoucang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shoucang:
                // Favoriting needs a login; otherwise the login screen opens and this screen stays
                // underneath.
                if (HelpUtils.isLogin(this)) {
                    shoucang();
                } else {
                    HelpUtils.skipActivityNoFinsh(this, PhoneLoginAActivity.class);
                }
                break;
            case R.id.btn_call:
                // ACTION_DIAL only fills in the dialer, so the user still confirms the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    //收藏
    private void shoucang() {
        String time = HelpUtils.getTime();
        Fav fav = new Fav();
        fav.setSignature(HelpUtils.getSignature(time));
        fav.setTimestamp(time);
        fav.setNonce(TApplication.RANDOM);
        // The uid comes from the stored login, which onClick checks before calling this.
        fav.setUid(HelpUtils.getId(this));
        fav.setSourceid(id);
        // disableHtmlEscaping keeps characters such as =, <, > and & literal in the JSON instead
        // of unicode escapes.
        String postInfoStr = new GsonBuilder().disableHtmlEscaping().create().toJson(fav);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddFollow(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            // Reloads the details so the star reflects the new favorite state.
                            initData();
                        } else {
                            // A non-zero State shows the server message and leaves the star
                            // unchanged.
                            Toast.makeText(SystemDetailsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SystemDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
