/*
 * Shows three publishing forms (car source, car search, logistics) as tabbed pages, opening on the
 * page stored in CarResourcesHomeActivity.pos. The back button reads the shared
 * TApplication.ISBACK flag. If the flag is 1, it clears the flag and closes this screen; otherwise
 * it asks the home activity to switch back to its home view.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.adapter.MyPagerAdapter;
import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.fragment.SendCar2Fragment;
import information.car.com.carinformation.fragment.SendLogisticsFragment;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.view.MyControlScrollViewPager;

/**
 * 车资源发布：车源、寻车、物流三个表单，先显示CarResourcesHomeActivity.pos那一页
 */
public class CarResourcesSendActivity extends AppCompatActivity {
    @BindView(R.id.mTb)
    TabLayout mTb;
    @BindView(R.id.mVp)
    MyControlScrollViewPager mVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ButterKnife.bind(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SendCar1Fragment());
        fragments.add(new SendCar2Fragment());
        fragments.add(new SendLogisticsFragment());
        // The tab titles are matched to the fragments by position, so both lists must stay in the
        // same order.
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("车源", "寻车", "物流")));
        // A limit of 2 keeps all three pages alive, so input typed in one form survives switching
        // to another tab.
        mVp.setOffscreenPageLimit(2);
        mTb.setupWithViewPager(mVp);
        // If no home instance exists, the pager falls back to the first page.
        mVp.setCurrentItem(CarResourcesHomeActivity.getInstance == null ? 0 : CarResourcesHomeActivity.getInstance.pos);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        // A value of 1 is used once: it is reset to 0 before finishing, so the next back press
        // takes the showHome path. That path needs CarResourcesHomeActivity.getInstance to be
        // non-null.
        if (TApplication.ISBACK == 1) {
            TApplication.ISBACK = 0;
            finish();
        } else {
            CarResourcesHomeActivity.getInstance.showHome();
        }
    }
}
