package information.car.com.carinformation.drop;

import android.content.Context;
import android.view.View;

import org.json.JSONException;

import information.car.com.carinformation.SelectCityOrBrandActivity;

/**
 * 地区筛选
 */
public class ThirdView extends FirstView {

    /** Lists the cities of the bundled city file, skipping the same keys as the city picker. */
    public ThirdView(Context context) {
        // Starts empty and is filled once here. On a JSONException the panel stays empty and only
        // the stack trace is printed.
        super(context, 3, new String[0]);
        try {
            adapter.addAll(SelectCityOrBrandActivity.cityNames(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View thirdView() {
        return firstView();
    }
}
