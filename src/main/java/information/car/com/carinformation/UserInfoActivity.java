/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, sex, birthday and
 * signature text, each starting from values that initData reads through HelpUtils. Every edit
 * updates the on-screen text at once and then calls change, which posts one JSON UserinfoModel to
 * HttpServiceClient.UpdateUser with only the edited field filled, and reports the server's answer
 * in a toast. The avatar takes the longest path: cheakPermission, then a bottom menu offering
 * gallery or camera, then onActivityResult hands the picked or captured image to uCrop for a
 * square crop, and the crop result is shown, Base64-encoded and sent. The camera path depends on
 * takeCamera storing the output Uri in mProviderUri or mUri before the camera returns, because the
 * result intent is not read in that case.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.UserinfoModel;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.Base64BitmapUtil;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.utils.SDCardUtils;
import information.car.com.carinformation.utils.StringUtil;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.CustomDatePicker;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;
import information.car.com.carinformation.view.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.userspace_head_image)
    RoundImageView mHeadImage;
    @BindView(R.id.tv_user_info_name)
    TextView mTvUserInfoName;
    @BindView(R.id.tv_user_info_phone)
    TextView mTvUserInfoPhone;
    @BindView(R.id.tv_user_info_sex)
    TextView mTvUserInfoSex;
    @BindView(R.id.tv_user_info_birthday)
    TextView mTvUserInfoBirthday;
    @BindView(R.id.tv_user_info_note)
    TextView mTvUserInfoNote;
    @BindView(R.id.lin_uNote)
    LinearLayout mLinUNote;
    @BindView(R.id.lin_UBirthday)
    LinearLayout mLinUBirthday;
    @BindView(R.id.lin_paiz)
    LinearLayout mLinPaiz;
    @BindView(R.id.lin_usex)
    LinearLayout mLinUsex;
    @BindView(R.id.lin_uNickName)
    LinearLayout mLinUNickName;

    /**
     * Each bottom sheet is created anew every time its editor opens (bsd1 for the nickname, bsd2
     * for the signature) and is kept in a field so its button listeners can dismiss it.
     */
    BottomSheetDialog bsd1 = null;
    BottomSheetDialog bsd2 = null;
    //调用相机的请求码
    public static final int RESULT_CODE_1 = 0X0000c9;
    //相册请求码
    public static final int RESULT_CODE_2 = 0X0000ca;
    public static final int REQUEST_CODE_CHOOSE = 0X0000cb;
    public static final int REQUEST_CODE_CARGODETAILS = 0X0000cc;
    private CustomDatePicker customDatePicker;
    /**
     * mUri holds the camera output file Uri below API 24 and mProviderUri holds the FileProvider
     * Uri from 24 up; onActivityResult picks between them with the same version test, so both
     * places must change together.
     */
    private Uri mUri;
    private Uri mProviderUri;
    private File mCurrentPhotoFile;
    /**
     * Camera shots and crop outputs are written as timestamped .jpg files directly under this
     * directory, which comes from SDCardUtils.
     */
    private String mFilepath = SDCardUtils.getSDCardPath();

    String headStr;
    String nameStr;
    String phone;
    String sexStr;
    /**
     * Server code for sex: "0" for 男 and "1" for anything else.
     */
    String sexStrState;
    String noteStr;
    String uid;
    Bitmap headBitmap;
    /**
     * Set from the crop result Uri; it keeps its previous value if that Uri cannot be parsed as a
     * java.net.URI.
     */
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.userinfobg));
        ButterKnife.bind(this);
        // The picker is built here so it is ready before any click can reach selectBirthday.
        initDatePicker();
        initData();
    }


    private void initData() {
        // These fields hold the values read at start-up; uid is what change sends to identify the
        // user, so every update depends on this running in onCreate first.
        headStr = HelpUtils.getHeader(this);
        nameStr = HelpUtils.getNickName(this);
        phone = HelpUtils.getUserName(this);
        sexStr = HelpUtils.getSex(this);
        // Any stored sex other than exactly "男", including an empty value, maps to "1"; for
        // example "女" gives "1".
        if ("男".equals(HelpUtils.getSex(this))) {
            sexStrState = "0";
        } else {
            sexStrState = "1";
        }
        noteStr = HelpUtils.getNote(this);
        uid = HelpUtils.getId(this);
        // The stored avatar is loaded with Universal Image Loader, while a freshly cropped avatar
        // is shown with Glide in onActivityResult.
        ImageLoader.getInstance().displayImage(headStr, mHeadImage);
        mTvUserInfoName.setText(nameStr);
        mTvUserInfoPhone.setText(phone);
        mTvUserInfoSex.setText(sexStr);
        mTvUserInfoNote.setText(noteStr);
        // The birthday is read from the "userinfo" store under the key "age", the same key
        // SettingActivity clears on logout.
        mTvUserInfoBirthday.setText(HelpUtils.getValue("userinfo", "age", this));
    }

    @OnClick({R.id.back, R.id.lin_paiz, R.id.lin_uNickName, R.id.lin_usex, R.id.lin_UBirthday, R.id.lin_uNote})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_paiz:
                //改头像
                cheakPermission();
                break;
            case R.id.lin_uNickName:
                //改昵称
                changeNick();
                break;
            case R.id.lin_usex:
                //改性别
                selectSex();
                break;
            case R.id.lin_UBirthday:
                //改生日
                selectBirthday();
                break;
            case R.id.lin_uNote:
                //改签名
                changeNote();
                break;
            default:
                break;
        }
    }

    private void changeNote() {
        bsd2 = new BottomSheetDialog(this);
        View faMoreView = View.inflate(this, R.layout.user_info_u_note, null);
        DisplayMetrics dmF1 = this.getResources().getDisplayMetrics();
        int heightF1 = dmF1.heightPixels;
        heightF1 = heightF1 / 3;
        // The sheet height works out to two ninths of the screen: for a 1920-pixel screen, 1920 /
        // 3 = 640, then 640 / 3 * 2 = 426 with integer division.
        LinearLayout.LayoutParams paramsF1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, heightF1 / 3 * 2);
        faMoreView.setLayoutParams(paramsF1);
        bsd2.setContentView(faMoreView);
        bsd2.setCancelable(true);
        bsd2.setCanceledOnTouchOutside(true);
        final EditText etNickName = (EditText) faMoreView.findViewById(R.id.ed_nickName);
        // The field is prefilled from noteStr, which the confirm button updates, so reopening the
        // sheet shows the last text sent.
        etNickName.setText(noteStr);
        TextView diss = (TextView) faMoreView.findViewById(R.id.iv_fa_dismiss);
        TextView tvBtnOk = (TextView) faMoreView.findViewById(R.id.tv_ok);
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsd2.dismiss();
            }
        });

        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is accepted here and sent as an empty signature, unlike the nickname
                // editor, which rejects blank input.
                String name = etNickName.getText().toString().trim();
                mTvUserInfoNote.setText(name);
                noteStr = name;
                bsd2.dismiss();
                // The sheet closes before the request starts; the result arrives later as a toast
                // from change.
                change("", "", "", name);
            }
        });
        bsd2.show();
    }

    private void changeNick() {
        bsd1 = new BottomSheetDialog(this);
        View faMoreView = View.inflate(this, R.layout.user_info_u_nickname, null);
        DisplayMetrics dmF1 = this.getResources().getDisplayMetrics();
        int heightF1 = dmF1.heightPixels;
        heightF1 = heightF1 / 3;
        LinearLayout.LayoutParams paramsF1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, heightF1 / 3 * 2);
        faMoreView.setLayoutParams(paramsF1);
        bsd1.setContentView(faMoreView);
        bsd1.setCancelable(true);
        bsd1.setCanceledOnTouchOutside(true);
        final EditText etNickName = (EditText) faMoreView.findViewById(R.id.ed_nickName);
        // The prefill comes from HelpUtils.getNickName rather than from nameStr, which this editor
        // never updates.
        etNickName.setText(HelpUtils.getNickName(this));
        TextView diss = (TextView) faMoreView.findViewById(R.id.iv_fa_dismiss);
        TextView tvBtnOk = (TextView) faMoreView.findViewById(R.id.tv_ok);
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsd1.dismiss();
            }
        });

        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast and keeps the sheet open; otherwise
                // the trimmed name is displayed, sent and the sheet closed.
                if (StringUtil.isEmpty(etNickName.getText().toString().trim())) {
                    Toast.makeText(UserInfoActivity.this, "昵称不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    String name = etNickName.getText().toString().trim();
                    mTvUserInfoName.setText(name);
                    change("", name, "", "");
                    bsd1.dismiss();
                }
            }
        });
        bsd1.show();
    }

    private void selectBirthday() {
        // With no birthday shown, the picker opens at 2000-01-01; otherwise it opens at the
        // displayed text.
        if (StringUtil.isEmpty(mTvUserInfoBirthday.getText().toString())) {
            customDatePicker.show("2000-01-01");
        } else {
            customDatePicker.show(mTvUserInfoBirthday.getText().toString());
        }
    }


    private void selectSex() {
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        // Choosing an entry updates the label and sends "0" for 男 or "1" for 女, matching the
        // mapping in initData; only the first entry is given the COMMON style.
        List<MenuItem> menuItemList = new ArrayList<>();

        final MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("男");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);

        final MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("女");

        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,
                menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                mTvUserInfoSex.setText("男");
                change("", "", "0", "");
            }
        });

        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment,
                menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                mTvUserInfoSex.setText("女");
                change("", "", "1", "");
            }
        });

        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);

        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

    private void cheakPermission() {
        // Below API 23, permissions are granted at install time, so the photo menu opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            // The camera and storage permissions are requested together while either is missing.
            // When the request is made, the photo menu does not open in this pass, so the user
            // has to tap again after granting.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                selectPhoto();
            }
        } else {
            selectPhoto();
        }
    }

    private void selectPhoto() {
        final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();

        List<MenuItem> menuItemList = new ArrayList<>();

        final MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("相册");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);

        final MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("拍照");

        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                // The "相册" item opens the gallery through pickFromGallery() and "拍照" opens the
                // camera through takeCamera().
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

    private void takeCamera() {
        Intent intent = null;
        try {
            // 指定拍照后存放地址
            File file = new File(mFilepath, System.currentTimeMillis() + ".jpg");
            // Parent directories are created so the camera app has a place to write the photo.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                mProviderUri = FileProvider.getUriForFile(this,
                        "information.car.com.carinformation.FileProvider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                mUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            }
        } catch (Exception e) {
            // A failure here is only logged, and the code still goes on to try starting the
            // intent.
            Log.e("UserInfoActivity", e.getMessage());
            e.printStackTrace();
        }
        try {
            startActivityForResult(intent, RESULT_CODE_1);
        } catch (ActivityNotFoundException e) {
            //若用户没有相机呢
            Toast.makeText(UserInfoActivity.this, "摄像头未准备好！", Toast.LENGTH_SHORT).show();
        }
    }

    private void pickFromGallery() {
        //跳转系统相册
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's content Uri comes back as data.getData() under RESULT_CODE_2.
        startActivityForResult(i, RESULT_CODE_2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no crop or upload happens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_1:
                    // The same API 24 test as in takeCamera chooses which stored Uri to crop.
                    if (Build.VERSION.SDK_INT >= 24) {
                        cropRawPhoto(mProviderUri);
                    } else {
                        cropRawPhoto(mUri);
                    }
                    break;
                case RESULT_CODE_2:
                    cropRawPhoto(data.getData());
                    break;
                case UCrop.REQUEST_CROP:
                    // uCrop returns the output Uri that cropRawPhoto gave it, a file Uri, which is
                    // why it can be turned into a java.net.URI and then a File.
                    final Uri resultUri = UCrop.getOutput(data);
                    try {
                        file = new File(new URI(resultUri.toString()));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    Glide.with(this).load(resultUri).into(mHeadImage);
                    headBitmap = ImageUtils.getBitmapFromUri(resultUri, this);
                    // The bitmap is compressed at quality 70 and Base64-encoded; the loading
                    // indicator shown next is closed in change's onNext or onError.
                    String imgBase64 = Base64BitmapUtil.bitmapToBase64Qua(headBitmap, 70);
                    Log.e("UserInfoActivity", imgBase64);
                    HelpUtils.loading(UserInfoActivity.this);
                    change(imgBase64, "", "", "");
                    break;

                default:
                    break;
            }

        }
    }

    private void change(String imgBase64, String nameStr, String sexStrState, String noteStr) {
        // Four-field form for callers that do not touch the birthday; age is sent empty.
        change(imgBase64, nameStr, sexStrState, noteStr, "");
    }

    /**
     * Each call sends one field and leaves the rest as empty strings; age carries the chosen
     * birthday.
     */
    private void change(String imgBase64, String nameStr, String sexStrState, String noteStr, String age) {
        // One timestamp feeds both the signature and the timestamp field, so the two agree; the
        // nonce is the shared TApplication.RANDOM value.
        String time = HelpUtils.getTime();
        UserinfoModel userinfoModel = new UserinfoModel();
        userinfoModel.setUid(uid);
        userinfoModel.setStrImg(imgBase64.trim());
        userinfoModel.setUNickName(nameStr);
        userinfoModel.setUSex(sexStrState);
        userinfoModel.setAge(age);
        userinfoModel.setPersonalitySignature(noteStr);
        userinfoModel.setSignature(HelpUtils.getSignature(time));
        userinfoModel.setTimestamp(time);
        userinfoModel.setNonce(TApplication.RANDOM);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String postInfoStr = gson.toJson(userinfoModel);
        Log.e("--", postInfoStr);
        HelpUtils.i("--", postInfoStr);
        RequestBody requestBodyPostInfo = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);

        // The request runs on the io scheduler and results come back on the main thread, where the
        // toasts and closeLoading have to run.
        HttpServiceClient.getInstance().UpdateUser(requestBodyPostInfo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        Log.e("UserInfoActivity", result.toString());
                        // State 0 means success; any other state shows the message the server
                        // returned.
                        if (result.getState() == 0) {
                            Toast.makeText(UserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserInfoActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        HelpUtils.closeLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //裁剪功能
    private void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        // uCrop's gesture values for its three gesture slots.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        //设置标题栏和状态栏颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.red));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.red));
        // 是否能调整裁剪框
        options.setFreeStyleCropEnabled(true);
        // The crop writes to a new timestamped .jpg in mFilepath, and its result comes back to
        // onActivityResult under UCrop.REQUEST_CROP.
        Log.e("AddCargoActivity", mFilepath);
        //调用
        UCrop.of(uri, Uri.fromFile(new File(mFilepath, System.currentTimeMillis() + ".jpg")))
                .withAspectRatio(1, 1)//裁剪宽高比(除以最大公约数)
                .withOptions(options)
                .start(UserInfoActivity.this);

    }

    private void initDatePicker() {
        // The picker's range runs from 1900-01-01 00:00 to the current minute, formatted as
        // yyyy-MM-dd HH:mm to match the picker's own strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // 日期格式为yyyy-MM-dd HH:mm
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Only the date part before the space is kept; for example "1995-08-20 00:00"
                // becomes "1995-08-20", which is shown and sent as age.
                String date = time.split(" ")[0];
                mTvUserInfoBirthday.setText(date);
                change("", "", "", "", date);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false);//不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
