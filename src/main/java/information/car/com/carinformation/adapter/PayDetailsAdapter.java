/*
 * Lists recharge records in a RecyclerView: name, time and amount for each row, read straight from
 * PayDetailsResult items. Rows have no click handling, and the list is used as given, without
 * copying.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import information.car.com.carinformation.R;
import information.car.com.carinformation.model.PayDetailsResult;

/**
 * 充值记录
 */
public class PayDetailsAdapter extends RecyclerView.Adapter<PayDetailsAdapter.MyViewHolder> {
    private final Context context;
    private final List<PayDetailsResult.DataBean> list;

    public PayDetailsAdapter(Context context, List<PayDetailsResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_details, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PayDetailsResult.DataBean bean = list.get(position);
        holder.name.setText(bean.getRechargeName());
        holder.time.setText(bean.getCreateTime());
        // The amount gets a leading plus sign; for example, "50" shows as "+50".
        holder.price.setText("+" + bean.getRechargePrice());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView price;

        MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and kept in fields, so binding does not
            // search the layout again.
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
