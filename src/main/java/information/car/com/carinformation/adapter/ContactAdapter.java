/*
 * Lists cities or brands for an index picker, building each row in code rather than from a layout.
 * A row is a grey letter header above a white name line. The header is shown only when an entry's
 * first pinyin letter differs from the previous entry's, so the list is expected to arrive sorted
 * by pinyin. If it is not sorted, the same letter can head several separate groups.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import information.car.com.carinformation.model.Contacts;
import information.car.com.carinformation.utils.DensityUtil;

/**
 * 城市或品牌索引列表，首字母变化时显示字母标题
 */
public class ContactAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Contacts> list;

    public ContactAdapter(Context context, ArrayList<Contacts> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are built once per row object and kept through the ViewHolder tag, so scrolling
        // reuses them instead of building new ones.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The 12 dp padding is converted to pixels. The header gets a third of it vertically;
            // for example, 36 px gives 12 px top and bottom.
            int padding = DensityUtil.dip2px(context, 12);
            holder = new ViewHolder();
            holder.letter = new TextView(context);
            holder.letter.setBackgroundColor(0xFFEEEEEE);
            holder.letter.setTextColor(0xFF666666);
            holder.letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.letter.setPadding(padding, padding / 3, padding, padding / 3);
            holder.name = new TextView(context);
            holder.name.setBackgroundColor(Color.WHITE);
            holder.name.setTextColor(0xFF333333);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.name.setPadding(padding, padding, padding, padding);
            layout.addView(holder.letter, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(holder.name, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The holder is stored as the tag so the else branch can recover both TextViews from a
            // recycled row.
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contacts contacts = list.get(position);
        // Example with Beijing (B), Baoding (B), Chengdu (C): headers show at positions 0 and 2
        // and are hidden at 1.
        String letter = firstLetter(contacts);
        // 与上一条首字母相同时隐藏字母标题
        if (position > 0 && letter.equals(firstLetter(list.get(position - 1)))) {
            holder.letter.setVisibility(View.GONE);
        } else {
            // VISIBLE must be set again because a recycled row may have been GONE for an earlier
            // position.
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter);
        }
        holder.name.setText(contacts.getName());
        return convertView;
    }

    /**
     * Returns the first pinyin character as a string, or "" for a null or empty pinyin. A run of
     * such entries therefore shares one header with empty text.
     */
    private static String firstLetter(Contacts contacts) {
        String pinYin = contacts.getPinYin();
        return pinYin == null || pinYin.length() == 0 ? "" : pinYin.charAt(0) + "";
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
