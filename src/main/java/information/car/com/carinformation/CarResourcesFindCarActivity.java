/*
 * Shows a single-tab list screen whose content is picked by the "from" intent extra: "0" shows
 * FindCar1Fragment titled 车源, and any other value, null included, shows FindCar2Fragment titled
 * 寻车. onCreate binds the views, publishes the activity through the static getInstence and copies
 * the brand, type, search and from extras into public fields. init then builds the tab, the
 * fragment and the adapter. The back button either finishes the screen or returns to the home
 * screen, depending on a shared application flag.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.adapter.MyPagerAdapter;
import information.car.com.carinformation.fragment.FindCar1Fragment;
import information.car.com.carinformation.fragment.FindCar2Fragment;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.MyControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻车/车源
 */
public class CarResourcesFindCarActivity extends AppCompatActivity {

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.btn_phone)
    TextView mBtnPhone;

    private TabLayout mTb;
    public static CarResourcesFindCarActivity getInstence = null;
    private MyControlScrollViewPager mVp;
    private MyPagerAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * These four defaults are replaced in onCreate by the intent extras, so any extra not supplied
     * becomes null, including type's "0".
     */
    public String brand = "";
    public String type = "0";
    public String search = "";
    public String from = "";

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
        setContentView(R.layout.activity_car_resources_find_car);
        ButterKnife.bind(this);
        getInstence = this;
        Intent intent=getIntent();
        brand = intent.getStringExtra("brand");
        type = intent.getStringExtra("type");
        search = intent.getStringExtra("search");
        from = intent.getStringExtra("from");
        // mTb is found here rather than in initView, but still before init, whose initTitile adds
        // a tab to it.
        mTb = (TabLayout) findViewById(R.id.mTb);
        init();
    }

    public void init() {
        initView();
        initTitile();
        initFragment();
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mVp.setAdapter(mAdapter);
        mTb.setupWithViewPager(mVp);
    }

    private void initTitile() {
        mTitleList = new ArrayList<>();
        // equals is called on the literal, so a null from extra falls through to 寻车 rather than
        // throwing.
        if("0".equals(from)){
            mTitleList.add("车源");
        }else{
            mTitleList.add("寻车");
        }
        mTb.setTabMode(TabLayout.MODE_FIXED);
        mTb.addTab(mTb.newTab().setText(mTitleList.get(0)));
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        // Uses the same test as initTitile, so the single title and the single fragment always
        // match.
        if("0".equals(from)) {
            mFragmentList.add(new FindCar1Fragment());
        }else{
            mFragmentList.add(new FindCar2Fragment());
        }
    }

    private void initView() {
        mVp = (MyControlScrollViewPager) findViewById(R.id.mVp);


    }

    @OnClick({R.id.back, R.id.btn_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // ISBACK equal to 1 means this screen closes itself. The flag is reset to 0 first,
                // so the next back press takes the other path unless something sets it again.
                if(TApplication.ISBACK==1){
                    TApplication.ISBACK=0;
                    finish();
                }else {
                    // Any other ISBACK value leaves this activity open and asks the home activity,
                    // reached through its static getInstance, to show its home view.
                    CarResourcesHomeActivity.getInstance.showHome();
                }
                break;
            case R.id.btn_phone:
                // Only a logged-out user is sent to the login screen; for a logged-in user this
                // click does nothing.
                if(!HelpUtils.isLogin(CarResourcesFindCarActivity.this)){
                    HelpUtils.skipActivityNoFinsh(CarResourcesFindCarActivity.this, PhoneLoginAActivity.class);
                }
                break;
        }
    }
}
