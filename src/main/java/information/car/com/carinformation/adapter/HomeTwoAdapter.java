/*
 * Shows the home page's second-level menu using the same cell layout, holder and icon options as
 * HomeMenuAdapter, filled from Model3Bean items. Clicks pass the position stored in the cell's tag
 * to an OnItemClickListener, if one is set.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.HomeResult;

/**
 * 首页二级菜单：格子与一级菜单相同
 */
public class HomeTwoAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<HomeResult.DataBean.Model3Bean> listData;
    private OnItemClickListener mOnItemClickListener = null;

    public HomeTwoAdapter(Context context, List<HomeResult.DataBean.Model3Bean> listData) {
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
            // The tag holds the position set in onBindViewHolder; without a listener the click is
            // dropped.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public HomeMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same item_home_menu layout as the first-level menu, so
        // HomeMenuAdapter.MyViewHolder's ButterKnife bindings apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_menu, parent, false);
        view.setOnClickListener(this);
        return new HomeMenuAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeMenuAdapter.MyViewHolder holder, int position) {
        // Reuses HomeMenuAdapter.ICON, so loading, empty and failed icons show the same no_pic
        // placeholder.
        ImageLoader.getInstance().displayImage(listData.get(position).getResourceIco(), holder.img, HomeMenuAdapter.ICON);
        holder.name.setText(listData.get(position).getResourceTypeName());
        // Refreshed on every bind so recycled cells report their own position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
