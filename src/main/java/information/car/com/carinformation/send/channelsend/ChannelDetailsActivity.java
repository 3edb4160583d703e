/*
 * Shows one channel item, picked by the "id" intent extra, and lets the user mark it as a
 * favourite or dial its phone number. onCreate binds the views, reads the id, then requests the
 * item's details. The reply fills the text views, picks the favourite icon from the returned type,
 * and stores the phone number in phoneStr for the call button. Tapping the favourite icon posts a
 * signed JSON request and, on success, fetches the details again so the icon follows the server's
 * new type. Both requests run on the io scheduler and deliver their results on the main thread.
 */
package information.car.com.carinformation.send.channelsend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.ChannelDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Fav;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChannelDetailsActivity extends AppCompatActivity {


    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.shoucang)
    ImageView mShoucang;
    @BindView(R.id.share)
    ImageView mShare;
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
    @BindView(R.id.btn_call)
    Button mBtnCall;
    @BindView(R.id.btn_msg)
    Button mBtnMsg;
    /**
     * Item id taken from the launching intent in initView and sent by both the detail request and
     * the favourite request.
     */
    String id = "";
    /**
     * Set only by a successful detail reply, so a call tap before that reply opens the dialer with
     * just the "tel:" prefix.
     */
    String phoneStr = "";
    /**
     * Favourite flag from the detail reply: "1" shows the selected icon and any other value shows
     * the plain one.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);
        // Binding has to follow setContentView so the annotated fields find their views, and
        // initView has to come before initData because the request sends id.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        String time = HelpUtils.getTime();
        // The current time is read once and reused, so the signature, the timestamp and the
        // app-wide nonce sent together all match.
        HttpServiceClient.getInstance().RecommendDetail(id, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ChannelDetailsResult>() {
                    @Override
                    public void onNext(ChannelDetailsResult result) {
                        if (result.getState() == 0) {
                            // Any exception while filling the views, such as a missing data
                            // object, is only printed, and the screen keeps what it showed before.
                            try {
                                type = result.getData().getType();
                                if ("1".equals(type)) {
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_sel, mShoucang);
                                } else {
                                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.shoucang_nol, mShoucang);
                                }
                                mTitle.setText(result.getData().getTitle());
                                mType1Name.setText("|" + result.getData().getSourceName2());
                                mType2Name.setText("   (" + result.getData().getSourceName3() + ")");
                                mCreatTime.setText("发布时间" + result.getData().getCreateTime());
                                mDetails.setText(result.getData().getDetails());
                                phoneStr = result.getData().getPhone();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ChannelDetailsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChannelDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.back, R.id.btn_call, R.id.btn_msg, R.id.share, R.id.shoucang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shoucang:
                shoucang();
                break;
            case R.id.btn_call:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                // ACTION_DIAL only opens the dialer with the number filled in, and the new-task
                // flag starts it in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btn_msg:
                break;
            case R.id.share:
                break;
        }
    }

    private void shoucang() {
        String time = HelpUtils.getTime();
        Fav fav = new Fav();
        fav.setSignature(HelpUtils.getSignature(time));
        fav.setTimestamp(time);
        fav.setNonce(TApplication.RANDOM);
        fav.setUid(HelpUtils.getId(this));
        fav.setSourceid(id);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); // 禁止转义html标签
        String postInfoStr = gson.toJson(fav);
        // The favourite request carries its signature, timestamp, nonce, user id and item id as
        // one JSON body, not as separate parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().AddFollow(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result info) {
                        if (info.getState() == 0) {
                            // On success the details are requested again instead of switching the
                            // icon locally, so the icon shows the type the server now reports.
                            initData();
                        } else {
                            Toast.makeText(ChannelDetailsActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChannelDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
