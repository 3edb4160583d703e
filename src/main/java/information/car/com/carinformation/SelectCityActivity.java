/*
 * Shows a city list read from a bundled JSON file, with the hot and nationwide entries pinned at
 * the top and the remaining cities sorted after them. A letter bar jumps to the first sorted city
 * under the touched letter. Tapping a city stores its name in TApplication.ALLCITY and closes the
 * page, so the choice travels only through that static field, not through a result intent. top
 * marks where the sorted part begins, and both the loading code and the letter bar depend on it.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.adapter.ContactAdapter;
import information.car.com.carinformation.model.Contacts;
import information.car.com.carinformation.selectcity.utils.JsonReadUtil;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.view.MyQuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页城市：选中的城市存入TApplication.ALLCITY，各列表按它筛选
 */
public class SelectCityActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    @BindView(R.id.my_quick_index_bar)
    MyQuickIndexBar mMyQuickIndexBar;
    /**
     * Holds the pinned entries first, then the sorted cities; the adapter and click positions
     * index into this same list.
     */
    private ArrayList<Contacts> contactsArrayList = new ArrayList<>();
    /**
     * 列表开头"热门"、"全国"条目的个数，字母索引从它们之后找
     */
    private int top = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        // The title shows the caller's located city, or 全国 when the extra is missing or empty.
        String locCity = getIntent().getStringExtra("locCity");
        mTitle.setText("当前城市：" + (TextUtils.isEmpty(locCity) ? "全国" : locCity));
        mMyQuickIndexBar.setOnTouchIndexListener(new MyQuickIndexBar.onTouchIndexListener() {
            @Override
            public void onTouchIndex(String word) {
                // The search starts at top so that a pinned entry never matches a letter. It stops
                // at the first city whose pinyin begins with the touched letter, and does nothing
                // if none does.
                for (int i = top; i < contactsArrayList.size(); i++) {
                    if (word.equals(contactsArrayList.get(i).getPinYin().charAt(0) + "")) {
                        mListview.setSelection(i);
                        break;
                    }
                }
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions line up with contactsArrayList because the adapter is built from that
                // same list.
                TApplication.ALLCITY = contactsArrayList.get(position).getName();
                finish();
            }
        });
        try {
            // Every City entry needs a key and a name. A missing field or malformed JSON lands in
            // the catch, and the list is then left without an adapter.
            JSONArray cityArrays = new JSONObject(JsonReadUtil.getJsonStr(this, SelectCityOrBrandActivity.CityFileName)).getJSONArray("City");
            ArrayList<Contacts> letters = new ArrayList<>();
            for (int i = 0; i < cityArrays.length(); i++) {
                String key = cityArrays.getJSONObject(i).getString("key");
                Contacts contacts = new Contacts(cityArrays.getJSONObject(i).getString("name"));
                // "热门"、"全国"按文件顺序排在最前，其余按拼音排序
                if ("热门".equals(key) || "全国".equals(key)) {
                    contactsArrayList.add(contacts);
                } else {
                    letters.add(contacts);
                }
            }
            // Example: two pinned entries give top 2, so the sorted cities start at index 2.
            top = contactsArrayList.size();
            Collections.sort(letters);
            contactsArrayList.addAll(letters);
            mListview.setAdapter(new ContactAdapter(this, contactsArrayList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
