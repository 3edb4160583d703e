/*
 * Lets the user pick one entry from a list fetched for the id in the intent, writes the choice
 * straight into the screen that launched it, then closes. onCreate reads the state extra, sets the
 * header from title() and fetches through load(). A tap hands the row to choose(). These three
 * methods are the hooks VehicleTypeActivity overrides to reuse the same flow for another list.
 * State "2" targets the ChangeCarResourceActivity instance, "1" the SendCar2Fragment instance, and
 * anything else the SendCar1Fragment instance.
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
import information.car.com.carinformation.fragment.SendCar2Fragment;
import information.car.com.carinformation.model.VehicleSystemResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 选择车系（品牌id下），写回发起页面：state "0" 发布车源，"1" 发布寻车，"2" 修改车源；选了车系后车型清空
 */
public class VehicleSystemActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    List<VehicleSystemResult.DataBean> listData = new ArrayList<>();
    /**
     * Overwritten in onCreate by the "state" extra. If the extra is absent it becomes null, which
     * choose() treats like "0", because its checks are "2".equals and "1".equals.
     */
    String state = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ButterKnife.bind(this);
        state = getIntent().getStringExtra("state");
        mTitle.setText(title());
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(listData.get(position).getName(), listData.get(position).getId());
                finish();
            }
        });
        String time = HelpUtils.getTime();
        load(getIntent().getStringExtra("id"), HelpUtils.getSignature(time), time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<VehicleSystemResult>() {
                    @Override
                    public void onNext(VehicleSystemResult result) {
                        // Only state 0 fills the list; row positions line up with listData because
                        // names is built by iterating it in order. Other states toast state and
                        // message joined by "===".
                        if (result.getState() == 0) {
                            listData = result.getData();
                            List<String> names = new ArrayList<>();
                            for (VehicleSystemResult.DataBean bean : listData) {
                                names.add(bean.getName());
                            }
                            mListview.setAdapter(new ArrayAdapter<>(VehicleSystemActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            Toast.makeText(VehicleSystemActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleSystemActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hook read once in onCreate for the header; subclasses return their own text.
     */
    String title() {
        return "选择车系";
    }

    /**
     * Hook for the request. id is the parent id taken from the intent, and sign and time come from
     * the same timestamp.
     */
    Observable<VehicleSystemResult> load(String id, String sign, String time) {
        return HttpServiceClient.getInstance().VehicleList(id, sign, time, TApplication.RANDOM);
    }

    /**
     * Writes name and id into the target's chexiStr and chexiIdStr and shows the name. It then
     * blanks the chexing fields and view, so a value picked under the previous choice does not
     * linger. Relies on the target's static getInstence being set, with its views bound, while
     * this screen is open.
     */
    void choose(String name, String id) {
        if ("2".equals(state)) {
            ChangeCarResourceActivity.getInstence.chexiStr = name;
            ChangeCarResourceActivity.getInstence.chexiIdStr = id;
            ChangeCarResourceActivity.getInstence.mTvChexi.setText(name);
            ChangeCarResourceActivity.getInstence.chexingStr = "";
            ChangeCarResourceActivity.getInstence.chexingIdStr = "";
            ChangeCarResourceActivity.getInstence.mTvChexing.setText("");
        } else {
            // SendCar2Fragment.getInstence is assigned to a SendCar1Fragment variable, so the same
            // field writes serve both forms. Any state other than "1", including "0" and null,
            // picks SendCar1Fragment.
            SendCar1Fragment form = "1".equals(state) ? SendCar2Fragment.getInstence : SendCar1Fragment.getInstence;
            form.chexiStr = name;
            form.chexiIdStr = id;
            form.mTvChexi.setText(name);
            form.chexingStr = "";
            form.chexingIdStr = "";
            form.mTvChexing.setText("");
        }
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
