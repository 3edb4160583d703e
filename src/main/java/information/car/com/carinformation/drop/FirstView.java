package information.car.com.carinformation.drop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 品牌筛选；其它筛选面板同样是一列选项，点中时回调面板编号与选项文字
 */
public class FirstView {
    private final Context context;
    private final int code;
    private final String[] labels;
    private MyItemClickListener listener;

    public FirstView(Context context) {
        this(context, 1, new String[]{"奥迪", "宝马"});
    }

    FirstView(Context context, int code, String[] labels) {
        this.context = context;
        this.code = code;
        this.labels = labels;
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public View firstView() {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(view, code, labels[position]);
            }
        });
        return listView;
    }
}
