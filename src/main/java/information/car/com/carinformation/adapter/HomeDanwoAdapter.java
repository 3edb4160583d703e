/*
 * Shows group cards in a RecyclerView: an icon loaded through Universal Image Loader, the group
 * name and the member count. Rows have no click handling. The list passed in is read directly, so
 * changes to it only appear after the caller notifies the adapter.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.HomeRecommendResult;

/**
 * 组团：群头像、群名、人数
 */
public class HomeDanwoAdapter extends RecyclerView.Adapter<HomeDanwoAdapter.MyViewHolder> {
    private final Context context;
    private final List<HomeRecommendResult.DataBean> list;
    /**
     * The no_pic drawable stands in while the icon loads, when the URL is empty and when loading
     * fails, so a recycled row never keeps the previous group's icon.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic)
            .showImageOnFail(R.drawable.no_pic)
            .build();

    public HomeDanwoAdapter(Context context, List<HomeRecommendResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_danwo, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HomeRecommendResult.DataBean bean = list.get(position);
        // displayImage runs on every bind; Universal Image Loader swaps in the loading drawable
        // first and then the new icon.
        ImageLoader.getInstance().displayImage(bean.getGroupIconUrl(), holder.icon, options);
        holder.name.setText(bean.getGroupName());
        // The count is followed by the 人 suffix; for example, 12 becomes "12人".
        holder.count.setText(bean.getGroupMemberCount() + "人");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView count;

        MyViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
