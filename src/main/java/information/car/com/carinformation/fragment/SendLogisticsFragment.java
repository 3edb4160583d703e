/*
 * Lets a signed-in user post a logistics request made of a start point, a destination, a vehicle
 * type and a contact phone, sent as one signed JSON body. The three pick rows open selection
 * screens. The chosen values live in the public qishidiStr, mudidiStr and carTypeIdStr fields and
 * in the public labels, which the static getInstence reference exposes to other code. The send row
 * checks those values, then login, then company authorisation, and only then disables the button
 * and calls send(). The reply handler in send() re-enables the button and, on success, clears the
 * selections.
 */
package information.car.com.carinformation.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.SelectCityOrBrandActivity;
import information.car.com.carinformation.SelectLogisticsCarTypeActivity;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.SendLog;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SendLogisticsFragment extends Fragment {


    private View view;
    private Unbinder unbinder;
    /** Requests still in flight; cleared with the views, so no reply reaches unbound views. */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Assigned in onCreateView and not cleared anywhere in this class, so it refers to the
     * fragment whose view hierarchy was created most recently.
     */
    public static SendLogisticsFragment getInstence = null;

    /**
     * Public so another screen can show the chosen start point here; the same name goes into
     * qishidiStr.
     */
    @BindView(R.id.tv_qishidi)
    public TextView mTvQishidi;
    /**
     * Destination label, public like mTvQishidi; a successful send() clears it together with
     * mudidiStr.
     */
    @BindView(R.id.tv_mudidi)
    public TextView mTvMudidi;
    /**
     * The id that gets posted is carTypeIdStr, not this label's text; a successful send clears
     * both.
     */
    @BindView(R.id.tv_chexing)
    public TextView mTvChexing;
    /**
     * Contact phone input: init() prefills it, and tapping the send row reads it, trimmed.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.btn_qishidi)
    LinearLayout mBtnQishidi;
    @BindView(R.id.btn_mudidi)
    LinearLayout mBtnMudidi;
    @BindView(R.id.btn_chexing)
    LinearLayout mBtnChexing;
    @BindView(R.id.btn_send)
    Button mBtnSend;

    public SendLogisticsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_logistics, container, false);
        // Binding must come before init(), which writes into mEtPhone; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        getInstence = this;
        init();
        return view;
    }

    private void init() {
        // Prefills the contact phone with whatever HelpUtils.getUserName returns for the host
        // activity; the user can still edit it before sending.
        mEtPhone.setText(HelpUtils.getUserName(getActivity()));
    }

    @Override
    public void onDestroyView() {
        // clear(), unlike dispose(), leaves the container usable, so a later onCreateView on the
        // same fragment can add new requests; it runs before unbind so pending replies are dropped
        // while the views still exist.
        disposables.clear();
        // Null when onCreateView has not run for this fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * An empty string marks an unselected value: the send checks compare against "" and a
     * successful post resets all three to it.
     */
    public String qishidiStr = "";
    public String mudidiStr = "";
    public String carTypeIdStr = "";


    /**
     * Builds and posts the request from the fields as they stand; onClick validates them and
     * disables mBtnSend first, and both reply paths re-enable the button.
     */
    private void send() {
        // One timestamp feeds both the signature and the Timestamp field, so the two describe the
        // same moment.
        String time = HelpUtils.getTime();

        SendLog sendLog = new SendLog();
        sendLog.setSignature(HelpUtils.getSignature(time));
        sendLog.setTimestamp(time);
        sendLog.setNonce(TApplication.RANDOM);
        // Id "0" is sent for every post from this screen.
        sendLog.setId("0");
        sendLog.setUid(HelpUtils.getId(getActivity()));
        sendLog.setCid(carTypeIdStr);
        sendLog.setStartLocation(qishidiStr);
        sendLog.setEndLocation(mudidiStr);
        // phone was captured in onClick just before this call; it is not read from the input here.
        sendLog.setPhone(phone);

        Gson gson;
        gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(sendLog);
        // The JSON string is posted as-is with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        // Network work runs on the io scheduler and the reply arrives on the main thread, which
        // the view updates below need; adding it to disposables lets onDestroyView drop it.
        disposables.add(HttpServiceClient.getInstance().AddAndUpdateLogistics(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // State 0 is the success case; any other state shows the server's Message
                        // instead.
                        if (result.getState() == 0) {
                            Toast toast = Toast.makeText(getActivity().
                                            getApplicationContext(),
                                    "发布成功，请等待审核。", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // Clearing the ids and labels forces a fresh choice for the next post,
                            // while the phone field keeps its value.
                            carTypeIdStr = "";
                            qishidiStr = "";
                            mudidiStr = "";
                            mTvChexing.setText("");
                            mTvQishidi.setText("");
                            mTvMudidi.setText("");
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for both outcomes and undoes the gray, disabled state that onClick
                        // set.
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call shows the throwable's message and restores the button the
                        // same way.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    String name = "";
    String phone = "";

    /**
     * One handler serves all four rows, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_send, R.id.btn_mudidi, R.id.btn_chexing, R.id.btn_qishidi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qishidi:
                // Start and destination use the same picker activity, told apart only by the
                // "state" extra (7 here, 8 below).
                Intent intent = new Intent(getActivity(), SelectCityOrBrandActivity.class);
                intent.putExtra("state", 7);
                startActivity(intent);
                break;
            case R.id.btn_mudidi:
                Intent intent1 = new Intent(getActivity(), SelectCityOrBrandActivity.class);
                intent1.putExtra("state", 8);
                startActivity(intent1);
                break;
            case R.id.btn_chexing:
                Intent intent2 = new Intent(getActivity(), SelectLogisticsCarTypeActivity.class);
                intent2.putExtra("state", 0);
                startActivity(intent2);
                break;
            case R.id.btn_send:
                // Trimmed first, so a phone made only of spaces counts as empty.
                phone = mEtPhone.getText().toString().trim();
                // Checks run in this order and stop at the first blank value, so one tap shows at
                // most one toast; with nothing chosen, for example, the user sees only the
                // start-point message.
                if ("".equals(qishidiStr)) {
                    Toast.makeText(getContext(), "请选择起始地", Toast.LENGTH_SHORT).show();
                } else if ("".equals(mudidiStr)) {
                    Toast.makeText(getContext(), "请选择目的地", Toast.LENGTH_SHORT).show();
                } else if ("".equals(carTypeIdStr)) {
                    Toast.makeText(getContext(), "请选择车型", Toast.LENGTH_SHORT).show();
                } else if ("".equals(phone)) {
                    Toast.makeText(getContext(), "联系电话不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    //未登陆,去登陆界面
                    if (!HelpUtils.isLogin(getActivity()))
                        HelpUtils.skipActivityNoFinsh(getActivity(), PhoneLoginAActivity.class);
                    else {
                        //是否完成了企业认证
                        if (HelpUtils.CompanyAuth(getActivity()))
                            try {
                                // The button is disabled, grayed out and relabeled before the
                                // request, so a second tap posts nothing.
                                mBtnSend.setEnabled(false);
                                mBtnSend.setBackgroundResource(R.drawable.gray_btn_bg);
                                mBtnSend.setText("正在发布,请稍后...");
                                send();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        else {
                            // getCompanyAuth is called again for each branch, and any value other
                            // than "0", "2" or "3" falls through with no message.
                            if ("0".equals(HelpUtils.getCompanyAuth(getActivity()))) {
                                AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
                                normalDialog.setMessage("发布物流需要企业认证，请先认证才能发布");
                                normalDialog.setPositiveButton("去认证",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Passes Auth2Fragment.class to the same helper that
                                                // opens the login screen.
                                                HelpUtils.skipActivityNoFinsh(getActivity(), Auth2Fragment.class);
                                                dialog.dismiss();
                                            }
                                        });
                                normalDialog.setNegativeButton("关闭",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                normalDialog.show();
                            } else if ("2".equals(HelpUtils.getCompanyAuth(getActivity())))
                                Toast.makeText(getActivity(), "您的企业认证审核未通过，请去更改后提交", Toast.LENGTH_SHORT).show();
                            else if ("3".equals(HelpUtils.getCompanyAuth(getActivity())))
                                Toast.makeText(getActivity(), "您的企业信息正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
        }
    }
}
