/*
 * Shows the home page's recommended items in the news row layout, using SystemAdapter's holder and
 * bind helper. It also loads the first picture of each item, if there is one. Clicks pass the
 * tagged position to the OnItemClickListener once one is set.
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
 * 首页推荐信息，行与资讯列表相同
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter<SystemAdapter.MyViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<HomeResult.DataBean.Model6Bean> listData;
    private OnItemClickListener mOnItemClickListener = null;

    public HomeRecommendAdapter(Context context, List<HomeResult.DataBean.Model6Bean> listData) {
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
    public SystemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system, parent, false);
        // This adapter is the click listener for every row; the position comes from the tag.
        view.setOnClickListener(this);
        return new SystemAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemAdapter.MyViewHolder holder, int position) {
        HomeResult.DataBean.Model6Bean bean = listData.get(position);
        // null is passed for the top flag, so "1".equals(null) is false and the top marker is
        // always hidden. The source name is the title and the second type name is the category.
        SystemAdapter.bind(holder, bean.getSourceName(), bean.getSourceTypeName2(), bean.getCreateTime(), null, bean.getMtype());
        // The image is cleared first so that a recycled row without pictures does not show the
        // previous item's picture.
        holder.img.setImageDrawable(null);
        if (bean.getPictures() != null && !bean.getPictures().isEmpty()) {
            // Only the first picture is shown; an empty or null list leaves the image cleared.
            ImageLoader.getInstance().displayImage(bean.getPictures().get(0).getImgUrl(), holder.img);
        }
        // The tag is reset on every bind to the current position, which onClick reads.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
