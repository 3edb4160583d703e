/*
 * Loads the logistics vehicle types from the server into a plain list. When one is tapped, its id
 * and name are written straight into the page that opened this one, and this page closes. The
 * intent extra state picks the target: 1 writes to the static ChangeLogisticsActivity instance and
 * anything else to the static SendLogisticsFragment instance. Whichever is chosen must exist while
 * this page is open.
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

import information.car.com.carinformation.change.ChangeLogisticsActivity;
import information.car.com.carinformation.fragment.SendLogisticsFragment;
import information.car.com.carinformation.model.LogisticsCarType;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 选择物流车型，写回发起页面：state 0 发布物流，1 修改物流
 */
public class SelectLogisticsCarTypeActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * Replaced by the server's list on success; click positions index into it.
     */
    List<LogisticsCarType.DataBean> listData = new ArrayList<>();
    /**
     * 1 targets the change-logistics page; any other value targets the send-logistics fragment.
     */
    int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ButterKnife.bind(this);
        mTitle.setText("选择车型");
        // A missing extra defaults to 0, which selects the send-logistics target.
        state = getIntent().getIntExtra("state", 0);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = listData.get(position).getName();
                if (1 == state) {
                    // The target's id field and its visible label are set together, so the name
                    // the user sees matches the id sent later.
                    ChangeLogisticsActivity.getInstence.carTypeIdStr = listData.get(position).getId();
                    ChangeLogisticsActivity.getInstence.mTvChexing.setText(name);
                } else {
                    SendLogisticsFragment.getInstence.carTypeIdStr = listData.get(position).getId();
                    SendLogisticsFragment.getInstence.mTvChexing.setText(name);
                }
                finish();
            }
        });
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().CarDeliverList(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<LogisticsCarType>() {
                    @Override
                    public void onNext(LogisticsCarType result) {
                        if (result.getState() == 0) {
                            // listData is replaced before names is built, and names keeps the same
                            // order, so list position i is listData element i.
                            listData = result.getData();
                            List<String> names = new ArrayList<>();
                            for (LogisticsCarType.DataBean bean : listData) {
                                names.add(bean.getName());
                            }
                            // The adapter is set only on success. Until then the list is empty, so
                            // no click can reach listData.
                            mListview.setAdapter(new ArrayAdapter<>(SelectLogisticsCarTypeActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            // A nonzero state shows the code and message and leaves the list
                            // empty.
                            Toast.makeText(SelectLogisticsCarTypeActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error also leaves the list empty; the user can only
                        // go back.
                        Toast.makeText(SelectLogisticsCarTypeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
