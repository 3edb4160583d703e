/*
 * Fetches the car-resource types from the server and lists their names. A tap writes the chosen
 * type's name and id into the page that started this one, then closes. With state 1 the target is
 * the static ChangeCarResourceActivity instance, otherwise the static SendCar1Fragment instance.
 * Whichever is chosen must be set while this page is shown.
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

import information.car.com.carinformation.change.ChangeCarResourceActivity;
import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.model.CarResourceMenuResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 选择车源类型，写回发起页面：state 0 发布车源，1 修改车源
 */
public class SelectTypeActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * Swapped for the server's list on success; click positions index into it.
     */
    List<CarResourceMenuResult.DataBean> listData = new ArrayList<>();
    /**
     * 1 targets the change-car-resource page; any other value targets the publish fragment.
     */
    int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ButterKnife.bind(this);
        mTitle.setText("选择类型");
        // Defaults to 0, the publish target, when the extra is absent.
        state = getIntent().getIntExtra("state", 0);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name and the id come from the same element, so the label and the stored id
                // always describe one type.
                String name = listData.get(position).getResourceTypeName();
                String typeId = listData.get(position).getID();
                if (1 == state) {
                    // Three fields are written on the target: the type name, its id and the label
                    // that shows the name.
                    ChangeCarResourceActivity.getInstence.typeStr = name;
                    ChangeCarResourceActivity.getInstence.typeIdStr = typeId;
                    ChangeCarResourceActivity.getInstence.mTvType.setText(name);
                } else {
                    SendCar1Fragment.getInstence.typeStr = name;
                    SendCar1Fragment.getInstence.typeIdStr = typeId;
                    // The publish fragment receives the same three values as the change page.
                    SendCar1Fragment.getInstence.mTvType.setText(name);
                }
                finish();
            }
        });
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().CarResource(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CarResourceMenuResult>() {
                    @Override
                    public void onNext(CarResourceMenuResult result) {
                        if (result.getState() == 0) {
                            // listData is replaced first and names follows its order, so the row
                            // the user taps matches the element read in onItemClick.
                            listData = result.getData();
                            List<String> names = new ArrayList<>();
                            for (CarResourceMenuResult.DataBean bean : listData) {
                                names.add(bean.getResourceTypeName());
                            }
                            // The adapter exists only after a successful reply, so taps cannot
                            // happen while listData is still empty.
                            mListview.setAdapter(new ArrayAdapter<>(SelectTypeActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            // A nonzero state shows the code and message and leaves the list
                            // empty.
                            Toast.makeText(SelectTypeActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request failure also leaves the list empty.
                        Toast.makeText(SelectTypeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
