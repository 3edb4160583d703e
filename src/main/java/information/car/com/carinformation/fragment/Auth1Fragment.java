/*
 * Runs the personal real-name verification screen: it loads any earlier submission from the
 * server, lets the user pick or shoot three ID photos, crops each with uCrop, and posts the Base64
 * images with name and ID number as signed JSON. The three Base64 string fields are the shared
 * state. They are filled either by background threads that re-download server images or by threads
 * that encode freshly cropped bitmaps, and the submit handler checks them before posting. The int
 * code records which of the three image views started a pick, so the crop result lands in the
 * matching view and field. When the stored personal auth flag is "1", the form is shown read-only.
 */
package information.car.com.carinformation.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import information.car.com.carinformation.R;
import information.car.com.carinformation.WebDetailsActivity;
import information.car.com.carinformation.model.PersonAuthResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.PersionAuthModel;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.Base64BitmapUtil;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.utils.SDCardUtils;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//个人信息认证：个人信息录入、相关提示信息、服务协议
public class Auth1Fragment extends SwipeBackActivity {

    /**
     * Request code for the camera capture; onActivityResult routes it to cropping the file written
     * at mProviderUri or mUri.
     */
    public static final int RESULT_CODE_1 = 201;
    /**
     * Request code for the gallery pick, whose result carries the chosen image URI as the returned
     * Intent's data.
     */
    public static final int RESULT_CODE_2 = 202;
    private View view;
    private Unbinder unbinder;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.idcard_zheng)
    ImageView mIdcardZheng;
    @BindView(R.id.idcard_fan)
    ImageView mIdcardFan;
    @BindView(R.id.head_card)
    ImageView mHeadCard;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.idcard_num)
    EditText mIdcardNum;
    @BindView(R.id.check_yes)
    CheckBox mCheckYes;
    @BindView(R.id.xieyi)
    TextView mXieyi;
    @BindView(R.id.ll_xieyi)
    LinearLayout mLlXieyi;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.error)
    TextView mError;


    /**
     * File URI handed to the camera below API 24; onActivityResult crops from it after
     * RESULT_CODE_1.
     */
    private Uri mUri;
    /**
     * FileProvider content URI used instead of a file URI from API 24 (N) on, where passing a file
     * URI through an Intent raises an exception for apps targeting that level.
     */
    private Uri mProviderUri;
    /**
     * Directory for both camera captures and uCrop output; files there are named by the current
     * millisecond time plus .jpg.
     */
    private String mFilepath = SDCardUtils.getSDCardPath();
    /**
     * Which image slot the next crop result fills: 1 front, 2 back, 3 hand-held photo; -1 until an
     * image view is tapped.
     */
    int code = -1;
    /**
     * Bitmap decoded from the latest crop output, read by the encoding thread started for the
     * current slot.
     */
    Bitmap headBitmap;

    //    身份证正面base64Str
    String idcardzStr;
    //    身份证反面base64Str
    String idcardfStr;
    //    手持身份证base64Str
    String idcardhStr;
    //    姓名
    private String nameStr;
    //    身份证号
    private String idcardStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_geren_auth);
        // Views must be bound before initView, since initView toggles the bound widgets; initData
        // then fills them from the server.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    //    界面初始化
    private void initView() {
        // Flag "1" from HelpUtils means personal auth has already passed: the submit button,
        // agreement row and error text are hidden, and the photo views and text fields are
        // disabled so no new pick or edit can start from them.
        if ("1".equals(HelpUtils.getPersonAuth(Auth1Fragment.this))) {
            mOk.setVisibility(View.GONE);
            mLlXieyi.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
            mIdcardZheng.setEnabled(false);
            mIdcardFan.setEnabled(false);
            mHeadCard.setEnabled(false);
            mEtName.setEnabled(false);
            mIdcardNum.setEnabled(false);

        }

    }

    //网络加载数据，      当前用户信息
    private void initData() {
        //签名
        String time = HelpUtils.getTime();
        // Fetches the user's existing submission, signed with a signature built from the same
        // timestamp passed alongside plus the app-wide nonce; the request runs on the IO scheduler
        // and the observer runs on the main thread so it can touch views.
        HttpServiceClient.getInstance().RealNameAuthenDetail(HelpUtils.getId(Auth1Fragment.this), HelpUtils.getSignature(time), time, TApplication.RANDOM).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<PersonAuthResult>() {
            @Override
            public void onNext(final PersonAuthResult result) {
                // State 0 is success; any other state only shows a toast with the state and
                // message.
                if (result.getState() == 0) {
                    // A non-empty remark1 is shown as the failure reason: the earlier data is
                    // loaded into the form so it can be corrected and resubmitted, and the reason
                    // text appears unless the flag is already "1".
                    if (result.getData() != null && !"".equals(result.getData().getRemark1()) && result.getData().getRemark1() != null) {

                        if (!"1".equals(HelpUtils.getPersonAuth(Auth1Fragment.this))) {
                            mError.setVisibility(View.VISIBLE);
                            mError.setText("失败原因：" + result.getData().getRemark1());
                        }
                        // Server values are copied into the fields too, though onClick re-reads
                        // both from the EditTexts before submitting.
                        nameStr = result.getData().getRealName();
                        idcardStr = result.getData().getIDCardNo();

                        mEtName.setText(result.getData().getRealName());
                        mIdcardNum.setText(result.getData().getIDCardNo());

                        // These calls only display the URLs in the views; they do not fill the
                        // Base64 fields that the submit checks need.
                        ImageLoader.getInstance().displayImage(result.getData().getIDCardFrontSide(), mIdcardZheng);
                        ImageLoader.getInstance().displayImage(result.getData().getIDCardNegativeSide(), mIdcardFan);
                        ImageLoader.getInstance().displayImage(result.getData().getIDCardHand(), mHeadCard);

                        // Each image is downloaded again on its own thread and Base64-encoded, so
                        // a resubmission can pass validation without re-picking photos; until a
                        // thread finishes, its field stays null and submit shows the matching
                        // upload prompt.
                        new Thread() {
                            @Override
                            public void run() {
                                Bitmap bitmap = ImageUtils.getBitmap(result.getData().getIDCardFrontSide());
                                idcardzStr = Base64BitmapUtil.bitmapToBase64(bitmap);

                            }
                        }.start();
                        new Thread() {
                            @Override
                            public void run() {
                                Bitmap bitmap = ImageUtils.getBitmap(result.getData().getIDCardNegativeSide());
                                idcardfStr = Base64BitmapUtil.bitmapToBase64(bitmap);
                            }
                        }.start();
                        new Thread() {
                            @Override
                            public void run() {
                                Bitmap bitmap = ImageUtils.getBitmap(result.getData().getIDCardHand());
                                idcardhStr = Base64BitmapUtil.bitmapToBase64(bitmap);
                            }
                        }.start();

                    } else {
                        // No failure reason: the error line is hidden, and the form is filled only
                        // when the flag is "1", leaving a blank form otherwise.
                        mError.setVisibility(View.GONE);
                        if ("1".equals(HelpUtils.getPersonAuth(Auth1Fragment.this))) {
                            nameStr = result.getData().getRealName();
                            idcardStr = result.getData().getIDCardNo();

                            mEtName.setText(result.getData().getRealName());
                            mIdcardNum.setText(result.getData().getIDCardNo());

                            ImageLoader.getInstance().displayImage(result.getData().getIDCardFrontSide(), mIdcardZheng);
                            ImageLoader.getInstance().displayImage(result.getData().getIDCardNegativeSide(), mIdcardFan);
                            ImageLoader.getInstance().displayImage(result.getData().getIDCardHand(), mHeadCard);

                            // Same background encoding as the rejection branch, so the three
                            // fields mirror the displayed images.
                            new Thread() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = ImageUtils.getBitmap(result.getData().getIDCardFrontSide());
                                    idcardzStr = Base64BitmapUtil.bitmapToBase64(bitmap);

                                }
                            }.start();
                            new Thread() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = ImageUtils.getBitmap(result.getData().getIDCardNegativeSide());
                                    idcardfStr = Base64BitmapUtil.bitmapToBase64(bitmap);
                                }
                            }.start();
                            new Thread() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = ImageUtils.getBitmap(result.getData().getIDCardHand());
                                    idcardhStr = Base64BitmapUtil.bitmapToBase64(bitmap);
                                }
                            }.start();


                        }
                    }

                } else {
                    Toast.makeText(Auth1Fragment.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures surface only as a toast; the form stays as initView
                // left it.
                Toast.makeText(Auth1Fragment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * One handler for the six bound views; the three image views differ only in the slot number
     * stored in code.
     */
    @OnClick({R.id.back, R.id.xieyi, R.id.ok, R.id.idcard_zheng, R.id.idcard_fan, R.id.head_card})
    public void onClick(View view) {
        switch (view.getId()) {
            //    返回
            case R.id.back:
                finish();
                break;
//    协议
            case R.id.xieyi:
                // Opens the privacy agreement in WebDetailsActivity, passing the title and url
                // extras.
                Intent i = new Intent(Auth1Fragment.this, WebDetailsActivity.class);
                i.putExtra("title", "蛋圈隐私条款");
                i.putExtra("url", Constant.YINSIXIEYI);
                startActivity(i);
                break;
//    提交认证
            case R.id.ok:

                // Submission requires the agreement checkbox; checks then run in order: front,
                // back and hand-held images, then name, then ID number, and the first failure
                // shows one toast and stops.
                if (mCheckYes.isChecked()) {
                    nameStr = mEtName.getText().toString().trim();
                    idcardStr = mIdcardNum.getText().toString().trim();

                    if (idcardzStr == null || "".equals(idcardzStr)) {
                        Toast.makeText(Auth1Fragment.this, "请上传身份证正面", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    if (idcardfStr == null || "".equals(idcardfStr)) {
                        Toast.makeText(Auth1Fragment.this, "请上传身份证反面", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    if (idcardhStr == null || "".equals(idcardhStr)) {
                        Toast.makeText(Auth1Fragment.this, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    if ("".equals(nameStr)) {
                        Toast.makeText(Auth1Fragment.this, "请输入姓名", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // Only emptiness and length are checked: an 18- or 15-character entry passes,
                    // while a 17-character entry is rejected.
                    if ("".equals(idcardStr) || (idcardStr.length() != 15 && idcardStr.length() != 18)) {
                        Toast.makeText(Auth1Fragment.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();

                        return;
                    }
                    // Shows the loading dialog and greys the button with a waiting label; agreet's
                    // observer either closes the screen on success or restores the red button and
                    // label on failure.
                    HelpUtils.loading(Auth1Fragment.this);
                    mOk.setFocusable(false);
                    mOk.setBackgroundResource(R.drawable.gray_btn_bg);
                    mOk.setText("请稍后...");

                    // agreet is called on a new thread, while its subscribe still delivers results
                    // on the main thread through observeOn.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            agreet();
                        }
                    }.start();
                } else {
                    Toast.makeText(Auth1Fragment.this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                }


                break;
//    身份证正面
            case R.id.idcard_zheng:
                // The front slot is set before the picker opens.
                code = 1;
                cheakPermission();
                break;
//    身份证反面
            case R.id.idcard_fan:
                // For the back and hand-held slots, code is set right after cheakPermission; the
                // slot is read only in the crop result, which arrives after the picker, camera and
                // crop activities return, so it holds this value by then.
                cheakPermission();
                code = 2;
                break;
//    手持身份证
            case R.id.head_card:
                cheakPermission();
                code = 3;
                break;
        }
    }

    //  提交认证
    private void agreet() {
        //签名
        String time = HelpUtils.getTime();
        // Builds the request from the current fields; the three image strings are the Base64
        // values validated in onClick.
        PersionAuthModel persionAuthModel = new PersionAuthModel();
        persionAuthModel.setUid(HelpUtils.getId(Auth1Fragment.this));
        persionAuthModel.setIDCardFrontSide(idcardzStr);
        persionAuthModel.setIDCardNegativeSide(idcardfStr);
        persionAuthModel.setIDCardHand(idcardhStr);
        persionAuthModel.setRealName(nameStr);
        persionAuthModel.setIDCardNo(idcardStr);
        // The signature is derived from the same timestamp sent in the body, together with the
        // app-wide nonce.
        persionAuthModel.setSignature(HelpUtils.getSignature(time));
        persionAuthModel.setTimestamp(time);
        persionAuthModel.setNonce(TApplication.RANDOM);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(persionAuthModel);

        // Sent as a raw UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);

        HttpServiceClient.getInstance().RealNameAuthen(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).

                subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // On state 0 the screen closes; otherwise the server message is toasted
                        // and the button is restored so the user can retry.
                        if (result.getState() == 0) {

                            Toast.makeText(Auth1Fragment.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(Auth1Fragment.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            mOk.setFocusable(true);
                            mOk.setBackgroundResource(R.drawable.red_btn_bg);
                            mOk.setText("保存并发布");

                        }
                        // The loading dialog is closed after both branches of onNext and in
                        // onError.
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(Auth1Fragment.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                        mOk.setFocusable(true);
                        mOk.setBackgroundResource(R.drawable.red_btn_bg);
                        mOk.setText("保存并发布");

                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 检查权限
     */
    private void cheakPermission() {
        // Below API 23, permissions are granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only READ_EXTERNAL_STORAGE is checked, but all three permissions are requested
            // together; when a request is made, this call does not open the picker.
            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                selectPhoto();
            }
        } else {
            selectPhoto();
        }
    }


    /**
     * 选择图片获取方式
     */
    private void selectPhoto() {
        // Builds a two-entry bottom sheet; each listener is constructed with the sheet and its own
        // item.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("相册");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍照");
        // The first item, 相册, opens the gallery, and the second, 拍照, opens the camera.
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                pickFromGallery();
            }
        });
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                takeCamera();
            }
        });
        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    /**
     * 拍照获取图片
     */
    private void takeCamera() {
        // The photo file is named by the current millisecond time, so each capture gets a new file
        // rather than overwriting an earlier one.
        File file = new File(mFilepath, System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            // The parent directory is created if absent, since the camera app writes the photo
            // into this path.
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // From API 24 the file is shared through the FileProvider authority with read permission
        // granted; the URI is kept in a field because the camera result Intent is not used to
        // locate the photo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProviderUri = FileProvider.getUriForFile(this, "information.car.com.carinformation.FileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        }
        try {
            // ActivityNotFoundException means no installed app handles the capture action, so a
            // toast is shown instead.
            startActivityForResult(intent, RESULT_CODE_1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "摄像头未准备好！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册获取图片
     */
    private void pickFromGallery() {
        // ACTION_PICK on external images returns the chosen item's content URI as the result data.
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_CODE_2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving code and the image fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera result: crops the file written through the URI chosen in takeCamera,
                // selected by the same API check.
                case RESULT_CODE_1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(mProviderUri);
                    } else {
                        cropRawPhoto(mUri);
                    }
                    break;
                case RESULT_CODE_2:
                    // Gallery result: crops the URI returned by the picker.
                    cropRawPhoto(data.getData());
                    break;
                // Crop result: uCrop's output URI is decoded once into headBitmap, shown via Glide
                // in the view for the current slot, and encoded to Base64 on a new thread into
                // that slot's field.
                case UCrop.REQUEST_CROP: {
                    final Uri resultUri = UCrop.getOutput(data);
                    headBitmap = ImageUtils.getBitmapFromUri(resultUri, this);
                    // code 1, 2 or 3 selects front, back or hand-held; any other value, such as
                    // the initial -1, only decodes the bitmap.
                    if (1 == code) {
                        Glide.with(this).load(resultUri).into(mIdcardZheng);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                idcardzStr = Base64BitmapUtil.bitmapToBase64(headBitmap);
                            }
                        }.start();

                    } else if (2 == code) {
                        Glide.with(this).load(resultUri).into(mIdcardFan);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                idcardfStr = Base64BitmapUtil.bitmapToBase64(headBitmap);
                            }
                        }.start();

                    } else if (3 == code) {
                        Glide.with(this).load(resultUri).into(mHeadCard);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                idcardhStr = Base64BitmapUtil.bitmapToBase64(headBitmap);
                            }
                        }.start();
                    }

                    break;
                }

            }
        }

    }

    /**
     * 图片裁剪
     */
    private void cropRawPhoto(Uri sourceUri) {
        UCrop.Options options = new UCrop.Options();
        // The three arguments set the allowed gestures for uCrop's three tabs in turn.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.red));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.red));
        // Free-style cropping lets the user resize the crop frame to any ratio.
        options.setFreeStyleCropEnabled(true);
        Log.e("AddCargoActivity", mFilepath);
        // The cropped image goes to a new time-named file in mFilepath; uCrop reports back with
        // UCrop.REQUEST_CROP, which onActivityResult handles.
        UCrop.of(sourceUri, Uri.fromFile(new File(mFilepath, System.currentTimeMillis() + ".jpg")))
                .withOptions(options)
                .start(Auth1Fragment.this);
    }
}
