/*
 * Runs the company verification screen: on creation it asks the server for any saved verification
 * record and pre-fills the form, and if the local flag is "1" it locks the form. Tapping the
 * license image opens a permission check, then a gallery or camera choice. The chosen or captured
 * image goes through a UCrop crop step. The result returns to onActivityResult, where a background
 * thread stores it as a Base64 string in companyIconStr. Submission validates the text fields and
 * that string, then auth() posts them as JSON. State is shared between background threads and UI
 * callbacks through the plain String and Bitmap fields.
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
import information.car.com.carinformation.model.CompanyAuthResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.CompanyAuth;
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

/*
 * 企业认证界面
 */
public class Auth2Fragment extends SwipeBackActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null until then, so nothing
     * may touch them before that call.
     */
    @BindView(R.id.company_icon)
    ImageView mCompanyIcon;
    @BindView(R.id.et_company_name)
    EditText mEtCompanyName;
    @BindView(R.id.et_company_id)
    EditText mEtCompanyId;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_idcard)
    EditText mEtIdcard;
    @BindView(R.id.ok)
    Button mOk;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.check_yes)
    CheckBox mCheckYes;
    @BindView(R.id.xieyi)
    TextView mXieyi;
    @BindView(R.id.ll_xieyi)
    LinearLayout mLlXieyi;
    private Unbinder unbinder;
    private View view;
    /**
     * The text values come from the server record in initData and are re-read from the fields on
     * submit; companyIconStr is the Base64 license image, and submission refuses to proceed while
     * it is null or empty.
     */
    String companyIconStr, companyNamrStr, companyIdStr, nameStr, idcardStr;
    /**
     * This is the directory for both the camera output file and the crop output file; each gets a
     * name from the current time in milliseconds.
     */
    private String mFilepath = SDCardUtils.getSDCardPath();
    /**
     * Request codes for camera capture (201) and gallery pick (202).
     */
    public static final int RESULT_CODE_1 = 201;
    public static final int RESULT_CODE_2 = 202;
    /**
     * mUri holds the camera target below Android N and mProviderUri holds it from N up;
     * onActivityResult repeats the same version test to choose which one to crop.
     */
    private Uri mUri;
    private Uri mProviderUri;
    /**
     * bitmap holds the license downloaded from the server record, and headBitmap holds the freshly
     * cropped license; either one is encoded into companyIconStr.
     */
    Bitmap bitmap, headBitmap;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_enterprise);
        // Binding has to come before initView and initData, because both of them read or write the
        // bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // There is no else branch, so any other flag value leaves the form editable as the layout
        // defines it; the check only ever locks the form.
        if ("1".equals(HelpUtils.getCompanyAuth(this)))//企业认证中或已企业认证通过
        {
            mOk.setVisibility(View.GONE);
            mLlXieyi.setVisibility(View.GONE);
            mCompanyIcon.setEnabled(false);
            mEtCompanyName.setEnabled(false);
            mEtCompanyId.setEnabled(false);
            mEtName.setEnabled(false);
            mEtIdcard.setEnabled(false);
        }
    }

    private void initData() {
        String time = HelpUtils.getTime();
        // The same timestamp feeds both the signature and the time argument, alongside the shared
        // nonce. The network call runs on the io scheduler and the callbacks run on the main
        // thread, so onNext and onError can update views directly.
        HttpServiceClient.getInstance().CompanyAuthenDetail(HelpUtils.getId(this), HelpUtils.getSignature(time), time, TApplication.RANDOM).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<CompanyAuthResult>() {
            @Override
            public void onNext(final CompanyAuthResult result) {
                // A state of 0 means success; any other state shows a toast that joins the state
                // number and the server message.
                if (result.getState() == 0) {
                    // A non-empty remark2 is taken as the rejection reason. The record is then
                    // shown whatever the local flag is, so a rejected user can edit it and
                    // resubmit without picking the photo again.
                    if (result.getData() != null && !"".equals(result.getData().getRemark2()) && result.getData().getRemark2() != null)//审核拒绝
                    {
                        // The reason text appears only when the local flag is not "1", which keeps
                        // a locked form free of the error line.
                        if (!"1".equals(HelpUtils.getCompanyAuth(Auth2Fragment.this)))//不是已认证或认证中(即未认证或认证失败)
                        {
                            mError.setVisibility(View.VISIBLE);
                            mError.setText("失败原因：" + result.getData().getRemark2());
                        }
                        ImageLoader.getInstance().displayImage(result.getData().getBusinessLicence(), mCompanyIcon);
                        companyNamrStr = result.getData().getCompanyName();
                        companyIdStr = result.getData().getRegistrationNumbe();
                        nameStr = result.getData().getJuridicalPerson();
                        idcardStr = result.getData().getJuridicalPersonIDCardNo();
                        mEtCompanyName.setText(companyNamrStr);
                        mEtCompanyId.setText(companyIdStr);
                        mEtName.setText(nameStr);
                        mEtIdcard.setText(idcardStr);
                        // Downloading and encoding happen off the main thread. companyIconStr
                        // stays as it was until this thread finishes, so an early tap on submit
                        // can still get the upload-license toast.
                        new Thread(){
                            @Override
                            public void run() {
                                bitmap= ImageUtils.getBitmap( result.getData().getBusinessLicence());
                                companyIconStr = Base64BitmapUtil.bitmapToBase64(bitmap);
                            }
                        }.start();
                    } else//第一次认证
                    {
                        mError.setVisibility(View.GONE);
                        // Without a rejection reason, the record fills the form only when the
                        // local flag is "1"; otherwise the form stays empty for a first
                        // submission.
                        if ("1".equals(HelpUtils.getCompanyAuth(Auth2Fragment.this)))//已认证或认证中、有数据显示
                        {
                            ImageLoader.getInstance().displayImage(result.getData().getBusinessLicence(), mCompanyIcon);
                            companyNamrStr = result.getData().getCompanyName();
                            companyIdStr = result.getData().getRegistrationNumbe();
                            nameStr = result.getData().getJuridicalPerson();
                            idcardStr = result.getData().getJuridicalPersonIDCardNo();
                            mEtCompanyName.setText(companyNamrStr);
                            mEtCompanyId.setText(companyIdStr);
                            mEtName.setText(nameStr);
                            mEtIdcard.setText(idcardStr);
                            new Thread(){
                                @Override
                                public void run() {
                                    bitmap= ImageUtils.getBitmap( result.getData().getBusinessLicence());
                                    companyIconStr = Base64BitmapUtil.bitmapToBase64(bitmap);
                                }
                            }.start();
                        }
                    }
                } else {
                    Toast.makeText(Auth2Fragment.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(Auth2Fragment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * One handler serves four views, dispatched on the view id.
     */
    @OnClick({R.id.company_icon, R.id.ok, R.id.back, R.id.xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.company_icon://企业营业执照
                cheakPermission();
                break;
            case R.id.ok://提交
                // The checks run in a fixed order: agreement checkbox, license string,
                // registration number length, company name, person name, then ID card. The first
                // failure shows a single toast and stops; for example, a 16-character registration
                // number gets the registration-number toast.
                if (mCheckYes.isChecked()) {
                    companyNamrStr = mEtCompanyName.getText().toString().trim();
                    companyIdStr = mEtCompanyId.getText().toString().trim();
                    nameStr = mEtName.getText().toString().trim();
                    idcardStr = mEtIdcard.getText().toString().trim();
                    if (companyIconStr != null && !"".equals(companyIconStr)) {
                        if (companyIdStr.length() == 15 || companyIdStr.length() == 18) {

                            if ("".equals(companyNamrStr)) {
                                Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                            } else if ("".equals(companyIdStr)) {
                                Toast.makeText(this, "请输入企业注册号", Toast.LENGTH_SHORT).show();
                            } else if ("".equals(nameStr)) {
                                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                            } else if ("".equals(idcardStr) || !(idcardStr.length() == 15 || idcardStr.length() == 18)) {
                                Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            } else {
                                //开启loading
                                HelpUtils.loading(Auth2Fragment.this);
                                // The button is made unfocusable, grayed and relabelled before the
                                // request starts; auth's failure paths put all three back.
                                mOk.setFocusable(false);
                                mOk.setBackgroundResource(R.drawable.gray_btn_bg);
                                mOk.setText("请稍后...");
                                // auth() only builds the body and subscribes, and the actual
                                // request runs on the io scheduler, so this thread finishes
                                // quickly.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        auth();
                                    }
                                }.start();
                            }
                        } else {
                            Toast.makeText(this, "请输入正确的企业注册号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.xieyi:
                Intent i = new Intent(Auth2Fragment.this, WebDetailsActivity.class);
                i.putExtra("title", "蛋圈隐私条款");
                i.putExtra("url", Constant.YINSIXIEYI);
                startActivity(i);
                break;
        }
    }

    /**
     * Builds a CompanyAuth from the strings captured at submit time plus a fresh timestamp,
     * signature and nonce, serialises it with Gson, and posts it.
     */
    private void auth() {
        String time=HelpUtils.getTime();
        CompanyAuth companyAuth = new CompanyAuth();
        companyAuth.setUid(HelpUtils.getId(this));
        companyAuth.setCompanyName(companyNamrStr);
        companyAuth.setRegistrationNumbe(companyIdStr);
        companyAuth.setJuridicalPerson(nameStr);
        companyAuth.setJuridicalPersonIDCardNo(idcardStr);
        companyAuth.setBusinessLicence(companyIconStr);
        companyAuth.setSignature(HelpUtils.getSignature(time));
        companyAuth.setTimestamp(time);
        companyAuth.setNonce(TApplication.RANDOM);
        GsonBuilder gb = new GsonBuilder();
        gb.disableHtmlEscaping();
        Gson gson = gb.create();
        String postInfoStr = gson.toJson(companyAuth);
        // The JSON string is sent as the request body with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().CompanyAuthen(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
                // On state 0 the screen closes. On any other state the button is restored to red
                // with its original label so the user can try again.
                if (result.getState() == 0) {
                    Toast.makeText(Auth2Fragment.this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Auth2Fragment.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    mOk.setFocusable(true);
                    mOk.setBackgroundResource(R.drawable.red_btn_bg);
                    mOk.setText("保存并发布");
                }
                //隐藏loading
                HelpUtils.closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A transport or parse error restores the button the same way as a rejected
                // result, then hides the loading dialog.
                Toast.makeText(Auth2Fragment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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

    private void cheakPermission() {
        //检测读取文件的权限是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Only READ_EXTERNAL_STORAGE is checked, but storage read, camera and storage
                // write are all requested together with request code 1. This branch does not open
                // the picker itself.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                selectPhoto();
            }
        } else {
            selectPhoto();
        }
    }

    /**
     * Shows a bottom sheet with "相册" (gallery) and "拍照" (camera).
     */
    private void selectPhoto() {
        // Each MenuItemOnClickListener is given the bottom sheet and its own item. Only the
        // gallery item gets an explicit style.
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();

        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("相册");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍照");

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
        // This uses the framework fragment manager from getFragmentManager, not the support one.
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    private void takeCamera() {
        // The photo file is named by the current time in milliseconds, and its directory is
        // created if it is missing.
        File file = new File(mFilepath, System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProviderUri = FileProvider.getUriForFile(this, "information.car.com.carinformation.FileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        }
        // When no app handles the capture intent, ActivityNotFoundException is caught and a toast
        // is shown.
        try {
            startActivityForResult(intent, RESULT_CODE_1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "摄像头未准备好！", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickFromGallery() {
        // The gallery returns the chosen image's URI in the result Intent, which onActivityResult
        // reads with data.getData().
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_CODE_2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; only RESULT_OK moves the flow forward.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A capture intent with EXTRA_OUTPUT writes to the given file instead of returning
                // data, so the URI stored in takeCamera is cropped.
                case RESULT_CODE_1:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(mProviderUri);
                    } else {
                        cropRawPhoto(mUri);
                    }
                    break;
                case RESULT_CODE_2:
                    cropRawPhoto(data.getData());
                    break;
                // UCrop reports back through its own request code, and UCrop.getOutput gives the
                // destination URI passed in cropRawPhoto.
                case UCrop.REQUEST_CROP: // 裁剪完成
                    Uri cropUri = UCrop.getOutput(data);
                    // The cropped file is decoded on the main thread, while Glide loads the same
                    // URI into the preview.
                    headBitmap=ImageUtils.getBitmapFromUri(cropUri, this);
                    Glide.with(this).load(cropUri).into(mCompanyIcon);
                    // companyIconStr is replaced only when this thread finishes, so a submit
                    // tapped right after cropping can send the previous value or none at all.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            companyIconStr =  Base64BitmapUtil.bitmapToBase64(headBitmap);
                        }
                    }.start();
                    break;
            }
        }
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void cropRawPhoto(Uri uri) {
        // These options allow scale and rotate gestures and use red for the UCrop toolbar and
        // status bar. Free-style crop lets the user drag the frame to any aspect ratio.
        UCrop.Options options = new UCrop.Options();

        // 设置UCrop裁剪过程中缩放等操作
        options.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL);

        options.setToolbarColor(ActivityCompat.getColor(this, R.color.red)); // 设置UCropActivity 标题栏的颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.red)); // 设置UCropActivity 状态栏的颜色
        options.setFreeStyleCropEnabled(true);
        // 调用UCrop 的静态方法.开启裁剪 Activity
        UCrop.of(uri, Uri.fromFile(new File(mFilepath, System.currentTimeMillis() + ".jpg"))).
                withOptions(options).start(this);
    }


}
