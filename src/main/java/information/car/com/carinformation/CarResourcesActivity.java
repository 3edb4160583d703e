/*
 * Loads the list of car-resource types from CarResource and shows their names in a plain list. A
 * tap passes the chosen type to CarResourcesHomeActivity.showCar, which means that activity's
 * static getInstance must already be set. Before the response arrives the list has no adapter, so
 * there is nothing to tap.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.CarResourceMenuResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 车资源主页：车源类型，点选后打开该类型的车源列表
 */
public class CarResourcesActivity extends AppCompatActivity {
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * Replaced by the server list in onNext. The adapter is built from this same list in the same
     * order, so a click position is also an index into it.
     */
    List<CarResourceMenuResult.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resources_main);
        ButterKnife.bind(this);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarResourceMenuResult.DataBean bean = listData.get(position);
                // The second argument joins the type's ID and name with a space; for example, ID 3
                // with name "SUV" gives "3 SUV".
                CarResourcesHomeActivity.getInstance.showCar("", bean.getID() + " " + bean.getResourceTypeName(), "", "0");
            }
        });
        // One timestamp is used both to compute the signature and as the timestamp field, so the
        // two agree.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().CarResource(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CarResourceMenuResult>() {
                    @Override
                    public void onNext(CarResourceMenuResult result) {
                        // State 0 means success. Any other state shows "state===message"; for
                        // example, state 2 with message "err" shows "2===err".
                        if (result.getState() == 0) {
                            listData = result.getData();
                            List<String> names = new ArrayList<>();
                            for (CarResourceMenuResult.DataBean bean : listData) {
                                names.add(bean.getResourceTypeName());
                            }
                            // A new adapter is created on each successful load instead of
                            // refreshing an existing one.
                            mListview.setAdapter(new ArrayAdapter<>(CarResourcesActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            Toast.makeText(CarResourcesActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse errors show only the exception message, and the list
                        // stays empty.
                        Toast.makeText(CarResourcesActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
