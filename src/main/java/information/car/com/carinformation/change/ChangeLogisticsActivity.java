/*
 * Edits an existing logistics entry. onCreate shows any rejection reason and fetches the entry by
 * its id extra, filling the start, destination, car type and phone fields. The picker buttons open
 * other activities. The public fields and the static getInstence give code outside this class a
 * way to reach them. Send checks the fields in order and submits a SendLog carrying the same id,
 * so the entry is updated rather than added. The load and the send both run on the io scheduler
 * and deliver results on the main thread.
 */
package information.car.com.carinformation.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.LocalMarketSendActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.SelectCityOrBrandActivity;
import information.car.com.carinformation.SelectLogisticsCarTypeActivity;
import information.car.com.carinformation.model.LogisticsDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.SendLog;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 修改物流：加载原信息，改后按原id重新发布并等待审核
 */
public class ChangeLogisticsActivity extends SwipeBackActivity {
    /**
     * Set in onCreate, giving static access to the currently open instance.
     */
    public static ChangeLogisticsActivity getInstence = null;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.tv_qishidi)
    public TextView mTvQishidi;
    @BindView(R.id.tv_mudidi)
    public TextView mTvMudidi;
    @BindView(R.id.tv_chexing)
    public TextView mTvChexing;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    /**
     * Filled by the load in onCreate and checked before sending; an empty string means not chosen.
     * carTypeIdStr holds the car type's cid, while the label shows the type name.
     */
    public String qishidiStr = "", mudidiStr = "", carTypeIdStr = "";
    /**
     * The entry being edited; it goes into the detail request and into SendLog, which makes the
     * send an update.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_logistics);
        ButterKnife.bind(this);
        getInstence = this;
        id = getIntent().getStringExtra("id");
        String reason = getIntent().getStringExtra("reason");
        if (reason != null && !"".equals(reason)) {
            mError.setVisibility(View.VISIBLE);
            mError.setText("失败原因：" + reason);
        }
        // One time value is used for both the signature and the timestamp, so they agree.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().LogisticsDetail(id, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LogisticsDetailsResult>() {
                    @Override
                    public void onNext(LogisticsDetailsResult result) {
                        // State 0 is treated as success; any other state shows the state and
                        // message and leaves the fields empty.
                        if (result.getState() == 0) {
                            qishidiStr = result.getData().getStartLocation();
                            mTvQishidi.setText(qishidiStr);
                            mudidiStr = result.getData().getEndLocation();
                            mTvMudidi.setText(mudidiStr);
                            // The id goes into carTypeIdStr for sending; the visible label gets
                            // the readable type name.
                            carTypeIdStr = result.getData().getCid();
                            mTvChexing.setText(result.getData().getCarType());
                            mEtPhone.setText(result.getData().getPhone());
                        } else {
                            Toast.makeText(ChangeLogisticsActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChangeLogisticsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.back, R.id.btn_qishidi, R.id.btn_mudidi, R.id.btn_chexing, R.id.btn_send})
    public void onClick(View view) {
        // The location buttons share this intent and differ only in the state extra; the car type
        // branch replaces it with a different activity.
        Intent intent = new Intent(this, SelectCityOrBrandActivity.class);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_qishidi:
                intent.putExtra("state", 9);
                startActivity(intent);
                break;
            case R.id.btn_mudidi:
                intent.putExtra("state", 10);
                startActivity(intent);
                break;
            case R.id.btn_chexing:
                // Opens the logistics car type picker with state 1 instead of the city picker.
                intent = new Intent(this, SelectLogisticsCarTypeActivity.class);
                intent.putExtra("state", 1);
                startActivity(intent);
                break;
            case R.id.btn_send:
                String phone = mEtPhone.getText().toString().trim();
                // Checks run in a fixed order and only the first missing field is reported; for
                // example, with no start and no phone, only the start message appears.
                if ("".equals(qishidiStr)) {
                    Toast.makeText(this, "请选择起始地", Toast.LENGTH_SHORT).show();
                } else if ("".equals(mudidiStr)) {
                    Toast.makeText(this, "请选择目的地", Toast.LENGTH_SHORT).show();
                } else if ("".equals(carTypeIdStr)) {
                    Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
                } else if ("".equals(phone)) {
                    Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    send(phone);
                }
                break;
        }
    }

    /**
     * Builds the update request from the current fields and submits it.
     */
    private void send(String phone) {
        String time = HelpUtils.getTime();
        SendLog sendLog = new SendLog();
        sendLog.setSignature(HelpUtils.getSignature(time));
        sendLog.setTimestamp(time);
        sendLog.setNonce(TApplication.RANDOM);
        // Sending the original id makes the server update this entry; HelpUtils.getId supplies the
        // user id.
        sendLog.setId(id);
        sendLog.setUid(HelpUtils.getId(this));
        sendLog.setCid(carTypeIdStr);
        sendLog.setStartLocation(qishidiStr);
        sendLog.setEndLocation(mudidiStr);
        sendLog.setPhone(phone);
        // LocalMarketSendActivity.body turns the SendLog into the request body for
        // AddAndUpdateLogistics.
        HttpServiceClient.getInstance().AddAndUpdateLogistics(LocalMarketSendActivity.body(sendLog))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // On success the screen closes with a pending review notice; on failure
                        // the server's message is shown and the form stays open for another try.
                        if (result.getState() == 0) {
                            Toast.makeText(ChangeLogisticsActivity.this, "修改成功，请等待审核。", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ChangeLogisticsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChangeLogisticsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
