/*
 * Shows the second-level categories under one first-level category and opens an info list for the
 * row tapped. The category type and the header text arrive as intent extras. onCreate sends the
 * type to SecPublic on an IO thread and fills the ListView on the main thread. The fetched beans
 * replace listData, and the row names are built from them in the same order, so a tapped row
 * position indexes straight into listData.
 */
package information.car.com.carinformation;

import android.content.Intent;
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

import information.car.com.carinformation.model.MenuResult;
import information.car.com.carinformation.send.SystemHomeActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 一级分类页（智能团、系统开发、商业培训、服务）：列出二级分类，点选打开该分类的信息列表
 */
public class SystemDoActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * Holds the beans behind the visible rows. Each successful response replaces it wholesale and
     * never appends to it.
     */
    List<MenuResult.DataBean.SecModelListBean> listData = new ArrayList<>();
    String type = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        mTitle.setText(title);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SystemDoActivity.this, SystemHomeActivity.class);
                // Passes a fixed "0" as id and the row's own id as id1. The title gets a trailing
                // dash and the row name goes in child, so a header "系统开发" travels as "系统开发-" next
                // to the child name.
                intent.putExtra("id", "0");
                intent.putExtra("id1", listData.get(position).getId());
                intent.putExtra("type", type);
                intent.putExtra("title", title + "-");
                intent.putExtra("child", listData.get(position).getName());
                startActivity(intent);
            }
        });
        // One timestamp feeds both the signature and the time parameter, so the two values sent
        // always match.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().SecPublic(type, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MenuResult>() {
                    @Override
                    public void onNext(MenuResult result) {
                        // Only state 0 counts as success. Any other state shows a toast of state
                        // and message, e.g. state 3 with message "err" shows "3===err", and the
                        // list stays as it was.
                        if (result.getState() == 0) {
                            listData = result.getData().getSecModelList();
                            List<String> names = new ArrayList<>();
                            for (MenuResult.DataBean.SecModelListBean bean : listData) {
                                names.add(bean.getName());
                            }
                            mListview.setAdapter(new ArrayAdapter<>(SystemDoActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            Toast.makeText(SystemDoActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SystemDoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
