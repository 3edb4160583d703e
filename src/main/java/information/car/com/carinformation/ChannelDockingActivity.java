/*
 * Shows two list fragments, publisher side and demand side, as tabs. The "id" and "secid" intent
 * extras are stored in public fields, and the activity puts itself into the static getInstence
 * during onCreate, so both values can be read through that static reference.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.adapter.MyPagerAdapter;
import information.car.com.carinformation.send.channelsend.Channel1Fragment;
import information.car.com.carinformation.send.channelsend.Channel2Fragment;
import information.car.com.carinformation.view.MyControlScrollViewPager;

/**
 * 渠道对接：发布方、需求方两个列表，按id、secid筛选
 */
public class ChannelDockingActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate. It keeps pointing at the most recently created instance, even after
     * that instance finishes.
     */
    public static ChannelDockingActivity getInstence = null;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.mTb)
    TabLayout mTb;
    @BindView(R.id.mVp)
    MyControlScrollViewPager mVp;
    public String id = "0";
    public String secid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ButterKnife.bind(this);
        getInstence = this;
        // getStringExtra returns null when an extra is absent, so the "0" defaults last only when
        // both extras are present.
        id = getIntent().getStringExtra("id");
        secid = getIntent().getStringExtra("secid");
        mTitle.setText("渠道对接");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Channel1Fragment());
        fragments.add(new Channel2Fragment());
        // The tab titles match the fragments by position, so their order must stay aligned.
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("发布方", "需求方")));
        mTb.setupWithViewPager(mVp);
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
