/*
 * Hosts the two publish pages in a tab bar over a view pager. It exposes itself through the static
 * getInstence, and the pages read its type field when they post. type comes from the launching
 * intent's type extra. pos chooses which page is shown first: 0 for channels, 1 for needs.
 */
package information.car.com.carinformation.send.systemdo;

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

import information.car.com.carinformation.R;
import information.car.com.carinformation.adapter.MyPagerAdapter;
import information.car.com.carinformation.view.MyControlScrollViewPager;

/**
 * 发布渠道/发布需求两个表单，type为一级分类，先显示pos那一页
 */
public class SystemSendActivity extends AppCompatActivity {
    public static SystemSendActivity getInstence = null;
    @BindView(R.id.mTb)
    TabLayout mTb;
    @BindView(R.id.mVp)
    MyControlScrollViewPager mVp;
    public String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ButterKnife.bind(this);
        // Set here, before the pages exist, because they read type from this instance when
        // posting.
        getInstence = this;
        type = getIntent().getStringExtra("type");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SystemSend1Fragment());
        fragments.add(new SystemSend2Fragment());
        ((TextView) findViewById(R.id.title)).setText("发布信息");
        mVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("发布渠道", "发布需求")));
        mTb.setupWithViewPager(mVp);
        // Each page reads the same pos extra again to decide which one takes the category from the
        // intent.
        mVp.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
