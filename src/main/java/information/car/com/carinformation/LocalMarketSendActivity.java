/*
 * A form for publishing a local car market entry, built so that subclasses can change it through
 * protected hooks. onBound records the running instance, and init sets the title and category from
 * the intent. load and loaded fill the form from an existing entry, and post builds the request.
 * onCreate binds views, calls onBound before the image adapter exists and calls init last, so an
 * overriding init can use the adapter and bound views. A publish click validates city, title,
 * details and phone, then login and verification, before disabling the button and sending; the
 * response re-enables it. editId "0" marks a new entry, and any other value marks an edit of that
 * entry.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.adapter.SendImgAdapter;
import information.car.com.carinformation.model.PublicDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Send;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.Base64BitmapUtil;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.view.FullyGridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布本地车市信息（分类由type、id、name带入）；修改信息与商务合作的表单在此基础上加载原信息或换发布接口
 */
public class LocalMarketSendActivity extends SwipeBackActivity {
    /**
     * Set in onBound, it gives code outside this class a handle on the form while it is open.
     */
    public static LocalMarketSendActivity getInstence = null;
    @BindView(R.id.title)
    protected TextView mTitle;
    @BindView(R.id.error)
    protected TextView mError;
    @BindView(R.id.tv_type)
    protected TextView mTvType;
    @BindView(R.id.tv_send_city)
    public TextView mTvSendCity;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_details)
    EditText mEtDetails;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.img_listview)
    RecyclerView mImgListview;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    /**
     * The publishing city is public like mTvSendCity and empty until it is set from outside or by
     * loaded. The publish click refuses to send while it is null or empty.
     */
    public String city = "";
    /**
     * type, secId and thrId are sent as SourceType1, 2 and 3, and manType is sent as is. editId is
     * parsed to an int in post, so it must stay numeric.
     */
    protected String type = "", secId = "", thrId = "", manType = "2", editId = "0";
    /**
     * Passed as the "state" extra to the city picker.
     */
    protected int cityState = 16;
    protected SendImgAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_send);
        ButterKnife.bind(this);
        // Runs before the adapter is created, so an override must not use imgAdapter.
        onBound();
        imgAdapter = new SendImgAdapter(this);
        mImgListview.setLayoutManager(new FullyGridLayoutManager(this, 3));
        mImgListview.setAdapter(imgAdapter);
        // Prefills the phone with the stored user name; loaded replaces it when editing.
        mEtPhone.setText(HelpUtils.getUserName(this));
        init();
    }

    protected void onBound() {
        getInstence = this;
    }

    protected void init() {
        mTitle.setText("发布本地车市");
        type = getIntent().getStringExtra("type");
        secId = getIntent().getStringExtra("id");
        mTvType.setText(getIntent().getStringExtra("name"));
    }

    /**
     * 修改时显示失败原因并加载原信息；图片的base64在后台线程按各自下标生成
     */
    protected void load(String reason) {
        // A null or empty reason leaves the error line hidden.
        if (reason != null && !"".equals(reason)) {
            mError.setVisibility(View.VISIBLE);
            mError.setText("失败原因：" + reason);
        }
        String time = HelpUtils.getTime();
        // Fetches the entry named by editId, so a subclass must set editId before calling load.
        HttpServiceClient.getInstance().PublicDetails(HelpUtils.getId(this), editId, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PublicDetailsResult>() {
                    @Override
                    public void onNext(PublicDetailsResult result) {
                        if (result.getState() == 0) {
                            loaded(result.getData());
                        } else {
                            Toast.makeText(LocalMarketSendActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LocalMarketSendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    protected void loaded(PublicDetailsResult.DataBean data) {
        city = data.getCity();
        mTvSendCity.setText(city);
        secId = data.getSourceType2();
        thrId = data.getSourceType3();
        mTvType.setText(data.getSourceName2());
        mEtTitle.setText(data.getTitle());
        mEtDetails.setText(data.getDetails());
        mEtPhone.setText(data.getPhone());
        // An empty placeholder is added beside each uri, so imgList and base64List have the same
        // length before any thread finishes and set(index) has a slot to fill. For example, with 3
        // pictures base64List starts as three empty strings.
        for (int i = 0; i < data.getPicList().size(); i++) {
            final String url = data.getPicList().get(i).getPicUrl();
            final int index = i;
            imgAdapter.imgList.add(ImageUtils.Url2Uri(url));
            imgAdapter.base64List.add("");
            new Thread() {
                public void run() {
                    Bitmap bitmap = ImageUtils.getBitmap(url);
                    imgAdapter.base64List.set(index, Base64BitmapUtil.bitmapToBase64(bitmap));
                }
            }.start();
        }
        // Redraws once, after all the uris have been added.
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker that the adapter started with
        // REQUEST_CODE_CHOOSE is handed to it.
        if (resultCode == RESULT_OK && requestCode == SendImgAdapter.REQUEST_CODE_CHOOSE) {
            imgAdapter.add(data);
        }
    }

    @OnClick({R.id.back, R.id.btn_send_city, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send_city:
                // The picker is started without a result callback, so onActivityResult never
                // receives the chosen city.
                Intent intent = new Intent(this, SelectCityOrBrandActivity.class);
                intent.putExtra("state", cityState);
                startActivity(intent);
                break;
            case R.id.btn_send:
                // The checks run in order and stop at the first failure, so one message appears at
                // a time. Login and verification are checked only once the form is complete.
                if (city == null || city.isEmpty()) {
                    Toast.makeText(this, "请选择发布城市", Toast.LENGTH_SHORT).show();
                } else if (mEtTitle.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
                } else if (mEtDetails.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "请输入详情", Toast.LENGTH_SHORT).show();
                } else if (mEtPhone.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (!HelpUtils.isLogin(this)) {
                    HelpUtils.skipActivityNoFinsh(this, PhoneLoginAActivity.class);
                } else if (HelpUtils.PersonAuth(this) || HelpUtils.CompanyAuth(this)) {
                    // The button is disabled and greyed before sending so repeated taps don't post
                    // twice; both onNext and onError restore it.
                    mBtnSend.setEnabled(false);
                    mBtnSend.setBackgroundResource(R.drawable.gray_btn_bg);
                    mBtnSend.setText("正在发布,请稍后...");
                    send();
                } else {
                    HelpUtils.authDialog(this);
                }
                break;
        }
    }

    /**
     * Serializes any model to a UTF-8 JSON request body, keeping characters such as < and &
     * unescaped. It is public and static so other classes can build bodies the same way.
     */
    public static RequestBody body(Object model) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new GsonBuilder().disableHtmlEscaping().create().toJson(model));
    }

    protected Observable<Result> post(String title, String details, String phone) {
        String time = HelpUtils.getTime();
        Send send = new Send();
        // Integer.valueOf throws NumberFormatException if editId isn't numeric. 0 marks a new
        // entry, as the success toast in send also assumes.
        send.setId(Integer.valueOf(editId));
        send.setCity(city);
        send.setSourceType1(type);
        send.setSourceType2(secId);
        send.setSourceType3(thrId);
        send.setCreateId(HelpUtils.getId(this));
        send.setTitle(title);
        send.setDetails(details);
        send.setPhone(phone);
        send.setManType(manType);
        List<Send.PicListBean> picList = new ArrayList<>();
        // One picture entry is added for each base64List slot, in the same order as the images in
        // the adapter.
        for (String base64 : imgAdapter.base64List) {
            Send.PicListBean bean = new Send.PicListBean();
            bean.setPicture(base64);
            picList.add(bean);
        }
        send.setPicList(picList);
        send.setSignature(HelpUtils.getSignature(time));
        send.setTimestamp(time);
        send.setNonce(TApplication.RANDOM);
        // Returns without subscribing, so send chooses the schedulers and a subclass can override
        // post to call another endpoint with the same handling.
        return HttpServiceClient.getInstance().AddAndUpdatePublic(body(send));
    }

    private void send() {
        post(mEtTitle.getText().toString().trim(), mEtDetails.getText().toString().trim(), mEtPhone.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            // The message says published or modified depending on whether editId
                            // is "0".
                            Toast.makeText(LocalMarketSendActivity.this, "0".equals(editId) ? "发布成功，请等待审核。" : "修改成功，请等待审核。", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(LocalMarketSendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Restored after any response, including a failed state, so the user can
                        // try again.
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LocalMarketSendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
