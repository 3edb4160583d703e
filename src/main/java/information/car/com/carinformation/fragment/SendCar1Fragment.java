/*
 * Runs a car posting form: buttons open selector screens, EditTexts take price, colour and notes,
 * a date picker sets the validity day and a grid collects images. A "sid" argument loads that
 * record, and the same send then updates it; otherwise sid stays "0" and a successful post clears
 * the form. check tests the fields in a fixed order, then login and authentication, before send
 * builds a JSON body from ids, texts and image base64 strings. The wanted flag and the state
 * fields, set in a subclass constructor, switch the hidden rows, the skipped rules, the selector
 * states and the endpoint.
 */
package information.car.com.carinformation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.SelectCityOrBrandActivity;
import information.car.com.carinformation.SelectTypeActivity;
import information.car.com.carinformation.VehicleSystemActivity;
import information.car.com.carinformation.VehicleTypeActivity;
import information.car.com.carinformation.adapter.SendImgAdapter;
import information.car.com.carinformation.model.CarDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.SendCarResource;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.Base64BitmapUtil;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.view.CustomDatePicker;
import information.car.com.carinformation.view.FullyGridLayoutManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布车源；带参数sid时加载该条信息并修改。选择页面通过getInstence写回所选内容
 */
public class SendCar1Fragment extends Fragment {
    /**
     * Each onCreateView of this class overwrites it with the newest form. SendCar2Fragment
     * overrides onBound, so its forms are never stored here.
     */
    public static SendCar1Fragment getInstence = null;
    @BindView(R.id.tv_send_city)
    public TextView mTvSendCity;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_brand)
    public TextView mTvBrand;
    @BindView(R.id.tv_chexi)
    public TextView mTvChexi;
    @BindView(R.id.tv_chexing)
    public TextView mTvChexing;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.et_color)
    EditText mEtColor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_sell_city)
    public TextView mTvSellCity;
    @BindView(R.id.tv_car_resource_city)
    public TextView mTvCarResourceCity;
    @BindView(R.id.img_listview)
    RecyclerView mImgListview;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    private Unbinder unbinder;
    /**
     * Of these, only the Id fields, city and the two area strings are checked and sent; typeStr,
     * pinpaiStr, chexiStr and chexingStr are display copies. All start as "" so the isEmpty checks
     * in check meet no null before anything is chosen.
     */
    public String typeStr = "", typeIdStr = "", pinpaiStr = "", pinpaiIdStr = "", chexiStr = "", chexiIdStr = "",
            chexingStr = "", chexingIdStr = "", xiaoshouAreaStr = "", cheyuanAreaStr = "", city = "";
    /**
     * Holds only the day part of the picked time, in yyyy-MM-dd form.
     */
    String timeStr = "";
    /**
     * "0" means a new post. A "sid" argument switches to editing, and send turns it into the
     * numeric id with Integer.valueOf.
     */
    String sid = "0";
    SendImgAdapter imgAdapter;
    private CustomDatePicker customDatePicker;
    /**
     * 寻车表单没有类型和车源所在地，选择页面用另一组state
     */
    boolean wanted = false;
    /**
     * These are read only when a selector button is tapped, so the subclass constructor sets them
     * before any tap. wanted, by contrast, must be set before onCreateView reads it.
     */
    int brandState = 0, sellCityState = 1, sendCityState = 11;
    /**
     * Sent to the series and model screens as a String extra, unlike the int states above.
     */
    String vehicleState = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_car1, container, false);
        // Binding comes before onBound and every view access below; unbinder releases it in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        onBound();
        // The type chosen on SendSelectModelActivity comes with the intent, which
        // CarResourcesHomeActivity hands on to this form's screen.
        if (!wanted && getActivity().getIntent().hasExtra("typeId")) {
            typeStr = getActivity().getIntent().getStringExtra("typeName");
            typeIdStr = getActivity().getIntent().getStringExtra("typeId");
            mTvType.setText(typeStr);
        }
        // Hides the two rows whose rules check skips when wanted is true.
        if (wanted) {
            view.findViewById(R.id.btn_type).setVisibility(View.GONE);
            view.findViewById(R.id.btn_car_resourse_city).setVisibility(View.GONE);
        }
        // Images picked for this grid come back through onActivityResult, which hands
        // REQUEST_CODE_CHOOSE results to imgAdapter.add.
        imgAdapter = new SendImgAdapter(this);
        mImgListview.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        mImgListview.setAdapter(imgAdapter);
        // c first moves one day ahead for the start, then two more years for the end. The
        // choosable range therefore runs from tomorrow to two years after tomorrow.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String start = sdf.format(c.getTime());
        c.add(Calendar.YEAR, 2);
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Keeps the text before the first space, dropping any time part.
                timeStr = time.split(" ")[0];
                mTvTime.setText(timeStr);
            }
        }, start, sdf.format(c.getTime()));
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
        // Arguments mean editing: sid is replaced and the record is loaded. A new post has no
        // arguments and keeps "0".
        if (getArguments() != null) {
            sid = getArguments().getString("sid");
            initData();
        }
        return view;
    }

    void onBound() {
        getInstence = this;
    }

    /**
     * 修改时加载原信息；图片的base64在后台线程按各自下标生成
     */
    private void initData() {
        String time = HelpUtils.getTime();
        // Requests the record by user id and sid; the views are filled on the main thread.
        HttpServiceClient.getInstance().CarDetail(HelpUtils.getId(getActivity()), sid, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CarDetailsResult>() {
                    @Override
                    public void onNext(CarDetailsResult result) {
                        if (result.getState() == 0) {
                            CarDetailsResult.DataBean data = result.getData();
                            // Ids go to the fields that check and send read, and names go to the
                            // views, so a loaded form the user does not change is sent back as it
                            // came.
                            city = data.getCity();
                            mTvSendCity.setText(city);
                            typeIdStr = data.getRTypeId();
                            mTvType.setText(data.getRTypeName());
                            pinpaiIdStr = data.getCarTypeID1();
                            mTvBrand.setText(data.getCarTypeName1());
                            chexiIdStr = data.getCarTypeID2();
                            mTvChexi.setText(data.getCarTypeName2());
                            chexingIdStr = data.getCarTypeID3();
                            mTvChexing.setText(data.getCarTypeName3());
                            mEtPrice.setText(data.getGuidePrice());
                            mEtColor.setText(data.getCarColor());
                            // The loaded validity is kept whole, without the day cut that the
                            // picker applies.
                            timeStr = data.getValidityTime();
                            mTvTime.setText(timeStr);
                            xiaoshouAreaStr = data.getSalesTerritory();
                            mTvSellCity.setText(xiaoshouAreaStr);
                            cheyuanAreaStr = data.getLocationVehicle();
                            mTvCarResourceCity.setText(cheyuanAreaStr);
                            mEtNote.setText(data.getRemarks());
                            // Each picture adds its uri and a "" placeholder at the same index.
                            // This keeps imgList and base64List the same length, so a thread can
                            // set its slot by index. index is a final copy of i for the thread to
                            // capture.
                            for (int i = 0; i < data.getPictureLibraryModel().size(); i++) {
                                final String url = data.getPictureLibraryModel().get(i).getImgUrl();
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
                            // One refresh after every uri has been added.
                            imgAdapter.notifyDataSetChanged();
                        } else {
                            // A non-zero state shows the state and message joined by "===", and no
                            // field is filled.
                            Toast.makeText(getActivity(), result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request or parse shows only the exception message.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the image chooser is handled; cancelled and other requests
        // are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == SendImgAdapter.REQUEST_CODE_CHOOSE) {
            imgAdapter.add(data);
        }
    }

    @OnClick({R.id.btn_send_city, R.id.btn_type, R.id.btn_brand, R.id.btn_chexi, R.id.btn_chexing, R.id.btn_time,
            R.id.btn_sell_city, R.id.btn_car_resourse_city, R.id.btn_send})
    public void onClick(View v) {
        // The city/brand selector is the default target; the type, series and model cases replace
        // the intent.
        Intent intent = new Intent(getActivity(), SelectCityOrBrandActivity.class);
        switch (v.getId()) {
            case R.id.btn_send_city:
                intent.putExtra("state", sendCityState);
                startActivity(intent);
                break;
            case R.id.btn_type:
                intent = new Intent(getActivity(), SelectTypeActivity.class);
                // The type screen gets state 0 in both modes.
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
            case R.id.btn_brand:
                intent.putExtra("state", brandState);
                startActivity(intent);
                break;
            case R.id.btn_chexi:
                // Series needs a chosen brand id, and model needs a chosen series id. With
                // pinpaiIdStr still "", a series tap only shows a toast.
                if (!"".equals(pinpaiIdStr)) {
                    intent = new Intent(getActivity(), VehicleSystemActivity.class);
                    intent.putExtra("state", vehicleState);
                    intent.putExtra("id", pinpaiIdStr);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先选择品牌", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_chexing:
                if (!"".equals(chexiIdStr)) {
                    intent = new Intent(getActivity(), VehicleTypeActivity.class);
                    intent.putExtra("state", vehicleState);
                    intent.putExtra("id", chexiIdStr);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "请先选择车系", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_time:
                // Opens the picker at tomorrow: now plus 86400000 ms, which is one day.
                customDatePicker.show(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
                break;
            case R.id.btn_sell_city:
                intent.putExtra("state", sellCityState);
                startActivity(intent);
                break;
            case R.id.btn_car_resourse_city:
                // Uses a fixed state 2 here. The button is hidden in wanted mode, so only the car
                // form reaches this case.
                intent.putExtra("state", 2);
                startActivity(intent);
                break;
            case R.id.btn_send:
                check();
                break;
        }
    }

    /**
     * Rules run in a fixed order, and only the first failure is shown. Login is checked after all
     * fields. A logged-in user without personal or company authentication gets the auth dialog
     * instead of a send.
     */
    private void check() {
        // city alone is also checked for null, since initData copies the server value straight in.
        if (city == null || city.isEmpty()) {
            Toast.makeText(getActivity(), "请选择发布城市", Toast.LENGTH_SHORT).show();
        } else if (!wanted && typeIdStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择类型", Toast.LENGTH_SHORT).show();
        } else if (pinpaiIdStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择品牌", Toast.LENGTH_SHORT).show();
        } else if (chexiIdStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择车系", Toast.LENGTH_SHORT).show();
        } else if (chexingIdStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择车型", Toast.LENGTH_SHORT).show();
        } else if (mEtPrice.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "请输入指导价", Toast.LENGTH_SHORT).show();
        } else if (mEtColor.getText().toString().trim().isEmpty()) {
            Toast.makeText(getActivity(), "请输入颜色", Toast.LENGTH_SHORT).show();
        } else if (timeStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择有效期", Toast.LENGTH_SHORT).show();
        } else if (xiaoshouAreaStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择销售区域", Toast.LENGTH_SHORT).show();
        } else if (!wanted && cheyuanAreaStr.isEmpty()) {
            Toast.makeText(getActivity(), "请选择车源所在地", Toast.LENGTH_SHORT).show();
        } else if (!HelpUtils.isLogin(getActivity())) {
            HelpUtils.skipActivityNoFinsh(getActivity(), PhoneLoginAActivity.class);
        } else if (HelpUtils.PersonAuth(getActivity()) || HelpUtils.CompanyAuth(getActivity())) {
            // The button is disabled before send, so a second tap cannot start another request;
            // the callbacks in send enable it again.
            mBtnSend.setEnabled(false);
            mBtnSend.setBackgroundResource(R.drawable.gray_btn_bg);
            mBtnSend.setText("正在发布,请稍后...");
            send();
        } else {
            HelpUtils.authDialog(getActivity());
        }
    }

    private void send() {
        String time = HelpUtils.getTime();
        SendCarResource sendCarResource = new SendCarResource();
        // Integer.valueOf turns sid into the id, so "0" goes out as 0 for a new post.
        sendCarResource.setId(Integer.valueOf(sid));
        sendCarResource.setCreateUid(HelpUtils.getId(getActivity()));
        // typeIdStr and cheyuanAreaStr are sent in wanted mode too, where a new post has no
        // control that sets them.
        sendCarResource.setRTypeId(typeIdStr);
        sendCarResource.setCity(city);
        sendCarResource.setCarTypeID1(pinpaiIdStr);
        sendCarResource.setCarTypeID2(chexiIdStr);
        sendCarResource.setCarTypeID3(chexingIdStr);
        sendCarResource.setGuidePrice(mEtPrice.getText().toString().trim());
        sendCarResource.setCarColor(mEtColor.getText().toString().trim());
        sendCarResource.setValidityTime(timeStr);
        sendCarResource.setSalesTerritory(xiaoshouAreaStr);
        sendCarResource.setLocationVehicle(cheyuanAreaStr);
        sendCarResource.setRemarks(mEtNote.getText().toString().trim());
        // One picture bean per base64List entry, in grid order. Each image travels inline as
        // base64 in the ImgUrl field.
        List<SendCarResource.PictureLibraryModelBean> pictureLibraryModel = new ArrayList<>();
        for (String base64 : imgAdapter.base64List) {
            SendCarResource.PictureLibraryModelBean bean = new SendCarResource.PictureLibraryModelBean();
            bean.setImgUrl(base64);
            pictureLibraryModel.add(bean);
        }
        sendCarResource.setPictureLibraryModel(pictureLibraryModel);
        sendCarResource.setSignature(HelpUtils.getSignature(time));
        sendCarResource.setTimestamp(time);
        sendCarResource.setNonce(TApplication.RANDOM);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new GsonBuilder().disableHtmlEscaping().create().toJson(sendCarResource));
        // wanted selects the find-car endpoint, otherwise the car-resource one; the body is the
        // same either way.
        Observable<Result> call = wanted ? HttpServiceClient.getInstance().sendFindCar(body) : HttpServiceClient.getInstance().sendCarResource(body);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            // A new post clears the form for the next entry; an edit closes the
                            // screen.
                            if ("0".equals(sid)) {
                                Toast.makeText(getActivity(), "发布成功，请等待审核。", Toast.LENGTH_SHORT).show();
                                clear();
                            } else {
                                Toast.makeText(getActivity(), "修改成功，请等待审核。", Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        } else {
                            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The button is restored on every server answer and also in onError.
                        mBtnSend.setEnabled(true);
                        mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                        mBtnSend.setText("立即发布");
                    }

                    @Override
                    public void onError(Throwable e) {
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

    private void clear() {
        // Resets ids, names, areas and every view, including the EditTexts, since EditText extends
        // TextView. It then empties both image lists together so their lengths stay equal. sid is
        // left alone because send calls this only when sid is "0". A type taken from the intent is
        // cleared as well and must be picked again.
        typeStr = typeIdStr = pinpaiStr = pinpaiIdStr = chexiStr = chexiIdStr = chexingStr = chexingIdStr = "";
        xiaoshouAreaStr = cheyuanAreaStr = city = timeStr = "";
        for (TextView tv : new TextView[]{mTvSendCity, mTvType, mTvBrand, mTvChexi, mTvChexing, mEtPrice, mEtColor, mTvTime,
                mTvSellCity, mTvCarResourceCity, mEtNote}) {
            tv.setText("");
        }
        imgAdapter.imgList.clear();
        imgAdapter.base64List.clear();
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound view fields, so no view may be touched after this.
        unbinder.unbind();
    }
}
