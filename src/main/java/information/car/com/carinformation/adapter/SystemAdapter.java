/*
 * Shows news and business-cooperation items using the item_system row and passes clicked positions
 * to an OnItemClickListener. The static bind helper fills the title, category, time, top marker
 * and price marker. ChannelAdapter and HomeRecommendAdapter use this package-visible helper and
 * MyViewHolder too, so changes to either reach all three lists.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.DataResult;

/**
 * 资讯、商务合作列表
 */
public class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.MyViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<DataResult.DataBean> listData;
    private OnItemClickListener mOnItemClickListener = null;

    public SystemAdapter(Context context, List<DataResult.DataBean> listData) {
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
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system, parent, false);
        // This adapter is every row's click handler; onClick reads the row's position from the
        // tag.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataResult.DataBean bean = listData.get(position);
        bind(holder, bean.getTitle(), bean.getSourceName2(), bean.getCreateTime(), bean.getIsTop(), bean.getMtype());
        // Cleared first so a recycled row whose item has no pictures does not keep the previous
        // image.
        holder.img.setImageDrawable(null);
        if (bean.getPicList() != null && !bean.getPicList().isEmpty()) {
            // Only the first entry of the picture list is displayed.
            ImageLoader.getInstance().displayImage(bean.getPicList().get(0).getPicUrl(), holder.img);
        }
        // The tag is refreshed on every bind, so onClick always gets the current position.
        holder.itemView.setTag(position);
    }

    /**
     * 标题、分类、时间、置顶和付费标记
     */
    static void bind(MyViewHolder holder, String title, String type, String time, String isTop, String mtype) {
        holder.title.setText(title);
        holder.type.setText(type);
        holder.time.setText(time);
        // The top marker shows only for the exact string "1"; null or any other value hides it.
        holder.zhiding.setVisibility("1".equals(isTop) ? View.VISIBLE : View.GONE);
        // Only "0" hides the price marker. Any other value shows it with a yen sign; for example,
        // "5" becomes "￥5".
        holder.mtype.setVisibility("0".equals(mtype) ? View.GONE : View.VISIBLE);
        holder.mtype.setText("￥" + mtype);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound by ButterKnife by id; the fields are package-visible so the adapters in this
         * package can set them.
         */
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.zhiding)
        TextView zhiding;
        @BindView(R.id.mtype)
        TextView mtype;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
