/*
 * Shows the home page's first-level menu as a grid of icons and names, and passes the clicked
 * position to an OnItemClickListener. The row holder and the ICON image options are
 * package-visible. HomeTwoAdapter reuses them, so changing the item_home_menu layout or these
 * fields affects both menus.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.HomeResult;
import information.car.com.carinformation.view.SquareImageView;

/**
 * 首页一级菜单：图标和名称
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Shared with HomeTwoAdapter. It shows no_pic while loading, for an empty URL and when loading
     * fails.
     */
    static final DisplayImageOptions ICON = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.no_pic)
            .showImageForEmptyUri(R.drawable.no_pic)
            .showImageOnFail(R.drawable.no_pic)
            .build();
    private final Context context;
    private final List<HomeResult.DataBean.Model2Bean> listData;
    private OnItemClickListener mOnItemClickListener = null;

    public HomeMenuAdapter(Context context, List<HomeResult.DataBean.Model2Bean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the position written in onBindViewHolder; a click before any bind would
            // find no tag.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false);
        // This adapter is the single click handler for every cell.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Icon and name come from the same Model2Bean at this position.
        ImageLoader.getInstance().displayImage(listData.get(position).getResourceIco(), holder.img, ICON);
        holder.name.setText(listData.get(position).getResourceTypeName());
        // The tag is refreshed on each bind so recycled cells report their current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * ButterKnife fills these fields by id in the constructor, which is why they cannot be
         * private.
         */
        @BindView(R.id.img)
        SquareImageView img;
        @BindView(R.id.name)
        TextView name;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
