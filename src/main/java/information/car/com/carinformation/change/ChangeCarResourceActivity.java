/*
 * Edits an existing car listing: it reads the listing id ("sid") and an optional rejection reason
 * from the launching Intent, loads the listing from the server, fills the form, and lets the user
 * change fields, pictures and the validity date before posting the whole listing back as JSON.
 * Pictures live in two static lists, imgLists (Uris the grid shows) and base64ListData (the
 * encoded upload payload), which must stay index-aligned because the detail loader, the picker
 * result, the delete button and the background encoders all add to or remove from them. Several
 * fields and TextViews are public, and the live instance is kept in the static getInstence.
 * Sending is gated by field checks, by finished picture encoding, by login and by identity
 * authentication.
 */
package information.car.com.carinformation.change;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import information.car.com.carinformation.PhoneLoginAActivity;
import information.car.com.carinformation.R;
import information.car.com.carinformation.SelectCityOrBrandActivity;
import information.car.com.carinformation.SelectTypeActivity;
import information.car.com.carinformation.VehicleSystemActivity;
import information.car.com.carinformation.VehicleTypeActivity;
import information.car.com.carinformation.fragment.Auth1Fragment;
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
import information.car.com.carinformation.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * description：修改车源
 */
public class ChangeCarResourceActivity extends AppCompatActivity {

    /**
     * Passed to Matisse.forResult when the picker opens, and matched in onActivityResult to pick
     * up the chosen Uris.
     */
    public static final int REQUEST_CODE_CHOOSE = 203;
    /**
     * Shared with ImgAdapter, which receives this same list object, so entry i here is tile i in
     * the grid and pairs with entry i of base64ListData. Being static it outlives the activity, so
     * initData clears it when details arrive.
     */
    static List<Uri> imgLists = new ArrayList<>();
    /**
     * Base64 payload aligned with imgLists; an empty string marks a server picture still being
     * encoded, and the send button refuses to post while any entry is still "".
     */
    static List<String> base64ListData = new ArrayList<>();

    /**
     * Assigned in onCreate and used as the source activity when Matisse is launched from the
     * permission callback.
     */
    public static ChangeCarResourceActivity getInstence = null;
    @BindView(R.id.back)
    RelativeLayout mBack;

    /**
     * Shown only when a rejection reason was passed in; otherwise hidden.
     */
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.tv_send_city)
    public TextView mTvSendCity;
    @BindView(R.id.btn_send_city)
    LinearLayout mBtnSendCity;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.btn_type)
    LinearLayout mBtnType;
    @BindView(R.id.btn_brand)
    LinearLayout mBtnBrand;
    @BindView(R.id.btn_chexi)
    LinearLayout mBtnChexi;
    @BindView(R.id.btn_chexing)
    LinearLayout mBtnChexing;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.et_color)
    EditText mEtColor;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.btn_time)
    LinearLayout mBtnTime;
    @BindView(R.id.tv_sell_city)
    public TextView mTvSellCity;
    @BindView(R.id.btn_sell_city)
    LinearLayout mBtnSellCity;
    @BindView(R.id.tv_car_resource_city)
    public TextView mTvCarResourceCity;
    @BindView(R.id.btn_car_resourse_city)
    LinearLayout mBtnCarResourseCity;
    @BindView(R.id.img_listview)
    RecyclerView mImgListview;
    @BindView(R.id.et_note)
    EditText mEtNote;
    @BindView(R.id.btn_send)
    Button mBtnSend;


    @BindView(R.id.tv_brand)
    public TextView mTvBrand;
    @BindView(R.id.tv_chexi)
    public TextView mTvChexi;
    @BindView(R.id.tv_chexing)
    public TextView mTvChexing;



    /**
     * Built once in initDatePicker with its allowed range, then opened by showTime.
     */
    private CustomDatePicker customDatePicker;
    public String pinpaiStr = "";
    public String chexiStr = "";
    public String chexingStr = "";
    public String typeStr = "";

    /**
     * The ID strings are what validation checks and what send posts; the matching TextViews only
     * display names.
     */
    public String pinpaiIdStr = "";
    public String chexiIdStr = "";
    public String chexingIdStr = "";
    public String typeIdStr = "";

    /**
     * Price, color and note are re-read from their EditTexts on send, while timeStr is set by the
     * date picker and the two area strings come from the detail response.
     */
    String priceStr = "";
    String colorStr = "";
    String timeStr = "";
    public String xiaoshouAreaStr = "";
    public String cheyuanAreaStr = "";

    /**
     * Null until the detail response arrives; send re-reads it from mEtNote before posting.
     */
    String noteStr;

    ImgAdapter imgAdapter = null;
    /**
     * Filled from the detail response; it is the only field whose check on send also guards
     * against null.
     */
    public String city = "";

    List<CarDetailsResult.DataBean.PictureLibraryModelBean> imgListData = new ArrayList<>();

    /**
     * Listing id from the Intent; send parses it with Integer.valueOf, so a non-numeric value
     * throws NumberFormatException there.
     */
    String sid = "";

    /**
     * Views are bound before initView and initData touch them, and getInstence is set before any
     * grid tap can launch the picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_car_resource);
        ButterKnife.bind(this);
        getInstence = this;
        initView();
        initDatePicker();
        initData();
    }

    /**
     * Set in initView; initData runs after it, so the detail request gets the stored id.
     */
    String userId = "";

    /**
     * Reads the Intent extras, shows any rejection reason, and sets up a three-column picture grid
     * whose tap handler asks for camera and storage permission before opening the picker.
     */
    private void initView() {
        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        reason = intent.getStringExtra("reason");
        // A null or empty reason hides the error view.
        if (reason != null && !"".equals(reason)) {
            mError.setVisibility(View.VISIBLE);
            mError.setText("失败原因："+reason);
        } else {
            mError.setVisibility(View.GONE);
        }

        userId = HelpUtils.getId(this);

        mImgListview.setLayoutManager(new FullyGridLayoutManager(this, 3));
        // The adapter gets the static list itself, so any change to imgLists shows up after
        // notifyDataSetChanged.
        imgAdapter = new ImgAdapter(this, imgLists);
        mImgListview.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(new ImgAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                // Permission is requested on every tile tap, but only a tap on the add tile acts
                // once permission is granted.
                AndPermission.with(ChangeCarResourceActivity.this)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {//同意权限
                                // The add tile sits at position imgLists.size() and only exists
                                // below three pictures. With 2 pictures, positions 0 and 1 are
                                // pictures and tapping position 2 opens the picker with
                                // maxSelectable 3 - 2 = 1.
                                if (imgLists.size() < 3 && position == imgLists.size()) {
                                    Matisse.from(getInstence)
                                            .choose(MimeType.allOf())
                                            .countable(true)
                                            .maxSelectable(3 - imgLists.size())
                                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                            .theme(R.style.Matisse_Dracula)
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new PicassoEngine())
                                            .forResult(REQUEST_CODE_CHOOSE);
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {//拒绝权限
                                Toast.makeText(ChangeCarResourceActivity.this, "没有权限无法上传", Toast.LENGTH_LONG).show();
                            }
                        })
                        .start();

            }
        });
    }

    /**
     * Requests the listing's details, signed with the current timestamp and the app's nonce, and
     * on success copies every field into both the views and the backing strings.
     */
    private void initData() {
        String time = HelpUtils.getTime();
        Log.d("CarResourseDetailsActiv",userId);
        Log.d("CarResourseDetailsActiv",sid);



        HttpServiceClient.getInstance().CarDetail(userId, sid, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CarDetailsResult>() {
                    @Override
                    public void onNext(final CarDetailsResult result) {
                        // State 0 marks success; any other state is shown in a toast and the form
                        // stays empty.
                        if (result.getState() == 0) {
                            // Both lists are cleared together to keep them aligned and to drop
                            // entries left from an earlier visit, since they are static.
                            imgLists.clear();
                            base64ListData.clear();
                            city = result.getData().getCity();
                            mTvSendCity.setText(result.getData().getCity());

                            mTvType.setText(result.getData().getRTypeName());
                            // Each ID is stored next to its displayed name, so an unchanged
                            // selection still passes validation on send.
                            typeIdStr = result.getData().getRTypeId();
                            mTvBrand.setText(result.getData().getCarTypeName1());
                            pinpaiIdStr = result.getData().getCarTypeID1();
                            mTvChexi.setText(result.getData().getCarTypeName2());
                            chexiIdStr = result.getData().getCarTypeID2();
                            mTvChexing.setText(result.getData().getCarTypeName3());
                            chexingIdStr = result.getData().getCarTypeID3();
                            // Each EditText and its backing string get the same value, so fields
                            // the user leaves alone still hold their loaded values.
                            mEtPrice.setText(result.getData().getGuidePrice());
                            priceStr = result.getData().getGuidePrice();
                            mEtColor.setText(result.getData().getCarColor());
                            colorStr = result.getData().getCarColor();
                            mTvTime.setText(result.getData().getValidityTime());
                            timeStr = result.getData().getValidityTime();
                            mTvSellCity.setText(result.getData().getSalesTerritory());
                            xiaoshouAreaStr = result.getData().getSalesTerritory();
                            mTvCarResourceCity.setText(result.getData().getLocationVehicle());
                            cheyuanAreaStr = result.getData().getLocationVehicle();
                            mEtNote.setText(result.getData().getRemarks());
                            noteStr = result.getData().getRemarks();

                            // Each server picture goes into imgLists right away for display. Its
                            // base64 form is built on a separate thread, because getBitmap is
                            // given a URL and the work is kept off the main thread. Until that
                            // thread finishes, its base64ListData entry is still empty.
                            for (int i = 0; i < result.getData().getPictureLibraryModel().size(); i++) {
                                // The same Uri object is kept for the later indexOf lookup that
                                // finds where this picture sits once encoding ends.
                                final Uri uri = ImageUtils.Url2Uri(result.getData().getPictureLibraryModel().get(i).getImgUrl());
                                imgLists.add(uri);
                                // The empty placeholder keeps base64ListData the same length as
                                // imgLists and blocks sending until it is replaced.
                                base64ListData.add("");
                                // Copy of the loop index that the anonymous thread can capture.
                                final int finalI = i;
                                // Each thread writes its entry on the main thread, at the index its
                                // picture has then, since pictures before it may have been deleted.
                                new Thread() {
                                    public void run() {
                                        Bitmap bitmap = ImageUtils.getBitmap(result.getData().getPictureLibraryModel().get(finalI).getImgUrl());
                                        final String base64 = Base64BitmapUtil.bitmapToBase64(bitmap);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // If the picture was deleted before encoding
                                                // finished, indexOf returns -1 and the result is
                                                // dropped.
                                                int at = imgLists.indexOf(uri);
                                                if (at >= 0) {
                                                    base64ListData.set(at, base64);
                                                }
                                            }
                                        });
                                    }
                                }.start();
                            }

                            // One refresh after the loop draws all loaded pictures plus the add
                            // tile.
                            imgAdapter.notifyDataSetChanged();
                        } else {
                            // The toast shows the state code and the server message joined by
                            // "===".
                            Toast.makeText(ChangeCarResourceActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures only show the exception message; the form is
                        // left unfilled.
                        Toast.makeText(ChangeCarResourceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 日期选择器
     */

    private void initDatePicker() {
        // The picker opens on tomorrow, and its upper bound is two years later. Both strings
        // must use the yyyy-MM-dd HH:mm pattern, as the call notes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Starting from now plus one day gives the lower bound, and adding two years to that same
        // calendar gives the upper bound.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String now = sdf.format(c.getTime());
        c.add(Calendar.YEAR, 2);
        String end = sdf.format(c.getTime());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the date part before the first space is kept, because the time of day is
                // hidden in the picker.
                String date = time.split(" ")[0]; // 分离字符，
                timeStr = date;
                mTvTime.setText(date);
            }
        }, now, end); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Handles only RESULT_OK returns; a cancelled picker changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    // Each chosen Uri is appended and encoded right away on the main thread, so
                    // picker pictures never leave an empty placeholder.
                    for (int i = 0; i < Matisse.obtainResult(data).size(); i++) {
                        imgLists.add(Matisse.obtainResult(data).get(i));
                        base64ListData.add(Base64BitmapUtil.bitmapToBase64(ImageUtils.getBitmapFromUri(Matisse.obtainResult(data).get(i), this)));
                    }
                    Log.e("SendMoodActivity", "imgList:" + imgLists);

                    // Redraws the grid; once three pictures exist, getItemCount drops the add
                    // tile.
                    imgAdapter.notifyDataSetChanged();
                    break;
            }

    }

    /**
     * Handles every form button. The Intent defaults to SelectCityOrBrandActivity, and the button
     * decides which "state" extra it carries; the type button switches to SelectTypeActivity
     * instead.
     */
    @OnClick({R.id.back, R.id.btn_send_city, R.id.btn_type, R.id.btn_send, R.id.btn_brand, R.id.btn_chexi, R.id.btn_chexing, R.id.btn_time, R.id.btn_sell_city, R.id.btn_car_resourse_city})
    public void onClick(View v) {
        Intent intent = new Intent(this,SelectCityOrBrandActivity.class);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send_city:
                intent.putExtra("state",20);
                startActivity(intent);
                break;
            case R.id.btn_type:
                intent = new Intent(this, SelectTypeActivity.class);
                intent.putExtra("state",1);
                startActivity(intent);
                break;
            case R.id.btn_brand:
                intent.putExtra("state",17);
                startActivity(intent);
                break;
            case R.id.btn_chexi:
                // A series can only be chosen under a brand, so a brand ID is required; note that
                // the state here is the string "2", not an int.
                if (!"".equals(pinpaiIdStr) && pinpaiIdStr != null) {
                    Intent i = new Intent(this, VehicleSystemActivity.class);
                    i.putExtra("state", "2");
                    i.putExtra("id", pinpaiIdStr);
                    startActivity(i);
                } else {
                    Toast.makeText(this, "请先选择品牌", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_chexing:
                // A model needs a chosen series ID, passed as "id" to VehicleTypeActivity.
                if (!"".equals(chexiIdStr) && chexiIdStr != null) {
                    Intent i = new Intent(this, VehicleTypeActivity.class);
                    i.putExtra("state", "2");
                    i.putExtra("id", chexiIdStr);
                    startActivity(i);
                } else {
                    Toast.makeText(this, "请先选择车系", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_time:
                showTime();
                break;
            case R.id.btn_sell_city:
                intent.putExtra("state",18);
                startActivity(intent);
                break;
            case R.id.btn_car_resourse_city:
                intent.putExtra("state",19);
                startActivity(intent);
                break;
            // Re-reads the editable fields, then runs the checks in order, and the first failing
            // check shows its toast and stops.
            case R.id.btn_send:
                priceStr = mEtPrice.getText().toString().trim();
                colorStr = mEtColor.getText().toString().trim();
                noteStr = mEtNote.getText().toString().trim();
                if (city == null || city.isEmpty()) {
                    Toast.makeText(this, "请选择发布城市", Toast.LENGTH_SHORT).show();
                } else if (typeIdStr.isEmpty()) {
                    Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
                } else if (pinpaiIdStr.isEmpty()) {
                    Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
                } else if (chexiIdStr.isEmpty()) {
                    Toast.makeText(this, "请选择车系", Toast.LENGTH_SHORT).show();
                } else if (chexingIdStr.isEmpty()) {
                    Toast.makeText(this, "请选择车型", Toast.LENGTH_SHORT).show();
                } else if (priceStr.isEmpty()) {
                    Toast.makeText(this, "请输入指导价", Toast.LENGTH_SHORT).show();
                } else if (colorStr.isEmpty()) {
                    Toast.makeText(this, "请输入颜色", Toast.LENGTH_SHORT).show();
                } else if (timeStr.isEmpty()) {
                    Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
                } else if (xiaoshouAreaStr.isEmpty()) {
                    Toast.makeText(this, "请选择销售区域", Toast.LENGTH_SHORT).show();
                } else if (cheyuanAreaStr.isEmpty()) {
                    Toast.makeText(this, "请选择车源所在地", Toast.LENGTH_SHORT).show();
                } else if (base64ListData.contains("")) {
                    Toast.makeText(this, "图片加载中,请稍后", Toast.LENGTH_SHORT).show();
                } else if (HelpUtils.isLogin(this)) {
                    if (HelpUtils.PersonAuth(this) || HelpUtils.CompanyAuth(this)) {
                        // The button is disabled and greyed while the request is in flight, and
                        // send's callbacks restore it on every outcome.
                        mBtnSend.setEnabled(false);
                        mBtnSend.setBackgroundResource(R.drawable.gray_btn_bg);
                        mBtnSend.setText("正在发布,请稍后...");
                        send();
                    } else {
                        // Without authentication a dialog offers to open the authentication screen
                        // or close.
                        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                        normalDialog.setMessage("您还未实名认证，请先认证才能发布");
                        normalDialog.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HelpUtils.skipActivityNoFinsh(ChangeCarResourceActivity.this, Auth1Fragment.class);
                                dialog.dismiss();
                            }
                        });
                        normalDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        normalDialog.show();
                    }

                } else {
                    HelpUtils.skipActivityNoFinsh(this, PhoneLoginAActivity.class);
                }
                break;
        }
    }

    /**
     * 图片适配器
     */
    public static class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> implements View.OnClickListener {
        /**
         * Both setOnItemClickListener and setOnClickListener write this same field.
         */
        private OnItemClickListener mOnItemClickListener = null;
        List<Uri> imgList = new ArrayList<>();
        /**
         * Static, and overwritten by each adapter constructed; used for inflation and Glide loads.
         */
        public static Context c;

        public ImgAdapter(Context c, List<Uri> imgList) {
            this.c = c;
            this.imgList = imgList;
        }

        public static interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * The tag first set to the holder in onCreateViewHolder is replaced by the Integer
         * position in onBindViewHolder before the tile is shown, so the cast reads a position.
         */
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取position
                mOnItemClickListener.onItemClick(v, (int) v.getTag());
            }
        }

        public void setOnClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        //主要是实现这个方法，将自定义的ViewHolder返回
        @Override
        public ImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter itself is the click listener of every tile and forwards taps to
            // mOnItemClickListener.
            View view = LayoutInflater.from(c).inflate(R.layout.item_img, parent, false);
            MyViewHolder vh = new MyViewHolder(view);
            view.setOnClickListener(this);
            view.setTag(vh);
            return vh;
        }

        //绑定数据到ViewHolder上
        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            Log.e("ImgAdapter", "imgList.size():" + imgList.size());
            Log.e("--", "imgLists.size():" + imgLists.size());
            // Positions below the list size are pictures; the one position past the end is the add
            // tile, which has no delete button.
            if (position < imgList.size()) {
                Glide.with(c).load(imgList.get(position)).into(myHolder.img);
                myHolder.delete.setVisibility(View.VISIBLE);
                // Removes the same index from both lists to keep them aligned. The position is
                // captured at bind time, and notifyDataSetChanged rebinds every tile so the
                // captured positions match again.
                myHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgLists.remove(position);
                        base64ListData.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                Glide.with(c).load(R.drawable.send_mood).into(myHolder.img);
                myHolder.delete.setVisibility(View.GONE);
            }
            // Read back in onClick so the activity knows whether the add tile was tapped.
            myHolder.itemView.setTag(position);
        }

        //RecycleView有多少项
        @Override
        public int getItemCount() {
            // Adds one tile for the add button until three pictures exist: 0 pictures gives 1
            // tile, 2 give 3, 3 give 3.
            return imgList.size() != 3 ? imgList.size() + 1 : 3;
        }

        //自定义内部类ViewHolder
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

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    //显示日期选择器
    private void showTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        String now = sf.format(c.getTime());
        customDatePicker.show(now);
    }

    /**
     * Builds a SendCarResource from the backing strings, adds one picture entry per base64 string,
     * signs it with a fresh timestamp and the nonce, and posts it as JSON.
     */
    private void send() {
        String time = HelpUtils.getTime();
        List<SendCarResource.PictureLibraryModelBean> pictureLibraryModel = new ArrayList<>();

        SendCarResource sendCarResource = new SendCarResource();
        // Integer.valueOf throws NumberFormatException if sid is not a decimal integer.
        sendCarResource.setId(Integer.valueOf(sid));
        sendCarResource.setCreateUid(HelpUtils.getId(this));
        sendCarResource.setRTypeId(typeIdStr);
        sendCarResource.setCity(city);
        sendCarResource.setCarTypeID1(pinpaiIdStr);
        sendCarResource.setCarTypeID2(chexiIdStr);
        sendCarResource.setCarTypeID3(chexingIdStr);
        sendCarResource.setGuidePrice(priceStr);
        sendCarResource.setCarColor(colorStr);
        sendCarResource.setValidityTime(timeStr);
        sendCarResource.setSalesTerritory(xiaoshouAreaStr);
        sendCarResource.setLocationVehicle(cheyuanAreaStr);
        sendCarResource.setRemarks(noteStr);

        // Pictures are sent as base64 strings in the imgUrl field, including the pictures that
        // came from the server; the send button waits until each of those is encoded.
        for (int i = 0; i < base64ListData.size(); i++) {
            SendCarResource.PictureLibraryModelBean pictureLibraryModelBean = new SendCarResource.PictureLibraryModelBean();
            pictureLibraryModelBean.setImgUrl(base64ListData.get(i));
            pictureLibraryModel.add(pictureLibraryModelBean);
        }

        sendCarResource.setPictureLibraryModel(pictureLibraryModel);
        sendCarResource.setSignature(HelpUtils.getSignature(time));
        sendCarResource.setTimestamp(time);
        sendCarResource.setNonce(TApplication.RANDOM);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(sendCarResource);
        Log.e("--", postInfoStr);
        // The JSON string is sent as the raw request body with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);

        HttpServiceClient.getInstance().sendCarResource(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Result>() {

            @Override
            public void onNext(Result result) {
                Log.e("UserInfoActivity", result.toString());
                // On state 0 the activity finishes after a success toast; otherwise the server
                // message is shown and the form stays open.
                if (result.getState() == 0) {
                    Toast.makeText(ChangeCarResourceActivity.this, "修改成功，请等待审核。", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ChangeCarResourceActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The send button is restored in both branches so the user can retry.
                mBtnSend.setEnabled(true);
                mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                mBtnSend.setText("立即发布");
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ChangeCarResourceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                // A failed request also restores the button, so a network error never leaves it
                // disabled.
                mBtnSend.setEnabled(true);
                mBtnSend.setBackgroundResource(R.drawable.red_btn_bg);
                mBtnSend.setText("立即发布");
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Filled from the "reason" extra in initView; an empty or null value hides the error view.
     */
    private String reason = "";

}
