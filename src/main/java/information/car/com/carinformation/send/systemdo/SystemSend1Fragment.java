/*
 * Shows the publish form for one page of SystemSendActivity. It collects city, category, title,
 * details, phone and picked pictures, checks them in a fixed order, and posts them as a Send
 * request. The category comes either from the launching intent in onCreateView or from the public
 * fields secId, thrId and mTvType, which are reachable through the static getInstence set in
 * onBound. At send time the first-level category is read from SystemSendActivity.getInstence, so
 * that activity's onCreate must have run first. The send button is disabled while a request is
 * pending and is restored when the server answers or the call fails.
 */
package information.car.com.carinformation.send.systemdo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import information.car.com.carinformation.LocalMarketSendActivity;
import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.SelectCityOrBrandActivity;
import information.car.com.carinformation.adapter.SendImgAdapter;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Send;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.FullyGridLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 发布渠道（ManType "0"）；分类secId/thrId和mTvType由选择分类的页面写入
 */
public class SystemSend1Fragment extends Fragment {
    /**
     * Holds the last created instance of this page and is set in onBound. SystemSend2Fragment
     * declares its own field and overrides onBound, so creating the second page leaves this field
     * unchanged.
     */
    public static SystemSend1Fragment getInstence = null;
    @BindView(R.id.tv_type)
    public TextView mTvType;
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
    private Unbinder unbinder;
    /**
     * city is only read in this class and stays empty until something else writes it. The send
     * button will not submit while city or secId is empty.
     */
    public String secId = "", thrId = "", city = "";
    /**
     * Sent as ManType and compared with the intent's pos. A subclass overwrites it in its
     * constructor, which runs after this initialiser.
     */
    String manType = "0";
    /**
     * Passed as the state extra to SelectCityOrBrandActivity. SystemSend2Fragment sets 14 instead.
     */
    int cityState = 13;
    SendImgAdapter imgAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_send, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs before the intent is read, so the static instance is set from the start. Subclasses
        // override it to set their own static field.
        onBound();
        // The category chosen on SendSelectModelActivity comes with the intent, for the page
        // (pos) it was chosen for.
        if (manType.equals(String.valueOf(getActivity().getIntent().getIntExtra("pos", 0))) && getActivity().getIntent().hasExtra("thrId")) {
            secId = getActivity().getIntent().getStringExtra("secId");
            thrId = getActivity().getIntent().getStringExtra("thrId");
            mTvType.setText(getActivity().getIntent().getStringExtra("typeName"));
        }
        imgAdapter = new SendImgAdapter(this);
        mImgListview.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        mImgListview.setAdapter(imgAdapter);
        // Prefills the phone field with the account name stored in the userinfo preferences. The
        // user can still edit it.
        mEtPhone.setText(HelpUtils.getUserName(getActivity()));
        return view;
    }

    void onBound() {
        getInstence = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the adapter's chooser request is passed on. Cancelled picks
        // and other requests are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == SendImgAdapter.REQUEST_CODE_CHOOSE) {
            imgAdapter.add(data);
        }
    }

    @OnClick({R.id.btn_send_city, R.id.btn_send})
    public void onClick(View v) {
        // The checks stop at the first failure, so each tap shows at most one message. They run in
        // this order: city, category, title, details, phone, login, then verification.
        if (v.getId() == R.id.btn_send_city) {
            Intent intent = new Intent(getActivity(), SelectCityOrBrandActivity.class);
            intent.putExtra("state", cityState);
            startActivity(intent);
        } else if (city.isEmpty()) {
            Toast.makeText(getActivity(), "请选择发布城市", Toast.LENGTH_SHORT).show();
        } else if (secId.isEmpty()) {
            Toast.makeText(getActivity(), "请选择分类", Toast.LENGTH_SHORT).show();
        } else if (mEtTitle.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "请输入标题", Toast.LENGTH_SHORT).show();
        } else if (mEtDetails.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "请输入详情", Toast.LENGTH_SHORT).show();
        } else if (mEtPhone.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "联系电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (!HelpUtils.isLogin(getActivity())) {
            HelpUtils.skipActivityNoFinsh(getActivity(), PhoneLoginAActivity.class);
        } else if (HelpUtils.PersonAuth(getActivity()) || HelpUtils.CompanyAuth(getActivity())) {
            // The button is disabled before the request starts, so repeated taps cannot post the
            // same form twice while it runs.
            mBtnSend.setEnabled(false);
            mBtnSend.setBackgroundResource(R.drawable.gray_btn_bg);
            mBtnSend.setText("正在发布,请稍后...");
            send();
        } else {
            HelpUtils.authDialog(getActivity());
        }
    }

    private void send() {
        // One timestamp in seconds feeds both the signature and the timestamp field, so the two
        // always match.
        String time = HelpUtils.getTime();
        Send send = new Send();
        send.setId(0);
        send.setCity(city);
        // The first-level category comes from the host activity's static instance, which it filled
        // from its type extra.
        send.setSourceType1(SystemSendActivity.getInstence.type);
        send.setSourceType2(secId);
        send.setSourceType3(thrId);
        send.setCreateId(HelpUtils.getId(getActivity()));
        send.setTitle(mEtTitle.getText().toString().trim());
        send.setDetails(mEtDetails.getText().toString().trim());
        send.setPhone(mEtPhone.getText().toString().trim());
        send.setManType(manType);
        List<Send.PicListBean> picList = new ArrayList<>();
        // Each encoded picture held by the adapter becomes one list entry, in the adapter's order.
        // With no pictures, an empty list is sent.
        for (String base64 : imgAdapter.base64List) {
            Send.PicListBean bean = new Send.PicListBean();
            bean.setPicture(base64);
            picList.add(bean);
        }
        send.setPicList(picList);
        send.setSignature(HelpUtils.getSignature(time));
        send.setTimestamp(time);
        // The nonce is the process-wide random value, the same one that is mixed into the
        // signature.
        send.setNonce(TApplication.RANDOM);
        HttpServiceClient.getInstance().AddAndUpdatePublic(LocalMarketSendActivity.body(send))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // State 0 counts as success. Phone, city and category are kept, so a
                        // second post only needs new text and pictures.
                        if (result.getState() == 0) {
                            Toast.makeText(getActivity(), "发布成功，请等待审核。", Toast.LENGTH_SHORT).show();
                            mEtTitle.setText("");
                            mEtDetails.setText("");
                            // Both adapter lists are cleared together, so the shown pictures and
                            // the encoded pictures stay in step.
                            imgAdapter.imgList.clear();
                            imgAdapter.base64List.clear();
                            imgAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The button is restored whether the server accepted or rejected the post.
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure shows the exception message and re-enables
                        // the button, so the same input can be sent again.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
