/*
 * Reuses CarResourseAdapter unchanged for the find-car list; the constructor only forwards the
 * context and the list.
 */
package information.car.com.carinformation.adapter;

import android.content.Context;

import java.util.List;

import information.car.com.carinformation.model.CarVehicleResult;

/**
 * 寻车列表：与车源列表的行相同
 */
public class FindCarAdapter extends CarResourseAdapter {

    public FindCarAdapter(Context c, List<CarVehicleResult.DataBean> listData) {
        super(c, listData);
    }
}
