/*
 * Reuses VehicleSystemActivity's pick-and-return flow for the next level. The header becomes
 * "选择车型", the list is fetched with VehicleTypeList for the id in the intent, and a pick fills only
 * the chexing fields of the same target that state selects.
 */
package information.car.com.carinformation;

import information.car.com.carinformation.change.ChangeCarResourceActivity;
import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.fragment.SendCar2Fragment;
import information.car.com.carinformation.model.VehicleSystemResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;

import io.reactivex.Observable;

/**
 * 选择车型（车系id下），写回发起页面：state "0" 发布车源，"1" 发布寻车，"2" 修改车源
 */
public class VehicleTypeActivity extends VehicleSystemActivity {

    @Override
    String title() {
        return "选择车型";
    }

    @Override
    Observable<VehicleSystemResult> load(String id, String sign, String time) {
        return HttpServiceClient.getInstance().VehicleTypeList(id, sign, time, TApplication.RANDOM);
    }

    @Override
    void choose(String name, String id) {
        // Leaves the chexi fields untouched; only chexingStr, chexingIdStr and mTvChexing change,
        // on whichever target state selects.
        if ("2".equals(state)) {
            ChangeCarResourceActivity.getInstence.chexingStr = name;
            ChangeCarResourceActivity.getInstence.chexingIdStr = id;
            ChangeCarResourceActivity.getInstence.mTvChexing.setText(name);
        } else {
            SendCar1Fragment form = "1".equals(state) ? SendCar2Fragment.getInstence : SendCar1Fragment.getInstence;
            form.chexingStr = name;
            form.chexingIdStr = id;
            form.mTvChexing.setText(name);
        }
    }
}
