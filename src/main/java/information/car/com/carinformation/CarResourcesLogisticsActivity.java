/*
 * Logistics search form shown as a tab inside the host. The user picks a truck size from a bottom
 * menu, picks origin and destination through SelectCityOrBrandActivity, and the select button
 * opens LogisticsResultActivity with the three values. The origin and destination strings and the
 * labels are public and the instance sits in the static getInstence, so outside code can write
 * them; this class itself never sets origin or destination. Back either finishes this screen or
 * sends the host to its home tab, depending on TApplication.ISBACK.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.view.BottomMenuFragment;
import information.car.com.carinformation.view.MenuItem;
import information.car.com.carinformation.view.MenuItemOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarResourcesLogisticsActivity extends AppCompatActivity {
    @BindView(R.id.btn_type)
    LinearLayout mBtnType;
    @BindView(R.id.select)
    Button mSelect;
    @BindView(R.id.btn_shifadi)
    LinearLayout mBtnShifadi;
    @BindView(R.id.btn_mudidi)
    LinearLayout mBtnMudidi;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_shifadi)
    public TextView mTvShifadi;
    @BindView(R.id.tv_mudidi)
    public TextView mTvMudidi;
    /**
     * An empty origin or destination counts as not chosen and blocks the search; carNameStr may
     * stay empty and is sent as is.
     */
    public String shifadiStr = "";
    public String mudidiStr = "";
    public String carNameStr = "";
    /**
     * Set in onCreate; the select toasts also use it as their context.
     */
    public static CarResourcesLogisticsActivity getInstence = null;

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resources_logistics);
        ButterKnife.bind(this);
        getInstence=this;
    }

    @OnClick({R.id.back, R.id.btn_mudidi, R.id.btn_type, R.id.btn_shifadi, R.id.select})
    public void onClick(View view) {
        // One intent serves both city pickers, differing only in the state extra, 5 for origin and
        // 6 for destination; the select branch replaces it with the result-screen intent.
        Intent intent=new Intent(this,SelectCityOrBrandActivity.class);
        switch (view.getId()) {
            case R.id.back:
                // When the shared flag is 1 it is reset to 0 and this screen finishes. Otherwise
                // the host switches to its home tab, which requires
                // CarResourcesHomeActivity.getInstance to have been set by the host's onCreate.
                if(1==TApplication.ISBACK) {
                    TApplication.ISBACK=0;
                    finish();
                }
                else {
                    CarResourcesHomeActivity.getInstance.showHome();
                }
                break;
            case R.id.btn_type:
                selectType();
                break;
            case R.id.btn_shifadi:
                intent.putExtra("state",5);
                startActivity(intent);
                break;
            case R.id.btn_mudidi:
                intent.putExtra("state",6);
                startActivity(intent);
                break;

            case R.id.select:
            // Origin is checked before destination, so with both empty only the origin prompt
            // appears.
            if(shifadiStr.isEmpty()){
            Toast.makeText(getInstence,"请选择始发地",Toast.LENGTH_SHORT).show();
            return;
            } else if(mudidiStr.isEmpty()){
            Toast.makeText(getInstence,"请选择目的地",Toast.LENGTH_SHORT).show();
            return;
            } else {
                intent = new Intent(this, LogisticsResultActivity.class);
                intent.putExtra("shifadi",shifadiStr);
                intent.putExtra("mudidi",mudidiStr);
                intent.putExtra("carname",carNameStr);
                startActivity(intent);
            }
                break;
        }
    }

    /**
     * Builds a three-item bottom menu in which each option writes its own size label into both
     * carNameStr and mTvType; that text is later sent as the carname extra. The menu is shown with
     * the framework FragmentManager returned by getFragmentManager.
     */
    private void selectType(){
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setText("小型货车");
        menuItem1.setStyle(MenuItem.MenuItemStyle.COMMON);
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setText("中型货车");
        MenuItem menuItem3 = new MenuItem();
        menuItem3.setText("大型货车");
        menuItem1.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem1) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                carNameStr="小型货车";
                mTvType.setText("小型货车");
            }
        });
        menuItem2.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                carNameStr="中型货车";
                mTvType.setText("中型货车");
            }
        });
        menuItem3.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem2) {
            @Override
            public void onClickMenuItem(View v, MenuItem menuItem) {
                carNameStr="大型货车";
                mTvType.setText("大型货车");
            }
        });
        menuItemList.add(menuItem1);
        menuItemList.add(menuItem2);
        menuItemList.add(menuItem3);
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }

}
