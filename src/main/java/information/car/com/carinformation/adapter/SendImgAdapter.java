/*
 * Manages up to 3 picked images for a publish form. Matisse picks the images and Glide shows them,
 * with an add cell after the images until there are 3. imgList and base64List are public and
 * index-aligned. add appends to both, and the delete button removes the same index from both. The
 * choose cell starts Matisse with REQUEST_CODE_CHOOSE through the fragment when one was given,
 * otherwise through the activity. The host must pass the returned Intent to add.
 */
package information.car.com.carinformation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;

import java.util.ArrayList;
import java.util.List;

import information.car.com.carinformation.R;
import information.car.com.carinformation.utils.Base64BitmapUtil;
import information.car.com.carinformation.utils.ImageUtils;

/**
 * 发布表单的图片：最多3张，末尾是添加格，删除时图片与其base64同时移除，两个列表按下标一一对应
 */
public class SendImgAdapter extends RecyclerView.Adapter<SendImgAdapter.MyViewHolder> {
    /**
     * Request code the host must match in onActivityResult before passing the data to add.
     */
    public static final int REQUEST_CODE_CHOOSE = 203;
    /**
     * Same length and order as base64List: entry i in one belongs to entry i in the other.
     */
    public final List<Uri> imgList = new ArrayList<>();
    public final List<String> base64List = new ArrayList<>();
    private final Activity activity;
    private final Fragment fragment;

    public SendImgAdapter(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public SendImgAdapter(Fragment fragment) {
        // The activity is read once here, so the fragment must already be attached when the
        // adapter is built.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * 选择图片的结果
     */
    public void add(Intent data) {
        // Reads the URIs Matisse returned and encodes each bitmap to base64 at once, on the
        // calling thread, so both lists grow together.
        for (Uri uri : Matisse.obtainResult(data)) {
            imgList.add(uri);
            base64List.add(Base64BitmapUtil.bitmapToBase64(ImageUtils.getBitmapFromUri(uri, activity)));
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Positions below the image count are images; the one after them is the add cell.
        if (position < imgList.size()) {
            Glide.with(activity).load(imgList.get(position)).into(holder.img);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the same index from both lists keeps them aligned.
                    imgList.remove(position);
                    base64List.remove(position);
                    notifyDataSetChanged();
                }
            });
            // Clears a click listener left by this holder's earlier use as the add cell.
            holder.img.setOnClickListener(null);
        } else {
            Glide.with(activity).load(R.drawable.send_mood).into(holder.img);
            holder.delete.setVisibility(View.GONE);
            // The add cell shows the send_mood drawable, hides the delete button and opens the
            // picker.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    (fragment != null ? Matisse.from(fragment) : Matisse.from(activity))
                            .choose(MimeType.allOf())
                            .countable(true)
                            .maxSelectable(3 - imgList.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .imageEngine(new PicassoEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 images give 1 cell (add only), 2 give 3, and 3 give 3 with no add cell.
        return imgList.size() != 3 ? imgList.size() + 1 : 3;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView delete;

        MyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            delete = (TextView) itemView.findViewById(R.id.delete);
        }
    }
}
