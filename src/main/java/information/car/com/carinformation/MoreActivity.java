/*
 * Loads the full category list once in onCreate via HttpServiceClient.getMore and shows each
 * entry's resource type name in a plain ListView. listData keeps the server beans in the same
 * order as the names given to the ArrayAdapter. A tapped position therefore maps back to its bean,
 * and that bean's ID is passed to HomeActivity.openMenu. A non-zero state leaves the list without
 * an adapter and shows nothing. A failed request shows the error text.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.MoreResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 全部分类：点选后与首页菜单一样打开该分类
 */
public class MoreActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * Starts empty and is replaced as a whole by the server list. Until that happens no adapter is
     * set, so no row can be tapped.
     */
    List<MoreResult.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ButterKnife.bind(this);
        mTitle.setText("全部分类");
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listData directly. This holds because the names were built
                // from listData in the same order and nothing reorders either list.
                HomeActivity.openMenu(MoreActivity.this, listData.get(position).getID());
            }
        });
        // The signature and the timestamp both come from this one time string, taken just before
        // the request.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().getMore(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MoreResult>() {
                    @Override
                    public void onNext(MoreResult result) {
                        if (result.getState() == 0) {
                            // The server list is assigned directly, so the click handler and the
                            // names shown come from the same response.
                            listData = result.getData();
                            List<String> names = new ArrayList<>();
                            for (MoreResult.DataBean bean : listData) {
                                names.add(bean.getResourceTypeName());
                            }
                            mListview.setAdapter(new ArrayAdapter<>(MoreActivity.this, android.R.layout.simple_list_item_1, names));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MoreActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
