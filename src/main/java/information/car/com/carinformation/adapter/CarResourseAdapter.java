/*
 * Binds a list of vehicle source beans to item_car_resource rows in a RecyclerView and forwards
 * row taps to an optional listener. The adapter itself is the click listener for every row view.
 * onBindViewHolder tags each row with its current position, and onClick reads that tag back to
 * report which row was tapped. The list passed in is stored, not copied, so the caller changes it
 * and then notifies the adapter.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.CarVehicleResult;

/**
 * 车源列表
 */
public class CarResourseAdapter extends RecyclerView.Adapter<CarResourseAdapter.MyViewHolder> implements View.OnClickListener {
    private final Context c;
    private final List<CarVehicleResult.DataBean> listData;
    private OnItemClickListener mOnItemClickListener = null;

    public CarResourseAdapter(Context c, List<CarVehicleResult.DataBean> listData) {
        this.c = c;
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
            // The tag is set on every bind, so after recycling it holds the last bound position.
            // With no listener set, the tap is ignored.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.item_car_resource, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CarVehicleResult.DataBean bean = listData.get(position);
        holder.name.setText(bean.getSourceName());
        // The price gets a 万 suffix, and info joins colour, region and validity with " | ".
        holder.price.setText(bean.getGuidePrice() + "万");
        holder.info.setText(bean.getCarColor() + " | " + bean.getSalesTerritory() + " | 有效期至" + bean.getValidityTime());
        holder.time.setText(bean.getCreateTime());
        // Only isTop "1" shows the zhiding badge. mtype "0" hides the mtype label; any other value
        // shows "￥" plus the value, e.g. "50" shows "￥50".
        holder.zhiding.setVisibility("1".equals(bean.getIsTop()) ? View.VISIBLE : View.GONE);
        holder.mtype.setVisibility("0".equals(bean.getMtype()) ? View.GONE : View.VISIBLE);
        holder.mtype.setText("￥" + bean.getMtype());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.info)
        TextView info;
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
