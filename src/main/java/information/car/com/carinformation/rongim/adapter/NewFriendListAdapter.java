/*
 * Shows friend relationships, one row each with portrait, name, message and a state button.
 * Callers fill it with removeAll and addData and then notify the list themselves, since neither
 * method calls notifyDataSetChanged. Button taps go to the registered OnItemButtonClick with the
 * row's position and state.
 */
package information.car.com.carinformation.rongim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import information.car.com.carinformation.R;
import information.car.com.carinformation.rongim.server.response.UserRelationshipResponse;

/**
 * 新的朋友列表：收到的请求可同意（11），发出的等待验证（10），已是好友（20）
 */
public class NewFriendListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserRelationshipResponse.DataBean> list = new ArrayList<>();
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemButtonClick onItemButtonClick;

    public NewFriendListAdapter(Context context) {
        this.context = context;
    }

    public void removeAll() {
        list.clear();
    }

    public void addData(List<UserRelationshipResponse.DataBean> data) {
        list.addAll(data);
    }

    public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
        this.onItemButtonClick = onItemButtonClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and a reused view keeps what it showed before until overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_friend, parent, false);
        }
        final UserRelationshipResponse.DataBean bean = list.get(position);
        ImageView portrait = (ImageView) convertView.findViewById(R.id.portrait);
        // When the icon is empty nothing is loaded, and a recycled row keeps the image it already
        // had.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            ImageLoader.getInstance().displayImage(bean.getIcon(), portrait);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.message)).setText(bean.getMessage());
        Button state = (Button) convertView.findViewById(R.id.state);
        // Only state 11, a received request, leaves the button clickable; 10 reads as waiting and
        // any other state as added.
        state.setEnabled(bean.getState() == 11);
        state.setText(bean.getState() == 11 ? "同意" : bean.getState() == 10 ? "等待验证" : "已添加");
        // A new listener is set on every bind, so it captures this row's position and bean rather
        // than those the recycled view showed before.
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemButtonClick != null) {
                    onItemButtonClick.onButtonClick(position, v, bean.getState());
                }
            }
        });
        return convertView;
    }

    public interface OnItemButtonClick {
        /**
         * Receives the row position, the tapped button and the bean's state; the adapter ignores
         * the returned boolean.
         */
        boolean onButtonClick(int position, View view, int status);
    }
}
