/*
 * Shows channel entries in a RecyclerView using the news row layout, with the view holder and
 * binder borrowed from SystemAdapter. The adapter is itself the click listener of every row. Each
 * bind stores the row's position as the view's tag. A click hands that tag to the
 * OnItemClickListener, and clicks do nothing until setOnItemClickListener has been called.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.ChannelResult;

/**
 * 渠道对接列表，行与资讯列表相同
 */
public class ChannelAdapter extends RecyclerView.Adapter<SystemAdapter.MyViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<ChannelResult.DataBean> listData;
    private OnItemClickListener mOnItemClickListener = null;

    public ChannelAdapter(Context context, List<ChannelResult.DataBean> listData) {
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
            // The tag is the Integer set in onBindViewHolder and is unboxed by the cast, so it
            // always reflects the latest bind of this view.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public SystemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system, parent, false);
        // One listener, this adapter, serves every row; which row was clicked comes only from the
        // view's tag.
        view.setOnClickListener(this);
        return new SystemAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemAdapter.MyViewHolder holder, int position) {
        ChannelResult.DataBean bean = listData.get(position);
        // The channel item's third source name fills the type slot. No picture is loaded, so the
        // image view keeps what the item_system layout gives it.
        SystemAdapter.bind(holder, bean.getTitle(), bean.getSourceName3(), bean.getCreateTime(), bean.getIsTop(), bean.getMtype());
        // The tag is reset on each bind, so a recycled row reports its new position rather than
        // the one it had before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
