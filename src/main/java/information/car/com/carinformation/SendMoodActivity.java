/*
 * Composes a post made of text, up to nine pictures, an optional place and an optional phone
 * model, and sends it as one JSON body. Picked pictures appear in a three-column grid whose last
 * cell opens the picker, and each picture is converted to Base64 as soon as it is picked. imgLists
 * and base64ListData stay index-aligned, so a delete removes the same picture from both. The place
 * and phone labels are public and reachable through the static getInstence, and send reads
 * whatever text they hold. After a successful post, the friend feed (if it has an instance) is
 * reloaded from page 1 and this page closes.
 */
package information.car.com.carinformation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.SendFriendMood;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.Base64BitmapUtil;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.ImageUtils;
import information.car.com.carinformation.view.SquareImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发表心情：文字、图片、地点和手机标识
 */
public class SendMoodActivity extends AppCompatActivity {

    /**
     * Request code that links the picker launched in choose to the result handled in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 203;
    /**
     * Picture cap; both the picker limit in choose and the grid's item count derive from it.
     */
    private static final int MAX_IMG = 9;
    /**
     * Set in onCreate so other classes can reach this page's public label fields.
     */
    public static SendMoodActivity getInstence = null;

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.btn_send)
    TextView mBtnSend;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.img_listview)
    RecyclerView mImgListview;
    @BindView(R.id.tv_location)
    public TextView mTvLocation;
    @BindView(R.id.tv_phone)
    public TextView mTvPhone;

    /**
     * Picked image URIs shown in the grid, in the same order as base64ListData.
     */
    List<Uri> imgLists = new ArrayList<>();
    /**
     * Base64 text for each picked image, index-matched with imgLists; these strings are what send
     * uploads.
     */
    List<String> base64ListData = new ArrayList<>();
    ImgAdapter imgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mood);
        ButterKnife.bind(this);
        getInstence = this;
        // Three columns; the add cell follows the last picture.
        mImgListview.setLayoutManager(new GridLayoutManager(this, 3));
        imgAdapter = new ImgAdapter();
        mImgListview.setAdapter(imgAdapter);
    }

    /**
     * 选图片：先要权限，再打开相册
     */
    private void choose() {
        // The picker opens only after both camera and storage permissions are granted. A refusal
        // shows a toast and nothing is picked.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        Matisse.from(SendMoodActivity.this)
                                .choose(MimeType.allOf())
                                .countable(true)
                                .maxSelectable(MAX_IMG - imgLists.size())
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new PicassoEngine())
                                .forResult(REQUEST_CODE_CHOOSE);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        Toast.makeText(SendMoodActivity.this, "没有权限无法上传", Toast.LENGTH_LONG).show();
                    }
                })
                .start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave both lists untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            for (Uri uri : Matisse.obtainResult(data)) {
                imgLists.add(uri);
                // Encoding happens here on the main thread, once per picture, so send only copies
                // the prepared strings.
                base64ListData.add(Base64BitmapUtil.bitmapToBase64(ImageUtils.getBitmapFromUri(uri, this)));
            }
            imgAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.back, R.id.btn_send, R.id.btn_location, R.id.btn_phone})
    public void onClick(View v) {
        // One intent serves both the place and phone buttons; the back and send cases ignore it.
        Intent intent = new Intent(this, SendMoodSelectGoneActivity.class);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_location:
                // Place selection starts from the current home city, and state 0 tells the next
                // page it is editing the place field.
                intent.putExtra("content", TApplication.ALLCITY);
                intent.putExtra("state", 0);
                startActivity(intent);
                break;
            case R.id.btn_phone:
                // Phone selection starts from the device model, and state 1 marks the phone field.
                intent.putExtra("content", Build.MODEL);
                intent.putExtra("state", 1);
                startActivity(intent);
                break;
            case R.id.btn_send:
                String text = mEtContent.getText().toString().trim();
                // Sending needs either text or at least one picture, so a post of pictures alone
                // goes out with empty text.
                if ("".equals(text) && base64ListData.size() == 0) {
                    Toast.makeText(this, "请输入要发表的内容", Toast.LENGTH_SHORT).show();
                } else {
                    send(text);
                }
                break;
        }
    }

    private void send(String text) {
        // The loading indicator is closed again in both onNext and onError.
        HelpUtils.loading(this);
        String time = HelpUtils.getTime();
        SendFriendMood mood = new SendFriendMood();
        mood.setCreateId(HelpUtils.getId(this));
        try {
            // The text is URL-encoded as UTF-8. Every Java platform supports UTF-8, so the catch
            // is not expected to run; if it did, content would stay unset.
            mood.setContent(URLEncoder.encode(text, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 提示文字不发送
        String city = mTvLocation.getText().toString();
        mood.setCity("添加地点".equals(city) ? "" : city);
        String phone = mTvPhone.getText().toString();
        mood.setPhoneType("添加手机标识".equals(phone) ? "" : phone);
        List<SendFriendMood.PictureLibraryModelListBean> pictures = new ArrayList<>();
        for (String base64 : base64ListData) {
            SendFriendMood.PictureLibraryModelListBean picture = new SendFriendMood.PictureLibraryModelListBean();
            picture.setImgUrl(base64);
            pictures.add(picture);
        }
        mood.setPictureLibraryModelList(pictures);
        mood.setSignature(HelpUtils.getSignature(time));
        mood.setTimestamp(time);
        mood.setNonce(TApplication.RANDOM);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(mood));
        HttpServiceClient.getInstance().AddFriends(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        HelpUtils.closeLoading();
                        if (result.getState() == 0) {
                            Toast.makeText(SendMoodActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                            // If the friend feed has an instance, it restarts at page 1 with its
                            // current filter so the new post appears.
                            if (FriendActivity.getInstence != null) {
                                FriendActivity.getInstence.pageIndex = 1;
                                FriendActivity.getInstence.initData(FriendActivity.getInstence.clickState);
                            }
                            finish();
                        } else {
                            // On failure the page stays open with everything entered, so the user
                            // can send again.
                            Toast.makeText(SendMoodActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HelpUtils.closeLoading();
                        Toast.makeText(SendMoodActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 已选图片，最后一格是添加按钮
     */
    class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(SendMoodActivity.this).inflate(R.layout.item_img, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder myHolder, final int position) {
            // Cells below imgLists.size() show a picked picture with its delete mark; the one cell
            // past them is the add button.
            if (position < imgLists.size()) {
                Glide.with(SendMoodActivity.this).load(imgLists.get(position)).into(myHolder.img);
                myHolder.delete.setVisibility(View.VISIBLE);
                myHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes from both lists at the bound position to keep them aligned, then
                        // rebinds every cell so the positions captured by listeners are renewed.
                        imgLists.remove(position);
                        base64ListData.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // Clears any add-button listener left on a recycled holder, so tapping a picture
                // does nothing.
                myHolder.img.setOnClickListener(null);
            } else {
                Glide.with(SendMoodActivity.this).load(R.drawable.send_mood).into(myHolder.img);
                // The add cell hides the delete mark, since it has no picture to remove.
                myHolder.delete.setVisibility(View.GONE);
                myHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        choose();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 pictures give 4 cells, the last being the add button; at 9 pictures there
            // are 9 cells and no add button.
            return imgLists.size() < MAX_IMG ? imgLists.size() + 1 : MAX_IMG;
        }

        /**
         * Holder for one grid cell; ButterKnife binds the square image and the delete mark from
         * item_img.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img)
            SquareImageView img;
            @BindView(R.id.delete)
            TextView delete;

            MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
