package information.car.com.carinformation.drop;

import android.content.Context;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import information.car.com.carinformation.SelectCityOrBrandActivity;
import information.car.com.carinformation.selectcity.utils.JsonReadUtil;

/**
 * 地区筛选
 */
public class ThirdView extends FirstView {

    /** Lists the cities of the bundled city file, skipping the same keys as the city picker. */
    public ThirdView(Context context) {
        super(context, 3, new String[0]);
        try {
            JSONArray cities = new JSONObject(JsonReadUtil.getJsonStr(context, SelectCityOrBrandActivity.CityFileName)).getJSONArray("City");
            for (int i = 0; i < cities.length(); i++) {
                String key = cities.getJSONObject(i).getString("key");
                if (!key.equals("0") && !key.equals("1") && !key.equals("热门") && !key.equals("全国")) {
                    adapter.add(cities.getJSONObject(i).getString("name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View thirdView() {
        return firstView();
    }
}
